package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;
import com.sun.java.swing.text.Attributes;
import com.sun.java.swing.text.BadLocation;
import com.sun.java.swing.text.Document;
import com.sun.java.swing.text.Element;
import com.sun.java.swing.text.InsertPosition;
import com.sun.java.swing.text.JStyledDocument;
import com.sun.java.swing.text.JTextAction;
import com.sun.java.swing.text.JTextComponent;
import com.sun.java.swing.text.Position;
import com.sun.java.swing.text.Range;
import com.sun.java.swing.text.Style;
import com.sun.java.swing.text.StyleContext;
import com.sun.java.swing.text.TextUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * A text component that can be marked up with attributes that are
 * represented graphically.  You can embed icons and components.<p>
 * This component models attributes with
 * <a href=com.sun.java.swing.text.Style.html>Styles</a>.
 * It can play three distinct roles;
 * <ol>
 * <li>Because it is a text component, it serves as a simple plain text editor.
 * <li>At a higher level, it can be treated as a formatted text editor for the
 * following "styled document elements": components, icons, and multiple fonts
 * with various attributes.
 * <li>At the highest level, it serves as a document editor.
 * </ol>
 * <p>
 * A styled document is installed in this text editor by default.  To play
 * out some of the capabilities of this text editor, some actions have
 * been prepackaged.
 * <dl>
 * <dt><b><a name="font-family-Helvetica">font-family-Helvetica</a></b>
 * <dd>Sets font family name to Helvetica.
 * <dt><b><a name="font-family-Courier">font-family-Courier</a></b>
 * <dd>Sets font family name to Courier.
 * <dt><b><a name="font-family-TimesRoman">font-family-TimesRoman</a></b>
 * <dd>Sets font family name to TimesRoman.
 * <dt><b><a name="font-size-8">font-size-8</a></b>
 * <dd>Sets font size to 8.
 * <dt><b><a name="font-size-10">font-size-10</a></b>
 * <dd> Sets to font size to 10.
 * <dt><b><a name="font-size-12">font-size-12</a></b>
 * <dd>Sets font size to 12.
 * <dt><b><a name="font-size-14">font-size-14</a></b>
 * <dd> Sets to font size to 14.
 * <dt><b><a name="font-size-16">font-size-16</a></b>
 * <dd>Sets font size to 16.
 * <dt><b><a name="font-size-18">font-size-18</a></b>
 * <dd>Sets font size to 18.
 * <dt><b><a name="font-size-24">font-size-24</a></b>
 * <dd> Sets to font size to 24.
 * <dt><b><a name="font-size-36">font-size-36</a></b>
 * <dd>Sets font size to 36.
 * <dt><b><a name="font-size-48">font-size-48</a></b>
 * <dd> Sets to font size to 48.
 * <dt><b><a name="font-bold">font-bold</a></b>
 * <dd>Sets bold attribute on the selected text, or on the input
 * attributes if there is no selection.
 * <dt><b><a name="font-italic">font-italic</a></b>
 * <dd>Sets italic attribute on the selected text, or on the input
 * attributes if there is no selection.
 * <dt><b><a name="left-justify">left-justify</a></b>
 * <dd>Sets Paragraph justification to left.
 * <dt><b><a name="center-justify">center-justify</a></b>
 * <dd> Centers paragraph.
 * <dt><b><a name="right-justify">right-justify</a></b>
 * <dd>Sets Paragraph justification to right.
 * </dl>
 */
public class JTextPane extends JTextComponent {

    /**
     * Creates a new <code>JTextPane</code>, with a default
     * <code>StyleContext</code>.
     */
    public JTextPane() {
        this(null, null);
    }

    /**
     * Creates a new JTextPane, with a specified document model, and the
     * specified StyleContext.
     * Document model defaults to the one made by createDefaultModel if null.
     */
    public JTextPane(Document model, StyleContext styles) {
	// The style context is set before the model because createDefaultModel builds the document
	// from getStyleContext(), and addStyle below also uses it.
	super();
	if (styles == null) {
	    styles = new StyleContext();
	}
	setStyleContext(styles);
	if (model == null) {
	    model = createDefaultModel();
	}
	setModel(model);
	// An unnamed style with no parent holds the attributes given to newly inserted text; it is
	// shared with the tracker and the formatting methods.
	inputAttributes = addStyle(null, null);
    }

