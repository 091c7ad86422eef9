package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for nodes of a tree being expanded or collapsed.
 */
public interface TreeExpansionListener extends EventListener {

    void treeExpanded(TreeExpansionEvent e);
    void treeCollapsed(TreeExpansionEvent e);
}
