/*
 * Tests two template stores: templates held in the house and saved in the project file, and the
 * Templates library, keyed by type and name and kept as files in the default template location.
 * The first test checks the save-and-reload round trip through saveHouePrimary and
 * loadProjectFile. The second writes, overwrites and reads library entries, then deletes their
 * files and expects the lookup to find nothing.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Template_Profile;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/** Job B5: templates kept in the project and in the user's template library. */
class TemplatesTest {

	@Test
	void projectTemplatesSurviveSaveAndReopen(@TempDir File dir) throws Exception {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		dba.newProject(dir, "Templates");
		HouseImpl house = dba.getHouse();
		Template_ProfileImpl slow = new Template_ProfileImpl("Slow", "slow fade", new byte[]{1, 2, 3}, Template_Type.PROFILE);
		Template_ProfileImpl plate = new Template_ProfileImpl("Plate", null, new byte[]{4}, Template_Type.WALLPLATE);
		house.addTemplate(slow);
		house.addTemplate(plate);
		// The list check below holds only slow and plate, so a template made with the no-argument
		// constructor does not end up in the list.
		house.addTemplate(new Template_ProfileImpl());
		assertEquals(List.of(slow, plate), house.getTemplateList());
		// Removed before saving, so the reopened project should hold a single template.
		house.removeTemplate(plate);

		assertTrue(dba.loadProjectFile(dba.saveHouePrimary()));
		List<Template_ProfileImpl> loaded = dba.getHouse().getTemplateList();
		assertEquals(1, loaded.size());
		assertEquals("Slow", loaded.get(0).getName());
		assertEquals(Template_Type.PROFILE, loaded.get(0).getType());
		assertArrayEquals(new byte[]{1, 2, 3}, loaded.get(0).getData());
	}

	@Test
	void libraryStoresAndReplacesByTypeAndName() {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		Templates library = Lookup.getDefault().lookup(Templates.class);
		// The library folder lies outside the temp folder, so a nanoTime suffix gives each run its
		// own names and keeps this test's files countable below.
		String name = "Ramp " + System.nanoTime();

		assertNull(library.getByName(Template_Type.PROFILE, name));
		library.setData(Template_Type.PROFILE, name, new byte[]{1, 2});
		// A second write under the same type and name replaces the data: the later bytes {5, 6, 7}
		// are the ones read back.
		library.setData(Template_Type.PROFILE, name, new byte[]{5, 6, 7});
		Template_Profile stored = library.getByName(Template_Type.PROFILE, name);
		assertEquals(name, stored.getName());
		assertArrayEquals(new byte[]{5, 6, 7}, stored.getData());
		// Lookup needs both the type and the exact name, so a different type or an extra character
		// gives null.
		assertNull(library.getByName(Template_Type.WAVFR, name));
		assertNull(library.getByName(Template_Type.PROFILE, name + "x"));

		// Names that differ only in characters a file name cannot hold keep their own templates
		library.setData(Template_Type.WALLPLATE, name + " A/B", new byte[]{1});
		// Under many file systems '/' and '?' cannot appear in a file name, yet both names must
		// still map to separate files and keep their own data.
		library.setData(Template_Type.WALLPLATE, name + " A?B", new byte[]{2});
		assertArrayEquals(new byte[]{1}, library.getByName(Template_Type.WALLPLATE, name + " A/B").getData());
		assertArrayEquals(new byte[]{2}, library.getByName(Template_Type.WALLPLATE, name + " A?B").getData());

		File[] files = dba.getDefaultTemplateLocation().listFiles((d, n) -> n.contains(name));
		// Three files: one for the PROFILE name, since the overwrite added no file, and one for
		// each WALLPLATE name.
		assertEquals(3, files.length);
		for (File file : files) file.delete();
		// Once the files are deleted the lookup finds nothing, so it follows what is on disk.
		assertNull(library.getByName(Template_Type.PROFILE, name));
	}
}
