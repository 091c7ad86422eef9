package com.sun.java.swing.table;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ListSelectionEvent;

import java.util.EventListener;

/**
 * Listens to the columns of a TableColumnModel: added, removed, moved, resized (as a
 * margin change) and selected.
 */
public interface TableColumnModelListener extends EventListener {
    public void columnAdded(TableColumnModelEvent e);
    public void columnRemoved(TableColumnModelEvent e);
    public void columnMoved(TableColumnModelEvent e);
    public void columnMarginChanged(ChangeEvent e);
    public void columnSelectionChanged(ListSelectionEvent e);
}
