package com.dradelio.raapi.structures;

// RACUB2 option byte at 229, one of the single-byte option slots (0xE3 .. 0xE7).
@StructureAnnotation(dataLength = 1)
public class Racub2Options extends RaStructureImpl {
}
