/*
 * Holds one keypad layout component: its type, title, icon, shape, vertical and horizontal size
 * and margin, visibility and edit flags, and the key tags it maps to. The constructors set the
 * fixed properties, and updateTagMapping later assigns keysMapped from the vertical size while
 * advancing a running tag counter. clone and cloneInto copy every field and give the destination
 * its own copy of the keysMapped array. isEqual compares every field, so a copy made either way
 * compares equal to its source.
 */
package com.dradelio.radb.devices.keypad;

import com.dradelio.raapi.KeypadComp;
import com.dradelio.raapi.KeypadCompType;

import java.util.Objects;

public class KeypadCompImpl implements KeypadComp, Cloneable {

    public KeypadCompType type;
    private String title;
    private String icon;
    public String shape;
    public int sizeVert;
    public int sizeHori;
    public int marginVert;
    public int marginHori;
    public boolean hidden;
    public boolean uneditable;
    /**
     * Stays null until updateTagMapping assigns it or a copy takes it from a component that
     * already has one.
     */
    public int[] keysMapped;

    /**
     * All calls should use the secondary constructors.
     */
    @Deprecated
    public KeypadCompImpl() {
    }

        /**
         * Sets every field except keysMapped, which stays null.
         */
        public KeypadCompImpl(KeypadCompType type, String title, String icon, String shape, 
                int sizeVert, int sizeHori, int marginVert, int marginHori, boolean hidden, boolean uneditable){
            this.type = type;
            this.title = title;
            this.icon = icon;
            this.shape = shape;
            this.sizeVert = sizeVert;
            this.sizeHori = sizeHori;
            this.marginVert = marginVert;
            this.marginHori = marginHori;
            this. hidden = hidden;
            this.uneditable = uneditable;
        }
        
        /**
         * Shape defaults to "RECTANGLE" and both margins default to 0.
         */
        public KeypadCompImpl(KeypadCompType type, String title, String icon, int sizeVert, int sizeHori, boolean hidden, boolean uneditable){
            this.type = type;
            this.title = title;
            this.icon = icon;
            this.shape = "RECTANGLE";
            this.sizeVert = sizeVert;
            this.sizeHori = sizeHori;
            this.marginVert = 0;
            this.marginHori = 0;
            
            // get the hidden property from caller object
            this.hidden =  hidden;
            this. uneditable = uneditable;
        }
        
        /**
         * Uses the same defaults as the constructor above, and the component is also visible and
         * editable.
         */
        public KeypadCompImpl(KeypadCompType type, String title, String icon, int sizeVert, int sizeHori){
            this.type = type;
            this.title = title;
            this.icon = icon;
            this.shape = "RECTANGLE";
            this.sizeVert = sizeVert;
            this.sizeHori = sizeHori;
            this.marginVert = 0;
            this.marginHori = 0;
            
            // defaults: visible and editable
            this.hidden =  false;
            this. uneditable = false;
        }

    /**
     * Always throws; this class keeps no list of supported devices.
     */
    public String[] getSupportedKeypadDevices() {
        throw new UnsupportedOperationException("Not supported yet.");
    }



    @Override
    public KeypadCompType getType() {
        return type;
    }

    @Override
    public int getWidth() {
        // Width is the horizontal size, and getHeight returns the vertical size.
        return this.sizeHori;
    }

    @Override
    public int getHeight() {
        return this.sizeVert;
    }
    
