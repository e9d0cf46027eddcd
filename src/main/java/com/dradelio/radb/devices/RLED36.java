/*
 * Restricts RLED3Ch to the single RLED36 type string and display name.
 */
package com.dradelio.radb.devices;

public class RLED36 extends RLED3Ch
{
    @Override public String getDisplayType() {return "RLED36";}

    @Override  protected String[] getTypes() {return new String []{"RLED36"};}
}
