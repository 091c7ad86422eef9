/*
 * Declares a style of character-level formatting: font family, size, bold, italic, underline and
 * foreground colour, plus an embedded Component and an Icon. Each formatting attribute has an
 * is...Defined test beside its getter and setter, so an unset value can be told apart from a set
 * one. The string constants give the attribute names.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.Icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A group of Attributes, and some operations on them, with
 * some character-level attribute names predefined.
 *
 * @see Attributes
 */
    
public interface CharacterStyle 
{

  /**
   * Character attribute names
   */
  
  public static final String FONT_FAMILY    = "f";
  /**
   * Keep each name distinct, since two equal names would stand for the same attribute.
   */
  public static final String FONT_SIZE      = "fs";
  public static final String FONT_BOLD      = "b";
  public static final String FONT_ITALIC    = "i";
  public static final String FONT_UNDERLINE = "ul";
  public static final String FOREGROUND     = "cf";
  public static final String COMPONENT      = "comp";
  public static final String ICON           = "icon";
  
  /**
   * Character attributes
   */

  public boolean                  isCharacterStyleEqual    (CharacterStyle b);
  /**
   * removeCharacterAttributes and copyCharacterAttributes, like isCharacterStyleEqual, work
   * against this interface rather than raw Attributes, so they apply across its implementations.
   */
  public void                     removeCharacterAttributes();
  public void                     copyCharacterAttributes  (CharacterStyle attr);
  /**
   * getFont and getFontMetrics have no setter or defined test, and they return whole AWT objects
   * rather than one named attribute.
   */
  public Font                     getFont                  ();
  public FontMetrics              getFontMetrics           ();
  public Component                getComponent             ();
  public void                     setComponent             (Component c);
  public Icon                     getIcon                  ();
  public void                     setIcon                  (Icon icon);

   // character attributes

  public boolean                  isFontFamilyDefined   ();
  public String                   getFontFamily         ();
  public void                     setFontFamily         (String family);
  public boolean                  isFontSizeDefined     ();
  public int                      getFontSize           ();
  public void                     setFontSize           (int size);
  public boolean                  isBoldDefined         ();
  public boolean                  isBold                ();
  /**
   * setBold, setItalic and setUnderline take no argument, unlike the other setters here.
   */
  public void                     setBold               ();
  public boolean                  isItalicDefined       ();
  public boolean                  isItalic              ();
  public void                     setItalic             ();
  public boolean                  isUnderlineDefined    ();
  public boolean                  isUnderline           ();
  public void                     setUnderline          ();
  public boolean                  isForegroundDefined   ();
  public Color                    getForeground         ();
  public void                     setForeground         (Color c);
};
