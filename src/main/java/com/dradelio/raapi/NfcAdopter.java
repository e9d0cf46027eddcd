package com.dradelio.raapi;

import com.dradelio.raapi.structures.RaStructure;

import java.beans.PropertyChangeListener;

/**
 * A device that delegates its NFC handling to an NfcFeature and listens for its
 * "NFC_UID_CHANGED" events.
 */
public interface NfcAdopter extends PropertyChangeListener {

	// The stored structure, without NFC fill-in
	RaStructure getDataRaw(TransferLocation ee, int thepos, boolean allocateifnotexist);

	Integer getRoom();

	Integer getChannel();

	Integer getUniqueID();

	String getTitle();
}
