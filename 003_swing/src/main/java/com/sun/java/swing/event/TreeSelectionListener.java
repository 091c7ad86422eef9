package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for changes of a tree selection.
 */
public interface TreeSelectionListener extends EventListener {

    void valueChanged(TreeSelectionEvent e);
}
