package com.sun.java.swing.event;

import com.sun.java.swing.undo.UndoableEdit;
import java.util.EventObject;

/**
 * Hands an UndoableEdit that its source has made to an UndoableEditListener.
 */
public class UndoableEditEvent extends EventObject {

    private UndoableEdit edit;

    public UndoableEditEvent(Object source, UndoableEdit edit) {
	super(source);
	this.edit = edit;
    }

    public UndoableEdit getEdit() { return edit; }
}
