package com.sun.java.swing.border;

import com.sun.java.swing.JComponent;

import java.awt.Color;
import java.awt.Font;

/** Factory class for vending standard borders. */

public class JBorderFactory {
    static Border sharedRaisedBezel;
    static Border sharedLoweredBezel;
    static Border sharedGrooveBorder;
    static Border emptyBorder;

    /**
     * Creates a border of the specified color with a
     * one pixel width.
     */
    public static Border createLineBorder(Color color) {
        return new JLineBorder(color, 1);
    }

    /**
     * Creates a border of the specified color and thickness.
     */
    public static Border createLineBorder(Color color, int thickness) {
        return new JLineBorder(color, thickness);
    }

    /**
     * Returns a shared bezel border of the specified type
     * (0 = raised, 1 = lowered), or null for any other type.
     */
    public static Border createBezelBorder(int type) {
        // Any type other than 0 or 1 returns null, not a border.
        return createSharedBezel(type);
    }

    /**
     * Creates a bezel border with the specified type, highlight and
     * shadow.  The outer highlight will be darker than the highlight
     * color, the inner shadow brighter than the shadow color specified.
     */
    public static Border createBezelBorder(int type, Color highlight, Color shadow) {
        // Throws NullPointerException if highlight or shadow is null, because darker and brighter
        // are called on them.
        return new JBezelBorder(type, highlight.darker(), highlight, shadow,
			      shadow.brighter());
    }

    /**
     * Creates a bezel border with the specified type, highlight and shadow 
     * colors.  
     */
    public static Border createBezelBorder(int type, Color highlightOuter,
					   Color highlightInner,
					   Color shadowOuter,
					   Color shadowInner) {
        return new JBezelBorder(type, highlightOuter, highlightInner,
			      shadowOuter, shadowInner);
    }

    // Cache two shared bezels: 0 = raised, 1 = lowered.
    static Border createSharedBezel(int type) {
	// Both shared bezels use the same four colors and differ only in type. Every caller gets the
	// same instance, created on first request.
	if(type == 0) {
	    if(sharedRaisedBezel == null) {
		sharedRaisedBezel = new JBezelBorder(0,
				   Color.lightGray, Color.white, Color.darkGray,
				   Color.gray);
	    }
	    return sharedRaisedBezel;
	}
	else if(type == 1) {
	    if(sharedLoweredBezel == null) {
		sharedLoweredBezel = new JBezelBorder(1,
				   Color.lightGray, Color.white, Color.darkGray,
				   Color.gray);
	    }
	    return sharedLoweredBezel;
	}
	return null;
    }

    /**
     * Returns a shared groove border with a white highlight and a
     * dark gray shadow.
     */
    public static Border createGroovedBorder() {
	// The no-argument form returns one shared instance. The two-color form always builds a new
	// border.
	if(sharedGrooveBorder == null) {
	    sharedGrooveBorder = new JGroovedBorder(Color.white,
			      Color.darkGray);
	}
	return sharedGrooveBorder;
    }

    /**
     * Creates a groove border with the specified highlight and shadow
     * colors.
     */
    public static Border createGroovedBorder(Color highlight, Color shadow) {
        return new JGroovedBorder(highlight, shadow);
    }

    /**
     * Creates a new titled border with a groove border
     * and the specified title.
     */
    public static JTitledBorder createTitledBorder(JComponent c, String title) {
	// This groove uses gray, not the darkGray of the shared groove, so a new border is built for
	// each call. Justification 1, position 2, no font and a black title are the defaults used by
	// every shorter overload.
	return new JTitledBorder(c, createGroovedBorder(Color.white, Color.gray), 
				 title, 1, 2, 
				 null, Color.black);
    }

    /**
     * Creates a new titled border with the specified border
     * and an empty title.
     */
    public static JTitledBorder createTitledBorder(JComponent c, Border border) {
	return new JTitledBorder(c, border, "", 1, 2, 
				 null, Color.black);
    }

    /**
     * Creates a new titled border with the specified
     * border and title.
     */
    public static JTitledBorder createTitledBorder(JComponent c, Border border, String title) {
	return new JTitledBorder(c, border, title, 1, 2,
		      null, Color.black);
    }

    /**
     * Creates a new titled border with the specified
     * border, title, title-justification and title-position values.
     */
    public static JTitledBorder createTitledBorder(JComponent c, Border border, String title,
			       int titleJust, int titlePos) {
	return new JTitledBorder(c, border, title, titleJust, titlePos, null, Color.black);
    }

    /**
     * Creates a new titled border with the specified
     * border, title, title-justification, title-position and font values.
     */
    public static JTitledBorder createTitledBorder(JComponent c, Border border, String title,
			       int titleJust, int titlePos, 
			       Font titleFont) {
	return new JTitledBorder(c, border, title, titleJust, titlePos, 
			       titleFont, Color.black);
    }

    /**
     * Creates a new titled border with the specified
     * border, title, title-justification, title-position, font and color values.
     */
    public static JTitledBorder createTitledBorder(JComponent c, Border border, String title,
			       int titleJust, int titlePos, 
			       Font titleFont, Color titleColor) {
	return new JTitledBorder(c, border, title, titleJust, titlePos, titleFont, 
				 titleColor);
    }

    /**
     * Creates an empty border that takes up no space. (The width and 
     * height of the border are zero.)
     */
    public static Border createEmptyBorder() {
	// Created on first use and shared. The four-argument form returns a new border each time, even
	// for all zeros.
	if(emptyBorder == null)
	    emptyBorder = new JEmptyBorder(0, 0, 0, 0);
	return emptyBorder;
    }

    /**
     * Creates an empty border that takes up the specified top, left,
     * bottom, right border dimensions.
     */
    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
	return new JEmptyBorder(top, left, bottom, right);
    }

    /**
     * Creates a compound border without specifying the outside
     * and inside borders.
     */
    public static JCompoundBorder createCompoundBorder() {
	return new JCompoundBorder();
    }

    /**
     * Creates a compound border specifying the border objects to use 
     * for the outside and inside edges.
     * @param outsideBorder the outside border object
     * @param insideBorder the inside border object
     */
    public static JCompoundBorder createCompoundBorder(Border outsideBorder, Border insideBorder) {
	return new JCompoundBorder(outsideBorder, insideBorder);
    }
}
