/*
 * Describes an NFC PIR sensor on NfcIODevice whose only EEPROM region is a device-address record
 * at 0x104. Its getData wraps the inherited lookup so that, whenever the result is that record
 * type, the RKPIR defaults from DefaultConfig are applied before it is returned. The setup text
 * explains placing the device on a hub.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxCountPir;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.rasoft.DefaultConfig;

public class RKPIR extends NfcIODevice 
{
    
    @Override
    public String getDisplayType() {return "RK-PIR";}

    @Override @JsonIgnore
    public String getSetupHelp() {
        return "<html>First ensure that the HUB/RAMPI is connected to Rasoft Pro in the communication window.<p>To begin the setup process place the device on the HUB/RAMPI as indicated.</p><p>When the device is correctly positioned a green LED will illuminate on the HUB/RAMPI.</p>";
    }

    @Override
    protected String[] getTypes() {return new String []{"RKPIR"};}
    
    
    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]{Ability.DATA_TRANSFER,Ability.NO_AUTO_NAME,Ability.NO_VIRTAUL_DEVICE, Ability.HIDDEN_ROOM, Ability.NFC, Ability.WIRELESS, Ability.WIRELESS_NO_RX,Ability.UPLOAD_AFTER_SETUP,Ability.PIR_NFC,Ability.RAKOM_DEVICE_ADDRESS};
    }

    public int getNumberOfIntputs()
    {
	return 12;
    }
    
    @Override
    public EEPROMloc[] getEPROMlocs() 
    {
        return new EEPROMloc[]{
            new EEPROMloc(0x104,"DeviceAddress",BasicNfcDeviceAddressTxCountPir.class,1,EEPROMSource.NFCReal).setUploadRequired(true).setNonVisibleData(true).setRequireRestart(false)
        };
    }

    @Override
    public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) 
    {
        // The caller's position is replaced by 0, so every call reads the first record. A null
        // result fails the instanceof test and is returned unchanged.
        RaStructure data = super.getData(ee, 0, allocateifnotexist);
        if (data instanceof BasicNfcDeviceAddressTxCountPir) {
            // Defaults are applied on every call, not just on allocation, to the object that is
            // then returned.
            DefaultConfig.rkpirDefaults((BasicNfcDeviceAddressTxCountPir) data);
        }
        return data;
    }
}
