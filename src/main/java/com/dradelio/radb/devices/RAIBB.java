/*
 * Describes a blind module that owns 16 IbbCircuit sub-devices and can span several rooms. The
 * multi-room work is handed to MultiRoomMethods, which supplies the regenerating sections and runs
 * when the channel is set, when sub-channels are updated and when device data changes. The memory
 * map lists ignores, relay options, the multi-room map, group master and group mask locations.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.ChannelType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.structures.AltGroupMaster;
import com.dradelio.raapi.structures.DualRelay_Opts;
import com.dradelio.raapi.structures.GroupMask;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.raapi.structures.MultiRoomMap;
import com.dradelio.radb.SubDeviceType;
import com.dradelio.rasoft.deviceeditor.DeviceDataChange;

public class RAIBB extends DeviceImpl implements RegeneratingDevice{

	/**
	 * A single SubDeviceType instance is built once and returned to every RAIBB, so all modules
	 * declare the same 16 IbbCircuit children.
	 */
	private static final SubDeviceType SUB_DEVICE_TYPE;
	static
	{ //Create the SUB_DEVICE_TYPE
		SUB_DEVICE_TYPE=new SubDeviceType();
		SUB_DEVICE_TYPE.setDeviceClass(IbbCircuit.class);
		SUB_DEVICE_TYPE.setQuantity(16);
	}

	@Override
	protected SubDeviceType requiredSubDevices() {
		return SUB_DEVICE_TYPE;
	}

	@Override
	public String getDisplayType() {
		return "RA-IBB";
	}

	@Override
	public final String getFactoryEEPromName() {
		return "RAAM";
	}

	@Override
	public String getSetupHelp() {
		return PlasticV2Module.SETUP_STRING;
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.IDENT_VERSION, Ability.RESET,Ability.WIRELESS, Ability.IGNORE, Ability.IGNORE_EXTENDED, Ability.MULTI_ROOM_RANGED, Ability.SERIAL_ADDRESSABLE, Ability.BLIND_MODULE, Ability.VISIBLE_CHANNEL, Ability.ALTERNATIVE_GROUP_MASTER, Ability.GROUP_MASTER_MASK, Ability.FORCE_CHANNEL_1, Ability.DATA_TRANSFER};
	}

	public RAIBB() {
		super();
	}

	@Override
	protected String[] getTypes() {
		return new String[]{"RAIBB"};
		}

	@Override
	public EEPROMloc[] getEPROMlocs() {
	return new EEPROMloc[]{
		new EEPROMloc(0x0015,"Ignores", IgnoreStructure.class,1) ,
		new EEPROMloc(0x00F7,"ExtendedIgnores", IgnoreStructureExtended.class,1) ,
		new EEPROMloc(0x001F,"DUALRELAY_OPT", DualRelay_Opts.class,1) ,
		new EEPROMloc(0x00A1,"MultiRoom", MultiRoomMap.class,1, EEPROMSource.NFCInternal).setUploadRequired(true),
		new EEPROMloc(0x00F3,"AltGroupMaster", AltGroupMaster.class,1) ,
		new EEPROMloc(0x00F6,"GroupMask", GroupMask.class,1)
		};
	}

	@Override
	public ChannelType suggestChannelType() {
		return ChannelType.BLIND;
	}

	@Override
	public String[] getRegenSections() {
		// The regenerating sections come from MultiRoomMethods, which keeps them consistent with
		// the multi-room data that the same helper manages.
		return MultiRoomMethods.getRegenSections();
	}

    @Override
	public void setChannel(Integer channel) {
		// The helper runs before the superclass records the new channel, so during that call the
		// superclass has not yet been given the new value.
		MultiRoomMethods.setChannel(this,channel);
		super.setChannel(channel);
	}

	/**
	 * Sub-channel updates are delegated so that the 16 circuits follow the multi-room mapping.
	 */
	protected void updateSubChannels() {
		MultiRoomMethods.updateSubChannels(this);
	}

	@Override
	protected void dataChangedOverride(DeviceDataChange change) {
		// Data changes go to MultiRoomMethods instead of any default handling in the superclass.
		MultiRoomMethods.dataChangedOverride(this, change);
	}

}
