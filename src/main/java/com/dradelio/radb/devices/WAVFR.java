/*
 * Models a wired input device whose stored configuration exists in two layouts, version 0 and
 * version 1, and keeps the "Mappings" data in the byte layout of the current version. A CAN
 * acknowledgement chooses the version from the reported type and subtype. setVersionType then
 * converts stored mappings between 24 records of 20 bytes (480 in all) and 24 records of 16 bytes
 * (384 in all). setData also converts any incoming block whose size matches the other layout.
 * getEPROMlocs, getCapabilities and getCanType all switch on versionType, so what they return
 * changes as soon as the version changes.
 */
package com.dradelio.radb.devices;

import com.dradelio.action.RActionAk;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.DeviceVersionType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.Template_Profile;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.VariableInputDevice;
import com.dradelio.raapi.structures.NfcDeviceAddressAlt;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.WAVFRStructure;
import com.dradelio.raapi.structures.WAVFRStructure2;

import java.nio.ByteBuffer;

import org.openide.util.Lookup;

public class WAVFR extends NfcIODevice implements DeviceVersionType, VariableInputDevice {
    private static final long serialVersionUID = 1L;
    /**
     * 0 selects the 20-byte record layout and 1 the 16-byte one; the start value comes from
     * getDefaultVersion, which a subclass can override, and it is set before the constructor body
     * runs.
     */
    protected int versionType = getDefaultVersion();
    public WAVFR() {
        Templates templateManager = Lookup.getDefault().lookup(Templates.class);
        // Preloads mapping data from the template of that name when one exists. Index 2 of
        // getEPROMlocs is the Mappings location in both layouts, and setData converts the template
        // bytes if their size matches the other layout.
        Template_Profile byName = templateManager.getByName(Template_Type.WAVFR, "Local Room Scenes");
        if (byName != null) {
            setData(getEPROMlocs()[2], byName.getData());
        }
    }

    protected int getDefaultVersion() {
        return 0;
    }

    public int getNumberOfIntputs() {
        return 10;
    }

    @Override
    public String getDisplayType() {
        return "WAVFR";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WIVFR", "WIRED_WIVFR2"};
    }

    /**
     * Any type and subtype pair other than these two leaves the version unchanged.
     */
    public void receiveCanAcknowlege(RActionAk ak) {
        if (ak.getDevType() == CanType.WIRED_WIVFR.getType() && ak.getDevSubType() == CanType.WIRED_WIVFR.getSubType()) {
            setVersionType(0);
        } else if (ak.getDevType() == CanType.WIRED_WIVFR2.getType()
                && ak.getDevSubType() == CanType.WIRED_WIVFR2.getSubType()) {
            setVersionType(1);
        }

    }

    /**
     * Splits the 480 input bytes into 24 old records, copies each flag and the outputs into a
     * fresh 16-byte record, and appends the results in order to give 384 bytes; any other input
     * length throws before anything is built.
     */
    protected byte[] convertOldToNew(byte[] oldData) {
        if (oldData.length != 20 * 24) {
            throw new IllegalArgumentException("Old Data Format must be " + 20 * 24 + " bytes");
        }
        ByteBuffer bb = ByteBuffer.allocate(16 * 24);
        for (int c = 0; c < 24; c++) {
            WAVFRStructure wavOld = new WAVFRStructure();
            wavOld.setData(new byte[20]);
            System.arraycopy(oldData, c * 20, wavOld.getData(), 0, 20);
            WAVFRStructure2 newData = new WAVFRStructure2();
            newData.setData(new byte[16]);
            newData.setActive(wavOld.isActive());
            newData.setDeleted(wavOld.isDeleted());
            newData.setInputLength(wavOld.getInputLength());
            newData.setInputShorterThan(wavOld.isInputShorterThan());
            newData.setMaskEnabled(wavOld.isMaskEnabled());
            newData.setNoPrev(wavOld.isNoPrev());
            //TODO this new feature is only set to off
            newData.setOnlyOnIfOff(false);
            //TODO this new feature is only set to off
            newData.setOrMode(false);
            newData.setOutputs(wavOld.getOutputs());
            newData.setSendStopOnRelease(wavOld.isSendStopOnRelease());
            newData.setTriggerOnRelease(wavOld.isTriggerOnRelease());
            // Action bytes sit four positions further along in the old record, so new byte i is
            // read from old byte i + 4; for example the last new byte, 15, takes old byte 19.
            int actionStart = newData.getActionStart();
            for (int i = actionStart; i < 16; i++) {
                newData.setByte(i, wavOld.getData()[i + 4]);
            }
            bb.put(newData.getData());
        }
        return bb.array();
    }

