package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A vertical scroll bar on a BoundedRangeModel: the thumb stands for the extent within the
 * range. Dragging the thumb moves the value, a press above or below it pages by the extent.
 */
public class JScrollBar extends JComponent implements ChangeListener {
    /** The thickness across the bar, and the smallest thumb. */
    static final int WIDTH = 16;
    static final int MIN_THUMB = 8;

    protected BoundedRangeModel model;
    /** Where the thumb was grabbed, along the bar; -1 when it is not being dragged. */
    int grab = -1;
    int grabValue;

    public JScrollBar() {
	model = new JBoundedRangeModel();
	model.addChangeListener(this);
	setBackground(new Color(224, 224, 224));
	enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public BoundedRangeModel getModel() {
	return model;
    }

    public void stateChanged(ChangeEvent e) {
	repaint();
    }

    public Dimension getPreferredSize() {
	return new Dimension(WIDTH, 48);
    }

    /**
     * The thumb, in the bar's own coordinates. A range of 0 to 500 with value 100 and
     * extent 200 on a bar 250 long gives a thumb 100 long at 50.
     */
    public Rectangle getThumbBounds() {
	int len = getHeight();
	int range = model.getMaximum() - model.getMinimum();
	int size = len, pos = 0;
	if (range > 0) {
	    size = Math.max(MIN_THUMB, Math.min(len, len * model.getExtent() / range));
	    pos = (len - size) * (model.getValue() - model.getMinimum()) /
		Math.max(1, range - model.getExtent());
	}
	return new Rectangle(0, pos, getWidth(), size);
    }

    public void paint(Graphics g) {
	g.setColor(getBackground());
	g.fillRect(0, 0, getWidth(), getHeight());
	Rectangle t = getThumbBounds();
	g.setColor(Color.lightGray);
	g.fill3DRect(t.x, t.y, t.width, t.height, true);
    }

    protected void processMouseEvent(MouseEvent e) {
	super.processMouseEvent(e);
	Rectangle t = getThumbBounds();
	if (e.getID() == MouseEvent.MOUSE_PRESSED) {
	    if (t.contains(e.getX(), e.getY())) {
		grab = e.getY();
		grabValue = model.getValue();
	    } else {
		int page = Math.max(1, model.getExtent());
		model.setValue(model.getValue() + ((e.getY() < t.y) ? -page : page));
	    }
	} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
	    grab = -1;
	}
    }

    /**
     * Moves the value by as much of the range as the thumb moved of the track.
     */
    protected void processMouseMotionEvent(MouseEvent e) {
	super.processMouseMotionEvent(e);
	if (e.getID() == MouseEvent.MOUSE_DRAGGED && grab >= 0) {
	    int track = getHeight() - getThumbBounds().height;
	    int range = model.getMaximum() - model.getMinimum() - model.getExtent();
	    if (track > 0) {
		model.setValue(grabValue + (e.getY() - grab) * range / track);
	    }
	}
    }
}
