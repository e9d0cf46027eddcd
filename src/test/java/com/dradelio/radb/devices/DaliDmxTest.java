package com.dradelio.radb.devices;

import static org.junit.jupiter.api.Assertions.*;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DaliDmxTest {

	@TempDir
	File dir;

	/** Rooms and channels of the sub-devices, as "room/channel" strings. */
	private static String subs(Device d) {
		StringBuilder sb = new StringBuilder();
		for (Device s : ((DeviceImpl) d).getSubDevices(false)) {
			sb.append(s.getRoom()).append('/').append(s.getChannel()).append(' ');
		}
		return sb.toString().trim();
	}

	private static String range(Integer room, int from, int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) sb.append(room).append('/').append(from + i).append(' ');
		return sb.toString().trim();
	}

	/** MultiRoom map: positions 0-1 in the parent's room, 2-3 in room index 1, the rest unassigned. */
	private static byte[] multiRoom(int roomOfIndex1, int offsetOfIndex1) {
		byte[] map = new byte[25];
		map[0] = 0x00;          // positions 0, 1 -> index 0
		map[1] = 0x11;          // positions 2, 3 -> index 1
		for (int i = 2; i < 8; i++) map[i] = 0x77;
		map[11] = (byte) offsetOfIndex1;
		map[17] = (byte) roomOfIndex1;
		return map;
	}

	@Test
	void channelOffsetAndMultiRoomMapsNumberTheSubDevices() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "dali");
		HouseImpl house = dba.getHouse();

		// Wired DALI: the sub channels follow the CHANNEL_OFFSET byte, the room follows the parent
		WSRDALI wsr = new WSRDALI();
		house.addDevice(wsr);
		wsr.setRoom(5);
		wsr.setChannel(1);
		wsr.setData(wsr.getEPROMloc("CHANNEL_OFFSET"), new byte[] { 4 });
		assertEquals(range(5, 5, 16), subs(wsr));
		wsr.setRoom(6);
		assertEquals(range(6, 5, 16), subs(wsr));
		assertSame(DALIDMXChannel.class, wsr.getSubDevices().get(0).getClass());
		wsr.setCircuitChannel(2, 7);
		wsr.setCircuitChannel(3, 9);
		wsr.setCircuitChannel(3, null);

		// Wireless DALI: sub channels from its own channel, CHANNEL_OFFSET computed from it
		RSRDALI rsr = new RSRDALI();
		house.addDevice(rsr);
		rsr.setRoom(7);
		rsr.setChannel(10);
		assertEquals(range(7, 10, 15), subs(rsr));
		assertEquals(9, rsr.getData(new EEPROMloc(0xAB, "CHANNEL_OFFSET"), -1, false).getInt(0));
		rsr.setCircuitChannel(1, 11);
		rsr.setCurrentlyVisible(4);
		assertEquals(4, rsr.getSubDevices().size());

		// Wired DMX: offset 1 from the start, then moved by writing CHANNEL_OFFSET
		WADMX wadmx = new WADMX();
		house.addDevice(wadmx);
		wadmx.setRoom(8);
		wadmx.setChannel(1);
		assertEquals(range(8, 2, 16), subs(wadmx));
		wadmx.setData(wadmx.getEPROMloc("CHANNEL_OFFSET"), new byte[] { 20 });
		assertEquals(range(8, 21, 16), subs(wadmx));

		// Multi-room: each sub-device's room and channel come from the MultiRoom map
		RMRDMX rmr = new RMRDMX();
		house.addDevice(rmr);
		rmr.setRoom(5);
		rmr.setData(rmr.getEPROMloc("MultiRoom"), multiRoom(9, 0));
		rmr.setChannel(2);
		String expected = "5/3 5/4 9/3 9/4" + " null/null".repeat(12);
		assertEquals(expected, subs(rmr));
		assertEquals(2, rmr.getData(rmr.getEPROMloc("MultiRoom"), -1, false).getInt(10));

		RAIBB ibb = new RAIBB();
		house.addDevice(ibb);
		ibb.setRoom(11);
		ibb.setData(ibb.getEPROMloc("MultiRoom"), multiRoom(12, 4));
		ibb.setChannel(1);
		List<? extends Device> circuits = ibb.getSubDevices(false);
		assertSame(IbbCircuit.class, circuits.get(0).getClass());
		assertEquals("11/2 11/3 12/7 12/8", subs(ibb).substring(0, 19));
		assertNull(circuits.get(4).getChannel());

		Projects.saveAndReopen(dba);
		List<Device> devices = dba.getDevices();
		WSRDALI wsr2 = (WSRDALI) devices.get(0);
		assertEquals(range(6, 5, 16), subs(wsr2));
		assertEquals(7, wsr2.getCircuitChannel(2));
		assertNull(wsr2.getCircuitChannel(3));
		RSRDALI rsr2 = (RSRDALI) devices.get(1);
		assertEquals(range(7, 10, 15), subs(rsr2));
		assertEquals(11, rsr2.getCircuitChannel(1));
		assertEquals(4, rsr2.getSubDevices().size());
		WADMX wadmx2 = (WADMX) devices.get(2);
		assertEquals(20, wadmx2.getData(wadmx2.getEPROMloc("CHANNEL_OFFSET"), -1, false).getInt(0));
		assertEquals(range(8, 21, 16), subs(wadmx2));
		RMRDMX rmr2 = (RMRDMX) devices.get(3);
		assertEquals(expected, subs(rmr2));
		rmr2.setChannel(6);
		assertEquals("5/7 5/8 9/3 9/4" + " null/null".repeat(12), subs(rmr2));
		assertEquals("11/2 11/3 12/7 12/8", subs(devices.get(4)).substring(0, 19));
	}

	@Test
	void channelDataAndDaliMappings() throws Exception {
		DBAccessImpl dba = Projects.newProject(dir, "daliData");
		WSRDALI wsr = new WSRDALI();
		dba.getHouse().addDevice(wsr);
		wsr.setRoom(5);
		wsr.setChannel(1);
		DeviceImpl second = (DeviceImpl) wsr.getSubDevices().get(1);
		EEPROMloc fadeRate = second.getEPROMloc("sceneFadeRate");
		// Nothing stored yet in the parent's tables that Ignores is spread over
		Device first = wsr.getSubDevices().get(0);
		assertNull(first.getData(first.getEPROMloc("Ignores"), -1, false));
		// A copy starts from its parent's entry
		second.setData(fadeRate, new byte[] { 2 });
		assertEquals(2, second.clone().getData(fadeRate, -1, false).getInt(0));
		// A channel with no parent keeps its data itself
		DALIDMXChannel loose = new DALIDMXChannel();
		loose.setData(fadeRate, new byte[] { 3 });
		assertEquals(3, loose.getData(fadeRate, -1, false).getInt(0));

		// DALI map: an unassigned entry clears only its own channel
		assertEquals(0, new DinDliUniverse().getBox());
		WMRDALI wmr = new WMRDALI();
		dba.getHouse().addDevice(wmr);
		EEPROMloc map = wmr.getEPROMloc("MappingMR");
		assertTrue(wmr.isDataExist(map, -1));
		wmr.setData(map, Arrays.copyOf(new byte[] { 5, 1, 0, 0, 5, 3 }, 128));
		assertEquals("5/1 null/null 5/3", subs(wmr).substring(0, 17));
	}
}