    /**
     * Reverse of convertOldToNew: 384 bytes in, 480 out, record by record; the or-mode and
     * only-on-if-off settings have no field in the old record and are dropped.
     */
    protected byte[] convertNewToOld(byte[] newData) {
        if (newData.length != 16 * 24) {
            throw new IllegalArgumentException("Old Data Format must be " + 16 * 24 + " bytes");
        }
        ByteBuffer bb = ByteBuffer.allocate(20 * 24);
        for (int c = 0; c < 24; c++) {
            WAVFRStructure2 newRecord = new WAVFRStructure2();
            newRecord.setData(new byte[16]);
            System.arraycopy(newData, c * 16, newRecord.getData(), 0, 16);
            WAVFRStructure oldRecord = new WAVFRStructure();
            oldRecord.setData(new byte[20]);
            oldRecord.setActive(newRecord.isActive());
            oldRecord.setDeleted(newRecord.isDeleted());
            oldRecord.setInputLength(newRecord.getInputLength());
            oldRecord.setInputShorterThan(newRecord.isInputShorterThan());
            oldRecord.setMaskEnabled(newRecord.isMaskEnabled());
            oldRecord.setNoPrev(newRecord.isNoPrev());
            oldRecord.setOutputs(newRecord.getOutputs());
            oldRecord.setSendStopOnRelease(newRecord.isSendStopOnRelease());
            oldRecord.setTriggerOnRelease(newRecord.isTriggerOnRelease());
            // Old byte i is read from new byte i - 4, so old byte 19 takes new byte 15.
            int actionStart = oldRecord.getActionStart();
            for (int i = actionStart; i < 20; i++) {
                oldRecord.setByte(i, newRecord.getData()[i - 4]);
            }
            bb.put(oldRecord.getData());
        }
        return bb.array();
    }

    /**
     * Switches between layouts 0 and 1 and rejects any other value. Stored mappings are read
     * without a size check and converted only when they exist and are not already the target size.
     * versionType is updated before setData, so the re-fetched Mappings location describes the new
     * record type and setData does not convert the block a second time. Asking for the current
     * version does nothing.
     */
    public void setVersionType(Integer type) {
        if (type != 1 && type != 0) {
            throw new IllegalArgumentException("Device Version must be 1 or 0");
        }
        TransferLocation mappingsEep = getEPROMloc("Mappings");
        byte[] internalData = getDataInternalNoSizeCheck(mappingsEep);
        // Example: a version 0 device holding 480 bytes that is asked for version 1 stores the
        // 384-byte converted block and becomes version 1.
        if (versionType == 0 && type == 1) {
            if (internalData != null && internalData.length != 384) {
                byte[] convertedData = convertOldToNew(internalData);
                versionType = 1;
                setData(getEPROMloc("Mappings"), convertedData);
            } else {
                versionType = 1;
            }
        } else if (versionType == 1 && type == 0) {
            if (internalData != null && internalData.length != 480) {
                byte[] convertedData = convertNewToOld(internalData);
                versionType = 0;
                setData(getEPROMloc("Mappings"), convertedData);
            } else {
                versionType = 0;
            }
        }
    }

    public Integer getVersionType() {
        return versionType;
    }

