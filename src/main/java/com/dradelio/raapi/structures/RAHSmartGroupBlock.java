package com.dradelio.raapi.structures;

// One RAH Smart group record, 16 records over 0x2440..0x263F. No field is read in this project.
@StructureAnnotation(dataLength = 32)
public class RAHSmartGroupBlock extends RaStructureImpl {
}
