/*
 * Checks the DeviceAddress and RasoftData sections a device builds from house, room, channel,
 * unique id and title. It also checks how setting or clearing an NFC UID changes the assigned and
 * virtual flags, and that stored settings and UIDs survive a save and reopen, with a later house
 * id change applied.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.EEPROMloc;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NfcTest {

	@TempDir
	File dir;

	private static byte[] read(DeviceImpl d, String section) {
		return d.getData(d.getEPROMloc(section), -1, true).getData();
	}

	@Test
	void uidAddressAndPirDefaults() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "nfc");
		HouseImpl house = dba.getHouse();
		house.setExtendedHouseId(3);

		RSRDALI dali = new RSRDALI();
		house.addDevice(dali);
		dali.setRoom(300);
		dali.setChannel(5);
		dali.setUniqueID(0x1234);
		dali.setTitle("Hall");
		dali.setNfcUid("04A1B2C3");
		assertTrue(dali.isAssigned());
		// The bytes trace the inputs: extended house id 3, house id 12, room 300 as 0x01 0x2C high
		// byte first, channel 5, and unique id 0x1234 as 0x12 0x34.
		assertArrayEquals(new byte[] { 3, 12, 0x01, 0x2C, 5, 0x12, 0x34, 0 }, read(dali, "DeviceAddress"));
		byte[] rasoft = read(dali, "RasoftData");
		assertEquals(1, rasoft[0]);
		assertEquals(1, rasoft[12]); // revision
		// The title starts at byte 16 and takes four bytes, since "Hall" is four UTF-8 bytes.
		assertEquals("Hall", new String(rasoft, 16, 4, "UTF-8"));
		assertEquals(0, rasoft[20]);

		// Defaults for a device with no room, channel or id, in a house with no id
		RNCXXX keypad = new RNCXXX();
		house.addDevice(keypad);
		// With no house id and no room, channel or id set, the address holds the defaults asserted
		// below; the house id is put back before the UID checks.
		house.setHouseId(null);
		assertArrayEquals(new byte[] { 3, 1, 0, 4, 1, 0, 0, 0, 112 }, read(keypad, "DeviceAddress"));
		house.setHouseId(12);
		keypad.setNfcUid("0455");
		assertTrue(keypad.isAssigned());
		assertTrue(keypad.isVirtual());
		// An empty UID is stored as null and clears both flags that the non-empty one set.
		keypad.setNfcUid("");
		assertNull(keypad.getNfcUid());
		assertFalse(keypad.isAssigned());
		assertFalse(keypad.isVirtual());

		RKPIR pir = new RKPIR();
		house.addDevice(pir);
		pir.setRoom(20);
		pir.setChannel(2);
		byte[] pirData = read(pir, "DeviceAddress");
		assertArrayEquals(new byte[] { 3, 12, 0, 20, 2, 0, 0, 0, 0, (byte) 180, 2, (byte) 255, 0, 0, 0, 0 }, pirData);
		// Settings that hold a value are kept, unset ones are defaulted
		EEPROMloc loc = pir.getEPROMloc("DeviceAddress");
		byte[] set = new byte[16];
		// Bytes 8, 9 and 11 get values and byte 10 stays 0; after reopening, the three are kept,
		// byte 10 reads as its default 2, and the leading bytes carry the new house id 13.
		set[8] = 1; set[9] = 44; set[11] = 40;
		pir.setData(loc, set);

		Projects.saveAndReopen(dba);
		RSRDALI dali2 = (RSRDALI) dba.getDevices().get(0);
		assertEquals("04A1B2C3", dali2.getNfcUid());
		assertTrue(dali2.isAssigned());
		// Changing the house id after the reload rewrites byte 1, so the address is built from
		// current values and is not taken as saved.
		dba.getHouse().setHouseId(13);
		assertArrayEquals(new byte[] { 3, 13, 0x01, 0x2C, 5, 0x12, 0x34, 0 }, read(dali2, "DeviceAddress"));
		RNCXXX keypad2 = (RNCXXX) dba.getDevices().get(1);
		assertFalse(keypad2.isAssigned());
		RKPIR pir2 = (RKPIR) dba.getDevices().get(2);
		assertEquals("[3, 13, 0, 20, 2, 0, 0, 0, 1, 44, 2, 40, 0, 0, 0, 0]", Arrays.toString(read(pir2, "DeviceAddress")));
	}
}
