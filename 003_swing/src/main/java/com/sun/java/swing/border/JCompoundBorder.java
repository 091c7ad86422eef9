/*
 * Combines two borders so the inside one is painted within the rectangle the outside one leaves.
 * It reports their summed insets so a component reserves room for both.
 */
package com.sun.java.swing.border;

import java.awt.Graphics;
import java.awt.Insets;

/** An outside border with an inside border nested within its insets; either may be null. */

public class JCompoundBorder extends JBorder {
    protected Border outsideBorder;
    protected Border insideBorder;

    public JCompoundBorder() {
	this(null, null);
    }

    public JCompoundBorder(Border outsideBorder, Border insideBorder) {
	this.outsideBorder = outsideBorder;
	this.insideBorder = insideBorder;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	if (outsideBorder != null) {
	    outsideBorder.paintBorder(g, x, y, width, height);
	    // Shrinking by the outer insets starts the inner border where the outer one ends; with no
	    // outer border the inner one gets the whole rectangle.
	    Insets o = outsideBorder.getBorderInsets();
	    x += o.left;
	    y += o.top;
	    width -= o.left + o.right;
	    height -= o.top + o.bottom;
	}
	if (insideBorder != null) {
	    insideBorder.paintBorder(g, x, y, width, height);
	}
    }

    /** The sum of both borders' insets. */
    public Insets getBorderInsets() {
	// Starting at zero lets a compound of two nulls take no room; a bezel of 2 around a line of 3
	// gives 5 per side.
	Insets i = new Insets(0, 0, 0, 0);
	Border[] borders = { outsideBorder, insideBorder };
	for (int n = 0; n < 2; n++) {
	    if (borders[n] != null) {
		Insets b = borders[n].getBorderInsets();
		i.top += b.top;
		i.left += b.left;
		i.bottom += b.bottom;
		i.right += b.right;
	    }
	}
	return i;
    }
}
