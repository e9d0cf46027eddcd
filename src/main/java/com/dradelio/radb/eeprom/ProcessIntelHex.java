/*
 * Reads an Intel HEX style text file into raw record byte arrays, then picks an EEPROM image out
 * of those records. process turns each line into bytes. Lines starting with "$" are XOR-decoded
 * against the RALCG key stream, and lines starting with ":" are taken as they are. extractEEProm
 * walks the records twice: first to find where the EEPROM data starts, then to copy and pad its
 * data bytes.
 */
package com.dradelio.radb.eeprom;

import com.dradelio.util.Raw;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class ProcessIntelHex {

  public static List<byte[]> process(File f) throws Exception {
    // The key stream is shared static state, so reseeding with a negative value makes every file
    // decode from the same generator position whatever was generated before.
    RALCG.Rnd(-943);
    BufferedReader br = null;
    FileReader fr = null;

    fr = new FileReader(f);
    br = new BufferedReader(fr);

    String sCurrentLine;
    List<byte[]> out = new ArrayList<byte[]>();
    int checksum = 0;
    int expectedChecksum = 0;
    try {
      while ((sCurrentLine = br.readLine()) != null) {
        boolean encrypted = sCurrentLine.startsWith("$");
        boolean plain = sCurrentLine.startsWith(":");
        if (!encrypted) {
          // A line starting with neither marker makes the whole result null; the finally block
          // still closes both readers.
          if (!plain) return null;
        }
        byte[] record = Raw.hexStringToByteArray(sCurrentLine.substring(1));
        byte lineChecksum = 0;
        if (sCurrentLine.startsWith("#CS=")){
          expectedChecksum = Integer.parseInt(sCurrentLine.substring(4), 16);
        } else {
          for (int i = 0; i < record.length; i++) {
            // encrypted lines are XORed with the RALCG key stream
            if (encrypted) record[i] ^= (int) (255 * RALCG.Rnd());
            checksum += (record[i] & 0xff);
            lineChecksum += record[i];
          }
          // All record bytes, including the trailing checksum byte, must sum to zero modulo 256; a
          // mismatch is only printed, and the record is still kept.
          if (lineChecksum != 0) {
            System.err.println("Invalid line checksum");
          }
        }
        out.add(record);
      }
    } finally {
      br.close();
      fr.close();
    }
    return out;
  }

  private static final int[] startAddresses = new int[] {0xf00000, 0x2100, 0xf000, 0x4200, 0x1e000, 0x310000};

  /**
   * Each record is length, two address bytes, record type, then data. Type 4 records set the upper
   * 16 bits of later addresses, e.g. 0x0031 followed by offset 0x0000 gives 0x310000.
   */
  public static byte[] extractEEProm(List<byte[]> in) {
    int extAddress = 0;
    Integer startAdr = null;
    int lines = 0;
    int lineCountAtStart = 0;
    for (byte[] bs : in) {
      int address = extAddress << 16;
      address += ((bs[1] & 0xff) << 8);
      address += (bs[2] & 0xff);
      int recordType = bs[3] & 0xff;
      lines++;
      if (recordType == 4) {
        if (bs.length == 5) {
          extAddress = (bs[4] & 0xff);
        } else {
          extAddress = ((bs[4] & 0xff) << 8) + (bs[5] & 0xff);
        }
      } else {
        if (recordType == 0) {
          for (int i = 0; i < startAddresses.length; i++) {
            // A matching candidate replaces the current start only when it is higher, and the
            // record count at that point is kept for the rejection rules below.
            if ((startAdr == null || startAdr < address) && address == startAddresses[i]) {
              lineCountAtStart = lines;
              startAdr = startAddresses[i];
            }
          }
        }
      }
    }
    if (startAdr == null) return null;
    // Some starts are refused outright: 0xF000 with more than 3500 records, or 0x2100 and 0x4200
    // when reached at the given record counts.
    if (lines > 3500 && startAdr == 0x0F000) return null;
    if ((lineCountAtStart == 402 && startAdr == 0x02100) || (
            lineCountAtStart == 0x03a2 && startAdr == 0x4200)) return null;

    extAddress = 0;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Integer pointerAddress = null;
    outerloop:
    for (byte[] bs : in) {
      // Copying stops once the image passes 1008 bytes, and results longer than 1024 bytes are
      // rejected at the end.
      if (out.size() > 1008) break;
      int length = bs[0] & 0xff;
      int address = extAddress << 16;
      address += ((bs[1] & 0xff) << 8);
      address += (bs[2] & 0xff);
      int recordType = bs[3] & 0xff;
      if (recordType == 4) {
        if (bs.length == 5) {
          extAddress = (bs[4] & 0xff);
        } else {
          extAddress = ((bs[4] & 0xff) << 8) + (bs[5] & 0xff);
        }
      } else {
        if (recordType == 0) {
          //contains the eeprom!
          if (address >= startAdr) {
            if (out.size() >= 1008) continue;
            if (pointerAddress != null) {
              // Gaps between the end of the previous record and this address are filled with
              // zeros. At or above 0xF00000 one zero is written per address unit, and below it one
              // per two units, e.g. a record ending at 0x2110 followed by one at 0x2120 adds 8
              // zeros.
              for (int i = 0; i < address - pointerAddress; i = i + (address >= 0xf00000 ? 1 : 2)) {
                out.write(0);
                if (out.size() > 1008) break outerloop;
              }
            }
            pointerAddress = address + length;
            if (address >= 0xf00000) {
              for (int i = 4; i < length + 4; i++) {
                out.write(bs[i]);
              }
            } else {
              // Below 0xF00000 only every second data byte is kept, so a 16-byte record
              // contributes 8 bytes.
              for (int i = 4; i < length + 4; i = i + 2) {
                out.write(bs[i]);
              }
            }
          }
        }
      }
    }
    if (out.size() > 4000) return null;
    if (out.size() > 1024) return null;
    return out.toByteArray();
  }

}
