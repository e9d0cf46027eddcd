package com.dradelio.raapi.structures;

// NFC address block of the DALI, IO and link adopters, in the BasicNfcDeviceAddress layout.
@StructureAnnotation(dataLength = 8)
public class NfcDeviceAddress extends BasicNfcDeviceAddress {
}
