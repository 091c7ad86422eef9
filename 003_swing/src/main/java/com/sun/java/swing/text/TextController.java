package com.sun.java.swing.text;

import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Turns the user's mouse, focus and key events on a text component into editing, the
 * keys through a Keymap.
 */
public interface TextController extends MouseListener, MouseMotionListener, FocusListener, KeyListener {

    void setKeymap(Keymap map);
    Keymap getKeymap();
}