    // --- Component methods ----------------------------------------------

    /**
     * Fetches the user-interface factory for this text-editor.
     */
    public void updateUI() {
        setUI((TextUI)UIManager.getUI("TextPaneUI", "com.sun.java.swing.basic.BasicTextPane", this));
	invalidate();
    }

    /**
     * Sets the user-interface factory for this text-editor and moves
     * the attribute tracker to its caret.
     */
    public void setUI(TextUI ui) {
	// getUI() still returns the old UI here, so the tracker is detached from the old caret before
	// super.setUI replaces it. Otherwise the old caret would keep updating this pane's input
	// attributes.
	if (tracker != null) {
	    InsertPosition caret = getUI().getInsertPosition();
	    caret.removeChangeListener(tracker);
	    tracker = null;
	}
	super.setUI(ui);
	// With a null UI there is no caret, so the tracker stays null.
	if (getUI() != null) {
	    tracker = new AttributeTracker();
	    InsertPosition caret = getUI().getInsertPosition();
	    caret.addChangeListener(tracker);
	}
    }

    /**
     * Tracks attribute changes when the caret position 
     * changes to make the input attributes match the
     * style of the character that is being inserted
     * into.
     */
    class AttributeTracker implements ChangeListener {
	
	/**
	 * Runs on every caret change, but input attributes are refreshed only when nothing is
	 * selected.
	 */
	public void stateChanged(ChangeEvent e) {
	    InsertPosition caret = getUI().getInsertPosition();
	    int dot = caret.getDot();
	    int mark = caret.getMark();
	    if (dot == mark) {
		// The character before the caret is used, so typing continues the style of the preceding
		// text. For example, caret at 5 reads the run holding offset 4; caret at 0 reads offset 0.
		Element run = getCharacterElement(Math.max(dot - 1, 0));
		// Recopies only when the caret enters a different run, so attributes set with no
		// selection, as by bold(), survive caret moves within the same run.
		if (run != currentRun) {
		    currentRun = run;
		    // Cleared first so attributes of the previous run do not carry into the copy.
		    inputAttributes.removeAttributes();
		    inputAttributes.copyAttributes(currentRun.getAttributes());
		}
	    }
	}

	private Element currentRun;	
    }

    // --- JTextComponent methods ------------------------------------------

    /**
     * Replaces the currently selected content with new content 
     * represented by the given string.  If there is no selection
     * this amounts to a pure insertion of the string.
     *
     * @param content  the content to replace the selection with.  This
     *   value can be null
     */
    public void replaceSelection(String content) {
	// A read-only pane beeps and leaves the document unchanged.
	if (! isEditable()) {
	    getToolkit().beep();
	    return;
	}
        Document doc = getModel();
	if (doc != null) {
	    try {
		Range rng = getSelection();
		if (rng.length() > 0) {
		    // After removal the selection start is still the insertion offset, so rng.first() is
		    // used for both steps.
		    doc.remove(rng);
		}
		// Null or empty content makes this a pure deletion.
		if (content != null && content.length() > 0) {
		    doc.insertString(rng.first(), content, inputAttributes);
		}
	    } catch (BadLocation e) {
		getToolkit().beep();
	    }
        }
    }

    // --- native Swing methods ------------------------------------------

    /**
     * Inserts a component into the document as a replacement for the
     * current selection.  This is represented in the underlying content
     * storage as an attribute of the text.
     *
     * @param c The component to insert
     */
    public void insertComponent(Component c) {
	// Character attributes are cleared before and after. The single space then carries only the
	// component, and text typed next does not also become a component.
	inputAttributes.removeCharacterAttributes();
	inputAttributes.setComponent(c);
	replaceSelection(" ");
	inputAttributes.removeCharacterAttributes();
    }

