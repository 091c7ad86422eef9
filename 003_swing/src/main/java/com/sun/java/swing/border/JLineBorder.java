/*
 * Draws a solid frame as one-pixel rectangles stacked inward, and reports the thickness as insets
 * on all sides.
 */
package com.sun.java.swing.border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/** A border of one colour, <code>thickness</code> pixels wide on every side. */

public class JLineBorder extends JBorder {
    protected Color color;
    protected int thickness;

    public JLineBorder(Color color, int thickness) {
	this.color = color;
	this.thickness = thickness;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	g.setColor(color);
	for (int i = 0; i < thickness; i++) {
	    // drawRect covers width+1 pixels, hence the -1: with x 0, width 10 and thickness 2, the
	    // rings span 0..9 and 1..8.
	    g.drawRect(x + i, y + i, width - 2*i - 1, height - 2*i - 1);
	}
    }

    public Insets getBorderInsets() {
	return new Insets(thickness, thickness, thickness, thickness);
    }
}
