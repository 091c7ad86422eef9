package com.sun.java.swing.table;

import java.awt.Component;

/**
 * Shows a cell's value: configure it for the cell, then paint its component there.
 */
public interface TableCellRenderer {
    public void configureTableCellRenderer(Object value, boolean isSelected,
					   Object columnID, int rowIndex);
    public Component getTableCellRendererComponent();
}
