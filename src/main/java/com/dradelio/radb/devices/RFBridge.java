/*
 * Models a wired bridge device whose option block is seeded at construction. The constructor
 * builds an RFBridgeOptions record, fills in the house ids when a DBAccess service and a house are
 * available, and stores its bytes at EEPROM key 6. That is the same offset that getEPROMlocs names
 * RFOptions. The remaining methods fix its names, setup text and abilities.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.House;
import com.dradelio.raapi.structures.RFBridgeOptions;
import com.dradelio.raapi.structures.RoomEnables;

import org.openide.util.Lookup;

public class RFBridge extends DeviceImpl {

	private static final long serialVersionUID = 1L;

	public RFBridge() {
		RFBridgeOptions config = new RFBridgeOptions();
		config.allocate();
		config.setDisableRate(true);
		config.setRxEnable(true);
		config.setTxEnable(true);
		config.setwLinkMode(false);
		// The house ids are copied only when both the DBAccess lookup and getHouse return
		// non-null. Otherwise construction still finishes, and the other option flags are set
		// either way.
		DBAccess dba = Lookup.getDefault().lookup(DBAccess.class);
		if (dba != null) {
			House house = dba.getHouse();
			if (house != null) {
				config.setHouse(house.getHouseId());
				config.setHouseH(house.getExtendedHouseId());
			}
		}
		// Key 6 matches the 0x06 RFOptions location declared below, so the seeded bytes sit at the
		// offset that location describes.
		eedata.put(6, config.getData());
	}

	@Override
	public String getDisplayType() {
		return "RF-Bridge";
	}

	@Override
	protected String[] getTypes() {
		return new String[]{"WIRED_BOOST"};
	}

	@Override
	public final String getFactoryEEPromName() {
		return "rfbridge";
	}

	@Override
	public String getSetupHelp() {
		return "Press and hold the small blue button by the wired network connector until the LED starts to flash."
				+ "<br />Please note only products manufactured after January 2015 can be added<br />"
				+ "(If not close this window, put the device into setup and send an ident command.)";
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.WIRED, Ability.NO_AUTO_NAME, Ability.ROOM_ENABLES, Ability.RF_BRIDGE_OPTIONS, Ability.UPLOAD_AFTER_SETUP};
	}

    @Override
    public EEPROMloc[] getEPROMlocs() {
    	// A new array is built on each call, with three regions: options at 0x06, room enables at
    	// 0x100 and a 16-sized name at 0x3F0.
    	return new EEPROMloc[]{
        new EEPROMloc(0x06, "RFOptions", RFBridgeOptions.class, 3),
        new EEPROMloc(0x100,"RoomEnables",RoomEnables.class,1),
        new EEPROMloc(0x3F0,"Name",16,1)
    	};
    }
}
