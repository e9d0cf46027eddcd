/*
 * Edits a house through the implementation classes and checks each edit both in memory and after a
 * save and reload. The first test covers rooms with duplicate and out-of-range IDs, channels,
 * scenes, scene levels and colour level info. The second covers devices being added, found,
 * replaced, moved, removed and deleted. Both tests start with newProject in a temporary folder and
 * use the DBAccess service from the global Lookup. After each reload they take the house and
 * devices again from dba rather than keeping old references.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Channel;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LevelInfo;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.Scene;
import com.dradelio.radb.devices.RDDimmer;
import com.dradelio.radb.devices.RaCircuit;
import com.dradelio.radb.devices.RakCircuit;
import com.dradelio.radb.devices.RakLink;
import com.dradelio.radb.devices.WSRDALI;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/** Job B2: editing rooms, channels, scenes, levels and devices. */
class HouseEditingTest {

	private static DBAccessImpl dba() {
		return (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
	}

	/**
	 * The house makes the room and the room makes each channel; each gets its ID and is then
	 * added. newRoom alone adds nothing to the house.
	 */
	private static RoomImpl addRoom(HouseImpl house, int id, int... channels) {
		RoomImpl room = (RoomImpl) house.newRoom();
		room.setRoomId(id);
		house.addRoom(room);
		for (int c : channels) {
			Channel channel = room.newChannel();
			channel.setChannelId(c);
			room.addChannel(channel);
		}
		return room;
	}

	/**
	 * Reloading replaces the open house, so callers take rooms and devices from dba again
	 * afterwards.
	 */
	private static File saveAndReopen(DBAccessImpl dba) throws Exception {
		File file = dba.saveHouePrimary();
		assertTrue(dba.loadProjectFile(file));
		return file;
	}

	@Test
	void roomsChannelsScenesAndLevels(@TempDir File dir) throws Exception {
		DBAccessImpl dba = dba();
		dba.newProject(dir, "Rooms");
		HouseImpl house = dba.getHouse();

		RoomImpl fresh = (RoomImpl) house.newRoom();
		assertEquals(0, house.roomListSize());
		// A room not yet added already has four default scenes, titled Scene n.
		assertEquals(4, fresh.getSceneCount());
		assertEquals("Scene 3", fresh.getSceneByID(3).getTitle());

		RoomImpl lounge = addRoom(house, 6, 1, 2);
		lounge.setTitle("Lounge");
		// The suggested next number depends on the rooms in the house: 9 after room 6, then 13
		// once room 9 is added.
		assertEquals(9, house.suggestNextRoom());
		RoomImpl study = addRoom(house, 9);
		assertEquals(13, house.suggestNextRoom());
		// A second room with ID 6 is accepted; the single lookup returns the first one added, the
		// plural lookup returns both.
		RoomImpl twin = addRoom(house, 6);
		assertSame(lounge, house.findRoomForId(6));
		assertEquals(2, house.findRoomsForId(6).size());
		house.removeRoom(twin);
		house.removeRoom(study);
		assertNull(house.findRoomForId(9));
		// A missing ID gives null, but 1024 is out of range and throws.
		assertThrows(IllegalArgumentException.class, () -> house.findRoomForId(1024));

		lounge.getChannelByID(1).setTitle("Downlights");
		lounge.removeChannel(lounge.getChannelByID(2));
		Scene party = lounge.newScene();
		party.setSceneId(5);
		party.setTitle("Party");
		lounge.addScene(party);
		lounge.removeScene(lounge.getSceneByID(4));

		// Scene 2 of a channel with no level set defaults to 0xbf.
		assertEquals(0xbf, lounge.getSceneLevel(1, 2));
		lounge.setSceneLevel(1, 5, 300);
		// Only the low byte of the level is kept: 300 is 256 + 44.
		assertEquals(44, lounge.getSceneLevel(1, 5));
		// Channel 16 is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> lounge.setSceneLevel(16, 1, 0));
		lounge.setLevelInfo(1, 5, new LevelInfo(2700));
		lounge.setLevelInfo(2, 5, new LevelInfo(255, 0, 0));
		// Setting level info again replaces the earlier value, so after reload only the blue value
		// is checked.
		lounge.setLevelInfo(2, 5, new LevelInfo(0, 0, 255));
		lounge.setLevelInfo(3, 5, new LevelInfo(0, 255, 0));
		// Cleared level info is saved as absent and reads back as null.
		lounge.clearLevelinfo(3, 5);

		saveAndReopen(dba);
		RoomImpl loaded = (RoomImpl) dba.getHouse().findRoomForId(6);
		assertEquals(1, dba.getHouse().roomListSize());
		assertEquals("Lounge", loaded.getTitle());
		assertEquals("Downlights", loaded.getChannelByID(1).getTitle());
		assertNull(loaded.getChannelByID(2));
		assertEquals("Party", loaded.getSceneByID(5).getTitle());
		assertNull(loaded.getSceneByID(4));
		assertEquals(44, loaded.getSceneLevel(1, 5));
		assertEquals(2700, loaded.getLevelInfo(1, 5).getKelvinValue());
		assertEquals(255, loaded.getLevelInfo(2, 5).getBlue());
		assertNull(loaded.getLevelInfo(3, 5));
	}

	@Test
	void addFindReplaceMoveAndRemoveDevices(@TempDir File dir) throws Exception {
		DBAccessImpl dba = dba();
		dba.newProject(dir, "Devices");
		HouseImpl house = dba.getHouse();
		addRoom(house, 5, 1, 2);
		addRoom(house, 7, 4);
		// The first entry of the dimmer's static location table, used as a data section that the
		// replace and the save must carry over.
		EEPROMloc startMode = RDDimmer.eeLocsCache[0];

		// An imported circuit and a link with one box whose first circuit is in room 5
		RaCircuit imported = new RaCircuit();
		house.addDevice(imported);
		imported.setRoom(5);
		imported.setChannel(1);
		imported.setUniqueID(11);
		imported.setTitle("Imported from channel: 1");
		imported.setData(startMode, new byte[]{3});
		RakLink link = new RakLink();
		house.addDevice(link);
		link.setRoom(1000);
		link.setChannel(1);
		assertEquals(0, link.addBox(RakBoxType.RAK4T));
		RakCircuit circuit = (RakCircuit) link.getSubDevices(0).get(0)[0];
		circuit.setRoom(5);
		circuit.setChannel(2);
		WSRDALI dali = new WSRDALI();
		house.addDevice(dali);
		dali.setRoom(8);
		dali.setChannel(1);
		// Room 8 with channel 0 and sub-devices counts the DALI device together with its
		// sub-devices; the same count is checked again after reload.
		int daliAndChannels = dba.findDevices(8, 0, true).size();
		assertEquals(17, daliAndChannels);

		// Find: one level with the sub-device winning, or all matches with sub-devices
		assertSame(circuit, dba.findDevice(5, 2, true));
		// Only the link's circuit sits at room 5 channel 2, so a search without sub-devices finds
		// nothing.
		assertNull(dba.findDevice(5, 2, false));
		// Channel 0 finds the device on channel 1 of room 5, and the list searches below return
		// the channel 1 and channel 2 devices alike.
		assertSame(imported, dba.findDevice(5, 0, false));
		// Top-level devices are listed before sub-devices.
		assertEquals(List.of(imported, circuit), dba.findDevices(5, 0, true));
		assertEquals(List.of(imported), dba.findDevices(5, 0, false));

		// Replace keeps identity, place in the list and data; an "Imported from" title goes
		RDDimmer dimmer = new RDDimmer();
		// The new dimmer takes the old device's unique ID, place in the list and data; a title
		// starting with Imported from is dropped, so the dimmer has no title of its own.
		assertTrue(dba.replaceDevice(imported, dimmer));
		assertSame(dimmer, dba.getDevices().get(0));
		assertEquals(11, dimmer.getUniqueID());
		assertNull(dimmer.getRealTitle());
		assertEquals(3, dimmer.getData(startMode, -1, false).getData()[0]);

		// Move to another room and channel: the new channel takes the device's type
		dimmer.setRoom(7);
		dimmer.setChannel(4);
		// Room 7 channel 4 was created by addRoom; moving the dimmer there gives the channel the
		// dimmer's slider type.
		assertEquals(ChannelType.SLIDER, house.findRoomForId(7).getChannelByID(4).getType());
		// The device's old place no longer finds anything.
		assertNull(dba.findDevice(5, 1, true));

		// Saved and reopened, each device keeps its class and its own fields
		saveAndReopen(dba);
		List<Device> devices = dba.getDevices();
		RDDimmer dimmer2 = (RDDimmer) devices.get(0);
		assertEquals(7, dimmer2.getRoom());
		assertEquals(3, dimmer2.getData(startMode, -1, false).getData()[0]);
		RakLink link2 = (RakLink) devices.get(1);
		// The box type is saved with both the link and each of its circuits.
		assertEquals(RakBoxType.RAK4T, link2.getBoxType(0));
		RakCircuit circuit2 = (RakCircuit) link2.getSubDevice(0, 0);
		assertEquals(RakBoxType.RAK4T, circuit2.getBoxType());
		// The reloaded circuit is found by its place, just as the original was.
		assertSame(circuit2, dba.findDevice(5, 2, true));
		assertEquals(daliAndChannels, dba.findDevices(8, 0, true).size());

		// Remove clears the place; delete also clears the channel link
		dba.getHouse().removeDevice(dimmer2);
		// Removing a device from the house also clears its room.
		assertNull(dimmer2.getRoom());
		dba.deleteDevice(link2);
		// The dimmer and the link are gone, leaving the DALI device; the reload confirms that both
		// removals were saved.
		assertEquals(1, dba.getDevices().size());
		saveAndReopen(dba);
		assertEquals(1, dba.getDevices().size());
	}
}
