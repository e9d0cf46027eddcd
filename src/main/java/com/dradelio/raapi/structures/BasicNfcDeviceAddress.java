package com.dradelio.raapi.structures;

/**
 * NFC address block with a transmit counter.
 * Byte 0: extended house, 1: house, 2-3: room (big-endian, 10 bits), 4: channel,
 * 5-6: uid (big-endian, low 16 bits), 7: tx count.
 */
public class BasicNfcDeviceAddress extends RaStructureImpl implements DeviceAddress {

	private static final int EXTENDED_HOUSE_POS = 0;
	private static final int HOUSE_POS = 1;
	private static final int ROOM_POS = 2;
	private static final int CHANNEL_POS = 4;
	private static final int UID_POS = 5;
	private static final int TX_COUNT_POS = 7;

	public BasicNfcDeviceAddress() {
	}

	@Override
	public void setExtendedHouse(int extendedHouse) {
		data[EXTENDED_HOUSE_POS] = (byte) extendedHouse;
	}

	@Override
	public void setHouse(int house) {
		data[HOUSE_POS] = (byte) house;
	}

	@Override
	public void setRoom(int room) {
		setWord(ROOM_POS, room & 0x3FF);
	}

	@Override
	public void setChannel(int channel) {
		data[CHANNEL_POS] = (byte) channel;
	}

	@Override
	public void setUid(int uid) {
		setWord(UID_POS, uid);
	}

	public void setTxCount(byte txCount) {
		data[TX_COUNT_POS] = txCount;
	}
}
