/*
 * Sub-device channel of a DALI/DMX parent whose abilities and mapped EEPROM entries depend on that
 * parent. A DMX-capable parent gives every channel the full set, while a DALI-addressable parent
 * gives the ignore settings only to its first sub-device. getCapabilities and getMappedEPROMlocs
 * apply the same rule, so a channel without IGNORE also has no Ignores or ExtendedIgnores mapping.
 * Each mapping refers by name to a per-channel table in the parent's location list, such as
 * FadeModesMapped.
 */
package com.dradelio.radb.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.RaDimmer;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;

import javax.xml.bind.annotation.XmlTransient;

public class DALIDMXChannel extends SubDeviceImpl implements RaDimmer {
	
	/**
	 * Cached display name. It is only set once a parent exists, so a name read before the parent
	 * is attached is not kept.
	 */
	@JsonIgnore
	@XmlTransient
	private String displayName;
	
	public DALIDMXChannel()
	{
		
	}
	
	@Override
	public String getDisplayType() {
		if (displayName != null) {
			return displayName;
		}
		DeviceImpl parentDevice = getParentDevice();
		if (parentDevice == null) {
			return "Sub Channel";
		}
		displayName = parentDevice.getDisplayType() + " Channel";
		return displayName;
	}

	@Override
	public String getFactoryEEPromName() {
		return "RMR-DMX";
	}
	

	
	@Override
	public Ability[] getCapabilities()
	{
		DeviceImpl parentDevice = getParentDevice();
		// DMX is checked first, so a parent with both DMX and DALI_ADDRESSABLE gets the DMX set,
		// which is the only set with RATES_PER_SCENE. A parent with neither ability makes the call
		// throw.
		if (parentDevice.isCapable(Ability.DMX)) {
			return new Ability[] {
				Ability.SUB_DEVICE_ONLY,
				Ability.NO_ROOM_CHANGE,
				Ability.NO_CHANNEL_CHANGE,
				Ability.NO_CREATE,
				Ability.IGNORE,
				Ability.IGNORE_EXTENDED,
				Ability.FADE_RATES,
				Ability.FADE_RATES_EXP,
				Ability.RATES_PER_SCENE,
				Ability.SMART_PHONE_OPTIONS,
				Ability.DATA_TRANSFER,
			};
		} if (parentDevice.isCapable(Ability.DALI_ADDRESSABLE)) {
			// Only sub-device index 0 keeps IGNORE and IGNORE_EXTENDED.
			if (parentDevice.getSubdeviceIndex(this) == 0) {
				return new Ability[] {
					Ability.SUB_DEVICE_ONLY,
					Ability.NO_ROOM_CHANGE,
					Ability.NO_CHANNEL_CHANGE,
					Ability.IGNORE,
					Ability.IGNORE_EXTENDED,
					Ability.NO_CREATE,
					Ability.FADE_RATES,
					Ability.FADE_RATES_EXP,
					Ability.SMART_PHONE_OPTIONS,
					Ability.DATA_TRANSFER,
				};
			} else {
				return new Ability[] {
						Ability.SUB_DEVICE_ONLY,
						Ability.NO_ROOM_CHANGE,
						Ability.NO_CHANNEL_CHANGE,
						Ability.NO_CREATE,
						Ability.FADE_RATES,
						Ability.FADE_RATES_EXP,
						Ability.SMART_PHONE_OPTIONS,
						Ability.DATA_TRANSFER,
					};
			}
		} else {
			throw new IllegalArgumentException("The capabilites must be set");
		}
	}
	
	@Override
	public boolean isVirtual() {
		return getChannel() == null;
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.SLIDER;
	}
			
	/**
	 * Each device location is paired by name with one or more of the parent's mapped tables. The
	 * two ignore structures are each spread over the Direct, Group and House tables.
	 */
	private final static MappedEeprom[] CACHE = {
		new MappedEeprom(new EEPROMloc(0x0e, "FadeMode", 1, 1),
			new MappedEepromMap("FadeModesMapped")),

		new MappedEeprom(new EEPROMloc(0x15, "Ignores", IgnoreStructure.class, 1),
			new MappedEepromMap("IgnoreDirectMapped", 0, 0, 1),
			new MappedEepromMap("IgnoreGroupMapped", 0, 2, 1),
			new MappedEepromMap("IgnoreHouseMapped", 0, 3, 1)),

		new MappedEeprom(new EEPROMloc(0x22, "sceneFadeRate", 1, 1),
			new MappedEepromMap("FadeRateMapped")),

		new MappedEeprom(new EEPROMloc(0x24, "sceneFadeRateDecay", 1, 1),
			new MappedEepromMap("FadeDecayMapped")),

		new MappedEeprom(new EEPROMloc(0xf7, "ExtendedIgnores", IgnoreStructureExtended.class, 1),
			new MappedEepromMap("IgnoreDirectMapped", 1, 0, 2),
			new MappedEepromMap("IgnoreGroupMapped", 1, 2, 2),
			new MappedEepromMap("IgnoreHouseMapped", 1, 4, 2)),
							
		new MappedEeprom(new EEPROMloc(0x90, "RatesPerScene", 17, 1),
			new MappedEepromMap("RatePerSceneMapped", 0, 0, 1)),
	};
	/**
	 * Same as CACHE but without Ignores and ExtendedIgnores, for DALI channels after the first.
	 */
	private final static MappedEeprom[] CACHE_DALI_CHANNELN0 = {
		new MappedEeprom(new EEPROMloc(0x0e, "FadeMode", 1, 1),
				new MappedEepromMap("FadeModesMapped")),

		new MappedEeprom(new EEPROMloc(0x22, "sceneFadeRate", 1, 1),
				new MappedEepromMap("FadeRateMapped")),

		new MappedEeprom(new EEPROMloc(0x24, "sceneFadeRateDecay", 1, 1),
				new MappedEepromMap("FadeDecayMapped")),

		new MappedEeprom(new EEPROMloc(0x90, "RatesPerScene", 17, 1),
				new MappedEepromMap("RatePerSceneMapped", 0, 0, 1)),
	};
	

	@Override
	@JsonIgnore
	public MappedEeprom[] getMappedEPROMlocs()
	{
		DeviceImpl parentDevice = getParentDevice();
		// Without a parent, with a parent that is not DALI-addressable, or at sub-device index 0,
		// the full table is used.
		if(parentDevice != null && getParentDevice().isCapable(Ability.DALI_ADDRESSABLE) && parentDevice.getSubdeviceIndex(this) > 0){
			return CACHE_DALI_CHANNELN0;
		} else {
			return CACHE;
		}
	}
}
