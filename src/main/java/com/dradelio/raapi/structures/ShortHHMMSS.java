package com.dradelio.raapi.structures;

// PIR auto-off timeout in seconds, 16 bits low byte first (PIR_TIMEOUT at 11, next location at 14).
@StructureAnnotation(dataLength = 2)
public class ShortHHMMSS extends RaStructureImpl {
}
