package com.sun.java.swing;

import java.awt.Rectangle;

/**
 * Rectangle arithmetic done in place, so repaint bookkeeping allocates nothing.
 */
public class SwingUtils {
    /**
     * Sets dest to the smallest rectangle holding both and returns it. Sums are taken
     * in long, so a completely dirty region (Integer.MAX_VALUE wide) does not wrap.
     */
    public static Rectangle computeUnion(int x, int y, int width, int height, Rectangle dest) {
	long x2 = Math.max((long)x + width, (long)dest.x + dest.width);
	long y2 = Math.max((long)y + height, (long)dest.y + dest.height);
	dest.x = Math.min(x, dest.x);
	dest.y = Math.min(y, dest.y);
	dest.width = (int)Math.min(x2 - dest.x, Integer.MAX_VALUE);
	dest.height = (int)Math.min(y2 - dest.y, Integer.MAX_VALUE);
	return dest;
    }

    /**
     * Sets dest to the part it shares with the given rectangle and returns it; no
     * overlap leaves dest empty.
     */
    public static Rectangle computeIntersection(int x, int y, int width, int height, Rectangle dest) {
	long x2 = Math.min((long)x + width, (long)dest.x + dest.width);
	long y2 = Math.min((long)y + height, (long)dest.y + dest.height);
	dest.x = Math.max(x, dest.x);
	dest.y = Math.max(y, dest.y);
	dest.width = (int)Math.max(0, Math.min(x2 - dest.x, Integer.MAX_VALUE));
	dest.height = (int)Math.max(0, Math.min(y2 - dest.y, Integer.MAX_VALUE));
	return dest;
    }
}
