package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.DeviceStatus;
import com.dradelio.raapi.DeviceStatusType;
import com.dradelio.raapi.RacomInterface;
import com.dradelio.radb.devices.BridgeDevice;
import com.dradelio.radb.devices.DeviceImpl;
import com.dradelio.radb.devices.RaCircuit;
import com.dradelio.stubs.NetworkStandIn;
import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * The jobs that talk to the hardware network, answered by the stand-in from a network file named
 * by the system property radb.network.
 */
class NetworkTest {

	/**
	 * A new folder is injected for each test, so every test has its own network file.
	 */
	@TempDir
	Path temp;

	private final DBAccessImpl dba = (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
	private final NetworkStandIn network = (NetworkStandIn) Lookup.getDefault().lookup(RacomInterface.class);
	private Path networkFile;

	@BeforeEach
	void useNetworkFile() throws Exception {
		networkFile = temp.resolve("network.txt");
		// An empty file means nothing is on the network until a test writes lines.
		network("");
		System.setProperty("radb.network", networkFile.toString());
		network.updateHouseNumber(null, null);
	}

	@AfterEach
	void noNetworkFile() {
		// Clears the property so later tests don't read a file in a deleted temporary folder.
		System.clearProperty("radb.network");
	}

	private void network(String text) throws Exception {
		Files.writeString(networkFile, text);
	}

	@Test
	void openingAProjectTellsTheNetworkItsHouse() throws Exception {
		dba.newProject(temp.toFile(), "Cottage");
		dba.getHouse().setHouseId(12);
		dba.getHouse().setExtendedHouseId(5);
		File saved = dba.saveHouePrimary();
		// Opening another project first means the numbers checked below come from loading the
		// saved file.
		dba.newProject(temp.toFile(), "Other");

		assertTrue(dba.loadProjectFile(saved));
		assertEquals(12, network.getHouseId());
		assertEquals(5, network.getExtendedHouseId());
	}

	@Test
	void importingAProjectTellsTheNetworkItsHouse() throws Exception {
		File mdb = temp.resolve("classic.mdb").toFile();
		try (Database db = Database.create(mdb)) {
			new TableBuilder("Config").addColumn(new ColumnBuilder("HouseId", DataType.LONG)).toTable(db).addRow(34);
			new TableBuilder("Rooms")
					.addColumn(new ColumnBuilder("RoomNumber", DataType.LONG))
					.addColumn(new ColumnBuilder("RoomName", DataType.TEXT))
					.toTable(db).addRow(1, "Kitchen");
		}

		dba.importProject(mdb, temp.toFile(), "Imported");

		assertEquals(34, network.getHouseId());
		// The classic Config table has no extended house ID, so it comes out as 0.
		assertEquals(0, network.getExtendedHouseId());
		assertEquals("Kitchen", dba.getHouse().findRoomForId(1).getTitle());
	}

	@Test
	void aListedDeviceAnswersItsVersion() throws Exception {
		network("device 5 2 2.3.4\n");
		DeviceImpl dimmer = newDevice(5, 2);
		List<Object> statuses = new ArrayList<>();
		dimmer.addPropertyChangeListener(e -> {
			if (e.getPropertyName().equals("PROP_STATUS")) statuses.add(e.getNewValue());
		});

		// The line device 5 2 2.3.4 answers as the version bytes {2, 3, 4}, and the query fires
		// exactly one PROP_STATUS event, ONLINE.
		assertArrayEquals(new byte[] {2, 3, 4}, dimmer.getVersionNotCached());
		assertEquals(1, statuses.size());
		assertEquals(DeviceStatusType.ONLINE, ((DeviceStatus) statuses.get(0)).getStatus());
	}

	@Test
	void anUnlistedDeviceAnswersOfflineAndKeepsItsVersion() throws Exception {
		network("device 5 2 2.3.4\n# device 5 3 is not on the network\n");
		DeviceImpl listed = newDevice(5, 2);
		DeviceImpl unlisted = newDevice(5, 3);
		List<Object> statuses = new ArrayList<>();
		listed.addPropertyChangeListener(e -> statuses.add(e.getNewValue()));
		// The first query caches version 2.3.4 while the device is listed.
		listed.getVersionNotCached();

		network("");
		// With the file emptied the device no longer answers: the cached version is returned and
		// the last event is OFFLINE.
		assertArrayEquals(new byte[] {2, 3, 4}, listed.getVersionNotCached());
		assertEquals(DeviceStatusType.OFFLINE, ((DeviceStatus) statuses.get(statuses.size() - 1)).getStatus());
		// The line starting with # lists nothing, and with no earlier answer the unlisted device
		// has no version.
		assertNull(unlisted.getVersionNotCached());
	}

	@Test
	void aBridgeTakesTypeVersionAndNameFromTheNetwork() throws Exception {
		network("bridge 00:1A:2B:3C:4D:5E HUB 3.6.5 Hall hub\n");
		BridgeDevice bridge = new BridgeDevice();
		// Lower case here and upper case in the file: MAC addresses match regardless of case.
		bridge.setMacAddress("00:1a:2b:3c:4d:5e");

		bridge.updateVersionType();

		assertEquals("HUB", bridge.getType());
		assertArrayEquals(new byte[] {3, 6, 5}, bridge.getVersion());
		// The title is everything after the version, spaces included.
		assertEquals("Hall hub", bridge.getTitle());
		assertTrue(bridge.isHub());
	}

	@Test
	void bridgesTheNetworkCannotAnswerForAreLeftAsTheyAre() throws Exception {
		network("bridge 00:1A:2B:3C:4D:5E WA 2.0.0 Hall bridge\n");
		// A title of its own is kept
		BridgeDevice titled = new BridgeDevice();
		titled.setMacAddress("00:1A:2B:3C:4D:5E");
		titled.setTitle("Landing");
		titled.updateVersionType();
		// A bridge with its own title keeps it, though its type still comes from the network.
		assertEquals("Landing", titled.getTitle());
		assertEquals("WA", titled.getType());

		// No MAC address (a virtual bridge), or one not on the network: nothing changes
		BridgeDevice virtual = new BridgeDevice();
		virtual.setMacAddress("");
		BridgeDevice elsewhere = new BridgeDevice();
		elsewhere.setMacAddress("00:00:00:00:00:01");
		for (BridgeDevice bridge : List.of(virtual, elsewhere)) {
			bridge.updateVersionType();
			assertEquals("UNKNOWN", bridge.getType());
			assertNull(bridge.getVersion());
			// getRealTitle is null when no title was set and none came from the network.
			assertNull(bridge.getRealTitle());
		}
	}

	// A dimmer circuit placed in a new project, found again as the program finds it
	private DeviceImpl newDevice(int room, int channel) {
		// A project is created only when none is open, so a second device in the same test joins
		// the first device's house.
		if (dba.getHouse() == null) dba.newProject(temp.toFile(), "Devices");
		RaCircuit circuit = new RaCircuit();
		circuit.setRoom(room);
		circuit.setChannel(channel);
		dba.getHouse().addDevice(circuit);
		// The device is returned as the lookup without sub-devices finds it, so the test works
		// with the object the program finds.
		return (DeviceImpl) dba.findDevice(room, channel, false);
	}
}
