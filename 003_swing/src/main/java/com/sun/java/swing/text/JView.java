package com.sun.java.swing.text;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Shape;

/**
 * Holds the element for a view. getDocument and getRange read through it, so the element must not
 * be null.
 */
public abstract class JView implements View 
{
    
    public JView(Element elem) {
	this.elem = elem;
    }
    
    public abstract Shape getPreferredShape( Shape a, ViewFactory f );
    
    public abstract void paint(Graphics g, Shape allocation, ViewFactory f);
    
    public abstract Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation;
    
    public abstract Position viewToModel( Point p, Shape a, ViewFactory f );
    
    public abstract void insertUpdate( DocumentEvent e, Shape a, ViewFactory f );
    
    public abstract void removeUpdate( DocumentEvent e, Shape a, ViewFactory f );
    
    public abstract void changedUpdate( DocumentEvent e, Shape a, ViewFactory f );
    
    /**
     * Fetches the document that created this view.
     *
     * @return the Document
     */
    public Document getDocument() {
	return elem.getDocument();
    }
    
    /**
     * Fetches the Range of the element associated with this view.
     *
     * @return the Range
     */
    public Range getRange() {
	return elem.getRange();
    }
    
    /**
     * Fetches the element that is associated
     * with this view.
     *
     * @return the element
     */
    public Element getElement() {
	return elem;
    }
    
    /**
     * Determines the desired breaking location for a view.
     * This returns null unless overridden.
     *
     * @param axis  Constants.X_AXIS or Constants.Y_AXIS
     * @param loc the local location along the axis that the
     *   view can break.
     * @return the View at the break.
     */
    public View breakView(int axis, float loc, Shape a) {
	return null;
    }
    
    /**
     * Determines the desired breaking penalty for a view.
     * This returns a penalty of 10000 unless overridden.
     *
     * @param axis  Constants.X_AXIS or Constants.Y_AXIS
     * @param loc the local location along the axis that the
     *   view can break.
     * @return the penalty of the break
     */
    public int getBreakPenalty(int axis, float loc) {
	// Returns the same value for every axis and location.
	return 10000;
    }
    
    /**
     * Determines the resizability penalty.
     * This is the penalty of an attempt to resize this 
     * view.  This returns a penalty of 10000 unless overridden.
     *
     * @param axis  Constants.X_AXIS or Constants.Y_AXIS
     * @param length the size to resize to.
     * @return the penalty of the resize
     */
    public int getResizePenalty(int axis, float length) {
	return 10000;
    }
    
    private Element elem;
}
