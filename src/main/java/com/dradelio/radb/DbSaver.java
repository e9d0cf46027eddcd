/*
 * Periodically writes the primary house as gzip-compressed, formatted XML into a backup folder,
 * then records a recovery marker and thins older backups; saveHouePrimary uses the same backup
 * path to save to a chosen file. The constructor starts a timer that calls performAutoSave 30
 * seconds later and then at every given interval. Subclasses supply the house, the save and backup
 * locations, the project name and the classes for the XML context. Each backup name holds the
 * project part and the Unix second it was made, and getBackups turns these back into ages in
 * seconds that drive both cleanup and findBackup.
 */
package com.dradelio.radb;

import com.dradelio.raapi.House;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.commons.io.FileUtils;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Automatic save for certain functions
 * When the application is left to idle or crashes this preserves the work to a
 * limited degree.
 * This allows the application to have a project ready to be recovered at any
 * time.
 */
public abstract class DbSaver {

    private final static Logger LOG = LoggerFactory.getLogger(DbSaver.class);
    /**
     * Owns the background thread on which every AutoSave run executes, so the abstract getters are
     * also called from that thread.
     */
    private final Timer timer = new Timer();

    /**
     * The first auto-save runs 30000 ms after construction, then every time milliseconds at a
     * fixed rate; Timer rejects a time of zero or less with IllegalArgumentException.
     */
    DbSaver(long time) {
        timer.scheduleAtFixedRate(new AutoSave(), 30000, time);
    }

    abstract House getPrimaryHouse();

    abstract String getSaveLocation();

    abstract String getProjectName();

    /**
     * May return null; performAutoSave then skips its location check, cleanExistingBackups does
     * nothing and getBackups returns null.
     */
    abstract File getBackupLocation();

    /**
     * @return Classes to serialize
     */
    abstract Class[] updateClasses();

    /**
     * Each run performs one auto-save; an unchecked exception escaping run cancels the Timer, and
     * no later auto-saves follow.
     */
    private class AutoSave extends TimerTask {

        @Override
        public void run() {
            performAutoSave();
        }
    }

    /**
     * One auto-save cycle: backup, size check, then recovery marker and cleanup, each step only if
     * the one before passed.
     */
    private void performAutoSave() {
        final House primaryHouse = getPrimaryHouse();
        if (primaryHouse == null) {
            return;
        }

        // No backup is made while the save location string begins with the backup folder path,
        // e.g. folder /b and save location /b/P-1000.rbak, so a project opened from the backup
        // folder adds nothing there.
        final File backupLocation = getBackupLocation();
        if (backupLocation != null) {
            final String saveLocation = getSaveLocation();
            if (saveLocation.startsWith(backupLocation.toString())) {
                return;
            }
        }

        final File backup = createBackup();

        // A null result from a failed createBackup also lands here as an IOException;
        // deleteQuietly accepts null and otherwise removes the partly written file.
        try {
            verifyHouseFile(backup);
        } catch (IOException ex) {
            FileUtils.deleteQuietly(backup);
            LOG.error("Failed to auto backup", ex);
            return;
        }

        // Reached only after the backup passed verification; the marker stores the project title
        // and its save location, not the backup file.
        markRecoveryFile(getProjectName(), getSaveLocation());
        cleanExistingBackups();
    }

    /**
     * Writes the house to a new timestamped file in the backup folder and returns it, or prints
     * the stack trace and returns null when JAXB or I/O fails.
     */
    private File createBackup() {
        final File backupFile = createNewBackupFile();
        // The writer encodes UTF-8 into the gzip stream, which writes the .rbak file;
        // try-with-resources closes them in reverse order.
        try (final GZIPOutputStream zip = new GZIPOutputStream(new FileOutputStream(backupFile));
             final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(zip, "UTF-8"))) {
            final Class[] classes = updateClasses();

            // A new context is built from updateClasses on every call; classes it does not know
            // cannot be marshalled.
            final JAXBContext jaxbContext = JAXBContext.newInstance(classes);
            final Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            // getPrimaryHouse is asked again here, so what is written is whatever it returns at
            // this moment.
            marshaller.marshal(getPrimaryHouse(), writer);
            writer.close();
            return backupFile;
        } catch (JAXBException ex) {
            Exceptions.printStackTrace(ex);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        return null;
    }

    /**
     * This only checks size and does not parse the file. A file that does not exist has length 0
     * and fails too, as does no file at all (a backup that could not be written).
     */
    private void verifyHouseFile(File file) throws IOException {
        if (file == null) {
            throw new IOException("Backup not written");
        }
        final long fileSize = file.length();

        if (fileSize <= 100) {
            throw new IOException("File too small");
        }
    }

