package com.dradelio.raapi.structures;

// Volt-free contact input settings; legacy import writes exactly 3 bytes (default C0 00 07).
@StructureAnnotation(dataLength = 3)
public class VoltFree extends RaStructureImpl {
}
