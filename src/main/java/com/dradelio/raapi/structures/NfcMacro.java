package com.dradelio.raapi.structures;

// One NFC keypad macro slot; 16 slots fill 0x200..0x3FF. No field is read in this project.
@StructureAnnotation(dataLength = 32)
public class NfcMacro extends RaStructureImpl {
}
