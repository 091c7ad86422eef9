package com.sun.java.swing.table;

import java.util.Vector;

/**
 * Base for table data models: keeps the listeners.
 */
public abstract class JTableDataModelAdapter implements TableDataModel {
    protected Vector listeners = new Vector();

    public void addTableModelListener(TableModelListener l) {
	listeners.addElement(l);
    }

    public void removeTableModelListener(TableModelListener l) {
	listeners.removeElement(l);
    }
}
