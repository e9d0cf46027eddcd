/*
 * Seven keys, so getRequireds yields seven required-button flags, A to G.
 */
package com.dradelio.raapi.structures;

// RCI-7M mapping: keys A..G.
@StructureAnnotation(dataLength = 10)
public class NfcPillStructure7m extends NfcRcmStructureRnc {

	@Override
	protected int getButtonCount() {
		return 7;
	}
}
