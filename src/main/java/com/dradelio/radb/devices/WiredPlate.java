/*
 * Models a wired wall-plate keypad device that runs as version 1 or version 0, with version 1 the
 * default. The version can be set directly or from a CAN acknowledgement, and it decides both the
 * reported CAN type and the list of abilities. The EEPROM layout names a block of mapping records.
 * getPlateMappings and getPlateReport read these records back by name through getData, and
 * getPlateReport turns the active ones into one report row per button. Keypad layout settings live
 * in the inherited keypadCompParam, which this class fills with key heights.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.action.RActionAk;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.DeviceVersionType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.WiredPlateStructureWcm;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.devices.keypad.KeypadDeviceImpl;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.radb.helpers.ReportItemKeypad;
import com.dradelio.util.RStringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

public class WiredPlate extends KeypadDeviceImpl implements DeviceVersionType {

    /**
     * Localized strings for the setup page text and for the version-check error message.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
    public static final String setupString;
    /**
     * setVersionType accepts only 0 and 1; 1 selects WCM2B and the larger ability set.
     */
    protected int versionType = 1;
    
    static {
        // If the URI conversion fails, imageUri stays null and the page points at fail.png instead.
        URI imageUri = null;
        try {
            imageUri = BlueModule.class.getResource("/com/dradelio/radb/wcmsetup.png").toURI();
        } catch (URISyntaxException ex) {
            Exceptions.printStackTrace(ex);
        }
        String image;
        if (imageUri == null) {
            image = "fail.png";
        } else {
            image = imageUri.toString();
        }
        // The setup help page shows the setup image centred, then the localized WCM_SETUP text
        // followed by a period. It is built once, when the class loads.
        setupString = "<html><div align=\"center\"><img src=\""
                + image + "\"></div><br /><br />" + BUNDLE.getString("WCM_SETUP") + ".</html>";
    }

    public WiredPlate() {
    }

    @Override
    public String getDisplayType() {
        return "WCM (Wired Plate)";
    }

    @Override
    public String getSetupHelp() {
        return setupString;
    }

    @Override
    public String getFactoryEEPromName() {
        return "canplate";
    }

    /**
     * Reads every slot of the Mappings location in index order and keeps only non-null records, so
     * empty slots are skipped and the list can be shorter than the location's count.
     */
    public List<WiredPlateStructureWcm> getPlateMappings() {
        List<WiredPlateStructureWcm> waps = new ArrayList<WiredPlateStructureWcm>();
        TransferLocation mappingsEep = getEPROMloc("Mappings");
        for (int i = 0; i < mappingsEep.getCount(); i++) {
            RaStructure data = getData(mappingsEep, i, false);
            if (data != null) {
                waps.add((WiredPlateStructureWcm)data);
            }
        }
        return waps;
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WALLPLATE_LEGACY", "WIRED_WALLPLATE", "WCM2B"};
    }

    @Override
    public Ability[] getCapabilities() {
        // Version 1 adds WIRELESS_TOGGLE, WIRELESS_TOGGLE_FADE and CAN_VOLTAGE_QUERY to the seven
        // abilities shared by both versions.
        if(versionType == 1) {
            return new Ability [] {Ability.PLATE_MAPPING, Ability.ENABLE_PROGRAM_MODE, Ability.DATA_TRANSFER,
                Ability.WIRED, Ability.DISABLE_INPUTS, Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE,
                Ability.WIRED_SETUP_POLL, Ability.LOCAL_PREVIOUS_ROOM, Ability.CAN_VOLTAGE_QUERY};
        } else {
            return new Ability [] {Ability.PLATE_MAPPING, Ability.ENABLE_PROGRAM_MODE,
                Ability.DATA_TRANSFER, Ability.WIRED, Ability.DISABLE_INPUTS, 
                Ability.WIRED_SETUP_POLL, Ability.LOCAL_PREVIOUS_ROOM};
        }
    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        // Other code looks these locations up by name, as getPlateMappings and getPlateReport do
        // with "Mappings", so renaming one here breaks those lookups.
        return new EEPROMloc[]{
                    new EEPROMloc(6, "ProgramMode"),
                    new EEPROMloc(7, "Enables", 2, 1),
                    new EEPROMloc(9, "Inverts", 2, 1),
                    new EEPROMloc(256, "Mappings", WiredPlateStructureWcm.class, 24),
                    new EEPROMloc(1008, "Name", 16, 1)
                };
    }

    public void setVersionType(Integer type) {
        // Any value other than 0 or 1 throws with a localized message and leaves the current
        // version unchanged.
        if (type != 1 && type != 0) {
            throw new IllegalArgumentException(BUNDLE
                    .getString("DEVICE VERSION MUST BE 1 OR 0"));
        }
        versionType = type;
    }

    public Integer getVersionType() {
        return versionType;
    }

    public void receiveCanAcknowlege(RActionAk ak) {
        // Acknowledgements from any other device type are ignored.
        if(ak.getDevType() != CanType.WIRED_WALLPLATE.getType()) {
            return;
        }
        // The current and legacy wall-plate subtypes both set version 0, and WCM2B sets version 1;
        // any other subtype leaves the version as it was.
        if ((ak.getDevSubType() == CanType.WIRED_WALLPLATE.getSubType())
                || (ak.getDevSubType() == CanType.WIRED_WALLPLATE_LEGACY.getSubType())) {
            setVersionType(0);
        } else if (ak.getDevSubType() == CanType.WCM2B.getSubType()) {
            setVersionType(1);
        }
    }
    
    @Override
    public CanType getCanType() {
        // Version 0 reports WIRED_WALLPLATE even when it was set from a legacy-subtype
        // acknowledgement.
        if(versionType == 1) {
            return CanType.WCM2B;
        } else {
            return CanType.WIRED_WALLPLATE;
        }
    }
    
    public boolean isWiredPlate() {
        return true;
    }
    
    @JsonIgnore
    public List<ReportItem> getPlateReport() {
        // Each mapping's action room is looked up through the house held by the shared database
        // access.
        DBAccessImpl dba = DBAccessImpl.getDBA();
        HouseImpl house = dba.getHouse();
        List<ReportItem> items = new ArrayList<ReportItem>();
        EEPROMloc mappingsEEP = getEPROMloc("Mappings");
        //interleave buttons 0-4 with buttons 5-9 in the report order
        int[] reportOrder = new int[]{0, 5, 1, 6, 2, 7, 3, 8, 4, 9};
        // Every button in the report order gets one row, even when no mapping uses it; in that
        // case its action list is empty.
        for (int button : reportOrder) {
            List<String> actions = new ArrayList<String>();
            for (int i = 0; i < mappingsEEP.getCount(); i++) {
                RaStructure data = getData(mappingsEEP, i, false);
                if (data != null && data instanceof WiredPlateStructureWcm) {
                    WiredPlateStructureWcm wps = (WiredPlateStructureWcm) data;
                    // Only records that are active and not marked deleted contribute, and only to
                    // the buttons flagged in their requireds array.
                    if (!wps.isDeleted() && wps.isActive()) {
                        boolean[] requireds = wps.getRequireds();
                        if (requireds[button]) {
                            final StringBuilder sb = new StringBuilder();
                            wps.getQuickTextWithRoom(sb, house.findRoomForId(wps.getActionRoom()), false);
                            String quickText = sb.toString();
                            // For example, "Kitchen -> On" keeps just "On", while "Kitchen, Hall
                            // -> Off" keeps the whole text because the part before the arrow names
                            // more than one target.
                            String[] split = quickText.split("->");
                            if (split[0].contains(",")) { //several targets: keep the whole text
                                actions.add(quickText);
                            } else { //just keep the action
                                actions.add(split[1].trim());
                            }
                        }
                    }
                }
            }
            // Rows are numbered from 1, so button index 4 becomes row 5. The last flag is true for
            // indices 5 to 9, the second group in the interleaved order.
            items.add(new ReportItemKeypad(null, button + 1, RStringUtils.concat(actions, ", "), true, 1, button > 4));
        }
        return items;
    }
    
    @Override
    public KeypadDeviceType getKeypadDeviceType() {
        return KeypadDeviceType.KEYPAD_WALLPLATE;
    }

    @Override
    public Template_Type getTemplateType() {
        return Template_Type.WALLPLATE;
    }
    
    @Override
    public boolean isKeypadLayoutEditorEnabled() {
        return false;
    }
    
    @Override
    public KeypadCompParam getKeypadCompParam() {
        // Each call adds single, double and triple heights for the left and right LED keys to the
        // inherited parameter object, then returns that same object.
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_LEFT, new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE, KeypadCompHeights.HEIGHT_DOUBLE, KeypadCompHeights.HEIGHT_TRIPLE});
        keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY_LED_RIGHT, new KeypadCompHeights[]{KeypadCompHeights.HEIGHT_SINGLE, KeypadCompHeights.HEIGHT_DOUBLE, KeypadCompHeights.HEIGHT_TRIPLE});
        return keypadCompParam;
    }
}
