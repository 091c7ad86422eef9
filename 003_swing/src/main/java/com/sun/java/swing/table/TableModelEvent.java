package com.sun.java.swing.table;

import java.util.EventObject;

/**
 * A change to a table's data.
 */
public class TableModelEvent extends EventObject {

    public TableModelEvent(TableDataModel source) {
	super(source);
    }
}
