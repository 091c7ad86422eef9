package com.sun.java.swing;

import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;

import java.util.BitSet;
import java.util.Vector;

/**
 * Keeps the selected indexes in a BitSet. The lead index is index1 of the last call
 * that set, added or removed an interval. Each change tells the listeners the range
 * of indexes whose state changed.
 */
public class JListSelectionModel implements ListSelectionModel {
    protected BitSet value = new BitSet();
    protected int minIndex = -1;
    protected int maxIndex = -1;
    protected int leadIndex = -1;
    protected Vector listeners = new Vector();

    public void setSelectionInterval(int index0, int index1) {
	change(true, index0, index1, true, index1);
    }

    public void addSelectionInterval(int index0, int index1) {
	change(false, index0, index1, true, index1);
    }

    public void removeSelectionInterval(int index0, int index1) {
	change(false, index0, index1, false, index1);
    }

    public void clearSelection() {
	change(true, -1, -1, true, -1);
    }

    /**
     * Clears every index first when clearAll is set, then sets (or clears) those from
     * index0 to index1 in either order, and fires one event for the changed range. A
     * negative index selects nothing.
     */
    void change(boolean clearAll, int index0, int index1, boolean select, int lead) {
	int lo = Math.min(index0, index1), hi = Math.max(index0, index1);
	int first = Integer.MAX_VALUE, last = -1;
	BitSet old = (BitSet)value.clone();
	if (clearAll) {
	    value = new BitSet();
	}
	if (lo >= 0) {
	    for (int i = lo; i <= hi; i++) {
		if (select) value.set(i); else value.clear(i);
	    }
	}
	int top = Math.max(Math.max(maxIndex, hi), 0);
	minIndex = maxIndex = -1;
	for (int i = 0; i <= top; i++) {
	    if (value.get(i)) {
		if (minIndex < 0) minIndex = i;
		maxIndex = i;
	    }
	    if (value.get(i) != old.get(i)) {
		first = Math.min(first, i);
		last = i;
	    }
	}
	leadIndex = lead;
	if (last >= 0) {
	    fireValueChanged(first, last);
	}
    }

    public int getMinSelectionIndex() {
	return minIndex;
    }

    public int getMaxSelectionIndex() {
	return maxIndex;
    }

    public int getLeadSelectionIndex() {
	return leadIndex;
    }

    public boolean isSelectedIndex(int index) {
	return index >= 0 && value.get(index);
    }

    public boolean isSelectionEmpty() {
	return minIndex < 0;
    }

    public void addListSelectionListener(ListSelectionListener l) {
	listeners.addElement(l);
    }

    public void removeListSelectionListener(ListSelectionListener l) {
	listeners.removeElement(l);
    }

    protected void fireValueChanged(int firstIndex, int lastIndex) {
	ListSelectionEvent e = new ListSelectionEvent(this, firstIndex, lastIndex, false);
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ((ListSelectionListener)listeners.elementAt(i)).valueChanged(e);
	}
    }
}
