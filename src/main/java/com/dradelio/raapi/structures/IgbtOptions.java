package com.dradelio.raapi.structures;

/**
 * Options of the IGBT dimmer output stage, one flag byte.
 */
@StructureAnnotation(dataLength = 1)
public class IgbtOptions extends RaStructureImpl {

	public IgbtOptions() {
	}
}
