package com.dradelio.raapi.structures;

// Smart-motor (RS-485) module option byte at 130.
@StructureAnnotation(dataLength = 1)
public class RacubSmOpts extends RaStructureImpl {
}
