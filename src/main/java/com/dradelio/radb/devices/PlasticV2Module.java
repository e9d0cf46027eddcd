/*
 * Supplies setup help from the PLASTICV2_SETUP bundle entry in html tags; a missing key fails
 * class initialisation.
 */
package com.dradelio.radb.devices;

import java.util.ResourceBundle;

public class PlasticV2Module {
    
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
    
    public static final String SETUP_STRING = "<html>"+BUNDLE.getString("PLASTICV2_SETUP")+"</html>";
    
    public String getSetupHelp() {
        return SETUP_STRING;
    }
}
