package com.sun.java.swing.undo;

import java.util.Vector;

/**
  * An edit made of smaller edits, undone and redone as one.
  * While in progress, new edits are offered to the last one
  * and appended when it does not take them in.
  */

public class JCompoundEdit extends JUndoableEdit {
    /**
      * The edits, oldest first.
      */
    protected Vector edits;

    /**
      * Creates the list of edits. The list has no field initializer,
      * since init() runs from the superclass constructor.
      */
    protected void init() {
	super.init();
	edits = new Vector();
    }

    /**
      * Undoes the edits from the last to the first.
      */
    public void undo() throws CannotUndoException {
	super.undo();
	int i = edits.size();
	while (i-- > 0) {
	    ((UndoableEdit)edits.elementAt(i)).undo();
	}
    }

    /**
      * Redoes the edits from the first to the last.
      */
    public void redo() throws CannotRedoException {
	super.redo();
	for (int i = 0; i < edits.size(); i++) {
	    ((UndoableEdit)edits.elementAt(i)).redo();
	}
    }

    /**
      * Returns false once the edit has ended; otherwise the last edit
      * is asked to take in the new one, and it is appended if it
      * does not.
      */
    public boolean addEdit(UndoableEdit anEdit) {
	if (!inProgress) {
	    return false;
	}
	UndoableEdit last = lastEdit();
	if (last == null || !last.addEdit(anEdit)) {
	    edits.addElement(anEdit);
	}
	return true;
    }

    protected UndoableEdit lastEdit() {
	int count = edits.size();
	return (count > 0) ? (UndoableEdit)edits.elementAt(count-1) : null;
    }

    /**
      * True if any of the edits is significant.
      */
    public boolean isSignificant() {
	for (int i = 0; i < edits.size(); i++) {
	    if (((UndoableEdit)edits.elementAt(i)).isSignificant()) {
		return true;
	    }
	}
	return false;
    }

    /**
      * The names are those of the last edit.
      */
    public String getPresentationName() {
	UndoableEdit last = lastEdit();
	return (last != null) ? last.getPresentationName() : super.getPresentationName();
    }

    public String getUndoPresentationName() {
	UndoableEdit last = lastEdit();
	return (last != null) ? last.getUndoPresentationName() : super.getUndoPresentationName();
    }

    public String getRedoPresentationName() {
	UndoableEdit last = lastEdit();
	return (last != null) ? last.getRedoPresentationName() : super.getRedoPresentationName();
    }
}
