package com.sun.java.swing;

/**
 * A TreeModel over TreeNodes. With asksAllowsChildren a node is a leaf when it doesn't
 * allow children; otherwise when it has none.
 */
public class JTreeModel implements TreeModel {
    /** Root of the tree. */
    protected TreeNode root;
    /** Decides how isLeaf answers. */
    protected boolean asksAllowsChildren;

    public JTreeModel(TreeNode root, boolean asksAllowsChildren) {
	this.root = root;
	this.asksAllowsChildren = asksAllowsChildren;
    }

    public Object getRoot() {
	return root;
    }

    public Object getChild(Object parent, int index) {
	return ((TreeNode)parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
	return ((TreeNode)parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
	if(asksAllowsChildren)
	    return !((TreeNode)node).getAllowsChildren();
	return ((TreeNode)node).isLeaf();
    }
}
