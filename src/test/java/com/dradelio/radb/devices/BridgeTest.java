/*
 * Tests bridge-type devices against the house they are added to. The RAH Smart and hub room,
 * channel and scene tables are filled from the house rooms. RF bridge options start from the house
 * ids, and only the WRB100 follows later changes. The hub mapping and macro reports are built from
 * raw records. MB1 sections hold their records as typed structures. After a save and reopen, the
 * devices come back in the order they were added, with the same data and report text.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Channel;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.MB1Event;
import com.dradelio.raapi.structures.MB1Macro;
import com.dradelio.raapi.structures.MB1Mapping;
import com.dradelio.radb.ChannelImpl;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.RoomImpl;
import com.dradelio.radb.helpers.ReportItem;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BridgeTest {

	@TempDir
	File dir;

	/**
	 * Channels are numbered 1 upward in argument order; sortId sets the room's place in the house
	 * list, so Kitchen, with sortId 1, comes before Living Room.
	 */
	private static void room(HouseImpl house, int id, String title, int sortId, String... channels) {
		RoomImpl r = (RoomImpl) house.newRoom();
		r.setRoomId(id);
		r.setTitle(title);
		r.setSortID(sortId);
		for (int c = 0; c < channels.length; c++) {
			Channel ch = new ChannelImpl(c + 1);
			ch.setTitle(channels[c]);
			r.addChannel(ch);
		}
		house.addRoom(r);
	}

	/** Record pos of a section as bytes, up to the given length. */
	private static String record(DeviceImpl d, String section, int pos, int length) {
		// Reads one record of a section and pads or cuts its bytes to the given length, so a test
		// can compare a short prefix as text.
		return Arrays.toString(Arrays.copyOf(d.getData(d.getEPROMloc(section), pos, false).getData(), length));
	}

	/** Fills a whole section with erased (0xFF, deleted) records. */
	private static void erase(DeviceImpl d, String section) {
		// Size is record length times record count, so one setData call covers every record in the
		// section.
		EEPROMloc loc = d.getEPROMloc(section);
		byte[] all = new byte[loc.getLength() * loc.getCount()];
		Arrays.fill(all, (byte) 0xFF);
		d.setData(loc, all);
	}

	/**
	 * Renders each mapping as "title#position description active", then each macro with its steps
	 * indented one space, so a whole report can be compared as one string.
	 */
	private static String reports(BridgeDevice hub) {
		StringBuilder sb = new StringBuilder();
		for (ReportItem r : hub.getMappingReport()) {
			sb.append(r.getTitle()).append('#').append(r.getPosition()).append(' ').append(r.getDescription()).append(' ').append(r.isActive()).append('\n');
		}
		for (BridgeDevice.MacroReport m : hub.getMacrosReport()) {
			sb.append(m.getTitle()).append('#').append(m.getPosition()).append(' ').append(m.isAnyActive()).append('\n');
			for (ReportItem s : m.getSteps()) {
				sb.append(" ").append(s.getPosition()).append(' ').append(s.getDescription()).append(' ').append(s.isActive()).append('\n');
			}
		}
		return sb.toString();
	}

	@Test
	void hubsAndBridgesFollowTheHouse() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "bridges");
		HouseImpl house = dba.getHouse();
		house.setExtendedHouseId(3);
		room(house, 5, "Living Room", 2, "Lights", "Lamp");
		room(house, 3, "Kitchen", 1, "Spots");

		// RAH Smart: rooms in sort order, names cut to eight characters, stored as well
		RAHSmart smart = new RAHSmart();
		house.addDevice(smart);
		EEPROMloc roomData = smart.getEPROMloc("RoomData");
		byte[] rooms = smart.getData(roomData, -1, false).getData();
		assertEquals(64 * 16, rooms.length);
		assertEquals(3, house.getRoomList().get(0).getRoomId());
		// The first 16-byte record is Kitchen, first in sort order, with its room id 3 in byte 1.
		assertEquals("[0, 3, 75, 105, 116, 99, 104, 101, 110, 0]", Arrays.toString(Arrays.copyOf(rooms, 10)));
		// Offset 18 is byte 2 of the second record (16 + 2), where "Living Room" appears cut to
		// eight characters.
		assertEquals("Living R", new String(rooms, 18, 9, "windows-1252").trim());
		smart.getData(smart.getEPROMloc("ChannelData"), -1, false);
		// Record 2 is Living Room (id 5), channel 2, the second channel given to the room helper.
		assertEquals("[0, 5, 2, 76, 97, 109, 112, 0]", record(smart, "ChannelData", 2, 8));
		smart.getData(smart.getEPROMloc("SceneData"), -1, false);
		assertEquals("[0, 5, 4]", record(smart, "SceneData", 7, 3));

		// RF bridges: options seeded with the house ids; the WRB100 follows later changes
		RFBridge rf = new RFBridge();
		WRB100 wrb = new WRB100();
		house.addDevice(rf);
		house.addDevice(wrb);
		// Changing the house id to 20 changes the second byte only for the WRB100; the RFBridge
		// keeps the value it started with.
		assertEquals("[7, 12, 3]", record(rf, "RFOptions", 0, 3));
		house.setHouseId(20);
		assertEquals("[7, 12, 3]", record(rf, "RFOptions", 0, 3));
		assertEquals("[7, 20, 3]", record(wrb, "RFOptions", 0, 3));

		// Hub mappings and macros
		BridgeDevice hub = new BridgeDevice();
		house.addDevice(hub);
		hub.setType("HUB");
		// After setType("HUB") the device reports room 1000.
		assertEquals(1000, hub.getRoom());
		// Erasing first leaves record 2 as the only non-deleted mapping, so the report has a
		// single mapping line.
		erase(hub, "WirelessMapping");
		// Traced from the expected text: byte 0 is 0x40, bytes 2, 3 and 4 give room 5, channel 1
		// and command 3, and bytes 8, 9, 10 and 12 give room 3 (Kitchen), channel 2, command 1 and
		// data 4; index 2 is reported as position 3.
		hub.setData(hub.getEPROMloc("WirelessMapping"), 2,
				new byte[] { 0x40, 0, 5, 1, 3, 0, 0, 0, 3, 2, 1, 0, 4, 0, 0, 0, 0, 0, 0, 0 });
		hub.setCustomDescription("Door", "WirelessMapping", 2);
		erase(hub, "Macros");
		// Macro steps are 16 bytes apart: step 1 (flag 0x40) is reported active, step 2 (flag 0)
		// inactive, with room 9 shown as "Room 9" since no such room exists and byte 8 = 10 shown
		// as "delay 10"; record index 1 shows as "#2".
		byte[] macro = new byte[384];
		Arrays.fill(macro, (byte) 0xFF);
		System.arraycopy(new byte[] { 0x40, 0, 5, 1, 1, 0, 0, 0, 0 }, 0, macro, 0, 9);
		System.arraycopy(new byte[] { 0x00, 0, 9, 0, 2, 0, 0, 0, 10 }, 0, macro, 16, 9);
		hub.setData(hub.getEPROMloc("Macros"), 1, macro);
		hub.setCustomDescription("Evening", "Macros", 1);
		String expected = "Door#3 Living Room Ch 1 Cmd 3 -> Kitchen Ch 2 Cmd 1 Data 4 true\n"
				+ "Evening#2 true\n"
				+ " 1 Living Room Ch 1 -> Cmd 1 true\n"
				+ " 2 Room 9 Ch 0 -> Cmd 2, delay 10 false\n";
		assertEquals(expected, reports(hub));
		// The hub's room data keeps names longer than eight characters
		hub.setUseUnicode(false);
		byte[] hubRooms = hub.getData(hub.getEPROMloc("RoomData"), -1, false).getData();
		assertEquals("Living Room\0\0\0", new String(hubRooms, 18, 14, "windows-1252"));

		MB1 mb1 = new MB1();
		house.addDevice(mb1);
		// Each MB1 section is filled whole, with only the first byte of record 1 set to 0x40
		// (offsets 16, 256 and 20 for record sizes 16, 256 and 20).
		byte[] events = new byte[128 * 16];
		events[16] = 0x40;
		mb1.setData(mb1.getEPROMloc("Events"), events);
		byte[] macros = new byte[64 * 256];
		macros[256] = 0x40;
		mb1.setData(mb1.getEPROMloc("Macros"), macros);
		byte[] mappings = new byte[128 * 20];
		mappings[20] = 0x40;
		mb1.setData(mb1.getEPROMloc("WirelessMapping"), mappings);

		Projects.saveAndReopen(dba);
		// Devices come back in the order they were added: RAH Smart, RFBridge, WRB100, hub, MB1.
		List<Device> devices = dba.getDevices();
		assertEquals("[0, 5, 2, 76, 97, 109, 112, 0]", record((DeviceImpl) devices.get(0), "ChannelData", 2, 8));
		assertEquals("[7, 12, 3]", record((DeviceImpl) devices.get(1), "RFOptions", 0, 3));
		// The reloaded WRB100 at index 2 still follows a house id change.
		dba.getHouse().setHouseId(21);
		assertEquals("[7, 21, 3]", record((DeviceImpl) devices.get(2), "RFOptions", 0, 3));
		BridgeDevice hub2 = (BridgeDevice) devices.get(3);
		assertTrue(hub2.isHub());
		assertFalse(hub2.isUseUnicode());
		assertEquals(expected, reports(hub2));
		MB1 mb2 = (MB1) devices.get(4);
		// Record 1 of Events comes back as an MB1Event whose first value is the 0x40 written
		// above.
		assertTrue(mb2.getData(mb2.getEPROMloc("Events"), 1, false) instanceof MB1Event);
		assertEquals(0x40, mb2.getData(mb2.getEPROMloc("Events"), 1, false).getInt(0));
		MB1Macro m = (MB1Macro) mb2.getData(mb2.getEPROMloc("Macros"), 1, false);
		// The reloaded macro record reports 16 steps, and its step 0 is active from the 0x40 byte.
		assertEquals(16, m.getMacroDataCount());
		assertTrue(m.getBridgeMacroStep(0).isActive());
		MB1Mapping map = (MB1Mapping) mb2.getData(mb2.getEPROMloc("WirelessMapping"), 1, false);
		assertTrue(map.isActive());
	}
}
