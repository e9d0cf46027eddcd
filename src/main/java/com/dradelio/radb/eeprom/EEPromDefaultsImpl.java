/*
 * Loads EEPROM defaults from a bundled XML resource when constructed and answers queries over
 * them: the distinct device names and, for a given name, the data of the highest-versioned entry.
 * The constructor loads first and then publishes itself as the shared instance returned by
 * getDefault, so getDefault returns null until one has been built, and a later construction
 * replaces it.
 */
package com.dradelio.radb.eeprom;

import com.dradelio.raapi.EEPromDefaults;
import com.dradelio.util.Versions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.openide.util.Exceptions;

public class EEPromDefaultsImpl implements EEPromDefaults{
    private static EEPromDefaultsImpl instance=null;

    public static EEPromDefaultsImpl getDefault() {
        return instance;
    }

    /**
     * Set before the load is attempted, so a failed load is not retried and eepromList stays null.
     */
    private boolean loadedDefaults = false;
    private Lists<EEPromDefault> eepromList=null;

    public EEPromDefaultsImpl() {
        loadDefaults(this);
        instance = this;
    }

    public List<String> listAllDevices(){
        List<String> names = new ArrayList<>();
        for (EEPromDefault ee : eepromList.getValues()) {
            // Keeps first-seen order and drops repeated names; this check is case-sensitive,
            // unlike the lookup below.
            if(names.contains(ee.getName())==false)
                names.add(ee.getName());
        }
        return names;
    }

    @Override
    public byte[] getLatestEEPromForDevice(String name){
        // Starts at 0.0.0, so an entry is chosen only when Versions.greaterThan places it above
        // the best so far; names match ignoring case.
        byte[] highestVersion = new byte[]{0,0,0};

        EEPromDefault current = null;
        for (EEPromDefault ee : eepromList.getValues()) {
            if(ee.getName().equalsIgnoreCase(name)
                && Versions.greaterThan(ee.getVersion(), highestVersion)
            ){
                current = ee;
                highestVersion = ee.getVersion();
            }
        }

        if(current==null) return null;
        return current.getData();
    }

    private void loadDefaults(EEPromDefaultsImpl up) {
        if (loadedDefaults) {
            return;
        }
        loadedDefaults = true;
        try (InputStream stream = this.getClass().getResourceAsStream("/com/dradelio/radb/eeproms.xml")) {
            JAXBContext jaxbContext = JAXBContext.newInstance(Lists.class, EEPromDefault.class);
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            Object unmarshalled = unmarshaller.unmarshal(stream);
            if (unmarshalled instanceof Lists<?>) {
                eepromList = (Lists<EEPromDefault>) unmarshalled;
            }
        } catch (JAXBException | IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
