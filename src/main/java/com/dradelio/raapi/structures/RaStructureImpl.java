package com.dradelio.raapi.structures;

/**
 * Plain bytes of a record, and the base of every typed structure.
 */
public class RaStructureImpl implements RaStructure {

	protected byte[] data;

	public RaStructureImpl() {
	}

	@Override
	public byte[] getData() {
		return data;
	}

	@Override
	public void setData(byte[] data) {
		this.data = data;
	}

	@Override
	public int getInt(int pos) {
		return data[pos] & 0xFF;
	}

	@Override
	public void setInt(int value, int pos) {
		data[pos] = (byte) value;
	}

	@Override
	public void setByte(int pos, byte value) {
		data[pos] = value;
	}

	protected boolean getBit(int pos, int bit) {
		return (data[pos] & (1 << bit)) != 0;
	}

	// Changes only the one bit, so setters sharing a byte keep each other's bits
	protected void setBit(int pos, int bit, boolean on) {
		if (on) {
			data[pos] |= (1 << bit);
		} else {
			data[pos] &= ~(1 << bit);
		}
	}

	// The 10-bit room at the head of a record: bits 9-8 in bits 1-0 of byte 0, bits 7-0 in byte 1
	protected int getHeadRoom() {
		return ((data[0] & 0x03) << 8) | (data[1] & 0xFF);
	}

	// Keeps the other bits of byte 0
	protected void setHeadRoom(int room) {
		data[0] = (byte) ((data[0] & ~0x03) | ((room >> 8) & 0x03));
		data[1] = (byte) room;
	}

	// Big-endian 16-bit value at pos
	protected int getWord(int pos) {
		return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
	}

	protected void setWord(int pos, int value) {
		data[pos] = (byte) (value >> 8);
		data[pos + 1] = (byte) value;
	}
}
