/*
 * A component that holds an optional Border, draws it across its full width and height after the
 * normal painting, and takes its insets from it.
 */
package com.sun.java.swing;

import com.sun.java.swing.border.Border;

import java.awt.Graphics;
import java.awt.Insets;

public class JBorderedPane extends JComponent {

    protected Border border;

    public JBorderedPane() {
	border = null;
    }

    public JBorderedPane(Border b) {
	border = b;
    }

    public void setBorder(Border b) {
	border = b;
    }

    public Border getBorder() {
	return border;
    }

    public void paint(Graphics g) {
	// The border is drawn after super.paint, so it lands on top of whatever that call paints.
	super.paint(g);
        if ( border != null ) {
            border.paintBorder(g, 0, 0, getWidth(), getHeight());
        }
    }

    public Insets getInsets() {
	// With no border set, the insets fall back to JComponent's own.
	if (border != null) {
            return border.getBorderInsets();
        } else {
	    return super.getInsets();
        }
    }
}
