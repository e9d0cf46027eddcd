package com.dradelio.raapi.structures;

// RK modular mapping: keys A..F | G..L.
@StructureAnnotation(dataLength = 10)
public class NfcRcmStructureModularButton extends NfcRcmStructureRnc {

	@Override
	protected int getButtonCount() {
		return 12;
	}
}
