/*
 * Builds an HTML setup prompt once, when the class loads: a centred image from the classpath
 * followed by setup instructions. It also loads the resource bundle at that time.
 */
package com.dradelio.radb.devices;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

public class BlueModule {
    private static final long serialVersionUID = 1L;
    public static final String setupString;
    
    private static final ResourceBundle BUNDLE;
    static {
        String setup = null;
        try {
            URI imageUri = BlueModule.class.getResource("/com/dradelio/radb/bluemodule.gif").toURI();
            String image = imageUri.toString();
            setup = "<html><div align=\"center\"><img src=\"" + image + "\"></div><br /><br />Hold Magnet against case and wait for blue light to flash<br /> then press Finish</html>";
        } catch (URISyntaxException ex) {
            setup = "Failed to load setup string: " + ex.getReason();
            Exceptions.printStackTrace(ex);
        }

        // The field is assigned once after the try block, so the final field gets a value on both
        // paths.
        setupString = setup;
        BUNDLE = ResourceBundle.getBundle("com/dradelio/radb/Bundle");
     }
}
