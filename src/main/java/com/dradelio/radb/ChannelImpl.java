/*
 * Represents one numbered channel of a room, holding a title, a ChannelType and a flag for hiding
 * it on the remote, and reports each change of these as a property change event. The room link is
 * not marshalled: getRoom fills it on demand by walking every room of the house from the database
 * access object. Attaching a device can give the channel a default type and hide flag.
 * findAttachedDevices merges devices found by room and channel with devices in the same room whose
 * usable range starts at this channel.
 */
package com.dradelio.radb;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Channel;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceBasic;
import com.dradelio.raapi.House;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.structures.RaObj;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Field access makes JAXB marshal the fields directly, which is why the room field below carries
 * XmlTransient.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ChannelImpl extends RaObj implements Channel {
    private static final long serialVersionUID=1;
    private Integer channelId;
    private String title;
    private ChannelType type;
    private boolean remoteHidden;
    
    @XmlTransient
    @JsonIgnore
    // not marshalled; resolved lazily in getRoom()
    private RoomImpl room;

    public ChannelImpl(){}
    public ChannelImpl(Integer channelId){
        // A null id is accepted, as the no-argument constructor also leaves it, and only zero is
        // rejected.
        validateChannelId(channelId);
        this.channelId = channelId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        validateChannelId(channelId);
        Integer oldChannelId = this.channelId;
        this.channelId = channelId;
        // The old value is captured before assignment so listeners receive both the previous and
        // the new id.
        propertyChangeSupport.firePropertyChange("channelId", oldChannelId, channelId);
    }

    private static void validateChannelId(Integer channelId){
        // For example, 0 throws, while 5 or null pass.
        if((channelId != null) && (channelId == 0))
            throw new IllegalArgumentException("Channel 0 is invalid");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String oldTitle = this.title;

        // A title whose first character is the NUL character is stored as null, while an empty
        // string is kept as it is.
        if((title!=null) && !title.isEmpty() && (title.charAt(0)==0)) {
            title=null;
        }

        this.title = title;
        propertyChangeSupport.firePropertyChange("title", oldTitle, title);
    }

    @XmlTransient
    @JsonIgnore
    public Room getRoom() {
        // The loop sets the room on every channel listed in every room, not only on this one. If
        // this channel is in no room's list, room stays null and null is returned.
        if(room == null){ // must find the Room
            DBAccess dba = DBAccessImpl.getDBA();
            House house = dba.getHouse();
            for(Room r : house.getRoomList())
                for(Channel c : ((RoomImpl)r).getChannelList())
                    c.setRoom(r);
            // Here the correct room should have been found above...
            // TODO: But what happens if not?
        }
        return room;
    }

    public void setRoom(Room room) {
        // Any room that is not a RoomImpl is ignored, and no event is fired for it.
        if(!(room instanceof RoomImpl)) return;
        Room oldRoom = this.room;
        this.room = (RoomImpl)room;
        propertyChangeSupport.firePropertyChange("roomIndex", oldRoom, room);
    }

    @Override
    public void setDevice(Device d) {
        if(d == null) {
            propertyChangeSupport.firePropertyChange("device", d, null);
        } else {
            // Set default type based only on this device type
            if(getType() == null && d instanceof Device) {
                // A default is applied only while no type is set and the device suggests one. The
                // hide flag is only ever switched on here, never off.
                if (d.suggestChannelType() != null) {
                    setType(d.suggestChannelType());
                    if (!remoteHidden && d.isCapable(Ability.NOT_ON_SMARTPHONE)) {
                        remoteHidden = true;
                    }
                }
            }
            propertyChangeSupport.firePropertyChange("device", null, d );
        }
    }
    @Override
    public void unsetDevice(Device d) {
        propertyChangeSupport.firePropertyChange("device", d, null );
    }
    public List<DeviceBasic> findAttachedDevices(){
        // Returns null rather than an empty list when no room resolves or the channel has no id.
        if(this.getRoom() == null) return null;
        if(this.channelId == null) return null;
        DBAccess dba = DBAccessImpl.getDBA();
        List<DeviceBasic> result = new ArrayList<DeviceBasic>();
        // check all original hosts first
        result.addAll(dba.findDevices(room.getRoomId(), this.channelId, true));
        // check for all other devices with channelStart == this channelId
        for(Device d: dba.getDevices()){
            // Devices whose own channel is this channel are skipped. Only other devices in the
            // same room whose usable range starts at this channel are added.
            if(room.getRoomId().equals(d.getRoom()) && !this.channelId.equals(d.getChannel()) &&
                    this.channelId.equals(d.getChannelUsableStart()))
                result.add(d);
        }
        return result;
    }

    public String toString(){
        // Titles over 25 characters are cut to their first 23 plus "...", so a 30-character title
        // on channel 4 gives 23 characters then "... [Ch: 4 ]". A null title prints as "null".
        if((this.title!=null) && (this.title.length()>25))
            return this.title.substring(0, 23) + "... [Ch: " + this.channelId + " ]";
        else
            return this.title+ " [Ch: " +this.channelId + " ]";
    }

    @Override
    public ChannelType getType() {
        return this.type;
    }

    @Override
    public void setType(ChannelType type) {
        ChannelType oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange("type", oldType, type);
    }
    public boolean isRemoteHidden(){
        return remoteHidden;
    }

    public void setRemoteHidden(boolean remoteHidden) {
        boolean oldRemoteHidden = this.remoteHidden;
        this.remoteHidden = remoteHidden;
        // Listeners must match this exact property name, which is styled differently from the
        // other property names.
        propertyChangeSupport.firePropertyChange("PROP_REMOTEHIDDEN", oldRemoteHidden, remoteHidden);
    }

    /**
     * Compares only remoteHidden, title, channelId and type, ignoring the room. As a separately
     * named method, it leaves Object's equals and hashCode in effect.
     */
    public boolean isEquals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ChannelImpl other = (ChannelImpl) obj;
        if (this.remoteHidden != other.remoteHidden) {
            return false;
        }
        if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        // The reference check covers both ids being null, and equals then handles distinct boxed
        // objects: 300 against another 300 passes.
        if (this.channelId != other.channelId && (this.channelId == null || !this.channelId.equals(other.channelId))) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        return true;
    }
}
