/*
 * Describes one circuit of a RAK box: which EEPROM locations, capabilities, factory EEPROM name,
 * display text and suggested channel type apply to it. Each answer is chosen first by box type.
 * RAK4PLM boxes delegate to a shared RACUBSM instance. Box types for which isMbType holds go to
 * the private Rak8 builders, which then switch on the circuit type. The remaining RAK4 box types
 * are handled inline. Every query reads the box number, zero-based circuit index, box type and
 * circuit type, which RakLink.processDataImport fills in when it builds circuits from imported
 * mappings.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.RakCircuitType;
import com.dradelio.raapi.structures.DualRelay_Opts;
import com.dradelio.raapi.structures.IgbtOptions;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.raapi.structures.Racub2Options;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Capability arrays built by the getters are stored in lastCapabilities, which setBox and
 * setBoxType reset to null.
 */
public class RakCircuit extends RaDimmerImpl implements LinkCircuit {

    /**
     * One static instance serves every RAK4PLM circuit, for both getEPROMlocs and getCapabilities.
     */
    private static final RACUBSM RACUBSM_FOR_EEPROM = new RACUBSM();
    private int box = 0;
    private int circuit;
    /**
     * Starts as RAK4UNKNOWN rather than null, so the RAK4 capability path reports NO_TYPE_SET
     * until a real box type is set.
     */
    private RakBoxType boxType = RakBoxType.RAK4UNKNOWN;
    /**
     * Null here means unknown: setCircuitType stores MM_UNKNOWN as null, and getCircuitType maps
     * null back to MM_UNKNOWN.
     */
    private RakCircuitType circuitType;
    @JsonIgnore
    @XmlTransient
    private Ability[] lastCapabilities = null;

    @Override
    public String getDisplayType() {
        // For isMbType boxes the label comes from the circuit type's toString, with "Circuit"
        // while no type is set; every other box type gets the fixed label.
        if (boxType.isMbType()) {
            if (circuitType != null && circuitType != RakCircuitType.MM_UNKNOWN) {
                return circuitType.toString();
            } else {
                return "Circuit";
            }
        }
        return "RAK Circuit";
    }

    @Override
    public String getFactoryEEPromName() {
        if (null == getBoxType()) {
            return null;
        }
        // The name is chosen by box type, and for RAK_DIN_DB, RAK8 and RAK8MB_AIO also by circuit
        // type; those three return null while the circuit type is unset.
        switch (getBoxType()) {
            case RAK_DIN_DB:
                if (circuitType == null) {
                    return null;
                }
                // For example, RAK_DIN_DB with MM_LEADING misses both cases here and continues
                // into the RAK8 switch, which returns "wml".
                switch (circuitType) {
                    case MM_FLOURESENT:
                    case MM_SWITCH:
                        return "wms60018f_din";
                    default:
                        break;
                }
                // other DIN circuit types use the RAK8 names
            case RAK8:
            case RAK8MB_AIO:
                if (circuitType == null) {
                    return null;
                }
                switch (circuitType) {
                    case MM_FLOURESENT:
                    case MM_SWITCH:
                        return "rak8chr";
                    case MM_LEADING:
                        return "wml";
                    case MM_TRAILING:
                        return "rak8cht";
                    case MM_DUALRELAY:
                        return "wmcub";
                    default:
                        // Circuit types not listed, on a RAK8-style box, use the same name as a
                        // RAK4T circuit.
                        return "rak4t_ch";
                }
            case RAK4T:
                return "rak4t_ch";
            case RAK4F:
                return "rak4_f";
            case RAK4L:
                return "rak4_l";
            case RAK4R:
                return "rak4r";
            case RAK4PLM:
                return "rak4-plm";
            default:
                return null;
        }
    }


    @Override
    public String getSetupHelp() {
        return "No action is required. The Mappings will be transfered to the Rx/RakLink.";
    }


