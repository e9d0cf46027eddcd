package com.dradelio.radb.devices.keypad;

import com.dradelio.raapi.KeypadCol;
import com.dradelio.raapi.KeypadComp;
import com.dradelio.raapi.KeypadCompType;

import java.util.ArrayList;
import java.util.Objects;

public class KeypadColImpl implements KeypadCol, Cloneable {

    /**
     * Index of this column
     */
    public int index;

    /**
     * Column optional title
     */
    private String columnTitle;


    /**
     * List of KeypadComps for this column
     */
    public ArrayList<KeypadCompImpl> components;


    /**
     * components stays null here, so the list methods need the index constructor or a later
     * assignment.
     */
    @Deprecated
    public KeypadColImpl() {
    }

    public void setColumnTitle(String title) {
        this.columnTitle = title;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public KeypadColImpl(int columnIndex) {
        this.index = columnIndex;
        this.components = new ArrayList<KeypadCompImpl>();
    }

    @Override
    public int getComponentNum() {
        return components.size();
    }

    @Override
    public KeypadComp getComponent(int index) {
        return components.get(index);
    }

    /**
     * The cast means only KeypadCompImpl instances can be stored. Other KeypadComp types throw
     * ClassCastException.
     */
    public void appendKeyPadComponent(KeypadComp component) {
        components.add((KeypadCompImpl) component);
    }

    /**
     * columnRowIndex may equal the current size to append. Larger values throw
     * IndexOutOfBoundsException.
     */
    public void insertKeyPadComponent(KeypadComp component, int columnRowIndex) {
        components.add(columnRowIndex, (KeypadCompImpl) component);
    }

    public KeypadComp replaceKeyPadComponentAt(KeypadComp component, int rowInColumn) {
        return components.set(rowInColumn, (KeypadCompImpl) component);
    }

    public void removeKeyPadComponentAt(int rowInColumn) {
        components.remove(rowInColumn);
    }

    public void setKeyPadComponentIconAt(String icon, int rowInColumn) {
        components.get(rowInColumn).setIcon(icon);
    }

    public String getKeyPadComponentIconAt(int rowInColumn) {
        return components.get(rowInColumn).getIcon();
    }

    public void setKeyPadComponentTitleAt(String title, int rowInColumn) {
        components.get(rowInColumn).setTitle(title);
    }

    public String getKeyPadComponentTitleAt(int rowInColumn) {
        return components.get(rowInColumn).getTitle();
    }

    public int[] getKeyPadComponentMappedTagAt(int rowInColumn) {
        return components.get(rowInColumn).getMappedTag();
    }

    /**
     * Get maximum width used by all components of this column. Useful returned
     * value to draw columns of uniform width.
     */
    public int getMaxColWidthUsed() {
        // An empty column returns 0.
        int compMaxWidth = 0;
        for (KeypadComp comp : components) {
            if (comp.getWidth() > compMaxWidth) {
                compMaxWidth = comp.getWidth();
            }
        }
        return compMaxWidth;
    }

    /**
     * check if KeypadCompType exists in this column. Useful to check if a
     * component of a particular type exists. eg. to check if there a light
     * enable led key comp in a particular keypad column
     *
     * @param compType
     */
    public boolean isContain(KeypadCompType compType) {
        for (KeypadComp comp : components) {
            if (comp.getType().equals(compType)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Deep copy: each component is cloned, so edits to the copy never reach this column.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        KeypadColImpl col = new KeypadColImpl(this.index);
        col.columnTitle = this.columnTitle;

        for (KeypadCompImpl element : this.components) {
            col.components.add((KeypadCompImpl) element.clone());
        }
        return col;
    }
    
    /**
     * Copies title and components pairwise into the destination's existing components. index is
     * not copied. The destination needs at least as many components, and any extra ones are left
     * as they were.
     */
    public void cloneInto(Object destinationObject) throws CloneNotSupportedException {
        // confirm destination belongs to same inheritance line
        if(!(destinationObject instanceof KeypadCol))
            throw new CloneNotSupportedException("Destination object to coy values into needs to belong to the same inheretance line as source object");
        KeypadColImpl col = (KeypadColImpl)destinationObject;
        col.columnTitle = this.columnTitle;

        for (int i = 0; i < this.components.size(); i++) {
            this.components.get(i).cloneInto(col.components.get(i));
        }
    }
    
    /**
     * Equal only when index, title (null-safe), component count and each component in order all
     * match.
     */
    public boolean isEqual(Object obj) {
        if (obj == null) {
            return false;
        }

        // confirm source belongs to same inheritance line
        if (!(obj instanceof KeypadColImpl)) {
            return false;
        }
        KeypadColImpl col = (KeypadColImpl) obj;
        // check if titles are equal
        if (!Objects.equals(col.columnTitle, this.columnTitle)) {
            return false;
        }
        
        // check if int values are equal
        if(col.index != this.index){
            return false;
        }

        if(col.components.size() != this.components.size()){
            return false;
        }
        for (int i = 0; i < col.components.size(); i++) {
            if (!(col.components.get(i).isEqual(this.components.get(i)))) {
                return false;
            }
        }
        return true;
    }
}
