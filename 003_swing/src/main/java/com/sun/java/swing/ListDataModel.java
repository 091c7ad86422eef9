package com.sun.java.swing;

import com.sun.java.swing.event.ListDataListener;

/**
 * The values of a list, by index, with listeners told of their changes.
 */
public interface ListDataModel {
    public int getSize();
    public Object getElementAt(int index);
    public void addListDataListener(ListDataListener l);
    public void removeListDataListener(ListDataListener l);
}
