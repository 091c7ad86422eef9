package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for undoable edits made by a source.
 */
public interface UndoableEditListener extends EventListener {

    void undoableEditHappened(UndoableEditEvent e);
}
