package com.dradelio.raapi.structures;

/**
 * Which commands a device ignores, for scenes up to 4. Byte 0 holds the direct flags, byte 2 the
 * group flags and byte 3 the house flags; byte 1 is kept as read. In each flags byte bit 0 is Off,
 * bits 1-4 scenes 1-4, bit 5 Up/Down and bit 7 All. A basic (single-flag) device ignores a type
 * when its byte is non-zero.
 */
@StructureAnnotation(dataLength = 4)
public class IgnoreStructure extends RaStructureImpl {

	private static final int DIRECT = 0;
	private static final int GROUP = 2;
	private static final int HOUSE = 3;

	private static final int OFF = 0;
	private static final int SC1 = 1;
	private static final int SC2 = 2;
	private static final int SC3 = 3;
	private static final int SC4 = 4;
	private static final int UPDOWN = 5;
	private static final int ALL = 7;

	public IgnoreStructure() {
	}

	public boolean isIgnoreGroupBasic() {
		return data[GROUP] != 0;
	}

	public boolean isIgnoreHouseBasic() {
		return data[HOUSE] != 0;
	}

	public boolean isIgnoreGroupAll() {
		return getBit(GROUP, ALL);
	}

	public boolean isIgnoreHouseAll() {
		return getBit(HOUSE, ALL);
	}

	public boolean isIgnoreGroupOff() {
		return getBit(GROUP, OFF);
	}

	public boolean isIgnoreGroupSc1() {
		return getBit(GROUP, SC1);
	}

	public boolean isIgnoreGroupSc2() {
		return getBit(GROUP, SC2);
	}

	public boolean isIgnoreGroupSc3() {
		return getBit(GROUP, SC3);
	}

	public boolean isIgnoreGroupSc4() {
		return getBit(GROUP, SC4);
	}

	public boolean isIgnoreHouseOff() {
		return getBit(HOUSE, OFF);
	}

	public boolean isIgnoreHouseSc1() {
		return getBit(HOUSE, SC1);
	}

	public boolean isIgnoreHouseSc2() {
		return getBit(HOUSE, SC2);
	}

	public boolean isIgnoreHouseSc3() {
		return getBit(HOUSE, SC3);
	}

	public boolean isIgnoreHouseSc4() {
		return getBit(HOUSE, SC4);
	}

	public boolean isIgnoreDirectOff() {
		return getBit(DIRECT, OFF);
	}

	public boolean isIgnoreDirectSc1() {
		return getBit(DIRECT, SC1);
	}

	public boolean isIgnoreDirectSc2() {
		return getBit(DIRECT, SC2);
	}

	public boolean isIgnoreDirectSc3() {
		return getBit(DIRECT, SC3);
	}

	public boolean isIgnoreDirectSc4() {
		return getBit(DIRECT, SC4);
	}

	public boolean isIgnoreGroupUpDown() {
		return getBit(GROUP, UPDOWN);
	}

	public boolean isIgnoreHouseUpDown() {
		return getBit(HOUSE, UPDOWN);
	}

	public boolean isIgnoreDirectUpDown() {
		return getBit(DIRECT, UPDOWN);
	}
}
