/*
 * Base class for keypad devices. It stores only the id of the chosen keypad layout and resolves
 * that id through the layouts map of the DBAccess found in the default Lookup. Settings that
 * depend on the device type are left to subclasses; the four methods for them throw
 * UnsupportedOperationException here.
 */
package com.dradelio.radb.devices.keypad;

import com.dradelio.raapi.DBAccess;
import com.dradelio.raapi.KeypadCompParam;
import com.dradelio.raapi.KeypadDevice;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.KeypadLayoutsMap;
import com.dradelio.raapi.KeypadMatrix;
import com.dradelio.raapi.Template_Type;
import com.dradelio.radb.devices.DeviceImpl;

import javax.xml.bind.annotation.XmlTransient;

import org.openide.util.Lookup;

public class KeypadDeviceImpl extends DeviceImpl implements KeypadDevice {
    private String keypadLayoutId;
    
    /**
     * Excluded from XML binding; subclasses fill this object and return it from
     * getKeypadCompParam.
     */
    @XmlTransient
    protected KeypadCompParam keypadCompParam = new KeypadCompParam();
    
    /**
     * With no stored id, uses the default layout for getKeypadDeviceType, which only works in a
     * subclass that overrides it. If no default layout exists, the lookup by id runs with the null
     * or empty id.
     */
    public KeypadMatrix getKeypadLayout() {
        DBAccess dbaAccess = Lookup.getDefault().lookup(DBAccess.class);
        KeypadLayoutsMap keypadLayoutsMap = dbaAccess.getKeypadLayoutsMap();

        // query the stored map for keypad layout
        if(keypadLayoutId == null || keypadLayoutId.isEmpty()){
            // this keypadDevice does not define the keypad layout, assign a default keypad layout for this valid keypad device type
            KeypadMatrix kpm = keypadLayoutsMap.getDefaultKeypadLayout(this.getKeypadDeviceType());
            if(kpm != null){
                // Saving the default layout's id means later calls go straight to the lookup by
                // id.
                keypadLayoutId = kpm.getId();

                return (KeypadMatrixImpl)kpm;
            }
        }
        
        // get defined layout for this keypad device
        return keypadLayoutsMap.getKeypadLayoutById(keypadLayoutId);
    }

    public void setKeypadLayout(KeypadMatrix keypadLayout) {
        // Only the id is kept, and the argument must be a KeypadMatrixImpl.
        this.keypadLayoutId = ((KeypadMatrixImpl)keypadLayout).getId();
    }

    public KeypadCompParam getKeypadCompParam() {
        // The message names the runtime class, which shows the subclass that is missing an
        // override.
        throw new UnsupportedOperationException("No implementation in this default class: "+this.getClass().getCanonicalName());
    }

    public KeypadDeviceType getKeypadDeviceType() {
        throw new UnsupportedOperationException("No implementation in this default class: "+this.getClass().getCanonicalName());    }

    public Template_Type getTemplateType() {
        throw new UnsupportedOperationException("No implementation in this default class: "+this.getClass().getCanonicalName());    }

    public boolean isKeypadLayoutEditorEnabled() {
        throw new UnsupportedOperationException("No implementation in this default class: "+this.getClass().getCanonicalName());    }
}
