/*
 * Declares highlights attached to a text component. add returns an int tag that later remove and
 * change calls use to name the highlight.
 */
package com.sun.java.swing.text;

import java.awt.Color;

public interface Highlighter 
{

  public void     install  (JTextComponent c);
  public void     deinstall(JTextComponent c);
  public int      add      (Range rng, Color color);
  public void     remove   (int tag);
  public void     removeAll();
  public void     change   (int tag, Range newRng);
}
