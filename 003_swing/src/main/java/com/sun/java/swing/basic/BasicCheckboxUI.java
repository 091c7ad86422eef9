package com.sun.java.swing.basic;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.CheckboxUI;
import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.Icon;
import com.sun.java.swing.border.JBorderFactory;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The basic check box: a sunken white box, ticked while selected, beside the text.
 * A check box with icons of its own shows those instead of the box.
 */
public class BasicCheckboxUI extends BasicButtonUI implements CheckboxUI {
    static BasicCheckboxUI checkboxUI = new BasicCheckboxUI();

    static final int BOX = 13;

    /** Stands in for the box when the check box has no icon, so it is laid out as one. */
    static final Icon box = new Icon() {
	public void paint(Graphics g, int x, int y) {
	}
	public int getWidth() {
	    return BOX;
	}
	public int getHeight() {
	    return BOX;
	}
    };

    public static ComponentUI createUI(AbstractButton b) {
	return checkboxUI;
    }

    public Insets getDefaultPad(AbstractButton b) {
	return new Insets(2, 2, 2, 2);
    }

    protected Icon getIcon(AbstractButton b) {
	return (b.getIcon() != null) ? super.getIcon(b) : box;
    }

    protected void paintIcon(Graphics g, AbstractButton b, Rectangle r) {
	if (b.getIcon() != null) {
	    super.paintIcon(g, b, r);
	    return;
	}
	boolean pressed = b.getModel().isPressed() && b.getModel().isArmed();
	g.setColor(b.getModel().isDisabled() || pressed ? Color.lightGray : Color.white);
	g.fillRect(r.x, r.y, BOX, BOX);
	JBorderFactory.createBezelBorder(1).paintBorder(g, r.x, r.y, BOX, BOX);
	if (b.isSelected()) {
	    g.setColor(b.getModel().isDisabled() ? BasicGraphicsUtils.controlShadow : BasicGraphicsUtils.controlBlack);
	    for (int i = 0; i < 3; i++) {
		g.drawLine(r.x + 3, r.y + 5 + i, r.x + 5, r.y + 7 + i);
		g.drawLine(r.x + 5, r.y + 7 + i, r.x + 9, r.y + 3 + i);
	    }
	}
    }
}
