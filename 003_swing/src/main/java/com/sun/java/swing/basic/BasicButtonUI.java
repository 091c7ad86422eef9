package com.sun.java.swing.basic;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.ButtonModel;
import com.sun.java.swing.ButtonUI;
import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.border.Border;
import com.sun.java.swing.border.JBorderFactory;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The basic button: a raised bezel that sinks while pressed (or while a toggle
 * button is selected), the icon for the button's state, and the text. The mouse
 * drives the model: a press arms and presses it, leaving disarms it, and a release
 * while armed fires the action. One instance serves every button.
 */
public class BasicButtonUI implements ButtonUI, MouseListener {
    static BasicButtonUI sharedInstance = new BasicButtonUI();

    public static ComponentUI createUI(AbstractButton b) {
	return sharedInstance;
    }

    public void installUI(JComponent c) {
	c.addMouseListener(this);
    }

    public void deinstallUI(JComponent c) {
	c.removeMouseListener(this);
    }

    public Insets getDefaultPad(AbstractButton b) {
	return new Insets(2, 6, 2, 6);
    }

    /**
     * The border the button paints: its own, else a raised or lowered bezel.
     */
    protected Border getBorder(AbstractButton b) {
	if (b.getBorder() != null) {
	    return b.getBorder();
	}
	ButtonModel m = b.getModel();
	boolean down = m.isSelected() || (m.isPressed() && m.isArmed());
	return JBorderFactory.createBezelBorder(down ? 1 : 0);
    }

    /**
     * The icon for the model's state; null when the button has no icon.
     */
    protected Icon getIcon(AbstractButton b) {
	ButtonModel m = b.getModel();
	Icon icon = null;
	if (b.getIcon() == null) {
	    return null;
	} else if (m.isDisabled()) {
	    icon = b.getDisabledIcon();
	} else if (m.isPressed() && m.isArmed()) {
	    icon = b.getPressedIcon();
	} else if (m.isSelected()) {
	    icon = b.getSelectedIcon();
	} else if (m.isRollover()) {
	    icon = b.getRolloverIcon();
	}
	return (icon != null) ? icon : b.getIcon();
    }

    /**
     * Lays out the icon (or the stand-in of a subclass) and text inside the border and
     * pad, and returns the text to draw.
     */
    protected String layout(AbstractButton b, FontMetrics fm, Rectangle viewR,
			    Rectangle iconR, Rectangle textR) {
	Insets pad = b.getPad();
	Insets bi = b.isBorderPainted() ? getBorder(b).getBorderInsets() : new Insets(0, 0, 0, 0);
	viewR.x += pad.left + bi.left;
	viewR.y += pad.top + bi.top;
	viewR.width -= pad.left + pad.right + bi.left + bi.right;
	viewR.height -= pad.top + pad.bottom + bi.top + bi.bottom;
	return GraphicsUtils.layoutCompoundLabel(fm, b.getText(), getIcon(b),
						 b.getVerticalAlignment(), b.getHorizontalAlignment(),
						 b.getVerticalTextPosition(), b.getHorizontalTextPosition(),
						 viewR, iconR, textR, 4);
    }

    public void paint(Graphics g, JComponent c) {
	AbstractButton b = (AbstractButton)c;
	Dimension size = b.getSize();
	if (b.isBorderPainted()) {
	    g.setColor(b.getBackground());
	    g.fillRect(0, 0, size.width, size.height);
	    getBorder(b).paintBorder(g, 0, 0, size.width, size.height);
	}
	if (b.getFont() != null) {
	    g.setFont(b.getFont());
	}
	FontMetrics fm = g.getFontMetrics();
	Rectangle viewR = new Rectangle(size);
	Rectangle iconR = new Rectangle();
	Rectangle textR = new Rectangle();
	String text = layout(b, fm, viewR, iconR, textR);
	paintIcon(g, b, iconR);
	if (!text.equals("")) {
	    g.setColor(b.getModel().isDisabled() ? BasicGraphicsUtils.controlShadow : b.getForeground());
	    BasicGraphicsUtils.drawString(g, text, b.getKeyAccelerator(), textR.x, textR.y + fm.getAscent());
	    if (b.isFocusPainted() && b.hasFocus()) {
		g.setColor(BasicGraphicsUtils.controlBlack);
		BasicGraphicsUtils.drawDashedRect(g, textR.x - 2, textR.y - 1, textR.width + 4, textR.height + 2);
	    }
	}
    }

    protected void paintIcon(Graphics g, AbstractButton b, Rectangle iconR) {
	Icon icon = getIcon(b);
	if (icon != null) {
	    icon.paint(g, iconR.x, iconR.y);
	}
    }

    /**
     * The icon and text together, plus the pad and the border's insets.
     */
    public Dimension getPreferredSize(JComponent c) {
	AbstractButton b = (AbstractButton)c;
	Font font = (b.getFont() != null) ? b.getFont() : new Font("Dialog", Font.PLAIN, 12);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	Rectangle viewR = new Rectangle(0, 0, Short.MAX_VALUE, Short.MAX_VALUE);
	Rectangle iconR = new Rectangle();
	Rectangle textR = new Rectangle();
	layout(b, fm, viewR, iconR, textR);
	Rectangle r = iconR.isEmpty() ? textR : textR.isEmpty() ? iconR : iconR.union(textR);
	return new Dimension(r.width + Short.MAX_VALUE - viewR.width,
			     r.height + Short.MAX_VALUE - viewR.height);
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

    public void mousePressed(MouseEvent e) {
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) return;
	ButtonModel m = ((AbstractButton)e.getSource()).getModel();
	m.setArmed(true);
	m.setPressed(true);
    }

    public void mouseReleased(MouseEvent e) {
	if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) return;
	ButtonModel m = ((AbstractButton)e.getSource()).getModel();
	m.setPressed(false);
	m.setArmed(false);
    }

    public void mouseEntered(MouseEvent e) {
	ButtonModel m = ((AbstractButton)e.getSource()).getModel();
	m.setRollover(true);
	if (m.isPressed()) m.setArmed(true);
    }

    public void mouseExited(MouseEvent e) {
	ButtonModel m = ((AbstractButton)e.getSource()).getModel();
	m.setRollover(false);
	m.setArmed(false);
    }

    public void mouseClicked(MouseEvent e) {
    }
}
