package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradelio.raapi.DBAccess;
import com.dradelio.radb.DBAccessImpl;

import java.io.File;

import org.openide.util.Lookup;

/** A new project in a test folder through the program's DBAccess, saved and reopened on demand. */
final class Projects {

	private Projects() {
	}

	static DBAccessImpl newProject(File dir, String name) {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		dba.newProject(dir, name);
		dba.getHouse().setHouseId(12);
		return dba;
	}

	static DBAccessImpl saveAndReopen(DBAccessImpl dba) throws Exception {
		File file = dba.saveHouePrimary();
		assertTrue(dba.loadProjectFile(file));
		return dba;
	}
}
