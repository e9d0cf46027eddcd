package com.dradelio.raapi.structures;

/**
 * The 4-byte receiver link mapping. Bytes 0-2 are the RakLinkItem head (flags, room, channel);
 * byte 0 bits 5-2 also hold the profile, and byte 3 holds the box (bits 7-4) and the circuit
 * (bits 3-0).
 */
@StructureAnnotation(dataLength = 4)
public class RXLinkItem extends RakLinkItem {

	@Override
	public int getBox() {
		return (data[3] >> 4) & 0x0F;
	}

	@Override
	public void setBox(int box) {
		data[3] = (byte) ((data[3] & 0x0F) | ((box & 0x0F) << 4));
	}

	@Override
	public int getCircuit() {
		return data[3] & 0x0F;
	}

	@Override
	public void setCircuit(int circuit) {
		data[3] = (byte) ((data[3] & 0xF0) | (circuit & 0x0F));
	}

	// Profile 0..15
	public void setProfile(int profile) {
		data[0] = (byte) ((data[0] & ~0x3C) | ((profile & 0x0F) << 2));
	}
}
