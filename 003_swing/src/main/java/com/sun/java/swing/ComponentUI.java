/*
 * Declares the rendering object a JComponent delegates to: it is installed on and deinstalled from
 * a component, paints it, and reports its preferred, minimum and maximum sizes and its insets.
 */
package com.sun.java.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

public interface ComponentUI {
    public void installUI(JComponent c);
    public void deinstallUI(JComponent c);
    public void paint(Graphics g, JComponent c);
    public Dimension getPreferredSize(JComponent c);
    public Dimension getMinimumSize(JComponent c);
    public Dimension getMaximumSize(JComponent c);
    public Insets getInsets(JComponent c);
}
