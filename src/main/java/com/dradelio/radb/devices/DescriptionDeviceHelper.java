/*
 * Keeps optional text descriptions keyed by an EEPROM location name and a position, in a list that
 * is created on the first write and serialised by field. Lookups scan the list and return the
 * first entry whose name and position both match. A missing list or no match gives null.
 */
package com.dradelio.radb.devices;

import com.dradelio.radb.EepDescription;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class DescriptionDeviceHelper
{
	private List<EepDescription> descriptions;

	private EepDescription getMapDescription(String eeLocation, int position)
	{
		if (descriptions == null)
			return null;

		for(EepDescription md: descriptions)
		{
			if (eeLocation.equals(md.getEepName()) && md.getPosition() == position)
				return md;
		}

		return null;
	}

	public String getDescription(String eeLocation, int position)
	{
		EepDescription mapDescription = getMapDescription(eeLocation, position);
		if (mapDescription == null)
			return null;

		return mapDescription.getDescription();
	}

	public void setDescription(String description, String eeLocation, int position)
	{
		if (descriptions == null)
			descriptions = new ArrayList<>();

		EepDescription mapDescription = getMapDescription(eeLocation, position);

		//	Remove Description
		if (description == null || description.isEmpty())
		{
			if (mapDescription == null)
				return;

			descriptions.remove(mapDescription);
		}

		// A non-empty description updates the matching entry or adds a new one, so each name and
		// position pair keeps a single entry.
		if (mapDescription == null)
			descriptions.add(new EepDescription(description, eeLocation, position));
		else
			mapDescription.setDescription(description);
	}
}
