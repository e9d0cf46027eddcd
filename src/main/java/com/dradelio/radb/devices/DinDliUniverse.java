/*
 * Models a DIN-DLI box device with 64 sub-devices of type DinDliChannel, and describes its EEPROM
 * layout, capabilities and fixed box and circuit types. The constructor preloads the EEPROM block
 * that getEPROMlocs names IgnoreBlock. When the MappingMR data changes, dataChangedOverride walks
 * the sub-devices in order and copies the room and channel of the list entry at the same index
 * onto each one, so list order and sub-device order must line up.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.RakCircuitType;
import com.dradelio.raapi.RoomChannelBasic;
import com.dradelio.raapi.structures.DaliMapMapping;
import com.dradelio.raapi.structures.IgnoreBlockTripple;
import com.dradelio.raapi.structures.NfcDeviceAddress;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

import java.util.List;

public class DinDliUniverse extends BoxDeviceImpl implements LinkCircuit  {

    public DinDliUniverse() {
		super();
		// 0xff does not fit a signed byte, so it is cast once and reused to keep the array below
		// readable.
		byte FF = (byte) 0xff;
		// Seeds default bytes at 0x120, the same address getEPROMlocs gives the IgnoreBlock
		// location.
		eedata.put(0x120, new byte[]{ 0, 0, 0, FF, FF, FF, 0, 0, 0, 0, 0, 0,
				FF, FF, FF, 0, 0, 0, 0, 0, 0, FF, FF, FF, 
				0, 0, 0, 0, 0, 0, FF, FF, FF, 0, 0, 0, 
				0, 0, 0, FF, FF, FF, 0, 0, 0, 0, 0, 0, 
				FF, FF, FF, 0, 0, 0, 0, 0, 0, FF, FF, FF, 
				0, 0, 0, 0, 0, 0, FF, FF, FF, 0, 0, 0,
				0, 0, 0, FF, FF, FF, 0, 0, 0, 0, 0, 0,
				FF, FF, FF, 0, 0, 0, 0, 0, 0, FF, FF, FF,
				0, 0, 0, 0, 0, 0, FF, FF, FF, 0, 0, 0

		});
	}
	
	@Override
	public String getDisplayType() {
		return "DIN-DLI";
	}

	@Override
	protected String[] getTypes() {
		return new String[] {CanType.WIRED_DIN_DLI.name()};
	}

	private static final SubDeviceType SUB_DEVICE_TYPE;
	
	static {
		// Built once in this static block and shared by every instance, so requiredSubDevices
		// returns the same object on each call and any change to it affects all DIN-DLI devices.
		SUB_DEVICE_TYPE = new SubDeviceType();
		SUB_DEVICE_TYPE.setDeviceClass(DinDliChannel.class);
		SUB_DEVICE_TYPE.setQuantity(64);
		SUB_DEVICE_TYPE.setStartNull(true);
	}
	
	@Override
	protected SubDeviceType requiredSubDevices() {
		return SUB_DEVICE_TYPE;
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// dataChangedOverride reacts only to changes whose description is MappingMR, which is the
		// third location here.
		return new EEPROMloc[] {new EEPROMloc(0x1, "DeviceAddress", NfcDeviceAddress.class, 1, EEPROMSource.NFCReal).setNonVisibleData(true),
								new EEPROMloc(0x2b0, "StartMode", 1, 16, EEPROMSource.External),
								new EEPROMloc(0x80, "MappingMR", DaliMapMapping.class, 1, EEPROMSource.NFCInternal),
								new EEPROMloc(0x120, "IgnoreBlock", IgnoreBlockTripple.class, 16, EEPROMSource.NFCInternal),
								new EEPROMloc(0x3f0, "Name", 0x10, 1, EEPROMSource.Internal),
								new EEPROMloc(0x40, "RasoftData", 0x30, 1, EEPROMSource.NFCReal).setDontCompare(true).setNonVisibleData(true) };
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.NO_SETUP,
							   Ability.NO_CREATE,
							   Ability.DIN,
							   Ability.DIN_BUS,
							   Ability.DIN_BUS_WIRED,
							   Ability.WIRED,
							   Ability.DALI_ADDRESSABLE,
							   Ability.MULTI_ROOM_MAPPINGS,
							   Ability.IGNORE_EXTENDED,
							   Ability.NO_GROUP_IGNORES,
							   Ability.POWER_UP,
							   Ability.DATA_TRANSFER,
							   Ability.HIDDEN_ROOM,
							   Ability.NO_CHANNEL_CHANGE,
							   Ability.NO_AUTO_NAME,
							   Ability.FORCE_CHANNEL_1,
							   Ability.CAN_UPTIME,
							   Ability.CAN_RD_STATUS,
							   Ability.CAN_RD_CANSTATUS
		};
	}

	public Class<? extends Device>[] getPossibleOptions() {
		return new Class[] {DinLink.class};
	}

	public RakBoxType getBoxType() {
		return RakBoxType.DIN_DLI;
	}

	@Override
	public void setBoxType(RakBoxType boxType) {
		// Box type is fixed for this device
	}

	@Override
	public RakCircuitType getCircuitType() {
		return RakCircuitType.DIN_DLI_UNIVERSE;
	}

	@Override
	public void setCircuitType(RakCircuitType circuitType) {
		// Circuit type is fixed for this device
	}

	@Override
	protected void dataChangedOverride(DeviceDataChange change) {
		if(change.isDescription("MappingMR")) {
			// The cast relies on MappingMR data being a DaliMapMapping, the type declared for it
			// in getEPROMlocs.
			DaliMapMapping mapMapping = (DaliMapMapping) change.getRealData();
			
			List<RoomChannelBasic> roomAndChannels = mapMapping.getRoomAndChannels();
			
			// pos pairs the n-th sub-device with the n-th list entry; for example, the third
			// sub-device in getSubDevices order takes roomAndChannels.get(2).
			int pos = 0;
			for(Device sd : getSubDevices()) {
				// The list must hold an entry for every sub-device. A shorter list makes List.get
				// throw IndexOutOfBoundsException.
				RoomChannelBasic daliItem = roomAndChannels.get(pos++);
				// A null entry clears only its own sub-device.
				if(daliItem == null) {
					sd.setRoom(null);
					sd.setChannel(null);
					continue;
				}
				sd.setRoom(daliItem.getRoom());
				sd.setChannel(daliItem.getChannel());
			}
		}
	}
	
}
