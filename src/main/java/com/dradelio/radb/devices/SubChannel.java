/*
 * A channel that sits under a parent device, takes the parent's room when it has none of its own,
 * and counts as virtual whenever it has no channel number.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;

public class SubChannel extends DeviceImpl
{

    @Override
    public String getDisplayType()
    {
        return "Sub Circuit";
    }

    @Override
    public Ability[] getCapabilities()
    {
        return new Ability[]
                {
                    Ability.SMART_PHONE_OPTIONS, Ability.NO_SETUP, Ability.HIDDEN_ROOM, Ability.NO_ROOM_CHANGE,
                    Ability.NO_CHANNEL_CHANGE, Ability.NO_CREATE, Ability.VISIBLE_CHANNEL, Ability.SUB_DEVICE_ONLY
                };
    }

    @Override
    public Integer getRoom()
    {
        // The parent's room is used only when this channel's own room is null and a parent is set;
        // otherwise the own value is returned, which may itself be null.
        if (room == null && getParentDevice() != null)
        {
            return getParentDevice().getRoom();
        }
        return room;
    }

    @Override
    public boolean isVirtual()
    {
        return getChannel() == null;
    }

    @Override
    public ChannelType suggestChannelType()
    {
        return ChannelType.SLIDER;
    }

}
