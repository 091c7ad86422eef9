package com.sun.java.swing;

/**
 * A push button: pressing and releasing it fires an ActionEvent.
 */
public class JButton extends AbstractButton {
    public JButton() {
	this(null, null);
    }

    public JButton(String text) {
	this(text, null);
    }

    public JButton(String text, Icon icon) {
	setModel(new JButtonModel());
	init(text, icon);
    }

    public void updateUI() {
	setUI((ButtonUI)UIManager.getUI("ButtonUI", "com.sun.java.swing.basic.BasicButtonUI", this));
    }
}
