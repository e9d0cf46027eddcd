/*
 * Configures a twelve-input modular NFC keypad on top of RNCXXX, with two type strings mapping to
 * it. Its EEPROM map matches RKEOS except that it holds 25 modular-button mapping records. Its
 * keypad parameters allow single, double and triple height keys. The layout editor is enabled, in
 * line with the KEYPAD_LAYOUT_EDITABLE ability.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxLed;
import com.dradelio.raapi.structures.NfcMacro;
import com.dradelio.raapi.structures.NfcRcmStructureModularButton;

public class RKMODULAR extends RNCXXX {
    
    @Override
    public String getDisplayType() {return "RK-MOD";}

    @Override
    protected String[] getTypes() {return new String []{"RK_MODULAR","RK_MODULAR_25Q10"};}
    
    @Override
    public Ability[] getCapabilities()
    {
        // Unlike RKEOS, this model declares its own list, including plate mapping, macros,
        // wireless toggle with fade and binary export.
        return new Ability[]{Ability.PLATE_MAPPING, Ability.DATA_TRANSFER, Ability.NFC,Ability.LOCAL_PREVIOUS_ROOM, Ability.MACROS,Ability.UPLOAD_AFTER_SETUP, Ability.BINARY_EXPORT,Ability.WIRELESS_TOGGLE,Ability.WIRELESS_TOGGLE_FADE,Ability.KEYPAD_LAYOUT_EDITABLE};
    }

    public int getNumberOfIntputs()
    {
	return 12;
    }
    
    @Override
    public EEPROMloc[] getEPROMlocs() {
    	// The two NFC regions are hidden, the address requires upload and RasoftData skips
    	// comparison. The 25 mapping records download on add, and 16 macros follow at 0x200.
    	return new EEPROMloc[]{
	    new EEPROMloc(0x01, "DeviceAddress",BasicNfcDeviceAddressTxLed.class,1,EEPROMSource.NFCReal).setUploadRequired(true).setNonVisibleData(true),
	    new EEPROMloc(0x40, "RasoftData",48,1,EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
	    new EEPROMloc(0x100,"Mappings",NfcRcmStructureModularButton.class,25).setDownloadWhenAdded(true),
	    new EEPROMloc(0x200,"Macros",NfcMacro.class,16)
    	};
    }

	@Override
	public KeypadDeviceType getKeypadDeviceType() {
		return KeypadDeviceType.KEYPAD_RKMODULAR;
	}

	@Override
	public Template_Type getTemplateType() {
		return Template_Type.RK_MODULAR;
	}

	@Override
	public KeypadCompParam getKeypadCompParam() {
		// Each call adds all three key heights to the shared inherited keypadCompParam before
		// returning that same object.
		keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY, new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE, KeypadCompHeights.HEIGHT_DOUBLE, KeypadCompHeights.HEIGHT_TRIPLE});
		return keypadCompParam;
	}

	@Override
	public boolean isKeypadLayoutEditorEnabled() {
		return true;
	}
}
