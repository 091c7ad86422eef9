/*
 * Adds the default pad that AbstractButton.getPad returns when no pad is set.
 */
package com.sun.java.swing;

import java.awt.Insets;

public interface ButtonUI extends ComponentUI {
    public Insets getDefaultPad(AbstractButton b);
}
