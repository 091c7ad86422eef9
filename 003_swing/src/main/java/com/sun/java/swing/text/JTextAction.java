package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.JAction;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An action on a text component. One action object serves every text component: it
 * works on the one that last had the focus or the keyboard, so keymaps can be shared.
 */
public abstract class JTextAction extends JAction {

    /**
     * Creates an enabled action of the given name, the name that keymaps bind.
     */
    public JTextAction(String name) {
	super(name);
	setEnabled(true);
    }

    /**
     * Returns the text component that the action works on.
     */
    protected final JTextComponent getFocusedComponent() {
	return focused;
    }

    /**
     * Set by the text controller when its component gains the focus or takes a key.
     */
    static void setFocusedComponent(JTextComponent c) {
	focused = c;
    }

    private static JTextComponent focused;

    /**
     * Returns the actions of both lists, an action of the second list replacing
     * one of the same name in the first.
     */
    public static final Action[] augmentList(Action[] list1, Action[] list2) {
	Hashtable h = new Hashtable();
	for (int i = 0; i < list1.length; i++) {
	    h.put(list1[i].getText(NAME), list1[i]);
	}
	for (int i = 0; i < list2.length; i++) {
	    h.put(list2[i].getText(NAME), list2[i]);
	}
	Action[] actions = new Action[h.size()];
	Enumeration e = h.elements();
	for (int i = 0; e.hasMoreElements(); i++) {
	    actions[i] = (Action) e.nextElement();
	}
	return actions;
    }

    /**
     * The key under which an action gives its name.
     */
    static final String NAME = "name";
}
