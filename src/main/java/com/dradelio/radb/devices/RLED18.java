/*
 * Names an RDC300 variant, changing only its display name and type string.
 */
package com.dradelio.radb.devices;

public class RLED18 extends RDC300
{
    @Override
    public String getDisplayType() {return "RLED18-1ACI";}

    @Override
    protected String[] getTypes() {return new String []{"RLED18"};}
}
