package com.dradelio.radb.devices.keypad;

import com.dradelio.raapi.KeypadCol;
import com.dradelio.raapi.KeypadComp;
import com.dradelio.raapi.KeypadCompType;
import com.dradelio.raapi.KeypadDeviceType;
import com.dradelio.raapi.KeypadMatrix;

import java.util.ArrayList;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * Keypad button arrangement will be performed on the 'matrix' concept.
 * This is class holds all the keypad component arrangements necessary in order to fully describe a keypad layout.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KeypadMatrixImpl implements KeypadMatrix, Cloneable{
    /**
     * With FIELD access JAXB maps the fields themselves, private ones included. The layout id is
     * written as an XML attribute and the other fields as elements.
     */
    @XmlAttribute
    private String keypadLayoutId;
    private String keyPadMatrixName;
    private KeypadDeviceType keypadDeviceType;
    /**
     * Index i is column i. Columns are only ever appended (by updateColumns), and no method here
     * removes one, so the list has no gaps.
     */
    public ArrayList<KeypadColImpl> matrixColumns;
    public boolean defaultLayout;
    public boolean editableLayout;

    /**
     * Kept for JAXB, which needs a no-arg constructor. It leaves matrixColumns null and the id
     * unset until unmarshalling fills them, so column methods fail on an instance built this way
     * and not unmarshalled.
     */
    @Deprecated
    public KeypadMatrixImpl(){

    }

    /**
     * Preffered Constructor
     *
     * @param keypadLayoutId
     * @param keyPadMatrixName
     * @param keypadDeviceType
     * @param defaultLayout
     * @param editableLayout
     */
    public KeypadMatrixImpl(String keypadLayoutId, String keyPadMatrixName, KeypadDeviceType keypadDeviceType, boolean defaultLayout, boolean editableLayout) {
        // A null or empty id is replaced by a random UUID, so every layout built through this
        // constructor has a non-empty id.
        if (keypadLayoutId == null || keypadLayoutId.isEmpty())
            keypadLayoutId = UUID.randomUUID().toString();
        this.keypadLayoutId = keypadLayoutId;

        // Starts with no columns. Append and insert create them on demand through updateColumns.
        this.matrixColumns = new ArrayList<KeypadColImpl>();

        this.keyPadMatrixName = keyPadMatrixName;
        this.keypadDeviceType = keypadDeviceType;
        this.defaultLayout = defaultLayout;
        this.editableLayout = editableLayout;
    }

    /**
     * Preffered Constructor for generating default data
     *
     * @param keypadLayoutId
     * @param keyPadMatrixName
     * @param keypadDeviceType
     */
    public KeypadMatrixImpl(String keypadLayoutId, String keyPadMatrixName, KeypadDeviceType keypadDeviceType) {
        // This overload makes the layout non-default and editable.
        this(keypadLayoutId, keyPadMatrixName, keypadDeviceType, false, true);
    }

    @Override
    public String getId(){
        return this.keypadLayoutId;
    }

    @Override
    public String getName(){
        return this.keyPadMatrixName;
    }

    /**
     * Set O3C Keypad layout name
     * @param keyPadMatrixName
     */
    public void setName(String keyPadMatrixName){
        this.keyPadMatrixName = keyPadMatrixName;
    }

    /**
     * Get O3C Keypad specification
     * @return O3C CANbus keypad device type
     */
    public KeypadDeviceType getKeypadDeviceType(){
        return this.keypadDeviceType;
    }

    /**
     * Get O3C Keypad specification number of Columns available
     * @return number of column available
     */
    public int getColNum(){
        // This is the capacity of the device type, not the number of columns in use; see
        // getCurrentColNum for that.
        return this.keypadDeviceType.getColNum();
    }

    /**Get O3C Keypad specification number to value restriction of rows in column
     *
     * @param col column index
     * @return number to value restriction of rows in column
     */
    public int getRowInColNum(int col){
        return this.keypadDeviceType.getRowInColNum();
    }

    /**
     * Get number of current columns used for current layout, while at empty layout 0 will be returned, otherwise number will be in range from 1 to max Columns for keypad spec.
     * @return number of columns in use
     */
    public int getCurrentColNum(){
        return this.matrixColumns.size();
    }

    /**
     * Get number of component rows in that column, while empty column 0 will be returned, otherwise number will be in range from 1 to max Rows for keypad spec.
     * @param col column index
     * @return number of component rows set in column specified
     */
    public int getComponentInColNum(int col){
        // Throws IndexOutOfBoundsException for a column not created yet, as do the other
        // column-indexed accessors below.
        return this.matrixColumns.get(col).getComponentNum();
    }

    /**
     * Get Keypad layout column for column row maping
     * @param col column index
     * @return Keypad column
     */
    public KeypadCol getMatrixCol(int col){
        return this.matrixColumns.get(col);
    }

    @Override
    public KeypadComp getComponentByAbsolutePosition(int col, int row){
        // A column not created yet holds no component, so null is returned instead of an
        // exception.
        if (col >= this.matrixColumns.size()){
         return null;
        }
        KeypadColImpl column = this.matrixColumns.get(col);

        // Row counts height units of 100, not component positions. With heights 200 then 100, the
        // first component is at row 0 and the second at row 2. Row 1 gives null because it falls
        // inside the first component. Integer division means a height of 150 advances one row.
        int currentRow=0;
        for (int i = 0; i < column.getComponentNum(); i++) {
            KeypadComp kpc = column.getComponent(i);
            if (row==currentRow)
                return kpc;
            else
                currentRow+=(kpc.getHeight()/100);
        }
        return null;
    }

    /**
     * Method used to set column Title
     * @param col column index
     * @param title column title
     */
    public void setColumnTitle(int col, String title){
        this.matrixColumns.get(col).setColumnTitle(title);
    }

    /**
     * Get column title for column specified
     * @param col column index
     * @return column title
     */
    public String getColumnTitle(int col){
        return this.matrixColumns.get(col).getColumnTitle();
    }

    /**
     * Defaults are not to be messed with, they are hard coded, and are used to restore values. For custom layout this will false always.
     * @return true for defaults, false for user defined layouts.
     */
    public boolean isDefaultLayout(){
        return this.defaultLayout;
    }

    public boolean isEditable(){
        return this.editableLayout;
    }
    
    public void setEditable(boolean isEditable){
        this.editableLayout = isEditable;
    }

    /**
     * This method follows the FIFO order
     * @param componentType O3C Keypad Component type
     * @param title keypad button name
     * @param iconId keypad button icon name
     * @param shape keypad button shape
     * @param width keypad button width
     * @param height keypad button height
     * @param marginWidth free scale width component
     * @param marginHeight free scale height component
     * @param columnIndex specific keypad column to put button to
     */
    public void appendKeyPadComponent(KeypadCompType componentType, String title, String iconId, String shape, int width, int height, int marginWidth, int marginHeight,boolean isHidden,boolean isEditable, int columnIndex){
        // Must run first so columnIndex exists. Appending to column 5 of a 2-column layout first
        // adds four empty columns, at positions 2 to 5.
        updateColumns(columnIndex);
        KeypadComp keypadButton = createKeypadComponent(componentType, title, iconId, shape, width, height, marginWidth, marginHeight,isHidden,isEditable);
        this.matrixColumns.get(columnIndex).appendKeyPadComponent(keypadButton);
        // Tags run in one sequence over all columns, so they are renumbered after every structural
        // change.
        updateCompTagMapping();
    }

    /**
     * Shape defaults to RECTANGLE with zero margins.
     */
    public void appendKeyPadComponent(KeypadCompType componentType, String title, String iconId, int width, int height,boolean isHidden,boolean isEditable, int columnIndex){
        appendKeyPadComponent(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,isHidden,isEditable, columnIndex);
    }
    /**
     * Besides the RECTANGLE shape and zero margins, this overload makes the component not hidden
     * and not editable.
     */
    public void appendKeyPadComponent(KeypadCompType componentType, String title, String iconId, int width, int height, int columnIndex){
        appendKeyPadComponent(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,false,false, columnIndex);
    }

    /**
     * This will only insert to specific place preserving order, thus not fifo mode.
     * @param componentType O3C Keypad Component type
     * @param title keypad button name
     * @param iconId keypad button icon name
     * @param shape keypad button shape
     * @param width keypad button width
     * @param height keypad button height
     * @param marginWidth free scale width component
     * @param marginHeight free scale height component
     * @param columnIndex column to work on
     * @param rowInColumn row in column to place component in
     */
    public void insertKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, String shape, int width, int height, int marginWidth, int marginHeight,boolean isHidden,boolean isEditable, int columnIndex, int rowInColumn){
        updateColumns(columnIndex);
        KeypadComp keypadButton = createKeypadComponent(componentType, title, iconId, shape, width, height, marginWidth, marginHeight,isHidden,isEditable);
        this.matrixColumns.get(columnIndex).insertKeyPadComponent(keypadButton, rowInColumn);
        updateCompTagMapping();
    }

    public void insertKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, int width, int height,boolean isHidden,boolean isEditable,int columnIndex, int rowInColumn){
        insertKeyPadComponentAt(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,isHidden,isEditable, columnIndex, rowInColumn);
    }
    public void insertKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, int width, int height, int columnIndex, int rowInColumn){
        insertKeyPadComponentAt(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,false,false, columnIndex, rowInColumn);
    }

    /**
     * This is Replace / Edit method for existing button parameters in matrix
     * @param componentType O3C Keypad Component type
     * @param title keypad button name
     * @param iconId keypad button icon name
     * @param shape keypad button shape
     * @param width keypad button width
     * @param height keypad button height
     * @param marginWidth free scale width component
     * @param marginHeight free scale height component
     * @param columnIndex column to work on
     * @param rowInColumn row in column to place component in
     * @return removed element
     */
    public KeypadComp replaceKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, String shape, int width, int height, int marginWidth, int marginHeight,boolean isHidden,boolean isEditable, int columnIndex, int rowInColumn){
        // No updateColumns call here, so the column must already exist; otherwise get throws
        // IndexOutOfBoundsException.
        KeypadComp keypadButton = createKeypadComponent(componentType, title, iconId, shape, width, height, marginWidth, marginHeight,isHidden,isEditable);
        KeypadComp returned = this.matrixColumns.get(columnIndex).replaceKeyPadComponentAt(keypadButton, rowInColumn);
        updateCompTagMapping();
        return returned;
    }

    public KeypadComp replaceKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, int width, int height,boolean isHidden,boolean isEditable, int columnIndex, int rowInColumn){
        return replaceKeyPadComponentAt(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,isHidden,isEditable, columnIndex, rowInColumn);
    }
    public KeypadComp replaceKeyPadComponentAt(KeypadCompType componentType, String title, String iconId, int width, int height, int columnIndex, int rowInColumn){
        return replaceKeyPadComponentAt(componentType, title, iconId, "RECTANGLE", width, height, 0, 0,false,false, columnIndex, rowInColumn);
    }

    /**
     * remove component in specific place
     * @param columnIndex column index to work on
     * @param rowInColumn row in column to remove component from
     */
    public void removeKeyPadComponentAt(int columnIndex, int rowInColumn){
        // The column stays in matrixColumns even when this removes its last component; only the
        // tags are renumbered.
        this.matrixColumns.get(columnIndex).removeKeyPadComponentAt(rowInColumn);
        updateCompTagMapping();
    }

    /**
     * Set keypad component icon to specific place
     * @param iconName icon name
     * @param columnIndex column index to work on
     * @param rowInColumn row in column to place component in
     */
    public void setKeyPadComponentIconAt(String iconName, int columnIndex, int rowInColumn){
        // Icon and title edits leave the tag mapping as it is; only append, insert, replace and
        // remove renumber it.
        matrixColumns.get(columnIndex).setKeyPadComponentIconAt(iconName, rowInColumn);
    }

    /**
     * retrieve keypad component icon from specific place
     * @param columnIndex column index to work on
     * @param rowInColumn row in column to place component in
     * @return Icon name string.
     */
    public String getKeyPadComponentIconAt(int columnIndex, int rowInColumn){
        return matrixColumns.get(columnIndex).getKeyPadComponentIconAt(rowInColumn);
    }

    /**
     * Set keypad component title / name to specific place
     * @param title component title
     * @param columnIndex column index to work on
     * @param rowInColumn row in column to place component in
     */
    public void setKeyPadComponentTitleAt(String title, int columnIndex, int rowInColumn){
        matrixColumns.get(columnIndex).setKeyPadComponentTitleAt(title, rowInColumn);
    }

    /**
     * retrieve keypad component title from specific place
     * @param columnIndex column index to work on
     * @param rowInColumn row in column to place component in
     * @return title name string.
     */
    public String getKeyPadComponentTitleAt(int columnIndex, int rowInColumn){
        return matrixColumns.get(columnIndex).getKeyPadComponentTitleAt(rowInColumn);
    }

    /**
     * @return tags mapped to the component in the specified place
     */
    public int[] getKeyPadComponentMappedTagAt(int columnIndex, int rowInColumn){
        return this.matrixColumns.get(columnIndex).getKeyPadComponentMappedTagAt(rowInColumn);
    }

    public int getMaxColWidthUsed(int colIndex){
        return this.matrixColumns.get(colIndex).getMaxColWidthUsed();
    }

    public boolean isContain(int colIndex, KeypadCompType componentType){
        return this.matrixColumns.get(colIndex).isContain(componentType);
    }

    @Override
    public Object clone() throws CloneNotSupportedException{
        // The plain clone keeps the same id, so the copy duplicates this layout instead of
        // starting a new one.
        return this.clone(false);
    }

    /**
     * This is constructor based cloning over property and array lists cloning since constructing allows setting immutable object's properties (like final's).
     * This method is useful if this object is immutable/final object.
     * @param createsNewId -  leave false for duplication, true for own-id construction
     * @return new object replicating this one
     * @throws CloneNotSupportedException
     */
    public Object clone(boolean createsNewId) throws CloneNotSupportedException{
        String keypadLayoutId;
        if (createsNewId)
            keypadLayoutId=UUID.randomUUID().toString();
        else
            keypadLayoutId=this.keypadLayoutId;
        // Built through the constructor so the copy has its own column list. The device type
        // object is shared by reference.
        KeypadMatrixImpl cl =new KeypadMatrixImpl(keypadLayoutId, this.keyPadMatrixName, this.keypadDeviceType, this.defaultLayout, this.editableLayout);
        // Columns are added as their own clones, in the same order.
        for (KeypadColImpl column : this.matrixColumns){
            cl.matrixColumns.add((KeypadColImpl) column.clone());
        }
        return cl;
    }

    /**
     * This will override each destination object values <br>
     * Array lists will be overridden with copies of this object's entries <br>
     * Destination object is taken as given, in case property empty, NULL will be applied (somelist.textValue=null; value of string=null)
     * @param destinationObject - object to clone values into
     * @throws CloneNotSupportedException
     */
    public void cloneInto(Object destinationObject) throws CloneNotSupportedException{
        if(!(destinationObject instanceof KeypadMatrix))
            throw new CloneNotSupportedException("Destination object to coy values into needs to belong to the same inheretance line as source object");
        KeypadMatrixImpl cl = (KeypadMatrixImpl) destinationObject;
        cl.keypadLayoutId = this.keypadLayoutId;
        cl.keyPadMatrixName = this.keyPadMatrixName;
        cl.keypadDeviceType = this.keypadDeviceType;
        cl.defaultLayout = this.defaultLayout;
        cl.editableLayout = this.editableLayout;

        cl.matrixColumns = new ArrayList<KeypadColImpl>();
        for (int i = 0; i < this.matrixColumns.size(); i++) {
            cl.matrixColumns.add((KeypadColImpl) this.matrixColumns.get(i).clone());
        }
    }

    /**
     * Deep Equals<br>
     * Array values exceeding this object size considered not Equal
     * @param object - to check
     * @return  true if object properties are equal
     */
    public boolean isEqual(Object object){
        // Compares id, name, device type, both flags and then every column in order. Any
        // difference, including a different column count, returns false.
        if (object == null) return false; //if is variant not null
        else if(!(object instanceof KeypadMatrixImpl)) return false; // if belongs to required class
        KeypadMatrixImpl cl = (KeypadMatrixImpl) object;
        // match values:
        if(!cl.keypadLayoutId.equals(this.keypadLayoutId)) return false;
        if(!cl.keyPadMatrixName.equals(this.keyPadMatrixName)) return false;
        if(!cl.keypadDeviceType.equals(this.keypadDeviceType)) return false;

        if(cl.defaultLayout != this.defaultLayout) return false;
        if(cl.editableLayout != this.editableLayout) return false;
        // match sizes of array lists:
        if(cl.matrixColumns.size() != this.matrixColumns.size()) return false;
        // match values of array lists:
        for (int i = 0; i < this.matrixColumns.size(); i++) {
            if(!cl.matrixColumns.get(i).isEqual(this.matrixColumns.get(i))) return false;
        }
        return true;
    }

    /*########################################################################################################*
     * private
     *########################################################################################################*/
    /**
     * Insert columns to the end of list if necessary.
     * @param columnIndex
     */
    private void updateColumns(int columnIndex){
        // missingColumns is how many columns are missing for columnIndex to be valid. Zero or
        // negative means nothing is added.
        int missingColumns = (columnIndex + 1) - getCurrentColNum();
        if (missingColumns > 0)
            for (int i = 0; i < missingColumns; i++) {
                this.matrixColumns.add( new KeypadColImpl(getCurrentColNum()) );
            }
    }

    private void updateCompTagMapping(){
        // Numbering starts from -1. Each component receives the value the previous one returned,
        // going column by column and then in component order within a column. Reordering columns
        // or components therefore changes the tags.
        int currentTag = -1;
        for (int i = 0; i < getCurrentColNum(); i++) {
            KeypadCol column = getMatrixCol(i);
            for (int ii = 0; ii < column.getComponentNum(); ii++) {
                currentTag = column.getComponent(ii).updateTagMapping(currentTag);
            }
        }
    }

    private KeypadComp createKeypadComponent(KeypadCompType componentType, String title, String iconId, String shape, int width, int height, int marginWidth, int marginHeight,boolean isHidden,boolean isEditable){
        return new KeypadCompImpl(componentType, title, iconId, shape, width, height, marginWidth, marginHeight,isHidden,isEditable);
    }
}
