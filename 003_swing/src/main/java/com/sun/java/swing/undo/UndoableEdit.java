/*
 * Declares what an undoable change offers: undo and redo with their checks, merging other edits, a
 * significance flag, and display names.
 */
package com.sun.java.swing.undo;

public interface UndoableEdit {


    public void undo() throws CannotUndoException;
    public boolean canUndo();
    public void redo() throws CannotRedoException;
    public boolean canRedo();
    public boolean addEdit(UndoableEdit anEdit);
    public boolean replaceEdit(UndoableEdit anEdit);
    /**
     * JUndoManager's undo and redo step over edits that return false here and stop at the next
     * edit returning true.
     */
    public boolean isSignificant();
    public String getPresentationName();
    public String getUndoPresentationName();
    public String getRedoPresentationName();



}
