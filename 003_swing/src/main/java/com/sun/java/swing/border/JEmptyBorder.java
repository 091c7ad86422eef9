package com.sun.java.swing.border;

import java.awt.Graphics;
import java.awt.Insets;

/** An empty border that takes up space but draws nothing. */

public class JEmptyBorder extends JBorder {
    int left, right, top, bottom;

    /**
     * Arguments come in the same top, left, bottom, right order as Insets.
     */
    public JEmptyBorder(int top, int left, int bottom, int right) { 
	this.left = left;
	this.right = right;
	this.bottom = bottom;
	this.top = top;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	/* This empty border does nothing. */
    }

    public Insets getBorderInsets() {
	// A new Insets is returned on every call, so changing it does not change this border.
	return new Insets(top, left, bottom, right);
    }
}
