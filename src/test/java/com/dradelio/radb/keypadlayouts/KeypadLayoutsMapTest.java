/*
 * Exercises the keypad layout library of a fresh project. Built-in layouts are listed per keypad
 * type, and user layouts are added, looked up by id and name, saved, reloaded and removed. The
 * tests also cover the rules that keep built-in names from being replaced. Two further tests work
 * on a single KeypadMatrixImpl: one with columns added out of order, and one with a copy made by
 * cloneInto that compares equal but does not share columns with its source. The DBAccessImpl comes
 * from the global Lookup, so each map test starts a new project in its temp folder.
 */
package com.dradelio.radb.keypadlayouts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.KeypadMatrix;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.devices.keypad.KeypadMatrixImpl;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The keypad layout library of a project, reached as the program does: a new project, then
 * DBAccess.getKeypadLayoutsMap().
 */
class KeypadLayoutsMapTest {

	@TempDir
	Path temp;

	private final DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);

	private KeypadLayoutsMapImpl newProjectLayouts() {
		// The map is read after newProject, so it belongs to this test's project.
		dba.newProject(temp.toFile(), "Keypads");
		return (KeypadLayoutsMapImpl) dba.getKeypadLayoutsMap();
	}

	@Test
	void builtInAndUserLayouts() throws Exception {
		KeypadLayoutsMapImpl layouts = newProjectLayouts();
		assertEquals("WK-MOD-070", layouts.getDefaultKeypadLayout(KeypadDeviceType.KEYPAD_WKMODULAR).getName());
		// Only RK modular layouts are listed, and the expected list is in name order.
		assertEquals(List.of("RK-MOD-020", "RK-MOD-030", "RK-MOD-040", "RK-MOD-041", "RK-MOD-060", "RK-MOD-070",
				"RK-MOD-072", "RK-MOD-101", "RK-MOD-103", "RK-MOD-110", "RK-MOD-111"),
				layouts.getFilteredListOfNames(KeypadDeviceType.KEYPAD_RKMODULAR));

		KeypadMatrixImpl mine = (KeypadMatrixImpl) layouts.getEmptyKeypadLayout(KeypadDeviceType.KEYPAD_WALLPLATE);
		mine.setName("Hall plate");
		// A new name is unique before storing; once put, the layout answers by its own id and by
		// name as the same object.
		assertTrue(layouts.isUnique(mine));
		layouts.putKeypadLayout(mine);
		// The built-in 2x5 is listed before the user layout.
		assertEquals(List.of("2x5", "Hall plate"), layouts.getFilteredListOfNames(KeypadDeviceType.KEYPAD_WALLPLATE));
		assertSame(mine, layouts.getKeypadLayoutById(mine.getId()));
		assertSame(mine, layouts.getKeypadLayoutByName("Hall plate"));

		// User layouts are kept in the project file, built-in ones are not
		assertTrue(dba.loadProjectFile(dba.saveHouePrimary()));
		// The map is fetched again after loading, and the user layout keeps the id it had before
		// saving.
		layouts = (KeypadLayoutsMapImpl) dba.getKeypadLayoutsMap();
		assertEquals(mine.getId(), layouts.getKeypadLayoutByName("Hall plate").getId());
		assertEquals(List.of("2x5", "Hall plate"), layouts.getFilteredListOfNames(KeypadDeviceType.KEYPAD_WALLPLATE));

		// Removing by name deletes the user layout and leaves the built-in 2x5 listed.
		layouts.removeKeypadLayout("Hall plate");
		assertNull(layouts.getKeypadLayoutByName("Hall plate"));
		assertEquals(List.of("2x5"), layouts.getFilteredListOfNames(KeypadDeviceType.KEYPAD_WALLPLATE));
	}

	@Test
	void builtInNamesStayAndUntypedLayoutsAreDropped() {
		KeypadLayoutsMapImpl layouts = newProjectLayouts();
		KeypadMatrix builtIn = layouts.getKeypadLayoutByName("2x5");

		// A user layout may not take a built-in name; if stored anyway the built-in still answers
		KeypadMatrixImpl copy = (KeypadMatrixImpl) layouts.getEmptyKeypadLayout(KeypadDeviceType.KEYPAD_WALLPLATE);
		copy.setName("2x5");
		// The copy is refused the built-in name, while the built-in itself counts as unique.
		assertFalse(layouts.isUnique(copy));
		assertTrue(layouts.isUnique(builtIn));
		layouts.putKeypadLayout(copy);
		assertSame(builtIn, layouts.getKeypadLayoutByName("2x5"));
		// Removing by that name leaves the built-in in place, by name and by id.
		layouts.removeKeypadLayout("2x5");
		assertSame(builtIn, layouts.getKeypadLayoutByName("2x5"));
		assertSame(builtIn, layouts.getKeypadLayoutById(builtIn.getId()));

		// A saved name is free again for the layout that holds it, not for another
		KeypadMatrixImpl saved = new KeypadMatrixImpl(null, "Study", KeypadDeviceType.KEYPAD_EOS);
		// Once stored, isUnique accepts this layout but not a new object with the same name and
		// type.
		layouts.putKeypadLayout(saved);
		assertTrue(layouts.isUnique(saved));
		assertFalse(layouts.isUnique(new KeypadMatrixImpl(null, "Study", KeypadDeviceType.KEYPAD_EOS)));

		// A stored layout without a keypad type is dropped when names are listed
		layouts.putKeypadLayout(new KeypadMatrixImpl(null, "Untyped", null));
		// After the listing, lookup by name also returns null for the untyped layout.
		assertEquals(List.of("EOS 2x3", "Study"), layouts.getFilteredListOfNames(KeypadDeviceType.KEYPAD_EOS));
		assertNull(layouts.getKeypadLayoutByName("Untyped"));
	}

	@Test
	void columnsAddedOutOfOrderTakeTheirPositions() {
		KeypadMatrixImpl layout = new KeypadMatrixImpl(null, "Mine", KeypadDeviceType.KEYPAD_RKMODULAR);
		// Column 1 is added before column 0, yet the columns still sit at positions 0 and 1 with
		// matching index fields.
		layout.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "b", "", 100, 100, 1);
		layout.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "a", "", 100, 100, 0);
		assertEquals(0, layout.matrixColumns.get(0).index);
		assertEquals(1, layout.matrixColumns.get(1).index);
	}

	@Test
	void layoutCopiedIntoAnotherIsEqualAndApart() throws Exception {
		KeypadMatrixImpl layout = new KeypadMatrixImpl(null, "Mine", KeypadDeviceType.KEYPAD_RKMODULAR);
		// a key 400 high gets no key number
		layout.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "a", "", 400, 100, 0);
		KeypadMatrixImpl copy = new KeypadMatrixImpl(null, "Copy", KeypadDeviceType.KEYPAD_RKMODULAR);
		layout.cloneInto(copy);
		// isEqual holds right after the copy.
		assertTrue(copy.isEqual(layout));
		copy.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "b", "", 100, 100, 0);
		// Adding to the copy's column 0 leaves the source column with one component, so cloneInto
		// gave the copy its own columns.
		assertEquals(1, layout.matrixColumns.get(0).getComponentNum());
	}
}
