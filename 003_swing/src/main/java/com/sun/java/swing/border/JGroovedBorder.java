package com.sun.java.swing.border;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/** A groove two pixels wide: a shadow line with a highlight line just inside and below it. */

public class JGroovedBorder extends JBorder {
    protected Color highlight;
    protected Color shadow;

    public JGroovedBorder(Color highlight, Color shadow) {
	this.highlight = highlight;
	this.shadow = shadow;
    }

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	g.setColor(shadow);
	g.drawRect(x, y, width - 2, height - 2);
	g.setColor(highlight);
	g.drawLine(x + 1, y + 1, x + width - 3, y + 1);
	g.drawLine(x + 1, y + 1, x + 1, y + height - 3);
	g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }

    public Insets getBorderInsets() {
	return new Insets(2, 2, 2, 2);
    }
}
