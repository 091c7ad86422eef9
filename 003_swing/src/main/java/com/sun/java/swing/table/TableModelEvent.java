package com.sun.java.swing.table;

import java.util.EventObject;

/**
 * A change to rows firstRow to lastRow of a table's data, in the column with the given
 * identifier, or in all columns when it is null.
 */
public class TableModelEvent extends EventObject {
    protected int firstRow;
    protected int lastRow;
    protected Object columnIdentifier;

    public TableModelEvent(TableDataModel source, int firstRow, int lastRow, Object columnIdentifier) {
	super(source);
	this.firstRow = firstRow;
	this.lastRow = lastRow;
	this.columnIdentifier = columnIdentifier;
    }

    public int getFirstRow() {
	return firstRow;
    }

    public int getLastRow() {
	return lastRow;
    }

    public Object getColumnIdentifier() {
	return columnIdentifier;
    }
}
