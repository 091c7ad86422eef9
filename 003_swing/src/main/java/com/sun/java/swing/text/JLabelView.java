/*
 * Renders one run of an element's text in the font and color of the element's CharacterStyle,
 * expanding tabs. The run is kept as a short offset and length from the element's start, and
 * getRange rebuilds positions from these on every call. Width measurement and hit testing both
 * start from the allocation's x, so tabs snap to the same absolute stops wherever the text is
 * placed. breakView uses hit testing to split the run at whitespace along axis 0 into a new view
 * over the leading part.
 */
package com.sun.java.swing.text;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Label View
 *
 */
public class JLabelView extends JView {

    /**
     * Constructor for View object builder
     *
     * @param elem Associated Document element
     * @param rng Associated Document range
     */
    public JLabelView(Element elem, Range rng) {
	super(elem);
        // offset counts the characters from the element's start to the run's start. Both values
        // are narrowed to short, so they hold only offsets and lengths up to 32767.
        Range orng = new Range(elem.getRange().first(), rng.first());
	offset = (short) orng.length();
	length = (short) rng.length();
    }

    /**
     * Constructor for View object builder
     *
     * @param elem Associated Document element
     */
    public JLabelView(Element elem) {
        this(elem, elem.getRange());
    }

    /**
     * @see View#paint
     *
     * @param g Draw Object
     * @param a Rectangle allocated
     * @param f ViewFactory associated
     */
     public void paint(Graphics g, Shape a, ViewFactory f) {
	 Rectangle alloc = a.getBounds();
	 try {
	     Element e = getElement();
	     String txt = getString();
             CharacterStyle s = (CharacterStyle)e.getAttributes();
	     g.setFont(s.getFont());
	     g.setColor(s.getForeground());
	     // drawText moves y down by the ascent, so alloc.y is the top of the line rather than the
	     // baseline.
	     drawText(txt, alloc.x, alloc.y, g, s.getFontMetrics());
	 } catch (BadLocation e) {
	     shouldNotHappen( e.getMessage() );
	 }
     }


    public Shape getPreferredShape(Shape candidate, ViewFactory f) {
	Rectangle alloc = candidate.getBounds();
	try {
	    FontMetrics metrics = getFontMetrics();
	    String s = getString();
	    // The width depends on where the text starts because of tabs. With 80-pixel tab stops, a
	    // leading tab takes 80 pixels at x=0 but only 5 at x=75.
	    alloc.width = calculateStringWidth(s, metrics, alloc.x);
	    alloc.height = metrics.getHeight();
	} catch (BadLocation b) {
	    alloc.width = 0;
	    alloc.height = 0;
	}
	return alloc;
    }

    public Range getRange() {
	Document doc = getDocument();
	Element e = getElement();
	// Positions are rebuilt from the element's current start, so the run moves along with its
	// element.
	Position start = doc.untrackedPosition(e.getRange().first(), offset);
	Position end = doc.untrackedPosition(e.getRange().first(), offset + length);
	return new Range(start, end);
    }

    public Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation {
	Range range = getRange();
	Rectangle alloc = a.getBounds();
	if (range.containsPosition(pos)) {
	    Position start = range.first();
	    Range left = new Range(start, pos);
	    String leftText = getDocument().getText(left);
	    FontMetrics metrics = getFontMetrics();
	    int width = calculateStringWidth(leftText, metrics, alloc.x);
	    // The result is a zero-width rectangle placed after the text that comes before pos.
	    return new Rectangle(alloc.x + width, alloc.y, 0, metrics.getHeight());
	}

	throw new BadLocation("modelToView - can't convert", range.last().offset());
    }

    public Position viewToModel(Point pt, Shape a, ViewFactory f) {
	Rectangle alloc = a.getBounds();
	String txt;
	try {
	    txt = getString();
	}
	catch (BadLocation bl) {
	    txt = null;
	    shouldNotHappen(bl.getMessage());
	}
	FontMetrics metrics = getFontMetrics();
	// The span is measured from the allocation's left edge. A point past the last character yields
	// the text length, i.e. the run's end.
	int offs = calculateNearestStringIndex(txt, metrics, alloc.x, pt.x - alloc.x);
	Document doc = getDocument();
	Position p = doc.untrackedPosition(getRange().first(), offs);
	return p;
    }
  
    public void insertUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {}

    public void removeUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {}

    public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {}
  
    public int getBreakPenalty(int axis, float len) {
	// Breaking along axis 0 costs nothing, while any other axis is strongly discouraged.
	if (axis == 0) {
	    return 0;
	}
	return 10000;
    }

