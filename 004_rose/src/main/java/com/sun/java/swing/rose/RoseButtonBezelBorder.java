package com.sun.java.swing.rose;

import com.sun.java.swing.border.Border;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * The raised edge of a Rose button; pressed, the light and dark edges change places.
 */
public class RoseButtonBezelBorder implements Border {

    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	drawButtonBezel(g, x, y, width, height, false);
    }

    public Insets getBorderInsets() {
	return new Insets(2, 2, 2, 2);
    }

    /** Two lines a side: light on the top and left, dark on the bottom and right. */
    public static void drawButtonBezel(Graphics g, int x, int y, int width,
				       int height, boolean pressed) {
	int right = x + width - 1;
	int bottom = y + height - 1;

	g.setColor(pressed ? RoseGraphicsUtils.controlShadow : RoseGraphicsUtils.controlLight);
	g.drawLine(x, y, right - 1, y);
	g.drawLine(x, y, x, bottom - 1);
	g.setColor(pressed ? RoseGraphicsUtils.controlLightShadow : RoseGraphicsUtils.control);
	g.drawLine(x + 1, y + 1, right - 2, y + 1);
	g.drawLine(x + 1, y + 1, x + 1, bottom - 2);
	g.setColor(pressed ? RoseGraphicsUtils.controlLight : RoseGraphicsUtils.controlShadow);
	g.drawLine(x, bottom, right, bottom);
	g.drawLine(right, y, right, bottom);
	g.setColor(pressed ? RoseGraphicsUtils.control : RoseGraphicsUtils.controlLightShadow);
	g.drawLine(x + 1, bottom - 1, right - 1, bottom - 1);
	g.drawLine(right - 1, y + 1, right - 1, bottom - 1);
    }
}
