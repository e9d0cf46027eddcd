package com.dradelio.raapi.structures;

// RKEOS mapping: keys A, B, C | D, E, F.
@StructureAnnotation(dataLength = 10)
public class NfcRcmStructure6Button extends NfcRcmStructureRnc {

	@Override
	protected int getButtonCount() {
		return 6;
	}
}