    /**
     * Inserts an icon into the document as a replacement for the
     * current selection.  This is represented in the underlying content
     * storage as an attribute of the text.
     *
     * @param g the icon to insert
     */
    public void insertIcon(Icon g) {
	// Same sequence as insertComponent, with the icon as the only character attribute on the
	// inserted space.
	inputAttributes.removeCharacterAttributes();
	inputAttributes.setIcon(g);
	replaceSelection(" ");
	inputAttributes.removeCharacterAttributes();
    }

    /**
     * Adds a new style into the logical style hierarchy.  Style attributes
     * resolve from bottom up so an attribute specified in a child
     * will override an attribute specified in the parent.
     * 
     * @param nm the name of the style (must be unique withing the context)
     * @param parent the parent style
     */
    public Style addStyle(String nm, Style parent) {
	return styles.addStyle(nm, parent);
    }

    /**
     * Removes a named style previously added.
     *
     * @param nm the name of the style to remove
     */
    public void removeStyle(String nm) {
	styles.removeStyle(nm);
    }

    /**
     * Fetches a named style previously added.
     *
     * @param nm the name of the style (must be unique withing the context)
     * @see addStyle
     */
    public Style getStyle(String nm) {
	return styles.getStyle(nm);
    }
 
    /**
     * Changes the logical style for the current paragraph.
     *
     * @param s the logical style to assign to the paragraph, null if none
     */
    public void setLogicalStyle(Style s) {
        // Changes the resolve parent of the paragraph at the caret, so the paragraph's unset
        // attributes resolve through s. Null removes the logical style. Nothing happens when there
        // is no model.
        Element paragraph = getParagraphElement(getCaretPosition());
	if (paragraph != null) {
	    Attributes a = paragraph.getAttributes();
	    a.setResolveParent(s);
	}
    }

    /**
     * Fetches the logical style assigned to the current paragraph.
     *
     * @return the style
     */
    public Style getLogicalStyle() {
	Style s = null;
        Element paragraph = getParagraphElement(getCaretPosition());
	if (paragraph != null) {
	    Attributes a = paragraph.getAttributes();
	    // The resolve parent is cast to Style; a non-Style parent throws ClassCastException.
	    s = (Style)a.getResolveParent();
	}
	return s;
    }

    /**
     * Fetches the character style of the text at the given offset.
     */
    public Style getStyle(int offset) {
        Element run = getCharacterElement(offset);
	if (run != null) {
	    // The run's attribute set is returned as the Style itself, so changes to it change the
	    // text at that offset.
	    return (Style) run.getAttributes();
	}
	return null;
    }

    /**
     * Returns the live input style, not a copy; changes to it affect the next insertion.
     */
    public Style getInputStyle() {
	return inputAttributes;
    }

