package com.sun.java.swing.undo;

/**
  * Basic redo/undo logic.  Only maintains one undo/redo point.
  */

public class JUndoableEdit implements UndoableEdit {
    /**
     * The Localizable strings used by this class.
     */
    protected final String UndoName = "Undo";
    protected final String RedoName = "Redo";

    /**
      * True until end is called.
      */
    boolean inProgress;

    /**
      * Flags whether the edit is currently done (not undone).
      */
    boolean hasBeenDone;

    /**
      * False once disable has been called; the state of the
      * edit is then fixed.
      */
    boolean enabled;


    /**
     * Creates a new instance that starts out in progress.
     */
    public JUndoableEdit() {
	super();
	// init() is overridable, so a subclass override runs before that subclass's own constructor
	// body.
	init();
    }

    /**
      * Initializes the state flags; called by the constructor.
      */
    protected void init() {
	inProgress = true;
	hasBeenDone = false;
	enabled = true;
    }

    /**
      * Should be called to indicate that this edit
      * represents the extent of a complete transaction.
      */
    public void end() {
	inProgress = false;
	// Ending marks the edit as done, so undo becomes possible while it is enabled.
	hasBeenDone = true;
    }

    /**
      * Forces the enabled property to 'false'.
      */
    public void disable() {
	// Both canUndo and canRedo return false from now on.
	enabled = false;
    }



    /******
     * implementation of the UndoableEdit interface
     ******/


    /**
     * @return true if this edit is still inProgress
     */
    public boolean isInProgress() {
	return inProgress;
    }


    public void undo() throws CannotUndoException {

	// When refused, the exception is thrown and the state is left as it was.
	if (!canUndo()) {
	    throw new CannotUndoException();
	}

	hasBeenDone = false;

    }

    public boolean canUndo() {
	// Undo is allowed only from the done state, and redo only from the undone state.
	return enabled && hasBeenDone;
    }

    public void redo() throws CannotRedoException {
	if (!canRedo()) {
	    throw new CannotRedoException();
	}
	hasBeenDone = true;
    }

    public boolean canRedo() {
	return enabled && !hasBeenDone;
    }

    /**
      * Always returns false; no other edit is incorporated.
      */
    public boolean addEdit(UndoableEdit anEdit) {
	return false;
    }

    /**
      * Always returns false; no other edit is replaced.
      */
    public boolean replaceEdit(UndoableEdit anEdit) {
	return false;
    }

    /**
      * Always returns true.
      */
    public boolean isSignificant() {
	// JUndoManager undoes and redoes insignificant edits only together with a significant one.
	return true;
    }

    /**
      * Returns an empty string.
      */
    public String getPresentationName() {
	return "";
    }

    /**
     * @return the name of the edit marked with "Undo".  "Undo" by
     * itself if the name is empty.
     */
    public String getUndoPresentationName() {
	String name = getPresentationName();
	if (!"".equals(name)) {
	    name = (new StringBuffer(UndoName).append(" ").append(name)).toString();
	} else {
	    name = UndoName;
	}
	return name;
    }

    /**
     * @return the name of the edit marked with "Redo".  "Redo" by
     * itself if the name is empty.
     */
    public String getRedoPresentationName() {
	String name = getPresentationName();
	if (!"".equals(name)) {
	    name = (new StringBuffer(RedoName).append(" ").append(name)).toString();
	} else {
	    name = RedoName;
	}
	return name;
    }

    /**
     * @return a description of this edit
     */
    public String toString() {
	return super.toString()
	+ "\n" + "\tinProgress: " + inProgress
	+ "\n" + "\thasBeenDone: " + hasBeenDone
	+ "\n" + "\tenabled: " + enabled;
    }

}
