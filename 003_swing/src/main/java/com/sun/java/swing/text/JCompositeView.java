/*
 * Abstract base for a view holding one child View per child Element, kept in a Vector in element
 * order. Each document update first removes views, then forwards the event to the child at the
 * change's first position, then inserts new views, and finally invalidates the cached size.
 * Subclasses supply the layout: calculateSize, the before and after hit tests, point lookup and
 * childAllocation. loadChildren builds the first children by replaying every child element as an
 * insertion.
 */
package com.sun.java.swing.text;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

public abstract class JCompositeView extends JView 
{

  public JCompositeView(Element elem) {
    super(elem);
  }

  /**
   * Index n holds the view for child element n of this view's element. getViewAtPosition relies on
   * that match.
   */
  private Vector children = new Vector();
  /**
   * Cached preferred size. null means calculateSize must run again.
   */
  private Dimension size;

  protected void loadChildren(ViewFactory f) {
    Element elem = getElement();
    JDocumentEvent changes = new JDocumentEvent(elem.getDocument(),
						elem.getRange(), null);
    int n = elem.numChildren();

    for(int i = 0; i < n; i++) {
      Element child = elem.getChild(i);
	changes.addedChild(elem, child);
    }

    // 0x7fff is 32767 on each side. With no views yet, getViewAtPosition finds nothing, and only
    // handleInserts acts on this event.
    Rectangle alloc = new Rectangle(0,0,0x7fff,0x7fff);

    insertUpdate(changes, alloc, f);
  }
  
  public int       getViewCount () {
    return children.size();
  }
  public void         invalidate   () {
    size = null;
  }
  
  public View         getView      (int n) {
    return (View)children.elementAt(n);
  }
  
  public void         removeView   (int n) {
    children.removeElementAt(n);
    invalidate();
  }
  
  public void         insertView   (int n, View v) {
    children.insertElementAt(v, n);
    invalidate();
  }
  
  public void         removeAllViews() {
    children.removeAllElements();
    invalidate();
  }
  
  public Shape getPreferredShape(Shape candidate, ViewFactory f) {
    Rectangle alloc = candidate.getBounds();
    
    // Once cached, the size ignores the candidate's width and height until invalidate or paint
    // clears it. Only the candidate's x and y carry through.
    if(size == null) {
      size = calculateSize(alloc, f);
    }
    alloc.width = size.width;
    alloc.height = size.height;
    return alloc;
  }

  public void paint(Graphics g, Shape allocation, ViewFactory f) {
      Rectangle alloc = allocation.getBounds();

      // paint draws nothing itself. It only drops the cache when the allocation's size differs, so
      // the next getPreferredShape recomputes it.
      if(size != null &&
         (alloc.width != size.width || alloc.height != size.height)) {
	  size = null;
      }
  }
  
  public Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation {
    Rectangle alloc = a.getBounds();
    // Narrows alloc to the child's allocation in place before delegating. A position past
    // the children, such as one that was just removed, has no view.
    View v = getViewAtPosition(pos, alloc, f);
      if ((v != null) && v.getRange().containsPosition(pos)) {
	  return v.modelToView(pos, alloc, f);
      }
      throw new BadLocation("Position not represented by view",
                            pos.offset());
  }

  public Position viewToModel(Point pt, Shape a, ViewFactory f) {
    Rectangle alloc = a.getBounds();
    
    // Points before or after the whole allocation clamp to the range's first or last position and
    // never reach a child.
    if (isBefore(pt, alloc)) {
		return getRange().first();
    }
    if (isAfter(pt, alloc)) {
		return getRange().last();
    }
    View v = getViewAtPoint(pt, alloc, f);
    if (v != null) {
      return v.viewToModel(pt, alloc, f);
    }
    return null;
  }

  public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
      // Removals run first, so the view indexes line up with the element's children before the
      // child is looked up by position and new views are added.
      handleRemoves(e);
      
      Rectangle alloc = a.getBounds();
      // Only the child at the change's first position gets the event. A change spanning several
      // children is forwarded to that first child alone.
      Position pos = e.getRange().first();
      View v = getViewAtPosition(pos, alloc, f);

