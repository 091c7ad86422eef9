package com.sun.java.swing.event;

import com.sun.java.swing.JTreePath;
import java.util.EventObject;

/**
 * Tells a TreeSelectionListener the paths that the selection of a tree now holds.
 */
public class TreeSelectionEvent extends EventObject {

    protected JTreePath[] paths;

    public TreeSelectionEvent(Object source, JTreePath[] paths) {
	super(source);
	this.paths = paths;
    }

    public JTreePath[] getPaths() { return paths; }
}
