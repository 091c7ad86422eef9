package com.sun.java.swing.text;

import com.sun.java.swing.Icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A representation of Document that associates Styles
 * with Content.  This implementation can have custom
 * attributes associated with each character.  The default
 * Element structure is a SectionElement which has ParagraphElements
 * as its children, which in turn have CharacterElements as children.
 * The leaf elements (CharacterElement) have attributes that
 * represent properties of the text content as well as may specify
 * a parent set of attributes.
 *
 */
public class JStyledDocument extends JDocument {

    /**
     * This is the initial buffer size handed to UndoableContent by the factory and the no-argument
     * constructor.
     */
    public static final int BUFFER_SIZE_DEFAULT = 4096;

    /**
     * Creates a document backed by a StringContent.
     *
     * @param sc  the style context
     */
    public static final Document createSmallDocument(StyleContext sc) {
	// StringContent backs small documents; createLargeDocument uses an UndoableContent instead.
	return new JStyledDocument(new StringContent(), sc);
    }

    /**
     * Creates a document backed by an UndoableContent
     * with the default buffer size.
     *
     * @param sc  the style context
     */
    public static final Document createLargeDocument(StyleContext sc) {
	return new JStyledDocument(new UndoableContent(BUFFER_SIZE_DEFAULT), sc);
    }

    public JStyledDocument(Content c, StyleContext styles) {
	super(c);
	this.styles = styles;
	Style defaultStyle = styles.getStyle("default");
	// The first paragraph inherits from the context's "default" style. When there are no elements,
	// it is left unstyled.
	Element paragraph = lineMap.positionToElement(getStartPosition());
	if (paragraph != null) { // null if no elements
	    Attributes a = paragraph.getAttributes();
	    a.setResolveParent(defaultStyle);
	}
    }

    /**
     * Constructs a document with an UndoableContent and
     * a new StyleContext.
     */
    public JStyledDocument() {
	this(new UndoableContent(BUFFER_SIZE_DEFAULT), new StyleContext());
    }

    /**
     * Adds a new style to the style repository.  Cascading styles
     * can be done by specifying the parent style as the second
     * parameter.
     *
     * @param nm  the name of the style
     * @param parent  the parent style
     * @return  the style
     */
    public Style addStyle(String nm, Style parent) {
	return styles.addStyle(nm, parent);
    }

    /**
     * Removes a named style previously added to the document.
     *
     * @param nm  the name of the style to remove
     */
    public void removeStyle(String nm) {
	styles.removeStyle(nm);
    }

    /**
     * Fetches a named style previously added to the document
     *
     * @param nm  the name of the style
     * @return   the style
     */
    public Style getStyle(String nm) {
	return styles.getStyle(nm);
    }

    /**
     * Sets logical style to use for the paragraph at the
     * given position.  If attributes aren't explicitly set
     * for character and paragraph attributes they will resolve
     * through the logical style assigned to the paragraph.
     *
     * @param p  The position within the document.  This determines
     *  the particular paragraph affected.
     * @param s  The logical style to assign to the paragraph.
     */
    public void setLogicalStyle(Position p, Style s) {
	Element paragraph = lineMap.positionToElement(p);
	if (paragraph != null) { // null if no elements
	    Attributes a = paragraph.getAttributes();
	    a.setResolveParent(s);
	}
    }

    /**
     * Fetches the logical style assigned to the paragraph
     * represented by the given position.  This return null if
     * no logical style is assigned.
     *
     * @param p the location in the document to fetch the
     *  logical style from
     * @return  the style
     */
    public Style getLogicalStyle(Position p) {
	Style s = null;
        Element paragraph = lineMap.positionToElement(p);
	if (paragraph != null) { // null if no elements
	    Attributes a = paragraph.getAttributes();
	    s = (Style) a.getResolveParent();
	}
	return s;
    }

    /**
     * Fetches the style of the element at the given position
     * in the document, under a read lock.
     *
     * @param pos  The document location.
     * @return  the style, or null if there is no element
     */
    public Style positionToStyle(Position pos) {
	Style s = null;
	readLock();
	// The read lock keeps the structure stable during the lookup. This is the same element
	// paragraphStyleElement returns, so the style found is the paragraph's, not the character's.
	Element child = lineMap.positionToElement(pos);
	if (child != null) {
	    s = (Style) child.getAttributes();
	}
	readUnlock();
	return s;
    }

