/*
 * Writes Intel HEX firmware files into a temp folder and runs GenerateDefaults as a separate Java
 * process from a nested working folder. It then unmarshals the eeproms.xml the process wrote,
 * using JAXB, and keys the entries by device name. The first test checks that only the newest
 * version of each device is kept, with the version taken from the file name. The second pins which
 * files and records are read or skipped.
 */
package com.dradelio.radb.eeprom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs GenerateDefaults as a user does: a child JVM working in temp/a/b, firmware under
 * temp/Firmware, eeproms.xml written under the child's working folder.
 */
class GenerateDefaultsTest {

	@TempDir
	Path temp;

	@Test
	void newestImagePerDeviceIsWritten() throws Exception {
		Path firmware = temp.resolve("Firmware");
		writeHex(firmware.resolve("rdt500_v1.0.hex"), 0xF00000, image(32, 1));
		writeHex(firmware.resolve("rdt500/rdt500_v1.2.hex"), 0xF00000, image(32, 2));
		// Versions come from file names: canlink_v2.0.1 gives {2, 0, 1} and rdt500_v1.2 gives {1,
		// 2, 0}, with a missing part as 0; the nested rdt500 folder is still searched.
		writeHex(firmware.resolve("canlink_v2.0.1.hex"), 0xF00000, image(48, 3));

		Map<String, EEPromDefault> written = generate();

		// Both rdt500 files fall into one entry, so three files give two entries.
		assertEquals(2, written.size());
		assertArrayEquals(new byte[] {1, 2, 0}, written.get("rdt500").getVersion());
		assertArrayEquals(image(32, 2), written.get("rdt500").getData());
		assertArrayEquals(new byte[] {2, 0, 1}, written.get("canlink").getVersion());
		assertArrayEquals(image(48, 3), written.get("canlink").getData());
	}

	@Test
	void fileRulesDecideWhatIsRead() throws Exception {
		Path firmware = temp.resolve("Firmware");
		// Names of any case group as one device, lower-cased
		writeHex(firmware.resolve("RMS402_V1.1.hex"), 0xF00000, image(16, 4));
		writeHex(firmware.resolve("rms402_v1.0.hex"), 0xF00000, image(16, 5));
		// Below 0xF00000 only every second byte is kept
		writeHex(firmware.resolve("wavfr_v3.0.hex"), 0x2100, image(32, 6));
		// Skipped: an SD CARD folder, a name ending in e.hex, a line that is not a record
		writeHex(firmware.resolve("SD CARD/rdt500_v9.9.hex"), 0xF00000, image(16, 7));
		writeHex(firmware.resolve("racub_v2.0e.hex"), 0xF00000, image(16, 8));
		writeHex(firmware.resolve("rmt500_v1.0.hex"), 0xF00000, image(16, 9));
		// The appended line keeps the whole file out: rmt500 is missing from the result rather
		// than partly written.
		Files.writeString(firmware.resolve("rmt500_v1.0.hex"), "garbage\n", StandardOpenOption.APPEND);

		Map<String, EEPromDefault> written = generate();

		// Only rms402 and wavfr remain; the key set becomes the failure message if the count
		// differs.
		assertEquals(2, written.size(), written.keySet().toString());
		assertArrayEquals(new byte[] {1, 1, 0}, written.get("rms402").getVersion());
		assertArrayEquals(image(16, 4), written.get("rms402").getData());
		byte[] everySecond = new byte[16];
		// wavfr was written at 0x2100, below 0xF00000, so only bytes 0, 2, 4 and so on of the 32
		// are kept, 16 in all.
		for (int i = 0; i < everySecond.length; i++) everySecond[i] = image(32, 6)[2 * i];
		assertArrayEquals(everySecond, written.get("wavfr").getData());
	}

	// Runs GenerateDefaults in a child JVM from temp/a/b and reads back what it wrote
	private Map<String, EEPromDefault> generate() throws Exception {
		Path work = temp.resolve("a/b");
		// The output's parent folders are created before the child runs.
		Path out = work.resolve("src/main/resources/com/dradelio/radb/eeproms.xml");
		Files.createDirectories(out.getParent());
		File log = temp.resolve("child.log").toFile();
		// Uses the same java.home and class path as this test JVM, so the child finds
		// GenerateDefaults and its libraries; stderr is merged into the log file.
		Process child = new ProcessBuilder(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"),
				GenerateDefaults.class.getName())
				.directory(work.toFile()).redirectErrorStream(true).redirectOutput(log).start();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS), "GenerateDefaults did not end");
		// On a nonzero exit the child's log becomes the failure message.
		assertEquals(0, child.exitValue(), Files.readString(log.toPath()));

		Object read = JAXBContext.newInstance(Lists.class, EEPromDefault.class)
				.createUnmarshaller().unmarshal(out.toFile());
		Map<String, EEPromDefault> byName = new TreeMap<>();
		for (Object value : new ArrayList<>(((Lists<?>) read).getValues())) {
			EEPromDefault ee = (EEPromDefault) value;
			// put returns the entry it replaced, so a non-null result means the file held a name
			// twice.
			assertEquals(null, byName.put(ee.getName(), ee), "two entries for " + ee.getName());
		}
		return byName;
	}

	private static byte[] image(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++) data[i] = (byte) (i * 7 + seed);
		return data;
	}

	// Intel HEX: an extended linear address record, 16-byte data records from start, end record
	private static void writeHex(Path file, int start, byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		// The type 4 record carries the upper 16 address bits: 0xF00000 gives bytes 0x00 and 0xF0,
		// and 0x2100 gives 0x00 and 0x00.
		hex.append(record(0, 4, new byte[] {(byte) (start >> 24), (byte) (start >> 16)}));
		for (int off = 0; off < data.length; off += 16) {
			byte[] chunk = Arrays.copyOfRange(data, off, Math.min(off + 16, data.length));
			// Data records carry only the low 16 address bits: 0xF00000 + 16 becomes 0x0010.
			hex.append(record((start + off) & 0xFFFF, 0, chunk));
		}
		// The end-of-file record has no data and comes out as :00000001FF.
		hex.append(record(0, 1, new byte[0]));
		Files.createDirectories(file.getParent());
		Files.writeString(file, hex.toString());
	}

	private static String record(int address, int type, byte[] data) {
		byte[] bytes = new byte[data.length + 5];
		bytes[0] = (byte) data.length;
		bytes[1] = (byte) (address >> 8);
		bytes[2] = (byte) address;
		bytes[3] = (byte) type;
		System.arraycopy(data, 0, bytes, 4, data.length);
		int sum = 0;
		for (int i = 0; i < bytes.length - 1; i++) sum += bytes[i];
		// The checksum is the two's complement of the byte sum; for the end record the sum is 1,
		// and -1 stored as a byte is 0xFF.
		bytes[bytes.length - 1] = (byte) -sum;
		StringBuilder line = new StringBuilder(":");
		// Masking with 0xFF stops sign extension, so negative bytes print as two hex digits.
		for (byte b : bytes) line.append(String.format("%02X", b & 0xFF));
		return line.append('\n').toString();
	}
}
