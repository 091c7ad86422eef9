/*
 * Contract a table and its header share for column layout and selection: indices run from 0 in
 * display order, and the interval methods take inclusive pairs of column indices.
 */
package com.sun.java.swing.table;

import java.util.Enumeration;

/**
 * The columns of a table, in display order, with the space between them and the
 * column selection.
 */
public interface TableColumnModel {
    public void addColumn(JTableColumn aColumn);
    public int getColumnCount();
    public Enumeration getColumns();
    public JTableColumn getColumn(int columnIndex);
    /**
     * x counts from the left edge of the first column; -1 means no column is there.
     */
    public int getColumnIndexAtX(int xPosition);
    public int getTotalColumnWidth();

    public void setColumnMargin(int newMargin);
    public int getColumnMargin();

    public void setMultipleSelectionAllowed(boolean flag);
    public void setEmptySelectionAllowed(boolean flag);
    public void setColumnSelectionAllowed(boolean flag);
    public boolean getColumnSelectionAllowed();
    public void selectAll();
    public void makeSelectionEmpty();
    public void setColumnSelectionInterval(int index0, int index1);
    public void addColumnSelectionInterval(int index0, int index1);
    /**
     * JTableColumnModel refills a single index here when empty selection is disallowed.
     */
    public void removeColumnSelectionInterval(int index0, int index1);
    public int getSelectedColumn();
    public int[] getSelectedColumns();
    public int getSelectedColumnCount();
    public boolean isColumnSelected(int columnIndex);
    public boolean isColumnSelected(Object identifier);

    public void addColumnModelListener(TableColumnModelListener x);
    public void removeColumnModelListener(TableColumnModelListener x);
}
