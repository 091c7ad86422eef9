package com.sun.java.swing.text;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Class represents an element as a paragraph.
 *
 */
public class JParagraphView extends JCompositeView {

    /**
     * Read from the paragraph style here and again in changedUpdate. getInsideAllocation subtracts
     * them from every allocation before layout, painting and hit testing.
     */
    Insets insets;
    /**
     * getChildAllocation handles values 1, 2 and 3. Any other value leaves each row at the x its
     * view prefers.
     */
    int justification;
    /**
     * Pixels between rows. paint, viewToModel and childAllocation add it after every row, while
     * calculateSize adds it only between rows.
     */
    int lineSpacing;

    /**
     * Keeps track of the last span used for layout.
     */
    int layoutSpan;

    /**
     * Class to represent a chunk of text from the parent
     * Element that is to make up a row in the view.
     */
    class Chunk {
	Chunk(int index, int offset, int length) {
	    childIndex = index;
	    childOffset = offset;
	    this.length = length;
	}
	int childIndex;
	int childOffset;
	int length;
    }

    /**
     * Constructs a JParagraphView for the given element.
     */
    public JParagraphView(Element elem, ViewFactory f) {
	super(elem);
	// insets, alignment and spacing come from the paragraph style
	ParagraphStyle s = (ParagraphStyle) elem.getAttributes();
	insets = new Insets((int) s.getSpaceAbove(), (int) s.getLeftIndent(),
			    (int) s.getSpaceBelow(), (int) s.getRightIndent());
	justification = s.getAlignment();
	lineSpacing = (int) s.getLineSpacing();
	// paint and getPreferredShape lay out only when the inside width differs from layoutSpan, so
	// this start value, which no width takes, makes the first call build the rows.
	layoutSpan = -1;
    }

    // --- View methods --------------------------------------------

    /**
     * Paints the view, but does not change the given shape
     */
    public void paint(Graphics g, Shape allocation, ViewFactory f) {
	Rectangle alloc = getInsideAllocation(allocation);
	// Rows are rebuilt here only when the inside width has changed. Text edits cause a relayout
	// through the update methods instead.
	if (alloc.width != layoutSpan) {
	    layout(alloc, f);
	}
	super.paint(g, alloc, f);

	// paint the children
	int n = getViewCount();
	// Rows outside the clip are not painted, but their heights are still added so that later rows
	// keep their y positions.
	Rectangle clip = g.getClipBounds();
	int height = 0;
	for(int i = 0; i < n; i++) {
	    View child = getView(i);
	    Rectangle ca = getChildAllocation(alloc.x, alloc.y + height,
					      alloc.width, i, f);
	    if (clip == null || ca.intersects(clip)) {
		child.paint(g, ca, f);
	    }
	    height += (ca.height + lineSpacing);
	}
    }

    /**
     * Returns the desired shape.
     */
    public Shape getPreferredShape(Shape candidate, ViewFactory f) {
	// only change the height of the given shape.
	Rectangle pref = candidate.getBounds();
	// Layout uses only the width inside the insets. The insets are added back so that, for
	// example, rows 40 high with top 5 and bottom 3 give a height of 48.
	Rectangle alloc = getInsideAllocation(candidate);
	if (alloc.width != layoutSpan) {
	    layout(alloc, f);
	}
	Shape s = super.getPreferredShape(alloc, f);
	alloc = s.getBounds();
	pref.height = alloc.height + insets.top + insets.bottom;
	return pref;
    }

    /**
     * For a given position in the model, determine the corresponding
     * location in the view.
     *
     * @param pos the position to convert &gt;= 0
     * @param a the allocated region to render into
     * @see View#modelToView
     */
    public Shape modelToView(Position pos, Shape a, ViewFactory f)
	 throws BadLocation {
	Rectangle alloc = getInsideAllocation(a);
	return super.modelToView(pos, alloc, f);
    }

    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     *
     * @param pt the point in the view
     * @param a the allocated region to render into
     * @see View#viewToModel
     */
    public Position viewToModel(Point pt, Shape a, ViewFactory f) {
	Rectangle alloc = getInsideAllocation(a);
	int n = getViewCount();
	int y = alloc.y;
	// A point above the inside area maps to the paragraph start without measuring any rows.
	if (isBefore(pt, alloc)) {
	    return getRange().first();
	}
	for(int i = 0; i < n; i++) {
	    Rectangle ca = getChildAllocation(alloc.x, y, alloc.width, i, f);
	    // A row's hit band includes the line spacing below it, so a point in the gap belongs to
	    // the row above.
	    if (pt.y >= y && pt.y < (y + ca.height + lineSpacing)) {
		// somewhere on the line
		View child = getView(i);
		if (ca.contains(pt)) {
		    return child.viewToModel(pt, ca, f);
		}
		// This covers a point inside the row's height but left of its views, as with centered or
		// right-aligned rows.
		if (pt.y < (y+ca.height) && (pt.x < ca.x)) {
		    // Position is the display position at the begging of
		    // child view, occurs if no part of child shown
		    // next to Point p
		    return child.getRange().first();
		}
		// Steps past the child, append to the end.
		Document doc = getDocument();
		Range rng = child.getRange();
		// Right of the row or in the gap below it, the result is the row's first position plus its
		// length minus one.
		return doc.untrackedPosition(rng.first(), rng.length() - 1);
	    }
	    y += (ca.height + lineSpacing);
	}
	// Below every row, the result is the paragraph's first position plus its length minus one.
	Document doc = getDocument();
	Range rng = getRange();
	return doc.untrackedPosition(rng.first(), rng.length() - 1);
    }

