package com.sun.java.swing.table;

import java.util.EventObject;

/**
 * A column added to, removed from, or moved within a column model.
 */
public class TableColumnModelEvent extends EventObject {

    public TableColumnModelEvent(TableColumnModel source) {
	super(source);
    }
}
