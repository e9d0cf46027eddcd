/*
 * Four keys, so getRequireds yields four required-button flags, A to D.
 */
package com.dradelio.raapi.structures;

// RNC4L mapping: keys A..D.
@StructureAnnotation(dataLength = 10)
public class NfcPillStructure extends NfcRcmStructureRnc {

	@Override
	protected int getButtonCount() {
		return 4;
	}
}
