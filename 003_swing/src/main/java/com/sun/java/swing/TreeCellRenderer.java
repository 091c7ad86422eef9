package com.sun.java.swing;

import java.awt.Component;

/**
 * Paints the cells of a tree: configured for one value, then its component is painted.
 */
public interface TreeCellRenderer {
    void configureTreeCellRenderer(Object value, boolean selected,
				   boolean expanded, boolean leaf);
    Component getTreeCellRendererComponent();
}
