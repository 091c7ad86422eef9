package com.sun.java.swing;

/**
 * A button in a menu. While a popup holds the frame's grab, pressing a menu item
 * does not close the popup (see JFrame).
 */
public class JMenuItem extends AbstractButton {
    public JMenuItem(String text) {
	setModel(new JButtonModel());
	init(text, null);
    }

    public void updateUI() {
	setUI((ButtonUI)UIManager.getUI("MenuItemUI", "com.sun.java.swing.basic.BasicButtonUI", this));
    }
}