    /**
     * Returns the element that represents the paragraph to which
     * pos is at, or null if there are not yet any structual
     * elements.
     *
     * @param pos  the location to give the attributes for.
     * @return  the element
     */
    public Element paragraphStyleElement(Position pos) {
	return lineMap.positionToElement(pos);
    }

    /**
     * Returns the element that represents the character to which
     * pos as at, or null if there are no characters yet.
     *
     * @param pos  the location to give the attributes for.
     * @return  the element
     */
    public Element characterStyleElement(Position pos) {
	// This returns the leaf, unlike paragraphStyleElement, which returns the enclosing paragraph.
	return lineMap.positionToLeaf(pos);
    }

    /**
     * Creates the root element to be used to represent the
     * default document structure.
     *
     * @return  the element
     */
    protected BranchElement createLineMap() {
	BranchElement section = new SectionElement();
	BranchElement paragraph = new ParagraphElement(section);
	// The single leaf spans the whole initial content, from start to end position. The result is a
	// tree of one section, one paragraph and one leaf.
	Range rng = new Range(getStartPosition(), getEndPosition());
	LeafElement brk = new CharacterElement(paragraph, rng);
	// Tag the end leaf as unremovable
	Attributes a = brk.getAttributes();
	// The key and the value are the same string.
	String unremovableEnd = "__floating_end__";
	a.setAttribute(unremovableEnd, unremovableEnd);
	paragraph.insertChild(0, brk, null);
	section.insertChild(0, paragraph, null);
	return section;
    }

    /**
     * Constructs a character element with the given
     * parent and range, copying the attributes of the
     * prototype.  This is implemented to return an instance
     * of JStyledDocument.CharacterElement.
     *
     * @param parent  the parent
     * @param prototype  the element to copy attributes from
     * @param rng  the range in the document.
     */
    protected LeafElement createLeafElement(ElementBase parent, ElementBase prototype, Range rng) {
	// The cached font, metrics and color of a CharacterElement prototype are carried over by
	// copyAttributes.
	CharacterElement e = new CharacterElement(parent, rng);
	e.copyAttributes(prototype);
	return e;
    }

    /**
     * Constructs a paragraph element with the given parent,
     * copying the attributes and resolve parent of the prototype.
     *
     * @param parent  the parent
     * @param prototype  the element to copy attributes from
     * @return  the new element
     */
    protected BranchElement createBranchElement(ElementBase parent, ElementBase prototype) {
	ParagraphElement e = new ParagraphElement(parent);
	e.copyAttributes(prototype);
	// For a ParagraphElement prototype, copyAttributes has already set this same parent, so the
	// identity check in setResolveParent makes this call a no-op. For any other prototype it goes
	// through the locking path, and it throws if that parent is not a Style.
	e.setResolveParent(prototype.getResolveParent());
	return e;
    }

    // ------ member variables  ---------------------------------------------

    protected StyleContext styles;

    // --- Element implementations -------------------------------

    static final int BOLD_MASK = 1;
    static final int ITALIC_MASK = 2;
    static final int UNDERLINE_MASK = 4;
    static final int FAMILY_MASK = 8;
    static final int SIZE_MASK = 16;
    /**
     * The foreground bit is 32 and stays out of FONT_MASK (31), since color is not part of a Font.
     */
    static final int FOREGROUND_MASK = 1 << 5;
    static final int FONT_MASK = BOLD_MASK | ITALIC_MASK | UNDERLINE_MASK | FAMILY_MASK | SIZE_MASK;

    /**
     * Default leaf element implementation
     *
     * @see Element
     */
    protected class CharacterElement extends LeafElement implements Style {

	public CharacterElement(ElementBase parent, Range rng) {
	    super(parent, rng);
	}

