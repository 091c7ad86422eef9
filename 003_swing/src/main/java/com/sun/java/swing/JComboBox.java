/*
 * A combo box component that keeps its choices and current choice in a ComboBoxDataModel, draws
 * entries with a ListCellRenderer and, when editable, takes typed values through a ComboBoxEditor.
 * The box registers itself as a listener on both the model and the editor. An editor action writes
 * the typed value into the model, and every model event arrives at contentsChanged. That method
 * either picks the first entry or fires item events, by comparing the model's value with
 * currentValueReminder. The addPossibleValue family works only with the built-in default model,
 * and keyboard selection goes through a KeySelectionManager created on first use.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.ListDataEvent;
import com.sun.java.swing.event.ListDataListener;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class JComboBox extends JComponent implements ItemSelectable, ListDataListener, ActionListener
{
    /**
     * Default model backed by a Vector; each mutation fires a ListDataEvent, which reaches the
     * combo box because setModel registered it as a listener.
     */
    class DefaultComboBoxModel extends JListDataModelAdapter implements ComboBoxDataModel
	{
	    Vector objects = new Vector();
	    Object selectedObject;

	    public void setCurrentValue(Object anObject) {
		selectedObject = anObject;
		// The -1..-1 range marks a change of the selection rather than of any entry; the combo box
		// reacts in contentsChanged.
		notifyListDataListeners(new ListDataEvent(this, 
							  ListDataEvent.CONTENTS_CHANGED, -1, -1));
	    }

	    public Object getCurrentValue() {
		return selectedObject;
	    }

	    public int getSize() {
		return objects.size();
	    }

	    public Object getElementAt(int index) {
		// Out-of-range indices give null instead of throwing.
		if (index >= 0 && index < objects.size()) {
		    return objects.elementAt(index);
		} else {
		    return null;
		}
	    }
	
	    void addObject(Object anObject) {
		objects.addElement(anObject);
		// The new element sits at the last index, so both ends of the interval are size-1; adding
		// to a 3-element list reports 3..3.
		notifyListDataListeners(new ListDataEvent(this, 
							  ListDataEvent.INTERVAL_ADDED, 
							  objects.size() - 1,
							  objects.size() - 1));
	    }

	    void insertObjectAt(Object anObject, int index) {
		objects.insertElementAt(anObject, index);
		notifyListDataListeners(new ListDataEvent(this,
							  ListDataEvent.INTERVAL_ADDED,
							  index, index));
	    }

	    void removeObjectAt(int index) {
		objects.removeElementAt(index);
		notifyListDataListeners(new ListDataEvent(this,
							  ListDataEvent.INTERVAL_REMOVED, index, index));
	    }

	    void removeObject(Object anObject) {
		// indexOf compares with equals, so only the first equal entry is removed, and an absent
		// object fires no event.
		int index = objects.indexOf(anObject);
		if (index != -1) {
		    removeObjectAt(index);
		}
	    }

	    void removeAllObjects() {
		int firstIndex = 0;
		// Captured before the clear because the size is 0 afterwards; for 5 entries the event
		// covers 0..4.
		int lastIndex = objects.size() - 1;
		objects.removeAllElements();
		notifyListDataListeners(new ListDataEvent(this, 
							  ListDataEvent.INTERVAL_REMOVED,
							  firstIndex, lastIndex));
	    }
	}

    /**
     * Editor around a 9-column text field; setValue shows the object's toString, and getValue
     * returns the typed String, not the original object.
     */
    class DefaultComboBoxEditor implements ComboBoxEditor
	{
	    JTextField editor = new JTextField();

	    public DefaultComboBoxEditor() {
		editor = new JTextField("", 9);
		editor.setBackground(Color.white);
		editor.setForeground(Color.black);
	    }
	
	    public Component getEditorComponent() {
		return editor;
	    }

	    public void setValue(Object anObject) {
		if (anObject != null) {
		    editor.setText(anObject.toString());
		} else {
		    editor.setText("");
		}
	    }

	    public Object getValue() {
		return editor.getText();
	    }

	    /**
	     * Also requests focus so the user can type straight over the selected text.
	     */
	    public void selectAll() {
		editor.selectAll();
		editor.requestFocus();
	    }
	
	    public void addActionListener(ActionListener l) {
		editor.addActionListener(l);
	    }

	    public void removeActionListener(ActionListener l) {
		editor.removeActionListener(l);
	    }
	}

    /**
     * Maps a typed character to a model index, with -1 meaning no match.
     */
    public static interface KeySelectionManager
	{
	    int selectionForKey(char aKey, ComboBoxDataModel aModel);
	}

    class DefaultKeySelectionManager implements KeySelectionManager
	{
	    /**
	     * Finds the current index by comparing toString forms, then looks case-insensitively for
	     * the first entry starting with the key, wrapping around. With Apple, Banana, Avocado,
	     * Apple selected and 'a' typed: current is 0, the scan starts at 1 and returns Avocado at
	     * 2; typing 'a' again from Avocado wraps to 0.
	     */
	    public int selectionForKey(char aKey, ComboBoxDataModel aModel) {
		int currentSelection = -1;
		Object selectedValue = aModel.getCurrentValue();
		if (selectedValue != null) {
		    selectedValue = selectedValue.toString();
		    int c = aModel.getSize();
		    for (int i = 0; i < c; i++) {
			if (selectedValue.equals(aModel.getElementAt(i).toString())) { 
			    currentSelection = i; 
			    break; 
			}
		    }
		}
	    
		String pattern = String.valueOf(aKey).toLowerCase();
		aKey = pattern.charAt(0);
	    
		// Search for the first character in the model after the current selection
		currentSelection++;
		{
		    // With no selection currentSelection is now 0, so this loop scans the whole list and
		    // the second loop does nothing.
		    int i = currentSelection;
		    int c = aModel.getSize();
		     
		    while (i < c) {
			String v = aModel.getElementAt(i).toString().toLowerCase();
			// Empty strings are skipped since they have no first character.
			if ( (v.length() > 0) && (v.charAt(0) == aKey)) { 
			    return i; 
			}
			i++;
		    }
		}
	    
		// Search for the first character in the model before the current selection
		{
		    int i = 0;
		    // This pass reaches the current selection itself, so it is returned when it is the
		    // only match.
		    while (i < currentSelection) {
			String v = aModel.getElementAt(i).toString().toLowerCase();
			if ( (v.length() > 0) && (v.charAt(0) == aKey)) { 
			    return i; 
			}
			i++;
		    }
		}

		return -1;
	    }
	}

    /**
     * Class name handed to UIManager for use when no UI is registered under "ComboBoxUI".
     */
    protected static String fallbackUI = "com.sun.java.swing.basic.BasicComboBoxUI";

    protected ComboBoxDataModel dataModel;
    protected ListCellRenderer renderer;
    protected ComboBoxEditor editor;

    protected int maximumRowCount = 8;
    protected boolean isEditable = false;

    protected ItemListener itemListener;
    
    /**
     * Last value announced to item listeners; used to send DESELECTED for it and to detect whether
     * the model's value really changed.
     */
    protected Object currentValueReminder;
    protected KeySelectionManager keySelectionManager;
	
    /**
     * Model and renderer are set before updateUI so both are in place when the UI is installed.
     */
    public JComboBox(ComboBoxDataModel aModel) {
	setModel(aModel);
	setRenderer(createDefaultRenderer());
	updateUI();
    }

    public JComboBox() {
	setModel(new DefaultComboBoxModel());
	setRenderer(createDefaultRenderer());
	updateUI();
    }
    
    public void        setUI(ComboBoxUI       ui) { 
	super.setUI(ui); 
    }

    public void        updateUI()      {
	setUI((ComboBoxUI)UIManager.getUI("ComboBoxUI", fallbackUI, this));
    }
    
    public ComboBoxUI  getUI()                { return (ComboBoxUI)ui;  }

    //
    // Model
    //
    public void setModel(ComboBoxDataModel aModel) {
	// Detaches from the previous model so its events stop reaching this box; a null model throws
	// NullPointerException on the next line.
	if (dataModel != null) 
	    dataModel.removeListDataListener(this);
	dataModel = aModel;
	dataModel.addListDataListener(this);
		
	invalidate(); 
    }

    public ComboBoxDataModel getModel() {
	return dataModel;
    }

    public void setEditable(boolean aFlag) {
	isEditable = aFlag;
	// Creates the default editor if none exists, so the UI sees an editor when notified.
	validateEditor();
	getUI().editablePropertyChanged();
    }

    public boolean isEditable() {
	return isEditable;
    }

    public void setMaximumRowCount(int count) { 
	ComboBoxUI ui = getUI();
	maximumRowCount = count; 
	ui.maximumRowCountChanged();
    }

    public int getMaximumRowCount() { 
	return maximumRowCount; 
    }

    public void setRenderer(ListCellRenderer aRenderer) {
	renderer = aRenderer;
	invalidate();
    }

    public ListCellRenderer getRenderer() {
	return renderer;
    }
	
    public void setEditor (ComboBoxEditor anEditor) {
	// Moves this box's action listener from the old to the new editor, so only the current editor
	// updates the model.
	if (editor != null) editor.removeActionListener(this);
	editor = anEditor;
	editor.addActionListener(this);
	getUI().editablePropertyChanged();
    }

    public ComboBoxEditor getEditor () {
	// Never returns null, since a default editor is created on first use.
	validateEditor();
	return editor;
    }
	
    public void setCurrentValue(Object anObject) {
	dataModel.setCurrentValue(anObject);
    }
    
    public Object getCurrentValue() {
	return dataModel.getCurrentValue();
    }
    
    public void setCurrentValueFromIndex(int anIndex) {
	int size = dataModel.getSize();
	// Any index outside 0..size-1 throws, including every index when the model is empty.
	if (anIndex >=0 && anIndex < size) {
	    setCurrentValue(dataModel.getElementAt(anIndex));
	} else {
	    throw new IllegalArgumentException("setCurrentValueFromIndex: " + anIndex + " out of bounds");
	}
    }
    
    /**
     * Linear search using each element's equals; gives -1 when nothing matches, including when
     * there is no current value.
     */
    public int getCurrentValueIndex() {
	Object sObject = dataModel.getCurrentValue();
	int c = dataModel.getSize();
	for (int i = 0; i < c; i++) {
	    Object obj = dataModel.getElementAt(i);
	    if (obj.equals(sObject)) {
		return i;
	    }
	}
	return -1;
    }
    
    public void addPossibleValue(Object anObject) {
	// Custom models make checkDefaultComboBoxModel throw InternalError.
	checkDefaultComboBoxModel();
	((DefaultComboBoxModel)dataModel).addObject(anObject);
    }
    
    public void insertPossibleValue(Object anObject, int index) {
	checkDefaultComboBoxModel();
	((DefaultComboBoxModel)dataModel).insertObjectAt(anObject, index);
    }
    
    public void removePossibleValue(Object anObject) {
	checkDefaultComboBoxModel();
	((DefaultComboBoxModel)dataModel).removeObject(anObject);
    }
	
    public void removePossibleValueAt(int anIndex) {
	checkDefaultComboBoxModel();
	((DefaultComboBoxModel)dataModel).removeObjectAt(anIndex);
    }
	
    public void removeAllPossibleValues() {
	checkDefaultComboBoxModel();
	((DefaultComboBoxModel)dataModel).removeAllObjects();
	// A non-editable box loses its selection; an editable one keeps the typed value.
	if (!isEditable()) {
	    setCurrentValue(null);
	}
    }
	
    void checkDefaultComboBoxModel() {
	if (!(dataModel instanceof DefaultComboBoxModel)) {
	    throw new InternalError("Cannot use this method with a custom data model.");
	}
    }
	
    public void addItemListener(ItemListener aListener) {
	itemListener = AWTEventMulticaster.add(itemListener, aListener);
    }
    
    public void removeItemListener(ItemListener aListener) {
	itemListener = AWTEventMulticaster.remove(itemListener, aListener);
    }

    /**
     * Sends DESELECTED for the previous value, if any, then records and sends SELECTED for the new
     * one. Going from "A" to "B" gives DESELECTED A then SELECTED B; a change to null still sends
     * SELECTED carrying null.
     */
    protected void currentValueChanged() {
	if (currentValueReminder != null && itemListener != null) {
	    itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
							currentValueReminder, ItemEvent.DESELECTED));
	}
	currentValueReminder = getModel().getCurrentValue();
	if (itemListener != null) {
	    itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
							currentValueReminder, ItemEvent.SELECTED));
	}
    }

    /**
     * Empty array when nothing is selected, otherwise a one-element array.
     */
    public Object[] getSelectedObjects() {
	Object currentValue = getCurrentValue();
	if (currentValue == null) {
	    return new Object[0];
	} else {
	    Object[] result = new Object[1];
	    result[0] = currentValue;
	    return result;
	}
    }

    /**
     * Fired by the editor; stores its value as the model's current value, which then reaches
     * contentsChanged, and closes the popup.
     */
    public void actionPerformed(ActionEvent e) {
	Object newValue = getEditor().getValue();
	getModel().setCurrentValue(newValue);
	getUI().hidePopup();
    }

    public void contentsChanged(ListDataEvent e) {
	ComboBoxDataModel mod = getModel();
	Object newCurrentValue = mod.getCurrentValue();
	
	// Auto-selects the first entry when a non-editable default model has entries but no selection;
	// setCurrentValueFromIndex fires another CONTENTS_CHANGED, which re-enters here with a
	// non-null value and fires the item events.
	if (!isEditable() 
	    && (mod instanceof DefaultComboBoxModel)
	    && newCurrentValue == null 
	    && getModel().getSize() > 0) {			    
	    setCurrentValueFromIndex(0);
	} else {
	    // Item events fire only when the value differs from the reminder, so null to null stays
	    // silent.
	    if (currentValueReminder == null) {
		if (newCurrentValue != null) {
		    currentValueChanged();
		}
	    } else {
		// A change from a non-null value to null counts, since equals(null) is false.
		if (!currentValueReminder.equals(newCurrentValue)) {
		    currentValueChanged();
		}
	    }
	}
    }

    /**
     * Returns true only if a matching entry was found and selected.
     */
    public boolean selectWithKeyChar(char keyChar) {
	if (keySelectionManager == null) {
	    keySelectionManager = createDefaultKeySelectionManager();
	} 

	int index = keySelectionManager.selectionForKey(keyChar, getModel());
	if (index != -1) {
	    setCurrentValueFromIndex(index);
	    return true;
	} else {
	    return false;
	}
    }

    public void intervalAdded(ListDataEvent e) {
	// Additions and removals are handled like content changes, so adding to an empty non-editable
	// default model selects that first entry.
	contentsChanged(e);
    }

    public void intervalRemoved(ListDataEvent e) {
	contentsChanged(e);
    }
	
    public void setEnabled(boolean b) {
	super.setEnabled(b);
	getUI().enablePropertyChanged();
    }

    public void configureCurrentValueEditor(ComboBoxEditor anEditor, Object aValue) {
	anEditor.setValue(aValue);
    }
	
    /**
     * By default JComboBox isn't focus traversable when it's editable.
     * This behavior can be changed by overriding this method.
     */
    public boolean isFocusTraversable() {
	if (isEditable()) {
	    return false;
	} else {
	    return true;
	}
    }

    public void setKeySelectionManager(KeySelectionManager aManager) {
	keySelectionManager = aManager;
    }

    public KeySelectionManager getKeySelectionManager() {
	return keySelectionManager;
    }
    public int getPossibleValuesCount() { 
	return dataModel.getSize(); 
    }
    
    public Object getPossibleValueAt(int index) { 
	return dataModel.getElementAt(index); 
    }
	
    protected KeySelectionManager createDefaultKeySelectionManager() {
	return new DefaultKeySelectionManager();
    }

    ListCellRenderer createDefaultRenderer() {
	return new JListBox.DefaultCellRenderer();
    }

    ComboBoxEditor createDefaultEditor() {
	return new DefaultComboBoxEditor();
    } 

    void validateEditor() {
	if (editor == null) {
	    setEditor(new DefaultComboBoxEditor());
	}
    }

    /**
     * Always opaque, so JDirtyRegionManager.collectDirtyComponents treats a combo box as an opaque
     * ancestor when walking upward.
     */
    public boolean isOpaque() {
	return true;
    }
}
