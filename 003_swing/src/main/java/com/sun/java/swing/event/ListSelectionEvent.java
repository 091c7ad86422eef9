package com.sun.java.swing.event;

import java.util.EventObject;

/**
 * Tells a ListSelectionListener that the selection changed somewhere between
 * the first and the last index, both included.
 */
public class ListSelectionEvent extends EventObject {

    private int firstIndex;
    private int lastIndex;
    private boolean isAdjusting;

    public ListSelectionEvent(Object source, int firstIndex, int lastIndex, boolean isAdjusting) {
	super(source);
	this.firstIndex = firstIndex;
	this.lastIndex = lastIndex;
	this.isAdjusting = isAdjusting;
    }

    public int getFirstIndex() { return firstIndex; }
    public int getLastIndex() { return lastIndex; }
    public boolean getValueIsAdjusting() { return isAdjusting; }
}
