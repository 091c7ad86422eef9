/*
 * Places an AWT Component in the view tree. The constructor adds it to the factory's container.
 * Painting only moves the component to the allocation's bounds and leaves the drawing to the
 * component itself. The preferred size is the candidate clamped between the component's minimum
 * and preferred sizes.
 */
package com.sun.java.swing.text;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class JComponentView extends JView
{

    private Component c;
    
    public JComponentView(Element elem, Component c, ViewFactory f) {
	super(elem);
	this.c = c;
	Container host = f.getContainer();
	host.add(c);
    }
    
    public void paint(Graphics g, Shape a, ViewFactory f) {
	c.setBounds(a.getBounds());
    }
    
    public Shape getPreferredShape(Shape candidate, ViewFactory f) {
	Rectangle alloc = candidate.getBounds();
	Dimension size = c.getPreferredSize();
	Dimension msize = c.getMinimumSize();
	// Example: minimum 20, preferred 100, candidate 150 wide gives min(100, max(20, 150)) = 100. A
	// candidate 10 wide gives 20.
	alloc.width = Math.min(size.width, Math.max(msize.width, alloc.width));
	alloc.height = Math.min(size.height, Math.max(msize.height, alloc.height));

	return alloc;
    }

  public Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation {
      if(getRange().containsPosition(pos)) {
	  // Any position inside the range maps to a zero-width rectangle at the allocation's x and y.
	  Rectangle r = new Rectangle(a.getBounds());
	  r.width = 0;
	  
	  return r;
      }

      return null;
  }

  public Position viewToModel(Point pt, Shape a, ViewFactory f) {
      a.getBounds();

      // Every point maps to the first position of this view's range.
      return getRange().first();
  }

  public void insertUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {
  }
    
  public void removeUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {
  }
  
  public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
  }
  
}
