/*
 * StyleContext registers styles by name in a shared JAttributes table and creates each one as a
 * NamedStyle, a JAttributes that stores character and paragraph settings under short string keys
 * and takes a parent style. Each getter reads its key through getAttribute and falls back to a
 * fixed default when that returns null, while the matching Defined check looks only at
 * getLocalAttribute. NamedStyle caches the Font and FontMetrics it builds through its
 * StyleContext, and the setters for font family, size, bold, italic and underline clear that cache
 * so the next getFont rebuilds it.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.Icon;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.Serializable;
import java.util.Hashtable;

public class StyleContext implements Serializable
{
    public static class NamedStyle extends JAttributes implements Style
    {
	public NamedStyle(StyleContext styleContext, String name, Style parent) {
	    super(parent);
	    this.styleContext = styleContext;
	    this.styleContext = styleContext;
	    // setName skips null, so a style made with a null name has no local name entry.
	    setName(name);
	}

	public NamedStyle(StyleContext styleContext, Style parent) {
	    super(parent);
	    this.styleContext = styleContext;
	    this.styleContext = styleContext;
	}

	/**
	 * Returns style name.
	 */
	public String getName() {
	    return (String)getLocalAttribute("name");
	}

	public void setName(String name) {
	    if (name != null) {
		setAttribute("name", name);
	    }
	}

	/**
	 * Delegates to StyleContext.isEqual, which compares definedness as well as values.
	 */
	public boolean isCharacterStyleEqual(CharacterStyle s) {
	    return StyleContext.isEqual(this, s);
	}

	public void copyCharacterAttributes(CharacterStyle s) {
	    StyleContext.copy(s, this);
	}

	/**
	 * Removes only this style's own entries, and clears the cached font.
	 */
	public void removeCharacterAttributes() {
	    // Only the character-related keys are removed; paragraph keys such as indents, spacing and
	    // alignment stay.
	    removeAttribute("f");
	    removeAttribute("fs");
	    removeAttribute("b");
	    removeAttribute("i");
	    removeAttribute("ul");
	    removeAttribute("cf");
	    removeAttribute("comp");
	    removeAttribute("icon");
	    invalidateFont();
	}

	public Component getComponent() {
	    return (Component)getAttribute("comp");
	}

	public void setComponent(Component c) {
	    // Storing the component also overwrites this style's name entry with "component", the same
	    // string as ComponentElementName, so getName reports that afterwards; setIcon does the
	    // same with "icon".
	    setAttribute("name", "component");
	    setAttribute("comp", c);
	}

	public Icon getIcon() {
	    return (Icon)getAttribute("icon");
	}

	public void setIcon(Icon c) {
	    setAttribute("name", "icon");
	    setAttribute("icon", c);
	}

	public Font getFont() {
	    if (font == null) {
		String family = getFontFamily();

		int size = getFontSize();
		// Example: with bold and italic both set, style becomes Font.BOLD | Font.ITALIC; with
		// neither, it stays Font.PLAIN.
		int style = Font.PLAIN;
		if (isBold()) {
		    style |= Font.BOLD;
		}
		if (isItalic()) {
		    style |= Font.ITALIC;
		}

		// The result stays cached until invalidateFont; setForeground does not clear it because
		// color is not part of the Font.
		font = styleContext.getFont(family, style, size);
	    }

	    return font;
	}

	public FontMetrics getFontMetrics() {
	    if (metrics == null) {
		// Metrics are derived from getFont, so invalidateFont must clear both together or stale
		// metrics would outlive a font change.
		metrics = styleContext.getFontMetrics(getFont());
	    }
	    return metrics;
	}

	public boolean isFontFamilyDefined() {
	    return (getLocalAttribute("f") != null);
	}

	public String getFontFamily() {
	    String family = (String)getAttribute("f");
	    if (family == null) {
		family = "Courier";
	    }
	    return family;
	}

	public void setFontFamily(String fam) {
	    setAttribute("f", fam);
	    invalidateFont();
	}

	public boolean isFontSizeDefined() {
	    return (getLocalAttribute("fs") != null);
	}

	public int getFontSize() {
	    Integer size = (Integer)getAttribute("fs");
	    if (size != null) {
		return size.intValue();
	    }
	    // Size defaults to 12 points, as family defaults to Courier, when no value is found.
	    return 12;
	}

	public void setFontSize(int s) {
	    setAttribute("fs", new Integer(s));
	    invalidateFont();
	}

	public boolean isBoldDefined() {
	    return (getLocalAttribute("b") != null);
	}

	public boolean isBold() {
	    Boolean bold = (Boolean)getAttribute("b");
	    if (bold != null) {
		return bold.booleanValue();
	    }
	    return false;
	}

	public void setBold() {
	    Boolean b = Boolean.TRUE;
	    setAttribute("b", b);
	    invalidateFont();
	}

	public boolean isItalicDefined() {
	    return (getLocalAttribute("i") != null);
	}

	public boolean isItalic() {
	    Boolean i = (Boolean)getAttribute("i");
	    if (i != null) {
		return i.booleanValue();
	    }
	    return false;
	}

	public void setItalic() {
	    Boolean b = Boolean.TRUE;
	    setAttribute("i", b);
	    invalidateFont();
	}

	public boolean isUnderlineDefined() {
	    return (getLocalAttribute("ul") != null);
	}

	public boolean isUnderline() {
	    Boolean ul = (Boolean)getAttribute("ul");
	    if (ul != null) {
		return ul.booleanValue();
	    }
	    return false;
	}

	public void setUnderline() {
	    Boolean b = Boolean.TRUE;
	    setAttribute("ul", b);
	    invalidateFont();
	}

	public boolean isForegroundDefined() {
	    return (getLocalAttribute("cf") != null);
	}

	public Color getForeground() {
	    Color fg = (Color)getAttribute("cf");
	    if (fg != null) {
		return fg;
	    }
	    return Color.black;
	}

	public void setForeground(Color fg) {
	    setAttribute("cf", fg);
	}

	public float getFirstLineIndent() {
	    Float indent = (Float)getAttribute("fi");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
	}

	public void setFirstLineIndent(float i) {
	    setAttribute("fi", new Float(i));
	}

	public float getRightIndent() {
	    Float indent = (Float)getAttribute("ri");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
	}

	public void setRightIndent(float i) {
	    setAttribute("ri", new Float(i));
	}

	public float getLeftIndent() {
	    Float indent = (Float)getAttribute("li");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
	}

	public void setLeftIndent(float i) {
	    setAttribute("li", new Float(i));
	}

	public float getLineSpacing() {
	    Float space = (Float)getAttribute("sl");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
	}

	public void setLineSpacing(float i) {
	    setAttribute("sl", new Float(i));
	}

	public float getSpaceAbove() {
	    Float space = (Float)getAttribute("sb");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
	}

	public void setSpaceAbove(float i) {
	    setAttribute("sb", new Float(i));
	}

	public float getSpaceBelow() {
	    Float space = (Float)getAttribute("sa");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
	}

	public void setSpaceBelow(float i) {
	    setAttribute("sa", new Float(i));
	}

	public int getAlignment() {
	    Integer align = (Integer)getAttribute("algn");
	    if (align != null) {
		return align.intValue();
	    }
	    return 0;
	}

	public void setAlignment(int a) {
	    setAttribute("algn", new Integer(a));
	}

	/**
	 * Called by the font-related setters and by removeCharacterAttributes.
	 */
	void invalidateFont() {
	    font = null;
	    metrics = null;
	}

	private StyleContext styleContext;
	private Font font;
	private FontMetrics metrics;
    }

    /**
     * Every context starts with a style named DEFAULT_STYLE that has no parent.
     */
    public StyleContext() {
	// Default style
	addStyle(DEFAULT_STYLE, null);
    }

    public Style addStyle(String nm, Style parent) {
	Style style = new NamedStyle(this, nm, parent);
	// A null name still yields a NamedStyle, but it is not registered and getStyle cannot find it.
	if (nm != null) {
	    styles.setAttribute(nm, style);
	}
	return style;
    }

    public void removeStyle(String nm) {
	styles.removeAttribute(nm);
    }

    public Style getStyle(String nm) {
	return (Style)styles.getAttribute(nm);
    }

    public String[] getStyleNames() {
	return styles.getAttributeNames();
    }

    /**
     * Listeners are attached to the styles table itself.
     */
    public void addChangeListener(ChangeListener l) {
	styles.addChangeListener(l);
    }

    public void removeChangeListener(ChangeListener l) {
	styles.removeChangeListener(l);
    }

    // ---- local methods --------------------------------------------------

    public Font getFont(String family, int style, int size) {
	// A new Font is made on each call; NamedStyle.getFont caches the result per style.
	return new Font(family, style, size);
    }

    public FontMetrics getFontMetrics(Font f) {
	return Toolkit.getDefaultToolkit().getFontMetrics(f);
    }

    public static boolean isEqual(CharacterStyle s1, CharacterStyle s2) {
	// Component and icon compare by reference, not by equals.
	if (s1.getComponent() != s2.getComponent()) {
	    return false;
	}
	if (s1.getIcon() != s2.getIcon()) {
	    return false;
	}
	// Bold, italic and underline compare only whether each is defined locally; with the NamedStyle
	// setters, which only ever store TRUE, a defined flag is always true.
	if (s1.isBoldDefined() != s2.isBoldDefined()) {
	    return false;
	}
	if (s1.isItalicDefined() != s2.isItalicDefined()) {
	    return false;
	}
	if (s1.isUnderlineDefined() != s2.isUnderlineDefined()) {
	    return false;
	}
	// Family, size and foreground must be defined on both or neither, and when defined on both
	// their values must match.
	if (s1.isFontFamilyDefined()) {
	    if (!s2.isFontFamilyDefined() ||
		!s1.getFontFamily().equals(s2.getFontFamily())) {
		return false;
	    }
	} else if (s2.isFontFamilyDefined()) {
	    return false;
	}
	if (s1.isFontSizeDefined()) {
	    if (!s2.isFontSizeDefined() ||
		s1.getFontSize() != s2.getFontSize()) {
		return false;
	    }
	} else if (s2.isFontSizeDefined()) {
	    return false;
	}
	if (s1.isForegroundDefined()) {
	    if (!s2.isForegroundDefined() ||
		!s1.getForeground().equals(s2.getForeground())) {
		return false;
	    }
	} else if (s2.isForegroundDefined()) {
	    return false;
	}
	return true;
    }

    /**
     * Entries the target has but the source lacks are kept, so after copy isEqual can still return
     * false, for example when only the target defines bold.
     */
    public static void copy(CharacterStyle from, CharacterStyle to) {
	// Only attributes defined on the source are copied.
	if (from.getComponent() != to.getComponent()) {
	    // Setting the component through setComponent also renames a NamedStyle target, as
	    // described at setComponent.
	    to.setComponent(from.getComponent());
	}
	if (from.getIcon() != to.getIcon()) {
	    to.setIcon(from.getIcon());
	}
	if (from.isBoldDefined()) {
	    to.setBold();
	}
	if (from.isItalicDefined()) {
	    to.setItalic();
	}
	if (from.isUnderlineDefined()) {
	    to.setUnderline();
	}
	if (from.isFontFamilyDefined()) {
	    to.setFontFamily(from.getFontFamily());
	}
	if (from.isFontSizeDefined()) {
	    to.setFontSize(from.getFontSize());
	}
	if (from.isForegroundDefined()) {
	    to.setForeground(from.getForeground());
	}
    }

    /**
     * Maps each registered style name to its Style.
     */
    private Attributes styles = new JAttributes();
    private Hashtable colorTable, fontTable, metricTable;
    public static final String DEFAULT_STYLE = "default";
    public static final String ComponentElementName = "component";
    public static final String IconElementName = "icon";
}
