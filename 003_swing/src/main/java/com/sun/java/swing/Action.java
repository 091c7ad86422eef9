package com.sun.java.swing;

import java.awt.event.ActionListener;

/**
 * A named command that can be bound to keys and that may be disabled. The key of getText
 * names which text of the action is meant.
 */
public interface Action extends ActionListener {

    public String getText(String key);
    public boolean isEnabled();
}
