package com.sun.java.swing.undo;

/**
  * Thrown when an edit is asked to redo and cannot.
  */

public class CannotRedoException extends RuntimeException {
}
