/*
 * Holds a named template of raw device bytes together with a description, a Template_Type and an
 * optional linked keypad layout name. Profiles built with the argument constructors are read-only,
 * so their name, description, data and type setters throw. The no-arg constructor used for
 * deserialization leaves them editable. getData(int) adapts the bytes to a device's memory size
 * and resizes them only for types that allow it.
 */
package com.dradelio.radb;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Template_Profile;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.RaObj;
import com.dradelio.util.Raw;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "template")
@XmlAccessorType(XmlAccessType.FIELD)
public class Template_ProfileImpl extends RaObj implements Template_Profile {

    private static final long serialVersionUID = -8283441967721818690L;
    private String name;
    private String description;
    private byte[] data;
    private Template_Type type;
    /**
     * Set only by the constructors; the four-argument constructor stores an empty string.
     */
    private String linkedKeypadLayout; 

    @JsonIgnore
    @XmlTransient
    private boolean readOnly;

    public Template_ProfileImpl() {
        readOnly = false;
    }

    public Template_ProfileImpl(String name, String description, byte[] data, Template_Type type, String linkedKeypadLayout) {
        this.name = name;
        this.description = description;
        this.data = data;
        this.type = type;
        this.readOnly = true;
        this.linkedKeypadLayout = linkedKeypadLayout;
    }    
        
    public Template_ProfileImpl(String name, String description, byte[] data, Template_Type type) {
        this.name = name;
        this.description = description;
        this.data = data;
        this.type = type;
        this.readOnly = true;
        this.linkedKeypadLayout = "";
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {

        if (this.readOnly) {
            throw new IllegalArgumentException("Read Only Profile");
        }

        String oldName = this.name;
        this.name = name;
        this.propertyChangeSupport.firePropertyChange("PROP_NAME", oldName, name);
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {

        if (this.readOnly) {
            throw new IllegalArgumentException("Read Only Profile");
        }

        String oldDescription = this.description;
        this.description = description;
        this.propertyChangeSupport.firePropertyChange("PROP_DESCRIPTION", oldDescription, description);
    }

    @Override
    public byte[] getData() {
        // Returns a copy, so callers cannot alter the stored bytes.
        return data.clone();
    }

    /**
     * Returns a copy sized for the device. WICUB may always change length, and RK_MODULAR only
     * when 360 bytes are stored; any other mismatch throws ArrayStoreException. Example: 360
     * stored bytes with eepromSize 512 give 512 bytes with the last 152 zero, while eepromSize 256
     * keeps only the first 256.
     */
    public byte[] getData(int eepromSize) {
        boolean allowLengthChange = false;
        byte[] templateData;

        if (Template_Type.WICUB.equals(type)) {
            allowLengthChange = true;
        } else if (Template_Type.RK_MODULAR.equals(type) && data.length == 360) {
            // a 360-byte modular template may also be resized to the device
            allowLengthChange = true;
        }

        if (allowLengthChange && eepromSize != data.length) {
            templateData = new byte[eepromSize];
        } else if (eepromSize == data.length) {
            templateData = new byte[data.length];
        } else {
            throw new ArrayStoreException(String.format("Data length doesn't match for device: %S . Should be %d was %d", this.getClass().getSimpleName(), eepromSize, data.length));
        }

        // Copies the shorter of the two lengths, so growing pads with zeros and shrinking
        // truncates.
        System.arraycopy(data, 0, templateData, 0, Math.min(data.length, templateData.length));

        return templateData;

    }

    @Override
    public void setData(byte[] data) {

        if (this.readOnly) {
            throw new IllegalArgumentException("Read Only Profile");
        }

        byte[] oldData = this.data;
        // Stores a copy and writes a hex dump to standard output; the event carries the caller's
        // array, not the copy.
        this.data = data.clone();
        System.out.println(Raw.ByteArrayTohexString(data, data.length));
        this.propertyChangeSupport.firePropertyChange("PROP_DATA", oldData, data);
    }

    @Override
    public Template_Type getType() {
        return type;
    }

    public void setType(Template_Type type) {

        if (this.readOnly) {
            throw new IllegalArgumentException("Read Only Profile");
        }

        Template_Type oldType = this.type;
        this.type = type;
        this.propertyChangeSupport.firePropertyChange("PROP_TYPE", oldType, type);
    }

    @Override
    @JsonIgnore
    public boolean isReadOnly() {
        return readOnly;

    }

    /**
     * Has no guard, so this can also unlock a profile that was built read-only.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
    
    
    public String getLinkedKeypadLayoutName() {
            return linkedKeypadLayout;
    }

}
