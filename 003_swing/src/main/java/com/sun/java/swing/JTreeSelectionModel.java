package com.sun.java.swing;

import com.sun.java.swing.event.TreeSelectionEvent;
import com.sun.java.swing.event.TreeSelectionListener;

import java.util.Vector;

/**
 * Keeps the selected paths in the order they were selected. Each change that alters the
 * selection sends the listeners a TreeSelectionEvent carrying the new selection.
 */
public class JTreeSelectionModel implements TreeSelectionModel {
    /** The selected paths, no path twice. */
    protected Vector selection = new Vector();
    /** Listeners, in the order they were added. */
    protected Vector listeners = new Vector();

    public JTreePath getSelectionPath() {
	if(selection.size() > 0)
	    return (JTreePath)selection.elementAt(0);
	return null;
    }

    /** Returns null when nothing is selected. */
    public JTreePath[] getSelectionPaths() {
	if(selection.size() == 0)
	    return null;
	JTreePath[] paths = new JTreePath[selection.size()];

	selection.copyInto(paths);
	return paths;
    }

    public boolean isPathSelected(JTreePath path) {
	return (path != null && selection.contains(path));
    }

    public boolean isSelectionEmpty() {
	return (selection.size() == 0);
    }

    /** Replaces the selection; null or an empty array clears it. */
    public void setSelectionPaths(JTreePath[] paths) {
	Vector old = selection;

	selection = new Vector();
	addPaths(paths);
	if(!selection.equals(old))
	    fireValueChanged();
    }

    public void addSelectionPaths(JTreePath[] paths) {
	if(addPaths(paths))
	    fireValueChanged();
    }

    public void removeSelectionPaths(JTreePath[] paths) {
	boolean changed = false;

	if(paths != null) {
	    for(int counter = 0; counter < paths.length; counter++)
		if(paths[counter] != null &&
		   selection.removeElement(paths[counter]))
		    changed = true;
	}
	if(changed)
	    fireValueChanged();
    }

    public void clearSelection() {
	if(selection.size() > 0) {
	    selection.removeAllElements();
	    fireValueChanged();
	}
    }

    public void addTreeSelectionListener(TreeSelectionListener x) {
	if(x != null && !listeners.contains(x))
	    listeners.addElement(x);
    }

    public void removeTreeSelectionListener(TreeSelectionListener x) {
	listeners.removeElement(x);
    }

    /** Adds the paths not yet selected, returning true if any was. */
    protected boolean addPaths(JTreePath[] paths) {
	boolean changed = false;

	if(paths != null) {
	    for(int counter = 0; counter < paths.length; counter++) {
		if(paths[counter] != null &&
		   !selection.contains(paths[counter])) {
		    selection.addElement(paths[counter]);
		    changed = true;
		}
	    }
	}
	return changed;
    }

    /** Tells each listener, with this model as the source. */
    protected void fireValueChanged() {
	TreeSelectionEvent e = new TreeSelectionEvent(this, getSelectionPaths());
	Vector             l = (Vector)listeners.clone();

	for(int counter = 0; counter < l.size(); counter++)
	    ((TreeSelectionListener)l.elementAt(counter)).valueChanged(e);
    }
}