	/**
	 * Forces the element to update it's cache
	 * from it's parents.
	 */
	public void invalidate() {
	    Style resolver = (Style) getResolveParent();
	    // The font is recomputed only if one was cached; otherwise getFont resolves it lazily
	    // later. Locally defined parts come from the cached font and the rest from the resolver.
	    // For example, with bold set locally and a new parent that is 14 point italic, the result
	    // is bold, italic and 14 point.
	    if (font != null) {
		String family = font.getFamily();
		if (! isFontFamilyDefined()) {
		    family = resolver.getFontFamily();
		}
		int size = font.getSize();
		if (! isFontSizeDefined()) {
		    size = resolver.getFontSize();
		}
		boolean bold = font.isBold();
		if (! isBoldDefined()) {
		    bold = resolver.isBold();
		}
		boolean italic = font.isItalic();
		if (! isItalicDefined()) {
		    italic = resolver.isItalic();
		}

		// Font.BOLD | Font.ITALIC gives 3 when both are set; 0 is plain.
		int style = 0;
		style |= (bold ? Font.BOLD : 0);
		style |= (italic ? Font.ITALIC : 0);
		font = styles.getFont(family, style, size);
	    }
	    // The metrics depend on the font, so they are always dropped. The color is dropped only
	    // when it was inherited, so getForeground re-reads it from the parent.
	    metrics = null;
	    if (! isForegroundDefined()) {
		fg = null;
	    }
	}

	public void copyAttributes(ElementBase e) {
	    super.copyAttributes(e);
	    if (e instanceof CharacterElement) {
		CharacterElement ce = (CharacterElement) e;
		// The cached values are shared by reference with the source element, not rebuilt.
		font = ce.font;
		metrics = ce.metrics;
		fg = ce.fg;
	    }
	}

	public boolean isEqual(Attributes attr) {
	    // When the other attributes are a CharacterStyle, the character properties must match too.
	    // Otherwise the base comparison alone decides.
	    if (super.isEqual(attr)) {
		if (attr instanceof CharacterStyle) {
		    return isCharacterStyleEqual((CharacterStyle) attr);
		} else {
		    return true;
		}
	    }
	    return false;
	}

	public void removeAttributes() {
	    super.removeAttributes();
	    removeCharacterAttributes();
	}

	public void copyAttributes(Attributes attr) {
	    super.copyAttributes(attr);
	    if (attr instanceof CharacterStyle) {
		copyCharacterAttributes((CharacterStyle) attr);
	    }
	}

        // --- Some Style methods ------------------------------------------

        public Component getComponent() {
            return (Component)getAttribute("comp");
        }

        /**
         * Setting a component replaces any "name" left by setIcon, and setIcon does the same in
         * turn, so the last call wins.
         */
        public void setComponent(Component c) {
            setAttribute("comp", c);
            setAttribute("name", "component");
        }

        public Icon getIcon() {
            return (Icon)getAttribute("icon");
        }

        public void setIcon(Icon c) {
            setAttribute("icon", c);
            setAttribute("name", "icon");
        }

	// --- CharacterStyle methods ------------------------------------

	public Font getFont() {
	    // The resolve parent must be a CharacterStyle, or the cast fails. The result is cached
	    // until invalidate or removeCharacterAttributes runs.
	    if (font == null) {
		CharacterStyle parent = (CharacterStyle) getResolveParent();
		font = parent.getFont();
	    }
	    return font;
	}

	public FontMetrics getFontMetrics() {
	    if (metrics == null) {
		metrics = styles.getFontMetrics(getFont());
	    }
	    return metrics;
	}

	public boolean isCharacterStyleEqual(CharacterStyle s) {
	    return StyleContext.isEqual(this, s);
	}

	public void copyCharacterAttributes(CharacterStyle s) {
	    StyleContext.copy(s, this);
	}

	/**
	 * Clearing the mask makes every property inherited again. The font and color are taken from
	 * the parent right away instead of lazily.
	 */
	public void removeCharacterAttributes() {
	    attributeMask = 0;
	    CharacterStyle parent = (CharacterStyle) getResolveParent();
	    font = parent.getFont();
	    metrics = null;
	    fg = parent.getForeground();
	}

	/**
	 * Determines if the fontFamily has been locally defined
	 * in this element.
	 *
	 * @return  true if the fontFamily is defined.
	 */
	public boolean isFontFamilyDefined() {
	    return ((attributeMask & FAMILY_MASK) != 0) ? true : false;
	}

	/**
	 * Determines if the fontSize has been locally defined
	 * in this element.
	 *
	 * @return  true if the fontSize is defined.
	 */
	public boolean isFontSizeDefined() {
	    return ((attributeMask & SIZE_MASK) != 0) ? true : false;
	}

	/**
	 * Determines if the bold attribute has been locally defined
	 * in this element.
	 *
	 * @return  true if the bold attribute is defined.
	 */
	public boolean isBoldDefined() {
	    return ((attributeMask & BOLD_MASK) != 0) ? true : false;
	}

