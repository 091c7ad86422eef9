/*
 * Lays out child views left to right in one row. Each child is offered a rectangle that starts
 * where the previous child's preferred width ended, spans the full parent height, and is given a
 * width of Short.MAX_VALUE so it is not squeezed. The child's preferred shape becomes its slot.
 * paint, calculateSize, getViewAtPoint and childAllocation repeat this same walk from the first
 * child on every call, with no cached positions. They therefore agree on where each child sits
 * only while the children keep reporting the same preferred shapes.
 */
package com.sun.java.swing.text;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Hbox view layout
 *
 */
public class JHBoxView extends JCompositeView {

    /**
     * Constructor View object 
     *
     * @param elem Associated Document element
     * @param factory Associated ViewFactory
     */
    public JHBoxView(Element elem, ViewFactory factory) {
	super(elem);
	loadChildren(factory);
    }

    /**
     * Constructor View object 
     *
     * @param elem Associated Document element
     */

    public JHBoxView(Element elem) {
	super(elem);
    }

    /**
     * @see View#paint
     *
     * @param g Draw Object
     * @param allocation Rectangle allocated
     * @param factory ViewFactory associated
     */
    public void paint(Graphics g, Shape allocation, ViewFactory factory) {
	// The parent class paints before the children, so anything it draws ends up underneath them.
	super.paint(g, allocation, factory);

	Rectangle alloc =  allocation.getBounds();
	int n = getViewCount();
	Rectangle childAlloc = new Rectangle(alloc);
	Rectangle clip = g.getClipBounds();
	int width = 0;
	for (int i=0; i<n; i++) {
	    View child = getView(i);
	    // The huge width leaves each child free to pick its own width through getPreferredShape.
	    // Only the height and origin are imposed.
	    childAlloc.width = Short.MAX_VALUE;
	    childAlloc.height = alloc.height;
	    childAlloc.x = alloc.x + width;
	    childAlloc.y = alloc.y;
	    Shape s = child.getPreferredShape(childAlloc, factory);
	    Rectangle r = s.getBounds();
	    // A null clip means nothing is clipped, so every child paints. Children outside the clip
	    // are skipped, but their width is still added below so later children keep their
	    // positions.
	    if (clip == null || r.intersects(clip)) {
		child.paint(g, r, factory);
	    }
	    width += r.width;
	}
    }

    protected Dimension calculateSize(Rectangle alloc, ViewFactory factory) {
	Dimension size = new Dimension(0, 0);
	int n = getViewCount();
	Rectangle childAlloc = new Rectangle(alloc);
	for (int i=0; i<n; i++) {
	    View child = getView(i);
	    childAlloc.width = Short.MAX_VALUE;
	    childAlloc.height = alloc.height;
	    childAlloc.x = alloc.x + size.width;
	    childAlloc.y = alloc.y;
	    Shape s = child.getPreferredShape(childAlloc, factory);
	    Rectangle r = s.getBounds();
	    size.width += r.width;
	    // The row is as wide as all children together and as tall as the tallest one. For example,
	    // children of 30x12 and 50x16 give 80x16.
	    size.height = Math.max(size.height, r.height);
	}
	return size;
    }

    protected boolean isBefore(Point pt, Rectangle alloc) {
        return (pt.x < alloc.x);
    }

    protected boolean isAfter(Point pt, Rectangle alloc) {
        // A point exactly on the right edge is neither before nor after the allocation.
        return (pt.x > (alloc.width + alloc.x));
    }

    protected View getViewAtPoint(Point pt, Rectangle alloc, ViewFactory factory) {
	// The caller's point is clamped into the row vertically, so a point above or below still hits
	// a child by its x alone. With y=10 and height=20, a y of 5 becomes 10 and a y of 40 becomes
	// 29.
	pt.y = Math.max(alloc.y, pt.y);
	pt.y = Math.min(pt.y, (alloc.y + alloc.height) - 1);
	int n = getViewCount();
	Rectangle childAlloc = new Rectangle(alloc);
	int width = 0;
	for (int i=0; i<n; i++) {
	    View child = getView(i);
	    childAlloc.width = Short.MAX_VALUE;
	    childAlloc.height = alloc.height;
	    childAlloc.x = alloc.x + width;
	    childAlloc.y = alloc.y;
	    Shape s = child.getPreferredShape(childAlloc, factory);
	    Rectangle r = s.getBounds();
	    // On a hit, the caller's rectangle is overwritten with the child's bounds. The method
	    // returns null when the x lies past every child.
	    if (r.contains(pt)) {
		alloc.x = r.x;
		alloc.y = r.y;
		alloc.width = r.width;
		alloc.height = r.height;
		return child;
	    }
	    width += r.width;
	}
	return null;
    }

    /**
     * The walk runs through every child up to the requested index, so the cost grows with the
     * index. A negative index skips the loop and returns null.
     */
    protected Rectangle childAllocation(int index, Shape allocation, ViewFactory factory) {
	Rectangle alloc =  allocation.getBounds();
	getViewCount();
	Rectangle childAlloc = new Rectangle(alloc);
	int width = 0;
	Rectangle r = null;
	for (int i=0; i<=index; i++) {
	    View child = getView(i);
	    childAlloc.width = Short.MAX_VALUE;
	    childAlloc.height = alloc.height;
	    childAlloc.x = alloc.x + width;
	    childAlloc.y = alloc.y;
	    Shape s = child.getPreferredShape(childAlloc, factory);
	    r = s.getBounds();
	    width += r.width;
	}
	return r;
    }

}
