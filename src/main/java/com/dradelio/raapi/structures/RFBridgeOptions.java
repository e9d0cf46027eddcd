package com.dradelio.raapi.structures;

/**
 * RF bridge options: byte 0 holds the flags (bit 0 RX, bit 1 TX, bit 2 disable rate, bit 3 wLink
 * mode), byte 1 the house and byte 2 the extended house (bits 5..0).
 */
@StructureAnnotation(dataLength = 3)
public class RFBridgeOptions extends RaStructureImpl {

	// A zeroed record of dataLength bytes
	public void allocate() {
		data = new byte[getClass().getAnnotation(StructureAnnotation.class).dataLength()];
	}

	public void setRxEnable(boolean rxEnable) {
		setBit(0, 0, rxEnable);
	}

	public void setTxEnable(boolean txEnable) {
		setBit(0, 1, txEnable);
	}

	public void setDisableRate(boolean disableRate) {
		setBit(0, 2, disableRate);
	}

	public void setwLinkMode(boolean wLinkMode) {
		setBit(0, 3, wLinkMode);
	}

	// A house without an id leaves the stored one
	public void setHouse(Integer house) {
		if (house != null) {
			data[1] = (byte) house.intValue();
		}
	}

	public void setHouseH(Integer houseH) {
		if (houseH != null) {
			data[2] = (byte) ((data[2] & 0xC0) | (houseH & 0x3F));
		}
	}
}
