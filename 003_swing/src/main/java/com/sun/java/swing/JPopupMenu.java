package com.sun.java.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

/**
 * A popup shown in a window of its own over its invoker. While it shows, its JFrame
 * holds the grab: a press anywhere else in the frame hides it (see JFrame).
 */
public class JPopupMenu extends JComponent {
    Window window;
    JFrame frame;

    public JPopupMenu() {
	setLayout(new BorderLayout());
    }

    /**
     * Shows the popup at its preferred size with its top left at (x, y) of the
     * invoker, which must be on screen.
     */
    public void show(Component invoker, int x, int y) {
	Component top = invoker;
	while (!(top instanceof Frame)) {
	    top = top.getParent();
	}
	setVisible(false);
	window = new Window((Frame)top);
	window.setLayout(new BorderLayout());
	window.add("Center", this);
	Point p = invoker.getLocationOnScreen();
	Dimension d = getPreferredSize();
	window.setBounds(p.x + x, p.y + y, d.width, d.height);
	window.setVisible(true);
	if (top instanceof JFrame) {
	    frame = (JFrame)top;
	    frame.requestAddGrab(this);
	}
    }

    /**
     * Hiding the popup closes its window and gives up the grab.
     */
    public void setVisible(boolean b) {
	if (!b && window != null) {
	    if (frame != null) {
		frame.requestRemoveGrab(this);
		frame = null;
	    }
	    window.dispose();
	    window.remove(this);
	    window = null;
	}
    }
}
