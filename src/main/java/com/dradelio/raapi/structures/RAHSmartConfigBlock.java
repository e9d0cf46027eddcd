package com.dradelio.raapi.structures;

// RAH Smart system config block, 0x0000..0x003F. No field is read in this project.
@StructureAnnotation(dataLength = 64)
public class RAHSmartConfigBlock extends RaStructureImpl {
}