	/**
	 * Determines if the italic attribute has been locally defined
	 * in this element.
	 *
	 * @return  true if the italic attribute is defined.
	 */
	public boolean isItalicDefined() {
	    return ((attributeMask & ITALIC_MASK) != 0) ? true : false;
	}

	/**
	 * Determines if the underline attribute has been locally defined
	 * in this element.
	 *
	 * @return  true if the underline attribute is defined.
	 */
	public boolean isUnderlineDefined() {
	    return ((attributeMask & UNDERLINE_MASK) != 0) ? true : false;
	}

	/**
	 * Determines if the foreground color attribute has been
	 * locally defined in this element.
	 *
	 * @return  true if the foreground color attribute is defined.
	 */
	public boolean isForegroundDefined() {
	    return ((attributeMask & FOREGROUND_MASK) != 0) ? true : false;
	}

	/**
	 * Fetch the font family name to use to represent the
	 * text. The actual physical font specified will depend
	 * upon the font size and font style.
	 *
	 * @return  the font family name
	 */
        public String getFontFamily() {
	    Font f = getFont();
	    return f.getFamily();
	}

	/**
	 * Indicates that font family name has been chosen
	 * for this element to represent in conjunction with
	 * font style and size.
	 *
	 * @param fam  the font family name
	 */
        public void setFontFamily(String fam) {
	    Font f = getFont();
	    attributeMask |= FAMILY_MASK;
	    // The new font keeps the current style and size. Only the family changes.
	    font = styles.getFont(fam, f.getStyle(), f.getSize());
	    metrics = null;
	}

	/**
	 * Fetch the size in points to use to represent the
	 * text. The actual physical font specified will depend
	 * upon the font size and font style.
	 *
	 * @return  the font size.
	 */
	public int getFontSize() {
	    Font f = getFont();
	    return f.getSize();
	}

	/**
	 * Indicates that font size in points has been chosen
	 * for this element to represent in conjunction with
	 * font style and family specifications.
	 *
	 * @param sz  the font size
	 */
        public void setFontSize(int sz) {
	    Font f = getFont();
	    attributeMask |= SIZE_MASK;
	    // The family and style are kept. Only the size changes.
	    font = styles.getFont(f.getFamily(), f.getStyle(), sz);
	    metrics = null;
	}

	/**
	 * Is this run of text bold.
	 *
	 * @return  true if the text is bold.
	 */
        public boolean isBold() {
	    Font f = getFont();
	    return f.isBold();
	}

	/**
	 * Sets this run of text to be bold.
	 */
        public void setBold() {
	    Font f = getFont();
	    attributeMask |= BOLD_MASK;
	    // getFont() has just filled the font field, so testing the field here is the same as
	    // testing f. The mask bit is set even when the font is already bold, so a later invalidate
	    // keeps bold. Nothing here ever clears bold.
	    if (! font.isBold()) {
		font = styles.getFont(f.getFamily(), f.getStyle() | Font.BOLD, f.getSize());
		metrics = null;
	    }
	}

	/**
	 * Is this run of text italic.
	 *
	 * @return  true if the text is italic.
	 */
        public boolean isItalic() {
	    Font f = getFont();
	    return f.isItalic();
	}

	/**
	 * Sets this run of text to be italic.
	 */
        public void setItalic() {
	    Font f = getFont();
	    attributeMask |= ITALIC_MASK;
	    if (! font.isItalic()) {
		font = styles.getFont(f.getFamily(), f.getStyle() | Font.ITALIC, f.getSize());
		metrics = null;
	    }
	}

	/**
	 * Is this run of text underlined.
	 *
	 * @return  true if the text is underlined.
	 */
        public boolean isUnderline() {
	    // Underline is not part of a Font. It exists only as the mask bit, so it is never
	    // inherited from the resolver.
	    return isUnderlineDefined();
	}

	/**
	 * Sets this run of text to be underlined.
	 */
        public void setUnderline() {
	    attributeMask |= UNDERLINE_MASK;
	}

	/**
	 * Fetches the foreground color used to represent the
	 * text.
	 */
        public Color getForeground() {
	    if (fg == null) {
		CharacterStyle parent = (CharacterStyle) getResolveParent();
		fg = parent.getForeground();
	    }
	    return fg;
	}

