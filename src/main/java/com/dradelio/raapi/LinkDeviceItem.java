package com.dradelio.raapi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One box of a link device: box number (0-based), box type and the switch 8 option.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkDeviceItem {

	private Integer box;
	private RakBoxType itemType;
	// A RAK4R with switch 8 has 8 circuits instead of 4; off unless set, since callers unbox it
	private Boolean useSwitch8 = Boolean.FALSE;

	public LinkDeviceItem() {
	}

	public Integer getBox() {
		return box;
	}

	public void setBox(Integer box) {
		this.box = box;
	}

	public RakBoxType getItemType() {
		return itemType;
	}

	public void setItemType(RakBoxType itemType) {
		this.itemType = itemType;
	}

	public Boolean getUseSwitch8() {
		return useSwitch8;
	}

	public void setUseSwitch8(Boolean useSwitch8) {
		this.useSwitch8 = useSwitch8;
	}
}
