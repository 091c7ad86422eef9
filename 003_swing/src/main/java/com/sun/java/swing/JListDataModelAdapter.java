package com.sun.java.swing;

import com.sun.java.swing.event.ListDataEvent;
import com.sun.java.swing.event.ListDataListener;

import java.util.Vector;

/**
 * Base for list data models: keeps the listeners and hands each event to the method
 * its type names.
 */
public abstract class JListDataModelAdapter implements ListDataModel {
    protected Vector listeners = new Vector();

    public void addListDataListener(ListDataListener l) {
	listeners.addElement(l);
    }

    public void removeListDataListener(ListDataListener l) {
	listeners.removeElement(l);
    }

    protected void notifyListDataListeners(ListDataEvent e) {
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ListDataListener l = (ListDataListener)listeners.elementAt(i);
	    switch (e.getType()) {
	    case ListDataEvent.INTERVAL_ADDED:
		l.intervalAdded(e);
		break;
	    case ListDataEvent.INTERVAL_REMOVED:
		l.intervalRemoved(e);
		break;
	    default:
		l.contentsChanged(e);
	    }
	}
    }
}
