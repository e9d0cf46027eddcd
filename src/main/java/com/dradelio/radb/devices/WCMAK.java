/*
 * Describes a wired keypad plate that is always treated as version 1, with seven inputs and the AK
 * keypad type and template, and with the keypad layout editor turned off.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;

public class WCMAK extends WiredPlate {

    public WCMAK() {
        versionType = 1;
    }

    @Override
    public String getDisplayType() {
        return "WCM-AK";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WALLPLATE_AK"};
    }

    @Override
    public String getSetupHelp() {
        return "Hold Up / Down together";
    }

    public int getNumberOfIntputs() {
        return 7;
    }

    @Override
    public Integer getVersionType() {
        return versionType;
    }

    @Override
    public Ability[] getCapabilities() {
        // Resets the inherited versionType to 1 on every call, so the plate reads as version 1
        // afterwards even if the field was changed elsewhere.
        versionType = 1;
        return new Ability[]{Ability.PLATE_MAPPING, Ability.ENABLE_PROGRAM_MODE, Ability.DATA_TRANSFER,
                             Ability.WIRED, Ability.DISABLE_INPUTS, Ability.WIRELESS_TOGGLE,
                             Ability.WIRELESS_TOGGLE_FADE, Ability.WIRED_SETUP_POLL, Ability.LOCAL_PREVIOUS_ROOM,
                             Ability.CAN_VOLTAGE_QUERY};
    }

    @Override
    public KeypadDeviceType getKeypadDeviceType() {
        return KeypadDeviceType.KEYPAD_AK;
    }

    @Override
    public Template_Type getTemplateType() {
        return Template_Type.WCM_AK;
    }

    @Override
    public KeypadCompParam getKeypadCompParam() {
        // Allows only single height for keys on both the left and right LED sides; the heights are
        // added to the inherited keypadCompParam each time this getter runs.
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_LEFT,
                new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE});
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_RIGHT,
                new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE});
        return keypadCompParam;
    }

    @Override
    public boolean isKeypadLayoutEditorEnabled() {
        return false;
    }

    @Override
    public boolean isWiredPlate() {
        return true;
    }
}
