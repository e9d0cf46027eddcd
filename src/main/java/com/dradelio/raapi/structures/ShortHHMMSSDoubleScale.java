package com.dradelio.raapi.structures;

// Auto-off timeout in units of 2 seconds; the default 5A 00 is 90 x 2 s = 3 minutes.
@StructureAnnotation(dataLength = 2)
public class ShortHHMMSSDoubleScale extends ShortHHMMSS {
}