	/**
	 * Sets the local value of the foreground color.
	 */
        public void setForeground(Color fg) {
	    // Passing null still marks the color as defined, but getForeground will then fetch the
	    // parent's color and cache it.
	    attributeMask |= FOREGROUND_MASK;
	    this.fg = fg;
	}

        // ----- ParagraphStyle methods ---------------------------------------

        public float getFirstLineIndent() {
            // The paragraph properties are not stored on the character element. Setters write into
            // the shared resolve parent, so they affect every element that resolves through it.
            return ((Style)getResolveParent()).getFirstLineIndent();
        }

        public void setFirstLineIndent(float i) {
            ((Style)getResolveParent()).setFirstLineIndent(i);
        }

        public float getRightIndent() {
            return ((Style)getResolveParent()).getRightIndent();
        }

        public void setRightIndent(float i) {
            ((Style)getResolveParent()).setRightIndent(i);
        }

        public float getLeftIndent() {
            return ((Style)getResolveParent()).getLeftIndent();
        }

        public void setLeftIndent(float i) {
            ((Style)getResolveParent()).setLeftIndent(i);
        }

        public float getLineSpacing() {
            return ((Style)getResolveParent()).getLineSpacing();
        }

        public void setLineSpacing(float i) {
            ((Style)getResolveParent()).setLineSpacing(i);
        }

        public float getSpaceAbove() {
            return ((Style)getResolveParent()).getSpaceAbove();
        }

        public void setSpaceAbove(float i) {
            ((Style)getResolveParent()).setSpaceAbove(i);
        }

        public float getSpaceBelow() {
            return ((Style)getResolveParent()).getSpaceBelow();
        }

        public void setSpaceBelow(float i) {
            ((Style)getResolveParent()).setSpaceBelow(i);
        }

	public int getAlignment() {
	    return ((Style)getResolveParent()).getAlignment();
	}

	public void setAlignment(int a) {
	    ((Style)getResolveParent()).setAlignment(a);
	}

	// ------ member variables  ---------------------------------------------

	Font font;
	FontMetrics metrics;
	Color fg;
	int attributeMask;
    }

    /**
     * Default branch element implementation.
     *
     * @see Element
     */
    protected class ParagraphElement extends BranchElement implements Style {

        public ParagraphElement(ElementBase parent) {
	    super(parent);
        }

	/**
	 * Copies the attributes of the given element into this element.
	 * The resolve parent however is only set, not the attributes
	 * within the resolve parent.
	 *
	 * @param e   the element to copy from
	 * @see ElementBase
	 */
	public void copyAttributes(ElementBase e) {
	    super.copyAttributes(e);
	    if (e instanceof ParagraphElement) {
		ParagraphElement pe = (ParagraphElement) e;
		// The style object is shared, not copied, so changes to it show in both paragraphs.
		resolveParent = pe.resolveParent;
	    }
	}

	/**
	 * Forces the element to update it's cache
	 * from it's parents.
	 */
	public void invalidate() {
	    // Each child re-resolves its cached font and color against this paragraph's new parent.
	    int n = numChildren();
	    for (int i = 0; i < n; i++) {
		ElementBase e = (ElementBase) getChild(i);
		e.invalidate();
	    }
	}

        public void setResolveParent(Attributes parent) {
	    if (parent instanceof Style) {
		// Setting the same parent again does nothing: no lock, no invalidation and no event.
		if (parent != resolveParent) {
		    Thread t = getCurrentWriter();
		    JDocumentEvent changes = null;
		    // Only a thread that is not already the document's writer takes the write lock and
		    // gets a change event. Code that already holds the write lock gets no notification
		    // from this call.
		    if ((t == null) || (t != Thread.currentThread())) {
			writeLock();
			changes = new JDocumentEvent(getDocument(), getRange(), null);
		    }
		    resolveParent = (Style) parent;
		    // The children recompute their cached font and color against the new parent before any
		    // listener is told of the change.
		    invalidate();
		    if (changes != null) {
			externalNotifyChange(changes);
		    }
		}
	    } else {
		// Every CharacterStyle method of this element is forwarded to the resolve parent, so only
		// a Style is accepted. A null parent is also rejected here.
		throw new IllegalArgumentException("parent must implement Style");
	    }
        }

        public Attributes getResolveParent() {
	    return resolveParent;
        }

