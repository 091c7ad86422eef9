package com.sun.java.swing.border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A 3-D border two pixels wide: raised (type 0) has its highlights on the top and
 * left and its shadows on the bottom and right; lowered (type 1) the other way round.
 */
public class JBezelBorder extends JBorder {
    protected int bezelType;
    protected Color highlightOuter;
    protected Color highlightInner;
    protected Color shadowOuter;
    protected Color shadowInner;

    /** The colours of the factory's shared bezels. */
    public JBezelBorder(int bezelType) {
	this(bezelType, Color.lightGray, Color.white, Color.darkGray, Color.gray);
    }

    public JBezelBorder(int bezelType, Color highlightOuter, Color highlightInner,
			Color shadowOuter, Color shadowInner) {
	this.bezelType = bezelType;
	this.highlightOuter = highlightOuter;
	this.highlightInner = highlightInner;
	this.shadowOuter = shadowOuter;
	this.shadowInner = shadowInner;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	boolean raised = (bezelType == 0);
	int r = x + width - 1, b = y + height - 1;
	// top and left edges, outer then inner
	g.setColor(raised ? highlightOuter : shadowOuter);
	g.drawLine(x, y, r - 1, y);
	g.drawLine(x, y, x, b - 1);
	g.setColor(raised ? highlightInner : shadowInner);
	g.drawLine(x + 1, y + 1, r - 2, y + 1);
	g.drawLine(x + 1, y + 1, x + 1, b - 2);
	// bottom and right edges
	g.setColor(raised ? shadowOuter : highlightOuter);
	g.drawLine(x, b, r, b);
	g.drawLine(r, y, r, b);
	g.setColor(raised ? shadowInner : highlightInner);
	g.drawLine(x + 1, b - 1, r - 1, b - 1);
	g.drawLine(r - 1, y + 1, r - 1, b - 1);
    }

    public Insets getBorderInsets() {
	return new Insets(2, 2, 2, 2);
    }
}
