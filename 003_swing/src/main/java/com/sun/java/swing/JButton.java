package com.sun.java.swing;

/**
 * A push button: pressing and releasing it fires an ActionEvent.
 */
public class JButton extends AbstractButton {
    public JButton() {
	this(null);
    }

    public JButton(String text) {
	setModel(new JButtonModel());
	init(text, null);
    }

    public void updateUI() {
	setUI((ButtonUI)UIManager.getUI("ButtonUI", "com.sun.java.swing.basic.BasicButtonUI", this));
    }
}
