/*
 * Defines what every border supplies: painting itself within a rectangle, and reporting the insets
 * it occupies.
 */
package com.sun.java.swing.border;

import java.awt.Graphics;
import java.awt.Insets;

  public interface Border { 
      public void paintBorder(Graphics g, int x, int y, int width, int height); 
      public Insets getBorderInsets();
}
