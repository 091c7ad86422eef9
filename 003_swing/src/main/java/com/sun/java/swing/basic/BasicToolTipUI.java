/*
 * Paints and sizes a tooltip as a single line of text in a 12-point sans-serif font, on the
 * tooltip color with a 1-pixel black line border. Every tooltip gets the same shared instance,
 * which holds no per-component state. paint and getPreferredSize each build the same font and
 * metrics, so the painted text fits the reported size.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.JComponent;
import com.sun.java.swing.JToolTip;
import com.sun.java.swing.ToolTipUI;
import com.sun.java.swing.border.Border;
import com.sun.java.swing.border.JBorderFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;

public class BasicToolTipUI implements ToolTipUI {
    /**
     * One instance serves every tooltip, because installUI and deinstallUI store nothing.
     */
    static BasicToolTipUI sharedInstance = new BasicToolTipUI();

    static public ToolTipUI createUI(JToolTip toolTip) {
	return sharedInstance;
    }

    public void installUI(JComponent c) {
    }

    public void deinstallUI(JComponent c) {
    }

    public void paint(Graphics g, JComponent c) {
	Font font = new Font("sansserif", Font.PLAIN, 12);
	FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
	Border border = JBorderFactory.createLineBorder(Color.black, 1);
	Dimension size = c.getSize();
	g.setColor(BasicGraphicsUtils.toolTip);
	g.fillRect(0, 0, size.width, size.height);
	border.paintBorder(g, 0, 0, size.width, size.height);
	g.setColor(Color.black);
	g.setFont(font);
	// Text starts 3 pixels from the left, and its top sits 2 pixels below the top edge (baseline
	// at 2 plus the ascent).
	g.drawString(((JToolTip)c).getTipText(), 3, 2+metrics.getAscent());
    }

    public Dimension getPreferredSize(JComponent c) {
	Font font = new Font("sansserif", Font.PLAIN, 12);
	FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
	// The extra 6 pixels of width and 4 of height leave 3 pixels on each side and 2 above and
	// below the text. For example, text 60 wide with a font height of 15 gives 66 by 19.
	return new Dimension(metrics.stringWidth(((JToolTip)c).getTipText()) + 6,
			     metrics.getHeight() + 4);
    }

    public Dimension getMinimumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Insets getInsets(JComponent c) {
	// For the TipUI there are no insets to speak of.
	return null;
    }

}