    /**
     * Update the tag value if the component is a key and attached to key tag
     * 
     * TODO this only considers the size for now, may need to look at the actual
     * KeypadCompType too.
     * 
     * @param currentTag
     * @return updated tag value will also need to be updated in the caller object
     */
    @Override
    public int updateTagMapping(int currentTag){
        // A height under 180 takes one tag, under 280 two and under 380 three. The mapped tag is
        // the only one taken, or the second of two or three. For example, from tag 4, height 250
        // returns 6 and maps {5}, and height 300 returns 7 and maps {6}. At 380 or more the tag
        // comes back unchanged and keysMapped keeps its previous value.
        if(this.sizeVert < 180){
            currentTag++;

            this.keysMapped = new int[]{currentTag};
        }else if(this.sizeVert < 280){
            currentTag+=2;
            
            this.keysMapped = new int[]{currentTag-1};
        }else if(this.sizeVert < 380){
            currentTag+=3;
            
            this.keysMapped = new int[]{currentTag-1};
        }
        
        return currentTag;
    }
    
    public int[] getMappedTag(){
        return this.keysMapped;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHidden() {
        return hidden;
    }
    
    public boolean isUneditable(){
        return uneditable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        KeypadCompImpl comp = new KeypadCompImpl(this.type, this.title, this.icon, 
            this.shape, this.sizeVert, this.sizeHori, this.marginVert, this.marginHori, this.hidden, this.uneditable);
        // A fresh array copy keeps the clone's mapping separate from this component's array.
        comp.keysMapped = this.keysMapped == null ? null : this.keysMapped.clone();
        return comp;
    }

    /**
     * Overwrites every field of an existing component in place instead of creating a new one, so
     * any references held to the destination see the new values.
     */
    public void cloneInto(Object destinationObject) throws CloneNotSupportedException {
        
        // confirm source belongs to same inheritance line
        if(!(destinationObject instanceof KeypadComp) )
            throw new CloneNotSupportedException("Destination object to coy values into needs to belong to the same inheretance line as source object");
        
        KeypadCompImpl comp = (KeypadCompImpl)destinationObject;
        comp.type = this.type;
        comp.title = this.title;
        comp.icon = this.icon;
        comp.shape = this.shape;
        comp.sizeVert = this.sizeVert;
        comp.sizeHori = this.sizeHori;
        comp.marginVert = this.marginVert;
        comp.marginHori = this.marginHori;
        comp.hidden = this.hidden;
        comp.uneditable = this.uneditable;
        comp.keysMapped = this.keysMapped == null ? null : this.keysMapped.clone();
    }

    /**
     * This is a field-by-field comparison. It does not override equals, so collections and hashing
     * still compare by identity.
     */
    public boolean isEqual(Object obj) {
        if (obj == null) {
            return false;
        }

        // confirm source belongs to same inheritance line
        if ( !(obj instanceof KeypadCompImpl) ) {
            return false;
        }
        // Type and string fields are compared with Objects.equals, so two null values count as
        // equal.
        KeypadCompImpl component = (KeypadCompImpl) obj;
        // check if type and string properties are equal
        if (!Objects.equals(component.type, this.type)) {
            return false;
        } else if (!Objects.equals(component.title, this.title)) {
            return false;
        } else if (!Objects.equals(component.icon, this.icon)) {
            return false;
        } else if (!Objects.equals(component.shape, this.shape)) {
            return false;
        }
        
        // check if int values are equal
        if(component.sizeVert != this.sizeVert){
            return false;
        }
        if(component.sizeHori != this.sizeHori){
            return false;
        }
        if(component.marginVert != this.marginVert){
            return false;
        }
        if(component.marginHori != this.marginHori){
            return false;
        }
        
        // check if boolean values are equal
        if(component.hidden != this.hidden){
            return false;
        }
        if(component.uneditable != this.uneditable){
            return false;
        }
        
        // a mapping not computed yet only equals another not computed
        if(component.keysMapped == null || this.keysMapped == null){
            return component.keysMapped == this.keysMapped;
        }
        // confirm array lengths match
        if(component.keysMapped.length != this.keysMapped.length){
            return false;
        }
        
        // confirm each array value matches
        for (int i = 0; i < component.keysMapped.length; i++) {
            if (component.keysMapped[i] != this.keysMapped[i]) {
                return false;
            }
        }
        return true;
    }
}
