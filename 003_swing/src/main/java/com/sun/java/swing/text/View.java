package com.sun.java.swing.text;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;

/**
 *  An interface implemented by classes that maintain a visual 
 *  representation for an element in a document's structural model.
 * <p>
 *  An implemented view is responsible for processing certain requests 
 *  such as determining the desired visual layout, painting, 
 *  and getting the model/view translation (model is the text, view is the 
 *  graphics).
 */
public interface View {
    /**
     * Opposite extremes for the values of getBreakPenalty and getResizePenalty.
     */
    public final static int PENALTY_GOOD = -10000;
    public final static int PENALTY_BAD = 10000;

    /**
     * Values for the axis argument of breakView, getBreakPenalty and getResizePenalty.
     */
    public final static int X_AXIS = 0;
    public final static int Y_AXIS = 1;

    public Shape getPreferredShape(Shape availableShape, 
				   ViewFactory creator);

    public void paint(Graphics g, Shape a, ViewFactory creator);

    public Document getDocument();

    public Range getRange();

    public Element getElement();

    public Shape modelToView(Position pos, Shape a, ViewFactory creator)
	throws BadLocation;

    public Position viewToModel(Point p, Shape a, ViewFactory creator);
	
    public void insertUpdate(DocumentEvent e, Shape a, ViewFactory creator);

    public void removeUpdate(DocumentEvent e, Shape a, ViewFactory creator);

    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory creator);

    /**
     * axis is X_AXIS or Y_AXIS; len is measured along that axis.
     */
    public View breakView(int axis, float len, Shape availableShape);

    public int getBreakPenalty(int axis, float len);

    public int getResizePenalty(int axis, float len);
}
