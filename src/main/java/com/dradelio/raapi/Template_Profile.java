package com.dradelio.raapi;

/**
 * A named data image for a device type.
 */
public interface Template_Profile {

	String getName();

	String getDescription();

	void setDescription(String description);

	byte[] getData();

	void setData(byte[] data);

	Template_Type getType();

	boolean isReadOnly();
}
