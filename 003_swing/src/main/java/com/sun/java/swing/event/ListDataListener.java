package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for values added to, removed from or changed in a list model.
 */
public interface ListDataListener extends EventListener {

    void intervalAdded(ListDataEvent e);
    void intervalRemoved(ListDataEvent e);
    void contentsChanged(ListDataEvent e);
}
