/*
 * Checks that multi-channel devices create sub-devices on consecutive channels in the parent's
 * room. A visible count limits what getSubDevices() returns. All of it, including a channel offset
 * byte, survives a save and reopen. A second test replaces a three-channel device with a
 * four-channel one and expects the missing fourth channel to be added.
 */
package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Device;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiChannelTest {

	@TempDir
	File dir;

	private static void assertSubs(Device d, Class<?> cls, Integer room, int... channels) {
		// getSubDevices(false) lists every sub-device whatever the visible count, unlike the
		// no-argument call, which returned 2 of 4 for rled4.
		List<? extends Device> subs = ((DeviceImpl) d).getSubDevices(false);
		assertEquals(channels.length, subs.size(), d.getClass().getSimpleName());
		for (int i = 0; i < channels.length; i++) {
			assertSame(cls, subs.get(i).getClass());
			assertEquals(room, subs.get(i).getRoom());
			assertEquals(channels[i], subs.get(i).getChannel(), d.getClass().getSimpleName() + " sub " + i);
			// Each sub-device must point back to this exact parent object, also after reload.
			assertSame(d, subs.get(i).getParentDevice());
		}
	}

	@Test
	void subDevicesAreNumberedLimitedAndSaved() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "multi");
		HouseImpl house = dba.getHouse();

		RLED3Ch rled = new RLED3Ch();
		house.addDevice(rled);
		rled.setRoom(5);
		rled.setChannel(4);
		// Channel 4 gives sub-channels 4, 5 and 6, counting up from the parent's channel.
		assertSubs(rled, RLEDChannel.class, 5, 4, 5, 6);

		RLED304DCV rled4 = new RLED304DCV();
		house.addDevice(rled4);
		rled4.setRoom(6);
		rled4.setChannel(1);
		rled4.setCurrentlyVisible(2);
		assertSubs(rled4, RLEDChannel2.class, 6, 1, 2, 3, 4);
		assertEquals(2, rled4.getSubDevices().size());

		RMS402 rms = new RMS402();
		house.addDevice(rms);
		rms.setRoom(7);
		rms.setChannel(3);
		// Setting the channel a second time renumbers the circuits from 9, leaving nothing on
		// channels 3 and 4.
		rms.setChannel(9);
		assertSubs(rms, RmsCircuit.class, 7, 9, 10);
		rms.setCurrentlyVisible(1);
		assertEquals(1, rms.getSubDevices().size());
		rms.setCurrentlyVisible(5); // at or past the maximum: unlimited
		assertEquals(2, rms.getSubDevices().size());

		WLED304DCV1 wled = new WLED304DCV1();
		house.addDevice(wled);
		wled.setRoom(8);
		wled.setChannel(1);
		// With offset byte 8 the channels are 9 to 12, and they stay 9 to 12 after the room and
		// channel change below, so this device numbers from the offset and not from its own
		// channel.
		wled.setData(wled.getEPROMloc("CHANNEL_OFFSET"), new byte[] { 8 });
		assertSubs(wled, WLEDChannel.class, 8, 9, 10, 11, 12);
		wled.setRoom(9);
		wled.setChannel(2);
		assertSubs(wled, WLEDChannel.class, 9, 9, 10, 11, 12);
		wled.setCurrentlyVisible(3);

		Projects.saveAndReopen(dba);
		List<Device> devices = dba.getDevices();
		assertEquals(4, devices.size());
		assertSubs(devices.get(0), RLEDChannel.class, 5, 4, 5, 6);
		assertSubs(devices.get(1), RLEDChannel2.class, 6, 1, 2, 3, 4);
		assertEquals(2, devices.get(1).getSubDevices().size());
		assertSubs(devices.get(2), RmsCircuit.class, 7, 9, 10);
		assertEquals(2, devices.get(2).getSubDevices().size());
		WLED304DCV1 wled2 = (WLED304DCV1) devices.get(3);
		assertSubs(wled2, WLEDChannel.class, 9, 9, 10, 11, 12);
		// The visible count of 3 set before saving is restored.
		assertEquals(3, wled2.getSubDevices().size());
		assertEquals(8, wled2.getData(wled2.getEPROMloc("CHANNEL_OFFSET"), -1, false).getInt(0));
	}

	@Test
	void missingSubDevicesAreAddedAfterATypeChange() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "replace");
		RLED3Ch three = new RLED3Ch();
		dba.getHouse().addDevice(three);
		three.setRoom(5);
		three.setChannel(4);
		RLED304DCV four = new RLED304DCV();
		// The new device takes room 5 from the replaced one; setting channel 4 then yields 4 to 7,
		// with a fourth sub-device added.
		assertTrue(dba.replaceDevice(three, four));
		four.setChannel(4);
		assertSubs(four, RLEDChannel2.class, 5, 4, 5, 6, 7);
	}
}
