package com.sun.java.swing;

import java.awt.AWTKeyStroke;
import java.awt.event.KeyEvent;

/**
 * A key press (key code and modifiers) or a typed character (char and modifiers), the
 * key of keyboard actions and keymaps. Modifiers are the InputEvent masks
 * (SHIFT_MASK, CTRL_MASK, META_MASK, ALT_MASK). Equal strokes are equal and hash alike.
 */
public class JKeyStroke extends AWTKeyStroke {

    private JKeyStroke(char keyChar, int keyCode, int modifiers) {
	super(keyChar, keyCode, modifiers, false);
    }

    /** The stroke of a typed character without modifiers. */
    public static JKeyStroke getKeyStroke(char keyChar) {
	return new JKeyStroke(keyChar, KeyEvent.VK_UNDEFINED, 0);
    }

    /** The stroke of a typed character with modifiers. */
    public static JKeyStroke getKeyStroke(char keyChar, int modifiers) {
	return new JKeyStroke(keyChar, KeyEvent.VK_UNDEFINED, modifiers);
    }

    /** The stroke of a key pressed with modifiers. */
    public static JKeyStroke getKeyStroke(int keyCode, int modifiers) {
	return new JKeyStroke(KeyEvent.CHAR_UNDEFINED, keyCode, modifiers);
    }

    /**
     * The stroke a key event stands for: its char for KEY_TYPED, its key code for
     * KEY_PRESSED; null for KEY_RELEASED.
     */
    public static JKeyStroke getKeyStrokeForEvent(KeyEvent e) {
	switch (e.getID()) {
	case KeyEvent.KEY_TYPED:
	    return getKeyStroke(e.getKeyChar(), e.getModifiers());
	case KeyEvent.KEY_PRESSED:
	    return getKeyStroke(e.getKeyCode(), e.getModifiers());
	default:
	    return null;
	}
    }
}
