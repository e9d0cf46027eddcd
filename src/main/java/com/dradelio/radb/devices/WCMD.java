/*
 * Variant of WAVFR shown as WCM-D that matches either its own wired type or the WIVFR2 type, and
 * whose input count depends on the version: nine for version 0 and eight for version 1.
 */
package com.dradelio.radb.devices;

import java.util.ResourceBundle;

public class WCMD extends WAVFR {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");

    @Override
    public String getDisplayType() {
        return "WCM-D";
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"WIRED_WCMD", "WIRED_WIVFR2"};
    }

    @Override
    public String getSetupHelp() {
        return null;
    }

    @Override
    public int getNumberOfIntputs() {
        if (versionType == 0) {
            return 9;
        } else {
            return 8;
        }
    }

}
