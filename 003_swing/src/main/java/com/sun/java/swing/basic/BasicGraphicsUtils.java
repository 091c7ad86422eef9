package com.sun.java.swing.basic;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Colours and drawing helpers of the basic look.
 */
public class BasicGraphicsUtils {
    public static final Color controlBlack = Color.black;
    public static final Color controlShadow = Color.gray;
    public static final Color controlHighlight = Color.white;
    public static final Color toolTip = new Color(255, 255, 225);

    /**
     * Draws the outline of the rectangle with every other pixel set.
     */
    public static void drawDashedRect(Graphics g, int x, int y, int width, int height) {
	for (int vx = x; vx < x + width; vx += 2) {
	    g.drawLine(vx, y, vx, y);
	    g.drawLine(vx, y + height - 1, vx, y + height - 1);
	}
	for (int vy = y; vy < y + height; vy += 2) {
	    g.drawLine(x, vy, x, vy);
	    g.drawLine(x + width - 1, vy, x + width - 1, vy);
	}
    }

    /**
     * Draws the text at the baseline (x, y) and underlines the first character that
     * matches the accelerator in either case; a 0 accelerator underlines nothing.
     */
    public static void drawString(Graphics g, String text, char accelerator, int x, int y) {
	g.drawString(text, x, y);
	if (accelerator == 0) return;
	int index = text.indexOf(Character.toUpperCase(accelerator));
	int lower = text.indexOf(Character.toLowerCase(accelerator));
	if (index < 0 || (lower >= 0 && lower < index)) index = lower;
	if (index >= 0) {
	    FontMetrics fm = g.getFontMetrics();
	    int ux = x + fm.stringWidth(text.substring(0, index));
	    g.fillRect(ux, y + 1, fm.charWidth(text.charAt(index)), 1);
	}
    }
}
