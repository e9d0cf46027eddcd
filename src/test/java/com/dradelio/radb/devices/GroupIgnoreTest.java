/*
 * Builds a project of six devices with group masks, alternative group masters and ignore tables.
 * It then runs the same group and ignore queries twice, on the live objects and after a save and
 * reopen, so both the in-memory state and the reloaded file are checked. The GroupHelper and
 * IgnoreHelper come from the global Lookup and are handed the device list, whose positions the
 * checks rely on: 0 is the plain LED, 1 the masked LED, 3 the DALI device and 4 the PIR.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.GroupHelper;
import com.dradelio.raapi.IgnoreHelper;
import com.dradelio.raapi.IgnoreType;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

class GroupIgnoreTest {

	@TempDir
	File dir;

	/**
	 * Generic so the caller keeps the concrete device type for later section writes.
	 */
	private static <T extends DeviceImpl> T add(HouseImpl house, T d, int room, int channel) {
		house.addDevice(d);
		d.setRoom(room);
		d.setChannel(channel);
		return d;
	}

	/**
	 * Takes ints so hex literals above 0x7F need no casts at the call site; each value is narrowed
	 * with (byte) here.
	 */
	private static void set(DeviceImpl d, String section, int... bytes) {
		byte[] b = new byte[bytes.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
		d.setData(d.getEPROMloc(section), b);
	}

	private static void checkGroups(GroupHelper gh, List<Device> devices) {
		Device plain = devices.get(0), led = devices.get(1);
		// No stored mask: the room's group of four
		assertTrue(gh.isCheckGroupMask(plain, 12));
		// Room 13 falls in group 12, so asking for group 8 fails.
		assertFalse(gh.isRoomGroupMasterMatch(plain, 8));
		// Mask entry 1 of room 21: group 16, not its own group 20; alternative master 40
		assertTrue(gh.isRoomGroupMasterMatch(led, 16));
		assertFalse(gh.isCheckGroupMask(led, 20));
		assertTrue(gh.isRoomGroupMasterMatch(led, 40));
		assertFalse(gh.isRoomGroupMasterMatch(led, 12));
		// Room 21 is listed through its mask and 33 through its alternative master 16, while
		// virtual room 37 with the same master is left out; the TreeSet sorts the answer so the
		// text compare does not depend on the helper's order.
		assertEquals("[17, 18, 19, 21, 33]", new TreeSet<>(gh.findOtherRoomsControllerBy(16, 1)).toString());
		// Master 40 brings in room 21 through its AltGroupMaster byte, beside 41 to 43.
		assertEquals("[21, 41, 42, 43]", new TreeSet<>(gh.findOtherRoomsControllerBy(40, 1)).toString());
		// Group 0 is refused with an exception rather than answered with an empty list.
		assertThrows(IllegalArgumentException.class, () -> gh.findOtherRoomsControllerBy(0, 1));
	}

	private static void checkIgnores(IgnoreHelper ih, List<Device> devices) {
		Device led = devices.get(1), pir = devices.get(4);
		// The LED's tables ignore only chosen group scenes, so the all-scenes group flag stays
		// false while scenes 2 and 5 are ignored.
		assertFalse(ih.isIgnoreAll(led, IgnoreType.GROUP));
		assertTrue(ih.isIgnoreScene(led, IgnoreType.GROUP, 2));
		assertFalse(ih.isIgnoreScene(led, IgnoreType.GROUP, 1));
		assertTrue(ih.isIgnoreScene(led, IgnoreType.DIRECT, 1));
		assertTrue(ih.isIgnoreScene(led, IgnoreType.HOUSE, 0));
		assertTrue(ih.isIgnoreScene(led, IgnoreType.GROUP, 5));
		assertFalse(ih.isIgnoreScene(led, IgnoreType.GROUP, 6));
		assertTrue(ih.isIgnoreScene(led, IgnoreType.HOUSE, 20));
		assertTrue(ih.isIgnoreFade(led, IgnoreType.GROUP));
		assertFalse(ih.isIgnoreFade(led, IgnoreType.DIRECT));
		// Basic ignores: one flag per type
		assertTrue(ih.isIgnoreAll(pir, IgnoreType.HOUSE));
		assertFalse(ih.isIgnoreAll(pir, IgnoreType.GROUP));
		assertTrue(ih.isIgnoreScene(pir, IgnoreType.HOUSE, 3));
		assertFalse(ih.isIgnoreFade(pir, IgnoreType.DIRECT));
		// Asking about fade for PROGRAM on this device throws UnsupportedOperationException
		// instead of returning false.
		assertThrows(UnsupportedOperationException.class, () -> ih.isIgnoreFade(pir, IgnoreType.PROGRAM));
		// A DALI channel's ignores live in its parent's mapped tables; a house-wide ignore also
		// covers group commands
		Device channel = devices.get(3).getSubDevices().get(0);
		assertTrue(ih.isIgnoreAll(channel, IgnoreType.HOUSE));
		assertFalse(ih.isIgnoreAll(channel, IgnoreType.GROUP));
		// Scene 3 of a group command counts as ignored only by way of the house-wide flag set on
		// the channel.
		assertTrue(ih.isIgnoreScene(channel, IgnoreType.GROUP, 3));
	}

	@Test
	void groupsAndIgnoresOfLoadedDevices() throws Exception {
		GroupHelper gh = Lookup.getDefault().lookup(GroupHelper.class);
		IgnoreHelper ih = Lookup.getDefault().lookup(IgnoreHelper.class);
		DBAccessImpl dba = Projects.newProject(dir, "groups");
		HouseImpl house = dba.getHouse();

		add(house, new RLED304DCV(), 13, 1);
		RLED304DCV led = add(house, new RLED304DCV(), 21, 1);
		set(led, "GroupMask", 0x02);
		set(led, "AltGroupMaster", 40);
		set(led, "Ignores", 0x02, 0, 0x24, 0x01);
		set(led, "ExtendedIgnores", 0, 0, 0x01, 0, 0, 0x80);
		RLED304DCV follower = add(house, new RLED304DCV(), 33, 1);
		set(follower, "AltGroupMaster", 16);
		RSRDALI dali = add(house, new RSRDALI(), 50, 1);
		// The DALI channel's own Ignores section gets 0x80 in its last byte, which checkIgnores
		// expects to read as a house-wide ignore.
		dali.getSubDevices().get(0).setData(dali.getSubDevices().get(0).getEPROMloc("Ignores"), new byte[] { 0, 0, 0, (byte) 0x80 });
		RAPIR pir = add(house, new RAPIR(), 60, 1);
		set(pir, "Ignores", 0, 0, 0, 1);
		// A virtual device follows no group
		RLED304DCV virtual = add(house, new RLED304DCV(), 37, 1);
		set(virtual, "AltGroupMaster", 16);
		// The master byte is already stored, so room 37 has master 16 yet must be missing from the
		// rooms found for 16.
		virtual.setVirtual(true);

		checkGroups(gh, dba.getDevices());
		checkIgnores(ih, dba.getDevices());
		// saveAndReopen reloads into the same dba, so the second pair of checks reads the devices
		// from the saved file.
		Projects.saveAndReopen(dba);
		checkGroups(gh, dba.getDevices());
		checkIgnores(ih, dba.getDevices());
	}
}
