/*
 * Extends RLED304DCV with abilities chosen at run time from the stored multi-options record, while
 * everything else is inherited.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.raapi.enums.LedOperatingMode;
import com.dradelio.raapi.structures.LedMultiOptions;

public class RLED30CV4PLUS extends RLED304DCV implements VisibleChannels
{
	@Override
	public String getDisplayType() {return "RLED30CV4+";}

        @Override
        public Ability[] getCapabilities()
        {
            // The call passes false for allocateifnotexist, and a null result falls through to the
            // else branch.
            LedMultiOptions lmo=(LedMultiOptions)getData(MULTI_OPTIONS, -1, false);
            // Any non-legacy mode gives the tuneable-white list, which drops the four cycle
            // abilities and adds TUNEABLE_WHITE_CONTROL. A null record, a null mode or MODE_LEGACY
            // gives the cycle list, and both lists include RLED_MULTI_OPTIONS.
            if(lmo != null && lmo.getOperatingMode() != null && (lmo.getOperatingMode() != LedOperatingMode.MODE_LEGACY))
            {
		return new Ability[]{Ability.WIRELESS,Ability.MULTI_CHANNEL,Ability.POWER_UP,Ability.VISIBLE_CHANNEL,Ability.IGNORE,Ability.FADE_RATES,Ability.FADE_RATES_EXP,Ability.IGNORE_EXTENDED, Ability.GROUP_MASTER_MASK, Ability.ALTERNATIVE_GROUP_MASTER,Ability.RLED_MULTI_OPTIONS,Ability.TUNEABLE_WHITE_CONTROL,Ability.DATA_TRANSFER};
            }
            else
            {
		return new Ability[]{Ability.WIRELESS,Ability.MULTI_CHANNEL,Ability.POWER_UP,Ability.VISIBLE_CHANNEL,Ability.CYCLE_MODE,Ability.IGNORE,Ability.FADE_RATES,Ability.FADE_RATES_EXP,Ability.IGNORE_EXTENDED, Ability.CYCLE_SCENE_LIMIT, Ability.CYCLE_ALLOW_FADE_DOWN, Ability.CYCLE_LOWER_LIMIT, Ability.GROUP_MASTER_MASK, Ability.ALTERNATIVE_GROUP_MASTER,Ability.RLED_MULTI_OPTIONS,Ability.DATA_TRANSFER};
            }
        }
}
