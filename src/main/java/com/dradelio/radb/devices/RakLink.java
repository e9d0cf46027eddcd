/*
 * Models the RAK-LINK wired CAN device that holds box and circuit mappings for up to 16 boxes. Its
 * version type, 0 or 1, is set from a CAN acknowledgement or a setter. The version type selects
 * the CAN type and the capability list, and gates the voltage query. After a data import of the
 * "Mappings" location, each valid mapping item is turned into a RakCircuit sub-device, or is
 * copied onto an existing one. Boxes are created on demand, and a box is switched to RAK8 when a
 * circuit index above 4 has no slot.
 */
package com.dradelio.radb.devices;

import com.dradelio.action.RActionAk;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.DeviceVersionType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RakLinkItem;
import com.dradelio.util.Versions;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

public class RakLink extends LinkDeviceImpl implements DeviceVersionType {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
    private static final long serialVersionUID = 1L;
    private String description;

    public static final String SETUP_STRING;
    /**
     * Only 0 or 1 is accepted by setVersionType. A value of 1 selects WIRED_CANLINK_45K80 in
     * getCanType and the longer capability list.
     */
    protected int versionType = 0;

    static {
        // Runs once at class load. If converting the image resource to a URI fails, the error is
        // printed and the HTML uses "fail.png" instead.
        URI r = null;
        try {
            r = BlueModule.class.getResource("/com/dradelio/radb/raklink.gif").toURI();
        } catch (URISyntaxException ex) {
            Exceptions.printStackTrace(ex);
        }
        String image;
        if (r == null) {
            image = "fail.png";
        } else {
            image = r.toString();
        }

        SETUP_STRING = "<html><div align=\"center\"><img src=\"" + image + "\"></div><br /><br />Press and hold blue button, secondry led should light then start to flash</html>";
    }

    @Override
    public String getDisplayType() {
        return "RAK-LINK";
    }


    @Override
    public final String getFactoryEEPromName() {
        return "canlink";

    }

    @Override
    public String getSetupHelp() {
        return SETUP_STRING;
    }

    @Override
    protected String[] getTypes() {
        // These are the names of the two CAN types that getCanType can return.
        return new String[]{
            "WIRED_CANLINK",
            "WIRED_CANLINK_45K80"
        };
    }



    public void setVersionType(Integer type) {
        // The Integer is unboxed for both comparisons, and any value other than 0 or 1 is rejected
        // with a message from the bundle.
        if (type != 1 && type != 0) {
            throw new IllegalArgumentException(BUNDLE.getString("DEVICE VERSION MUST BE 1 OR 0"));
        }
        this.versionType = type;
    }



    public Integer getVersionType() {
        return versionType;
    }

    public void receiveCanAcknowlege(RActionAk ak) {
        // Acknowledgements with another device type are ignored. A subtype matching neither
        // variant leaves versionType unchanged.
        if (ak.getDevType() != CanType.WIRED_CANLINK_45K80.getType()) {
            return;
        }
        if (ak.getDevSubType() == CanType.WIRED_CANLINK.getSubType().intValue()) {
            setVersionType(0);
        } else if (ak.getDevSubType() == CanType.WIRED_CANLINK_45K80.getSubType().intValue()) {
            setVersionType(1);
        }
    }

    @Override
    public CanType getCanType() {
        if (versionType == 1) {
            return CanType.WIRED_CANLINK_45K80;
        }
        return CanType.WIRED_CANLINK;
    }


    @Override
    public Ability[] getCapabilities() {


        if (versionType == 1) {
            return new Ability[]{Ability.WIRED, Ability.LINKS, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.NO_AUTO_NAME, Ability.RD_VOLTAGE_QUERY, Ability.CAN_UPTIME};
        }
        return new Ability[]{Ability.WIRED, Ability.LINKS, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.NO_AUTO_NAME};
    }

    @Override
    public boolean isCapable(Ability x) {
        if (Ability.CAN_VOLTAGE_QUERY == x) {
            // CAN_VOLTAGE_QUERY is granted only to version type 1 with a cached version that
            // passes Versions.isHighEnough against 0, 4, 7. Every other case goes to the
            // superclass.
            if (versionType == 1 && getVersionCached() != null && Versions.isHighEnough(this.getVersionCached(), 0, 4, 7)) {
                return true;
            }

        }
        return super.isCapable(x);
    }

    @Override
    public void processDataImport(TransferLocation ee) {
        super.processDataImport(ee);

        if (ee.getDescription().equals("Mappings")) {
            if (subDevices == null) {
                subDevices = new ArrayList<>();
            }

            // Items are read one position at a time, up to the location's count, which
            // getEPROMlocs sets from getMappingsAmount (32).
            for (int thePos = 0; thePos < ee.getCount(); ++thePos) {
                RakLinkItem rli = (RakLinkItem) getDataRaw(ee, thePos, true);
                int box = rli.getBox();
                int circuit = rli.getCircuit();
                System.out.println(box + ", " + circuit);
                // Items are skipped when the box is outside 0 to 15, the circuit is outside 0 to
                // 8, or room and channel are both 0.
                if (box < 0 || box > 15
                        || circuit < 0 || circuit > 8
                        || (rli.getRoom() == 0 && rli.getChannel() == 0)) {
                    continue;
                }
                if (getBoxType(box) == null) {
                    addBox(RakBoxType.RAK4UNKNOWN, box);
                }
                LinkCircuit subDevice = getSubDevice(box, circuit);
                if (subDevice == null) {
                    // For example, box 3 circuit 6 with no existing slot: the box is created as
                    // RAK4UNKNOWN above, switched to RAK8 here, and the slot is looked up again.
                    if (circuit > 4 && circuit <= 8) { //flip this box to a RAK8
                        setBoxType(box, RakBoxType.RAK8);
                        subDevice = getSubDevice(box, circuit);
                    }
                }

                RakCircuit rc = null;
                if (subDevice == null) {
                    rc = new RakCircuit();
                    subDevice = rc;
                }

                // Found and newly built circuits alike take box, circuit, channel and room from
                // the item, with this link as parent.
                subDevice.setBox(rli.getBox());
                subDevice.setCircuit(rli.getCircuit());
                subDevice.setChannel(rli.getChannel());
                subDevice.setRoom(rli.getRoom());
                subDevice.setParentDevice(this);
                subDevice.setTitle(null);

                // Only circuits created in this pass are added; existing ones were updated in
                // place.
                if(null != rc){
                    addSubDevice(rc);
                }
            }
        }

    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        return new EEPROMloc[]{
            new EEPROMloc(8, "Config", 1, 1).setRequireRestart(true),
            new EEPROMloc(256, "Mappings", RakLinkItem.class, getMappingsAmount()).setLoadFactoryDefault(false),
            new EEPROMloc(1008, "Name", 16, 1),};
    }


    @Override
    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getMappingsAmount() {
        return 32;//16*2;
    }

    @Override
    public int getBoxesAmount() {
        // Matches the accepted box range of 0 to 15 in processDataImport.
        return 16;
    }

    @Override
    protected int getStartMapPos() {
        return 0;
    }
}
