/*
 * Five callbacks for a TableDataModel's listeners; each event carries only its source model, so a
 * listener must query the model itself.
 */
package com.sun.java.swing.table;

import java.util.EventListener;

/**
 * Listens to the changes of a TableDataModel.
 */
public interface TableModelListener extends EventListener {
    public void tableCellChanged(TableModelEvent e);
    public void tableRowsChanged(TableModelEvent e);
    public void tableRowsInserted(TableModelEvent e);
    public void tableRowsRemoved(TableModelEvent e);
    public void tableChanged(TableModelEvent e);
}
