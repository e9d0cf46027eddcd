/*
 * Describes one range copied from a named source EEPROM section: a source offset, a destination
 * offset and a length.
 */
package com.dradelio.radb.devices;

public class MappedEepromMap {

    private final String srcDescription;
    private final int srcStart, destStart, length;

    public MappedEepromMap(String srcDescription, int srcStart, int destStart, int length) {
        this.srcDescription = srcDescription;
        this.srcStart = srcStart;
        this.destStart = destStart;
        this.length = length;
    }

    /**
     * Whole-section form: both offsets are 0 and the length is -1 instead of a byte count.
     */
    public MappedEepromMap(String srcDescription) {
        this.srcDescription = srcDescription;
        srcStart = 0;
        destStart = 0;
        length = -1;
    }

    public String getSrcDescription() {
        return srcDescription;
    }

    public int getSrcStart() {
        return srcStart;
    }

    public int getDestStart() {
        return destStart;
    }

    public int getLength() {
        return length;
    }

}
