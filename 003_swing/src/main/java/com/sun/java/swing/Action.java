package com.sun.java.swing;

import java.awt.event.ActionListener;

/**
 * A named command that can be bound to keys and turned on and off. The key of getText and
 * setText names which text of the action is meant.
 */
public interface Action extends ActionListener {

    public String getText(String key);
    public void setText(String key, String text);
    public boolean isEnabled();
    public void setEnabled(boolean b);
}
