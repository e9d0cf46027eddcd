package com.dradelio.raapi.structures;

// A 6-key EOS plate mapping (A, B, C | D, E, F); same record as the WCM plate, mask bits 0..5.
@StructureAnnotation(dataLength = 20)
public class WiredPlateStructure6Button extends WiredPlateStructureWcm {
}
