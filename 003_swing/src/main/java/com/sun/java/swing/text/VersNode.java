package com.sun.java.swing.text;

/*
  A node in the tree 
*/
class VersNode {
    
    /** the parent node */
    VersNode parent_;
    /** the length of this node */
    int lenCache_;
    /** the id in the nodes set for this node */
    int id_;

    /**
     * Cached length; VersSequence updates it with every change below this node.
     */
    int length() {
	return lenCache_;
    }
    
    VersNode getParent() { 
	return parent_; 
    }

    int getVersion() { 
	return id_; 
    }
    
}
