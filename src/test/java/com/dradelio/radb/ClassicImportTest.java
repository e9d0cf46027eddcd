/*
 * Builds a small classic Access database with Jackcess, imports it into a new project file,
 * reloads that file and checks what the import made of it. Rooms become rooms with channels,
 * scenes and levels. The link row and its mapping text become a link with circuits, and a channel
 * no mapping points at gets a plain circuit of its own. Custom strings go to a virtual bridge, and
 * profiles go to the template library. All services come from the global Lookup, so the template
 * library can still hold entries from earlier runs.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.RoomType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;
import com.dradelio.raapi.structures.BridgeCustomString;
import com.dradelio.radb.devices.BridgeDevice;
import com.dradelio.radb.devices.RaCircuit;
import com.dradelio.radb.devices.RakCircuit;
import com.dradelio.radb.devices.RakLink;
import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/** Job B1: import of a classic Access project. */
class ClassicImportTest {

	@Test
	void importsRoomsDevicesAndProfiles(@TempDir File dir) throws Exception {
		DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
		// A name unique to this run, so the lookup by name at the end can only match the profile
		// written here.
		String profile = "Soft start " + System.nanoTime();
		File mdb = writeClassicProject(new File(dir, "classic.mdb"), profile);

		// The import writes Imported.rako into dir, which is the file loaded next; every assertion
		// reads the reloaded house, not objects kept from the import.
		dba.importProject(mdb, dir, "Imported");
		File rako = new File(dir, "Imported.rako");
		assertTrue(dba.loadProjectFile(rako));
		HouseImpl house = dba.getHouse();

		assertEquals(42, house.getHouseId());
		RoomImpl lounge = (RoomImpl) house.findRoomForId(5);
		assertEquals("Lounge", lounge.getTitle());
		assertEquals(RoomType.LIGHT, lounge.getType());
		assertEquals("Downlights", lounge.getChannelByID(1).getTitle());
		assertEquals(ChannelType.SLIDER, lounge.getChannelByID(1).getType());
		assertEquals("Lamp", lounge.getChannelByID(3).getTitle());
		// channel 4 has no description but a circuit points at it
		assertEquals("Channel 4", lounge.getChannelByID(4).getTitle());
		// The four ScenenName columns plus the lower-case scene5Name column give five scenes.
		assertEquals(5, lounge.getSceneCount());
		assertEquals("Party", lounge.getSceneByID(5).getTitle());
		// 'R' is 82, and 82 less 32 is 50 %; 50 % of 255 is 127.5, which is expected as 127.
		assertEquals(127, lounge.getSceneLevel(1, 1));

		// The link with its mapped circuits, and a plain circuit for the unmapped channel 3
		RakLink link = (RakLink) dba.findDevices(1000, 1, false).stream().filter(d -> d instanceof RakLink).findFirst().get();
		// The UniqudId column, spelled as the table has it, gives the link's unique ID.
		assertEquals(77, link.getUniqueID());
		List<? extends Device> circuits = link.getSubDevices();
		assertEquals(3, circuits.size());
		// The sub-device is looked up by box, then circuit: the second record, 4005020001..., puts
		// box 0 circuit 1 in room 5 channel 2.
		RakCircuit second = (RakCircuit) link.getSubDevice(0, 1);
		assertEquals(5, second.getRoom());
		assertEquals(2, second.getChannel());
		assertEquals(4, link.getSubDevice(0, 2).getChannel());
		// Channel 3 is in no mapping record, so the import gives it an RaCircuit of its own,
		// titled from the channel description.
		Device lamp = dba.findDevice(5, 3, true);
		assertTrue(lamp instanceof RaCircuit);
		assertEquals("Imported from channel: Lamp", lamp.getTitle());

		// Custom strings go to a virtual bridge
		BridgeDevice bridge = (BridgeDevice) dba.getDevices().stream().filter(d -> d instanceof BridgeDevice).findFirst().get();
		// Index 3 is the StringNum of the CustomString row; only the first four of the 64 bytes in
		// the row's hex text are compared.
		assertEquals("Hall", new String(bridge.getData(new EEPROMloc(0xA00, "CustomStrings", BridgeCustomString.class, 32), 3, false).getData(), 0, 4, "windows-1252"));

		// Profiles go to the template library
		Templates templates = Lookup.getDefault().lookup(Templates.class);
		// '*', '4' and '>' are 42, 52 and 62; less 32 they give 10, 20 and 30 %, and those shares
		// of 255, rounded down, are 25, 51 and 76.
		assertArrayEquals(new byte[]{25, 51, 76}, templates.getByName(Template_Type.PROFILE, profile).getData());
	}