    private EEPROMloc[] getRak8EepromLocs() {
        // Ignores and ExtendedIgnores are added for every circuit type, so a null circuit type
        // still yields those two entries.
        List<EEPROMloc> locs = new ArrayList<EEPROMloc>();
        locs.add(new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1));
        locs.add(new EEPROMloc(247, "ExtendedIgnores", IgnoreStructureExtended.class, 1));
        if (circuitType == null) {
            return locs.toArray(new EEPROMloc[locs.size()]);
        }
        // Counts: MM_LEADING gives 2 + 3 + 7 = 12 locations through the fall-through, MM_SWITCH
        // gives 9, MM_DUALRELAY gives 8, and MM_UNKNOWN or other types give 2.
        switch (circuitType) {
            case MM_FLOURESENT:
            case MM_LEADING:
            case MM_TRAILING:
                locs.add(new EEPROMloc(20, "IGBT_OPT", IgbtOptions.class, 1));
                locs.add(new EEPROMloc(26, "profileEnabled", 1, 1));
                locs.add(new EEPROMloc(63, "Profile", 16 * 4 + 1, 1).setUploadRequired(false));
                // dimmable circuits also get the fade rate settings
            case MM_SWITCH:
                locs.add(new EEPROMloc(9, "StartMode", 1, 1));
                locs.add(new EEPROMloc(34, "sceneFadeRate", 1, 1));
                locs.add(new EEPROMloc(36, "sceneFadeRateDecay", 1, 1));
                locs.add(new EEPROMloc(40, "manFadeRateMax", 1, 1));
                locs.add(new EEPROMloc(48, "manFadeRateAcc", 1, 1));
                locs.add(new EEPROMloc(50, "manFadeRateStart", 1, 1));
                locs.add(new EEPROMloc(144, "RatesPerScene", 16 + 1, 1).setUploadRequired(false));
                break;
            case MM_DUALRELAY:
                locs.add(new EEPROMloc(20, "IGBT_OPT", IgbtOptions.class, 1));
                locs.add(new EEPROMloc(28, "RelayDelay", 2, 1));
                locs.add(new EEPROMloc(31, "DUALRELAY_OPT", DualRelay_Opts.class, 1));
                locs.add(new EEPROMloc(33, "DUALRELAY_REV", 1, 1));
                locs.add(new EEPROMloc(35, "DUALRELAY_LATCH", 1, 1));
                locs.add(new EEPROMloc(229, "RACUB2_OPTIONS", Racub2Options.class, 1));
                break;
            default:
                break;
        }

