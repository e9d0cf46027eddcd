/*
 * Base for devices whose channel number spreads across their sub-devices and which keep a count of
 * visible channels. setChannel numbers the sub-devices in sequence from the given channel. The
 * visible count is read and stored through VisibleChannelsHelper, and each change is announced to
 * property listeners.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Device;
import com.dradelio.raapi.VisibleChannels;
import com.dradelio.radb.helpers.VisibleChannelsHelper;

import java.util.List;

public abstract class BasicMultiChannel extends DeviceImpl
        implements VisibleChannels {
    public Integer visibleChannels;

    @Override
    public void setChannel(Integer c) {
        super.setChannel(c);

        // A device titled "FAKE" keeps its own channel but leaves its sub-devices unnumbered.
        if (getTitle() != null && getTitle().equals("FAKE")) {
            return;
        }

        List<? extends Device> subDevices = getSubDevices(false);
        if (subDevices == null) {
            return;
        }
        if (subDevices.isEmpty()) {
            return;
        }

        // Sub-devices get consecutive numbers in list order, so channel 5 with three sub-devices
        // gives 5, 6 and 7; a null channel starts them at 0.
        int i = c == null ? 0 : c.intValue();
        for (Device d : subDevices) {
            d.setChannel(i++);
        }
    }

    @Override
    public Integer getCurrentlyVisible() {
        return VisibleChannelsHelper.getCurrentlyVisible(this, visibleChannels);
    }

    public void setCurrentlyVisible(int amount) {
        Integer amountOld = this.visibleChannels;
        this.visibleChannels =
                VisibleChannelsHelper.setCurrentlyVisible(this, amount);
        // Listeners get the old count, but the new value is passed as null, so they must call
        // getCurrentlyVisible to learn it.
        changeSupport.firePropertyChange("PROP_VISIBLE_CHANNELS", amountOld,
                                         null);
    }
}