    /**
     * Update the view to reflect an insertion in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the insertion occurs
     * @see View#insertUpdate
     */
    public void insertUpdate(DocumentEvent changes, Shape a,
			     ViewFactory f) {
	Rectangle alloc = getInsideAllocation(a);
	// Relayout runs even when the width is unchanged, because row breaks depend on the text. The
	// whole inside area is repainted.
	layout(alloc, f);
	Component host = f.getContainer();
	host.repaint(alloc.x, alloc.y, alloc.width, alloc.height);
    }

    /**
     * Update the view to reflect a removal in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the removal occurs
     * @see View#removeUpdate
     */
    public void removeUpdate(DocumentEvent changes, Shape a,
			     ViewFactory f) {
	Rectangle alloc = getInsideAllocation(a);
	layout(alloc, f);
	Component host = f.getContainer();
	host.repaint(alloc.x, alloc.y, alloc.width, alloc.height);
    }

    /**
     * Update the view to reflect an change in the
     * associated document.
     *
     * @param changes the document event describing the change
     * @param a the allocated region to render into before the change occurs
     * @see View#changedUpdate
     */
    public void changedUpdate(DocumentEvent changes, Shape a,
			      ViewFactory f) {
	// The style is reloaded before getInsideAllocation runs, so the new insets already apply to
	// the relayout and repaint below.
	ParagraphStyle s = (ParagraphStyle)getElement().getAttributes();
	insets.top = (int) s.getSpaceAbove();
	insets.left = (int) s.getLeftIndent();
	insets.bottom = (int) s.getSpaceBelow();
	insets.right = (int) s.getRightIndent();
	justification = s.getAlignment();
	lineSpacing = (int) s.getLineSpacing();
	Rectangle alloc = getInsideAllocation(a);
	layout(alloc, f);
	Component host = f.getContainer();
	host.repaint(alloc.x, alloc.y, alloc.width, alloc.height);
    }

    Rectangle getInsideAllocation(Shape a) {
        Rectangle alloc = new Rectangle(a.getBounds());
        // Without insets the bounds pass through unchanged. With them, bounds (0,0,200,100) and
        // insets top 5, left 10, bottom 5, right 10 become (10,5,180,90).
        if (insets != null) {
	    alloc.x += insets.left;
	    alloc.y += insets.top;
	    alloc.width -= (insets.left + insets.right);
	    alloc.height -= (insets.top + insets.bottom);
        }
	return alloc;
    }

    /**
     * Gets the allocation for a child.  This is determined by
     * allocating the preferred span for each child and adjusting the
     * position accordingly based upon the justification of the view.
     * The allocation given to this view is not modified.
     *
     * @param x the x coordinate of the allocated area &gt;=0.
     * @param y the y coordinate of the allocated area &gt;=0.
     * @param width the width of the allocated area &gt;=0.
     * @param childIndex the index of the child.
     */
    Rectangle getChildAllocation(int x, int y, int width, int childIndex,
				 ViewFactory f) {
	// The child is offered the full width and a large height. Only its preferred bounds are kept,
	// and they are then shifted horizontally.
	Rectangle alloc = new Rectangle(x, y, width, 32767);
	View v = getView(childIndex);
	Shape s = v.getPreferredShape(alloc, f);
	Rectangle r = s.getBounds();
	// Example: a width of 200 and a row 120 wide shift x by 40 when centered and by 80 when right
	// aligned.
	switch(justification) {
	  case 1:
	    // centered
	    r.x += (width - r.width) / 2;
	    break;
	  case 2:
	    // right aligned
	    r.x += width - r.width;
	    break;
	  case 3:
	    // justified
	    r.width = width;
	    break;
	  default:
	    break;
	}
	return r;
    }

