package com.sun.java.swing.event;

import com.sun.java.swing.JTreePath;
import java.util.EventObject;

/**
 * Tells a TreeExpansionListener that a path of a tree was expanded or collapsed.
 */
public class TreeExpansionEvent extends EventObject {

    public TreeExpansionEvent(Object source, JTreePath path) {
	super(source);
    }
}
