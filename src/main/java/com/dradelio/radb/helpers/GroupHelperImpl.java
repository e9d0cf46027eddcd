/*
 * Decides which rooms a device answers to as group master, using its room with the low two bits
 * cleared, its optional Groupmask structure and its optional AltGroupMaster structure.
 * isCheckGroupMask is the core test, and isRoomGroupMasterMatch falls back to the alternative
 * master. findOtherRoomsControllerBy applies both tests to the devices found on a channel.
 */
package com.dradelio.radb.helpers;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.DeviceBasic;
import com.dradelio.raapi.GroupHelper;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.DBAccessImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GroupHelperImpl implements GroupHelper {
	
	/**
	 * Clearing the low two bits maps a room to the first room of its block of four, e.g. room 21
	 * gives 20.
	 */
	private static final int GROUPMASKDEF = 0xFC;
	
	public boolean isRoomGroupMasterMatch(Device d, int room) {
		boolean match = isCheckGroupMask(d, room);
		if(!match) {
			TransferLocation eloc = d.getEPROMloc("AltGroupMaster");
			RaStructure altgroupmasterRas = d.getData(eloc, -1, false);
			if(altgroupmasterRas == null) match = false;
			else {
				AltGroupMaster altgroup = (AltGroupMaster)altgroupmasterRas;
				match = altgroup.getGroupMaster() == room;
			}
		}
		return match;
	}

	public boolean isCheckGroupMask(Device d, int room) {
		boolean match = false;
		RaStructure groupmaskRas;
		TransferLocation eloc;
		if(d.isCapable(Ability.GROUP_MASTER_MASK)) {
			eloc = d.getEPROMloc("Groupmask");
			groupmaskRas = d.getData(eloc, -1, false);
		} else
            groupmaskRas = null;

        if(groupmaskRas == null) {
			// Without a readable group mask, only the device's own block start counts, e.g. a
			// device in room 23 matches room 20.
			if((d.getRoom() & GROUPMASKDEF) == room) match = true; // check against default mask.
		} else {
			GroupMask groupMask = (GroupMask)groupmaskRas;
			int base = d.getRoom() & GROUPMASKDEF; // current highest.
			for(int i = 0; i < groupMask.getSize(); i++) {
				boolean isGroup = groupMask.isGroupMaster(i);
				if(isGroup) {
					// Each set bit i yields base minus i*4, and base itself also drops by 4 after
					// every set bit. With base 20 and bits 0 and 1 set, the rooms tested are 20
					// and 12.
					int groupRoom = base-(i*4);
					if ((groupRoom & GROUPMASKDEF) == room) {
						match = true;
					}
					base = base-4;
				}
			}
		}
		return match;
	}

	public List<Integer> findOtherRoomsControllerBy(int room, int channel) {
		if(room == 0) throw new IllegalArgumentException("Whole house does not use Group Ignores");
		HashSet<Integer> returnRooms = new HashSet<Integer>();
		DBAccessImpl dba = DBAccessImpl.getDBA();
		List<Device> devices = dba.findDevices(null, channel, true);
		// A room that is a multiple of four also brings in the next three rooms, e.g. 21 to 23 for
		// room 20.
		if (room % 4 == 0) {
			for (int i = 1; i < 4; i++) {
				returnRooms.add((room & GROUPMASKDEF) + i);
			}
		}
    for (DeviceBasic d : devices) {
      if (!d.isVirtual()) {
        // at this time, we are not interested in this. Furthermore, it causes NPEs
        if (d.getRoom() == null) continue;
        if (d.getChannel() == null) continue;
        int dRoom = d.getRoom();
        // Rooms already collected need no further device checks.
        if (returnRooms.contains(dRoom)) continue;
        int dChannel = d.getChannel();
        if(dRoom != -1 && dChannel != -1 && d instanceof Device) {
          Device dd = (Device)d;
          // The group mask test is only used for rooms that are multiples of four; other rooms are
          // reached only through a device's alternative group master.
          if (room % 4 == 0 && isCheckGroupMask(dd, room)) {
            returnRooms.add(dRoom);
          } else if (d.isCapable(Ability.ALTERNATIVE_GROUP_MASTER)) {
            TransferLocation eloc = dd.getEPROMloc("AltGroupMaster");
            RaStructure altgroupmasterRas = dd.getData(eloc, -1, false);
            if(altgroupmasterRas != null) {
              AltGroupMaster altgroup = (AltGroupMaster)altgroupmasterRas;
              if(altgroup.getGroupMaster() == room) {
                returnRooms.add(dRoom);
              }
            }
          }
        }
      }
    }
		// Removing the queried room keeps it out of the result even when a device in that room
		// matched; the list order comes from the HashSet and is not fixed.
		returnRooms.remove(room); // just to be sure
		return new ArrayList<Integer>(returnRooms);
	}

}
