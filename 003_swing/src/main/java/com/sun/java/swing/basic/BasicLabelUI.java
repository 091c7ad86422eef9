package com.sun.java.swing.basic;

import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.LabelUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Paints a label's background (when it has one), icon and text. It holds no state,
 * so one instance serves every label.
 */
public class BasicLabelUI implements LabelUI {
    static BasicLabelUI sharedInstance = new BasicLabelUI();

    public static ComponentUI createUI(JComponent c) {
	return sharedInstance;
    }

    public void installUI(JComponent c) {
    }

    public void deinstallUI(JComponent c) {
    }

    /**
     * Lays the label out within viewR through GraphicsUtils.layoutCompoundLabel, with
     * the label's alignments, text positions and gap.
     */
    protected String layoutCL(JLabel label, FontMetrics fm, String text, Icon icon,
			      Rectangle viewR, Rectangle iconR, Rectangle textR) {
	return GraphicsUtils.layoutCompoundLabel(fm, text, icon,
						 label.getVerticalAlignment(),
						 label.getHorizontalAlignment(),
						 label.getVerticalTextPosition(),
						 label.getHorizontalTextPosition(),
						 viewR, iconR, textR,
						 label.getIconTextGap());
    }

    public void paint(Graphics g, JComponent c) {
	JLabel label = (JLabel)c;
	Dimension size = c.getSize();
	Color background = c.getBackground();
	if (background != null) {
	    g.setColor(background);
	    g.fillRect(0, 0, size.width, size.height);
	}
	if (c.getFont() != null) {
	    g.setFont(c.getFont());
	}
	FontMetrics fm = g.getFontMetrics();
	Insets in = c.getInsets();
	Rectangle viewR = new Rectangle(in.left, in.top, size.width - in.left - in.right,
					size.height - in.top - in.bottom);
	Rectangle iconR = new Rectangle();
	Rectangle textR = new Rectangle();
	String text = layoutCL(label, fm, label.getText(), label.getIcon(), viewR, iconR, textR);
	if (label.getIcon() != null) {
	    label.getIcon().paint(g, iconR.x, iconR.y);
	}
	if (!text.equals("")) {
	    g.setColor(c.isEnabled() ? c.getForeground() : BasicGraphicsUtils.controlShadow);
	    BasicGraphicsUtils.drawString(g, text, label.getRepresentedKeyAccelerator(),
					  textR.x, textR.y + fm.getAscent());
	}
    }

    /**
     * The size of the icon and text together, plus the insets.
     */
    public Dimension getPreferredSize(JComponent c) {
	JLabel label = (JLabel)c;
	Insets in = c.getInsets();
	Rectangle iconR = new Rectangle();
	Rectangle textR = new Rectangle();
	Rectangle viewR = new Rectangle(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
	// A label outside any container has no font yet; it will paint in the default one.
	Font font = (c.getFont() != null) ? c.getFont() : new Font("Dialog", Font.PLAIN, 12);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	layoutCL(label, fm, label.getText(), label.getIcon(), viewR, iconR, textR);
	Rectangle r = iconR.union(textR);
	if (iconR.isEmpty()) r = textR;
	if (textR.isEmpty()) r = iconR;
	return new Dimension(r.width + in.left + in.right, r.height + in.top + in.bottom);
    }

    public Dimension getMinimumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Insets getInsets(JComponent c) {
	return null;
    }
}
