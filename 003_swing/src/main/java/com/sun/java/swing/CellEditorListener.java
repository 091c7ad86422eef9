package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;

import java.util.EventListener;

/**
 * Listens to a CellEditor starting, stopping and canceling an edit.
 */
public interface CellEditorListener extends EventListener {

    void editingStarted(ChangeEvent e);
    void editingStopped(ChangeEvent e);
    void editingCanceled(ChangeEvent e);

}
