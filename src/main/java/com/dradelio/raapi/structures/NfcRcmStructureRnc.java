package com.dradelio.raapi.structures;

import com.dradelio.raapi.Room;

/**
 * One NFC keypad mapping (24 records at 256, Macros follow at 512, so at most 10 bytes). Byte 0:
 * bit 7 deleted, bit 6 active, bits 1-0 room bits 9-8; byte 1 room bits 7-0; byte 2 channel;
 * byte 3 command; byte 4 command data; byte 5 options; bytes 6-7 required buttons (bit n = button
 * n); bytes 8-9 reserved.
 */
@StructureAnnotation(dataLength = 10)
public class NfcRcmStructureRnc extends RaRecordStructure {

	// One entry per key of the keypad
	public boolean[] getRequireds() {
		return WiredPlateStructureWcm.maskBits(getWord(6), getButtonCount());
	}

	// The action room
	public int getRoom() {
		return getHeadRoom();
	}

	public String getQuickTextWithRoom(Room room) {
		return WiredPlateStructureWcm.quickText(getRequireds(), room, getRoom(), getInt(2), getInt(3), getInt(4));
	}

	// RNC keypads: 2 columns of 5 keys
	protected int getButtonCount() {
		return 10;
	}
}
