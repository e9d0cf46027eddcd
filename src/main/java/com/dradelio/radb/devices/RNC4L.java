/*
 * Describes an NFC keypad shown as "RCI-4L". It supplies its abilities, an EEPROM map split
 * between NFC-sourced header data and mapping and macro tables, and its type, template and
 * keypad-type constants. Its keypad parameter object gets single-height keys, and the layout
 * editor is turned off.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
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
import com.dradelio.raapi.structures.NfcPillStructure;

public class RNC4L extends NfcKeypadDevice {

	@Override
	public String getDisplayType() {
		return "RCI-4L";
	}

	@Override
	public Ability[] getCapabilities() {
		// This list has no WIRELESS entry and includes NFC, MACROS and BINARY_EXPORT.
		return new Ability[] {
				
				Ability.PLATE_MAPPING,
				Ability.DATA_TRANSFER,
				Ability.NFC,
				Ability.LOCAL_PREVIOUS_ROOM,
				Ability.MACROS,
				Ability.TOGGLE_ACTION_DISABLED,
				Ability.UPLOAD_AFTER_SETUP,
				Ability.BINARY_EXPORT,
				
		};
	}	

	
	@Override
	public EEPROMloc[] getEPROMlocs() 
	{
		// The first two entries come from the NFCReal source and are hidden from view.
		// DeviceAddress must always be uploaded, and the 48-long RasoftData block is skipped when
		// comparing. Mappings has 24 entries from offset 256, and Macros has 16 from 512.
		return new EEPROMloc[]{
				new EEPROMloc(1, "DeviceAddress",BasicNfcDeviceAddressTxLed.class,1,EEPROMSource.NFCReal).setNonVisibleData(true).setUploadRequired(true),
				new EEPROMloc(64, "RasoftData",48,1,EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
				new EEPROMloc(256, "Mappings",NfcPillStructure.class,24),
				new EEPROMloc(512, "Macros",NfcMacro.class,16),
		};
	}

	@Override
	public String[] getTypes() {
		// Built from the enum constant's name, so renaming the constant changes the stored type
		// string.
		return new String[] { CanType.RCI_4L.name() };
	}
	
	@Override
	public KeypadDeviceType getKeypadDeviceType(){
		return KeypadDeviceType.KEYPAD_RNC4L;
	}
	
	@Override
	public Template_Type getTemplateType() {
		return Template_Type.RCI_4L;
	}
	
	@Override
	public KeypadCompParam getKeypadCompParam() {
		// Each call adds the key heights again to the inherited keypadCompParam object before
		// returning it. Whether repeated calls pile up entries depends on addHeights.
		keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY, new KeypadCompHeights[] {KeypadCompHeights.HEIGHT_SINGLE});
		return keypadCompParam;
	}
	
	@Override
	public boolean isKeypadLayoutEditorEnabled() {
		// Turned off, so no layout editing is offered for this keypad.
		return false;
	}
}
