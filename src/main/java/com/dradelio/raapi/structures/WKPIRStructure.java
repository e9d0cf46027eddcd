package com.dradelio.raapi.structures;

// One wired mini-PIR mapping; 6 records at 256, the same size as WAPIRStructure.
@StructureAnnotation(dataLength = 20)
public class WKPIRStructure extends RaStructureImpl {
}