        return locs.toArray(new EEPROMloc[locs.size()]);
    }


    /**
     * With no circuit type, NO_TYPE_SET is added and the method returns before
     * SMART_PHONE_OPTIONS. Each exit stores its array in lastCapabilities.
     */
    private Ability[] getRak8Capabilities() {
        List<Ability> abs = new ArrayList<Ability>();
        abs.add(Ability.NO_SETUP);
        abs.add(Ability.VISIBLE_CHANNEL);
        abs.add(Ability.SUB_DEVICE_ONLY);
        abs.add(Ability.NO_CREATE);
        abs.add(Ability.IGNORE);
        abs.add(Ability.IGNORE_EXTENDED);
        abs.add(Ability.NO_SETUP);
        abs.add(Ability.RAK_TRANSFER);
        abs.add(Ability.DATA_TRANSFER);
        // With the type unset, the result ends with NO_TYPE_SET and stops before
        // SMART_PHONE_OPTIONS and any type-specific abilities.
        if (circuitType == null || circuitType == RakCircuitType.MM_UNKNOWN) {
            abs.add(Ability.NO_TYPE_SET);
            lastCapabilities = abs.toArray(new Ability[abs.size()]);
            return lastCapabilities;
        }
        abs.add(Ability.SMART_PHONE_OPTIONS);
        if (null == circuitType) {
            lastCapabilities = abs.toArray(new Ability[abs.size()]);
            return lastCapabilities;
        }
        // MM_FLOURESENT, MM_SWITCH and MM_DUALRELAY each finish and return inside their own case.
        // MM_TRAILING runs into MM_LEADING's block, and those two leave through the shared store
        // at the end.
        switch (circuitType) {
            case MM_FLOURESENT:
                abs.add(Ability.PROFILE);
                abs.add(Ability.FADE_RATES);
                abs.add(Ability.FADE_FROM_OFF);
                abs.add(Ability.IGBT_FLOURESENT);
                abs.add(Ability.RATES_PER_SCENE);
                abs.add(Ability.POWER_UP);
                abs.add(Ability.RELAY_INHIBIT);
                lastCapabilities = abs.toArray(new Ability[abs.size()]);
                return lastCapabilities;
            case MM_TRAILING:
                abs.add(Ability.IGBT_TRAILINGEDGE);
                abs.add(Ability.POWER_UP);
                // trailing edge also gets the leading edge abilities
            case MM_LEADING:
                abs.add(Ability.PROFILE);
                abs.add(Ability.FADE_RATES);
                abs.add(Ability.FADE_FROM_OFF);
                abs.add(Ability.RATES_PER_SCENE);
                abs.add(Ability.POWER_UP);
                break;
            case MM_SWITCH:
                abs.add(Ability.FADE_RATES);
                abs.add(Ability.POWER_UP);
                lastCapabilities = abs.toArray(new Ability[abs.size()]);
                return lastCapabilities;
            case MM_DUALRELAY:
                abs.add(Ability.BLIND_MODULE);
                abs.add(Ability.DUAL_RELAY_MODULE);
                abs.add(Ability.RELAY_LEVEL_INVERTED);
                lastCapabilities = abs.toArray(new Ability[abs.size()]);
                return lastCapabilities;
            default:
                break;

        }

        lastCapabilities = abs.toArray(new Ability[abs.size()]);
        return lastCapabilities;

    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        // The RAK4PLM test must come before the isMbType test, so a RAK4PLM box always uses the
        // delegated list.
        if (getBoxType() != null && RakBoxType.RAK4PLM.equals(getBoxType())) {
            return RACUBSM_FOR_EEPROM.getEPROMlocs();
        }
        if (getBoxType() != null && getBoxType().isMbType()) {
            return getRak8EepromLocs();
        }
        List<EEPROMloc> locs = new ArrayList<EEPROMloc>();
        RakBoxType type = getBoxType();
        // A null box type skips both switches and returns an empty array.
        if (type != null) {
            // RAK4T, RAK4F and RAK4L add Profile and the five fade rates, then fall into RAK4R's
            // three entries. Only RAK4R skips the first block.
            switch (type) {
                case RAK4T:
                case RAK4F:
                case RAK4L:
                    locs.add(new EEPROMloc(63, "Profile", 16 * 4 + 1, 1).setUploadRequired(false));
                    //	fade rates
                    locs.add(new EEPROMloc(34, "sceneFadeRate", 1, 1));
                    locs.add(new EEPROMloc(36, "sceneFadeRateDecay", 1, 1));
                    locs.add(new EEPROMloc(40, "manFadeRateMax", 1, 1));
                    locs.add(new EEPROMloc(48, "manFadeRateAcc", 1, 1));
                    locs.add(new EEPROMloc(50, "manFadeRateStart", 1, 1));
                case RAK4R:
                    locs.add(new EEPROMloc(9, "StartMode", 1, 1));
                    locs.add(new EEPROMloc(21, "Ignores", IgnoreStructure.class, 1));
                    locs.add(new EEPROMloc(26, "profileEnabled", 1, 1));
                    break;
                default:
                    break;
            }

            // Second pass adds hardware-specific entries. For example, RAK4L ends with 6 + 3 + 5 =
            // 14 locations, RAK4T with 10, and RAK4R with 8.
            switch (type) {
                case RAK4T:
                case RAK4F:
                    locs.add(new EEPROMloc(20, "IGBT_OPT", IgbtOptions.class, 1));
                    break;
                case RAK4L:
                case RAK4R:
                    locs.add(new EEPROMloc(28, "RelayDelay", 2, 1));
                    locs.add(new EEPROMloc(20, "IGBT_OPT", IgbtOptions.class, 1));
                    locs.add(new EEPROMloc(31, "DUALRELAY_OPT", DualRelay_Opts.class, 1));
                    locs.add(new EEPROMloc(33, "DUALRELAY_REV", 1, 1));
                    locs.add(new EEPROMloc(35, "DUALRELAY_LATCH", 1, 1));
                    break;
                case RAK4PLM:
                    return RACUBSM_FOR_EEPROM.getEPROMlocs();
                default:
                    break;
            }
        }
        return locs.toArray(new EEPROMloc[locs.size()]);
    }

    @Override
    public Ability[] getCapabilities() {
        if (getBoxType() != null && RakBoxType.RAK4PLM.equals(getBoxType())) {
            return RACUBSM_FOR_EEPROM.getCapabilities();
        }

        // Same order of checks as getEPROMlocs: RAK4PLM first, then isMbType, then the inline RAK4
        // list.
        if (getBoxType() != null && getBoxType().isMbType()) {
            return getRak8Capabilities();
        }

        List<Ability> abs = new ArrayList<Ability>();
        abs.add(Ability.WIRELESS);
        abs.add(Ability.NO_SETUP);
        abs.add(Ability.VISIBLE_CHANNEL);
        abs.add(Ability.SUB_DEVICE_ONLY);
        abs.add(Ability.NO_CREATE);
        // An unknown or null box type stops after the five base abilities plus NO_TYPE_SET.
        if (getBoxType() == null || getBoxType() == RakBoxType.RAK4UNKNOWN) {
            abs.add(Ability.NO_TYPE_SET);
            lastCapabilities = abs.toArray(new Ability[abs.size()]);
            return lastCapabilities;
        }

        abs.add(Ability.DATA_TRANSFER);
        abs.add(Ability.SMART_PHONE_OPTIONS);
        abs.add(Ability.IGNORE);

        abs.add(Ability.NO_SETUP);

        RakBoxType type = getBoxType();
        if (type != null) {
            switch (type) {
                case RAK4T:
                case RAK4F:
                case RAK4L:

                    abs.add(Ability.POWER_UP);
                    abs.add(Ability.FADE_RATES);
                    abs.add(Ability.FADE_FROM_OFF);

                    abs.add(Ability.PROFILE);
                    break;
                default:
                    break;

            }
            switch (type) {
                case RAK4T:
                    abs.add(Ability.IGBT_TRAILINGEDGE);
                    // Circuit is zero-based, so this is the fourth circuit, which getDescription
                    // shows as "Circuit: 4". For example, a RAK4T circuit 3 ends with 15 entries,
                    // the last being RELAY_INHIBIT.
                    if (circuit == 3) {
                        abs.add(Ability.RELAY_INHIBIT);
                    }
                    break;
                case RAK4F:
                    abs.add(Ability.IGBT_FLOURESENT);
                    break;
                case RAK4R:
                    abs.add(Ability.DUAL_RELAY_MODULE);
                    break;
                default:
                    break;

            }
        }

        lastCapabilities = abs.toArray(new Ability[abs.size()]);

        return lastCapabilities;
    }

    /**
     * Static, so every RakCircuit shares one array, filled on first use with RakBoxType names in
     * declaration order.
     */
    private static String[] typeCache = null;

    @Override
    public ChannelType suggestChannelType() {
        if (getBoxType() != null) {
            switch (getBoxType()) {
                case RAK4T:
                    return ChannelType.SLIDER;
                case RAK4F:
                    return ChannelType.SLIDER;
                case RAK4R:
                    // Zero-based circuits 0 to 3 suggest BLIND and higher ones SWITCH. Box types
                    // not listed, such as RAK4L or RAK8, get null.
                    if (circuit <= 3) {
                        return ChannelType.BLIND;
                    } else {
                        return ChannelType.SWITCH;
                    }
                case RAK4PLM:
                    return ChannelType.SLIDER;

                default:
                    return null;
            }
        }
        return null;
    }

    @Override
    protected String[] getTypes() {
        if (typeCache == null) {
            RakBoxType[] values = RakBoxType.values();
            typeCache = new String[values.length];
            int i = 0;
            for (RakBoxType value : values) {
                typeCache[i++] = value.name();
            }
        }
        return typeCache;

    }

    @Override
    public int getBox() {
        return box;
    }

    @Override
    public void setBox(int box) {
        this.box = box;
        // The stored capability array was built for the old box number, so it is reset to null.
        lastCapabilities = null;
    }

    @Override
    public void setCircuit(int c) {
        circuit = c;
    }

    @Override
    public int getCircuit() {
        return circuit;
    }

    @Override
    public String getDescription() {
        // Shows the circuit one-based: box 2 with circuit 0 reads "(Box: 2, Circuit: 1)".
        return getDisplayType() + " - " + getTitle() + " (Box: " + String.valueOf(getBox()) + ", Circuit: " + String.valueOf(getCircuit() + 1) + ")";
    }

    public RakBoxType getBoxType() {
        return boxType;
    }

    @Override
    public void setBoxType(RakBoxType boxType) {
        // The field is assigned before loadFactorySettings runs, so anything that call reads
        // through getBoxType sees the new type.
        this.boxType = boxType;
        lastCapabilities = null;
        loadFactorySettings(false);
    }

    @Override
    public RakCircuitType getCircuitType() {
        if (null == circuitType) {
            return RakCircuitType.MM_UNKNOWN;
        }
        return circuitType;
    }

    @Override
    public void setCircuitType(RakCircuitType type) {
        RakCircuitType oldCircuitType = this.circuitType;

        // MM_UNKNOWN is stored as null, matching the null checks elsewhere in this class.
        if (RakCircuitType.MM_UNKNOWN == type) {
            this.circuitType = null;
        } else {
            this.circuitType = type;
        }
        // The event carries the raw argument as the new value, so it can be MM_UNKNOWN while the
        // field holds null. getDisplayType, and through it getDescription, depend on this field.
        changeSupport.firePropertyChange("PROP_TITLE", oldCircuitType, type);
    }

    @Override
    public boolean isVirtual() {
        // A circuit counts as virtual until both a room and a channel are assigned.
        return getRoom() == null || getChannel() == null;
    }
}
