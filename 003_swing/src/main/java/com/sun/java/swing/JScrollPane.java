package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.BorderLayout;
import java.awt.Point;

/**
 * A viewport with a vertical scroll bar beside it. The bar's model holds the view
 * position: moving the bar moves the view. Whoever sizes the view sets the model's
 * maximum and extent.
 */
public class JScrollPane extends JComponent implements ChangeListener {
    protected JViewport viewport;
    protected JScrollBar verticalScrollBar;

    public JScrollPane() {
	super(new BorderLayout());
	verticalScrollBar = new JScrollBar();
	verticalScrollBar.getModel().addChangeListener(this);
	add(verticalScrollBar, BorderLayout.EAST);
	setViewport(new JViewport());
    }

    public JViewport getViewport() {
	return viewport;
    }

    public void setViewport(JViewport newViewport) {
	if (viewport != null) {
	    remove(viewport);
	}
	viewport = newViewport;
	add(viewport, BorderLayout.CENTER);
	invalidate();
    }

    public JScrollBar getVerticalScrollBar() {
	return verticalScrollBar;
    }

    public void stateChanged(ChangeEvent e) {
	Point p = viewport.getViewPosition();
	p.y = verticalScrollBar.getModel().getValue();
	viewport.setViewPosition(p);
    }
}
