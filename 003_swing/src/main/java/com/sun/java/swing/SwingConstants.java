package com.sun.java.swing;

/**
 * Positions and alignments shared by the components that place a label or an icon.
 */
public interface SwingConstants {
    public static final int CENTER = 0;
    public static final int TOP = 1;
    public static final int LEFT = 2;
    public static final int BOTTOM = 3;
    public static final int RIGHT = 4;
}
