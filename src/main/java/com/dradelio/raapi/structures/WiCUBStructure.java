package com.dradelio.raapi.structures;

// One WiCUB mapping; 24 records at 0x100, 20 bytes like the other wired mapping records.
@StructureAnnotation(dataLength = 20)
public class WiCUBStructure extends RaStructureImpl {
}
