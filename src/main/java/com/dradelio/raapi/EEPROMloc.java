/*
 * Describes one block of device memory by start address, record length, record count and source,
 * plus transfer flags set through chained setters. Instances are serialized by JAXB field access,
 * and the nested adapter stores the optional structure class by name. Equality and hashing use
 * only address, description, length and count.
 */
package com.dradelio.raapi;

import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.StructureAnnotation;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A location in a device's EEPROM: count records of length bytes from address. A location
 * built from a structure class takes its record length from the class's StructureAnnotation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class EEPROMloc implements TransferLocation {

	private int address;
	private String description;
	private Integer length;
	private int count;
	private EEPROMSource source;
	@XmlJavaTypeAdapter(ClassAdapter.class)
	private Class<? extends RaStructure> dataClass;
	private boolean uploadRequired;
	private boolean nonVisibleData;
	private boolean dontCompare;
	private boolean requireRestart;
	private boolean loadFactoryDefault = true;
	private boolean downloadRequired = true;
	private boolean downloadWhenAdded;
	private int offsetForNonWireless;

	/**
	 * Leaves every field at its default, with loadFactoryDefault and downloadRequired true and the
	 * rest false, zero or null, for JAXB to fill when unmarshalling.
	 */
	protected EEPROMloc() {
	}

	// A single byte
	public EEPROMloc(int address, String description) {
		// Length 1, count 1 and a null source.
		this(address, description, 1, 1);
	}

	public EEPROMloc(int address, String description, int length, int count) {
		this(address, description, length, count, null);
	}

	public EEPROMloc(int address, String description, int length, int count, EEPROMSource source) {
		this.address = address;
		this.description = description;
		this.length = length;
		this.count = count;
		this.source = source;
	}

	public EEPROMloc(int address, String description, Class<? extends RaStructure> dataClass, int count) {
		this(address, description, dataClass, count, null);
	}

	public EEPROMloc(int address, String description, Class<? extends RaStructure> dataClass, int count, EEPROMSource source) {
		// The class must carry StructureAnnotation, or getAnnotation returns null and this line
		// throws NullPointerException.
		this(address, description, dataClass.getAnnotation(StructureAnnotation.class).dataLength(), count, source);
		// Set after delegating, so locations built from a length have a null dataClass.
		this.dataClass = dataClass;
	}

	@Override
	public int getAddress() {
		return address;
	}

	@Override
	public Integer getLength() {
		return length;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public boolean isDescription(String name) {
		// A null description matches nothing, not even a null name; "Config" matches "CONFIG".
		return description != null && description.equalsIgnoreCase(name);
	}

	public Class<? extends RaStructure> getDataClass() {
		return dataClass;
	}

	/**
	 * Each setter returns this so flags can be chained, e.g. new EEPROMloc(a, d, 4,
	 * 2).setUploadRequired(true).setDontCompare(true).
	 */
	public EEPROMloc setUploadRequired(boolean uploadRequired) {
		this.uploadRequired = uploadRequired;
		return this;
	}

	public EEPROMloc setNonVisibleData(boolean nonVisibleData) {
		this.nonVisibleData = nonVisibleData;
		return this;
	}

	public EEPROMloc setDontCompare(boolean dontCompare) {
		this.dontCompare = dontCompare;
		return this;
	}

	public EEPROMloc setRequireRestart(boolean requireRestart) {
		this.requireRestart = requireRestart;
		return this;
	}

	public boolean isLoadFactoryDefault() {
		return loadFactoryDefault;
	}

	public EEPROMloc setLoadFactoryDefault(boolean loadFactoryDefault) {
		this.loadFactoryDefault = loadFactoryDefault;
		return this;
	}

	public EEPROMloc setDownloadRequired(boolean downloadRequired) {
		this.downloadRequired = downloadRequired;
		return this;
	}

	public EEPROMloc setDownloadWhenAdded(boolean downloadWhenAdded) {
		this.downloadWhenAdded = downloadWhenAdded;
		return this;
	}

	public EEPROMloc setOffsetForNonWireless(int offsetForNonWireless) {
		this.offsetForNonWireless = offsetForNonWireless;
		return this;
	}

	// Reloaded copies must match the static instances they were saved from
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof EEPROMloc)) return false;
		EEPROMloc other = (EEPROMloc) obj;
		// Source, dataClass and every flag are ignored, so two locations that differ only in flags
		// are equal; length is an Integer and may be null, hence Objects.equals.
		return address == other.address && count == other.count
				&& Objects.equals(length, other.length) && Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, keeping equal objects in the same hash
		// bucket.
		return Objects.hash(address, description, length, count);
	}

	// Stores a structure class by its name
	public static class ClassAdapter extends XmlAdapter<String, Class<? extends RaStructure>> {

		@Override
		@SuppressWarnings("unchecked")
		public Class<? extends RaStructure> unmarshal(String name) throws ClassNotFoundException {
			// Throws ClassNotFoundException for an unknown name; the cast is unchecked, so a class
			// outside RaStructure is not rejected here.
			return (Class<? extends RaStructure>) Class.forName(name);
		}

		@Override
		public String marshal(Class<? extends RaStructure> clazz) {
			// Writes the binary class name, which unmarshal passes back to Class.forName.
			return clazz.getName();
		}
	}
}
