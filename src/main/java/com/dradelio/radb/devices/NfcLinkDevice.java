/*
 * Gives a link device NFC tag handling through a pluggable NfcFeature. The default feature created
 * in the constructor reads and writes nfcUid, setNfcFeature makes this device the feature's
 * adopter, and UID change events update nfcUid. Data queries go to the feature first, and
 * LinkDeviceImpl handles each location the feature does not claim.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.NfcAdopter;
import com.dradelio.raapi.NfcFeature;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RaStructure;

import java.beans.PropertyChangeEvent;

import javax.xml.bind.annotation.XmlTransient;

public abstract class NfcLinkDevice extends LinkDeviceImpl implements NfcAdopter {

    @XmlTransient
    private NfcFeature nfcFeature;
    protected String nfcUid;

    public NfcLinkDevice() {
        // The anonymous subclass reaches this instance's nfcUid, so the feature and the device
        // share one UID value.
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
    }

    public boolean isAssigned() {
        return nfcFeature.isAssigned();
    }

    @Override
    public boolean isDataExist(TransferLocation ee, int thepos) {
        // Returns true for any location the feature claims, whether or not the superclass holds
        // data there.
        if (nfcFeature.isNfcRelatedDataExist(ee, thepos) == false) {
            return super.isDataExist(ee, thepos);
        }

        return true;
    }

    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        RaStructure retStructure = nfcFeature.getNfcRelatedData(ee, thepos, allocateifnotexist);

        if (retStructure != null) {
            return retStructure;
        }

        return super.getData(ee, thepos, allocateifnotexist);
    }

    @Override
    public RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist) {
        // The storage-level lookup the feature uses; it skips the NFC handling in getData.
        return super.getDataRaw(ee, thepos, allocateifnotexist);
    }
}
