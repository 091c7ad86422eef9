package com.sun.java.swing.undo;

/**
  * JUndoManager is an extension of the JCompoundEdit
  * that supports all UndoableEdits registered with
  * this UndoableEditListener plus one additional
  * aspect over the JCompoundEdit, it registers
  * multiple undo (and redo) points.
  */

public class JUndoManager extends JCompoundEdit
	implements com.sun.java.swing.event.UndoableEditListener {

    /**
      * The current mark in the queue up to which edits
      * will be undone (also the current index of the next
      * edit to redo)
      */
    int index;

    /**
     * init() is first called from the JUndoableEdit constructor, before this class's constructor
     * body. index has no field initializer, so the zero set here is not overwritten afterwards.
     */
    protected void init() {
	super.init();
	index = 0;
    }


    /**
      * Returns the nearest significant edit before the mark, or null.
      */
    protected UndoableEdit toUndo() {
	int i = index;
	while (i > 0) {
	    // Insignificant edits are skipped, so the mark can sit several places past the returned
	    // edit.
	    UndoableEdit e = (UndoableEdit) edits.elementAt(--i);
	    if (e.isSignificant()) {
		return e;
	    }
	}
	return null;
    }
    /**
      * Returns the nearest significant edit at or after the mark, or null.
      */
    protected UndoableEdit toRedo() {
	// Scans from the mark itself, because index is also the position of the next edit to redo.
	int count = edits.size();
	int i = index;
	while (i < count) {
	    UndoableEdit e = (UndoableEdit) edits.elementAt(i++);
	    if (e.isSignificant()) {
		return e;
	    }
	}
	return null;
    }

    /**
      * Undoes edits backwards from the mark until the given edit has been undone.
      */
    protected void undoTo(UndoableEdit edit) throws CannotUndoException {
	// Precondition: edit lies before the mark. index drops before undo() runs, so if undo throws,
	// the mark already sits below that edit.
	boolean done = false;

	while (!done) {
	    UndoableEdit e = (UndoableEdit) edits.elementAt(--index);
	    e.undo();
	    done = (e == edit);
	}
    }
    /**
      * Redoes edits forwards from the mark until the given edit has been redone.
      */
    protected void redoTo(UndoableEdit edit) throws CannotRedoException {
	boolean done = false;

	while (!done) {
	    UndoableEdit e = (UndoableEdit) edits.elementAt(index++);
	    e.redo();
	    done = (e == edit);
	}
    }

    /**
      * If inProgress, undoes all edits back to and including the
      * nearest significant edit before the mark. Otherwise defers
      * to <code>JCompoundEdit</code>.
      * @exception  CannotUndoException  if there is no significant edit to undo
      */
    public synchronized void undo() throws CannotUndoException {
	// Example: edits [A, b, C] with b insignificant and index 3. The first undo reverts C, leaving
	// index 2. The next undo reverts b and then A, leaving index 0.
	if (inProgress) {
	    UndoableEdit e = toUndo();
	    if (e == null) {
		throw new CannotUndoException();
	    }
	    undoTo(e);
	} else {
	    // Once ended, the whole list acts as one compound edit.
	    super.undo();
	}
    }

     /**
      * @return if this edit is inProgress, true if there is a significant
      * edit to undo and it has <code>canUndo</code> as true; otherwise the
      * result of <code>JCompoundEdit</code>
      */
    public synchronized boolean canUndo() {

	if (inProgress) {
	    UndoableEdit e = toUndo();
	    // Only the nearest significant edit is asked, not the insignificant ones undone along with
	    // it.
	    return (e != null && e.canUndo());
	} else {
	    return super.canUndo();
	}
    }

    /**
      * If inProgress, redoes all edits up to and including the
      * nearest significant edit at or after the mark. Otherwise defers
      * to <code>JCompoundEdit</code>.
      * @exception  CannotRedoException  if there is no significant edit to redo
      */
    public synchronized void redo() throws CannotRedoException {
	if (inProgress) {
	    UndoableEdit e = toRedo();
	    if (e == null) {
		throw new CannotRedoException();
	    }
	    // From index 0 in the example, redo restores only A. A second redo restores b and C.
	    redoTo(e);
	} else {
	    super.redo();
	}
    }

     /**
      * @return if this edit is inProgress, true if there is a significant
      * edit to redo and it has <code>canRedo</code> as true; otherwise the
      * result of <code>JCompoundEdit</code>
      */
    public synchronized boolean canRedo() {
	if (inProgress) {
	    UndoableEdit e = toRedo();
	    return (e != null && e.canRedo());
	} else {
	    return super.canRedo();
	}
    }

    public synchronized boolean addEdit(UndoableEdit anEdit) {
	// Edits at or after the mark can no longer be redone, so they are dropped before the new one
	// is stored.
	edits.setSize(index);
	super.addEdit(anEdit);
	// Taken from the size rather than incremented, so the mark ends up at the end whatever
	// super.addEdit stored.
	index = edits.size();
	return true;
    }

    public synchronized String getUndoPresentationName() {
	if (inProgress) {
	    // With nothing to undo, the bare UndoName is returned.
	    if (canUndo()) {
		return (toUndo()).getUndoPresentationName();
	    } else {
		return UndoName;
	    }
	} else {
	    return super.getUndoPresentationName();
	}
    }
    public synchronized String getRedoPresentationName() {
	if (inProgress) {
	    if (canRedo()) {
		return (toRedo()).getRedoPresentationName();
	    } else {
		return RedoName;
	    }
	} else {
	    return super.getRedoPresentationName();
	}
    }

    public void undoableEditHappened(com.sun.java.swing.event.UndoableEditEvent e) {

	// The result is ignored; addEdit here always returns true.
	addEdit(e.getEdit());
	return;
    }
}
