package com.dradelio.raapi.structures;

// WKPIR config options at 0x10. A new device reads all zeros, which must mean not hub-managed.
@StructureAnnotation(dataLength = 1)
public class WKPIRConfigStructure extends RaStructureImpl {

	// Byte 0 bit 0
	public boolean isHubManaged() {
		return getBit(0, 0);
	}
}
