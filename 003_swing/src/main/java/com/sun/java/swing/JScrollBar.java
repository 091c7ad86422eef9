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
 * A scroll bar on a BoundedRangeModel: the thumb stands for the extent within the range.
 * Dragging the thumb moves the value, a press beside it pages by the extent.
 */
public class JScrollBar extends JComponent implements ChangeListener {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The thickness across the bar, and the smallest thumb. */
    static final int WIDTH = 16;
    static final int MIN_THUMB = 8;

    protected int orientation;
    protected BoundedRangeModel model;
    /** Where the thumb was grabbed, along the bar; -1 when it is not being dragged. */
    int grab = -1;
    int grabValue;

    public JScrollBar(int orientation) {
	this.orientation = orientation;
	setModel(new JBoundedRangeModel());
	setBackground(new Color(224, 224, 224));
	enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public int getOrientation() {
	return orientation;
    }

    public BoundedRangeModel getModel() {
	return model;
    }

    public void setModel(BoundedRangeModel newModel) {
	if (model != null) {
	    model.removeChangeListener(this);
	}
	model = newModel;
	model.addChangeListener(this);
	repaint();
    }

    public void stateChanged(ChangeEvent e) {
	repaint();
    }

    public Dimension getPreferredSize() {
	return (orientation == VERTICAL) ? new Dimension(WIDTH, 48) : new Dimension(48, WIDTH);
    }

    int length() {
	return (orientation == VERTICAL) ? getHeight() : getWidth();
    }

    /**
     * The thumb, in the bar's own coordinates. A range of 0 to 500 with value 100 and
     * extent 200 on a bar 250 long gives a thumb 100 long at 50.
     */
    public Rectangle getThumbBounds() {
	int len = length();
	int range = model.getMaximum() - model.getMinimum();
	int size = len, pos = 0;
	if (range > 0) {
	    size = Math.max(MIN_THUMB, Math.min(len, len * model.getExtent() / range));
	    pos = (len - size) * (model.getValue() - model.getMinimum()) /
		Math.max(1, range - model.getExtent());
	}
	return (orientation == VERTICAL) ? new Rectangle(0, pos, getWidth(), size)
	                                 : new Rectangle(pos, 0, size, getHeight());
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
	int at = (orientation == VERTICAL) ? e.getY() : e.getX();
	Rectangle t = getThumbBounds();
	int tpos = (orientation == VERTICAL) ? t.y : t.x;
	if (e.getID() == MouseEvent.MOUSE_PRESSED) {
	    if (t.contains(e.getX(), e.getY())) {
		grab = at;
		grabValue = model.getValue();
	    } else {
		int page = Math.max(1, model.getExtent());
		model.setValue(model.getValue() + ((at < tpos) ? -page : page));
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
	    int at = (orientation == VERTICAL) ? e.getY() : e.getX();
	    Rectangle t = getThumbBounds();
	    int track = length() - ((orientation == VERTICAL) ? t.height : t.width);
	    int range = model.getMaximum() - model.getMinimum() - model.getExtent();
	    if (track > 0) {
		model.setValue(grabValue + (at - grab) * range / track);
	    }
	}
    }
}
