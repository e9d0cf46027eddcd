package com.dradelio.raapi;

/**
 * One addressed block of a device's memory image: count records of length bytes from address.
 */
public interface TransferLocation {

	int getAddress();

	// Bytes per record
	Integer getLength();

	// Number of records
	int getCount();

	String getDescription();

	boolean isDescription(String name);
}
