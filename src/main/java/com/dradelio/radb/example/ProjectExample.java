/*
 * Control runs straight through main: the DBAccessImpl found through Lookup starts a project, its
 * house gets one room with two channels and a scene, then a dimmer and a link device with one box
 * are added and configured. After the save the house is fetched from dba again instead of reusing
 * the old reference, so everything printed comes from the reloaded file.
 */
package com.dradelio.radb.example;

import com.dradelio.raapi.Channel;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.House;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.Scene;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.RoomImpl;
import com.dradelio.radb.devices.DeviceImpl;
import com.dradelio.radb.devices.RDDimmer;
import com.dradelio.radb.devices.RakLink;

import java.io.File;
import java.util.Arrays;

import org.openide.util.Lookup;

/**
 * Creates a project with a room and two devices in the folder given as the first argument, saves
 * it, reopens the file and prints what it read back.
 */
public class ProjectExample {

	public static void main(String[] args) throws Exception {
		// A folder argument is required; with no arguments this throws
		// ArrayIndexOutOfBoundsException.
		File folder = new File(args[0]);
		folder.mkdirs();
		// The cast fails with ClassCastException if Lookup supplies another DBAccess
		// implementation.
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);

		dba.newProject(folder, "Example");
		HouseImpl house = dba.getHouse();
		house.setHouseId(12);

		RoomImpl lounge = (RoomImpl) house.newRoom();
		lounge.setRoomId(1);
		lounge.setTitle("Lounge");
		for (String title : new String[] {"Ceiling", "Wall lights"}) {
			Channel channel = lounge.newChannel();
			// Ids come from the count before addChannel, so if it counts channels added so far the
			// two channels get ids 1 and 2.
			channel.setChannelId(lounge.getChannelCount() + 1);
			channel.setTitle(title);
			lounge.addChannel(channel);
		}
		Scene evening = lounge.newScene();
		evening.setSceneId(5);
		evening.setTitle("Evening");
		lounge.addScene(evening);
		// Sets level 128 for scene 5 at channel index 0, the same arguments the printout below
		// reads back with.
		lounge.setSceneLevel(0, 5, 128);
		house.addRoom(lounge);

		RDDimmer dimmer = new RDDimmer();
		house.addDevice(dimmer);
		dimmer.setRoom(1);
		dimmer.setChannel(1);
		// One byte, 7, is written to the sceneFadeRate location and printed again after reloading.
		dimmer.setData(dimmer.getEPROMloc("sceneFadeRate"), new byte[] {7});

		RakLink link = new RakLink();
		house.addDevice(link);
		link.setRoom(1);
		link.setChannel(2);
		link.addBox(RakBoxType.RAK4T);
		// Creates the box's circuits
		link.getSubDevices(0);

		// The returned file is what gets reloaded, so the round trip reads exactly what was
		// written.
		File saved = dba.saveHouePrimary();
		dba.loadProjectFile(saved);

		House read = dba.getHouse();
		System.out.println("Project " + read.getTitle() + ", house " + read.getHouseId() + ", " + saved);
		for (Room room : read.getRoomList()) {
			RoomImpl r = (RoomImpl) room;
			System.out.println("Room " + r.getRoomId() + " " + r.getTitle());
			for (Channel c : r.getChannelList()) {
				System.out.println("  channel " + c.getChannelId() + " " + c.getTitle());
			}
			for (Scene s : r.getSceneList()) {
				System.out.println("  scene " + s.getSceneId() + " " + s.getTitle() + ", level of channel 1: " + r.getSceneLevel(0, s.getSceneId()));
			}
		}
		for (Device d : dba.getDevices()) {
			System.out.println("Device " + d + " in room " + d.getRoom() + " channel " + d.getChannel());
			// Asked on the network; null without a RacomInterface
			System.out.println("  firmware " + Arrays.toString(((DeviceImpl) d).getVersionNotCached()));
			EEPROMloc fade = d.getEPROMloc("sceneFadeRate");
			if (fade != null) {
				System.out.println("  sceneFadeRate " + Arrays.toString(d.getData(fade, 0, false).getData()));
			}
			// Devices without sub-devices return null here and are skipped.
			if (d.getSubDevices() == null) continue;
			for (Device sub : d.getSubDevices()) {
				System.out.println("  circuit " + sub + " in room " + sub.getRoom() + " channel " + sub.getChannel());
			}
		}
		// The auto-save timer would keep the JVM alive.
		System.exit(0);
	}
}
