package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for changes of a list selection.
 */
public interface ListSelectionListener extends EventListener {

    void valueChanged(ListSelectionEvent e);
}