    /**
     * Calculates the size needed by the rows, stacked vertically
     * with the line spacing between them.
     */
    protected Dimension calculateSize(Rectangle alloc, ViewFactory f) {
	Dimension size = new Dimension(0,0);
	int n = getViewCount();
	for(int i = 0; i < n; i++) {
	    View v = getView(i);
	    Rectangle ca = getChildAllocation(alloc.x, alloc.y + size.height,
					      alloc.width, i, f);
	    size.height += ca.height;
	    size.width  = Math.max(size.width, ca.width);
	}
	// height so far includes all of the children plus spacing...
	// but the last doesn't even have spacing, so remove that
	if (--n > 0) {
	    size.height += n * lineSpacing;
	}
	return size;
    }

    /**
     * Determines the bounding region of a child.  This is determined by
     * layout out each preceding view sequentially to determine the offset.
     * The given allocation is not modified.
     *
     * @param index the index of the child to fetch the allocation for &gt;=0.
     * @param allocation the allocated region to render into.
     */
    protected Rectangle childAllocation(int index, Shape allocation, ViewFactory f) {
	Rectangle alloc = allocation.getBounds();
	Rectangle ca = null;
        int n = getViewCount();
	int height = 0;
	// Rows up to index are measured again on every call, so cost grows with index. A negative
	// index skips the loop and returns null.
	for (int i = 0; i <= index; i++) {
	    ca = getChildAllocation(alloc.x, alloc.y + height,
				    alloc.width, i, f);
	    height += (ca.height + lineSpacing);
	}
	return ca;
    }


    /**
     * Fetches the view that is responsible for the given position
     * in the model.  This is basically a map operation from the model
     * to view hierarchy.
     *
     * @return the child view, null if not found
     */
    protected View getViewAtPosition(Position pos, Rectangle a, ViewFactory f) {
	int n = getViewCount();
	for(int i = 0; i < n; i++) {
	    View v = getView(i);
	    // On a match, the caller's rectangle is overwritten with the row's bounds, and this is how
	    // the caller receives the child's allocation.
	    if (v.getRange().containsPosition(pos)) {
		// it is in this row
		Rectangle childAlloc = childAllocation(i, a, f);
		// initialize from the caller since arguments are assumed
		// immutable.
		a.x = childAlloc.x;
		a.y = childAlloc.y;
		a.width = childAlloc.width;
		a.height = childAlloc.height;
		return v;
	    }
	}
	// Also reached when there are no rows.
	return null;
    }

    /**
     * Not used by this view; always throws an Error.
     *
     * @param p the point in the view
     * @param a the allocated region to render into
     * @see View#getViewAtPoint
     */
    protected View getViewAtPoint(Point p, Rectangle a, ViewFactory f) {
	throw new Error("Not used");
    }

    protected boolean isBefore(Point p, Rectangle a) {
	return (p.y < a.y);
    }

    protected boolean isAfter(Point p, Rectangle a) {
	return (p.y > (a.height + a.y));
    }

    // --- local methods --------------------------------------------

    /**
     * Perform a fragmented layout of the Element
     */
    void layout(Rectangle a, ViewFactory f) {
	// Recorded before the rows are built, and computeRow reads it as the row width.
	layoutSpan = a.width;

	// get the original text chunk to be laid out.
	Chunk remaining = new Chunk(0, 0, getRange().length());
	// All old rows are discarded, and the rows are rebuilt from the start of the paragraph.
	removeAllViews();
	// Each computeRow call must consume part of remaining, or this loop does not end.
	while (remaining.length > 0) {
	    // get the next row
	    View row = computeRow(remaining, a, f);
	    insertView(getViewCount(), row);
	}
    }

    /**
     * Get the next row representing the Chunk.  The row will
     * be no greater than the allocated region given to the
     * paragraph less any specified insets.
     */
    View computeRow(Chunk remaining, Rectangle a, ViewFactory f) {
        // copy the rectangle since we will modify it while laying out the row
	Rectangle childAlloc = new Rectangle(a);

	// The spanLeft is the remaining horizontal space to be filled
	// by this row.
	int spanLeft = layoutSpan;

	Row row = new Row(getElement());
	int n = getElement().numChildren();
	// A row ends at the last child element or once its span is used up. An empty row
	// takes something even when it has no span, as in a paragraph not yet laid out.
	while ((remaining.childIndex < n) && ((spanLeft > 0) || (row.getViewCount() == 0))) {
	    // get the next contiguous run of text from one of the
	    // child Elements to stick on the row.
	    View v = createView(remaining, f);

	    // determine if the view will fit in the row
	    int chunkSpan = determineSpan(v, childAlloc, f);

	    // The whole view fits, so the next chunk starts at the beginning of the next child
	    // element.
	    if (chunkSpan <= spanLeft) {
		// the view fits, include it into the row.
		spanLeft -= chunkSpan;
		row.insertView(row.getViewCount(), v);
		int len = v.getRange().length();
		remaining.length -= len;
		remaining.childIndex++;
		remaining.childOffset = 0;
		// x advances so the next view is measured where it will be placed.
		childAlloc.x += chunkSpan;
	    } else {
		// chunk doesn't fit in the row, see if the row
		// allows us to make use of breaking the view.
		View frag = v.breakView(0, spanLeft, childAlloc);
		if (frag != null) {
		    // line broke
		    row.insertView(row.getViewCount(), frag);
		    int len = frag.getRange().length();
		    remaining.length -= len;
		    remaining.childOffset += len;
		} else if (row.getViewCount() == 0) {
		    // A view that can't break, such as an icon wider than the row, takes an empty
		    // row alone, so that each row consumes something.
		    row.insertView(0, v);
		    remaining.length -= v.getRange().length();
		    remaining.childIndex++;
		    remaining.childOffset = 0;
		}
		// After an overflow the row always ends, whether or not the view broke.
		break;
	    }
	}
	return row;
    }

