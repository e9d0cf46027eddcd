/*
 * STAND-IN for the installed hardware network (the comms layer behind RacomInterface), which
 * cannot be had here. It is on the test and example class paths only, never in the library's jar.
 */
package com.dradelio.stubs;

import com.dradelio.raapi.ControlDevice;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceStatus;
import com.dradelio.raapi.DeviceStatusType;
import com.dradelio.raapi.EthernetDevice;
import com.dradelio.raapi.RacomInterface;
import com.dradelio.raapi.TcpControlDevice;
import com.dradelio.raapi.VersionType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Answers for the network described in the text file named by the system property radb.network
 * (no property or no file: an empty network). One entry per line, '#' starts a comment:
 * <pre>
 * device &lt;room&gt; &lt;channel&gt; &lt;major.minor.patch&gt;
 * bridge &lt;MAC&gt; &lt;type&gt; &lt;major.minor.patch&gt; &lt;name...&gt;
 * </pre>
 * A device that is not listed answers offline. The file is read on every query.
 */
public class NetworkStandIn implements RacomInterface {

	private Integer houseId;
	private Integer extendedHouseId;

	@Override
	public DeviceStatus getDeviceOnline(Device device) throws IOException {
		for (String[] entry : entries("device", 4)) {
			if (entry[1].equals(String.valueOf(device.getRoom())) && entry[2].equals(String.valueOf(device.getChannel()))) {
				return new DeviceStatus(DeviceStatusType.ONLINE, version(entry[3]));
			}
		}
		return new DeviceStatus(DeviceStatusType.OFFLINE, null);
	}

	@Override
	public void updateHouseNumber(Integer houseId, Integer extendedHouseId) {
		this.houseId = houseId;
		this.extendedHouseId = extendedHouseId;
	}

	@Override
	public ControlDevice findRealDevice(Device device) {
		if (!(device instanceof EthernetDevice)) return null;
		String mac = ((EthernetDevice) device).getMacAddress();
		try {
			for (String[] entry : entries("bridge", 5)) {
				if (entry[1].equalsIgnoreCase(mac)) {
					return new Bridge(entry[4], new VersionType(version(entry[3]), entry[2]));
				}
			}
		} catch (IOException ex) {
			// An unreadable network file is an empty network
		}
		return null;
	}

	// The house ids last told
	public Integer getHouseId() {
		return houseId;
	}

	public Integer getExtendedHouseId() {
		return extendedHouseId;
	}

	private static String[][] entries(String kind, int fields) throws IOException {
		String path = System.getProperty("radb.network");
		if (path == null || !new File(path).isFile()) return new String[0][];
		return Files.readAllLines(new File(path).toPath()).stream()
				.map(line -> line.replaceAll("#.*", "").trim().split("\\s+", fields))
				.filter(entry -> entry.length == fields && entry[0].equals(kind))
				.toArray(String[][]::new);
	}

	private static byte[] version(String text) {
		String[] parts = text.split("\\.");
		byte[] version = new byte[3];
		for (int i = 0; i < version.length && i < parts.length; i++) {
			version[i] = (byte) Integer.parseInt(parts[i]);
		}
		return version;
	}

	private static class Bridge implements TcpControlDevice {

		private final String name;
		private final VersionType type;

		Bridge(String name, VersionType type) {
			this.name = name;
			this.type = type;
		}

		@Override
		public String getDeviceName() {
			return name;
		}

		@Override
		public VersionType getType() {
			return type;
		}
	}
}
