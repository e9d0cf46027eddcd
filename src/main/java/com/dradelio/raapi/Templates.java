package com.dradelio.raapi;

/**
 * Template store, looked up through the default Lookup.
 */
public interface Templates {

	// null when no template of that type has the name
	Template_Profile getByName(Template_Type type, String name);

	// Creates or updates the named template; may reject it with IllegalArgumentException
	void setData(Template_Type type, String name, byte[] data);
}
