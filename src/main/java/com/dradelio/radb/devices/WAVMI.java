/*
 * Same device model as WAVFR, shown as WAVMI and reporting five inputs instead of ten.
 */
package com.dradelio.radb.devices;

public class WAVMI extends WAVFR {

    private static final long serialVersionUID = 1L;

    @Override
    public String getDisplayType() {
        return "WAVMI";
    }

    @Override
    public int getNumberOfIntputs() {
        return 5;
    }
}
