package com.sun.java.swing;

/**
 * A popup that JFrame hides when the user presses the mouse outside its menu items.
 */
public class JPopupMenu extends JComponent {
}
