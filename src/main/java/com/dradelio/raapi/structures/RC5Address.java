package com.dradelio.raapi.structures;

// RC-5 system address the IR module answers to (RC5ADD at 0x26, RC5MAPS follows at 0x29).
@StructureAnnotation(dataLength = 1)
public class RC5Address extends RaStructureImpl {
}
