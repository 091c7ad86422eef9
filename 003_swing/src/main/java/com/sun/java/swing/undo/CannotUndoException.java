package com.sun.java.swing.undo;

/**
  * Thrown when an edit is asked to undo and cannot.
  */

public class CannotUndoException extends RuntimeException {
}
