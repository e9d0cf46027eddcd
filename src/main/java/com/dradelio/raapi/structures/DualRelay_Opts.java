package com.dradelio.raapi.structures;

/**
 * Relay options of dual-relay (blind) modules, one flag byte.
 */
@StructureAnnotation(dataLength = 1)
public class DualRelay_Opts extends RaStructureImpl {

	public DualRelay_Opts() {
	}
}
