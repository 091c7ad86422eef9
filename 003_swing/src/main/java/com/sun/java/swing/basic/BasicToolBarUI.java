/*
 * Paints a toolbar's border in one of three styles chosen by the toolbar's border style number,
 * and reports fixed insets of 3 pixels top and bottom and 5 pixels left and right. installUI
 * stores the toolbar, and paint and paintBorder read that field, so installUI must run first. All
 * three size queries return null because minimum and maximum delegate to getPreferredSize.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.JComponent;
import com.sun.java.swing.JToolBar;
import com.sun.java.swing.ToolBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public class BasicToolBarUI implements ToolBarUI {
    static public ToolBarUI createUI(JToolBar x) {
        return new BasicToolBarUI();
    }

    /**
     * Set by installUI. createUI makes a new instance per call, so each toolbar gets its own UI
     * holding its own reference.
     */
    JToolBar toolBar;

    public void installUI(JComponent c) {
        this.toolBar = (JToolBar) c;
    }

    public void deinstallUI(JComponent c) {
    }

    public void paint(Graphics g, JComponent c) {
        // border style 0 means no border
        if (toolBar.getBorderStyle() != 0) {
            paintBorder(g);
        }
    }

    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Dimension getPreferredSize(JComponent c) { 
        // Returns null, and getMinimumSize and getMaximumSize pass this null on.
        return null;
    }

    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    public Insets getInsets(JComponent c) {
	return new Insets(3, 5, 3, 5);
    }

    public static final Color darkGray = new Color(93, 93, 93);
    public static final Color gray = new Color(149, 149, 149);
    public static final Color lightGray = new Color(229, 229, 229);

    public void paintBorder(Graphics g) {
	Dimension size = toolBar.getSize();
        g.setColor(toolBar.getBackground());
	// Style 3 draws a sunken outer frame around a raised inner one, style 2 draws only the raised
	// frame, and style 1 draws the edges line by line. Any other number only sets the color and
	// draws nothing.
	if (toolBar.getBorderStyle() == 3) {
	    g.draw3DRect(1, 1, size.width-2, size.height-2, false);
	    g.draw3DRect(2, 2, size.width-4, size.height-4, true);
	} else if (toolBar.getBorderStyle() == 2) {
	    g.draw3DRect(2, 2, size.width-4, size.height-4, true);
	} else if (toolBar.getBorderStyle() == 1) {
	    // Style 1 draws dark gray and gray lines along the top and left edges and light gray and
	    // white along the bottom and right. Lines whose two end points are equal, such as
	    // (1,1)-(1,1), set a single pixel.
	    g.setColor(darkGray);
	    g.drawLine(0, 0, size.width-2, 0);
	    g.drawLine(0, 0, 0, size.height-2);
	    g.drawLine(1, 1, 1, 1);

	    g.setColor(gray);
	    g.drawLine(2, 1, size.width-2, 1);
	    g.drawLine(1, 2, 1, size.height-2);
	    g.drawLine(2, 2, 2, 2);

	    g.drawLine(0, size.height-1, 0, size.height-2);
	    g.drawLine(size.width-1, 0, size.width-1, 0);

	    g.setColor(lightGray);
	    g.drawLine(2, size.height-1, size.width-1, size.height-1);
	    g.drawLine(size.width-1, 2, size.width-1, size.height-1);

	    g.setColor(Color.white);
	    g.drawLine(size.width-2, size.height-2, size.width-2, size.height-2);
	}

    }

}
