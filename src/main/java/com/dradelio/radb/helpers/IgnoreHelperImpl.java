/*
 * Answers whether a device ignores group, house or direct commands, reading its Ignores structure
 * and, for scenes above 4, its ExtendedIgnores structure. Devices with the IGNORE_BASIC ability
 * keep one basic flag each for group and house, so every query for them reduces to that flag, and
 * direct commands are never ignored. Program ignores raise UnsupportedOperationException in all
 * three methods, and a structure that cannot be read gives false.
 */
package com.dradelio.radb.helpers;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.Device;
import com.dradelio.raapi.IgnoreHelper;
import com.dradelio.raapi.IgnoreType;
import com.dradelio.raapi.TransferLocation;
import com.dradelio.raapi.structures.IgnoreStructure;
import com.dradelio.raapi.structures.IgnoreStructureExtended;
import com.dradelio.raapi.structures.RaStructure;

public class IgnoreHelperImpl implements IgnoreHelper {

	public boolean isIgnoreAll(Device d, IgnoreType type)
			throws UnsupportedOperationException {
		if(type == IgnoreType.PROGRAM) {
			throw new UnsupportedOperationException("Program ignores currently not supported");
		} else if(type == IgnoreType.DIRECT) {
			// Direct commands are never ignored wholesale, so no structure is read.
			return false;
		} else {
			TransferLocation eloc = d.getEPROMloc("Ignores");
			RaStructure rasIgnores = d.getData(eloc, -1, true);
			if(rasIgnores == null) return false;
			IgnoreStructure ignores = (IgnoreStructure)rasIgnores;
			if(d.isCapable(Ability.IGNORE_BASIC)) {
        switch (type) {
					case GROUP:
						return ignores.isIgnoreGroupBasic();
					case HOUSE:
						return ignores.isIgnoreHouseBasic();
					case DIRECT:
						return false;
				}
			} else {
        switch (type) {
					// Devices without the basic ability report the dedicated all-commands flags
					// instead of the basic ones.
					case GROUP:
						return ignores.isIgnoreGroupAll();
					case HOUSE:
						return ignores.isIgnoreHouseAll();
					case DIRECT:
						return false;
				}
			}
		}
		return false;
	}

	public boolean isIgnoreScene(Device d, IgnoreType type, int scene)
			throws UnsupportedOperationException {
		if(type == IgnoreType.PROGRAM) {
			throw new UnsupportedOperationException("Program ignores currently not supported");
		}
		TransferLocation eloc;
		RaStructure rasIgnores;
		if((eloc= d.getEPROMloc("Ignores")) != null) rasIgnores = d.getData(eloc, -1, true);
		else rasIgnores = null;
		if(rasIgnores == null) return false;
		IgnoreStructure ignores = (IgnoreStructure)rasIgnores;
		if(d.isCapable(Ability.IGNORE_BASIC)) {
			switch (type) {
				case GROUP:
					return ignores.isIgnoreGroupBasic();
				case HOUSE:
					return ignores.isIgnoreHouseBasic();
				case DIRECT:
					return false;
			}
		} else {
			switch (type) {
				case GROUP:
					// GROUP has no break, so a group query also returns true when the house-all
					// flag is set. When neither all flag is set, the per-scene lookup below
					// decides.
					if(ignores.isIgnoreGroupAll()) return true;
				case HOUSE:
					if(ignores.isIgnoreHouseAll()) return true;
					break;
				case DIRECT:
			}

			// Scenes 0 to 4 come from the basic structure, with 0 meaning off; a negative scene
			// matches no case and ends as false.
			if(scene <= 4) {
				switch (type) {
					case GROUP:
						switch (scene) {
							case 0:
								return ignores.isIgnoreGroupOff();
							case 1:
								return ignores.isIgnoreGroupSc1();
							case 2:
								return ignores.isIgnoreGroupSc2();
							case 3:
								return ignores.isIgnoreGroupSc3();
							case 4:
								return ignores.isIgnoreGroupSc4();
						}
						break;
					case HOUSE:
						switch (scene) {
							case 0:
								return ignores.isIgnoreHouseOff();
							case 1:
								return ignores.isIgnoreHouseSc1();
							case 2:
								return ignores.isIgnoreHouseSc2();
							case 3:
								return ignores.isIgnoreHouseSc3();
							case 4:
								return ignores.isIgnoreHouseSc4();
						}
						break;
					case DIRECT:
						switch (scene) {
							case 0:
								return ignores.isIgnoreDirectOff();
							case 1:
								return ignores.isIgnoreDirectSc1();
							case 2:
								return ignores.isIgnoreDirectSc2();
							case 3:
								return ignores.isIgnoreDirectSc3();
							case 4:
								return ignores.isIgnoreDirectSc4();
						}
						break;
				}
			} else {
				// Higher scene numbers are looked up by number in the extended structure, which
				// gives false when it cannot be read.
				eloc = d.getEPROMloc("ExtendedIgnores");
				RaStructure rasIgnoresExtended = d.getData(eloc, -1, true);
				if(rasIgnoresExtended == null) return false;
				IgnoreStructureExtended ignoresExtended = (IgnoreStructureExtended)rasIgnoresExtended;
				switch (type) {
					case GROUP:
						return ignoresExtended.getGroupScene(scene);
					case HOUSE:
						return ignoresExtended.getHouseScene(scene);
					case DIRECT:
						return ignoresExtended.getDirectScene(scene);
				}
			}
		}
		return false;
	}

	public boolean isIgnoreFade(Device d, IgnoreType type) throws UnsupportedOperationException {
		if(type == IgnoreType.PROGRAM) {
			throw new UnsupportedOperationException("Program ignores currently not supported");
		}
		TransferLocation eloc;
		RaStructure rasIgnores;
		if((eloc= d.getEPROMloc("Ignores")) != null) rasIgnores = d.getData(eloc, -1, true);
		else rasIgnores = null;
		if(rasIgnores == null) return false;
		IgnoreStructure ignores = (IgnoreStructure)rasIgnores;
		if(d.isCapable(Ability.IGNORE_BASIC)) {
			switch (type) {
				case GROUP:
					return ignores.isIgnoreGroupBasic();
				case HOUSE:
					return ignores.isIgnoreHouseBasic();
				case DIRECT:
					return false;
			}
		} else {
			switch (type) {
				case GROUP:
					// On devices without the basic ability, fades are answered from the up/down
					// flags.
					return ignores.isIgnoreGroupUpDown();
				case HOUSE:
					return ignores.isIgnoreHouseUpDown();
				case DIRECT:
					return ignores.isIgnoreDirectUpDown();
			}
		}
		return false;
	}

}
