/*
 * Subclasses RLED18 only to give another model its own display name and type string.
 */
package com.dradelio.radb.devices;

public class RLED18CC1 extends RLED18
{
    @Override
    public String getDisplayType() {return "RLED18-CC1";}

    @Override
    protected String[] getTypes() {return new String []{"RLED18-CC1"};}
}
