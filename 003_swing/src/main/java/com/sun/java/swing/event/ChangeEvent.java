package com.sun.java.swing.event;

import java.util.EventObject;

/**
 * Tells a ChangeListener that the state of its source has changed. It carries only the source.
 */
public class ChangeEvent extends EventObject {

    public ChangeEvent(Object source) {
	super(source);
    }
}
