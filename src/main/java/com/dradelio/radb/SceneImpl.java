/*
 * Holds one scene's id, title and remote-hidden flag, and fires a property change on each setter.
 * It also keeps a back-reference to its RoomImpl, which is left out of JAXB and Jackson output.
 * Because that link is not serialized, getRoom restores it on demand: it walks every room in the
 * house from the shared database access object and points each scene at its room.
 */
package com.dradelio.radb;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.House;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.Scene;
import com.dradelio.raapi.structures.RaObj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public class SceneImpl extends RaObj implements Scene {

    private static final long serialVersionUID = 1569299277382479097L;

    private Integer sceneIndex;
    private Integer sceneId;
    private String title;
    private boolean remoteHidden;

    /**
     * Left out of both serializations, so it is null after loading until getRoom relinks it or
     * newScene/addScene sets it.
     */
    @JsonIgnore
    @XmlTransient
    private RoomImpl room;

    public SceneImpl() {

    }

    public SceneImpl(int id) {
        this.sceneId = id;
    }

    @Override
    public Integer getSceneId() {
        return sceneId;
    }

    @Override
    public void setSceneId(Integer sceneId) {
        Integer oldSceneId = this.sceneId;
        this.sceneId = sceneId;
        this.propertyChangeSupport.firePropertyChange("PROP_SCENEID", oldSceneId, sceneId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        String oldTitle = this.title;
        // Same rule as the room title: a leading NUL character means no title.
        if ((title != null) && (!title.isEmpty()) && (title.charAt(0) == (char) 0)) {
            title = null;
        }
        this.title = title;
        this.propertyChangeSupport.firePropertyChange("PROP_TITLE", oldTitle, title);
    }

    @XmlTransient
    @JsonIgnore
    public Room getRoom() {

        // room is not set after loading; link every scene in the house to its room
        if (room == null) {
            // Relinks every scene in the house, not only this one, and each setRoom call fires
            // PROP_ROOM. If this scene is in no room's list, room stays null and null is returned.
            // Every room must be a RoomImpl for the cast.
            DBAccess dba = DBAccessImpl.getDBA();
            House house = dba.getHouse();
            for (Room r : house.getRoomList()) {
                for (Scene s : ((RoomImpl) r).getSceneList()) {
                    s.setRoom(r);
                }
            }

        }

        return room;
    }

    @Override
    public void setRoom(Room room) {
        Room oldRoom = this.room;
        // The cast needs a RoomImpl; any other Room type throws ClassCastException.
        this.room = (RoomImpl) room;
        this.propertyChangeSupport.firePropertyChange("PROP_ROOM", oldRoom, room);
    }

    @Override
    public String toString() {
        return "Scene[ room=" + ((room != null) ? room.getRoomId() : "null") + " sceneIndex=" + sceneId + " ]";
    }

    public boolean isRemoteHidden() {
        return remoteHidden;
    }

    public void setRemoteHidden(boolean remoteHidden) {
        boolean oldRemoteHidden = this.remoteHidden;
        this.remoteHidden = remoteHidden;
        propertyChangeSupport.firePropertyChange("PROP_REMOTEHIDDEN", oldRemoteHidden, remoteHidden);
    }

    /**
     * Ignores room and sceneIndex, so scenes with the same id, title and flag match even when they
     * belong to different rooms.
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
        final SceneImpl other = (SceneImpl) obj;
        if (this.remoteHidden != other.remoteHidden) {
            return false;
        }
        if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        if (this.sceneId != other.sceneId && (this.sceneId == null || !this.sceneId.equals(other.sceneId))) {
            return false;
        }
        return true;
    }

}
