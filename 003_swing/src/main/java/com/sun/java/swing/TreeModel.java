package com.sun.java.swing;

/**
 * The data a JTree shows. Each value is an Object; the root is found by getRoot and the
 * rest by asking a parent for its children.
 */
public interface TreeModel {
    Object getRoot();
    Object getChild(Object parent, int index);
    int getChildCount(Object parent);
    boolean isLeaf(Object node);
}
