/*
 * Models a wired DIN link controller that maps circuits on up to 16 boxes to rooms and channels.
 * The constructor forces every preconfigured module to RAK_DIN_DB. processDataImport rebuilds
 * sub-devices from the imported Mappings block and creates boxes and circuits as needed. The
 * version type is restricted to 0: setVersionType rejects any other value, and
 * receiveCanAcknowlege sets it only for a matching device type and sub-type.
 */
package com.dradelio.radb.devices;

import com.dradelio.action.RActionAk;
import com.dradelio.raapi.Ability;
import com.dradelio.raapi.CanType;
import com.dradelio.raapi.DeviceVersionType;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.LinkCircuit;
import com.dradelio.raapi.LinkDeviceItem;
import com.dradelio.raapi.RakBoxType;
import com.dradelio.raapi.RakCircuitType;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.RakLinkItem;

import java.util.ArrayList;

public class DinLink extends LinkDeviceImpl implements DeviceVersionType {

	private static final long serialVersionUID = 1L;

	private String description;
	
	public static final String SETUP_STRING = "<html>Press and hold blue button, secondry led should light then start to flash</html>";
	
	@Override
	public String getDisplayType() {
		return "DIN-LINK";
	}
	
	@Override
	public String getSetupHelp() {
		return SETUP_STRING;
	}

	@Override
	protected String[] getTypes() {
		return new String[] {CanType.WIRED_DINLINK_MAIN.name()};
	}

	/**
	 * Accepts only 0. A null argument is unboxed for the comparison and throws
	 * NullPointerException before the check.
	 */
	public void setVersionType(Integer type) {
		if(type != 0)
			throw new IllegalArgumentException("DEVICE VERSION MUST BE  0");
		versionType = type;
		
	}
	
	

	public DinLink() {
		super();
		versionType = 0;
		// modules is inherited; rewriting each item type keeps every module a DIN distribution
		// box.
		for(LinkDeviceItem linkDeviceItem : modules) {
			if(linkDeviceItem.getItemType() != RakBoxType.RAK_DIN_DB) {
				linkDeviceItem.setItemType(RakBoxType.RAK_DIN_DB);
			}
		}
	}

	public Integer getVersionType() {
		return versionType;
	}
	

	/**
	 * Acknowledgements from other device types are ignored, and a matching type with a different
	 * sub-type leaves versionType unchanged.
	 */
	public void receiveCanAcknowlege(RActionAk ak) {
		if(ak.getDevType() != CanType.WIRED_DINLINK_MAIN.getType())
			return;
		
		if(ak.getDevSubType() == CanType.WIRED_DINLINK_MAIN.getSubType()) 
			setVersionType(0);
	}
	
	/**
	 * The initialiser runs before the constructor body even though the field is declared further
	 * down, so versionType is 0 both before and after construction.
	 */
	protected int versionType = 0;
	
	@Override
	public int getBoxCircuits(LinkDeviceItem lBox, boolean userVisible) {
		if(lBox == null)
			return 0;
		
		RakBoxType boxType = lBox.getItemType();
		// Boxes that need an RWN address report 0 circuits to user-visible callers but their real
		// count otherwise.
		if(boxType.isRequiresRwnAddress() && userVisible)
			return 0;
		
		// A circuit type found for circuit 0 of the box takes precedence over the box type's own
		// circuit count.
		RakCircuitType boxCircuitType = getBoxCircuitType(lBox.getBox(), 0);
		if(boxCircuitType != null)
			return boxCircuitType.getDinCircuitCount();
		
		return boxType.getBoxCircuits();
	}
	
	@Override
	public CanType getCanType() {
		return CanType.WIRED_DINLINK_MAIN;
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[]{ Ability.WIRED, Ability.LINKS, Ability.DIN, Ability.DATA_TRANSFER, Ability.HIDDEN_ROOM, Ability.NO_AUTO_NAME, Ability.RD_VOLTAGE_QUERY,
							  Ability.VSUPPLY_24V,
							  Ability.CAN_UPTIME,
							  Ability.CAN_RD_STATUS,
							  Ability.CAN_RD_CANSTATUS,
							  Ability.CAN_VOLTAGE_QUERY,
							  Ability.CAN_RD_AUXVOLTAGES,
							  Ability.CAN_RD_AUXVOLTAGES_24V,
							  Ability.CAN_RD_AUXCANVOLTS,
							  Ability.CAN_RD_AUXCANSTATUS};
	}

	@Override
	public void processDataImport(TransferLocation ee) {
		super.processDataImport(ee);
		// The superclass handles every import first; only the Mappings block then goes on to
		// rebuild sub-devices.
		if (ee.getDescription().equals("Mappings")) {
			if(subDevices == null)
				subDevices = new ArrayList<>();
			
			// Entries are skipped when the box is outside 0..15, the circuit is outside 0..8, or
			// room and channel are both 0. For example, box 3, circuit 2, room 5, channel 1 adds a
			// RAK_DIN_DB box at 3 if none exists and maps circuit 2 to room 5, channel 1.
			for (int thePos = 0; thePos < ee.getCount(); thePos++) {
				RakLinkItem rli = (RakLinkItem) getDataRaw(ee, thePos, true);
				int box = rli.getBox(), circuit = rli.getCircuit();
				System.out.println(box + ", " + circuit);

				if (box < 0 || box > 15)
					continue;
				if (circuit < 0 || circuit > 8)
					continue;
				if(rli.getRoom() == 0 && rli.getChannel() == 0)
					continue;
				
				if(getBoxType(box) == null)
					addBox(RakBoxType.RAK_DIN_DB, box);

				LinkCircuit subDevice = getSubDevice(box, circuit);
				LinkCircuit rc = null;
				// An existing circuit is updated in place. A new one is added only after its
				// fields are set. If creation fails, the whole import stops and keeps only the
				// entries already processed.
				if(subDevice == null) {
					rc = createLinkCircuit(rli.getBox(), rli.getCircuit(), RakBoxType.RAK_DIN_DB);
					if(rc == null)
						return;
					
					subDevice = rc;
				}
				subDevice.setBox(rli.getBox());
				subDevice.setCircuit(rli.getCircuit());
				subDevice.setChannel(rli.getChannel());
				subDevice.setRoom(rli.getRoom());
				subDevice.setParentDevice(this);
				subDevice.setTitle(null);
				
				if(rc != null)
					addSubDevice(rc);
			}
		}
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// Mappings holds 0x40 (64) RakLinkItem entries, matching getMappingsAmount.
		return new EEPROMloc[] {new EEPROMloc(0x8, "Config", 1, 1, EEPROMSource.External).setRequireRestart(false),
				new EEPROMloc(0x100, "Mappings", RakLinkItem.class, 0x40, EEPROMSource.External).setLoadFactoryDefault(false),
				new EEPROMloc(0x3f0, "Name", 0x10, 1, EEPROMSource.External) };

	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int getMappingsAmount() {
		return 64;
	}

	@Override
	public int getBoxesAmount() {
		return 16;
	}

	@Override
	protected int getStartMapPos() {
		return 0;
	}
	
	
}
