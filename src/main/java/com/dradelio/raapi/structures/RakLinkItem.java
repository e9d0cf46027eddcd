package com.dradelio.raapi.structures;

/**
 * One link mapping (8 bytes, as the default RakLink mapping 40 04 01 00 00 00 00 00 shows).
 * Byte 0: bit 7 deleted, bit 6 active, bits 1-0 room bits 9-8; byte 1 room bits 7-0; byte 2
 * channel; byte 3 box; byte 4 circuit (0-based); bytes 5-7 reserved. Erased flash (all 0xFF)
 * reads as deleted, room 1023, channel 255.
 */
@StructureAnnotation(dataLength = 8)
public class RakLinkItem extends RaRecordStructure implements LinkItemInterface {

	public int getRoom() {
		return getHeadRoom();
	}

	@Override
	public void setRoom(int room) {
		setHeadRoom(room);
	}

	public int getChannel() {
		return getInt(2);
	}

	@Override
	public void setChannel(int channel) {
		setInt(channel, 2);
	}

	public int getBox() {
		return getInt(3);
	}

	@Override
	public void setBox(int box) {
		setInt(box, 3);
	}

	public int getCircuit() {
		return getInt(4);
	}

	@Override
	public void setCircuit(int circuit) {
		setInt(circuit, 4);
	}
}