    /**
     * Serializes to a backup file first and then copies it. A failed or too-small result leaves
     * the target file unchanged and returns false, before the recently-used entry and the sync.
     */
    boolean saveHouePrimary(File file) {
        try {
            // The backup written here stays in the backup folder, so each explicit save also adds
            // a backup that cleanup later counts.
            final File backup = createBackup();
            verifyHouseFile(backup);
            FileUtils.copyFile(backup, file);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
        // Reached only after the copy succeeded; a house with a non-null ID is added to the
        // recently used houses in user preferences.
        final House primaryHouse = getPrimaryHouse();
        if (primaryHouse.getHouseId() != null) {
            final UserPreferencesImpl prefs = UserPreferencesImpl.getPrefs();
            prefs.addRecentlyUsedHouse(primaryHouse.getHouseId());
        }
        // A sync failure is only logged; the method still returns true because the copy has
        // finished.
        try {
            syncFile(file);
        } catch (Throwable ex) {
            LOG.error("Failed to sync");
        }
        return true;
    }

    /**
     * Always a File named ~open in the backup folder; java.io.File treats a null parent as no
     * parent, giving the relative path ~open, so this never returns null.
     */
    private File getRecoveryInformationFilePointer() {
        final File backupLocation = getBackupLocation();
        return new File(backupLocation, "~open");
    }

    /**
     * Writes the title and location to ~open; deleteOnExit removes it on a normal JVM exit, so the
     * file survives only an exit that skips that step.
     */
    public void markRecoveryFile(String projectTitle, String originalLocation) {
        try {
            final File file = getRecoveryInformationFilePointer();
            file.deleteOnExit();
            final RecoveryInformation openFile = new RecoveryInformation(projectTitle, originalLocation);
            // Written in the platform default charset, the same one getRecoveryInformation reads
            // with.
            FileUtils.writeStringToFile(file, openFile.getFileContents());
            try {
                syncFile(file);
            } catch (Throwable ex) {
                LOG.error("Failed to sync");
            }
        } catch (IOException ex) {
            LOG.error("Failed to write open file", ex);
        }
    }

    /**
     * Returns null when ~open is absent, unreadable or not exactly two lines; the content "title
     * CRLF location" reads back as the two lines [title, location].
     */
    public RecoveryInformation getRecoveryInformation() {
        final File file = getRecoveryInformationFilePointer();
        if (file == null) {
            return null;
        }
        if (!file.isFile()) {
            return null;
        }
        try {
            final List<String> lines = FileUtils.readLines(file, Charset.defaultCharset());
            if (lines == null || lines.size() != 2) {
                LOG.error("~open invalid file");
                return null;
            }
            return new RecoveryInformation(lines);

        } catch (IOException ex) {
            LOG.error("~open read failed", ex);
            return null;
        }
    }

    public void deleteRecoveryFile() {
        final File file = getRecoveryInformationFilePointer();
        if (file != null && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Opening in append mode keeps the contents intact; sync then forces the descriptor's data to
     * the storage device, and a file that cannot be opened throws FileNotFoundException.
     */
    public void syncFile(File file) throws IOException {
        try (FileOutputStream fout = new FileOutputStream(file, true)) {
            fout.getFD().sync();
        }
    }

    /**
     * Once a project has more than 10 backups, keeps at most one per minute, ten-minute and hour
     * band of age and at most two per day band.
     */
    private void cleanExistingBackups() {
        final House primaryHouse = getPrimaryHouse();
        final String projectName = getProjectName();
        if (primaryHouse == null) {
            return;
        }
        if (projectName == null) {
            return;
        }
        final File backupLocation = getBackupLocation();
        if (backupLocation == null) {
            return;
        }

        // Same condition as in performAutoSave: no cleanup while the save location lies inside the
        // backup folder.
        final String saveLocation = getSaveLocation();
        if (saveLocation.startsWith(backupLocation.toString())) {
            return;
        }

        final Map<Long, File> backups = getBackups(projectName);
        // Keys are ages in seconds iterated oldest first, so in each band the oldest backup is the
        // one kept; deleted files stay in the map and later passes still count them.
        if (backups != null && backups.size() > 10) {
            final Set<Long> keySet = backups.keySet();
            // Bands (60,120] through (540,600]; e.g. ages 170, 150 and 130 fall in (120,180], so
            // 170 is kept and 150 and 130 are deleted. Ages of 60 s or less are never removed.
            for (int onemin = 1; onemin < 10; onemin++) {
                int oneMinCount = 0;
                for (Long timeSinceBackup : keySet) {
                    if (timeSinceBackup > 60 * onemin && timeSinceBackup <= 60 * (onemin + 1)) {
                        if (++oneMinCount > 1) {
                            backups.get(timeSinceBackup).delete();
                        }
                    }
                }
            }
            // Bands (600,1200] through (13800,14400]; from 3600 s on they overlap the hour bands,
            // and the oldest file kept here is also the one the hour pass keeps.
            for (int tenmin = 1; tenmin < 24; tenmin++) {
                int tenMinCount = 0;
                for (Long timeSinceBackup : keySet) {
                    if (timeSinceBackup > 600 * tenmin && timeSinceBackup <= 600 * (tenmin + 1)) {
                        if (++tenMinCount > 1) {
                            backups.get(timeSinceBackup).delete();
                        }
                    }
                }
            }
            // Bands (3600,7200] through (82800,86400].
            for (int hour = 1; hour < 24; hour++) {
                int hourCount = 0;
                for (Long timeSinceBackup : keySet) {
                    if (timeSinceBackup > 3600 * hour && timeSinceBackup <= 3600 * (hour + 1)) {
                        if (++hourCount > 1) {
                            backups.get(timeSinceBackup).delete();
                        }
                    }
                }
            }
            // Bands from (86400,172800] onward keep the two oldest backups of each day.
            for (int day = 1; day < 3600; day++) {
                int dayCount = 0;
                for (Long timeSinceBackup : keySet) {
                    if (timeSinceBackup > 86400 * day && timeSinceBackup <= 86400 * (day + 1)) {
                        if (++dayCount > 2) {
                            backups.get(timeSinceBackup).delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Create a file for a new backup
     *
     * @return A file reference, it will not be created yet.
     */
    public File createNewBackupFile() {
        String projectName = getProjectName();
        if (projectName == null) {
            // cleanExistingBackups returns early on a null project name, so backups made under
            // this fallback name are never thinned.
            projectName = "Rako Project";
        }

        final File defaultBackupsLocation = getBackupLocation();
        // Whole seconds since the epoch; getBackups subtracts this from its own current second to
        // get an age.
        final long unixTime = System.currentTimeMillis() / 1000L;

        // Example: "A-B/C" at second 1000 gives "AB_C-1000.rbak". Two backups made in the same
        // second get the same name.
        return new File(defaultBackupsLocation, backupName(projectName) + "-" + unixTime + ".rbak");
    }

    /**
     * The project's part of a backup name. The characters : \ / * ? | < > become '_' and '-' is
     * removed, so a backup name holds exactly one '-'. getBackups splits on that '-'.
     */
    private static String backupName(String projectName) {
        return projectName.replaceAll("[:\\\\/*?|<>]", "_").replace("-", "");
    }

    /**
     * Returns null when the backup folder is null or cannot be listed.
     */
    public File findBackup(String projectName) {
        final Map<Long, File> backups = getBackups(projectName);
        if (backups == null) {
            return null;
        }
        // oldestTime stays 0 and keys come largest first, so the last assignment is the smallest
        // positive age: ages 300, 40 and 0 give the 40 s file, and an age of 0 alone gives null.
        long oldestTime = 0;
        File backup = null;
        for (Long saveTime : backups.keySet()) {
            if (saveTime > oldestTime) {
                backup = backups.get(saveTime);
            }
        }
        return backup;
    }

    /**
     * Maps each of the project's backups by age (now minus the second in its name), oldest first;
     * returns null when the folder is null or listFiles fails.
     */
    private Map<Long, File> getBackups(String projectName) {
        final File backupLocation = getBackupLocation();
        if (backupLocation == null) {
            return null;
        }
        // Matched by the name createNewBackupFile gives the project, up to its '-'.
        final String prefix = backupName(projectName) + "-";
        final File[] currentBackupForProject = backupLocation.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });

        final long unixTime = System.currentTimeMillis() / 1000L;

        if (currentBackupForProject == null) {
            return null;
        }

        final Map<Long, File> backups = new TreeMap<>(Collections.reverseOrder());
        for (File backupFile : currentBackupForProject) {
            // Drops the last extension and splits on '-': AB_C-1000.rbak gives [AB_C, 1000], which
            // is stored under age 600 when now is 1600; names that split into any other count are
            // skipped.
            final String[] split = backupFile.getName().replaceFirst("[.][^.]+$", "").split("-");
            if (split.length == 2) {
                Long saveTime = Long.valueOf(split[1]);
                // Two backups from the same second share a key, so only the one listed later stays
                // in the map.
                backups.put(unixTime - saveTime, backupFile);
            }
        }
        return backups;
    }

}
