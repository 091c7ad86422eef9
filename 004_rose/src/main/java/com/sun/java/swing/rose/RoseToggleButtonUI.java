/*
 * Paints a toggle button in the Rose look from one shared UI object: createUI hands out a single
 * lazily built instance, and paint lays out icon and text, fills the background and bezel, then
 * draws the icon chosen from the model state and finally the text. A selected button keeps its
 * bezel drawn pushed in.
 */
package com.sun.java.swing.rose;

import com.sun.java.swing.AbstractButton;
import com.sun.java.swing.ButtonModel;
import com.sun.java.swing.ButtonUI;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JComponent;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * RoseToggleButtonUI implementation
 */

public class RoseToggleButtonUI extends RoseButtonUI {

    /**
     * The one instance that createUI returns to every toggle button; paint holds no per-button
     * state, so sharing it works.
     */
    protected static ButtonUI toggleButtonUI;


    public static ButtonUI createUI(AbstractButton b) {
        if (toggleButtonUI == null) {
            toggleButtonUI = new RoseToggleButtonUI();
        }
        return toggleButtonUI;
    }

    

    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        Dimension size = b.getSize();
        String text;

        g.setFont(c.getFont());
        FontMetrics fm = g.getFontMetrics();
        Rectangle viewRect = new Rectangle(size);
        Rectangle iconRect = new Rectangle();
        Rectangle textRect = new Rectangle();

        // Fills iconRect and textRect inside viewRect with a 4 pixel gap between icon and text;
        // the returned string is what gets drawn below.
        text = GraphicsUtils.layoutCompoundLabel(fm, b.getText(),
                b.getIcon(),
                b.getVerticalAlignment(),
                b.getHorizontalAlignment(),
                b.getVerticalTextPosition(),
                b.getHorizontalTextPosition(),
                viewRect,
                iconRect,
                textRect,
                4);

        // Background fill and bezel are drawn only when border painting is on, so otherwise the
        // icon and text are drawn straight over the button.
        if (b.isBorderPainted()) { 
             g.setColor(RoseGraphicsUtils.control);
             g.fillRect(0, 0, size.width, size.height);

            // A border other than the Rose bezel is painted by itself, whatever the model state.
            if (!(b.getBorder() instanceof RoseButtonBezelBorder)) {
                // b has a custom border.
                if (b.getBorder() != null) {
                    b.getBorder().paintBorder(g, 0, 0, size.width, size.height);
                }
            } else if (model.isDisabled()) {
                g.setColor(RoseGraphicsUtils.controlDisabled);
                g.drawRect(0, 0, size.width-1, size.height-1); 
            } else if (model.isSelected()) {
                RoseButtonBezelBorder border = 
                    (RoseButtonBezelBorder)b.getBorder();
                // Passing true draws the bezel pushed in, so a toggled-on button stays sunk after
                // release.
                RoseButtonBezelBorder.drawButtonBezel(
                    g, 0, 0, size.width, size.height, true);
            } else {
                RoseButtonBezelBorder border = 
                    (RoseButtonBezelBorder)b.getBorder();
                // Unselected buttons look pushed in only while the mouse is both pressing and
                // armed on them.
                RoseButtonBezelBorder.drawButtonBezel(
                    g, 0, 0, size.width, size.height, 
                    model.isArmed() && model.isPressed());
            }
        }

        if (b.getIcon() != null) {

            Icon icon;

            if (model.isDisabled()) {
                icon = b.getDisabledIcon();

            } else if (model.isPressed() && model.isArmed()) {
                // Without a pressed icon the normal icon is shown while pressed.
                icon = b.getPressedIcon();
                if (icon == null) {
                    // Use default icon
                    icon = b.getIcon();
                }

            } else {
                icon = b.getIcon();
            }

            icon.paint(g, iconRect.x, iconRect.y);
        }

        if(text != null && !text.equals("")) {
            if(model.isDisabled()) {
                g.setColor(RoseGraphicsUtils.controlDisabled);

            } else {
                g.setColor(b.getForeground());
            }
            // drawString takes a baseline, so the ascent is added to the top of textRect.
            g.drawString(text, textRect.x, textRect.y + fm.getAscent());
        }
    }

}