    /**
     * Create a view given a Chunk of element to work with.
     * This should be a view that represents the maximum
     * consecutive quantity starting at the first point of
     * the chunk that can be represented by a single view.
     * It should be no greater in length than c.length.
     */
    View createView(Chunk c, ViewFactory f) {
	Document doc = getDocument();
	Element e = getElement().getChild(c.childIndex);
	if(e != null) {
	    // At offset 0 the view covers the whole element, whatever c.length is.
	    if (c.childOffset == 0) {
		return f.create(e);
	    }
	    // Example: an element of length 50, offset 20 and chunk length 100 give endOffset 50, so
	    // the view covers 20 to 50.
	    int endOffset = Math.min(c.childOffset + c.length,
				     e.getRange().length());
	    Position start = doc.untrackedPosition(e.getRange().first(),
                                                   c.childOffset);
	    Position end = doc.untrackedPosition(e.getRange().first(), endOffset);
	    return f.create(e, new Range(start, end));
	}
	return null;
    }

    /**
     * Determine the horizontal span the given View should take within
     * the layout.  Note: this method sets the width and height of
     * childAlloc to an unconstrained size before querying the View.
     */
    int determineSpan(View v, Rectangle childAlloc, ViewFactory f) {
	// Overwrites the caller's width and height. In computeRow the rectangle is a copy of the
	// paragraph's.
	childAlloc.width = 32767;
	childAlloc.height = 32767;
	Shape s = v.getPreferredShape(childAlloc, f);
	Rectangle r = s.getBounds();
	return r.width;
    }

    /**
     * Represents a logical row within the paragraph.
     */
    static class Row extends JHBoxView {

	/**
	 * Constructs a Row instance.
	 */
	Row(Element elem) {
	    super(elem);
	}

	/**
	 * Returns the Range that this view represents.
	 */
	public Range getRange() {
	    int n = getViewCount();
	    // An empty row has no range and returns null.
	    if (n > 0) {
		View firstView = getView(0);
		View lastView = getView(n - 1);
		return new Range(firstView.getRange().first(),
                                 lastView.getRange().last());
	    }
	    return null;
	}

	/**
	 * Provides a mapping from the view coordinate space to the logical
	 * coordinate space of the model.
	 *
	 * @param pt the point in the view
	 * @param a the allocated region to render into
	 * @see View#viewToModel
	 */
	public Position viewToModel(Point pt, Shape a, ViewFactory f) {
	    // When the box finds no position, the result is the row's first position plus its length
	    // minus one.
	    Position pos = super.viewToModel(pt, a, f);
	    if (pos == null) {
		Document doc = getDocument();
		Range rng = getRange();
		pos = doc.untrackedPosition(rng.first(), rng.length() - 1);
	    }
	    return pos;
	}

	/**
	 * Fetches the view that is responsible for the given position
	 * in the model.  This is basically a map operation from the model
	 * to view hierarchy.
	 *
	 * @return the child view, null if not found
	 * @see JCompositeView#getViewAtPosition
	 */
	protected View getViewAtPosition(Position pos, Rectangle a, ViewFactory f) {
	    int n = getViewCount();
	    for(int i = 0; i < n; i++) {
		View v = getView(i);
		if (v.getRange().containsPosition(pos)) {
		    // it is in this row
		    Rectangle childAlloc = childAllocation(i, a, f);
		    // initialize from the caller since arguments are assumed
		    // immutable.
		    a.x = childAlloc.x;
		    a.y = childAlloc.y;
		    a.width = childAlloc.width;
		    a.height = childAlloc.height;
		    return v;
		}
	    }
	    return null;
	}
    }
}
