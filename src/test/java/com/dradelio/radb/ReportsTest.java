/*
 * Tests two reports built from project data: a room's per-scene channel levels as percentages, and
 * a wired keypad plate's list of button actions. Each test opens a new project through the
 * DBAccess found by the default Lookup, adds a "Lounge" room with id 5 through the helpers, and
 * then checks the report lists item by item.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Channel;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.Scene;
import com.dradelio.radb.devices.WiredPlate;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.radb.helpers.ReportItemKeypad;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/** Job B4: room channel report and keypad plate report. */
class ReportsTest {

	/**
	 * Takes the shared DBAccess from the global Lookup and opens a new named project in the temp
	 * folder, so later helpers build on that project's house.
	 */
	private static DBAccessImpl newProject(File dir, String name) {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		dba.newProject(dir, name);
		return dba;
	}

	/**
	 * Room id 5 is the value that mapping() puts in byte 12, which is why plate descriptions read
	 * "Lounge: ...".
	 */
	private static RoomImpl lounge(HouseImpl house) {
		RoomImpl room = (RoomImpl) house.newRoom();
		room.setRoomId(5);
		room.setTitle("Lounge");
		house.addRoom(room);
		return room;
	}

	private static void addChannel(RoomImpl room, int id, String title) {
		Channel channel = room.newChannel();
		channel.setChannelId(id);
		channel.setTitle(title);
		room.addChannel(channel);
	}

	@Test
	void channelReportGivesLevelPercentPerScene(@TempDir File dir) {
		RoomImpl room = lounge(newProject(dir, "RoomReport").getHouse());
		addChannel(room, 1, "Downlights");
		room.getChannelByID(1).setType(ChannelType.SLIDER);
		addChannel(room, 3, "Lamp");
		addChannel(room, 16, "Out of range");
		// Arguments are channel, scene, level: channel 3 (Lamp) in scene 2 at level 0 gives the 0
		// in the second column of its report, while Downlights keeps 75 there.
		room.setSceneLevel(3, 2, 0);
		// scene 16 is the last scene; a scene with no id yet reports -1
		Scene last = room.newScene();
		last.setSceneId(16);
		room.addScene(last);
		// Level 255 is reported as 100 in the scene-16 column (fifth), and Lamp, with no level set
		// for scene 16, reports 0 there.
		room.setSceneLevel(1, 16, 255);
		room.addScene(room.newScene());

		List<ChannelReport> reports = room.getChannelReports();
		// The channel with id 16 is not among the two entries, so it is left out of the report.
		assertEquals(2, reports.size());
		assertEquals("Downlights", reports.get(0).getTitle());
		assertEquals(ChannelType.SLIDER, reports.get(0).getType());
		// Columns are scenes 1 to 4, then scene 16, then the scene with no id; unset levels in
		// scenes 1 to 4 read 100, 75, 50 and 25.
		assertEquals(List.of(100, 75, 50, 25, 100, -1), reports.get(0).getSceneLevels());
		assertEquals(3, reports.get(1).getChannelId());
		assertEquals(List.of(100, 0, 50, 25, 0, -1), reports.get(1).getSceneLevels());
	}

	@Test
	void plateReportListsButtonActions(@TempDir File dir) {
		DBAccessImpl dba = newProject(dir, "PlateReport");
		lounge(dba.getHouse());
		WiredPlate plate = new WiredPlate();
		dba.getHouse().addDevice(plate);
		EEPROMloc mappings = plate.getEPROMloc("Mappings");
		// Byte 10 is a button bit mask: 0x02 sets only bit 1 (B), and 0x21 sets bits 0 and 5,
		// which the report names as A and F.
		plate.setData(mappings, 0, mapping(0x40, 0x02, 1, 2));   // button B: scene 2
		plate.setData(mappings, 1, mapping(0x40, 0x21, 0, 0));   // buttons A and F: off
		plate.setData(mappings, 2, mapping(0xC0, 0x04, 1, 3));   // deleted

		List<ReportItem> report = plate.getPlateReport();
		assertEquals(10, report.size());
		// Rows alternate between buttons 1 to 5 and 6 to 10; index 2 is position 2 (B, scene 2),
		// and index 4 is position 3 (C), empty because its only mapping is deleted.
		int[] order = {1, 6, 2, 7, 3, 8, 4, 9, 5, 10};
		for (int i = 0; i < 10; i++) {
			assertEquals(order[i], report.get(i).getPosition());
		}
		assertEquals("A, F -> Lounge: Off", report.get(0).getDescription());
		assertEquals("A, F -> Lounge: Off", report.get(1).getDescription());
		assertEquals("Lounge: Scene 2", report.get(2).getDescription());
		assertEquals("", report.get(4).getDescription());
		assertTrue(report.get(0) instanceof ReportItemKeypad);
	}

	/**
	 * Builds a 20-byte mapping record: flags in byte 0, button mask in byte 10, room id 5 in byte
	 * 12, command in byte 14 and its value in byte 15, with all other bytes zero.
	 */
	private static byte[] mapping(int flags, int buttons, int command, int value) {
		byte[] record = new byte[20];
		record[0] = (byte) flags;
		record[10] = (byte) buttons;
		record[12] = 5;
		record[14] = (byte) command;
		record[15] = (byte) value;
		return record;
	}
}
