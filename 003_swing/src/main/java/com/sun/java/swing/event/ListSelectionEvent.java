package com.sun.java.swing.event;

import java.util.EventObject;

/**
 * Tells a ListSelectionListener that the selection changed.
 */
public class ListSelectionEvent extends EventObject {

    public ListSelectionEvent(Object source, int firstIndex, int lastIndex, boolean isAdjusting) {
	super(source);
    }
}
