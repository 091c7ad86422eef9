package com.sun.java.swing.rose;

import java.awt.Color;

/**
 * The colours of the Rose look: a warm gray face with lighter and darker edges.
 */
public class RoseGraphicsUtils {
    public static final Color control = new Color(204, 196, 196);
    public static final Color controlLight = new Color(240, 236, 236);
    public static final Color controlLightShadow = new Color(160, 152, 152);
    public static final Color controlShadow = new Color(102, 96, 96);
    public static final Color controlDisabled = new Color(140, 134, 134);
}
