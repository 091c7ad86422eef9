package com.sun.java.swing.event;

import java.util.EventObject;

/**
 * Tells a ListDataListener which interval of a list model changed and how.
 * An index of -1 means the whole list.
 */
public class ListDataEvent extends EventObject {

    public static final int CONTENTS_CHANGED = 0;
    public static final int INTERVAL_ADDED = 1;
    public static final int INTERVAL_REMOVED = 2;

    private int type;
    private int index0;
    private int index1;

    public ListDataEvent(Object source, int type, int index0, int index1) {
	super(source);
	this.type = type;
	this.index0 = index0;
	this.index1 = index1;
    }

    public int getType() { return type; }
    public int getIndex0() { return index0; }
    public int getIndex1() { return index1; }
}
