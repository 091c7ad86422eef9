package com.sun.java.swing;

import java.awt.Graphics;

/*
 * Small fixed size 'image' abstraction.
 */


public interface Icon {

    /**
     * Paints at x, y; width and height report the icon's fixed size.
     */
    public void paint(Graphics g, int x, int y) ;
    public int getWidth();
    public int getHeight();
}
