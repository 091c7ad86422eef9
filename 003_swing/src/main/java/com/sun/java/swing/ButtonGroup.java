package com.sun.java.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * A set of button models of which at most one is selected: selecting one
 * deselects the others.
 */
public class ButtonGroup implements ItemListener {

    protected Vector models = new Vector();

    public void add(ButtonModel m) {
	models.addElement(m);
	m.setGroup(this);
	m.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
	if (e.getStateChange() != ItemEvent.SELECTED)
	    return;
	for (int i = 0; i < models.size(); i++) {
	    ButtonModel m = (ButtonModel)models.elementAt(i);
	    if (m != e.getSource())
		m.setSelected(false);
	}
    }
}
