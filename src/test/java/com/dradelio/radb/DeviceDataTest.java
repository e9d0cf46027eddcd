/*
 * Exercises the EEPROM sections of device objects. It reads factory defaults, writes whole
 * sections or single bytes, restores defaults, keeps the Name section in step with the title,
 * rebuilds link Mappings from circuits, and seeds WAVFR sections from a stored template. Each test
 * opens a new project in a temporary folder through the shared DBAccess service and edits devices.
 * It then saves with saveHouePrimary and reloads with loadProjectFile to check what survives the
 * round trip.
 */
package com.dradelio.radb;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.Templates;
import com.dradelio.raapi.structures.RakLinkItem;
import com.dradelio.radb.devices.RDDimmer;
import com.dradelio.radb.devices.RakLink;
import com.dradelio.radb.devices.WAVFR;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/** Job B3: device EEPROM data, factory defaults, names, link mappings and WAVFR templates. */
class DeviceDataTest {

	/**
	 * The registered DBAccess must be a DBAccessImpl, or the cast fails.
	 */
	private static DBAccessImpl dba() {
		return (DBAccessImpl) Lookup.getDefault().lookup(DBAccess.class);
	}

	@Test
	void sectionsAndFactoryDefaults(@TempDir File dir) throws Exception {
		DBAccessImpl dba = dba();
		dba.newProject(dir, "Data");
		// test eeproms.xml: rdt500 1.0.0 has byte i = i*7+1, the newer RDT500 1.2.0 i*7+2
		RDDimmer dimmer = new RDDimmer();
		EEPROMloc fadeRate = dimmer.getEPROMloc("sceneFadeRate");
		EEPROMloc profile = dimmer.getEPROMloc("Profile");
		// Sections index into the device's default image: sceneFadeRate starts at image byte 34,
		// so its byte 0 is 34*7+2 = 240, compared as a signed byte.
		assertEquals((byte) (34 * 7 + 2), dimmer.getData(fadeRate, -1, false).getData()[0]);
		// Profile starts at image byte 63, so index 37 is image byte 100: 100*7+2 = 702, which as
		// a byte is 702 - 512 = 190.
		assertEquals((byte) (100 * 7 + 2), dimmer.getData(profile, -1, false).getData()[100 - 63]);

		dimmer.setData(fadeRate, new byte[]{9});
		assertEquals(9, dimmer.getData(fadeRate, -1, false).getData()[0]);
		// Only byte 2 of the 65-byte Profile section changes; byte 3 keeps the default of image
		// byte 66.
		dimmer.setDataByte(profile, -1, 2, (byte) 1);
		byte[] profileData = dimmer.getData(profile, -1, false).getData();
		assertEquals(65, profileData.length);
		assertEquals(1, profileData[2]);
		assertEquals((byte) (66 * 7 + 2), profileData[3]);
		// A value longer than the one-byte section is refused with ArrayStoreException, not cut to
		// fit.
		assertThrows(ArrayStoreException.class, () -> dimmer.setData(fadeRate, new byte[]{1, 2}));
		// Factory settings bring back the default that setData replaced.
		dimmer.loadFactorySettings(true);
		assertEquals((byte) (34 * 7 + 2), dimmer.getData(fadeRate, -1, false).getData()[0]);
		// Null clears the section, and reading it afterwards gives null, not the defaults.
		dimmer.setData(fadeRate, (byte[]) null);
		assertNull(dimmer.getData(fadeRate, -1, false));

		dba.getHouse().addDevice(dimmer);
		dimmer.setRoom(5);
		dimmer.setChannel(1);
		dimmer.setData(fadeRate, new byte[]{7});
		File file = dba.saveHouePrimary();
		assertTrue(dba.loadProjectFile(file));
		RDDimmer loaded = (RDDimmer) dba.getDevices().get(0);
		// The value is read back from the device that the reload puts in the list.
		assertEquals(7, loaded.getData(fadeRate, -1, false).getData()[0]);
	}

