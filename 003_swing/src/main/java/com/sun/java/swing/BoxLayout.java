/*
 * A LayoutManager that stacks a container's children along one axis. Sizes add up the children's
 * lengths along the axis, take the widest across it and add the insets. Layout places each child
 * at its preferred length from the top-left inset, with no shrinking or stretching along the axis,
 * so spare room stays at the end and extra children run past it. The children are read from the
 * container on each call, so adding and removing need no bookkeeping.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the children out one after another at their preferred lengths: left to right
 * for axis 0 (x axis), top to bottom for axis 1 (y axis). Across the axis each child
 * fills the inside, up to its maximum size.
 */
public class BoxLayout implements LayoutManager {
    Container target;
    int axis;

    public BoxLayout(Container target, int axis) {
	this.target = target;
	this.axis = axis;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return layoutSize(parent, false);
    }

    /**
     * With 2 children of preferred size 30x10 and 20x15 on axis 0, along is 50 and across is 15.
     */
    Dimension layoutSize(Container parent, boolean preferred) {
	int along = 0, across = 0;
	Component[] children = parent.getComponents();
	for (int i = 0; i < children.length; i++) {
	    Dimension d = preferred ? children[i].getPreferredSize() : children[i].getMinimumSize();
	    along += (axis == 0) ? d.width : d.height;
	    across = Math.max(across, (axis == 0) ? d.height : d.width);
	}
	Insets in = parent.getInsets();
	if (axis == 0) {
	    return new Dimension(along + in.left + in.right, across + in.top + in.bottom);
	}
	// On axis 1, the sum along the axis becomes the height and the largest width becomes the
	// width.
	return new Dimension(across + in.left + in.right, along + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	Dimension size = parent.getSize();
	int width = size.width - in.left - in.right;
	int height = size.height - in.top - in.bottom;
	int x = in.left, y = in.top;
	Component[] children = parent.getComponents();
	for (int i = 0; i < children.length; i++) {
	    Dimension pref = children[i].getPreferredSize();
	    Dimension max = children[i].getMaximumSize();
	    if (axis == 0) {
		// Across the axis the child gets the smaller of the inside height and its maximum height,
		// not its preferred height.
		children[i].setBounds(x, y, pref.width, Math.min(height, max.height));
		x += pref.width;
	    } else {
		children[i].setBounds(x, y, Math.min(width, max.width), pref.height);
		y += pref.height;
	    }
	}
    }
}
