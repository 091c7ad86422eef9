package com.sun.java.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/**
 * Shows a part of a larger view: the view sits at minus the view position, and only
 * what falls inside the viewport is painted. Without a layout of its own the view keeps
 * its preferred size, or the viewport's where that is larger.
 */
public class JViewport extends JComponent {

    public JViewport() {
	setLayout(null);
    }

    /**
     * Replaces the view, which starts at position 0,0.
     */
    public void setView(Component view) {
	removeAll();
	if (view != null) {
	    add(view);
	    view.setLocation(0, 0);
	}
	invalidate();
	repaint();
    }

    public Component getView() {
	return (getComponentCount() > 0) ? getComponent(0) : null;
    }

    public void setViewSize(Dimension d) {
	Component view = getView();
	if (view != null && !d.equals(view.getSize())) {
	    view.setSize(d);
	    repaint();
	}
    }

    public Dimension getViewSize() {
	Component view = getView();
	return (view != null) ? view.getSize() : new Dimension(0, 0);
    }

    /**
     * The point of the view shown at the viewport's top left corner.
     */
    public Point getViewPosition() {
	Component view = getView();
	if (view == null) {
	    return new Point(0, 0);
	}
	Point p = view.getLocation();
	return new Point(-p.x, -p.y);
    }

    public void setViewPosition(Point p) {
	Component view = getView();
	if (view != null && !p.equals(getViewPosition())) {
	    view.setLocation(-p.x, -p.y);
	    repaint();
	}
    }

    /**
     * The size of the part of the view that can be seen.
     */
    public Dimension getExtentSize() {
	return getSize();
    }

    public void doLayout() {
	Component view = getView();
	if (view != null) {
	    Dimension pref = view.getPreferredSize();
	    Dimension size = getSize();
	    setViewSize(new Dimension(Math.max(pref.width, size.width),
				      Math.max(pref.height, size.height)));
	}
    }

    public Dimension getPreferredSize() {
	Component view = getView();
	return (view != null) ? view.getPreferredSize() : super.getPreferredSize();
    }
}
