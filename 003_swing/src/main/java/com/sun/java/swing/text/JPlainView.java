package com.sun.java.swing.text;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Implements View interface for a simple multi-line text view,
 * originally modeled after AWT TextArea. The preferred width is
 * derived from the lineLimitAttribute column count.
 *
 */
public class JPlainView extends JView {

    /**
     * Set once, on the first getPreferredShape call, from the host font. paint, modelToView and
     * viewToModel use it directly, so getPreferredShape must run first.
     */
    protected FontMetrics metrics;
    /**
     * Preferred width in pixels. Example: 80 columns with 'm' 7 pixels wide give 560.
     */
    int width;
    /**
     * Tab width in pixels. Example: 8 columns at 7 pixels give 56.
     */
    int tabSize;

    public JPlainView(Element elem) {
	super(elem);
    }

    /**
     * Number of spaces in a tab character. This should
     * be overriden if spaces won't do. 
     */
    protected int getTabSize() {
	Attributes a = getDocument().getAttributes();
	Integer i = (Integer) a.getAttribute(JPlainDocument.tabSizeAttribute);
	int size = (i != null) ? i.intValue() : 8;
	return size;
    }

    /**
     * Number of columns used to determine the preferred width. This
     * may be overridden by subclasses.
     */
    protected int getLineLimit() {
	Attributes a = getDocument().getAttributes();
	Integer i = (Integer) a.getAttribute(JPlainDocument.lineLimitAttribute);
	int limit = (i != null) ? i.intValue() : 80;
	return limit;
    }

    /**
     * Selects the view shape given an allocation.  This is generally
     * only defined to return the shape of this view, or some modification
     * of that shape (such as changing the height or starting location).
     * If the width changes, this view is going to be insufficiently sized.
     *
     * @param candidate the candidate shape
     * @param f the shared physical view (represents resources)
     * @return the preferred shape
     * @see View#getPreferredShape
     */
    public Shape getPreferredShape(Shape candidate, ViewFactory f) {
	Component host = f.getContainer();
	Rectangle r = candidate.getBounds();
	// Cached, so later changes to the font, tab size or line limit are not picked up.
	if (metrics == null) {
	    metrics = host.getFontMetrics(host.getFont());
	    int columnWidth = metrics.charWidth('m');
	    width = getLineLimit() * columnWidth;
	    tabSize = getTabSize() * columnWidth;
	}
	// A more sophisticated implementation would provide a preferred
	// span and a desired span if a span has been explicitly provided
	// in the layout.
	r.height  = getDocument().getLineCount() * metrics.getHeight();
	r.width = width; 
	return r;
    }


    /**
     * Renders this view using the graphics context.
     *
     * @param g the graphics context
     * @param a the allocated region to render into
     * @param f the shared physical view (represents resources)
     * @see View#paint
     */
    public void paint(Graphics g, Shape a, ViewFactory f) {
	Component host = f.getContainer();
	Rectangle alloc = a.getBounds();
	g.setColor(host.getForeground());
	g.setFont(host.getFont());
	Rectangle clip = g.getClipBounds();
	if (clip == null)
	    clip = alloc;

	int fontHeight = metrics.getHeight();

	// determine the number of lines to draw.
        int heightBelow = (alloc.y + alloc.height) - (clip.y + clip.height);
	int linesBelow = Math.max(0, heightBelow / fontHeight);
        int heightAbove = clip.y - alloc.y;
	int linesAbove = Math.max(0, heightAbove / fontHeight);
	int linesTotal = alloc.height / fontHeight;

	// determine the first visible line
	Rectangle lineArea = lineToRect(a, linesAbove);

	// draw the lines
	int y = lineArea.y + metrics.getAscent();
	int x = lineArea.x;
	// Capped so that rows past the last document line are never drawn.
	int endLine = Math.min(getDocument().getLineCount(), linesTotal - linesBelow);
	for (int line = linesAbove; line < endLine; line++) {
	    drawLine(line, g, x, y);
	    y += fontHeight;
	}
    }

