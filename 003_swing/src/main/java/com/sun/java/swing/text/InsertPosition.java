/*
 * Declares the caret of a text component. It is installed on and removed from a JTextComponent,
 * can be shown, hidden and blinked, and tracks a dot and a mark as int offsets. Change listeners
 * are told of its updates. The string constants name caret editing actions, and getActions returns
 * the caret's Action objects.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.event.ChangeListener;

/**
 * The InsertPosition class represents the user-visible input
 * position during text editing.
 */

public interface InsertPosition 
{

  /**
   * The <em>actions</em> most relevant to Position normal
   * text editing behavior.
   */
  
  public static final String forwardAction         = "caret-forward";
  /**
   * Each constant is a distinct action name. A new name must not reuse an existing string, or the
   * two actions could not be told apart by name.
   */
  public static final String backwardAction        = "caret-backward";
  public static final String selectionForwardAction  = "selection-forward";
  public static final String selectionBackwardAction = "selection-backward";
  public static final String upAction              = "caret-up";
  public static final String downAction            = "caret-down";
  public static final String endParagraphAction    = "caret-end-paragraph";
  public static final String beginParagraphAction  = "caret-begin-paragraph";
  public static final String beginAction           = "caret-begin";
  public static final String endAction             = "caret-end";
  
  public void     install          (JTextComponent c);
  public void     deinstall        (JTextComponent c);
  public void     addChangeListener(ChangeListener l);
  public void     removeChangeListener(ChangeListener l);
  public boolean  isVisible        ();
  public void     setVisible       (boolean visible);
  /**
   * The blink rate is a plain int, and no unit is fixed here.
   */
  public void     setBlinkRate     (int rate);
  public int      getDot           ();	// return the current char mark
  public int      getMark          ();      // return the non-Dot char mark
  /**
   * setDot and moveDot both take an int offset, of the same kind getDot and getMark return.
   */
  public void     setDot           (int dot);
  public void     moveDot          (int dot);
  public Action[] getActions       ();
  
};
