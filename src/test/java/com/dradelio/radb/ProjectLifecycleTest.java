package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.House;
import com.dradelio.raapi.UserPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;

/** Job B1: new, open, save, save a copy and close a project. */
class ProjectLifecycleTest {

	@Test
	void newSaveOpenCopyClose(@TempDir File dir) throws Exception {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		UserPreferences prefs = Lookup.getDefault().lookup(UserPreferences.class);
		String name = "Lifecycle" + System.nanoTime();

		dba.newProject(dir, name);
		HouseImpl house = dba.getHouse();
		assertEquals(12, house.getFileVersion());
		RoomImpl lounge = (RoomImpl) house.newRoom();
		lounge.setRoomId(5);
		lounge.setTitle("Lounge");
		house.addRoom(lounge);

		// Save: a .rbak in the backups folder, copied over the .rako; the project is recorded
		File rako = new File(dir, name + ".rako");
		assertEquals(rako.getAbsolutePath(), dba.saveHouePrimary().getAbsolutePath());
		byte[] saved = Files.readAllBytes(rako.toPath());
		File[] backups = dba.getDefaultBackupsLocation().listFiles((d, n) -> n.startsWith(name + "-") && n.endsWith(".rbak"));
		assertTrue(Arrays.stream(backups).anyMatch(b -> sameBytes(b, saved)));
		assertNotNull(prefs.findRecentProject(rako));
		String prefFile = Files.readString(UserPreferencesImpl.getDefaultPreferencesLocation().toPath());
		assertTrue(prefFile.contains(rako.getAbsolutePath()));

		// Open: the title comes from the file name
		File renamed = new File(dir, "Renamed.rako");
		Files.copy(rako.toPath(), renamed.toPath());
		assertTrue(dba.loadProject("Renamed", dir.getPath()));
		assertEquals("Renamed", dba.getHouse().getTitle());
		assertEquals("Lounge", dba.getHouse().findRoomForId(5).getTitle());

		// A file of a newer version is refused
		dba.getHouse().setFileVersion(13);
		File future = new File(dir, "Future.rako");
		dba.saveCopy(future);
		assertThrows(IOException.class, () -> dba.loadProjectFile(future));

		// A file in the backups folder asks first: Cancel throws, OK loads
		File backup = new File(dba.getDefaultBackupsLocation(), name + "Open-1000.rbak");
		Files.copy(rako.toPath(), backup.toPath());
		TestDialogs.reset(NotifyDescriptor.CANCEL_OPTION);
		assertThrows(IOException.class, () -> dba.loadProjectFile(backup));
		assertTrue(TestDialogs.SHOWN.get(0).startsWith("Backup open"));
		TestDialogs.reset(NotifyDescriptor.OK_OPTION);
		assertTrue(dba.loadProjectFile(backup));
		assertNotNull(dba.getHouse().findRoomForId(5));
		// and is not saved over
		long modified = backup.lastModified();
		TestDialogs.reset();
		assertNull(dba.saveHouePrimary());
		assertEquals(modified, backup.lastModified());
		assertTrue(TestDialogs.SHOWN.get(0).contains("didn't save"));

		// A copy saved from a backup becomes the primary file
		File copy = new File(dir, "Copy.rako");
		TestDialogs.reset();
		dba.saveCopy(copy);
		assertTrue(TestDialogs.SHOWN.get(0).contains("now the primary file"));
		assertEquals(copy.getAbsolutePath(), dba.getSaveLocation());
		assertEquals("Copy", dba.getHouse().getTitle());

		// A save whose backup can't be written reports that nothing was saved
		String oldBackups = prefs.getDefaultBackupsLocation();
		prefs.setDefaultBackupsLocation(new File(rako, "backups").getPath());
		try {
			assertNull(dba.saveHouePrimary());
		} finally {
			prefs.setDefaultBackupsLocation(oldBackups);
		}

		// Close saves first, then nothing is open
		RoomImpl kitchen = (RoomImpl) dba.getHouse().newRoom();
		kitchen.setRoomId(9);
		dba.getHouse().addRoom(kitchen);
		dba.unLoad();
		assertFalse(dba.checkLoaded());
		assertTrue(dba.findDevices(null, 0, true).isEmpty());
		House reread = dba.readHouse(copy);
		assertNotNull(reread.findRoomForId(9));

		// A file that is no project is refused and let go
		File broken = new File(dir, "Broken.rako");
		Files.writeString(broken.toPath(), "no project");
		assertThrows(IOException.class, () -> dba.loadProjectFile(broken));
		assertFalse(isOpen(broken));
		backup.delete();
	}

	/** Whether this process holds the file open (Linux). */
	private static boolean isOpen(File f) throws IOException {
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalFile().equals(f.getCanonicalFile())) return true;
		}
		return false;
	}

	private static boolean sameBytes(File f, byte[] expected) {
		try {
			return Arrays.equals(Files.readAllBytes(f.toPath()), expected);
		} catch (IOException ex) {
			return false;
		}
	}
}
