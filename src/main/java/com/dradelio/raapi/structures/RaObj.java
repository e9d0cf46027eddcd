package com.dradelio.raapi.structures;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the project objects (house, room, channel, scene, template): property change support.
 */
@XmlTransient
public abstract class RaObj implements Serializable {

	private static final long serialVersionUID = 1L;

	// transient keeps it out of the XML
	@JsonIgnore
	protected final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
