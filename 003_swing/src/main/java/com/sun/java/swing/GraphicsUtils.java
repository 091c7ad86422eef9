package com.sun.java.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Layout and painting helpers shared by the UIs of every look.
 */
public class GraphicsUtils implements SwingConstants {

    /**
     * Places an icon and a text within <code>viewR</code>, filling in
     * <code>iconR</code> and <code>textR</code>, and returns the text, shortened
     * with "..." when it does not fit. The text positions say where the text sits
     * against the icon (TOP or BOTTOM with a CENTER horizontal position puts it above
     * or below); the alignments place both together within the view.
     */
    public static String layoutCompoundLabel(FontMetrics fm, String text, Icon icon,
					     int verticalAlignment, int horizontalAlignment,
					     int verticalTextPosition, int horizontalTextPosition,
					     Rectangle viewR, Rectangle iconR, Rectangle textR,
					     int textIconGap) {
	iconR.x = iconR.y = 0;
	iconR.width = (icon != null) ? icon.getWidth() : 0;
	iconR.height = (icon != null) ? icon.getHeight() : 0;
	boolean noText = (text == null) || text.equals("");
	int gap = (icon == null || noText) ? 0 : textIconGap;

	if (noText) {
	    text = "";
	    textR.width = textR.height = 0;
	} else {
	    int room = (horizontalTextPosition == CENTER) ? viewR.width : viewR.width - (iconR.width + gap);
	    if (fm.stringWidth(text) > room) {
		text = clip(fm, text, room);
	    }
	    textR.width = fm.stringWidth(text);
	    textR.height = fm.getHeight();
	}

	if (horizontalTextPosition != CENTER) {
	    textR.y = (verticalTextPosition == TOP) ? 0
		: (verticalTextPosition == BOTTOM) ? iconR.height - textR.height
		: iconR.height / 2 - textR.height / 2;
	} else {
	    textR.y = (verticalTextPosition == TOP) ? -(textR.height + gap)
		: (verticalTextPosition == BOTTOM) ? iconR.height + gap
		: iconR.height / 2 - textR.height / 2;
	}
	textR.x = (horizontalTextPosition == LEFT) ? -(textR.width + gap)
	    : (horizontalTextPosition == CENTER) ? iconR.width / 2 - textR.width / 2
	    : iconR.width + gap;

	// Move the icon and text together into place within the view.
	int x0 = Math.min(iconR.x, textR.x);
	int y0 = Math.min(iconR.y, textR.y);
	int w = Math.max(iconR.x + iconR.width, textR.x + textR.width) - x0;
	int h = Math.max(iconR.y + iconR.height, textR.y + textR.height) - y0;
	int dx = (horizontalAlignment == LEFT) ? viewR.x - x0
	    : (horizontalAlignment == RIGHT) ? viewR.x + viewR.width - (x0 + w)
	    : viewR.x + viewR.width / 2 - (x0 + w / 2);
	int dy = (verticalAlignment == TOP) ? viewR.y - y0
	    : (verticalAlignment == BOTTOM) ? viewR.y + viewR.height - (y0 + h)
	    : viewR.y + viewR.height / 2 - (y0 + h / 2);
	iconR.translate(dx, dy);
	textR.translate(dx, dy);
	return text;
    }

    /** The longest start of text that fits in width with "..." after it. */
    static String clip(FontMetrics fm, String text, int width) {
	String dots = "...";
	int n = text.length();
	while (n > 0 && fm.stringWidth(text.substring(0, n) + dots) > width) {
	    n--;
	}
	return text.substring(0, n) + dots;
    }

    /**
     * Paints component <code>c</code>, which need not be in any container, as if it
     * lay at (x, y) with the given size within <code>p</code>. The component keeps its
     * location, only its size changes; it takes p's font when it has none.
     */
    public static void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h) {
	if (c.getFont() == null) {
	    c.setFont(p.getFont());
	}
	c.setSize(w, h);
	if (c instanceof Container) {
	    ((Container)c).doLayout();
	}
	Graphics cg = g.create(x, y, w, h);
	c.paint(cg);
	cg.dispose();
    }
}
