/*
 * Tests the UserPreferences service from the default Lookup. Values set on that instance must
 * reach the preferences file, because a newly constructed UserPreferencesImpl reads them back. The
 * recent-project list must ignore backup files, merge paths that differ only in case and drop
 * files that no longer exist, and the custom bridge list must hold no duplicates. The tests share
 * the real preferences, so finally blocks restore the reports and backups locations and remove the
 * added bridge.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradelio.raapi.RARecentProject;
import com.dradelio.raapi.UserPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The preferences file ~/Rako/Preferences/rako.pref (under the test user.home): what one instance
 * writes, a second instance reads in its constructor, as the program does at start.
 */
class UserPreferencesTest {

	@TempDir
	Path temp;

	/**
	 * One shared instance for all tests, while a separately constructed UserPreferencesImpl stands
	 * in for a fresh program start.
	 */
	private final UserPreferences prefs = Lookup.getDefault().lookup(UserPreferences.class);

	@Test
	void preferencesAreWrittenAndReadBack() throws Exception {
		// Created as a real file because the recent-project list keeps only entries whose files
		// exist, as the second test checks.
		File project = Files.createFile(temp.resolve("Home.rako")).toFile();
		File reports = temp.resolve("reports").toFile();
		String oldReports = prefs.getDefaultReportsLocation();
		try {
			prefs.setName("Installer");
			prefs.addRecentProject(project, "Home");
			prefs.addRecentlyUsedHouse(201);
			prefs.setDefaultReportsLocation(reports.getPath());
			prefs.setLastDirectory("export", reports);
			prefs.setLastImportDirectory(temp.toFile());
			prefs.addCustomBridge("Bridge 201");

			// This constructor reads the file, so each setter above must already have written its
			// value there.
			UserPreferences read = new UserPreferencesImpl();
			assertEquals("Installer", read.getName());
			assertNotNull(read.findRecentProject(project));
			assertTrue(read.isHouseRecentlyUsed(201));
			assertEquals(reports.getPath(), read.getDefaultReportsLocation());
			// Last directories are kept per key, here "export".
			assertEquals(reports, read.getLastDirectory("export"));
			assertEquals(temp.toFile(), read.getLastImportDirectory());
			assertTrue(read.getCustomBridges().contains("Bridge 201"));
		} finally {
			prefs.setDefaultReportsLocation(oldReports);
			prefs.removeCustomBridge("Bridge 201");
		}
	}

	@Test
	void recentProjectsSkipBackupsAndDropMissingFiles() throws Exception {
		File backups = Files.createDirectory(temp.resolve("backups")).toFile();
		// A file inside the backups location that is named like a backup; once that location is
		// set, adding it as a recent project must leave no entry.
		File backup = Files.createFile(backups.toPath().resolve("Home-1.rbak")).toFile();
		File gone = Files.createFile(temp.resolve("Gone.rako")).toFile();
		String oldBackups = prefs.getDefaultBackupsLocation();
		try {
			prefs.setDefaultBackupsLocation(backups.getPath());
			prefs.addRecentProject(backup, "Home");
			assertNull(prefs.findRecentProject(backup));

			prefs.addRecentProject(gone, "Gone");
			// The same path in upper case must not add a second entry: the count below compares
			// paths ignoring case and expects one.
			prefs.addRecentProject(new File(gone.getPath().toUpperCase()), "Gone");
			assertEquals(1, prefs.getRecentProjects().stream().filter(p -> p.getFilename().equalsIgnoreCase(gone.getPath())).count());
			// After the file is deleted, each project still listed must exist, so the deleted
			// entry is dropped.
			assertTrue(gone.delete());
			for (RARecentProject p : prefs.getRecentProjects()) {
				assertTrue(new File(p.getFilename()).exists(), p.getFilename());
			}
		} finally {
			prefs.setDefaultBackupsLocation(oldBackups);
		}
	}

	@Test
	void customBridgesKeepOneOfEachAndRemovalIsSaved() {
		prefs.addCustomBridge("Bridge A");
		// Adding the same name twice leaves a single entry.
		prefs.addCustomBridge("Bridge A");
		assertEquals(1, prefs.getCustomBridges().stream().filter("Bridge A"::equals).count());
		prefs.removeCustomBridge("Bridge A");
		// A new instance reads the file, which shows that the removal was written.
		assertFalse(new UserPreferencesImpl().getCustomBridges().contains("Bridge A"));
	}
}
