/*
 * Configures a six-input NFC keypad on top of RNCXXX, with two type strings mapping to it. Its
 * EEPROM map puts the device address and a 48-sized RasoftData block in NFC-sourced memory,
 * followed by 24 six-button mapping records and 16 macros. Its keypad parameters allow only
 * single-height keys, and the layout editor is switched off.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxLed;
import com.dradelio.raapi.structures.NfcMacro;
import com.dradelio.raapi.structures.NfcRcmStructure6Button;

public class RKEOS extends RNCXXX 
{    
    @Override
    public String getDisplayType() {return "RK-EOS";}

    @Override
    protected String[] getTypes() {return new String []{"RK_EOS","RK_EOS_25Q10"};}
    
    public int getNumberOfIntputs()
    {
	return 6;
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
    	// The address must be uploaded and RasoftData is left out of comparisons, and both NFC
    	// regions are hidden. Mappings are flagged for download when the device is added.
    	return new EEPROMloc[]{
	    new EEPROMloc(0x01, "DeviceAddress",BasicNfcDeviceAddressTxLed.class,1,EEPROMSource.NFCReal).setUploadRequired(true).setNonVisibleData(true),
	    new EEPROMloc(0x40, "RasoftData",48,1,EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true),
	    new EEPROMloc(0x100,"Mappings",NfcRcmStructure6Button.class,24).setDownloadWhenAdded(true),
	    new EEPROMloc(0x200,"Macros",NfcMacro.class,16)
    	};
    }

	@Override
	public KeypadDeviceType getKeypadDeviceType() {
		return KeypadDeviceType.KEYPAD_RKEOS;
	}

	@Override
	public Template_Type getTemplateType() {
		return Template_Type.RK_EOS;
	}

	@Override
	public KeypadCompParam getKeypadCompParam() {
	    // Each call adds the single-height list for keys to the inherited keypadCompParam object
	    // and then returns that same object, so callers share one instance.
	    keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY, new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE});
		return keypadCompParam;
	}

	@Override
	public boolean isKeypadLayoutEditorEnabled() {
		return false;
	}
}
