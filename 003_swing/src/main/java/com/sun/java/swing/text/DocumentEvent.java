/*
 * Declares a change notice giving the affected Range and Document, its undoable edit, and the
 * children added or removed under each modified Element.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.undo.UndoableEdit;

public interface DocumentEvent 
{

  public Range getRange();
  public Document getDocument();
  public UndoableEdit getEdit();
  public boolean isModified(Element elem);
  public Element[] elementsModified();
  public Element[] childrenRemoved(Element elem);
  public Element[] childrenAdded(Element elem);

}
