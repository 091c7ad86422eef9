package com.sun.java.swing.table;

import com.sun.java.swing.CellEditor;

/**
 * A cell editor that can be set up for a cell of a table.
 */
public interface TableCellEditor extends CellEditor {
    public void configureTableCellEditor(Object value, boolean isSelected,
					 Object columnID, int rowIndex);
}
