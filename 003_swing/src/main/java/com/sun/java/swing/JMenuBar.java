package com.sun.java.swing;

/**
 * The bar that JFrame.setMenuBar puts at the top of the frame; its items lie in a row.
 */
public class JMenuBar extends JComponent {
    public JMenuBar() {
	setLayout(new BoxLayout(this, 0));
    }
}
