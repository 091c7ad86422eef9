package com.sun.java.swing.event;

import java.util.EventListener;

/**
 * Listens for a change in the state of a model or a component.
 */
public interface ChangeListener extends EventListener {

    void stateChanged(ChangeEvent e);
}