    /**
     * Set attributes for the selected text in theory this
     * would find the common set and apply it across all of the
     * selection.  In practice, this is useful for eliminating
     * any character level attributes.
     */
    public void clearAttributes() {
        // An emptied input style applied with replace set to true strips the selection's
        // attributes. With no selection only the input attributes are reset.
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeAttributes();
	    doc.setAttributes(rng, inputAttributes, true); 
        } else {
	    inputAttributes.removeAttributes();
	}
    }

    /**
     * Sets the bold attribute for the selected text.  This is for
     * emulating one of the modifiers for actions that are associated
     * with the text.  If there is no selection, this sets
     * an attribute to use for the StyledDocument input style.
     */
    public void bold() {
        // With a selection, character attributes are cleared first, so only bold is merged into
        // the selected text and its other attributes are kept. The input style is left holding
        // just bold. With no selection, bold is added to the attributes already set for typing.
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeCharacterAttributes();
	    inputAttributes.setBold();
	    doc.setAttributes(rng, inputAttributes, false);
        } else {
	    inputAttributes.setBold();
	}
    }

    /**
     * Sets the italic attribute for the selected text.  This is for
     * emulating one of the modifiers for actions that are associated
     * with the text.  If there is no selection, this sets
     * an attribute to use for the StyledDocument input style.
     */
    public void italic() {
        // Same pattern as bold(), for italic.
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeCharacterAttributes();
	    inputAttributes.setItalic();
	    doc.setAttributes(rng, inputAttributes, false);
        } else {
	    inputAttributes.setItalic();
	}
    }

    /**
     * Sets the font size of the selected region.  If there is no selection,
     * this sets the current font attributes.
     */
    public void setFontSize(int size) {
        // Same pattern as bold(): merge only the size into a selection, otherwise add it to the
        // input attributes.
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeCharacterAttributes();
	    inputAttributes.setFontSize(size);
	    doc.setAttributes(rng, inputAttributes, false);
        } else {
	    inputAttributes.setFontSize(size);
	}
    }

    /**
     * Sets the font family of the selected region.  If there is no selection,
     * this sets the current font attributes.
     */
    public void setFontFamily(String family) {
        // Same pattern as bold(), for the family name.
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeCharacterAttributes();
	    inputAttributes.setFontFamily(family);
	    doc.setAttributes(rng, inputAttributes, false);
        } else {
	    inputAttributes.setFontFamily(family);
	}
    }

    /**
     * Sets the foreground color of the selected region.  If there is
     * no selection, this sets the current font attributes.  This is
     * performed using attributes in the StyledDocument, and can be retrieved
     * using the Style returned by getStyle.
     */
    public void setForeground(Color c) {
        // Overrides the component foreground. The color goes into the document attributes instead,
        // with the same selection rule as bold().
        Range rng = getSelection();
        if (rng.length() > 0) {
	    Document doc = getModel();
	    inputAttributes.removeCharacterAttributes();
	    inputAttributes.setForeground(c);
	    doc.setAttributes(rng, inputAttributes, false);
        } else {
	    inputAttributes.setForeground(c);
	}
    }

    // --- local methods ----------------------------------------------------

    /**
     * Fetches the context for character attributes
     */
    public StyleContext getStyleContext() {
	return styles;
    }
    
    /**
     * Does not rebuild the model or the input style already created from the previous context.
     */
    public void setStyleContext(StyleContext sc) {
	styles = sc;
    }

    /**
     * Gets the actions of the superclass augmented with the
     * default styled text actions.
     *
     * @return an array of actions
     */
    public Action[] getActions() {
	// The styled actions below are added to those inherited from the superclass.
	return JTextAction.augmentList(super.getActions(), defaultActions);
    }

    /**
     * Creates the default document model for this text editor.
     */
    protected Document createDefaultModel() {
	Document doc = JStyledDocument.createLargeDocument(getStyleContext());
	return doc;
    }

    /**
     * Finds the paragraph holding offs, then its child run that holds offs. Returns null when
     * there is no model.
     */
    Element getCharacterElement(int offs) {
	Element elem = getParagraphElement(offs);
	if (elem != null) {
	    Document doc = getModel();
	    Position p = doc.untrackedPosition(null, offs);
	    return elem.getChild(elem.positionToElementIndex(p));
	}
	return null;
    }

    /**
     * Children of the default root element are treated as paragraphs.
     */
    Element getParagraphElement(int offs) {
	Element paragraph = null;
	Document doc = getModel();
	if (doc != null) {
	    Element map = doc.getDefaultRootElement();
	    Position p = doc.untrackedPosition(null, offs);
	    paragraph = map.getChild(map.positionToElementIndex(p));
	}
	return paragraph;
    }

    // --- variables and initialization -------------------------------------

    /** 
     * Styles...this should probably be somewhere else i.e. stylesheet.
     */
    StyleContext styles;

    // These could be put into hash-table if desired.
    Style inputAttributes;

    /**
     * Null while no UI is installed.
     */
    AttributeTracker tracker;

    /**
     * A default set of actions for this text pane.
     */
    private static final Action[] defaultActions = {
	new FontFamilyAction("font-family-Helvetica", "Helvetica"),
	new FontFamilyAction("font-family-Courier", "Courier"),
	new FontFamilyAction("font-family-TimesRoman", "TimesRoman"),
	new FontSizeAction("font-size-8", 8),
	new FontSizeAction("font-size-10", 10),
	new FontSizeAction("font-size-12", 12),
	new FontSizeAction("font-size-14", 14),
	new FontSizeAction("font-size-16", 16),
	new FontSizeAction("font-size-18", 18),
	new FontSizeAction("font-size-24", 24),
	new FontSizeAction("font-size-36", 36),
	new FontSizeAction("font-size-48", 48),
	new AlignmentAction("left-justify", 0),
	new AlignmentAction("center-justify", 1),
	new AlignmentAction("right-justify", 2),
	new BoldAction(),
	new ItalicAction()
    };

    // --- Action implementations -----------------------------------

    /**
     * The font family set by a <code>JTextPane</code>.
     */
    public static class FontFamilyAction extends JTextAction {

	/**
	 * Creates a new FontFamilyAction from a description of the font.
	 */
	public FontFamilyAction(String nm, String family) {
	    super(nm);
	    this.family = family;
	}

	/**
	 * Sets the font family.
	 */
	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		// The cast throws ClassCastException if the focused component is not a JTextPane.
		JTextPane editor = (JTextPane) target;
                editor.setFontFamily(family);
            }
	}

	private String family;
    }

    /**
     * The font size set by a <code>JTextPane</code>.
     */
    public static class FontSizeAction extends JTextAction {

	/**
	 * Creates a new FontSizeAction from a description of the size.
	 */
	public FontSizeAction(String nm, int size) {
	    super(nm);
	    this.size = size;
	}

	/**
	 * Sets the font size.
	 */
	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		JTextPane editor = (JTextPane) target;
                editor.setFontSize(size);
            }
	}

	private int size;
    }

    /**
     * The foreground color set by a <code>JTextPane</code>.
     */
    public static class ForegroundAction extends JTextAction {

	/**
	 * Creates a new ForegroundAction from a description of the color.
	 */
	public ForegroundAction(String nm, Color fg) {
	    super(nm);
	    this.fg = fg;
	}

	/**
	 * Sets the foreground color.
	 */
	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		JTextPane editor = (JTextPane) target;
		editor.setForeground(fg);
            }
	}

	private Color fg;
    }

    /**
     * The paragraph alignment set by a <code>JTextPane</code>.
     */
    public static class AlignmentAction extends JTextAction {

	/**
	 * Creates a new AlignmentAction from a description of the alignment.
	 */
	public AlignmentAction(String nm, int a) {
	    super(nm);
	    alignment = a;
	}

	/**
	 * Sets the alignment.
	 */
	public void actionPerformed(ActionEvent ae) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		JTextPane editor = (JTextPane) target;
		// Sets the alignment on the paragraph at the caret, which its view reads. It beeps when
		// there is no paragraph.
		Element p = editor.getParagraphElement(editor.getCaretPosition());
		Style s = (p != null) ? (Style) p.getAttributes() : null;
		if (s != null) {
		    s.setAlignment(alignment);
		} else {
		    editor.getToolkit().beep();
		}
	    }
	}

	private int alignment;
    }

    /**
     * The attribute used to set "bold" in a 
     * <code>JTextPane</code>.
     */
    public static class BoldAction extends JTextAction {

	/**
	 * Creates a new BoldAction.
	 */
	public BoldAction() {
	    super("font-bold");
	}

	/**
	 * Sets bold.
	 */
	public void actionPerformed(ActionEvent ae) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		JTextPane editor = (JTextPane) target;
		editor.bold();
	    }
	}
    }

    /**
     * The attribute used to set "italic" in a 
     * <code>JTextPane</code>.
     */
    public static class ItalicAction extends JTextAction {

	/**
	 * Creates a new ItalicAction.
	 */
	public ItalicAction() {
	    super("font-italic");
	}

	/**
	 * Sets italic.
	 */
	public void actionPerformed(ActionEvent ae) {
	    JTextComponent target = getFocusedComponent();
            if (target != null) {
		JTextPane editor = (JTextPane) target;
		editor.italic();
	    }
	}
    }
}
