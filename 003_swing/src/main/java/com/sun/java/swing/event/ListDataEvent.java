/*
 * Carries its source and one of the three type constants to a ListDataListener; the type is stored
 * and returned as given, unchecked.
 */
package com.sun.java.swing.event;

import java.util.EventObject;

/**
 * Tells a ListDataListener how a list model changed.
 */
public class ListDataEvent extends EventObject {

    public static final int CONTENTS_CHANGED = 0;
    public static final int INTERVAL_ADDED = 1;
    public static final int INTERVAL_REMOVED = 2;

    private int type;

    public ListDataEvent(Object source, int type, int index0, int index1) {
	super(source);
	this.type = type;
    }

    public int getType() { return type; }
}
