/*
 * Describes an FTDI-connected controller whose room, scene and channel sections are rebuilt from
 * the rest of the project rather than edited in place. getData sends a whole-section request for
 * any of those three sections (negative position) to BridgeDevice.getDataStatic, passing a
 * BridgeData helper that produces RAHSmart block types. It stores the resulting bytes on the
 * device and returns them wrapped in a structure. getRegenSections names the same three sections,
 * and getEPROMlocs gives the memory layout that these sections and the other data live in.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RAHSmartChannelBlock;
import com.dradelio.raapi.structures.RAHSmartConfigBlock;
import com.dradelio.raapi.structures.RAHSmartGroupBlock;
import com.dradelio.raapi.structures.RAHSmartRoomBlock;
import com.dradelio.raapi.structures.RAHSmartSceneBlock;
import com.dradelio.raapi.structures.RAPacketChannelBlock;
import com.dradelio.raapi.structures.RAPacketChannelScene;
import com.dradelio.raapi.structures.RAPacketRoomBlock;
import com.dradelio.raapi.structures.RAPacketSceneBlock;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.raapi.structures.RaStructureImpl;
import com.dradelio.util.BridgeData;

public class RAHSmart extends DeviceImpl implements RegeneratingDevice{



	@Override
	public String getDisplayType() {
		return "RAH Smart";
	}

	@Override
	public String getSetupHelp() {
		return "No Setup Required.";
	}

	@Override
	  public String getFactoryEEPromName() {
		return null;
	}

	public RAHSmart() {
		super();
	}

	@Override
	protected String[] getTypes() {
		return new String[]{"RAH_SMART"};
		}


	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{Ability.ROOMCHANNELSCENE,Ability.ICON,Ability.NO_SETUP,Ability.CONTROL_DEVICE_TRANSFER,Ability.NO_AUTO_NAME, Ability.RAHSMART_CONFIG, Ability.FTDI_DEVICE, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM};
	}


	@Override
	public RaStructure getData(TransferLocation ee, int thepos, boolean allocateifnotexist) {

		// Only the three sections that getRegenSections lists take the rebuild path below; every
		// other location is read through the superclass as stored data.
		if (! (ee.getDescription().equals("RoomData") || ee.getDescription().equals("SceneData") || ee.getDescription().equals("ChannelData") ) )
			return super.getData(ee, thepos, allocateifnotexist);

		// A non-negative position asks for one stored entry, so it is read from the superclass as
		// it stands. Only a whole-section request (negative position) is rebuilt.
		if (thepos > -1)
			return super.getData(ee, thepos, allocateifnotexist);
		// If no position specified.
		BridgeData bridgeDataHelper = new BridgeData(){
			public RAPacketRoomBlock getRAPacketRoomBlock() {return new RAHSmartRoomBlock();}

			public RAPacketSceneBlock getRAPacketSceneBlock() {return new RAHSmartSceneBlock();}

			public RAPacketChannelBlock getRAPacketChannelBlock() {return new RAHSmartChannelBlock();}

			public RAPacketChannelScene getRAPacketChannelScene() {return null;}
		};

		// The count comes from the location itself, so the rebuilt array covers the whole section,
		// for example 64 room entries for RoomData.
		byte[] data = BridgeDevice.getDataStatic(ee, ee.getCount(), thepos, false, false, bridgeDataHelper);

		RaStructure ra = new RaStructureImpl();
		ra.setData(data);

		// On this path thepos is negative, so the rebuilt bytes replace everything stored for this
		// section.
		if (thepos < 0)
			setData(ee, data);
		else
			setData(ee, thepos, data);

		return ra;
	}


	@Override
	 public String[] getRegenSections() {
	 // These names must match the descriptions tested at the top of getData, or a section would be
	 // listed as regenerating but never rebuilt.
	 return new String[]{"RoomData","SceneData","ChannelData"} ;
	 }

	@Override
	public EEPROMloc[] getEPROMlocs() {
	// The gaps between offsets give 16 bytes per entry for rooms (0x0440 − 0x0040 = 1024 for 64),
	// channels and scenes (0x1000 = 4096 for 256 each), and 32 bytes per entry for the 16 groups
	// (0x0200 = 512).
	return new EEPROMloc[]{ //												//  0x000 (system config block)
							new EEPROMloc(0x0000,"Config", RAHSmartConfigBlock.class,1),

							new EEPROMloc(0x0040,"RoomData", RAHSmartRoomBlock.class,64),	//0x0040
							new EEPROMloc(0x0440,"ChannelData", RAHSmartChannelBlock.class,256),//0x0440
							new EEPROMloc(0x1440,"SceneData", RAHSmartSceneBlock.class,256),//    0x1440
							new EEPROMloc(0x2440,"GroupData", RAHSmartGroupBlock.class,16),  //     0x2440

							new EEPROMloc(0x2640,"IconConfig",1,64),                        //     0x2640
							new EEPROMloc(0x2680,"IconData",1,576),                        //     0x2680

							new EEPROMloc(0x6E80,"AudioButtons",16,256),                    //    0x6E80
							new EEPROMloc(0x7E80,"AudioData",16,8)                          //    0x7E80
							};

	}

}
