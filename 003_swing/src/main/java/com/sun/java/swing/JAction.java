/*
 * Implements Action with a name and an enabled flag that starts out false; performing the action
 * only prints the name to standard output.
 */
package com.sun.java.swing;

import java.awt.event.ActionEvent;

public class JAction implements Action {

    String name;
    boolean enabled;

    public JAction() {
    }

    public JAction(String name) {
	this.name = name;
    }

    public void actionPerformed(ActionEvent e) {
	System.out.println("Invoking JAction " + name);
    }
    /**
     * The key is ignored: getText and setText both work on the single name.
     */
    public String getText(String key) {
	return name;
    }
    public void setText(String key, String text) {
	name = text;
    }

    public boolean isEnabled() {
	return enabled;
    }
    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
    }
}
