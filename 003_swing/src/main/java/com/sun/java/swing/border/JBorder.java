package com.sun.java.swing.border;

import java.awt.Insets;
import java.awt.Rectangle;

/**
 * Base of the standard borders.
 */
public abstract class JBorder implements Border {

    /**
     * Returns the part of the rectangle inside border <code>b</code>; a null border
     * takes no room.
     */
    public static Rectangle getInteriorRectangle(Border b, int x, int y, int width, int height) {
	Insets i = (b != null) ? b.getBorderInsets() : new Insets(0, 0, 0, 0);
	return new Rectangle(x + i.left, y + i.top,
			     width - i.left - i.right, height - i.top - i.bottom);
    }
}
