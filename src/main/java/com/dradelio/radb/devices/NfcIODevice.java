/*
 * Gives a generic device NFC tag handling by routing each NFC call to a pluggable NfcFeature. The
 * constructor installs a default feature whose UID accessors read and write this object's nfcUid
 * field. setNfcFeature makes the device the feature's adopter, so UID changes come back through
 * propertyChange. Data lookups ask the feature first and use the DeviceImpl behaviour only when
 * the feature returns nothing for the location.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.NfcAdopter;
import com.dradelio.raapi.NfcFeature;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;

import java.beans.PropertyChangeEvent;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A device whose NFC-related behaviour is delegated to an {@link NfcFeature}.
 */
public abstract class NfcIODevice extends DeviceImpl implements NfcAdopter {

    /**
     * Excluded from JAXB binding; the tag UID itself sits in nfcUid.
     */
    @XmlTransient
    private NfcFeature nfcFeature;
    protected String nfcUid;

    public NfcIODevice() {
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

    public void setNfcFeature(NfcFeature nfcFeature) {
        this.nfcFeature = nfcFeature;
        // With NfcFeatureImpl this also registers the device as a listener for the feature's UID
        // change events.
        nfcFeature.setAdopter(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Keeps nfcUid in step when a feature holds its own copy of the UID; with the default
        // feature the value is already written by setInternalNfcUid.
        if (evt.getPropertyName().equals("NFC_UID_CHANGED")) {
            nfcUid = (String) evt.getNewValue();
        }
    }

    public String getNfcUid() {
        return nfcFeature.getNfcUid();
    }

    public void setNfcUid(String nfcUid) {
        nfcFeature.setNfcUid(nfcUid);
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
        // With NfcFeatureImpl this is non-null only for the DeviceAddress and RasoftData locations
        // at position zero or below.
        RaStructure retStructure = nfcFeature.getNfcRelatedData(ee, thepos, allocateifnotexist);

        if (retStructure != null) {
            return retStructure;
        }

        return super.getData(ee, thepos, allocateifnotexist);
    }

    @Override
    public RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        // The feature fetches the stored structure through this before filling it, which bypasses
        // the NFC handling in getData.
        return super.getDataRaw(ee, thepos, allocateifnotexist);
    }
}
