package com.dradelio.raapi;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A pending data transfer stored with the project: which location of the device, and whether it
 * goes to the device (upload) or from it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransferItem extends TransferItemBasic {

	private String location;
	private boolean upload;

	public TransferItem() {
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj)) return false;
		TransferItem other = (TransferItem) obj;
		return upload == other.upload && Objects.equals(location, other.location);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + Objects.hash(location, upload);
	}
}
