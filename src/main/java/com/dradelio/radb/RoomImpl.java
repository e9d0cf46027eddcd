/*
 * Holds one room's data for serialization through JAXB (field access) and Jackson: ids, title,
 * type, mode, its channels and scenes, and a 16×16 table of scene brightness levels stored as
 * bytes. Most setters record the old value and fire a property change through the inherited
 * propertyChangeSupport, so registered listeners see each edit. Channels and scenes are created by
 * newChannel/newScene, which link them back to this room, and attached by addChannel/addScene,
 * which link them again and announce the addition. Level values go in and come out as unsigned
 * 0–255 ints, indexed by channel 0–15 and scene 1–16.
 */
package com.dradelio.radb;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.Channel;
import com.dradelio.raapi.LevelInfo;
import com.dradelio.raapi.LevelInfoWrapper;
import com.dradelio.raapi.RoomLevelInfo;
import com.dradelio.raapi.RoomMode;
import com.dradelio.raapi.RoomType;
import com.dradelio.raapi.Scene;
import com.dradelio.raapi.structures.RaObj;
import com.dradelio.rasoft.RasoftRoom;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * With FIELD access JAXB reads and writes the fields directly, so the lazy list creation in
 * getSceneList and the pruning in getChannelByID do not run during binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RoomImpl extends RaObj implements RasoftRoom, RoomLevelInfo {

    /**
     * No method here sets this field; it is used only in isEquals.
     */
    private Integer roomIndex;
    private Integer roomId;
    private String title;
    private RoomType type;
    private RoomMode mode;
    private Integer sortID;
    private boolean remoteHidden;

    @XmlElement(name = "channel")
    private List<ChannelImpl> channelList;

    @XmlElement(name = "scene")
    private List<SceneImpl> sceneList;

    /**
     * Indexed as sceneLevels[scene - 1][channel]: the row is the 1-based scene number minus one
     * and the column is the channel. Java bytes are signed, so readers mask with 0xff.
     */
    @XmlElement(name = "sceneLevels")
    private byte[][] sceneLevels;

    /**
     * Flat list of per channel/scene entries, searched linearly by getLevelInfoWrapper;
     * setLevelInfo updates an existing match rather than adding a second entry for the same pair.
     */
    @XmlElement(name = "levelInfo")
    List<LevelInfoWrapper> levelInfo;

    /**
     * Starts as an empty string rather than null; setNote stores values without firing a change
     * event.
     */
    private String note = "";

    public RoomImpl() {
        // The loop below fills only rows 0–3, so scenes 5–16 start at zero for every channel.
        sceneLevels = new byte[16][16];

        for (int channel = 0; channel < 16; channel++) {
            // Example: row 0 (scene 1) starts at 0xff, which getSceneLevel reads as 255; row 1
            // (scene 2) starts at 0xbf, read as 191.
            for (int scene = 0; scene < 4; scene++) {
                byte level;

                switch (scene) {
                    case 0:
                        level = (byte) 0xff; // preload with On

                        break;
                    case 1:
                        level = (byte) 0xbf; // preload with 75%

                        break;
                    case 2:
                        level = (byte) 0x7f; // preload with 50%

                        break;
                    case 3:
                        level = (byte) 0x3f; // preload with 25%

                        break;
                    default:
                        level = (byte) 0xff; // preload with On

                        break;
                }

                sceneLevels[scene][channel] = level; // preload with lighting levels

            }
        }

        channelList = new ArrayList<>();
        sceneList = new ArrayList<>();
        levelInfo = new ArrayList<>();

        remoteHidden = false;
    }

    @Override
    public Integer getRoomId() {
        return roomId;
    }

    public void setRoomId(Integer roomId) {
        Integer oldRoomId = this.roomId;
        this.roomId = roomId;
        this.propertyChangeSupport.firePropertyChange("PROP_ID", oldRoomId, roomId);
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String oldTitle = this.title;

        // A title whose first character is NUL is stored as null; an empty string is kept as
        // given.
        if ((title != null) && (!title.isEmpty()) && (title.charAt(0) == (char) 0)) {
            title = null;
        }

        this.title = title;

        this.propertyChangeSupport.firePropertyChange("PROP_TITLE", oldTitle, title);
    }

    public RoomType getType() {
        return type;
    }

    public void setType(RoomType type) {
        RoomType oldType = this.type;
        this.type = type;
        this.propertyChangeSupport.firePropertyChange("PROP_TYPE", oldType, type);
    }

    public List<? extends Channel> getChannelList() {
        return channelList;
    }

    public List<LevelInfoWrapper> getLevelInfo() {
        return levelInfo;
    }

    /**
     * Returns the first entry matching both numbers, or null when the list is null or nothing
     * matches.
     */
    public LevelInfoWrapper getLevelInfoWrapper(int channelNumber, int sceneNumber) {
        if (levelInfo == null) {
            return null;
        }

        for (LevelInfoWrapper infoWrapper : levelInfo) {
            if (infoWrapper.getChannelNumber() == channelNumber && infoWrapper.getSceneNumber() == sceneNumber) {
                return infoWrapper;
            }
        }

        return null;
    }

    public LevelInfo getLevelInfo(int channelNumber, int sceneNumber) {
        LevelInfoWrapper infoWrapper = getLevelInfoWrapper(channelNumber, sceneNumber);

        if (infoWrapper == null) {
            return null;
        }

        return infoWrapper.getLevelInfo();
    }

    /**
     * Updates the matching entry in place when one exists, otherwise appends a new wrapper; the
     * wrapper constructor takes the scene before the channel, the reverse of this method's
     * parameter order.
     */
    public void setLevelInfo(int channelNumber, int sceneNumber, LevelInfo info) {
        LevelInfoWrapper infoWrapper = getLevelInfoWrapper(channelNumber, sceneNumber);

        if (levelInfo == null && infoWrapper != null) {
            levelInfo.remove(infoWrapper);
        }

        if (infoWrapper == null) {
            levelInfo.add(new LevelInfoWrapper(sceneNumber, channelNumber, info));
            return;
        }

        infoWrapper.setLevelInfo(info);
    }

    /**
     * Clearing a pair that has no entry does nothing.
     */
    public void clearLevelinfo(int channelNumber, int sceneNumber) {
        LevelInfoWrapper infoWrapper = getLevelInfoWrapper(channelNumber, sceneNumber);

        if (infoWrapper == null) {
            return;
        }

        levelInfo.remove(infoWrapper);
    }

    @Override
    public String toString() {
        // Titles over 25 characters are cut to their first 23 plus "...": a 30-character title in
        // room 4 gives 23 characters, "...", then " [Rm: 4]". A null title prints as "null [Rm:
        // …]".
        if (title != null && title.length() > 25) {
            return title.substring(0, 23) + "..."+" [Rm: " + roomId+"]";
        }
        return title+" [Rm: " + roomId+"]";
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @XmlTransient
    @JsonIgnore
    public List<? extends Scene> getSceneList() {
        // Replaces a null field with a new synchronized list, so callers of this getter never
        // receive null.
        if (sceneList == null) {
            this.sceneList = Collections.synchronizedList(new ArrayList<SceneImpl>());
        }
        return sceneList;
    }

    public void setSceneList(List<? extends Scene> sceneList) {
        // The cast is unchecked; the list must hold SceneImpl elements, because addScene and the
        // field type assume them. No change event is fired.
        this.sceneList = (List<SceneImpl>) sceneList;
    }

    @Deprecated
    public int getsceneLevel(int channel, int scene) {
        return getSceneLevel(channel, scene);
    }

    public int getSceneLevel(int channel, int scene) {
        // Channel must be 0–15 and scene 1–16. Scene is 1-based and maps to row scene - 1, so
        // scene 1 on channel 0 reads sceneLevels[0][0].
        if (channel < 0) {
            throw new IllegalArgumentException("Min channel 0");
        }

        if (channel > 15) {
            throw new IllegalArgumentException("Max channel 15");
        }

        if (scene < 1) {
            throw new IllegalArgumentException("Min scene 1");
        }

        if (scene > 16) {
            throw new IllegalArgumentException("Max scene 16");
        }

        if (scene == 0) {
            return 0;
        }

        // mask to convert signed to unsigned bytes
        return (sceneLevels[scene - 1][channel] & 0xff);
    }

    @Override
    public void setSceneLevel(int channel, int scene, int level) {
        // Reading the old value first runs the range checks, so an invalid channel or scene throws
        // before anything is written. Only the low 8 bits of level are kept (300 is stored as 44),
        // but the event carries the level as passed.
        int oldSceneLevel = this.getsceneLevel(channel, scene);
        sceneLevels[scene - 1][channel] = (byte) (level & 0xff);
        this.propertyChangeSupport.firePropertyChange("PROP_SCENELEVELS", oldSceneLevel, level);
    }

    public boolean hasLevelData(int channel) {
        // True if any of the 16 scene rows holds a nonzero value for this channel. A channel
        // outside 0–15 throws ArrayIndexOutOfBoundsException.
        for (int scene = 0; scene < 16; scene++) {
            if (sceneLevels[scene][channel] != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Channel getChannelByID(int id
    ) {

        if (channelList == null) {
            return null;
        }

        // An explicit Iterator lets null channels and channels with a null id be removed from
        // channelList during the search, so a lookup also prunes any such entries it passes before
        // a match.
        for (Iterator<ChannelImpl> it = channelList.iterator();
                it.hasNext();) {
            ChannelImpl c = it.next();
            if ((c == null) || (c.getChannelId() == null)) {
                it.remove();
            } else if (c.getChannelId() == id) {
                return c;
            }
        }

        return null;
    }

    public Scene getSceneByID(int id
    ) {
        if (channelList == null) {
            return null;
        }

        // Goes through getSceneList, so a null scene list is replaced with an empty one instead of
        // failing.
        for (Scene s : this.getSceneList()) {
            if (s.getSceneId() == id) {
                return s;
            }

        }

        return null;
    }

    @Override
    public Channel newChannel() {
        // The channel knows its room but is not in channelList until addChannel is called.
        ChannelImpl c = new ChannelImpl();
        c.setRoom(this);
        return c;
    }

    @Override
    public void addChannel(Channel nc) {
        // The room is set again here, so channels not made by newChannel get linked too. The
        // element must be a ChannelImpl or the cast throws.
        if (channelList == null) {
            this.channelList = Collections.synchronizedList(new ArrayList<ChannelImpl>());
        }
        nc.setRoom(this);
        channelList.add((ChannelImpl) nc);
        propertyChangeSupport.firePropertyChange("newChannel", null, nc);
    }

    public void removeChannel(Channel chan) {
        // Fires removeChannel with the channel as the old value whether or not it was in the list.
        channelList.remove(chan);
        propertyChangeSupport.firePropertyChange("removeChannel", chan, null);
    }

    @Override
    public Scene newScene() {
        SceneImpl sceneImpl = new SceneImpl();
        sceneImpl.setRoom(this);
        return sceneImpl;
    }

    @Override
    public void addScene(Scene newScene) {
        // Unlike getSceneList, this replaces a missing list with a plain, unsynchronized
        // ArrayList.
        if (sceneList == null) {
            sceneList = new ArrayList<>();
        }
        newScene.setRoom(this);
        sceneList.add((SceneImpl) newScene);
        propertyChangeSupport.firePropertyChange("newScene", null, newScene);
    }

    public void removeScene(Scene sce) {
        sceneList.remove(sce);
        propertyChangeSupport.firePropertyChange("removeScene", sce, null);
    }

    public boolean isRemoteHidden() {
        return remoteHidden;
    }

    public void setRemoteHidden(boolean remoteHidden) {
        boolean oldRemoteHidden = this.remoteHidden;
        this.remoteHidden = remoteHidden;
        propertyChangeSupport.firePropertyChange("PROP_REMOTEHIDDEN", oldRemoteHidden, remoteHidden);
    }

    public RoomMode getMode() {
        return mode;
    }

    @JsonIgnore
    public List<ChannelReport> getChannelReports() {
        // Builds one report per channel. Channels with ids outside 1–15 are skipped entirely; a
        // channel with a null id gets a report with an empty level list.
        List<ChannelReport> reports = new ArrayList<ChannelReport>();
        for (Channel c : this.getChannelList()) {
            List<Integer> levels = new ArrayList<>();
            if (c.getChannelId() != null) {
                if (c.getChannelId() < 1 || c.getChannelId() > 15) {
                    continue;
                }
                for (Scene s : this.getSceneList()) {

                    // Scenes with ids outside 1–16 are left out. A scene with a null id adds -1,
                    // so the list keeps one slot per such scene.
                    if (s.getSceneId() != null && (s.getSceneId() < 1 || s.getSceneId() > 16)) {
                        continue;
                    }

                    if (s.getSceneId() != null) {
                        Integer sceneLevel = getsceneLevel(c.getChannelId(), s.getSceneId());
                        // Converts 0–255 to a percentage: 191 × (1/2.55) ≈ 74.9, which rounds to
                        // 75; 255 gives 100 and 127 gives 50.
                        levels.add(Math.round(sceneLevel * (1 / 2.55F)));
                    } else {
                        levels.add(-1);
                    }
                }
            }

            reports.add(new ChannelReport(c.getChannelId(), c.getTitle(), c.getType(), levels));
        }
        return reports;
    }

    public void setMode(RoomMode mode) {
        RoomMode oldMode = this.mode;
        this.mode = mode;
        this.propertyChangeSupport.firePropertyChange("PROP_MODE", oldMode, mode);
    }

    @Override
    public Integer getSortID() {
        return this.sortID;
    }

    public void setSortID(Integer sortID) {
        Integer oldSortID = this.sortID;
        this.sortID = sortID;
        this.propertyChangeSupport.firePropertyChange("PROP_SORTID", oldSortID, sortID);
    }

    public int getChannelCount() {
        // getChannelList returns the field as it is, so it can be null here; getSceneList never
        // returns null.
        if (this.getChannelList() == null) {
            return 0;
        }
        return this.getChannelList().size();
    }

    public int getSceneCount() {
        if (this.getSceneList() == null) {
            return 0;
        }
        return this.getSceneList().size();
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Compares ids, title, note, flags, type, mode, both lists and the level table (through
     * Arrays.deepEquals). levelInfo is not compared, and the list comparison relies on the
     * elements' own equals.
     */
    public boolean isEquals(Object obj
    ) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RoomImpl other = (RoomImpl) obj;
        if (this.remoteHidden != other.remoteHidden) {
            return false;
        }
        if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        if ((this.note == null) ? (other.note != null) : !this.note.equals(other.note)) {
            return false;
        }
        // For boxed fields, != first checks references: the same reference or both null passes,
        // otherwise equals decides.
        if (this.roomIndex != other.roomIndex && (this.roomIndex == null || !this.roomIndex.equals(other.roomIndex))) {
            return false;
        }
        if (this.roomId != other.roomId && (this.roomId == null || !this.roomId.equals(other.roomId))) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (this.mode != other.mode) {
            return false;
        }
        if (this.sortID != other.sortID && (this.sortID == null || !this.sortID.equals(other.sortID))) {
            return false;
        }
        if (this.channelList != other.channelList && (this.channelList == null || !this.channelList.equals(other.channelList))) {
            return false;
        }
        if (this.sceneList != other.sceneList && (this.sceneList == null || !this.sceneList.equals(other.sceneList))) {
            return false;
        }
        if (!Arrays.deepEquals(this.sceneLevels, other.sceneLevels)) {
            return false;
        }
        return true;
    }
    
}