        public float getFirstLineIndent() {
	    // An unset indent reads as 0. The short attribute keys are shared by the getter and
	    // setter, so both must change together.
	    Float indent = (Float) getAttribute("fi");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
        }

        public void setFirstLineIndent(float i) {
	    setAttribute("fi", new Float(i));
        }

        public float getRightIndent() {
	    Float indent = (Float) getAttribute("ri");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
        }

        public void setRightIndent(float i) {
	    setAttribute("ri", new Float(i));
        }

        public float getLeftIndent() {
	    Float indent = (Float) getAttribute("li");
	    if (indent != null) {
		return indent.floatValue();
	    }
	    return 0;
        }

        public void setLeftIndent(float i) {
	    setAttribute("li", new Float(i));
        }

        public float getLineSpacing() {
	    Float space = (Float) getAttribute("sl");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
        }

        public void setLineSpacing(float i) {
	    setAttribute("sl", new Float(i));
        }

        public float getSpaceAbove() {
	    Float space = (Float) getAttribute("sb");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
        }

        public void setSpaceAbove(float i) {
	    setAttribute("sb", new Float(i));
        }

        public float getSpaceBelow() {
	    Float space = (Float) getAttribute("sa");
	    if (space != null) {
		return space.floatValue();
	    }
	    return 0;
        }

        public void setSpaceBelow(float i) {
	    setAttribute("sa", new Float(i));
        }

	public int getAlignment() {
	    // An unset alignment reads as 0.
	    Integer align = (Integer) getAttribute("algn");
	    if (align != null) {
		return align.intValue();
	    }
	    return 0;
	}

	public void setAlignment(int a) {
	    setAttribute("algn", new Integer(a));
	}

        // --- CharacterStyle methods ----------------------------------------

        public boolean isCharacterStyleEqual(CharacterStyle s) {
	    // From here on, every character-style call is forwarded to resolveParent. It is null until
	    // a parent is set, so these calls fail on a paragraph that has none.
	    return resolveParent.isCharacterStyleEqual(s);
	}

        public void removeCharacterAttributes() {
	    resolveParent.removeCharacterAttributes();
	}

        public void copyCharacterAttributes(CharacterStyle s) {
	    resolveParent.copyCharacterAttributes(s);
	}

        public Font getFont() {
	    return resolveParent.getFont();
	}

        public FontMetrics getFontMetrics() {
	    return resolveParent.getFontMetrics();
	}

        public Component getComponent() {
	    return resolveParent.getComponent();
	}

        public void setComponent(Component c) {
	    resolveParent.setComponent(c);
	}

        public Icon getIcon() {
	    return resolveParent.getIcon();
	}

        public void setIcon(Icon c) {
	    resolveParent.setIcon(c);
	}

        public boolean isFontFamilyDefined() {
            return resolveParent.isFontFamilyDefined();
	}

        public String getFontFamily() {
            return resolveParent.getFontFamily();
	}

        public void setFontFamily(String fam) {
	    resolveParent.setFontFamily(fam);
	}

	public boolean isFontSizeDefined() {
	    return resolveParent.isFontSizeDefined();
	}

        public int getFontSize() {
            return resolveParent.getFontSize();
	}

        public void setFontSize(int s) {
	    resolveParent.setFontSize(s);
	}

        public boolean isBoldDefined() {
            return resolveParent.isBoldDefined();
	}

        public boolean isBold() {
            return resolveParent.isBold();
	}

        public void setBold() {
	    resolveParent.setBold();
	}

        public boolean isItalicDefined() {
	    return resolveParent.isItalicDefined();
	}

        public boolean isItalic() {
            return resolveParent.isItalic();
	}

        public void setItalic() {
	    resolveParent.setItalic();
	}

        public boolean isUnderlineDefined() {
            return resolveParent.isUnderlineDefined();
	}

        public boolean isUnderline() {
            return resolveParent.isUnderline();
	}

        public void setUnderline() {
	    resolveParent.setUnderline();
	}

        public boolean isForegroundDefined() {
            return resolveParent.isForegroundDefined();
	}

        public Color getForeground() {
	    return resolveParent.getForeground();
	}

        public void setForeground(Color fg) {
	    resolveParent.setForeground(fg);
	}

	// ------ member variables  ---------------------------------------------

	Style resolveParent;
    }

}
