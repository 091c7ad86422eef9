package com.sun.java.swing;

/**
 * A two-state button: each click, a press and release while armed, flips its
 * selection.
 */
public class JToggleButton extends AbstractButton {

    /**
     * A button model whose release while armed flips the selection before the
     * action fires.
     */
    public static class ToggleButtonModel extends JButtonModel {
	public void setPressed(boolean b) {
	    if (!b && isPressed() && isArmed() && !isDisabled()) {
		setSelected(!isSelected());
	    }
	    super.setPressed(b);
	}
    }

    public JToggleButton(String text, Icon icon, boolean selected) {
	setModel(new ToggleButtonModel());
	model.setSelected(selected);
	init(text, icon);
    }

    public void updateUI() {
	setUI((ButtonUI)UIManager.getUI("ToggleButtonUI", "com.sun.java.swing.basic.BasicButtonUI", this));
    }
}
