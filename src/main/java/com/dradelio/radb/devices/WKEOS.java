/*
 * Describes a six-button wired keypad plate with a single fixed layout whose version is always
 * reported as 1. Its EEPROM map holds a program-mode location at 6, two-byte enable and invert
 * masks at 0x7 and 0x9, 24 six-button mapping records at 0x100 and the name at 0x3f0. Keypad
 * editing is limited to single-height LED keys on both sides, and the layout editor is off.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.WiredPlateStructure6Button;

public class WKEOS extends WiredPlate {

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{new EEPROMloc(6, "ProgramMode"),
                               new EEPROMloc(0x7, "Enables", 2, 1),
                               new EEPROMloc(0x9, "Inverts", 2, 1),
                               new EEPROMloc(0x100, "Mappings", WiredPlateStructure6Button.class, 24),
                               new EEPROMloc(0x3f0, "Name", 16, 1)};
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRED, Ability.PLATE_MAPPING,
                             Ability.ENABLE_PROGRAM_MODE, Ability.DATA_TRANSFER,
                             Ability.DISABLE_INPUTS, Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE,
                             Ability.WIRED_SETUP_POLL, Ability.LOCAL_PREVIOUS_ROOM,
                             Ability.CAN_VOLTAGE_QUERY};
    }

    @Override
    public String getDisplayType() {
        return "WK-EOS";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_EOS"};
    }

    @Override
    public String getSetupHelp() {
        return "Hold D & E together";
    }

    /**
     * Returns the constant 1, whatever the inherited versionType field holds.
     */
    @Override
    public Integer getVersionType() {
        return 1;
    }

    @Override
    public KeypadDeviceType getKeypadDeviceType() {
        return KeypadDeviceType.KEYPAD_EOS;
    }

    @Override
    public Template_Type getTemplateType() {
        return Template_Type.WK_EOS;
    }

    @Override
    public KeypadCompParam getKeypadCompParam() {
        // Adds single height as the only allowed height for both the left and right LED key sides
        // to the inherited keypadCompParam on each call, before returning it.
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
