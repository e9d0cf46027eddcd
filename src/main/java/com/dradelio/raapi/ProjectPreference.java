/*
 * Holds one project option as a name/value pair, serialized by JAXB field access; the name is
 * fixed at construction and only the value can change.
 */
package com.dradelio.raapi;

import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One named project option.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProjectPreference {

	private String name;
	private String value;

	public ProjectPreference() {
	}

	public ProjectPreference(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		// Comparing getClass means a subclass instance never equals a ProjectPreference.
		if (obj == null || getClass() != obj.getClass()) return false;
		ProjectPreference other = (ProjectPreference) obj;
		// Both fields count, so options with the same name but different values are unequal.
		return Objects.equals(name, other.name) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, value);
	}
}
