package com.sun.java.swing.rose;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.ButtonUI;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.basic.BasicButtonUI;

/**
 * The Rose button: the basic button's mouse handling and layout, inside a Rose bezel on
 * the Rose face colour. One instance serves every button.
 */
public class RoseButtonUI extends BasicButtonUI {

    protected static ButtonUI buttonUI;

    public static ButtonUI createUI(AbstractButton b) {
	if (buttonUI == null) {
	    buttonUI = new RoseButtonUI();
	}
	return buttonUI;
    }

    /** A button without a border of its own gets the Rose bezel. */
    public void installUI(JComponent c) {
	AbstractButton b = (AbstractButton)c;

	super.installUI(c);
	if (b.getBorder() == null) {
	    b.setBorder(new RoseButtonBezelBorder());
	}
	b.setBackground(RoseGraphicsUtils.control);
    }
}
