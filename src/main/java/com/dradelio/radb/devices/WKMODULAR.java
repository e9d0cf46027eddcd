/*
 * Describes a modular wired keypad with a user-editable button layout, 32 mapping records and a
 * name in its EEPROM map. getPlateReport builds one report row per cell of a fixed grid of 6 rows
 * by 2 columns. For each cell it reads the height from the keypad layout and collects the quick
 * text of every active, non-deleted mapping that requires that button. Buttons are numbered down
 * the first column and then the second, so column 0 holds buttons 0 to 5 and column 1 holds 6 to
 * 11. Room names for the quick text come from the house held by the DBAccessImpl singleton.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadComp;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.KeypadMatrix;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.Wcm12Structure;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.devices.keypad.KeypadDeviceImpl;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.radb.helpers.ReportItemKeypad;
import com.dradelio.util.RStringUtils;

import java.util.ArrayList;
import java.util.List;

public class WKMODULAR extends KeypadDeviceImpl {

    @Override
    public String getDisplayType() {
        return "WK-MOD";
    }

    @Override
    public String getSetupHelp() {
        return "Hold any button. While holding triple press another.";
    }

    @Override
    public String getFactoryEEPromName() {
        return null;
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WALLPLATE_MODULAR"};
    }

    @Override
    public Ability[] getCapabilities() {
        return new Ability[]{Ability.WIRED, Ability.PLATE_MAPPING, Ability.DATA_TRANSFER,
                             Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE,
                             Ability.WIRED_SETUP_POLL, Ability.LOCAL_PREVIOUS_ROOM,
                             Ability.CAN_VOLTAGE_QUERY, Ability.CAN_UPTIME, Ability.KEYPAD_LAYOUT_EDITABLE,
                             Ability.CAN_DIA_READ};
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{new EEPROMloc(0x100, "Mappings", Wcm12Structure.class, 32),
                               new EEPROMloc(0x3f0, "Name", 16, 1)
        };
    }

    @Override
    public KeypadDeviceType getKeypadDeviceType() {
        return KeypadDeviceType.KEYPAD_WKMODULAR;
    }

    @Override
    public Template_Type getTemplateType() {
        return Template_Type.WK_MODULAR;
    }

    @Override
    public KeypadCompParam getKeypadCompParam() {
        // Single, double and triple heights are allowed on both sides, matching the 100, 200 and
        // 300 component heights that getPlateReport turns into heights 1, 2 and 3.
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_LEFT, new KeypadCompHeights[]{
            KeypadCompHeights.HEIGHT_SINGLE, KeypadCompHeights.HEIGHT_DOUBLE, KeypadCompHeights.HEIGHT_TRIPLE});
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_RIGHT, new KeypadCompHeights[]{
            KeypadCompHeights.HEIGHT_SINGLE, KeypadCompHeights.HEIGHT_DOUBLE, KeypadCompHeights.HEIGHT_TRIPLE});
        return keypadCompParam;
    }

    @Override
    public boolean isKeypadLayoutEditorEnabled() {
        return true;
    }

    public boolean isWiredPlate() {
        return true;
    }

    @JsonIgnore
    public List<ReportItem> getPlateReport() {
        DBAccessImpl dba = DBAccessImpl.getDBA();
        HouseImpl house = dba.getHouse();
        KeypadMatrix keypadLayout = getKeypadLayout();
        List<ReportItem> items = new ArrayList<>();
        EEPROMloc mappingsEEP = getEPROMloc("Mappings");

        // Rows form the outer loop, so rows are added to the report in the order button 0, 6, 1, 7
        // and so on: row 0 column 1 gives 1 * 6 + 0 = 6.
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 2; column++) {

                int button = column * (6) + row;
                int height = 1;
                // With no layout every cell is shown at height 1; with a layout, a missing
                // component or any other height hides the cell and leaves the height at 1.
                boolean hidden = false;
                if (keypadLayout != null) {
                    KeypadComp component = keypadLayout.getComponentByAbsolutePosition(column, row);

                    if (component != null && component.getHeight() == 100) {
                        height = 1;
                    } else if (component != null && component.getHeight() == 200) {
                        height = 2;
                    } else if (component != null && component.getHeight() == 300) {
                        height = 3;
                    } else {
                        hidden = true;
                    }
                }
                List<String> actions = new ArrayList<String>();

                // Each of the 12 cells scans every mapping record, and records that come back null
                // or are not Wcm12Structure are skipped.
                for (int i = 0; i < mappingsEEP.getCount(); i++) {
                    RaStructure data = getData(mappingsEEP, i, false);
                    if (data != null) {
                        if (data instanceof Wcm12Structure) {
                            Wcm12Structure wps = (Wcm12Structure) data;
                            if (!wps.isDeleted() && wps.isActive()) {
                                int buttonRequired;
                                // A triple-height key is matched against the button one row
                                // further down, for example column 0 row 2 checks required flag 3.
                                if (height == 3) {
                                    buttonRequired = column * (6) + (row + 1);
                                } else {
                                    buttonRequired = column * (6) + row;
                                }
                                boolean[] requireds = wps.getRequireds();
                                if (requireds[buttonRequired]) {
                                    StringBuilder sb = new StringBuilder();
                                    wps.getQuickTextWithRoom(sb, house.findRoomForId(wps.getActionRoom()), false);
                                    String quickText = sb.toString();
                                    // The part before "->" lists the required inputs: a comma
                                    // there means several inputs, so the whole text is kept,
                                    // otherwise only the trimmed action after the arrow is kept;
                                    // for example "1 -> Scene" yields "Scene".
                                    String[] split = quickText.split("->");
                                    if (split[0].contains(",")) {
                                        //multi
                                        actions.add(quickText);
                                    } else {
                                        //single
                                        actions.add(split[1].trim());
                                    }
                                }
                            }
                        }
                    }
                }

                // Buttons are reported 1-based, actions are joined with ", ", and the last
                // argument is true for cells in the right column.
                items.add(new ReportItemKeypad(null, button + 1, RStringUtils.concat(actions, ", "), !hidden, height,
                        column > 0));
            }
        }
        return items;
    }
}
