/*
 * Holds a description with an EEP name and position, marshalled to XML field by field; only the
 * description can change after construction.
 */
package com.dradelio.radb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class EepDescription {
    private String eepName;
    private int position;
    private String description;

    /**
     * Leaves every field unset and position 0; JAXB needs a no-argument constructor to unmarshal.
     */
    @Deprecated
    public EepDescription() {
    }
    
    /**
     * Takes the description first, then name and position, unlike the field order.
     */
    public EepDescription(String description, String eepName, int position) {
        this.eepName = eepName;
        this.position = position;
        this.description = description;
    }

    /**
     * @return the eepName
     */
    public String getEepName() {
        return eepName;
    }

    /**
     * @return the position
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
