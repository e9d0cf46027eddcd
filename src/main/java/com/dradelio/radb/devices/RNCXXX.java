/*
 * Describes a ten-button NFC keypad device: its type names, capabilities, EEPROM layout and a
 * per-button report. getPlateReport reads the "Mappings" records through getData and turns each
 * active record that requires a button into text under that button. The static getters only return
 * constant values. getKeypadCompParam adds single-height keys to the inherited keypadCompParam
 * before returning it.
 */
package com.dradelio.radb.devices;

import com.dradelio.raapi.Ability;
import com.dradelio.raapi.EEPROMSource;
import com.dradelio.raapi.EEPROMloc;
import com.dradelio.raapi.KeypadCompHeights;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.Template_Type;
import com.dradelio.raapi.structures.BasicNfcDeviceAddressTxLed;
import com.dradelio.raapi.structures.NfcMacro;
import com.dradelio.raapi.structures.NfcRcmStructureRnc;
import com.dradelio.raapi.structures.RaStructure;
import com.dradelio.radb.DBAccessImpl;
import com.dradelio.radb.HouseImpl;
import com.dradelio.radb.helpers.ReportItem;
import com.dradelio.radb.helpers.ReportItemKeypad;
import com.dradelio.util.RStringUtils;

import java.util.ArrayList;
import java.util.List;

public class RNCXXX extends NfcKeypadDevice {

	@Override
	public String getDisplayType() {
		return "RNC";
	}

	@Override
	protected String[] getTypes() {
		return new String[] { "RNC_XXX", "RNC_XXX_25Q10" };
	}

	@Override
	public Ability[] getCapabilities() {
		return new Ability[] { Ability.PLATE_MAPPING, Ability.DATA_TRANSFER, Ability.NFC,
				Ability.LOCAL_PREVIOUS_ROOM, Ability.MACROS,
				Ability.UPLOAD_AFTER_SETUP, Ability.BINARY_EXPORT,
				Ability.WIRELESS_TOGGLE, Ability.WIRELESS_TOGGLE_FADE };
	}

	@Override
	public EEPROMloc[] getEPROMlocs() {
		// DeviceAddress must be uploaded and is hidden, RasoftData is hidden and left out of
		// comparisons, and Mappings is fetched as soon as the device is added.
		return new EEPROMloc[] {
				new EEPROMloc(1, "DeviceAddress",
						BasicNfcDeviceAddressTxLed.class, 1,
						EEPROMSource.NFCReal).setUploadRequired(true)
						.setNonVisibleData(true),

				new EEPROMloc(64, "RasoftData", 48, 1, EEPROMSource.NFCReal)
						.setDontCompare(true).setNonVisibleData(true),

				new EEPROMloc(256, "Mappings", NfcRcmStructureRnc.class, 24)
						.setDownloadWhenAdded(true),

				new EEPROMloc(512, "Macros", NfcMacro.class, 16), };
	}

	public boolean isWiredPlate() {
		return true;
	}

	/**
	 * Builds one report item per button, ten in all. For each button it scans every mapping record
	 * and collects the text of the records that are active, not deleted and require that button,
	 * then joins the texts with ", ".
	 */
	public List<ReportItem> getPlateReport() {

		DBAccessImpl dba = DBAccessImpl.getDBA();
		HouseImpl house = dba.getHouse();

		List<ReportItem> items = new ArrayList<ReportItem>();
		EEPROMloc mappingsEEP = getEPROMloc("Mappings");

		// order in which the buttons are listed in the report
		final int vals[] = { 0, 5, 1, 6, 2, 7, 3, 8, 4, 9 };

		// The order pairs button k with button k + 5, so the items come out as 1, 6, 2, 7 and so
		// on.
		for (int button : vals) {

			List<String> actions = new ArrayList<String>();

			for (int i = 0; i < mappingsEEP.getCount(); i++) {
				// Passing false means nothing is allocated for an empty slot, so a null result is
				// skipped.
				RaStructure data = getData(mappingsEEP, i, false);

				if (data == null || !(data instanceof NfcRcmStructureRnc))
					continue;

				NfcRcmStructureRnc wps = (NfcRcmStructureRnc) data;

				if (!wps.isDeleted() && wps.isActive()) {
					boolean[] requireds = wps.getRequireds();

					// The length check keeps a shorter requireds array from throwing for the
					// higher buttons.
					if (requireds.length > button && requireds[button]) {

						String quickText = wps.getQuickTextWithRoom(house
								.findRoomForId(wps.getRoom()));
						String[] split = quickText.split("->");

						// If the part before "->" contains a comma, the whole text is kept.
						// Otherwise only the trimmed text after the arrow is kept, so "Lounge ->
						// Scene 2" gives "Scene 2".
						if (split[0].contains(",")) {
							actions.add(quickText);
						} else {
							actions.add(split[1].trim());
						}

					}
				}
			}

			// button + 1 gives the 1-based button number. The last argument is true for buttons 5
			// to 9, which are numbered 6 to 10.
			items.add(new ReportItemKeypad(null, button + 1, RStringUtils
					.concat(actions, ", "), true, 1, button >= 5));

		}

		return items;
	}

	@Override
	public KeypadDeviceType getKeypadDeviceType() {
		return KeypadDeviceType.KEYPAD_RNCXXX;

	}
	
	@Override
	public Template_Type getTemplateType() {
		return Template_Type.RNC_XXX;
	}
	
	@Override
	public KeypadCompParam getKeypadCompParam() {

		keypadCompParam.addHeights(KeypadCompType.KEYPAD_KEY,
				new KeypadCompHeights[] { KeypadCompHeights.HEIGHT_SINGLE });

		return keypadCompParam;
	}
	
	@Override
	public boolean isKeypadLayoutEditorEnabled() {
		return false;
	}
}
