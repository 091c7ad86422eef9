/*
 * Declares an editor that supplies a component and a value, decides from an event whether editing
 * may begin, starts, stops or cancels editing, and registers listeners.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.util.EventObject;

public interface CellEditor {

    Component getCellEditorComponent();
    Object getValue();

    boolean canEdit(EventObject anEvent);
    boolean startEditing(EventObject anEvent);
    boolean stopEditing();
    void cancelEditing();

    void addEditorListener(CellEditorListener l);
    void removeEditorListener(CellEditorListener l);

}
