package com.sun.java.swing.text;

import java.awt.Container;

/**
 *  A factory that knows how to create views.
 */
public interface ViewFactory {

    /**
     * Get the container hosting this view.
     */
    public Container getContainer();

    /**
     * Creates a view appropriate for element.
     */
    public View create(Element elem);

    /**
     * Creates a view appropriate for the given element and range.
     */
    public View create(Element elem, Range r);

}
