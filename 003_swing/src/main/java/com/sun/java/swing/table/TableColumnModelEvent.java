package com.sun.java.swing.table;

import java.util.EventObject;

/**
 * A column added at, removed from, or moved from one index to another.
 */
public class TableColumnModelEvent extends EventObject {
    protected int fromIndex;
    protected int toIndex;

    public TableColumnModelEvent(TableColumnModel source, int from, int to) {
	super(source);
	fromIndex = from;
	toIndex = to;
    }

    public int getFromIndex() {
	return fromIndex;
    }

    public int getToIndex() {
	return toIndex;
    }
}
