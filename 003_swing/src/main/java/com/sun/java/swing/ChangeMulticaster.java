package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/*
 * Multicaster for ChangeListeners: chains listeners in pairs and
 * delivers each ChangeEvent synchronously to every listener in the chain.
 */

public class ChangeMulticaster 
	extends AWTEventMulticaster
	implements ChangeListener  {

	/**
	* Creates an event multicaster instance which chains listener-a
	* with listener-b.  Input parameters <code>a</code> and <code>b</code>
	* should not be null, though implementations may vary in robustness.
	* Event multicaster instances are immutable, and are implemented
	* using this chaining scheme.
	*/
	protected ChangeMulticaster(EventListener a, EventListener b) {
		super(a, b);
	}

	/**
	 * Calls a, then b. Since add puts the new listener in b, listeners run in the order they were
	 * added.
	 */
	public void stateChanged(ChangeEvent e) {
		((ChangeListener)a).stateChanged(e);
		((ChangeListener)b).stateChanged(e);
	}


	/**
	* Adds listener-a with listener-b and returns the resulting
	* multicast listener.
	* @param a listener-a
	* @param b listener-b
	*/
	public static ChangeListener add(ChangeListener a, ChangeListener b) {
		return (ChangeListener)addInternal(a, b);
	}


	/**
	* Removes the old listener from listener-l and returns the resulting
	* multicast listener.
	* @param l listener-l
	* @param oldl the listener being removed
	*/
	public static ChangeListener remove(ChangeListener l, ChangeListener oldl) {
		return (ChangeListener)removeInternal(l, oldl);
	}

	/**
	* Returns the resulting multicast listener from removing the old
	* listener from this multicaster.
	* @param oldl the listener being removed
	*/
	protected  EventListener remove(ChangeListener oldl) {
		// Removing a direct child collapses this node to its sibling. Only one occurrence is
		// removed per call.
		if (oldl == a)  return  b;
		if (oldl == b)  return  a;
		EventListener a2 = removeInternal((ChangeListener)a, oldl);
		EventListener b2 = removeInternal((ChangeListener)b, oldl);
		// Returns this when nothing was found, so an unchanged chain keeps its identity.
		if (a2 == a && b2 == b)
			return  this;  // it's not here
		else
			return  addInternal((ChangeListener)a2, (ChangeListener)b2);
	}


	protected static EventListener addInternal(ChangeListener a, ChangeListener b) {
		// Null on either side returns the other side. An empty list stays null, and a single
		// listener is not wrapped.
		if (a == null)  return  b;
		if (b == null)  return  a;
		return new ChangeMulticaster(a, b);
	}


	protected static EventListener removeInternal(ChangeListener l, ChangeListener oldl) {
		// A null list, or a list that is the listener itself, becomes null, the empty list.
		if (l == oldl || l == null) {
			return  null;
		} else if (l instanceof ChangeMulticaster) {
			return ((ChangeMulticaster)l).remove(oldl);
		} else {
			return  l;		// it's not here
		}
	}


}
