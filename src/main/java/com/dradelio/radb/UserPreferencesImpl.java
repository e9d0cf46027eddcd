/*
 * Keeps each user's preferences in an XML file under the home directory and gives the application
 * one shared copy through getPrefs. The constructor reads the file through JAXB into the new
 * instance, then fills in defaults. Most setters and add/remove methods change a field, fire a
 * property change event for some properties, and call saveUserPreferences, which rewrites the
 * whole file from the current field values. The real-levels flag is also pushed into LevelString
 * on load, on setUseRealLevels and on setUserLevel.
 */
package com.dradelio.radb;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.LevelString;
import com.dradelio.raapi.RARecentProject;
import com.dradelio.raapi.UserLevel;
import com.dradelio.raapi.UserPreferences;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * With FIELD access, JAXB writes each non-static field not marked XmlTransient as an element under
 * the UserPreferences root. List fields become repeated elements under their XmlElement names,
 * e.g. one recentProject element per entry.
 */
@XmlRootElement(name = "UserPreferences")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserPreferencesImpl implements UserPreferences {

    /**
     * True only while loadUserPreferences is unmarshalling. It is static so the instance JAXB
     * builds, whose constructor runs during unmarshal, sees the flag and skips a second load.
     */
    private static boolean initialCreate;
    //<editor-fold defaultstate="collapsed" desc="Attributes">
    private String name;
    @XmlElement(name = "recentHouse")
    private List<Integer> recentlyUsedHouses;
    @XmlElement(name = "recentProject")
    private List<RARecentProject> recentProjects;
    private boolean showStartupScreen;
    private UserLevel userLevel;
    private File lastImportDirectory;
    @XmlElement(name = "customBridge")
    private List<String> customBridges;
    @JsonIgnore
    @XmlTransient
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
    this);
    @XmlTransient
    private static UserPreferencesImpl prefs;
    private String defaultProjectsLocation = null;
    private String defaultReportsLocation = null;
    private String defaultFirmwareLocation = null;
    private String defaultTemplatesLocation = null;
    private String defaultBackupsLocation = null;
    private Map<String, File> lastFileLocation = new HashMap<>();
    /**
     * These three Boolean fields have three states: null means never set or absent from the file,
     * and their getters read null as false.
     */
    private Boolean useRealLevels = null;
    private Boolean backgroundMode = null;
    private Boolean disableHubProtocol = null;
    //</editor-fold>

    public static UserPreferencesImpl getPrefs() {
        // The first call asks the NetBeans default Lookup for a registered UserPreferences and
        // casts it to this class. Later calls return the cached instance.
        if (prefs == null) {
            prefs = (UserPreferencesImpl) Lookup.getDefault().lookup(UserPreferences.class);
        }
        // The Lookup returns null when nothing is registered, so a fresh instance is built, which
        // loads the file through its constructor.
        if (prefs == null) {
            prefs = new UserPreferencesImpl();
        }

        return prefs;
    }

    public UserPreferencesImpl() {
        // Every construction reads the preferences file, so a new instance starts from the saved
        // values rather than from empty fields.
        loadUserPreferences(this);
    }

    private static void loadUserPreferences(UserPreferencesImpl up) {
        // The unmarshaller creates its own instance; that one must not load again
        if (initialCreate) {
            return;
        }
        InputStream inputStream = null;
        try {
            // The path call also creates the Rako and Preferences directories if needed. A missing
            // file skips the read, and only the defaults in finally apply.
            File defaultPreferencesLocation = getDefaultPreferencesLocation();
            if (defaultPreferencesLocation.exists()) {
                inputStream = new FileInputStream(
                defaultPreferencesLocation);
                // Set before unmarshal so the nested constructor call returns at once. Without it,
                // each unmarshal would construct an instance that unmarshals again, without end.
                initialCreate = true;
                JAXBContext jaxbContext = JAXBContext.newInstance(
                UserPreferencesImpl.class);
                Unmarshaller u = jaxbContext.createUnmarshaller();
                Object unmarshal = u.unmarshal(inputStream);
                // Values are copied field by field from the temporary instance into up. A field
                // left out here, such as userLevel or lastImportDirectory, keeps whatever up
                // already had.
                if (unmarshal instanceof UserPreferencesImpl) {
                    UserPreferencesImpl data = (UserPreferencesImpl) unmarshal;
                    up.name = data.name;
                    up.recentlyUsedHouses = data.recentlyUsedHouses;
                    up.recentProjects = data.recentProjects;
                    up.showStartupScreen = data.showStartupScreen;
                    up.defaultProjectsLocation = data.defaultProjectsLocation;
                    up.defaultReportsLocation = data.defaultReportsLocation;
                    up.defaultFirmwareLocation = data.defaultFirmwareLocation;
                    up.defaultTemplatesLocation = data.defaultTemplatesLocation;
                    up.defaultBackupsLocation = data.defaultBackupsLocation;
                    up.lastFileLocation = data.lastFileLocation;
                    up.useRealLevels = data.useRealLevels;
                    up.backgroundMode = data.backgroundMode;
                    up.disableHubProtocol = data.disableHubProtocol;
                    up.customBridges = data.customBridges;
                }
            }
        } catch (Throwable ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The flag is cleared whether or not loading succeeded, so later constructions load
            // normally.
            initialCreate = false;
            IOUtils.closeQuietly(inputStream);

            if (up.name == null) {
                up.name = "User";
            }
            // userLevel is never taken from the file; every load sets it to INTERMEDIATE.
            up.userLevel = UserLevel.INTERMEDIATE;

            // From here on, recentlyUsedHouses and recentProjects are non-null, and the add
            // methods rely on that.
            if (up.recentlyUsedHouses == null) {
                up.recentlyUsedHouses = new ArrayList<>();
            }
            if (up.recentProjects == null) {
                up.recentProjects = new ArrayList<>();
            }

            // Only a value read from the file is pushed. When the flag was never saved,
            // LevelString keeps its current setting.
            if (up.useRealLevels != null) {
                LevelString.setUseLevels(up.useRealLevels);
            }
        }
    }

    public void saveUserPreferences() {
        File defaultPreferencesLocation = getDefaultPreferencesLocation();
        BufferedWriter bufferedWriter = null;
        try {
            // The path call has already made the parent directories, so createNewFile has a place
            // to put the file.
            if (!defaultPreferencesLocation.exists()) {
                defaultPreferencesLocation.createNewFile();
            }

            // Opening the stream truncates the file, so a failure while marshalling can leave it
            // partly written.
            FileOutputStream fileOutputStream = new FileOutputStream(
            defaultPreferencesLocation);
            bufferedWriter = new BufferedWriter(
            new OutputStreamWriter(fileOutputStream, "UTF-8"));
            JAXBContext jaxbContext = JAXBContext.newInstance(
            UserPreferencesImpl.class);
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // Writes formatted UTF-8 XML of this whole object. JAXB and IO errors are printed
            // rather than thrown, so callers never see a failed save.
            marshaller.marshal(this, bufferedWriter);
            bufferedWriter.close();
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            IOUtils.closeQuietly(bufferedWriter);
        }

    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null. Setting the
        // same name again sends no event but still saves.
        propertyChangeSupport.firePropertyChange("PROP_NAME", oldName, name);
        saveUserPreferences();
    }

    @Override
    public List<Integer> getRecentlyUsedHouses() {
        return recentlyUsedHouses;
    }

    @Override
    public boolean isHouseRecentlyUsed(int house) {
        if (recentlyUsedHouses == null) {
            return false;
        }
        return recentlyUsedHouses.contains(house);
    }

    @Override
    public void addRecentlyUsedHouse(int house) {
        // Duplicates are ignored. The Integer is boxed and compared with equals, so house 5 is
        // added at most once.
        if (isHouseRecentlyUsed(house)) {
            return;
        }
        recentlyUsedHouses.add(house);
        // The old value is null, so the event always fires even though the list object itself is
        // the same.
        propertyChangeSupport.firePropertyChange("PROP_RECENTLYUSEDHOUSES", null,
        recentlyUsedHouses);
        saveUserPreferences();
    }

    @Override
    public List<RARecentProject> getRecentProjects() {

        // Entries whose file no longer exists on disk are removed from the stored list. The pruned
        // list is written only on the next save.
        Iterator<RARecentProject> it = recentProjects.iterator();
        while (it.hasNext()) {
            RARecentProject p = it.next();

            File f = new File(p.getFilename());
            if (!f.exists()) {
                it.remove();
            }
        }
        // Returns the live list, so callers see later changes and can change it themselves.
        return recentProjects;
    }

    @Override
    public RARecentProject findRecentProject(File location) {
        if (recentProjects == null) {
            return null;
        }

        for (RARecentProject rap : recentProjects) {
            // Paths are compared ignoring case. "C:\P\a.rak" and "c:\p\A.rak" find the same entry,
            // matching the absolute path addRecentProject stores.
            if (rap.getFilename().equalsIgnoreCase(location.getAbsolutePath())) {
                return rap;
            }
        }

        return null;
    }

    @Override
    public void addRecentProject(File location, String name) {
        if (location == null) {
            return;
        }

        // Projects under the backups location are not recorded. With backups "/home/a/Backups",
        // the location "/home/a/Backups/x.rak" returns here. The test is a plain string prefix on
        // getPath, not the absolute path.
        String backupsLocation = getDefaultBackupsLocation();
        if (backupsLocation != null) {
            if (location.getPath().startsWith(backupsLocation)) {
                return;
            }
        }

        RARecentProject frap;
        // For an existing entry, only the time is updated and the name argument is ignored. Time
        // is stored as int seconds since the epoch, e.g. 1000 ms becomes 1.
        if ((frap = findRecentProject(location)) != null) {
            frap.setLastOpened((int) (System.currentTimeMillis() / 1000));
            propertyChangeSupport.firePropertyChange("PROP_RECENTPROJECTS", null,
            frap);
        } else {
            RARecentProject rap = new RARecentProject();
            rap.setName(name);
            rap.setFilename(location.getAbsolutePath());
            rap.setLastOpened((int) (System.currentTimeMillis() / 1000));
            // New entries are appended, so the list keeps first-added order, not the most recent
            // open.
            recentProjects.add(rap);
            propertyChangeSupport.firePropertyChange("PROP_RECENTPROJECTS", null,
            rap);
        }
        saveUserPreferences();
    }

    @Override
    public boolean isShowStartupScreen() {
        return showStartupScreen;
    }

    @Override
    public void setShowStartupScreen(boolean showStartupScreen) {
        boolean oldShowStartupScreen = this.showStartupScreen;
        this.showStartupScreen = showStartupScreen;
        propertyChangeSupport.firePropertyChange("PROP_SHOWSTARTUPSCREEN",
        oldShowStartupScreen, showStartupScreen);
        saveUserPreferences();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);

    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public static File getDefaultPreferencesLocation() {
        String userHome = System.getProperty("user.home");
        // mkdir creates one level only, and its result is ignored. If user.home is "/home/a", this
        // makes "/home/a/Rako" first so that the next step can make "/home/a/Rako/Preferences".
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoPreferences = new File(userHome + "/Rako/Preferences");
        if (!rakoPreferences.exists()) {
            rakoPreferences.mkdir();
        }

        // For user.home "/home/a", the result is "/home/a/Rako/Preferences/rako.pref". The file
        // itself is not created here.
        return new File(rakoPreferences.getAbsolutePath() + "/rako.pref");
    }

    @Override
    public File getLastDirectory(String identifier) {
        // Returns null for an identifier that was never set.
        return lastFileLocation.get(identifier);
    }

    @Override
    public void setLastDirectory(String identifier, File lastDirectory) {
        lastFileLocation.put(identifier, lastDirectory);
        saveUserPreferences();
    }

    @Override
    public File getLastImportDirectory() {
        // The value stored in the map under "import" takes precedence. The field is only a
        // fallback when the map has no entry.
        File f = getLastDirectory("import");
        if (f != null) {
            return f;
        }

        return lastImportDirectory;
    }

    @Override
    public void setLastImportDirectory(File lastImportDirectory) {
        // The field is cleared and the directory is kept only in the map, so the getter returns
        // what was last passed here.
        this.lastImportDirectory = null;
        setLastDirectory("import", lastImportDirectory);
        saveUserPreferences();
    }

    @Override
    public UserLevel getUserLevel() {
        return userLevel;
    }

    @Override
    public void setUserLevel(UserLevel userLevel) {
        UserLevel oldUserLevel = this.userLevel;
        this.userLevel = userLevel;
        propertyChangeSupport.firePropertyChange("PROP_USERLEVEL", oldUserLevel, userLevel);
        saveUserPreferences();

        // Pushes the stored real-levels flag to LevelString again after the level changes. A flag
        // never set leaves LevelString as it is.
        if (useRealLevels != null) {
            LevelString.setUseLevels(useRealLevels);
        }
    }

    @Override
    public String getDefaultProjectsLocation() {
        return defaultProjectsLocation;
    }

    @Override
    public void setDefaultProjectsLocation(String defaultProjectsLocation) {
        String oldDefaultProjectsLocation = this.defaultProjectsLocation;
        this.defaultProjectsLocation = defaultProjectsLocation;
        propertyChangeSupport.firePropertyChange("PROP_DEFAULTPROJECTSLOCATION", oldDefaultProjectsLocation,
        defaultProjectsLocation);
        saveUserPreferences();
    }

    @Override
    public String getDefaultReportsLocation() {
        return defaultReportsLocation;
    }

    @Override
    public void setDefaultReportsLocation(String defaultReportsLocation) {
        String oldDefaultReportsLocation = this.defaultReportsLocation;
        this.defaultReportsLocation = defaultReportsLocation;
        propertyChangeSupport.firePropertyChange("PROP_DEFAULTREPORTSLOCATION", oldDefaultReportsLocation,
        defaultReportsLocation);
        saveUserPreferences();
    }

    @Override
    public String getDefaultFirmwareLocation() {
        return defaultFirmwareLocation;
    }

    @Override
    public void setDefaultFirmwareLocation(String defaultFirmwareLocation) {
        String oldDefaultFirmwareLocation = this.defaultFirmwareLocation;
        this.defaultFirmwareLocation = defaultFirmwareLocation;
        propertyChangeSupport.firePropertyChange("PROP_DEFAULTFIRMWARELOCATION", oldDefaultFirmwareLocation,
        defaultFirmwareLocation);
        saveUserPreferences();
    }

    @Override
    public String getDefaultTemplatesLocation() {
        return defaultTemplatesLocation;
    }

    @Override
    public void setDefaultTemplatesLocation(String defaultTemplatesLocation) {
        String oldDefaultTemplatesLocation = this.defaultTemplatesLocation;
        this.defaultTemplatesLocation = defaultTemplatesLocation;
        propertyChangeSupport.firePropertyChange("PROP_DEFAULTTEMPLATESLOCATION", oldDefaultTemplatesLocation,
        defaultTemplatesLocation);
        saveUserPreferences();
    }

    @Override
    public String getDefaultBackupsLocation() {
        return defaultBackupsLocation;
    }

    @Override
    public void setDefaultBackupsLocation(String defaultBackupsLocation) {
        String oldDefaultBackupsLocation = this.defaultBackupsLocation;
        this.defaultBackupsLocation = defaultBackupsLocation;
        propertyChangeSupport.firePropertyChange("PROP_DEFAULTBACKUPSLOCATION", oldDefaultBackupsLocation,
        defaultBackupsLocation);
        saveUserPreferences();
    }

    @Override
    public boolean isUseRealLevels() {
        if (useRealLevels == null) {
            return false;
        }
        return useRealLevels;
    }

    @Override
    public void setUseRealLevels(boolean useRealLevels) {
        Boolean oldUseRealLevels = this.useRealLevels;
        this.useRealLevels = useRealLevels;
        // A never-set flag counts as false for the event. The first call with false then compares
        // false with false and fires nothing, yet it still stores the value and saves.
        if (oldUseRealLevels == null) {
            oldUseRealLevels = false;
        }
        // The value is applied to LevelString at once, so level text changes without waiting for a
        // reload.
        propertyChangeSupport.firePropertyChange("PROP_USEREALLEVELS", oldUseRealLevels.booleanValue(), useRealLevels);
        if (this.useRealLevels != null) {
            LevelString.setUseLevels(useRealLevels);
        }
        saveUserPreferences();
    }

    @Override
    public boolean isBackgroundMode() {
        if (backgroundMode == null) {
            return false;
        }
        return backgroundMode;
    }

    @Override
    public void setBackgroundMode(Boolean backgroundMode) {
        // This takes a Boolean, so passing null returns the flag to never set, which
        // isBackgroundMode reads as false. No event is fired.
        this.backgroundMode = backgroundMode;
        saveUserPreferences();
    }

    @Override
    public boolean isDisableHubProtocol() {
        if (disableHubProtocol == null) {
            return false;
        }
        return disableHubProtocol;
    }

    @Override
    public void setDisableHubProtocol(boolean disableHubProtocol) {
        this.disableHubProtocol = disableHubProtocol;
    }

    @Override
    public List<String> getCustomBridges() {

        if (customBridges == null) {
            // Callers get a read-only view either way, so changes must go through addCustomBridge
            // and removeCustomBridge.
            return Collections.EMPTY_LIST;
        }
        return Collections.unmodifiableList(customBridges);
    }

    @Override
    public void addCustomBridge(String customBridge) {
        if (customBridges == null) {
            customBridges = new ArrayList<>();
        }
        // The list is created lazily and duplicates are ignored by equals. Adding an existing
        // bridge returns without saving.
        if (customBridges.contains(customBridge)) {
            return;
        }
        customBridges.add(customBridge);
        saveUserPreferences();
    }

    @Override
    public void removeCustomBridge(String customBridge) {
        if (customBridges == null) {
            return;
        }
        // Removes the first equal entry if there is one, and saves even when nothing was removed.
        customBridges.remove(customBridge);
        saveUserPreferences();
    }
}