	/**
	 * Creates an Access database at file with the tables the classic import reads: one config row,
	 * one room, one profile, one link and one custom string.
	 */
	private static File writeClassicProject(File file, String profile) throws Exception {
		Database db = Database.create(file);
		// The single Config row gives the house ID that the test expects back as 42.
		new TableBuilder("Config").addColumn(new ColumnBuilder("HouseId", DataType.LONG)).toTable(db).addRow(42);

		TableBuilder rooms = new TableBuilder("Rooms")
				.addColumn(new ColumnBuilder("RoomNumber", DataType.LONG))
				.addColumn(new ColumnBuilder("RoomName", DataType.TEXT))
				.addColumn(new ColumnBuilder("RoomType", DataType.TEXT))
				.addColumn(new ColumnBuilder("dimvals1", DataType.TEXT))
				.addColumn(new ColumnBuilder("ChannelTypes", DataType.TEXT));
		// Description columns exist only for channels 1 to 3, so channel 4 gets a default title.
		for (int i = 1; i <= 3; i++) rooms.addColumn(new ColumnBuilder("Channel" + i + "Description", DataType.TEXT));
		for (int i = 1; i <= 4; i++) rooms.addColumn(new ColumnBuilder("Scene" + i + "Name", DataType.TEXT));
		rooms.addColumn(new ColumnBuilder("scene5Name", DataType.TEXT));
		// dimvals: one character per level, a percentage offset by 32 ('R' = 50 %)
		// ChannelTypes: one byte per channel, from channel 0; shorter than the room's channels
		rooms.toTable(db).addRow(5, "Lounge", "0", "RRRR", "0001", "Downlights", "Wall lights", "Lamp",
				"Off", "Low", "Medium", "Bright", "Party");

		// characters '*', '4', '>' are 10, 20 and 30 %
		new TableBuilder("Profiles")
				.addColumn(new ColumnBuilder("Profile Name", DataType.TEXT))
				.addColumn(new ColumnBuilder("Data", DataType.TEXT))
				.toTable(db).addRow(profile, "*4>");

		// Three 8-byte mappings: active, room 5, channel, box 0, circuit
		new TableBuilder("canLink")
				.addColumn(new ColumnBuilder("DeviceNumber", DataType.TEXT))
				.addColumn(new ColumnBuilder("RoomNumber", DataType.TEXT))
				.addColumn(new ColumnBuilder("RoomName", DataType.TEXT))
				.addColumn(new ColumnBuilder("Description", DataType.TEXT))
				.addColumn(new ColumnBuilder("UniqudId", DataType.TEXT))
				.addColumn(new ColumnBuilder("Mapping", DataType.MEMO))
				.toTable(db).addRow("1", "1000", "Hall Link", "Link", "77",
						"4005010000000000" + "4005020001000000" + "4005040002000000");
		// The String column holds hex text: four bytes, then 60 zero bytes.
		new TableBuilder("CustomString")
				.addColumn(new ColumnBuilder("StringNum", DataType.LONG))
				.addColumn(new ColumnBuilder("String", DataType.MEMO))
				.addColumn(new ColumnBuilder("Comment", DataType.TEXT))
				.toTable(db).addRow(3, "48616C6C" + "00".repeat(60), "Hall");
		// Closing flushes the database to disk before the import opens the same file.
		db.close();
		return file;
	}
}
