/*
 * Checks keypad layouts and the plate report that turns wired mappings into one row per key
 * position. A WK-MOD keypad gets its default layout and three mappings, one of them marked
 * deleted. A second keypad uses a library layout with triple keys, and a third uses a user layout
 * stored in the project. An RNC keypad has a fixed 2x5 layout. After a save and reopen, the layout
 * ids, the user layout's name and the report rows are checked again.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Room;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.RoomImpl;
import com.dradelio.radb.devices.keypad.KeypadMatrixImpl;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.radb.keypadlayouts.KeypadLayoutsMapImpl;
import com.dradelio.radb.helpers.ReportItemKeypad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KeypadTest {

	@TempDir
	File dir;

	/** "position:height:visible:description" for each report row. */
	private static List<String> rows(List<ReportItem> report) {
		List<String> rows = new ArrayList<>();
		for (ReportItem r : report) {
			// The cast expects every row of a plate report to be a ReportItemKeypad; a row of
			// another type would throw ClassCastException.
			rows.add(r.getPosition() + ":" + ((ReportItemKeypad) r).getHeight() + ":" + r.isActive() + ":" + r.getDescription());
		}
		return rows;
	}

	/** A wired 12-key mapping: active, buttons in mask, action room, scene command. */
	private static byte[] wiredMapping(int mask, int room, int command, int value) {
		// Twenty bytes per mapping, mask high byte first: 0x041 gives byte 9 = 0x00 and byte 10 =
		// 0x41.
		byte[] m = new byte[20];
		m[0] = 0x40;
		m[9] = (byte) (mask >> 8);
		m[10] = (byte) mask;
		m[12] = (byte) room;
		m[14] = (byte) command;
		m[15] = (byte) value;
		return m;
	}

	@Test
	void layoutsAndPlateReports() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "keypads");
		HouseImpl house = dba.getHouse();
		Room lounge = house.newRoom();
		((RoomImpl) lounge).setRoomId(5);
		((RoomImpl) lounge).setTitle("Lounge");
		house.addRoom(lounge);

		WKMODULAR wk = new WKMODULAR();
		house.addDevice(wk);
		assertTrue(wk.isKeypadLayoutEditorEnabled());
		assertEquals("WK-MOD-070", wk.getKeypadLayout().getId());
		wk.setData(wk.getEPROMloc("Mappings"), 0, wiredMapping(0x001, 5, 1, 2));
		wk.setData(wk.getEPROMloc("Mappings"), 1, wiredMapping(0x041, 5, 0, 0));
		byte[] deleted = wiredMapping(0x002, 5, 2, 0);
		// Adding 0x80 to the 0x40 flag marks the mapping deleted; the report row at position 2
		// comes out inactive with no description.
		deleted[0] = (byte) 0xC0;
		wk.setData(wk.getEPROMloc("Mappings"), 2, deleted);
		// WK-MOD-070: three double keys on the left, two double and two single keys on the right
		List<String> report = rows(wk.getPlateReport());
		assertEquals(12, report.size());
		// Mappings 0 and 1 both have mask bit 0x001, so position 1 joins Scene 2 (command 1, value
		// 2) with the second mapping's Off, and position 7 (bit 0x040) shows the Off alone; height
		// 2 is a double key.
		assertEquals("1:2:true:Lounge: Scene 2, A, G -> Lounge: Off", report.get(0));
		assertEquals("7:2:true:A, G -> Lounge: Off", report.get(1));
		assertEquals("2:1:false:", report.get(2));
		// Positions 11 and 12 have height 1 and no mapping, so they are active and blank.
		assertEquals("11:1:true:", report.get(9));
		assertEquals("12:1:true:", report.get(11));

		// A layout of the library set on a second keypad: triple keys answer to the middle button
		WKMODULAR wk2 = new WKMODULAR();
		house.addDevice(wk2);
		KeypadLayoutsMapImpl layouts = (KeypadLayoutsMapImpl) dba.getKeypadLayoutsMap();
		wk2.setKeypadLayout(layouts.getKeypadLayoutByName("WK-MOD-040"));
		wk2.setData(wk2.getEPROMloc("Mappings"), 0, wiredMapping(0x002, 6, 2, 0));
		// Room 6 has no Room object in the house, so it is named by number; mask 0x002 lands on a
		// key of height 3.
		assertEquals("1:3:true:Room 6: On", rows(wk2.getPlateReport()).get(0));

		// A user layout is kept in the project
		WKMODULAR wk3 = new WKMODULAR();
		house.addDevice(wk3);
		// Starts from an empty layout for the keypad type and is named before storing, so it can
		// be found by that name.
		KeypadMatrixImpl mine = (KeypadMatrixImpl) layouts.getEmptyKeypadLayout(KeypadDeviceType.KEYPAD_WKMODULAR);
		mine.setName("Mine");
		layouts.putKeypadLayout(mine);
		wk3.setKeypadLayout(mine);

		RNCXXX rnc = new RNCXXX();
		house.addDevice(rnc);
		// The RNC layout cannot be edited, and its name is the fixed 2x5 one.
		assertFalse(rnc.isKeypadLayoutEditorEnabled());
		assertEquals("2x5 RNCxxx", rnc.getKeypadLayout().getName());
		byte[] rncMapping = new byte[10];
		rncMapping[0] = 0x40;
		rncMapping[1] = 5;
		rncMapping[3] = 1;
		rncMapping[4] = 3;
		rncMapping[7] = (byte) 0x40; // button 6
		rnc.setData(rnc.getEPROMloc("Mappings"), 4, rncMapping);
		List<String> rncReport = rows(rnc.getPlateReport());
		assertEquals(10, rncReport.size());
		assertEquals("1:1:true:", rncReport.get(0));
		assertEquals("6:1:true:", rncReport.get(1));
		// Rows come in the order 1, 6, then 7 at index 3, so list index and key position differ on
		// this plate; the ten-byte mapping in slot 4 for room 5 shows as Lounge: Scene 3.
		assertEquals("7:1:true:Lounge: Scene 3", rncReport.get(3));

		Projects.saveAndReopen(dba);
		// Devices reload in the order they were added, so indexes 0 to 3 are the three WK keypads
		// and then the RNC.
		List<?> devices = dba.getDevices();
		assertEquals("WK-MOD-070", ((WKMODULAR) devices.get(0)).getKeypadLayout().getId());
		assertEquals("1:3:true:Room 6: On", rows(((WKMODULAR) devices.get(1)).getPlateReport()).get(0));
		// The same id and name show that the user layout came back from the project file.
		assertEquals(mine.getId(), ((WKMODULAR) devices.get(2)).getKeypadLayout().getId());
		assertEquals("Mine", ((WKMODULAR) devices.get(2)).getKeypadLayout().getName());
		assertEquals("7:1:true:Lounge: Scene 3", rows(((RNCXXX) devices.get(3)).getPlateReport()).get(3));
	}
}
