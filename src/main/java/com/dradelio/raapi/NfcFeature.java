package com.dradelio.raapi;

import com.dradelio.raapi.structures.RaStructure;

/**
 * NFC handling shared by NfcAdopter devices: the tag UID and the NFC data locations.
 */
public interface NfcFeature {

	void setAdopter(NfcAdopter nfcAdopter);

	String getNfcUid();

	// An empty UID is stored as null
	void setNfcUid(String nfcUid);

	boolean isAssigned();

	boolean isNfcRelatedDataExist(TransferLocation ee, int thepos);

	// null when the location is not NFC data
	RaStructure getNfcRelatedData(TransferLocation ee, int thepos, boolean allocateifnotexist);
}
