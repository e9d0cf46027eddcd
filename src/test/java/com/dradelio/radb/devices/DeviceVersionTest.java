/*
 * Tests how CAN acknowledgements set a device's CAN type, version and abilities, and how a WAVFR
 * converts its Mappings between the 480-byte layout of version 0 and the 384-byte layout of
 * version 1. Each device is added to the house, sent acknowledgements, and checked again after a
 * save and reopen. setVersionType accepts only 0 and 1 on the WAVFR and wired plate, and rejects 1
 * on the DinLink.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.action.RActionAk;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.Device;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeviceVersionTest {

	@TempDir
	File dir;

	/**
	 * Builds the acknowledgement a device of the given CAN type would send, with its type and
	 * subtype.
	 */
	private static RActionAk ak(CanType t) {
		return new RActionAk(t.getType(), t.getSubType());
	}

	private static byte[] mappings(WAVFR w) {
		return w.getData(w.getEPROMloc("Mappings"), -1, false).getData();
	}

	@Test
	void acknowledgesSwitchVersionAndLayout() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "versions");
		HouseImpl house = dba.getHouse();

		WAVFR wavfr = new WAVFR();
		house.addDevice(wavfr);
		assertEquals(CanType.WIRED_WIVFR, wavfr.getCanType());
		assertNull(wavfr.getEPROMloc("DeviceAddress"));
		// Old layout: 24 records of 20 bytes (480 bytes), with record 1's first byte 0x80 at
		// offset 20; the version 1 layout drops bytes 5 to 8 (the four 9s), giving 16-byte records
		// and moving 0x80 to offset 16, 24 × 16 = 384 bytes.
		byte[] old = new byte[480];
		byte[] first = { 0x60, 0, 5, 1, 2, 9, 9, 9, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21 };
		System.arraycopy(first, 0, old, 0, 20);
		old[20] = (byte) 0x80;
		wavfr.setData(wavfr.getEPROMloc("Mappings"), old);
		byte[] converted = { 0x60, 0, 5, 1, 2, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, (byte) 0x80 };

		// A WIVFR2 acknowledgement switches the device to version 1, adds NFC and a DeviceAddress
		// section (null before), and converts Mappings to the 384-byte layout.
		wavfr.receiveCanAcknowlege(ak(CanType.WIRED_WIVFR2));
		assertEquals(1, wavfr.getVersionType());
		assertEquals(CanType.WIRED_WIVFR2, wavfr.getCanType());
		assertTrue(wavfr.isCapable(Ability.NFC));
		assertNotNull(wavfr.getEPROMloc("DeviceAddress"));
		assertEquals(384, mappings(wavfr).length);
		assertArrayEquals(converted, Arrays.copyOf(mappings(wavfr), 17));
		// A 480-byte image written to a version 1 device is converted on the way in
		wavfr.setData(wavfr.getEPROMloc("Mappings"), old);
		assertArrayEquals(converted, Arrays.copyOf(mappings(wavfr), 17));
		// An unknown subtype leaves the version; versions other than 0 and 1 are refused
		wavfr.receiveCanAcknowlege(new RActionAk(CanType.WIRED_WIVFR.getType(), 7));
		assertEquals(1, wavfr.getVersionType());
		assertThrows(IllegalArgumentException.class, () -> wavfr.setVersionType(2));

		WiredPlate plate = new WiredPlate();
		house.addDevice(plate);
		// A legacy plate acknowledgement gives version 0 without WIRELESS_TOGGLE; a WCM2B one sets
		// that CAN type, and after the next two acknowledgements the version is still 0.
		plate.receiveCanAcknowlege(ak(CanType.WIRED_WALLPLATE_LEGACY));
		assertEquals(0, plate.getVersionType());
		assertFalse(plate.isCapable(Ability.WIRELESS_TOGGLE));
		plate.receiveCanAcknowlege(ak(CanType.WCM2B));
		assertEquals(CanType.WCM2B, plate.getCanType());
		plate.receiveCanAcknowlege(ak(CanType.WIRED_WALLPLATE));
		plate.receiveCanAcknowlege(new RActionAk(CanType.WIRED_CANLINK.getType(), CanType.WCM2B.getSubType()));
		assertEquals(0, plate.getVersionType());
		IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> plate.setVersionType(3));
		assertEquals("Device version must be 1 or 0", refused.getMessage());

		RakLink rak = new RakLink();
		house.addDevice(rak);
		// The RakLink takes the 45K80 CAN type with CAN_UPTIME, and a DINLINK_MAIN acknowledgement
		// sets its version to 1.
		rak.receiveCanAcknowlege(ak(CanType.WIRED_CANLINK_45K80));
		assertEquals(CanType.WIRED_CANLINK_45K80, rak.getCanType());
		assertTrue(rak.isCapable(Ability.CAN_UPTIME));
		rak.receiveCanAcknowlege(ak(CanType.WIRED_DINLINK_MAIN));
		assertEquals(1, rak.getVersionType());

		DinLink din = new DinLink();
		house.addDevice(din);
		// The same DINLINK_MAIN acknowledgement leaves a DinLink at version 0, and version 1 is
		// refused there.
		din.receiveCanAcknowlege(ak(CanType.WIRED_DINLINK_MAIN));
		assertEquals(0, din.getVersionType());
		assertThrows(IllegalArgumentException.class, () -> din.setVersionType(1));

		Projects.saveAndReopen(dba);
		List<Device> devices = dba.getDevices();
		WAVFR wavfr2 = (WAVFR) devices.get(0);
		assertEquals(1, wavfr2.getVersionType());
		assertArrayEquals(converted, Arrays.copyOf(mappings(wavfr2), 17));
		// Going back to the WIVFR type restores the 480-byte layout: bytes 5 to 8 come back as
		// zeros, and 0x80 returns to offset 20.
		wavfr2.receiveCanAcknowlege(ak(CanType.WIRED_WIVFR));
		assertEquals(480, mappings(wavfr2).length);
		byte[] back = first.clone();
		Arrays.fill(back, 5, 9, (byte) 0);
		assertArrayEquals(back, Arrays.copyOf(mappings(wavfr2), 20));
		assertEquals((byte) 0x80, mappings(wavfr2)[20]);
		assertEquals(0, ((WiredPlate) devices.get(1)).getVersionType());
		assertEquals(1, ((RakLink) devices.get(2)).getVersionType());
		assertEquals(CanType.WIRED_DINLINK_MAIN, ((DinLink) devices.get(3)).getCanType());
	}
}
