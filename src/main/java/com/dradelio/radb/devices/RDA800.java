/*
 * Describes a variant of RMT500 with its own display name, factory image name "rda800" and type
 * key "RDA800". Its capability set adds 16 scenes, relay inhibit, rates per scene, alternative
 * group master, group mask and extended house. Every other behaviour, including the memory map, is
 * inherited from RMT500.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;

public class  RDA800 extends RMT500
{

	@Override
	public String getDisplayType()
	{
	  return "RDA800";
	}

	@Override
	public String getFactoryEEPromName()
	{
	  return "rda800";
	}

	@Override
	public Ability[] getCapabilities()
	{
	  return new Ability[]{Ability.WIRELESS,Ability.IGNORE,Ability.POWER_UP,Ability.FADE_RATES,Ability.FADE_RATES_EXP,Ability.VISIBLE_CHANNEL,Ability.SMART_PHONE_OPTIONS,Ability.PROFILE,Ability.DATA_TRANSFER,Ability.IGNORE_EXTENDED,Ability.SCENES_16,Ability.RELAY_INHIBIT,Ability.RATES_PER_SCENE,Ability.ALTERNATIVE_GROUP_MASTER,Ability.GROUP_MASTER_MASK,Ability.EXTENDED_HOUSE};
	}

	@Override
	protected String[] getTypes()
	{
	return new String[]{"RDA800"};
	}

}
