/*
 * A toggle button shown as a checkbox: every constructor funnels into the three-argument one,
 * which turns off border painting, and updateUI installs the checkbox UI.
 */
package com.sun.java.swing;

@SuppressWarnings("serial")
public class JCheckbox extends JToggleButton {
	public JCheckbox() {
		this(null, null, false);
	}

	public JCheckbox(Icon icon) {
		this(null, icon, false);
	}

	public JCheckbox(Icon icon, boolean selected) {
		this(null, icon, selected);
	}

	public JCheckbox(String text) {
		this(text, null, false);
	}

	public JCheckbox(String text, boolean selected) {
		this(text, null, selected);
	}

	public JCheckbox(String text, Icon icon) {
		this(text, icon, false);
	}

	public JCheckbox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
		setBorderPainted(false);
	}

	public void updateUI() {
		// Asks UIManager for the UI registered as CheckboxUI, passing the basic class name as the
		// fallback.
		setUI((ButtonUI)UIManager.getUI("CheckboxUI",
				"com.sun.java.swing.basic.BasicCheckboxUI",
				this));
	}
}
