/*
 * Narrows RLED1Ch to the single RLED50 type string and display name.
 */
package com.dradelio.radb.devices;

public class RLED50 extends RLED1Ch
{
    @Override public String getDisplayType() {return "RLED50";}

    @Override protected String[] getTypes() {return new String []{"RLED50"};}
}
