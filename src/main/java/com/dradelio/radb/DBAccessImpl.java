/*
 * Holds the one open project as a house object plus its file location and name, and routes
 * loading, saving, recovery and device lookups through that shared state. Project files are
 * gzip-compressed XML read with JAXB. The JAXB class list is built once from fixed model classes
 * plus every Device type found in the global lookup. Writes go through an inner saver that reads
 * this object's live house, location and name. Loading resets the state, reads and version-checks
 * the house, installs it, renames it after the file and then notifies project listeners. Files
 * inside the backups folder are refused on save until a copy is saved elsewhere.
 */
package com.dradelio.radb;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Channel;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.House;
import com.dradelio.raapi.KeypadLayoutsMap;
import com.dradelio.raapi.RacomInterface;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.RoomChanneList;
import com.dradelio.raapi.RoomChannelBasic;
import com.dradelio.raapi.TransferItem;
import com.dradelio.raapi.TransferItemBasic;
import com.dradelio.raapi.events.REventProject;
import com.dradelio.radb.devices.DeviceImpl;
import com.dradelio.radb.devices.FixXMLInputStream;
import com.dradelio.radb.devices.keypad.KeypadColImpl;
import com.dradelio.radb.devices.keypad.KeypadCompImpl;
import com.dradelio.rasoft.TopComponentExtras;
import com.dradelio.rmessages.RMessagePopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBAccessImpl implements DBAccess {

    /**
     * The loaded house; null means no project is open, and then getDevices and getKeypadLayoutsMap
     * return null and checkLoaded returns false.
     */
    private HouseImpl primaryHouse = null;
    /**
     * Absolute path that saveHouePrimary writes to; set by newProject, importProject and loading,
     * and cleared by unLoad.
     */
    private String saveLocation;
    /**
     * Shared by every instance and filled lazily on first read or save, then kept, so Device types
     * added to the lookup afterwards are not bound.
     */
    private  static Class[] classes=null;
    /**
     * Anonymous saver wired to this object's fields, so at save time it sees the current house,
     * location and name rather than copies taken at construction.
     */
    private final DbSaver saver = new DbSaver(30000) {

        @Override
        House getPrimaryHouse() {
            return primaryHouse;
        }

        @Override
        String getSaveLocation() {
            return saveLocation;
        }

        @Override
        String getProjectName() {
            return projectName;
        }

        @Override
        File getBackupLocation() {
            return getDefaultBackupsLocation();
        }

        @Override
        Class[] updateClasses() {
            if(classes==null){
                classes=checkClasses();
            }
            return classes;
        }

    };
    /**
     * Name recorded in recent projects and handed to the saver; for loaded files it is the file
     * name without its extension.
     */
    private String projectName;
    

    public String getSaveLocation() {
        return saveLocation;
    }

    /**
     * Returns the DBAccess registered in the global lookup cast to this class; the cast fails if a
     * different implementation is registered.
     */
    public static DBAccessImpl getDBA() {

        return (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
    }

    public void requestSave() {
        saveHouePrimary();
    }

    /**
     * Converts an older database file into a new project file named after projectName in
     * saveDirectory, installs the result, records it as recent, clears two named windows and
     * writes the file at once.
     */
    public void importProject(File oldMDB, File saveDirectory, String projectName) throws IOException {
        // The previous house is dropped without being saved, unlike newProject which goes through
        // unLoad.
        primaryHouse = null;
        this.projectName = projectName;
        File f = new File(saveDirectory, projectName + ".rako");

        saveLocation = f.getAbsolutePath();

        newHouePrimary(ClassicRasoftImport.processFile(oldMDB, f));

        UserPreferencesImpl.getPrefs().addRecentProject(f, projectName);

        // Each window found is cast to TopComponentExtras, so a window with this id that does not
        // implement it throws ClassCastException.
        TopComponent topComponent = WindowManager.getDefault().findTopComponent("HVTopComponent");
        if (topComponent != null) {
            ((TopComponentExtras) topComponent).clearData();
        }
        topComponent = WindowManager.getDefault().findTopComponent("DVTopComponent");
        if (topComponent != null) {
            ((TopComponentExtras) topComponent).clearData();
        }

        //Force first save
        saveHouePrimary();
    }

    /**
     * Saves and closes any open project through unLoad, then starts an empty house stamped with
     * the current file version; nothing is written until the first save.
     */
    public void newProject(File fo, String projectName) {
        unLoad();
        this.projectName = projectName;
        primaryHouse = new HouseImpl();
        primaryHouse.setFileVersion(HouseImpl.CURRENT_VERSION);
        File f = new File(fo, projectName + ".rako");
        saveLocation = f.getAbsolutePath();
    }

    /**
     * A null or empty directory means the default projects folder, e.g. name "Flat" with no
     * directory gives <projects folder>/Flat.rako. Loading then goes through the backup-folder
     * prompt.
     */
    public boolean loadProject(String projectName, String projectDirectory) throws IOException {
        File dsl = getDefaultProjectsLocation();

        String loc;
        if (projectDirectory == null || projectDirectory.isEmpty()) {
            loc = dsl.getAbsolutePath() + "/" + projectName + ".rako";
        } else {
            loc = projectDirectory + "/" + projectName + ".rako";
        }

        File file = new File(loc);
        return loadProjectFile(file);
    }

    /**
     * Returns null when the root element is not a House or when parsing fails, since JAXB and XML
     * stream errors are only printed; plain I/O errors propagate to the caller.
     */
    public House readHouse(File fileName) throws IOException {
        House house = null;
        // Fills the static class list before the JAXB context is built from it.
        saver.updateClasses();
        
        try (InputStream in = new FileInputStream(fileName);
                GZIPInputStream gzin = new GZIPInputStream(in);
                FixXMLInputStream fis = new FixXMLInputStream(gzin)) {

            JAXBContext jaxbContext = JAXBContext.newInstance(classes);
            Unmarshaller u = jaxbContext.createUnmarshaller();

            // Parse without DTDs or external entities
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(fis);
            Object unmarshal = u.unmarshal(xsr);

            if (!(unmarshal instanceof House)) {
                return null;
            }

            house = (House) unmarshal;
        } catch (JAXBException | XMLStreamException ex) {
            Exceptions.printStackTrace(ex);
        }

        return house;
    }

    /**
     * Asks for confirmation when the path starts with the backups folder path; cancelling throws
     * IOException("User cancelled"), so callers treat it as a failed load.
     */
    public boolean loadProjectFile(File projectFile) throws IOException {

        String loadPath = projectFile.getAbsolutePath();
        File backups = getDefaultBackupsLocation();
        if (backups != null && loadPath.startsWith(backups.toString())) {
            int answer = RMessagePopup.showConfirmDialog(null, "Warning: You have opened a backup file. It will not save yet.\nIt is recommend to File->Save A Copy", "Backup open", JOptionPane.OK_CANCEL_OPTION);
            if (answer != JOptionPane.OK_OPTION) {
                throw new IOException("User cancelled");
            }
        }
        return loadProjectNoCheck(projectFile);
    }

    /**
     * Name and house are cleared first, so a load that fails leaves no project open.
     */
    private boolean loadProjectNoCheck(File projectFile) throws IOException {
        projectName = null;
        primaryHouse = null;
        // A newly created file is empty, so the gzip reader in readHouse fails on it with an
        // IOException.
        if (!projectFile.exists()) {
            projectFile.createNewFile();
        }

        HouseImpl house = (HouseImpl) readHouse(projectFile);
        if (house == null) {
            return false;
        }

        Integer fileVersion = house.getFileVersion();
        // Only files from a newer format version are refused; older or unversioned files are
        // accepted and stamped with the current version, so the next save upgrades them.
        if (fileVersion != null && fileVersion > HouseImpl.CURRENT_VERSION) { //Rasoft can not deal with files from the future
            throw new IOException("The project file is too new please upgrade Rasoft");
        }
        house.setFileVersion(HouseImpl.CURRENT_VERSION);

        // The title is reset from the file name, e.g. Kitchen.rako gives the title "Kitchen"
        // whatever title was stored inside.
        String name = extractProjectName(projectFile);

        newHouePrimary(house);
        primaryHouse.setTitle(name);

        projectName = primaryHouse.getTitle();
        saveLocation = projectFile.getAbsolutePath();

        if (primaryHouse == null) {
            return false;
        }

        UserPreferencesImpl.getPrefs().addRecentProject(projectFile, primaryHouse.getTitle());

        // Listeners run in turn; an exception from one is logged and does not stop the rest or
        // fail the load.
        Collection<? extends REventProject> projectEventListeners = Lookup.getDefault().lookupAll(REventProject.class);
        for (REventProject e : projectEventListeners) {
            try {
                e.projectLoaded(primaryHouse);
            } catch (Exception ex) {
                LOG.error("EventProject failed", ex);
            }
        }

        InstanceContent content = new InstanceContent();
        content.add(primaryHouse);

        // The house id is recorded as recently used only when one is set.
        if (primaryHouse.getHouseId()
                != null) {
            UserPreferencesImpl.getPrefs().addRecentlyUsedHouse(primaryHouse.getHouseId()
            );
        }

        return true;
    }

    public boolean checkLoaded() {
        return primaryHouse != null;
    }

    @Override
    public HouseImpl getHouse() {
        return primaryHouse;
    }

    /**
     * The house must be a HouseImpl or the cast throws. When a communications interface is
     * available, the house id and extended id are pushed to it, and a failure there does not stop
     * the install.
     */
    public void newHouePrimary(House house) {
        primaryHouse = (HouseImpl) house;

        RacomInterface racom = RacomHelper.get();
        if (racom != null) {
            try {
                racom.updateHouseNumber(house.getHouseId(), house.getExtendedHouseId());
            } catch (IOException ex) {
                // Failure to update the house number is ignored
            }
        }
    }

    /**
     * Throws if nothing is loaded or no location is set. Returns null, without writing, if the
     * file cannot be created or written or lies in the backups folder. The empty file is created
     * before that folder check.
     */
    public File saveHouePrimary() {
        if (primaryHouse == null) {
            throw new IllegalArgumentException("Primary house can not be null");
        }
        if (saveLocation == null) {
            throw new IllegalArgumentException("Save location can not be null");
        }

        File file = new File(saveLocation);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return null;
            }
        }

        File backups = getDefaultBackupsLocation();

        // Refusing here keeps backup files unchanged. The empty file created above is left in
        // place.
        if (backups != null && saveLocation.startsWith(backups.toString())) {
            RMessagePopup.showMessageDialog(null, "Note: The project didn't save as it's located in the backup folder");
            return null;

        }
        // Writing is delegated to the saver; on a false result the file is not added to recent
        // projects.
        if (!saver.saveHouePrimary(file)) {
            return null;
        }

        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        prefs.addRecentProject(file, projectName);
        return file;
    }



    /**
     * Saves an open house before clearing it, then deletes the recovery file so a clean close
     * leaves nothing for checkFailedToSaveProject. Unlike loading, a listener exception here is
     * not caught and stops the remaining listeners.
     */
    public void unLoad() {
        if (primaryHouse != null) {
            saveHouePrimary();
        }
        primaryHouse = null;
        saveLocation = null;
        try {
            saver.deleteRecoveryFile();
        } catch (Exception ex) {
            LOG.error("Recovery file failed to delete", ex);
        }

        Collection<? extends REventProject> projectEventListeners = Lookup.getDefault().lookupAll(REventProject.class);
        for (REventProject e : projectEventListeners) {
            e.projectClosed();
        }
    }

    /**
     * Called to recover from a save that did not finish. The recovery file is deleted before
     * prompting, so the question is asked only once. If the user agrees, the current file is
     * copied to a new backup, the newest backup for that title is loaded, and the house is saved
     * back to the original path under the original file's name.
     */
    public void checkFailedToSaveProject() {
        RecoveryInformation recoveryInfo = saver.getRecoveryInformation();
        if (recoveryInfo == null) {
            LOG.info("Recovery: No recovery required");
            return;
        }

        saver.deleteRecoveryFile();

        File backup = saver.findBackup(recoveryInfo.getProjectTitle());
        if (backup == null) {
            LOG.info("Recovery: Backup file not found");
            return;
        }

        String originalFileLocation = recoveryInfo.getOriginalFileLocation();
        File existingFile = new File(originalFileLocation);

        if (!existingFile.isFile()) {
            LOG.info("Recovery: Exisiting location missing");
            //TODO: Recreate the file from the backup.
        }
        int answer = RMessagePopup.showConfirmDialog(null, "The following project was not saved successfully\n'" + recoveryInfo.getProjectTitle() + "'\nWould you like to open the backup?", "Restore backup?", JOptionPane.YES_NO_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            //create a new file to store the original
            try {
                File backupFile = saver.createNewBackupFile();
                // The third argument keeps the file's date on the copy; a failed copy is only
                // logged and recovery goes on.
                FileUtils.copyFile(existingFile, backupFile, true);
            } catch (IOException ex) {
                LOG.info("Recovery: Failed to backup existing file");
            }
            try {
                // Loads without the backup-folder prompt. A false result is turned into an
                // IOException so both failures show the same message.
                if (!loadProjectNoCheck(backup)) {
                    throw new IOException("The backup holds no project");
                }
            } catch (IOException ex) {
                RMessagePopup.showMessageDialog(null, "Error: The backup failed to load");
                LOG.error("Backup failed to load", ex);
                return;
            }
            //Assign it back to the original location
            saveLocation = existingFile.getAbsolutePath();
            String name = extractProjectName(existingFile);
            primaryHouse.setTitle(name);

            projectName = primaryHouse.getTitle();
            saveHouePrimary();

        }
    }

    /**
     * Loads a backup without the folder prompt and warns the user; saveLocation stays inside the
     * backups folder, so saves are refused until a copy is saved elsewhere.
     */
    private void openLatestFailedToSave(File backup) {
        if (!backup.isFile()) {
            RMessagePopup.showMessageDialog(null, "Error: The backup file is now missing.");
            return;

        }
        try {
            if (!loadProjectNoCheck(backup)) {
                throw new IOException("The backup holds no project");
            }
        } catch (IOException ex) {
            RMessagePopup.showMessageDialog(null, "Error: The backup failed to load");
            LOG.error("Backup failed to load", ex);
            return;
        }
        RMessagePopup.showMessageDialog(null, "You have opened a backup file. It will not save yet.\nIt is recommend to File->Save A Copy");

    }

    public void persist(final Object newroom) {

    }

    /**
     * Returns the house's own device list cast to List<Device>, or null when no project is open.
     */
    @Override
    public List<Device> getDevices() {
        if (!checkLoaded()) {
            return null;
        }

        return (List<Device>) primaryHouse.getDevices();
    }

    /**
     * When toDelete is a DeviceImpl, toReplace's data is copied into it before the house swaps the
     * two; returns false only when no project is open.
     */
    public boolean replaceDevice(Device toDelete, Device toReplace) {
        if (primaryHouse == null) {
            return false;
        }

        if (toDelete instanceof DeviceImpl) {
            toDelete.copy(toReplace);
        }
        primaryHouse.replaceDevice(toDelete, toReplace);

        return true;
    }

    /**
     * The device's channel is looked up before removal and its device reference is then cleared.
     * Needs an open project, since the house is used without a null check.
     */
    public boolean deleteDevice(Device device) {

        Channel channel = null;
        if (device.getRoom() != null && device.getChannel() != null) {
            Room room = primaryHouse.findRoomForId(device.getRoom());
            if (room != null) {
                channel = room.getChannelByID(device.getChannel());
            }
        }

        primaryHouse.removeDevice(device);

        if (channel != null) {
            channel.setDevice(null);
        }
        return true;
    }

    public Object merge(Object obj) {
        return obj;
    }

    public void saveOrUpdate(Object obj) {
    }

    /**
     * When the current location is in the backups folder, the copy becomes the working file: its
     * path, its name without the extension and the matching title replace the current ones, so
     * later saves go to it. A failed write changes nothing.
     */
    public void saveCopy(File file) {

        if (!saver.saveHouePrimary(file)) {
            return;
        }
        File backups = getDefaultBackupsLocation();
        if (backups != null && saveLocation.startsWith(backups.toString())) {
            RMessagePopup.showMessageDialog(null, "This copy is now the primary file.\nThe file will now save.");
        
            saveLocation = file.getAbsolutePath();
            projectName = file.getName();
            projectName = projectName.replace(".rako", "");
            primaryHouse.setTitle(projectName);
        }
        
    }

 
    /**
     * Uses the preference path when set, otherwise a projects folder under the user's home,
     * creating it and its parent if missing. Returns null when preferences are unavailable.
     */
    public File getDefaultProjectsLocation() {
        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        if (prefs == null) {
            return null;
        }

        String defaultProjectLocation = prefs.getDefaultProjectsLocation();

        if (defaultProjectLocation != null) {
            return new File(defaultProjectLocation);
        }

        String userHome = System.getProperty("user.home");
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoProjects = new File(userHome + "/Rako/Projects");
        if (!rakoProjects.exists()) {
            rakoProjects.mkdir();
        }
        return rakoProjects;
    }

    /**
     * Same rule as getDefaultProjectsLocation, for the reports folder.
     */
    public File getDefaultReportsLocation() {
        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        if (prefs == null) {
            return null;
        }

        String defaultLocation = prefs.getDefaultReportsLocation();

        if (defaultLocation != null) {
            return new File(defaultLocation);
        }

        String userHome = System.getProperty("user.home");
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoReports = new File(userHome + "/Rako/Reports");
        if (!rakoReports.exists()) {
            rakoReports.mkdir();
        }
        return rakoReports;
    }

    /**
     * Same rule as getDefaultProjectsLocation, for the firmware folder.
     */
    public File getDefaultFirmwareLocation() {
        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        if (prefs == null) {
            return null;
        }

        String defaultLocation = prefs.getDefaultFirmwareLocation();

        if (defaultLocation != null) {
            return new File(defaultLocation);
        }

        String userHome = System.getProperty("user.home");
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoFirmware = new File(userHome + "/Rako/Firmware");
        if (!rakoFirmware.exists()) {
            rakoFirmware.mkdir();
        }
        return rakoFirmware;
    }

    /**
     * Same rule for the backups folder; a null result turns off every backup-folder check in
     * loading and saving.
     */
    public File getDefaultBackupsLocation() {
        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        if (prefs == null) {
            return null;
        }

        String defaultLocation = prefs.getDefaultBackupsLocation();

        if (defaultLocation != null) {
            return new File(defaultLocation);
        }

        String userHome = System.getProperty("user.home");
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoBackups = new File(userHome + "/Rako/Backups");
        if (!rakoBackups.exists()) {
            rakoBackups.mkdir();
        }
        return rakoBackups;
    }

    /**
     * Same rule as getDefaultProjectsLocation, for the templates folder.
     */
    public File getDefaultTemplateLocation() {
        UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
        if (prefs == null) {
            return null;
        }

        String defaultLocation = prefs.getDefaultTemplatesLocation();

        if (defaultLocation != null) {
            return new File(defaultLocation);
        }

        String userHome = System.getProperty("user.home");
        File rakoDirectory = new File(userHome + "/Rako");
        if (!rakoDirectory.exists()) {
            rakoDirectory.mkdir();
        }

        File rakoTemplates = new File(userHome + "/Rako/Templates");
        if (!rakoTemplates.exists()) {
            rakoTemplates.mkdir();
        }
        return rakoTemplates;
    }

    /**
     * Returns the first match in list order. A null room matches any room and channel 0 matches
     * any channel, while devices lacking a room or channel never match. With includeSubDevices, a
     * device's direct sub-devices are tested before the device itself. E.g. room 3 with channel 0
     * returns the first device or sub-device found in room 3.
     */
    public Device findDevice(Integer room, int channel, boolean includeSubDevices) {

        List<? extends Device> deviceList = getDevices();
        if (deviceList == null) {
            return null;
        }

        for (Device d : deviceList) {

            if (includeSubDevices) {

                List<? extends Device> subDevices = d.getSubDevices();
                if (subDevices != null) {
                    for (Device sd : subDevices) {

                        if (sd.getRoom() == null || sd.getChannel() == null) {
                            continue;
                        }
                        if ((room == null || sd.getRoom().equals(room))
                                && (channel == 0 || sd.getChannel().equals(channel))) {
                            return sd;
                        }
                    }
                }
            }

            if (d.getRoom() == null || d.getChannel() == null) {
                continue;
            }

            if ((room == null || d.getRoom().equals(room))
                    && (channel == 0 || d.getChannel().equals(channel))) {
                return d;
            }

        }

        return null;
    }

    /**
     * Builds a detached placeholder with no abilities and a fixed display type at the given room
     * and channel; it is not added to the house.
     */
    public Device fakeDevice(Integer room, Integer channel) {
        Device d = new DeviceImpl() {
            @Override
            public Ability[] getCapabilities() {
                return new Ability[0];
            }

            @Override
            public String getDisplayType() {
                return "Fake Device";
            }

        };

        d.setRoom(room);
        d.setChannel(channel);
        return d;
    }

    /**
     * Unlike findDevice, collects every match and descends through sub-devices at any depth,
     * parent before children. Returns an empty list, not null, when no project is open.
     */
    @Override
    public List<Device> findDevices(Integer room, int channel, boolean includeSubDevices) {

        List<? extends Device> deviceList = getDevices();

        List<Device> returns = new ArrayList();
        if (deviceList == null) {
            return returns;
        }
        // An identity-based set visits each device object once even if it appears under several
        // parents or in a cycle, while equal but distinct objects are each still visited.
        Set<Device> visited = Collections.newSetFromMap(new IdentityHashMap<Device, Boolean>());

        for (Device d : deviceList) {
            collectDevicesRecursive(d, room, channel, includeSubDevices, returns, visited);
        }
        return returns;
    }

    private void collectDevicesRecursive(Device device, Integer room, int channel, boolean includeSubDevices,
            List<Device> returns, Set<Device> visited) {
        if (device == null || !visited.add(device)) {
            return;
        }

        // Matches on the same rules as findDevice: a null room or channel 0 is a wildcard, and
        // devices without a room or channel are skipped but their sub-devices are still searched.
        if (device.getRoom() != null && device.getChannel() != null
                && (room == null || device.getRoom().equals(room))
                && (channel == 0 || device.getChannel().equals(channel))) {
            returns.add(device);
        }

        if (!includeSubDevices) {
            return;
        }

        List<? extends Device> subDevices = device.getSubDevices();
        if (subDevices == null) {
            return;
        }

        for (Device subDevice : subDevices) {
            // Passes true because this point is reached only when includeSubDevices is already
            // set.
            collectDevicesRecursive(subDevice, room, channel, true, returns, visited);
        }
    }

 

    @Override
    public KeypadLayoutsMap getKeypadLayoutsMap() {

        if (!checkLoaded()) {
            return null;
        }

        return primaryHouse.getKeypadLayoutMap();
    }

    /**
     * Twelve fixed model classes fill the first slots, then the runtime class of each Device in
     * the lookup follows, so the length is the lookup size plus 12; e.g. three devices give 15
     * entries. Repeated classes are not removed.
     */
    public Class[] checkClasses() {

        Collection<? extends Device> devices = Lookup.getDefault().lookupAll(Device.class);

        Class[] classesArray = new Class[devices.size() + 12];
        classesArray[0] = DeviceImpl.class;
        classesArray[1] = HouseImpl.class;
        classesArray[2] = RoomImpl.class;
        classesArray[3] = ChannelImpl.class;
        classesArray[4] = SceneImpl.class;

        classesArray[5] = TransferItemBasic.class;
        classesArray[6] = TransferItem.class;
        classesArray[7] = RoomChannelBasic.class;
        classesArray[8] = RoomChanneList.class;
        classesArray[9] = EEPROMloc.class;

        classesArray[10] = KeypadColImpl.class;
        classesArray[11] = KeypadCompImpl.class;

        int pos = 12;

        for (Device d : devices) {
            classesArray[pos] = d.getClass();
            pos++;
        }
        return classesArray;
    }

    /**
     * Extracts the name without extension
     *
     * @param projectFile
     * @return Project name
     */
    private String extractProjectName(File projectFile) {
        String name = projectFile.getName();
        // Removes the last dot and whatever follows it, e.g. "home.v2.rako" becomes "home.v2"; a
        // name with no dot, or one ending in a dot, comes back unchanged.
        return name.replaceFirst("[.][^.]+$", "");
    }



    private static final String UI_LOGGER_NAME = "com.dradelio.radb";

    /**
     * Receives the recovery, listener and backup-load messages logged above.
     */
    private static final Logger LOG = LoggerFactory.getLogger(DBAccessImpl.class);



}
