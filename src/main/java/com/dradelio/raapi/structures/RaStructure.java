package com.dradelio.raapi.structures;

/**
 * One record (or a run of records) of a device's EEPROM image.
 * The buffer is kept by reference: getData returns the array given to setData.
 */
public interface RaStructure {

	byte[] getData();

	void setData(byte[] data);

	// Unsigned byte at pos
	int getInt(int pos);

	// Writes the low 8 bits of value at pos
	void setInt(int value, int pos);

	void setByte(int pos, byte value);
}
