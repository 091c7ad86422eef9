package com.sun.java.swing.border;

import com.sun.java.swing.JComponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;

/**
 * A border with a title set into one of its edges. Justification 1 puts the title at
 * the left, 2 in the centre, 3 at the right. Position 5 sets it into the bottom edge;
 * 2 and every other value into the top edge. Without a font the component's is used.
 */
public class JTitledBorder extends JBorder {
    protected JComponent component;
    protected Border border;
    protected String title;
    protected int titleJustification;
    protected int titlePosition;
    protected Font titleFont;
    protected Color titleColor;

    public JTitledBorder(JComponent c, Border border, String title, int titleJustification,
			 int titlePosition, Font titleFont, Color titleColor) {
	this.component = c;
	this.border = border;
	this.title = title;
	this.titleJustification = titleJustification;
	this.titlePosition = titlePosition;
	this.titleFont = titleFont;
	this.titleColor = titleColor;
    }

    Font getFont() {
	if (titleFont != null) return titleFont;
	if (component != null && component.getFont() != null) return component.getFont();
	return new Font("Dialog", Font.PLAIN, 12);
    }

    boolean hasTitle() {
	return title != null && !title.equals("");
    }

    /**
     * The border runs through the middle of the title's line; the title is drawn over
     * it on the component's background.
     */
    public void paintBorder(Graphics g, int x, int y, int width, int height) {
	if (!hasTitle()) {
	    if (border != null) border.paintBorder(g, x, y, width, height);
	    return;
	}
	Font font = getFont();
	FontMetrics fm = g.getFontMetrics(font);
	int th = fm.getHeight();
	boolean bottom = (titlePosition == 5);
	if (border != null) {
	    border.paintBorder(g, x, bottom ? y : y + th/2, width, height - th/2);
	}
	Insets bi = (border != null) ? border.getBorderInsets() : new Insets(0, 0, 0, 0);
	int tw = fm.stringWidth(title);
	int tx;
	if (titleJustification == 2) {
	    tx = x + (width - tw) / 2;
	} else if (titleJustification == 3) {
	    tx = x + width - bi.right - 5 - tw;
	} else {
	    tx = x + bi.left + 5;
	}
	int ty = bottom ? y + height - th : y;
	if (component != null && component.getBackground() != null) {
	    g.setColor(component.getBackground());
	    g.fillRect(tx - 2, ty, tw + 4, th);
	}
	g.setColor(titleColor);
	g.setFont(font);
	g.drawString(title, tx, ty + fm.getAscent());
    }

    /** The inner border's insets, with the title's height added on its edge. */
    public Insets getBorderInsets() {
	Insets i = (border != null) ? border.getBorderInsets() : new Insets(0, 0, 0, 0);
	if (hasTitle()) {
	    int th = Toolkit.getDefaultToolkit().getFontMetrics(getFont()).getHeight();
	    if (titlePosition == 5) {
		i.bottom += th;
	    } else {
		i.top += th;
	    }
	}
	return i;
    }
}
