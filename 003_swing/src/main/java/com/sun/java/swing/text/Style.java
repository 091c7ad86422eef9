/*
 * Style combines attribute, character and paragraph style access with a name.
 */
package com.sun.java.swing.text;

public interface Style extends Attributes, CharacterStyle, ParagraphStyle {

    /**
     * Returns style name.
     */
    String getName();

}
