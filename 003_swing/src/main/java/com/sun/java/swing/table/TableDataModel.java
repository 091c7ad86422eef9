package com.sun.java.swing.table;

/**
 * The data of a table: rows by index, columns by their identifier.
 */
public interface TableDataModel {
    public int getRowCount();
    public Object getValueAt(Object columnIdentifier, int rowIndex);
    public void setValueAt(Object aValue, Object columnIdentifier, int rowIndex);
    public void addTableModelListener(TableModelListener l);
    public void removeTableModelListener(TableModelListener l);
}
