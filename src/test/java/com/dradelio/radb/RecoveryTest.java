package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.DBAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.NotifyDescriptor;
import org.openide.util.Lookup;

/** Job B1: automatic backup and crash recovery. */
class RecoveryTest {

	@Test
	void restoresNewestBackupOverOriginal(@TempDir File dir) throws Exception {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		// A '-' is left out of backup names, as they split on it
		String name = "Crash-" + System.nanoTime();
		String stored = name.replace("-", "");

		// The state auto-saved shortly before the crash: a house with a kitchen
		dba.newProject(dir, "Draft" + name);
		RoomImpl kitchen = (RoomImpl) dba.getHouse().newRoom();
		kitchen.setRoomId(7);
		kitchen.setTitle("Kitchen");
		dba.getHouse().addRoom(kitchen);
		File draft = dba.saveHouePrimary();

		// The original, last saved without the kitchen
		dba.newProject(dir, name);
		File original = dba.saveHouePrimary();
		dba.unLoad();

		// What the auto-save left in the backups folder: an older and a newer backup, and ~open
		File backups = dba.getDefaultBackupsLocation();
		for (File f : backups.listFiles((d, n) -> n.startsWith(stored + "-"))) f.delete();
		long now = System.currentTimeMillis() / 1000L;
		Files.copy(original.toPath(), new File(backups, stored + "-" + (now - 600) + ".rbak").toPath());
		File newest = new File(backups, stored + "-" + (now - 60) + ".rbak");
		Files.copy(draft.toPath(), newest.toPath());
		File pointer = new File(backups, "~open");
		Files.writeString(pointer.toPath(), name + "\r\n" + original.getAbsolutePath());

		TestDialogs.reset(NotifyDescriptor.YES_OPTION);
		dba.checkFailedToSaveProject();
		assertTrue(TestDialogs.SHOWN.get(0).startsWith("Restore backup?"));
		assertFalse(pointer.exists());
		assertEquals(original.getAbsolutePath(), dba.getSaveLocation());
		assertEquals(name, dba.getHouse().getTitle());
		assertEquals("Kitchen", dba.readHouse(original).findRoomForId(7).getTitle());

		// Declined: nothing is loaded and the pointer is gone, so it is not asked again
		dba.unLoad();
		Files.writeString(pointer.toPath(), name + "\r\n" + original.getAbsolutePath());
		TestDialogs.reset(NotifyDescriptor.NO_OPTION);
		dba.checkFailedToSaveProject();
		assertFalse(dba.checkLoaded());
		dba.checkFailedToSaveProject();
		assertEquals(1, TestDialogs.SHOWN.size());

		// A newest backup that holds no house fails to load and leaves nothing open
		for (File f : backups.listFiles((d, n) -> n.startsWith(stored + "-"))) f.delete();
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(newest))) {
			out.write("<Room/>".getBytes());
		}
		Files.writeString(pointer.toPath(), name + "\r\n" + original.getAbsolutePath());
		TestDialogs.reset(NotifyDescriptor.YES_OPTION);
		dba.checkFailedToSaveProject();
		assertTrue(TestDialogs.SHOWN.get(1).contains("backup failed to load"));
		assertFalse(dba.checkLoaded());
	}
}
