package com.sun.java.swing.text;

/**
 * A set of node data for a rope.
 */
class NodeData {
    Object data_;
    int offs_;
    int len_;
    boolean leaf_;

    /**
     * Copies this data
     */
    NodeData copy() {
	// A shallow copy: data_ is shared with the original, not duplicated.
	NodeData copy = new NodeData();
	copy.data_ = data_;
	copy.offs_ = offs_;
	copy.len_ = len_;
	copy.leaf_ = leaf_;
	return copy;
    }
    
}
