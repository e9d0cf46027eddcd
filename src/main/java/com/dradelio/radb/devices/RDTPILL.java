/*
 * Gives an RDDimmer variant its own display name and HTML setup instructions, while its type
 * strings and other behaviour are inherited.
 */
package com.dradelio.radb.devices;

public class RDTPILL extends RDDimmer {

    @Override
    public String getDisplayType() {
        return "RDT-PILL";
    }

    @Override
    public String getSetupHelp() {
        return "<html>Press and hold the small black button on side of the case.<br />Wait for led to flash and press \"Device is in setup\" then finish<br />Please note there must be a load attached and power applied";
    }
}
