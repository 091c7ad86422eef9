package com.sun.java.swing.event;

import com.sun.java.swing.JTreePath;
import java.util.EventObject;

/**
 * Tells a TreeExpansionListener which path of a tree was expanded or collapsed.
 */
public class TreeExpansionEvent extends EventObject {

    protected JTreePath path;

    public TreeExpansionEvent(Object source, JTreePath path) {
	super(source);
	this.path = path;
    }

    public JTreePath getPath() { return path; }
}