      if(v != null) {
	  v.insertUpdate(e, alloc, f);
      }
      
      handleInserts(e, f);
      
      invalidate();
  }

  public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
    
    handleRemoves(e);

    Rectangle alloc = a.getBounds();
    Position pos = e.getRange().first();
    View v = getViewAtPosition(pos, alloc, f);
    
    if(v != null) {
      v.removeUpdate(e, alloc, f);
    }
    
    handleInserts(e, f);
    
    invalidate();
  }
  
  public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
      
      handleRemoves(e);
      
      Rectangle alloc = a.getBounds();
      Position pos = e.getRange().first();
      View v = getViewAtPosition(pos, alloc, f);
    
      if(v != null) {
	  v.changedUpdate(e, alloc, f);
      }
      
      handleInserts(e, f);
      
      invalidate();
  }
  

  protected abstract Dimension calculateSize(Rectangle alloc, ViewFactory f);
  protected abstract boolean isBefore(Point pt, Rectangle alloc);
  protected abstract boolean isAfter(Point pt, Rectangle alloc);
  protected abstract View getViewAtPoint(Point pt, Rectangle alloc, ViewFactory f);
  protected abstract Rectangle childAllocation(int index, Shape a, ViewFactory f);

  /**
   * Finds the child view for the given position and sets the
   * given rectangle to that child's allocation.
   */
  protected View getViewAtPosition(Position pos, Rectangle a, ViewFactory f) {
      Element elem = getElement();
      // The index comes from the element, so it picks the right view only while views mirror the
      // element's children. A mismatched view yields null.
      int index = elem.positionToElementIndex(pos);
      Element child = elem.getChild(index);
      // An index past the existing views, as during loadChildren, yields null.
      if ((child == null) || (index >= getViewCount())) {
          return null;
      }
      View v = getView(index);
      if (v.getElement() == child) {
          // The caller's rectangle is overwritten in place. Example: a child allocation of (10,
          // 20, 50, 15) leaves a with exactly those values.
          Rectangle childAlloc = childAllocation(index, a, f);
          a.x = childAlloc.x;
          a.y = childAlloc.y;
          a.width = childAlloc.width;
          a.height = childAlloc.height;
          return v;
      }
      return null;
  }
  
    /**
     * New views go in contiguously, starting at the element index of the first added child, in the
     * order childrenAdded returns them. Views were added or removed, and those below them move,
     * so the host is repainted.
     */
    void handleInserts(DocumentEvent e, ViewFactory f) {
	Element elem = getElement();
	if (e.isModified(elem)) {
	    elem.numChildren();
	    Element[] children = e.childrenAdded(elem);
	    if (children.length > 0) {
		Element child = children[0];
		// Views go in contiguously from the element index of the first added child's start.
		// Example: children added at element indexes 2 and 3 become views 2 and 3.
		int childPos = elem.positionToElementIndex(child.getRange().first());
		for(int i = 0; i < children.length; i++) {
		    child = children[i];
		    View v = f.create(child);
		    insertView (childPos++, v);
		}
	    }
	    // Repaint runs whenever the element is modified, even when nothing was added.
	    f.getContainer().repaint();
	}
    }
    
    void handleRemoves(DocumentEvent e) {
	Element elem = getElement();
	if (e.isModified(elem)) {
	    Element[] children = e.childrenRemoved(elem);
	    if (children.length > 0) {
		Element child = children[0];
		// Every removal happens at one index, because each removeView shifts the next view down
		// into childPos. Example: 3 removals at index 4 drop what were views 4, 5 and 6.
		int childPos = elem.positionToElementIndex(child.getRange().first());
		int i;
		for(i = 0, child = children[0]; i < children.length; ) {
		    removeView(childPos);
		    ++i;
		}
	    }
	}
    }



  /**
   * Error is unchecked, so callers need not declare or catch it.
   */
  protected void shouldNotHappen() {
    throw new Error("internal error");
  }


}
