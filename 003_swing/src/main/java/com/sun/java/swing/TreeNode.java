package com.sun.java.swing;

/**
 * A node of the data that a JTreeModel shows: its parent and children.
 */
public interface TreeNode {
    TreeNode getChildAt(int childIndex);
    int getChildCount();
    TreeNode getParent();
    int getIndex(TreeNode node);
    boolean getAllowsChildren();
    boolean isLeaf();
}
