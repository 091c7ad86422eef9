package com.sun.java.swing.text;

import com.sun.java.swing.Icon;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Icon View
 *
 */
public class JIconView extends JView {

    /**
     * Constructor for View object builder
     *
     * @param elem Associated Document element
     * @param icon Icon to present
     * @param factory ViewFactory associated
     */
    public JIconView(Element elem, Icon icon, ViewFactory factory) {
	super(elem);
	this.icon = icon;
    }

    /**
     * @see View#paint
     *
     * @param g Draw Object
     * @param allocation Rectangle allocated
     * @param factory ViewFactory associated
     */
     public void paint(Graphics g, Shape allocation, ViewFactory factory) {
	 Rectangle alloc = allocation.getBounds();
	 icon.paint(g, alloc.x, alloc.y);
     }

    /**
     * Keeps the candidate's origin and takes its size from the icon.
     */
    public Shape getPreferredShape(Shape candidate, ViewFactory factory) {
	Rectangle alloc = candidate.getBounds();
	alloc.width  = icon.getWidth();
	alloc.height = icon.getHeight();
	return alloc;
    }
      
    public Shape modelToView(Position pos, Shape allocation, ViewFactory factory) throws BadLocation {
	// A zero-width rectangle at the left edge of the allocation marks the caret beside the icon.
	// Positions outside the range give null.
	if (getRange().containsPosition(pos)) {
	    Rectangle r = new Rectangle(allocation.getBounds());
	    r.width = 0;
	    return r;
	}
	return null;
    }

    public Position viewToModel(Point pt, Shape allocation, ViewFactory factory) {
	allocation.getBounds();
       	// Every point maps to the start of the range, whatever its location.
       	return getRange().first();
    }
      
    public void insertUpdate(DocumentEvent evnt, Shape allocation, ViewFactory factory) {}

    public void removeUpdate(DocumentEvent evnt, Shape allocation, ViewFactory factory) {}

    public void changedUpdate(DocumentEvent e, Shape allocation, ViewFactory factory) {}
      
    private Icon icon;
}
