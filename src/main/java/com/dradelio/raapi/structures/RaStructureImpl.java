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

	// Big-endian 16-bit value at pos
	protected int getWord(int pos) {
		return ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
	}

	protected void setWord(int pos, int value) {
		data[pos] = (byte) (value >> 8);
		data[pos + 1] = (byte) value;
	}
}