    public View breakView(int axis, float span, Shape a) {
	Rectangle alloc = a.getBounds();
	if (axis == 0) {
	    try {
		String txt = getString();
		FontMetrics metrics = getFontMetrics();
		// The index is the character that contains the span's end. If the span reaches past the
		// text, the index equals the length, the search below is skipped, and the whole run is
		// kept.
		int index = calculateNearestStringIndex(txt, metrics, alloc.x, (int) span);
		// break after the nearest whitespace at or before the
		// span, or at the span if there is none
		for (int i = index < txt.length() ? index : -1; i >= 0; i--) {
		    char ch = txt.charAt(i);
		    if (Character.isWhitespace(ch)) {
			index = i;
			break;
		    }
		}
		Range rng = getRange();
		Document doc = getDocument();
		// For "ab cd" with 10-pixel characters and a span of 42, the index is 4. The search finds
		// the space at 2, giving the fragment "ab ". With no whitespace found, the character
		// crossing the span is also kept.
		int len = Math.min(index + 1, txt.length());
		Position fragEnd = doc.untrackedPosition(rng.first(), len);
		return new JLabelView(getElement(), new Range(rng.first(), fragEnd));
	    } catch (BadLocation b) {
		shouldNotHappen(b.getMessage());
	    }
	}
	// Axes other than 0 are never broken, so null is returned.
	return null;
    }

    // --- local methods -------------------------------------------

    int calculateStringWidth(String str, FontMetrics metrics, int x) {
	// Calculate width relative to margin, which allows
	// proper tab positioning.
	int endX = x;
	int len = str.length();
	for (int i = 0; i < len; i++) {
	    char ch = str.charAt(i);
	    if (ch == '\t') {
		// A tab jumps to the next stop instead of adding a character width.
		endX = nextTabStop(endX, metrics);
	    } else {
		endX += metrics.charWidth(ch);
	    }
	}
	return endX - x;
    }

    int calculateNearestStringIndex(String str, FontMetrics metrics, int x, int span) {
	int targetX = x + span;
	int nextX = x;
	int len = str.length();
	for (int i = 0; i < len; i++) {
	    char ch = str.charAt(i);
	    if (ch == '\t') {
		nextX = nextTabStop(x, metrics);
	    } else {
		nextX += metrics.charWidth(ch);
	    }
	    // Returns the first character whose pixel interval [x, nextX) contains the target.
	    if (targetX >= x && targetX < nextX) {
		return i;
	    }
	    x = nextX;
	}
	return len;
    }

    protected int nextTabStop(int x, FontMetrics metrics) {
	// A tab stop every 8 spaces, but in pixels.
	int tabSize = 8 * metrics.charWidth('m');
	int ntabs = x / tabSize;
	return (ntabs + 1) * tabSize;
    }

    FontMetrics getFontMetrics() {
	Element e = getElement();
	CharacterStyle s = (CharacterStyle)e.getAttributes();
	return s.getFontMetrics();
    }

    String getString() throws BadLocation {
	Document doc = getDocument();
	return doc.getText(getRange());
    }

    void drawText(String txt, int x, int y, Graphics g, FontMetrics metrics) {
	// Moves y from the top of the line to the baseline, which is where drawString expects it.
	y += metrics.getAscent();

	// flush contiguous non-WS chunks, expanding TABs as necessary
	int nextX = x;
	int len = txt.length();
	int flushLen = 0;
	int flushIndex = 0;
	for (int i = 0; i < len; i++) {
	    char ch = txt.charAt(i);
	    // Whitespace is never drawn. It ends the pending chunk and advances x, so each run of
	    // non-whitespace characters is drawn by one drawString at its own start.
	    if (Character.isWhitespace(ch)) {
		if (flushLen > 0) {
		    g.drawString(txt.substring(flushIndex, i), x, y);
		    flushLen = 0;
		}
		if (ch == '\t') {
		    nextX = nextTabStop(nextX, metrics);
		} else {
		    nextX += metrics.charWidth(ch);
		}
		x = nextX;
		flushIndex = i + 1;
	    } else {
		flushLen += 1;
		nextX += metrics.charWidth(ch);
	    }
	}
	if (flushLen > 0) {
	    g.drawString(txt.substring(flushIndex, txt.length()), x, y);
	}
    }

    protected void shouldNotHappen(String msg) {
	// Throws an Error rather than a checked exception, so a failed text lookup aborts the calling
	// paint or layout.
	throw new Error("Internal error: " + msg);
    }
    


    // --- member variables ----------------------------------------

    // knows the offsets of the string to render from the
    // parent element range.
    short offset;
    /**
     * Character count of the run that starts offset characters after the element's start.
     */
    short length;
}
