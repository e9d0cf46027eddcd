package com.dradelio.raapi.structures;

// A 12-key modular plate mapping (A..F | G..L); same record as the WCM plate, mask bits 0..11.
@StructureAnnotation(dataLength = 20)
public class Wcm12Structure extends WiredPlateStructureWcm {
}