    @Override
    public final String getFactoryEEPromName() {
        return "wavfr";
    }

    @Override
    public String getSetupHelp() {
        return "Press and hold the small button on the top right of the main board until the LED starts to flash.";
    }

    @Override
    public Ability[] getCapabilities() {
        // Version 1 adds status reading, NFC and the only-if-lights-are-off option to the version
        // 0 list.
        if (versionType == 1) {
            return new Ability[]{Ability.DATA_TRANSFER, Ability.CONTACT_MAPPING, Ability.WIRED,
                                 Ability.CAN_RD_STATUS, Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE,
                                 Ability.NO_AUTO_NAME, Ability.LOCAL_PREVIOUS_ROOM, Ability.NFC,
                                 Ability.ONLY_IF_LIGHTS_ARE_OFF};
        } else {
            return new Ability[]{Ability.DATA_TRANSFER, Ability.CONTACT_MAPPING, Ability.WIRED,
                                 Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE, Ability.NO_AUTO_NAME,
                                 Ability.LOCAL_PREVIOUS_ROOM};
        }

    }

    @Override
    public EEPROMloc[] getEPROMlocs() {
        // Version 1 moves Enables and Inverts two addresses up, uses the 16-byte mapping record
        // and adds the NFC-sourced DeviceAddress at 0x01; null is returned only if versionType
        // holds neither 0 nor 1.
        if (versionType == 0) {
            return new EEPROMloc[]{new EEPROMloc(0x7, "Enables", 2, 1).setNonVisibleData(true),
                                   new EEPROMloc(0x9, "Inverts", 2, 1),
                                   new EEPROMloc(0x100, "Mappings", WAVFRStructure.class, 24),
                                   new EEPROMloc(0x3f0, "Name", 16, 1)};
        } else if (versionType == 1) {
            return new EEPROMloc[]{new EEPROMloc(0x9, "Enables", 2, 1).setNonVisibleData(true),
                                   new EEPROMloc(0xB, "Inverts", 2, 1),
                                   new EEPROMloc(0x100, "Mappings", WAVFRStructure2.class, 24).setRequireRestart(
                false),
                                   new EEPROMloc(0x3f0, "Name", 16, 1),
                                   new EEPROMloc(0x01, "DeviceAddress", NfcDeviceAddressAlt.class, 1,
                                                 EEPROMSource.NFCReal).setNonVisibleData(true)
            };
        }
        return null;
    }

    @Override
    public CanType getCanType() {
        if (versionType == 1) {
            return CanType.WIRED_WIVFR2;
        } else {
            return CanType.WIRED_WIVFR;
        }
    }

    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        // Reading position 0 or below stores the defaults first when nothing is stored: every input
        // enabled (0xFF 0xFF) for Enables, none inverted for Inverts.
        if (thepos <= 0 && ee.getDescription().equals("Enables") && !isDataExist(ee, 0)) {
            super.setData(ee, new byte[]{-1, -1});
        }
        if (thepos <= 0 && ee.getDescription().equals("Inverts") && !isDataExist(ee, 0)) {
            super.setData(ee, new byte[]{0, 0});
        }
        return super.getData(ee, thepos, allocateifnotexist);
    }

    /**
     * A block exactly the size of the other layout's full mapping table is converted and stored
     * under Mappings, whatever location was passed; for example a version 0 device given 384 bytes
     * stores 480 converted bytes. Null data and any other length go unchanged to the given
     * location.
     */
    @Override
    public void setData(TransferLocation eep, byte[] data) {
        if (data != null) {
            if (versionType == 0 && data.length == 384) {
                TransferLocation mappingsEep = getEPROMloc("Mappings");
                super.setData(mappingsEep, convertNewToOld(data));
                return;
            } else if (versionType == 1 && data.length == 480) {
                TransferLocation mappingsEep = getEPROMloc("Mappings");
                super.setData(mappingsEep, convertOldToNew(data));
                return;
            }
        }
        super.setData(eep, data);
    }

}
