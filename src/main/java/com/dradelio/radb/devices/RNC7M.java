/*
 * Describes an NFC keypad shown as "RCI-7M", built on RNCXXX, which supplies its abilities. Its
 * EEPROM map has the same offsets, sources and flags as RNC4L's. Mappings uses the 7m pill
 * structure and is set to download when the device is added. Type, template and keypad-type
 * constants, the single-height key setting and the disabled layout editor follow the same pattern
 * as RNC4L.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.CanType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxLed;
import com.dradelio.raapi.structures.NfcMacro;
import com.dradelio.raapi.structures.NfcPillStructure7m;

public class RNC7M extends RNCXXX {

	@Override
	public String getDisplayType() {
		return "RCI-7M";
	}

	@Override
	public EEPROMloc[] getEPROMlocs() 
	{
		// Only the Mappings entry differs from RNC4L: it uses a different structure class, and
		// setDownloadWhenAdded(true) marks it to be read when the device is added.
		return new EEPROMloc[]{
				new EEPROMloc(1, "DeviceAddress",BasicNfcDeviceAddressTxLed.class,1,EEPROMSource.NFCReal).setNonVisibleData(true).setUploadRequired(true),
				new EEPROMloc(64, "RasoftData",48,1,EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
				new EEPROMloc(256, "Mappings",NfcPillStructure7m.class,24).setDownloadWhenAdded(true),
				new EEPROMloc(512, "Macros",NfcMacro.class,16),
		};
	}
	
	@Override
	public String[] getTypes() {
		// Taken from the CanType constant's name, which keeps it in step with the enum.
		return new String[] { CanType.RCI_7M.name() };
	}
	
	@Override
	public KeypadDeviceType getKeypadDeviceType(){
		return KeypadDeviceType.KEYPAD_RNC7M;
	}
	
	@Override
	public Template_Type getTemplateType() {
		return Template_Type.RCI_7M;
	}
	
	@Override
	public KeypadCompParam getKeypadCompParam() {
		// Like RNC4L, this adds the heights to the shared inherited object again on every call.
		keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY, new KeypadCompHeights[] {KeypadCompHeights.HEIGHT_SINGLE});
		return keypadCompParam;
	}
	
	@Override
	public boolean isKeypadLayoutEditorEnabled() {
		return false;
	}
}
