package com.sun.java.swing.text;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A View implementation that expects to line up its children
 * in a column (vertical boxes).
 */
public class JVBoxView extends JCompositeView 
{
    
    /**
     * Constructs a View for the given element.
     *
     * @param elem the element this view is responsible for
     * @param f the factory to use for creating new views of elements
     */
    public JVBoxView(Element elem, ViewFactory f) {
	// Children are built from f here. The one-argument constructor leaves the view with no
	// children loaded.
	super(elem);
	loadChildren(f);
    }

    /**
     * Constructs a View for the given element.
     *
     * @param elem the element this view is responsible for
     */
    public JVBoxView(Element elem) {
	super(elem);
    }
    
    /**
     * Renders using the given rendering surface and area on that surface.
     *
     * @param g the rendering surface to use
     * @param allocation the allocated region to render into
     */
    public void paint(Graphics g, Shape allocation, ViewFactory f) {
	super.paint(g, allocation, f);
	Rectangle a = allocation.getBounds();
	int n = getViewCount();
	Rectangle alloc = new Rectangle(a);
	Rectangle clip = g.getClipBounds();
	// Children stack top to bottom. Each is offered the full width and a height of 32767, takes
	// its preferred height, and is painted at full width. Children outside the clip are skipped
	// but still advance the offset. For example, heights 12 and 18 put the third child at a.y +
	// 30.
	for (int i = 0, offset = 0; i < n; i++) {
	    View v = getView(i);
	    alloc.height = Short.MAX_VALUE;
	    alloc.width = a.width;
	    alloc.x = a.x;
	    alloc.y = a.y + offset;
	    Shape child = v.getPreferredShape(alloc, f);
	    Rectangle r = child.getBounds();
	    r.width = a.width;
	    if (clip == null || r.intersects(clip)) {
		v.paint(g, r, f);
	    }
	    offset += r.height;
	}
    }

    // --- Box functionality ----------------------------------------

    /**
     * Calculate the size needed to contain the given views.
     */
    protected Dimension calculateSize(Rectangle a, ViewFactory f) {
	// Total height is the sum of the children's heights and width is the widest child. With no
	// children the size is 0x0.
	Dimension size = new Dimension(0,0);
	int n = getViewCount();
	Rectangle alloc = new Rectangle(a);
	for (int i = 0; i < n; i++) {
	    View v = getView(i);
	    alloc.height = Short.MAX_VALUE;
	    alloc.width = a.width;
	    alloc.x = a.x;
	    alloc.y = a.y + size.height;
	    Shape child = v.getPreferredShape(alloc, f);
	    Rectangle r = child.getBounds();
	    size.height += r.height;
	    size.width = Math.max(size.width, r.width);
	}
	return size;
    }

    /** 
     * Determines if a point falls before an allocated region.
     */
    protected boolean isBefore(Point p, Rectangle a) {
	return (p.y < a.y);
    }

    /**
     * Determines if a point falls after an allocated region.
     */
    protected boolean isAfter(Point p, Rectangle a) {
	// A point exactly on the bottom edge counts as neither before nor after.
	return (p.y > a.y + a.height);
    }

    /**
     * Fetches the child view that falls within the given 
     * point.  This is implemented to walk the list and
     * test the point against each child's allocation.
     */
    protected View getViewAtPoint(Point p, Rectangle alloc, ViewFactory f) {
	// Changes the caller's point: x is clamped into the box, so points to either side still hit a
	// child by their y. On a hit, alloc is overwritten with that child's area. Returns null when
	// no child contains the point.
	p.x = Math.max(alloc.x, p.x);
	p.x = Math.min(p.x, alloc.x + alloc.width - 1);
	int n = getViewCount();
	Rectangle a = new Rectangle(alloc);
	for (int i = 0, offset = 0; i < n; i++) {
	    View v = getView(i);
	    a.height = Short.MAX_VALUE;
	    a.width = alloc.width;
	    a.x = alloc.x;
	    a.y = alloc.y + offset;
	    Shape po = v.getPreferredShape(a, f);
	    Rectangle r = po.getBounds();
	    r.width = Math.max(r.width, alloc.width);
	    if (r.contains(p)) {
		alloc.x = r.x;
		alloc.y = r.y;
		alloc.width = r.width;
		alloc.height = r.height;
		return v;
	    }
	    offset += r.height;
	}
	return null;
    }

    /**
     * Fetch the allocation for the given child view.  
     * The allocation is calculated on each call by walking
     * the children up to the given index.
     */
    protected Rectangle childAllocation(int index, Shape a, ViewFactory f) {
	// Re-measures every child up to index on each call, so the cost grows with the index. A
	// negative index returns null.
	Rectangle alloc = a.getBounds();
	getViewCount();
	Rectangle a1 = new Rectangle(alloc);
	int offset = 0;
	Rectangle r = null;
	for (int i = 0; i <= index; i++) {
	    View v = getView(i);
	    a1.height = Short.MAX_VALUE;
	    a1.width = alloc.width;
	    a1.x = alloc.x;
	    a1.y = alloc.y + offset;
	    Shape child = v.getPreferredShape(a1, f);
	    r = child.getBounds();
	    offset += r.height;
	}
	return r;
    }

}
