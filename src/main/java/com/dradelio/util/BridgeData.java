/*
 * getRoomData walks the house's rooms in list order and chooses one branch by the section's
 * description. For each room and each channel or scene present it asks a factory method for a
 * packet, gives it a fresh buffer, fills it and keeps its bytes. Only after every room is done are
 * the kept records passed to the sink, all of them or the one at the requested index. An unknown
 * section, or a factory returning null, stops the call with nothing delivered.
 */
package com.dradelio.util;

import com.dradelio.raapi.Channel;
import com.dradelio.raapi.House;
import com.dradelio.raapi.Room;
import com.dradelio.raapi.RoomLevelInfo;
import com.dradelio.raapi.Scene;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RAPacketChannelBlock;
import com.dradelio.raapi.structures.RAPacketChannelScene;
import com.dradelio.raapi.structures.RAPacketChannelSceneInfo;
import com.dradelio.raapi.structures.RAPacketRoomBlock;
import com.dradelio.raapi.structures.RAPacketSceneBlock;
import com.dradelio.raapi.structures.RaPacketChannelSceneInfoAdapter;
import com.dradelio.raapi.structures.RaStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Builds the house-derived sections of a bridge (RoomData, ChannelData, SceneData, ChannelScene,
 * ChannelSceneInfo). Subclasses supply the packet objects, so a device can use its own layouts.
 */
public abstract class BridgeData {

	/**
	 * Channel ids 1..15 and scene ids 1..16 are scanned; ids outside these ranges never produce
	 * records.
	 */
	private static final int FIRST_CHANNEL = 1;
	private static final int LAST_CHANNEL = 15;
	private static final int FIRST_SCENE = 1;
	private static final int LAST_SCENE = 16;
	// Without Ability.EXTENDED_NAMES names are cut to this many characters
	private static final int SHORT_NAME_LENGTH = 8;

	public abstract RAPacketRoomBlock getRAPacketRoomBlock();

	public abstract RAPacketChannelScene getRAPacketChannelScene();

	public abstract RAPacketSceneBlock getRAPacketSceneBlock();

	public abstract RAPacketChannelBlock getRAPacketChannelBlock();

	public RAPacketChannelSceneInfo getRAPacketChannelSceneInfo() {
		return new RAPacketChannelSceneInfo();
	}

	/**
	 * Passes the records of the section, one record's bytes per call, to sink, in room order.
	 * A negative position gives every record; otherwise only the record with that index.
	 * Rooms without an id, and sections the packet factory returns null for, give no records.
	 */
	public void getRoomData(TransferLocation section, int thepos, House house, boolean useUnicode,
			boolean extendedNames, Consumer<byte[]> sink) {
		// Records are gathered first so that thepos counts across all rooms, not within one room.
		List<byte[]> records = new ArrayList<>();
		for (Room room : house.getRoomList()) {
			Integer roomId = room.getRoomId();
			// A room without an id has no address in the section and is skipped.
			if (roomId == null) {
				continue;
			}
			if (section.isDescription("RoomData")) {
				RAPacketRoomBlock block = getRAPacketRoomBlock();
				if (block == null) {
					// Returning here, not continuing, drops the records already gathered, since
					// the sink is only fed at the end.
					return;
				}
				// A new buffer for each record is needed because getData hands back the array by
				// reference; reusing one would make every list entry the same bytes.
				allocate(block, section);
				block.setRoom(roomId);
				block.setName(name(room.getTitle(), extendedNames), useUnicode);
				records.add(block.getData());
			} else if (section.isDescription("ChannelData")) {
				for (int c = FIRST_CHANNEL; c <= LAST_CHANNEL; c++) {
					Channel channel = room.getChannelByID(c);
					if (channel == null) {
						continue;
					}
					RAPacketChannelBlock block = getRAPacketChannelBlock();
					if (block == null) {
						return;
					}
					allocate(block, section);
					block.setRoom(roomId);
					block.setChannel(c);
					block.setName(name(channel.getTitle(), extendedNames), useUnicode);
					records.add(block.getData());
				}
			} else if (section.isDescription("SceneData")) {
				for (int s = FIRST_SCENE; s <= LAST_SCENE; s++) {
					Scene scene = room.getSceneByID(s);
					if (scene == null) {
						continue;
					}
					RAPacketSceneBlock block = getRAPacketSceneBlock();
					if (block == null) {
						return;
					}
					allocate(block, section);
					block.setRoom(roomId);
					block.setScene(s);
					block.setName(name(scene.getTitle(), extendedNames), useUnicode);
					records.add(block.getData());
				}
			} else if (section.isDescription("ChannelScene")) {
				for (int c = FIRST_CHANNEL; c <= LAST_CHANNEL; c++) {
					if (room.getChannelByID(c) == null) {
						continue;
					}
					RAPacketChannelScene block = getRAPacketChannelScene();
					if (block == null) {
						return;
					}
					allocate(block, section);
					block.setRoom(roomId);
					block.setChannel(c);
					for (int s = FIRST_SCENE; s <= LAST_SCENE; s++) {
						// Each ChannelScene record holds the channel's level for all 16 scenes,
						// including scenes the room does not define.
						block.setScene(s, room.getSceneLevel(c, s));
					}
					records.add(block.getData());
				}
			} else if (section.isDescription("ChannelSceneInfo")) {
				// Only rooms that also implement RoomLevelInfo carry colour information; other
				// rooms give no ChannelSceneInfo records.
				if (!(room instanceof RoomLevelInfo)) {
					continue;
				}
				RoomLevelInfo levelRoom = (RoomLevelInfo) room;
				for (int c = FIRST_CHANNEL; c <= LAST_CHANNEL; c++) {
					// A channel with no level info in any scene gives no record, so the section
					// holds only channels that have colour data.
					if (room.getChannelByID(c) == null || !hasLevelInfo(levelRoom, c)) {
						continue;
					}
					RAPacketChannelSceneInfo block = getRAPacketChannelSceneInfo();
					if (block == null) {
						return;
					}
					allocate(block, section);
					RaPacketChannelSceneInfoAdapter.fillPacket(levelRoom, roomId, c, block);
					records.add(block.getData());
				}
			} else {
				// Unknown section description: nothing is passed to the sink.
				return;
			}
		}
		// Example: rooms with 2 and 3 channels give 5 ChannelData records; thepos 3 gives the
		// second record of the second room, thepos 5 or more gives nothing.
		if (thepos < 0) {
			records.forEach(sink);
		} else if (thepos < records.size()) {
			sink.accept(records.get(thepos));
		}
	}

	// A fresh zeroed record of the section's length
	private static void allocate(RaStructure block, TransferLocation section) {
		// Java zero-fills the new array, so every byte the packet does not set stays 0.
		block.setData(new byte[section.getLength()]);
	}

	/**
	 * A null title becomes an empty name; without extendedNames "Wall lights" (11 characters) is
	 * cut to "Wall lig".
	 */
	private static String name(String title, boolean extendedNames) {
		if (title == null) {
			return "";
		}
		if (!extendedNames && title.length() > SHORT_NAME_LENGTH) {
			return title.substring(0, SHORT_NAME_LENGTH);
		}
		return title;
	}

	/**
	 * True as soon as any scene 1..16 of the channel has level info; false only when all 16 are
	 * null.
	 */
	private static boolean hasLevelInfo(RoomLevelInfo room, int channel) {
		for (int s = FIRST_SCENE; s <= LAST_SCENE; s++) {
			if (room.getLevelInfo(channel, s) != null) {
				return true;
			}
		}
		return false;
	}
}