	@Test
	void nameAndLinkMappings(@TempDir File dir) throws Exception {
		DBAccessImpl dba = dba();
		dba.newProject(dir, "Links");
		RakLink link = new RakLink();
		dba.getHouse().addDevice(link);
		link.setRoom(1000);
		link.setChannel(1);

		// The Name section is the title, 16 bytes, zero padded or cut
		EEPROMloc name = link.getEPROMloc("Name");
		// The title is stored as ASCII bytes, zero padded to 16.
		link.setTitle("Hall Link");
		assertArrayEquals(Arrays.copyOf("Hall Link".getBytes(StandardCharsets.US_ASCII), 16), link.getData(name, -1, false).getData());
		link.setTitle("A very long link name");
		// The 21-character title keeps only its first 16 characters.
		assertEquals("A very long link", new String(link.getData(name, -1, false).getData(), StandardCharsets.US_ASCII));

		// Boxes and circuits; Mappings is regenerated from the circuits that have a room and channel
		assertEquals(0, link.addBox(RakBoxType.RAK4T));
		assertEquals(1, link.addBox(RakBoxType.RAK8));
		assertEquals(4, link.getSubDevices(0).size());
		assertEquals(8, link.getSubDevices(1).size());
		link.getSubDevice(0, 1).setRoom(5);
		link.getSubDevice(0, 1).setChannel(2);
		link.getSubDevice(1, 6).setRoom(6);
		link.getSubDevice(1, 6).setChannel(3);
		// Circuit 7 gets a room but no channel, so it makes no mapping record.
		link.getSubDevice(1, 7).setRoom(6);
		link.addBox(RakBoxType.RAK4L);
		// getSubDevices(box) is a list of arrays; element 0 of its first array is the box's first
		// circuit.
		link.getSubDevices(2).get(0)[0].setRoom(7);
		link.getSubDevices(2).get(0)[0].setChannel(1);
		// Removing box 2 drops its circuit and the mapping that circuit would have made.
		link.removeBox(2);
		assertNull(link.getSubDevice(2, 0));
		// A copy's boxes are its own
		((RakLink) link.clone()).setUseSwitch8(0, true);
		assertFalse(link.getUseSwitch8(0));

		File file = dba.saveHouePrimary();
		assertTrue(dba.loadProjectFile(file));
		RakLink loaded = (RakLink) dba.getDevices().get(0);
		// Mapping records are indexed from 0 in box-then-circuit order, over the circuits that
		// have both a room and a channel.
		EEPROMloc mappings = loaded.getEPROMloc("Mappings");
		assertMapping((RakLinkItem) loaded.getData(mappings, 0, false), 0, 1, 5, 2);
		assertMapping((RakLinkItem) loaded.getData(mappings, 1, false), 1, 6, 6, 3);
		// After the two mapped circuits the next record is empty: flagged deleted and not active.
		RakLinkItem empty = (RakLinkItem) loaded.getData(mappings, 2, false);
		assertTrue(empty.isDeleted());
		assertFalse(empty.isActive());
	}

	/**
	 * Checks one mapping record field by field against the expected box, circuit, room and
	 * channel.
	 */
	private static void assertMapping(RakLinkItem item, int box, int circuit, int room, int channel) {
		assertTrue(item.isActive());
		assertFalse(item.isDeleted());
		assertEquals(box, item.getBox());
		assertEquals(circuit, item.getCircuit());
		assertEquals(room, item.getRoom());
		assertEquals(channel, item.getChannel());
	}

	@Test
	void wavfrTakesLocalRoomScenesTemplate(@TempDir File dir) throws Exception {
		DBAccessImpl dba = dba();
		dba.newProject(dir, "Wavfr");
		// The template file is deleted first so the plain WAVFR below finds no stored template,
		// and deleted again in finally so later tests don't find it either.
		File stored = new File(dba.getDefaultTemplateLocation(), "WAVFR-Local Room Scenes.xml");
		stored.delete();
		try {
			WAVFR plain = new WAVFR();
			// Without a template, the Mappings section has no data at all.
			assertNull(plain.getData(plain.getEPROMloc("Mappings"), -1, false));
			EEPROMloc inverts = plain.getEPROMloc("Inverts");
			assertArrayEquals(new byte[]{0, 0}, plain.getData(inverts, 0, false).getData());
			plain.setData(inverts, new byte[]{1, 2});
			assertArrayEquals(new byte[]{1, 2}, plain.getData(inverts, 0, false).getData());
			// One byte of one record changes, the other records stay
			EEPROMloc plainMappings = plain.getEPROMloc("Mappings");
			// Each of the 480 bytes holds its own index, so any record that moves or gets
			// overwritten shows up in the comparison.
			byte[] records = new byte[480];
			for (int i = 0; i < records.length; i++) records[i] = (byte) i;
			plain.setData(plainMappings, records.clone());
			// Records are 20 bytes long, so byte 1 of record 2 is section byte 41.
			plain.setDataByte(plainMappings, 2, 1, (byte) 0x55);
			records[2 * 20 + 1] = 0x55;
			assertArrayEquals(records, plain.getData(plainMappings, -1, false).getData());

			byte[] mappings = new byte[480];
			mappings[0] = 0x40;
			mappings[479] = 0x33;
			// Stored in the shared template library; a WAVFR built after this takes its Mappings
			// from it.
			Lookup.getDefault().lookup(Templates.class).setData(Template_Type.WAVFR, "Local Room Scenes", mappings);
			WAVFR templated = new WAVFR();
			assertArrayEquals(mappings, templated.getData(templated.getEPROMloc("Mappings"), -1, false).getData());

			dba.getHouse().addDevice(templated);
			templated.setVersionType(1);
			File file = dba.saveHouePrimary();
			assertTrue(dba.loadProjectFile(file));
			WAVFR loaded = (WAVFR) dba.getDevices().get(0);
			assertEquals(1, loaded.getVersionType());
			// With version type 1, the reloaded Mappings section is 384 bytes long, not the 480 of
			// the template.
			assertEquals(384, loaded.getData(loaded.getEPROMloc("Mappings"), -1, false).getData().length);
		} finally {
			stored.delete();
		}
	}
}
