/*
 * Holds keypad layouts in two name-keyed maps: 29 predefined layouts that the constructor rebuilds
 * through initLayoutData, and stored layouts that callers add and remove. Every lookup (by name,
 * by id, default per device type, uniqueness) checks the predefined map first and only then the
 * stored one, so a predefined layout shadows a stored layout with the same name. Only the stored
 * map reaches JSON and XML output; the predefined map is excluded by its annotations and recreated
 * with each new instance. getEmptyKeypadLayout builds a blank, editable layout that stays outside
 * both maps until a caller passes it to putKeypadLayout.
 */
package com.dradelio.radb.keypadlayouts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.KeypadLayoutsMap;
import com.dradelio.raapi.KeypadMatrix;
import com.dradelio.radb.devices.keypad.KeypadMatrixImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Database KeypadLayouts object implementation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KeypadLayoutsMapImpl implements KeypadLayoutsMap {

  /**
   * Layouts added through putKeypadLayout, each keyed by the name it had when it was put.
   * Class-level field access lets JAXB read this field directly, and the deprecated public getter
   * and setter give Jackson a property for it, so these are the layouts that are written out and
   * read back.
   */
  private HashMap<String, KeypadMatrixImpl> keypadMap = new HashMap<>();

  @JsonIgnore
  @XmlTransient
  private HashMap<String, KeypadMatrixImpl> hardCodedKeypadMap = new HashMap<>();

  /**
   * Readable names for the default-layout argument of the KeypadMatrixImpl constructor;
   * getDefaultKeypadLayout searches for layouts built with DEFAULT_KEYPAD_LAYOUT.
   */
  private static final boolean DEFAULT_KEYPAD_LAYOUT = true;
  private static final boolean NOT_DEFAULT_KEYPAD_LAYOUT = false;

  /**
   * Visibility flag for the eight-argument appendKeyPadComponent form; the spacers in the EOS, AK
   * and RK-EOS layouts pass HIDDEN.
   */
  private static final boolean HIDDEN = true;
  private static final boolean SHOWN = false;

  /**
   * Component-level editability flag for the same eight-argument form; each hidden spacer built
   * below passes EDITABLE.
   */
  private static final boolean UNEDITABLE = true;
  private static final boolean EDITABLE = false;

  /**
   * Layout-level editability flag for the KeypadMatrixImpl constructor: every predefined layout is
   * built with NOT_EDITABLE_LAYOUT, while getEmptyKeypadLayout uses EDITABLE_LAYOUT.
   */
  private static final boolean EDITABLE_LAYOUT = true;
  private static final boolean NOT_EDITABLE_LAYOUT = false;

  /**
   * Seeds the predefined map on every construction. Any instance, including one a deserializer
   * creates through this no-arg constructor, therefore starts with all 29 predefined layouts and
   * an empty stored map.
   */
  public KeypadLayoutsMapImpl() {
    initLayoutData();
  }

  /**
   * Returns the live stored map, not a copy, so changes made through it bypass putKeypadLayout and
   * still show up in every lookup here; the predefined layouts are not in it.
   */
  @Deprecated
  public HashMap<String, KeypadMatrixImpl> getKeypadMap() {
    return keypadMap;
  }

  /**
   * Replaces the stored map with the caller's own map object, which is then shared between caller
   * and this instance; the predefined map keeps what the constructor built. The argument must not
   * be null, because every lookup that falls through to the stored map dereferences it.
   */
  @Deprecated
  public void setKeypadMap(HashMap<String, KeypadMatrixImpl> keypadMap) {
    this.keypadMap = keypadMap;
  }

  /**
   * Resolves a name in the predefined map first and falls back to the stored map. For "WK-MOD-040"
   * the predefined layout is returned even if a stored layout was put under that name, and an
   * unknown name yields null.
   */
  public KeypadMatrix getKeypadLayoutByName(String layoutName) {
    KeypadMatrix retKeypadLayout = hardCodedKeypadMap.get(layoutName);
    if (retKeypadLayout == null) {
      retKeypadLayout = keypadMap.get(layoutName);
    }
    return retKeypadLayout;
  }

  /**
   * Linear search by id over both maps, predefined first, returning the first match. For the
   * modular layouts the id equals the name, so "RK-MOD-070" is found by either lookup; the other
   * predefined layouts have an id different from their name, so "2x5" is found only by name.
   */
  @Override
  public KeypadMatrix getKeypadLayoutById(String layoutId) {
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = hardCodedKeypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      // Every predefined layout has a non-null id, and equals against a null layoutId is false, so
      // a null argument matches nothing in this loop.
      if (entry.getValue().getId().equals(layoutId) ) {
        return entry.getValue();
      }
    }
    // Reached only when no predefined layout has this id, which is the usual case for layouts from
    // getEmptyKeypadLayout, whose ids are random UUID strings.
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = keypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      if (entry.getValue().getId().equals(layoutId) ) {
        return entry.getValue();
      }
    }
    // Neither map holds a layout with this id; callers must handle null.
    return null;
  }

  /**
   * Stores a layout, or replaces the one already under the same name, regardless of id; a caller
   * that wants to reject name clashes can ask isUnique first. The cast throws ClassCastException
   * for any KeypadMatrix that is not a KeypadMatrixImpl. A layout named like a predefined one is
   * stored, but getKeypadLayoutByName keeps returning the predefined entry for that name.
   */
  public void putKeypadLayout(KeypadMatrix layout) {
    // The key is getName() at the time of this call, so renaming the object later does not move
    // its entry; lookups by the new name will not find it.
    keypadMap.put(layout.getName(), (KeypadMatrixImpl) layout);
  }

  /**
   * Removes only from the stored map. A predefined name still resolves afterwards, and removing an
   * absent name changes nothing.
   */
  public void removeKeypadLayout(String layoutName) {
    keypadMap.remove(layoutName);
  }

  /**
   * Collects the names of all layouts, predefined and stored, whose device type equals the
   * argument, and returns them sorted. The names are the map keys, so a stored layout renamed
   * after it was put is listed under its old name. Calling it also changes keypadMap as a side
   * effect (see the null check below).
   */
  public List<String> getFilteredListOfNames(KeypadDeviceType keypadDeviceType) {
    List<String> filteredList = new ArrayList<>();
    // Every predefined layout is built with a non-null device type, so this loop needs no null
    // check; equals is called on the layout's type, so a null argument matches nothing here.
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = hardCodedKeypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      if (entry.getValue().getKeypadDeviceType().equals(keypadDeviceType) ) {
        filteredList.add(entry.getKey());
      }
    }

    // Second pass over the stored layouts, with an explicit Iterator so that entries can be
    // deleted during the walk.
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = keypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      KeypadDeviceType layoutType = entry.getValue().getKeypadDeviceType();
      // The deletion goes through itr.remove() because calling keypadMap.remove inside this loop
      // would make the next itr.next() throw ConcurrentModificationException.
      if (layoutType == null) {
        // stored layouts without a device type are dropped from the map
        itr.remove();
      } else if (layoutType.equals(keypadDeviceType) ) {
        // Reached only for a non-null layout type, so this equals call cannot throw.
        filteredList.add(entry.getKey());
      }
    }
    // HashMap iteration order is arbitrary, so the sort gives a repeatable order using plain
    // String comparison. For KEYPAD_WKMODULAR with no stored layouts the eleven names come back as
    // WK-MOD-020, 030, 040, 041, 060, 070, 072, 101, 103, 110, 111, the "1" names after the "0"
    // names because the character '1' sorts after '0'.
    Collections.sort(filteredList);
    return filteredList;
  }

  /**
   * Returns true when the layout's name is free, or when the name is held by a layout with the
   * same id, as when a layout is saved again under its own name. The predefined map is checked
   * first, so a new layout named "WK-MOD-040" with a random UUID id gets false, while one whose id
   * is "WK-MOD-040" gets true.
   */
  public boolean isUnique(KeypadMatrix layout) {
    if (hardCodedKeypadMap.containsKey(layout.getName())) {
      // get cannot return null here because containsKey has just confirmed the name.
      String id = hardCodedKeypadMap.get(layout.getName()).getId();
      return layout.getId().equals(id);
    } else if (keypadMap.containsKey(layout.getName())) {
      String id = keypadMap.get(layout.getName()).getId();
      return layout.getId().equals(id);
    } else {
      // No layout of either kind uses this name.
      return true;
    }
  }

  /**
   * Returns the first layout of the given device type that is flagged as default, searching the
   * predefined map before the stored one. Each of the nine device types seeded by initLayoutData
   * has exactly one predefined default (WK-MOD-070, RK-MOD-070, "2x5", "EOS 2x3", and one each for
   * AK, RNCxxx, RKEOS, RNC4L and RNC7M). For those types the result never comes from the stored
   * map and does not depend on HashMap order.
   */
  @Override
  public KeypadMatrix getDefaultKeypadLayout(KeypadDeviceType keypadDeviceType) {
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = hardCodedKeypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      // equals is called on the predefined layout's type, which is never null, so a null argument
      // matches nothing here and falls through to the stored map.
      boolean sameType = entry.getValue().getKeypadDeviceType().equals(keypadDeviceType) ;
      boolean isDefault = entry.getValue().isDefaultLayout();
      if ( sameType && isDefault) {
        return entry.getValue();
      }
    }

    // Only reached for a device type without a predefined default. If several stored layouts of
    // that type are flagged default, HashMap iteration order decides which one is returned.
    for(Iterator<Map.Entry<String, KeypadMatrixImpl>> itr = keypadMap.entrySet().iterator(); itr.hasNext(); ) {
      Map.Entry<String, KeypadMatrixImpl> entry = itr.next();
      boolean sameType = entry.getValue().getKeypadDeviceType().equals(keypadDeviceType) ;
      boolean isDefault = entry.getValue().isDefaultLayout();
      if ( sameType && isDefault) {
        return entry.getValue();
      }
    }
    // No layout of this type is flagged as default; callers must handle null.
    return null;
  }

  /**
   * Gets a empty keypad layout object according to the keypadDeviceType
   * @param keypadDeviceType Keypad type to build
   * @return Keypad object
   */
  public KeypadMatrix getEmptyKeypadLayout(KeypadDeviceType keypadDeviceType) {
    // The id is a fresh random UUID string, so it does not clash with the fixed ids of the
    // predefined layouts. The name is empty, the layout is editable and not a default, and nothing
    // here adds it to either map; putting it before naming it would key it under the empty string.
    KeypadMatrixImpl emptyLayout = new KeypadMatrixImpl(UUID.randomUUID().toString(), "", keypadDeviceType, NOT_DEFAULT_KEYPAD_LAYOUT, EDITABLE_LAYOUT);
    // The grid size comes from the device type: getColNum gives the column count and
    // getRowInColNum the number of cells in each column.
    int colNo = keypadDeviceType.getColNum();
    int rowNo = keypadDeviceType.getRowInColNum();

    // fill every cell with a space
    final String ICON = "";
    final int SIZE_VERT = 100;
    final int SIZE_HORI = 100;
    // Column-major fill: all rowNo spaces for column 0 are appended before any for column 1. With
    // 2 columns and 5 cells per column, the layout gets 10 spaces of 100 by 100, five tagged
    // column 0 followed by five tagged column 1. Zero columns or zero rows yield no components.
    for (int ci = 0; ci < colNo; ci++) {
      for (int ri = 0; ri < rowNo; ri++) {
        emptyLayout.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, ci);
      }
    }
    // The same comma separated title pairs as the predefined LED layouts.
    emptyLayout.setColumnTitle(0, "Led's,Required");
    emptyLayout.setColumnTitle(1, "Buttons,Led's");

    return emptyLayout;
  }

  /**
   * This method initializes the predefined Keypad layouts and stores them in the hard-coded layout map.
   */
  public void initLayoutData() {

    // commonly used keypad layout columns
    final int MATRIX_COLUMN_0 = 0;
    // Column indexes passed as the last argument of appendKeyPadComponent; the single-column
    // layouts use only MATRIX_COLUMN_0.
    final int MATRIX_COLUMN_1 = 1;

    final String ICON = "";
    // Unlike ICON, the two size variables are mutable and carry over from one layout block to the
    // next. Each append call uses the values they hold at that moment, so moving a call across a
    // reassignment changes that component's size. Horizontal size is 100 for every component built
    // here; only the vertical size varies, between 100, 200 and 300.
    int SIZE_VERT = 100;
    int SIZE_HORI = 100;
    // Modular layouts use their name as their id as well; this one is neither the default for
    // KEYPAD_WKMODULAR nor editable.
    KeypadMatrixImpl kpm = new KeypadMatrixImpl("WK-MOD-040", "WK-MOD-040", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 300;
    // Each of the four keys is 300 tall, two per column, so both columns total 600; every WK and
    // RK modular layout below also keeps both columns at 600.
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    // Keyed by name. initLayoutData is public, and calling it again replaces each entry with a
    // freshly built object under the same name instead of adding duplicates.
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Same shape and sizes as WK-MOD-040; only the column 1 labels differ.
    kpm = new KeypadMatrixImpl("WK-MOD-041", "WK-MOD-041", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 300;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Two 300-tall keys in column 0, while column 1 holds six 100-tall spaces instead of keys,
    // again 600 in total.
    kpm = new KeypadMatrixImpl("WK-MOD-020", "WK-MOD-020", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 300;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // The spaces use 100, so this reassignment must stay ahead of the first column 1 append.
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Three 200-tall keys per column, 3 times 200 giving the 600 total.
    kpm = new KeypadMatrixImpl("WK-MOD-060", "WK-MOD-060", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Column 0 matches WK-MOD-060; column 1 is blank, made of six 100-tall spaces.
    kpm = new KeypadMatrixImpl("WK-MOD-030", "WK-MOD-030", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // The only WK modular layout built with DEFAULT_KEYPAD_LAYOUT, so getDefaultKeypadLayout
    // returns it for KEYPAD_WKMODULAR.
    kpm = new KeypadMatrixImpl("WK-MOD-070", "WK-MOD-070", KeypadDeviceType.KEYPAD_WKMODULAR, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Same sizes as WK-MOD-070 but not the default, with On and Off keys where WK-MOD-070 has the
    // up and down keys.
    kpm = new KeypadMatrixImpl("WK-MOD-072", "WK-MOD-072", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "L: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Four 100-tall keys plus a 200-tall one per column, 4 times 100 + 200 = 600.
    kpm = new KeypadMatrixImpl("WK-MOD-103", "WK-MOD-103", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // E and K are the only 200-tall keys, so the size is raised just before each of them and
    // lowered again after E.
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "J: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Column 0 is as in WK-MOD-103; column 1 has six 100-tall keys, G to L.
    kpm = new KeypadMatrixImpl("WK-MOD-110", "WK-MOD-110", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Scene 5", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: Scene 6", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: Scene 7", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "J: Scene 8", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // Same sizes as WK-MOD-110, with numbered labels and an All key.
    kpm = new KeypadMatrixImpl("WK-MOD-111", "WK-MOD-111", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D: 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: All", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: 5", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: 6", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: 7", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "J: 8", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "L: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("WK-MOD-101", "WK-MOD-101", KeypadDeviceType.KEYPAD_WKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    // This space uses the six-argument overload, so its hidden and editable flags are whatever
    // that overload sets, unlike the spacers that pass HIDDEN further down.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);


    // #########################################################################################
    // ##################################################  Wallplate Keypad LayoutTable
    SIZE_VERT = 100;
    // Sizes are reset before this block so that they do not inherit the 100 left by the last
    // modular layout by accident; every component of the wallplate layout is 100 by 100.
    SIZE_HORI = 100;
    // Layouts other than the modular ones get a fixed id distinct from their name, so
    // getKeypadLayoutById needs this id, not "2x5". This layout is the default for
    // KEYPAD_WALLPLATE.
    kpm = new KeypadMatrixImpl("c5a3575b-2362-4db1-b8a4-700fc8107fee", "2x5", KeypadDeviceType.KEYPAD_WALLPLATE, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // order of the components is important
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // Five LED keys per column at 100 each, so each column totals 500.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "F", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "G", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "H", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "I", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "J", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);

    // The same title pair as the WK modular layouts, which also use LED keys.
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);


    // #########################################################################################
    // ##################################################  EOS Keypad LayoutTable
    kpm = new KeypadMatrixImpl("4ae4ff47-e6a7-4bdf-8e69-ff436f1bf148", "EOS 2x3", KeypadDeviceType.KEYPAD_EOS, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // keys are separated by hidden spaces; order of the components is important
    SIZE_VERT = 100;
    // These reassignments keep the EOS block independent of the sizes the wallplate block left
    // behind.
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // Spacers between keys go through the eight-argument overload with HIDDEN and EDITABLE, so
    // each column runs key, spacer, key, spacer, key: five components, 500 in total.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_RIGHT, "F", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);

    // LED-key layout, so it takes the LED title pair.
    kpm.setColumnTitle(0, "Led's,Required");
    kpm.setColumnTitle(1, "Buttons,Led's");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined EOS keypad layouts #####################################################################



    // #########################################################################################
    // ##################################################  AK Keypad LayoutTable
    kpm = new KeypadMatrixImpl("0cdd799b-3f3e-4cfc-8d04-40ffddecbb8e", "1x10_SPACE_6_AK", KeypadDeviceType.KEYPAD_AK, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // single column; the column title is a comma separated string
    SIZE_VERT = 100;
    // All ten entries of the single column are 100 tall, 1000 in total.
    SIZE_HORI = 100;

    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // The one visible space sits between E and G; the key labels skip F, H and J, the places taken
    // by this space and the two hidden spacers below.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "G", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // Unlike the space above, this one and the last spacer are hidden through the eight-argument
    // overload.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY_LED_LEFT, "I", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);

    // Only column 0 exists, so only it gets a title; its single string combines what the
    // two-column LED layouts split across two titles.
    kpm.setColumnTitle(0, "Led's,Required Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined AK keypad layouts #####################################################################


    // #########################################################################################
    // ##################################################  RNC-XXX Keypad LayoutTable
    kpm = new KeypadMatrixImpl("13c24df8-3d15-4af6-8af8-32d862edf1db", "2x5 RNCxxx", KeypadDeviceType.KEYPAD_RNCXXX, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // all buttons no leds

    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // Plain KEYPAD_KEY components, not the LED variants used above, five per column at 100 each.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "F", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "J", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);

    // Key-only layouts use the "Required" and "Buttons" titles instead of the LED pairs.
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined RNC-XXX layouts #####################################################################

    // #########################################################################################
    // ##################################################  RK-EOS Keypad LayoutTable
    kpm = new KeypadMatrixImpl("363b5ddc-bdab-47b9-b0e8-3a4f0baca5a9", "RKEOS 2x3", KeypadDeviceType.KEYPAD_RKEOS, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // Follows the EOS layout's key, hidden spacer, key pattern in both columns, but with plain
    // keys.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, HIDDEN, EDITABLE, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "F", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);

    // Key-only titles, as for the RNCxxx layout.
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined RK-EOS layouts #####################################################################


    // #########################################################################################
    // ##################################################  RNC 4 L Keypad LayoutTable
    kpm = new KeypadMatrixImpl("1cdfedf4-8f41-4f52-b0ab-259199aff5f7", "1x4 RNC4L", KeypadDeviceType.KEYPAD_RNC4L, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // A single column of four 100-tall keys, 400 in total; only column 0 is titled.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.setColumnTitle(0, "Required Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined RNC-4-L layouts #####################################################################

    // #########################################################################################
    // ##################################################  RNC 7 M Keypad LayoutTable
    kpm = new KeypadMatrixImpl("9f5086f2-d8da-42cb-879b-9b199f93eed0", "1x7 RNC7M", KeypadDeviceType.KEYPAD_RNC7M, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);

    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // Seven 100-tall keys in one column, A to G, 700 in total.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "F", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);

    kpm.setColumnTitle(0, "Required Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);
    // end of predefined RNC-7-M layouts #####################################################################


    // #########################################################################################
    // ##################################################  RK modular Keypad LayoutTable
    kpm = new KeypadMatrixImpl("RK-MOD-040", "RK-MOD-040", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 300;
    // The RK modular layouts repeat the WK modular ones name for name, with the same sizes, labels
    // and spaces, but build them from KEYPAD_KEY components and use the key-only titles.
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    // Key-only title pair, shared by every RK modular layout.
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-041", "RK-MOD-041", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 300;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-020", "RK-MOD-020", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 300;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // As in WK-MOD-020, the size drops to 100 before the six column 1 spaces so that column 1 also
    // totals 600.
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-060", "RK-MOD-060", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 200;
    // Three 200-tall keys per column, as in WK-MOD-060.
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-030", "RK-MOD-030", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // The only RK modular layout built with DEFAULT_KEYPAD_LAYOUT, so it is the default returned
    // for KEYPAD_RKMODULAR.
    kpm = new KeypadMatrixImpl("RK-MOD-070", "RK-MOD-070", KeypadDeviceType.KEYPAD_RKMODULAR, DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    // K and L drop to 100 so that column 1 totals 200 + 200 + 100 + 100 = 600.
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-072", "RK-MOD-072", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 200;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    // As in RK-MOD-070, the last two keys of column 1 are 100 tall.
    SIZE_VERT = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: On", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "L: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-103", "RK-MOD-103", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    // Only E and K are 200 tall, so each column is 4 times 100 + 200 = 600.
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "J: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-110", "RK-MOD-110", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // Column 1 has six 100-tall keys, G to L, as in WK-MOD-110.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Scene 5", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: Scene 6", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: Scene 7", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "J: Scene 8", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-111", "RK-MOD-111", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    // Numbered labels, sized like RK-MOD-110 apart from the 200-tall E key in column 0.
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D: 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: All", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: 5", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: 6", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: 7", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "J: 8", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "L: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    kpm = new KeypadMatrixImpl("RK-MOD-101", "RK-MOD-101", KeypadDeviceType.KEYPAD_RKMODULAR, NOT_DEFAULT_KEYPAD_LAYOUT, NOT_EDITABLE_LAYOUT);
    // Column 0 Buttons  Column 1 Buttons
    // ###################################################
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "A: Scene 1", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "B: Scene 2", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "C: Scene 3", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "D: Scene 4", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 200;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "E: Off", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_0);
    SIZE_VERT = 100;
    SIZE_HORI = 100;
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "G: Open", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "H: ●", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "I: Close", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_SPACE, "", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "K: ▲", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.appendKeyPadComponent(KeypadCompType.KEYPAD_KEY, "L: ▼", ICON, SIZE_VERT, SIZE_HORI, MATRIX_COLUMN_1);
    kpm.setColumnTitle(0, "Required");
    kpm.setColumnTitle(1, "Buttons");
    // Last of the 29 predefined entries: 11 WK modular layouts, 7 for the other device types and
    // 11 RK modular layouts.
    hardCodedKeypadMap.put(kpm.getName(), kpm);

    // end of predefined RK modular layouts ##############################################################
  }
}
