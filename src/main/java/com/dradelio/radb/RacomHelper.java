package com.dradelio.radb;

import com.dradelio.raapi.RacomInterface;

import org.openide.util.Lookup;

/**
 * This class is a helper for getting RacomInterface.
 */
public class RacomHelper {
    private static RacomInterface cache = null;
    
    /**
     * This method gets RacomInterface.
     * 
     * @return the cached RacomInterface
     */
    public static RacomInterface get() {
        // A successful lookup is cached for good; a null result is looked up again on the next
        // call.
        if (cache == null) {
            cache = Lookup.getDefault().lookup(RacomInterface.class);
        }
        return cache;
    }
}
