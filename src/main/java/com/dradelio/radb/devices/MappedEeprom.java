/*
 * Holds one EEPROM location together with the list of real locations that back it, as given to the
 * constructor.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.EEPROMloc;

public class MappedEeprom {

    private final EEPROMloc fakeLocation;
    private final MappedEepromMap[] realLocations;

    /**
     * The varargs array is kept as passed, so an empty call gives an empty array.
     */
    public MappedEeprom(EEPROMloc fakeLocation, MappedEepromMap... realLocations) {
        this.fakeLocation = fakeLocation;
        this.realLocations = realLocations;
    }

    public EEPROMloc getFakeLocation() {
        return fakeLocation;
    }

    public MappedEepromMap[] getRealLocations() {
        return realLocations;
    }

}
