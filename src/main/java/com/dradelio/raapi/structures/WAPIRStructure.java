package com.dradelio.raapi.structures;

// One wired PIR mapping; 6 records at 256, 20 bytes like the other wired mapping records.
@StructureAnnotation(dataLength = 20)
public class WAPIRStructure extends RaStructureImpl {
}
