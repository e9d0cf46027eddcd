/*
 * Adds NFC tag handling to a keypad device by delegating UID storage, assignment checks and data
 * lookups to an NfcFeature. The default feature keeps the UID in nfcUid, and setNfcFeature makes
 * the keypad the feature's adopter and change listener. Setting the UID here also updates the
 * keypad's virtual flag. The setup help is fixed inline HTML, not a bundle string.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.NfcAdopter;
import com.dradelio.raapi.NfcFeature;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.devices.keypad.KeypadDeviceImpl;

import java.beans.PropertyChangeEvent;

import javax.xml.bind.annotation.XmlTransient;

public abstract class NfcKeypadDevice extends KeypadDeviceImpl implements NfcAdopter {

    /**
     * Excluded from JAXB binding; each constructor call creates a fresh default feature.
     */
    @XmlTransient
    private NfcFeature nfcFeature;
    protected String nfcUid;

    public NfcKeypadDevice() {
        setNfcFeature(new NfcFeatureImpl() {

            @Override
            public String getInternalNfcUid() {
                return nfcUid;
            }

            @Override
            public void setInternalNfcUid(String aNfcUid) {
                nfcUid = aNfcUid;
            }
        });
    }

    /**
     * JsonIgnore keeps this help text out of Jackson output; the HTML is returned as written and
     * is not localised.
     */
    @Override
    @JsonIgnore
    public String getSetupHelp() {
        return "<html>First ensure that the HUB/RAMPI is connected to Rasoft Pro in the communication window.<p>To begin the setup process place the device on the HUB/RAMPI as indicated.</p><p>When the device is correctly positioned a green LED will illuminate on the HUB/RAMPI.</p>";
    }

    public void setNfcFeature(NfcFeature nfcFeature) {
        this.nfcFeature = nfcFeature;
        nfcFeature.setAdopter(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("NFC_UID_CHANGED")) {
            nfcUid = (String) evt.getNewValue();
        }
    }

    public String getNfcUid() {
        return nfcFeature.getNfcUid();
    }

    public void setNfcUid(String nfcUid) {
        nfcFeature.setNfcUid(nfcUid);
        // A non-empty UID marks the keypad virtual, and null or "" clears the flag. This matches
        // the feature turning "" into null: setNfcUid("") stores null and sets virtual to false.
        setVirtual((nfcUid == null || nfcUid.isEmpty()) == false);
    }

    public boolean isAssigned() {
        return nfcFeature.isAssigned();
    }

    @Override
    public boolean isDataExist(TransferLocation ee, int thepos) {
        if (nfcFeature.isNfcRelatedDataExist(ee, thepos) == false) {
            return super.isDataExist(ee, thepos);
        }

        return true;
    }

    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        // Locations the feature claims return here; every other location falls through to the
        // KeypadDeviceImpl lookup.
        RaStructure retStructure = nfcFeature.getNfcRelatedData(ee, thepos, allocateifnotexist);

        if (retStructure != null) {
            return retStructure;
        }

        return super.getData(ee, thepos, allocateifnotexist);
    }

    @Override
    public RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        return super.getDataRaw(ee, thepos, allocateifnotexist);
    }
}
