package com.sun.java.swing;

/**
 * A container whose children may overlap. JDirtyRegionManager repaints through it
 * even when it is not opaque.
 */
public class JLayeredPane extends JComponent {
}
