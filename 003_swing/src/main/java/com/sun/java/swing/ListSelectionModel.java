package com.sun.java.swing;

import com.sun.java.swing.event.ListSelectionListener;

/**
 * The selected indexes of a list, of the rows of a table or of its columns.
 */
public interface ListSelectionModel {
    public void setSelectionInterval(int index0, int index1);
    public void addSelectionInterval(int index0, int index1);
    public void removeSelectionInterval(int index0, int index1);
    public void clearSelection();
    public int getMinSelectionIndex();
    public int getMaxSelectionIndex();
    public int getLeadSelectionIndex();
    public boolean isSelectedIndex(int index);
    public boolean isSelectionEmpty();
    public void addListSelectionListener(ListSelectionListener l);
    public void removeListSelectionListener(ListSelectionListener l);
}
