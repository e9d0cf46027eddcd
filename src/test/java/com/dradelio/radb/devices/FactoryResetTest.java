/*
 * Checks that factory EEPROM images fill and reset a device's named sections. The image lookup is
 * checked first. Then a dimmer in a fresh project shows image bytes as soon as it is added. It
 * keeps hand-written bytes when factory settings load without force, and gets image bytes back
 * when they load with force. An RMS402 then shows the same after a save and reopen, and that a
 * forced reset leaves its two sub-devices in place.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.EEPromDefaults;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

class FactoryResetTest {

	@TempDir
	File dir;

	/**
	 * Reads a section back as the text of Arrays.toString, so bytes print signed: a stored 0x95
	 * shows as -107.
	 */
	private static String read(DeviceImpl d, String section) {
		return Arrays.toString(d.getData(d.getEPROMloc(section), -1, false).getData());
	}

	@Test
	void factoryImagesFillAndResetSections() throws Exception {
		// The newest image of a name wins, whatever its case: RDT500 1.2.0, byte i = i*7+2
		EEPromDefaults defaults = Lookup.getDefault().lookup(EEPromDefaults.class);
		// Byte 0 served for lower-case rdt500 is 2, the 1.2.0 seed (0*7+2), not the 1 of the 1.0.0
		// image.
		assertEquals(2, defaults.getLatestEEPromForDevice("rdt500")[0]);

		DBAccessImpl dba = Projects.newProject(dir, "factory");
		HouseImpl house = dba.getHouse();

		RDDimmer dimmer = new RDDimmer();
		house.addDevice(dimmer);
		assertEquals("[65]", read(dimmer, "StartMode"));
		assertEquals("[-107, -100, -93, -86]", read(dimmer, "Ignores"));
		dimmer.setData(dimmer.getEPROMloc("StartMode"), new byte[] { 1 });
		// Null leaves Ignores without data, so the following non-forced load has one section to
		// fill while StartMode keeps its hand-written 1.
		dimmer.setData(dimmer.getEPROMloc("Ignores"), (byte[]) null);
		// Without force only missing sections are filled
		dimmer.loadFactorySettings(false);
		assertEquals("[1]", read(dimmer, "StartMode"));
		assertEquals("[-107, -100, -93, -86]", read(dimmer, "Ignores"));
		// A forced load overwrites sections that already hold data, so StartMode returns to the
		// image value.
		dimmer.loadFactorySettings(true);
		assertEquals("[65]", read(dimmer, "StartMode"));

		// rms402 2.1.0: byte i = i*7+4
		RMS402 rms = new RMS402();
		house.addDevice(rms);
		rms.setRoom(5);
		rms.setChannel(1);
		assertEquals("[-66]", read(rms, "GroupMask"));
		rms.setData(rms.getEPROMloc("StartMode"), new byte[] { 2 });
		rms.setData(rms.getEPROMloc("GroupMask"), new byte[] { 3 });
		rms.setData(rms.getEPROMloc("AltGroupMaster"), new byte[] { 4 });

		// The hand-set values must come back from the project file first, so the forced reset
		// below acts on a reloaded device.
		Projects.saveAndReopen(dba);
		// Index 1 because the dimmer, added first, is at index 0 after the reload.
		RMS402 rms2 = (RMS402) dba.getDevices().get(1);
		assertEquals("[2]", read(rms2, "StartMode"));
		assertEquals("[3]", read(rms2, "GroupMask"));
		rms2.loadFactorySettings(true);
		assertEquals("[67]", read(rms2, "StartMode"));
		assertEquals("[-66]", read(rms2, "GroupMask"));
		assertEquals("[-87]", read(rms2, "AltGroupMaster"));
		// The forced reset must not drop or add sub-devices.
		assertEquals(2, rms2.getSubDevices().size());
	}
}
