/*
 * Sizing and placement both read the parent's children afresh on each call, so the add and remove
 * hooks need to keep no record. Preferred and minimum sizes share one pass that differs only in
 * which child size it reads.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays every child over the whole inside of the container, so all children share one
 * coordinate space. The container wants the largest child's size plus its insets.
 */
public class OverlayLayout implements LayoutManager {
    Container target;

    public OverlayLayout(Container target) {
	this.target = target;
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
     * Takes the maximum on each axis separately, so width and height can come from different
     * children: a 50x10 child and a 20x30 child give 50x30 before insets.
     */
    Dimension layoutSize(Container parent, boolean preferred) {
	Dimension size = new Dimension(0, 0);
	Component[] children = parent.getComponents();
	for (int i = 0; i < children.length; i++) {
	    Dimension d = preferred ? children[i].getPreferredSize() : children[i].getMinimumSize();
	    size.width = Math.max(size.width, d.width);
	    size.height = Math.max(size.height, d.height);
	}
	Insets in = parent.getInsets();
	size.width += in.left + in.right;
	size.height += in.top + in.bottom;
	return size;
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	Dimension size = parent.getSize();
	Component[] children = parent.getComponents();
	for (int i = 0; i < children.length; i++) {
	    // In a 100x40 parent with insets of 2 on every side, each child gets the bounds (2, 2, 96,
	    // 36).
	    children[i].setBounds(in.left, in.top, size.width - in.left - in.right,
				  size.height - in.top - in.bottom);
	}
    }
}
