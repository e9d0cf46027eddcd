/*
 * Holds one EEPROM default as a JAXB root element: a device name, a version byte array and the
 * data bytes, with plain getters and setters that store the arrays as given.
 */
package com.dradelio.radb.eeprom;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "EEPromDefault")
public class EEPromDefault {
    private String name;
    private byte[] version;
    private byte[] data;

    public String getName(){
        return name;
    }

    public byte[] getData(){
        return data;
    }

    public byte[] getVersion(){
        return version;
    }
    
    public void setName(String name){
        this.name = name;
    }

    public void setVersion(byte[] version){
        this.version = version;
    }
    
    public void setData(byte[] data){
        this.data = data;
    }
}
