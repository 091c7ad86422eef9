package com.sun.java.swing.table;

import java.util.Vector;

/**
 * Base for table data models: keeps the listeners and tells them of changes.
 */
public abstract class JTableDataModelAdapter implements TableDataModel {
    protected Vector listeners = new Vector();

    public void addTableModelListener(TableModelListener l) {
	listeners.addElement(l);
    }

    public void removeTableModelListener(TableModelListener l) {
	listeners.removeElement(l);
    }

    /**
     * Tells every listener that the table changed; the event says where.
     */
    public void fireTableChanged(TableModelEvent e) {
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ((TableModelListener)listeners.elementAt(i)).tableChanged(e);
	}
    }
}
