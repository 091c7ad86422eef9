/*
 * Gives a non-editable combo box a choice-list style API of item names, indices and selection.
 * Each method maps onto the combo box's possible-values list and current value, and the selection
 * getters cast to String, so items are expected to be strings. Guards reject a null item, a
 * negative insert index and an out-of-range selection.
 */
package com.sun.java.swing;

import java.awt.event.ItemListener;

@SuppressWarnings("serial")
public class JChoice extends JComboBox {
	public JChoice() {
		setEditable(false);
	}

	public int getItemCount() {
		return getPossibleValuesCount();
	}

	public String getItem(int index) {
		return (String)getPossibleValueAt(index);
	}

	public synchronized void add(String item) {
		addItem(item);
	}

	public synchronized void addItem(String item) {
		if (item == null) {
			// Null is refused before reaching the list.
			throw new NullPointerException("cannot add null item to Choice");
		}
		addPossibleValue(item);
	}

	public synchronized void insert(String item, int index) {
		// Only negative indices are checked here; larger ones go straight to insertPossibleValue.
		if (index < 0) {
			throw new IllegalArgumentException("index less than zero.");
		}
		insertPossibleValue(item, index);
	}

	public synchronized void remove(String item) {
		removePossibleValue(item);
	}

	public synchronized void remove(int position) {
		removePossibleValueAt(position);
	}

	public synchronized void removeAll() {
		removeAllPossibleValues();
	}

	public synchronized String getSelectedItem() {
		return (String)getCurrentValue();
	}

	public synchronized Object[] getSelectedObjects() {
		return super.getSelectedObjects();
	}

	public int getSelectedIndex() {
		return getCurrentValueIndex();
	}

	public synchronized void select(int pos) {
		// Valid positions run from 0 to count minus 1; with three items, select(3) or select(-1)
		// throws.
		if ((pos >= getPossibleValuesCount()) || (pos < 0)) {
			throw new IllegalArgumentException("illegal JChoice item position: " + pos);
		}
		setCurrentValueFromIndex(pos);
	}

	public synchronized void select(String str) {
		setCurrentValue(str);
	}

	public synchronized void addItemListener(ItemListener l) {
		super.addItemListener(l);
	}

	public synchronized void removeItemListener(ItemListener l) {
		super.removeItemListener(l);
	}

	protected String paramString() {
		String cur = getSelectedItem();
		// Appends the current item to the superclass description, showing "null" when nothing is
		// selected.
		return super.paramString() + ",current=" + cur;
	}
}
