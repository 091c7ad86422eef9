/*
 * Receives DocumentEvents through three callbacks: insertion, removal and other change.
 */
package com.sun.java.swing.text;

public interface DocumentListener 
{

  public void insertUpdate (DocumentEvent e);
  public void removeUpdate (DocumentEvent e);
  public void changedUpdate(DocumentEvent e);

}