    /**
     * For the given position in the model, determine the corresponding
     * location in the view.
     *
     * @param pos the position to convert &gt;= 0
     * @return the location within the view that matches the given position
     */
    public Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation {
	Document doc = getDocument();
	int line = doc.positionToLine(pos);
	Rectangle lineArea = lineToRect(a, line);
	Range line_rng = doc.lineToRange(line);
	Position p0 = line_rng.first();

	// Get distance across to desired location
	Range leftSide = new Range(p0, pos);
	String txt = doc.getText(leftSide);
	int xOffs = 0;
	int txtLen = txt.length();
	// A tab jumps to the next tab stop, while any other character adds its own width.
	for (int i = 0; i < txtLen; i++) {
	    char ch = txt.charAt(i);
	    if (ch == '\t') {
		xOffs = nextTabStop(xOffs);
	    } else {
		xOffs += metrics.charWidth(ch);
	    }
	}
	// A zero-width rectangle one line high.
	return new Rectangle(lineArea.x + xOffs, lineArea.y, 0, metrics.getHeight());
    }


    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     *
     * @param pt the point in the view
     * @return the location within the model that best represents the 
     *  given point of view
     */
    public Position viewToModel(Point pt, Shape a, ViewFactory f) {
	Rectangle alloc = a.getBounds();
	Range rng = getRange();
	Document doc = getDocument();
	if (pt.y < alloc.y) {
	    // above the area covered by this view, so the position
	    // is assumed to be the start of the coverage for this view.
            return rng.first();
	} else if (pt.y > alloc.y + alloc.height) {
            return rng.last();
	}

	// positioned in the same vertical span as the view.
	// Determine the line and search it.
	int line = Math.abs((pt.y - alloc.y) / metrics.getHeight());
	if (line >= doc.getLineCount()) {
            return rng.last();
	}
	Range lrng = doc.lineToRange(line);
	if (pt.x < alloc.x) {
	    // point is to the left of the line
            return lrng.first();
	} else if (pt.x > alloc.x + alloc.width) {
	    // point is to the right of the line
            return doc.untrackedPosition(lrng.last(), -1);
	} else {
	    // Determine the offset into the text
	    try {
		String str = doc.getText(lrng);
		int x = alloc.x;
		int nextX = x;
                int len = str.length();
		for (int i = 0; i < len; i++) {
		    char ch = str.charAt(i);
		    if (ch == '\t') {
			// A tab's cell runs from x to the next tab stop.
			nextX = nextTabStop(x);
		    } else {
			nextX += metrics.charWidth(ch);
		    }
		    
		    // The nearer edge of the cell wins. For a cell from 10 to 18, x 13 gives i and x 15
		    // gives i + 1.
		    if ((pt.x >= x) && (pt.x < nextX)) {
			// found the location
			if ((pt.x - x) < (nextX - pt.x)) {
			    // Placement occurred before the character
			    // involved.
			    return doc.untrackedPosition(lrng.first(), i);
			}
			// Placement is closer to the end of the
			// character.
			return doc.untrackedPosition(lrng.first(), i + 1);
		    }
		    x = nextX;
		}

	    } catch (BadLocation e) {
		// Null when the line text cannot be fetched.
		return null;
	    }
	}
	// couldn't find offset
        Range lineRng = doc.lineToRange(line);
	return doc.untrackedPosition(lineRng.last(), -1);
    }

    /**
     * Update the view to reflect an insertion in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the insertion occurs
     */
    public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
	updateDamage(changes, a, f);
    }

    /**
     * Update the view to reflect a removal in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the removal occurs
     */
    public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
	updateDamage(changes, a, f);
    }

    /**
     * Update the view to reflect an change in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the change occurs
     */
    public void changedUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
	updateDamage(changes, a, f);
    }

    /**
     * Repaints the area affected by a document change. For now
     * coalescence of lines, etc is ignored.
     */
    void updateDamage(DocumentEvent changes, Shape a, ViewFactory f) {
	Component host = f.getContainer();
	// Nothing is repainted while the host is not showing.
	if (host.isShowing() == false) return;
	Element elem = getElement();
	Element childAff[] = changes.childrenAdded(elem);
	Element childDel[] = changes.childrenRemoved(elem);
	// Added or removed line elements shift every line below them, so the whole host is
	// invalidated. Otherwise only the line holding the start of the change is repainted.
	if (((childAff != null) && (childAff.length > 0)) || 
	    ((childDel != null) && (childDel.length > 0))) {
	    host.invalidate();
	    host.repaint();	
	} else {
	    Range rng = changes.getRange();
	    try {
		int line = getDocument().positionToLine(rng.first());
		damageLineRange(line, line, a, host);
	    } catch (BadLocation bl) {
		shouldNotHappen();
	    }
	}
    }

    void shouldNotHappen() {
	throw new Error("Internal Error");
    }

    /**
     * Renders a line of text, drawing only the runs between whitespace
     * and expanding any tabs. This is implemented to make calls
     * to g.drawString as few as possible.
     */    
    private void drawLine(int line, Graphics g, int x, int y) {
	try {
	    Document doc = getDocument();
	    Range rng = doc.lineToRange(line);
	    String txt = doc.getText(rng);
	    int nextX = x;
	    int len = txt.length();
	    int flushLen = 0;
	    int flushIndex = 0;
	    for (int i = 0; i < len; i++) {
		char ch = txt.charAt(i);
		// Whitespace ends a run. The pending run is drawn at its starting x, then the whitespace
		// advances x without drawing.
		if (Character.isWhitespace(ch)) {
		    // flush the non-whitespace
		    if (flushLen > 0) {
			g.drawString(txt.substring(flushIndex, i), x, y);
                        flushLen = 0;
		    }
		    if (ch == '\t') {
			nextX = nextTabStop(nextX);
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
	} catch (BadLocation bl) {
	    shouldNotHappen();
	}
    }

    private int nextTabStop(int x) {
	// Example with tabSize 56: x 0 gives 56, x 60 gives 112, and x 56 also gives 112.
	int ntabs = x / tabSize;
	return (ntabs + 1) * tabSize;
    }

    private void damageLineRange(int line0, int line1, Shape a, Component host) {
	Rectangle area0 = lineToRect(a, line0);
	Rectangle area1 = lineToRect(a, line1);
	// Both rectangles are null before metrics is set, and then nothing is repainted.
	if ((area0 != null) && (area1 != null)) {
	    Rectangle damage = area0.union(area1);
	    host.repaint(damage.x, damage.y, damage.width, damage.height);
	}
    }

    private Rectangle lineToRect(Shape a, int line) {
	Rectangle r = null;
	// Null until getPreferredShape has set metrics.
	if (metrics != null) {
	    Rectangle alloc = a.getBounds();
	    r = new Rectangle(alloc.x, alloc.y + line*metrics.getHeight(),
			      width, metrics.getHeight());
	}
	return r;
    }
}
