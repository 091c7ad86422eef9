/*
 * Collects the rectangles of components that need repainting and paints them later in one batch,
 * with one manager per thread group kept in a shared table. addDirtyRegion merges each request
 * into a per-component rectangle and starts a zero-delay, non-repeating timer only when no flush
 * is pending. The timer callback clears that flag and calls paintDirtyRegions. That method takes
 * the whole table, folds each rectangle into the highest dirty ancestor reachable under the
 * opacity rules, and paints each resulting root once.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @see JComponent
 */
public class JDirtyRegionManager implements ActionListener
{
    public static Hashtable managers = new Hashtable();

    public static JDirtyRegionManager defaultManager() {
        ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
        JDirtyRegionManager result;
        // Locking the shared table makes lookup-and-create atomic, so threads of one group get the
        // same manager.
        synchronized(managers) {
            result = (JDirtyRegionManager)managers.get(threadGroup);
            if (result == null) {
                result = new JDirtyRegionManager();
                managers.put(threadGroup, result);
            }
        }
        return result;
    }

    /**
     * Set to null when paintDirtyRegions takes a batch and recreated by the next addDirtyRegion.
     */
    Hashtable dirtyComponents = new Hashtable();
    JTimer flushTimer;
    /**
     * True from scheduling the timer until it fires; requests in between only grow rectangles.
     */
    boolean repaintPending;
    
    public synchronized void addDirtyRegion(JComponent aComponent, int x, int y, int w, int h) {
		Rectangle r = null;
		
		if (dirtyComponents == null) {
		    dirtyComponents = new Hashtable();
		} else {
		    r = (Rectangle)dirtyComponents.get(aComponent);
		}
			
		if (r == null) {
		    r = new Rectangle(x, y, w, h);
		    dirtyComponents.put(aComponent, r);
		} else {
		    SwingUtils.computeUnion(x, y, w, h, r);
		}
		
		if (!repaintPending) {
		    repaintPending = true;
		    if (flushTimer == null) {
				flushTimer = new JTimer(0, this);
				flushTimer.setRepeats(false);
				flushTimer.setCoalesce(true);
		    }

		    flushTimer.start();
		}
    }

    /**
     * Returns a copy so callers cannot change the stored rectangle, and an empty one when the
     * component is clean.
     */
    public Rectangle getDirtyRegion(JComponent aComponent) {
		Rectangle r = null;
			
		synchronized(this) {
		    if (dirtyComponents != null) {
			r = (Rectangle)dirtyComponents.get(aComponent);
		    }
		}

		if (r == null) {
		    return new Rectangle(0, 0, 0, 0);
		} else {
		    return new Rectangle(r);
		}
    }


    public void markCompletelyDirty(JComponent aComponent) {
		addDirtyRegion(aComponent, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void markCompletelyClean(JComponent aComponent) {
		synchronized(this) {
		    if (dirtyComponents != null) {
			dirtyComponents.remove(aComponent);
		    }
		}
    }

    public boolean isCompletelyDirty(JComponent aComponent) {
		Rectangle r = getDirtyRegion(aComponent);
		// True only when the stored rectangle's width and height both equal Integer.MAX_VALUE, the
		// size markCompletelyDirty passes.
		if ( (r.width == Integer.MAX_VALUE) && (r.height == Integer.MAX_VALUE) ) {
		    return true;
		} else {
		    return false;
		}
    }

    public void actionPerformed(ActionEvent e) {
		synchronized(this) {
		    // The flag is cleared under the lock before painting, so regions added during painting
		    // schedule a new flush.
		    repaintPending = false;
		    if (flushTimer != null) { 
			flushTimer.stop(); 
		    }
		}
		paintDirtyRegions();
    }

    public void paintDirtyRegions() {		
		Hashtable tmpDirtyComponents;
		synchronized(this) {
		    if (dirtyComponents == null) {
			return;
		    }
		    // Swapping the table out under the lock lets painting run unlocked while new requests
		    // fill a fresh table.
		    tmpDirtyComponents = dirtyComponents;
		    dirtyComponents = null;
		}
		
		int count = tmpDirtyComponents.size();
		if (count == 0) {
		    return;
		}

		Vector roots = new Vector(count);
		{
		    Enumeration keys = tmpDirtyComponents.keys();
		    while (keys.hasMoreElements()) {
				JComponent dirtyComponent = (JComponent)keys.nextElement();
				collectDirtyComponents(tmpDirtyComponents, dirtyComponent, roots);
		    }
		}

		count = roots.size();
		for (int i = 0; i < count ; i += 1) {
		    JComponent dirtyComponent = (JComponent)roots.elementAt(i);
		    Rectangle rect = (Rectangle)tmpDirtyComponents.get(dirtyComponent);

		    // Clip the dirty rect to the component's own bounds
		    Rectangle localBounds = dirtyComponent.getBounds();
			// The origin is zeroed because the dirty rectangle is in the component's own
			// coordinates, while getBounds is in its parent's.
			localBounds.y=0;
			localBounds.x=0;
		    rect = rect.intersection(localBounds);

		    // Hidden components are skipped, and their regions are gone from the table anyway.
		    if (dirtyComponent.isShowing()) {
				dirtyComponent.paintImmediately(rect.x, rect.y, rect.width, rect.height);
		    }
		}
    }

    /**
     * Climbs through JComponent parents, moving the rectangle into each parent's coordinates and
     * clipping it to that parent's size. Before any opaque component is seen it keeps climbing;
     * afterwards only opaque parents or a JLayeredPane continue the walk. The highest dirty
     * ancestor reached becomes the root and absorbs the rectangle.
     */
    void collectDirtyComponents(Hashtable dirtyComponents, JComponent dirtyComponent, Vector roots) {
	boolean opaqueAncestorFound = false;
	Component rootDirtyComponent = dirtyComponent;
	Component component = dirtyComponent;
	
	Rectangle cBounds = dirtyComponent._bounds;

	int rootDx = 0;
	int dx = 0;
	int rootDy = 0;
	int dy = 0;

	Rectangle tmp = new Rectangle((Rectangle)dirtyComponents.get(dirtyComponent));
	// Clipped to the component's own size first; if nothing remains, no root is recorded.
	SwingUtils.computeIntersection(0, 0, cBounds.width, cBounds.height, tmp);
	if (tmp.isEmpty()) {
	    return;
	}
						  
	if (dirtyComponent.isOpaque()) {
	    opaqueAncestorFound = true;
	}
	
	while (true) {
		
	    Component parent = component.getParent();
	    // If no parents are non-opaque, use the root
	    if (!(  (parent != null) && 
		    (parent instanceof JComponent) &&
		    ( !opaqueAncestorFound ||
		      ((JComponent)parent).isOpaque() || parent instanceof JLayeredPane
		    )
		    )
		) {
		break;
	    }
	    
	    component = parent;
	    if ( ((JComponent)component).isOpaque() ) {
		opaqueAncestorFound = true;
	    }
	    
		
	    // dx and dy add up the offsets of each component passed; a child at x=5 inside a parent at
	    // x=10 gives dx=15 after two steps.
	    dx+= cBounds.x;
	    dy+= cBounds.y;
	    
	    tmp.setLocation(tmp.x + cBounds.x, tmp.y + cBounds.y);

	    cBounds = ((JComponent)component)._bounds;
	    tmp = SwingUtils.computeIntersection(0, 0, cBounds.width, cBounds.height, tmp);
	    if (tmp.isEmpty()) {
		return;
	    }
	    
	    // A later dirty ancestor overrides an earlier one, so the root is the highest dirty
	    // component reached, and rootDx records the offset there.
	    if (((Rectangle)dirtyComponents.get(component)) != null) {
		rootDirtyComponent = component;
		rootDx = dx; rootDy = dy;
	    }
	}

	if (dirtyComponent != rootDirtyComponent) { // Make tmp relative to the root
	    // tmp is in the last component's coordinates; shifting by rootDx-dx puts it in the root's,
	    // so dx=15 and rootDx=5 move it by -10.
	    tmp.setLocation(tmp.x + rootDx - dx, tmp.y + rootDy - dy);
		
	    // Union this with the dirty rect for the root
	    Rectangle r = (Rectangle)dirtyComponents.get(rootDirtyComponent);
	    SwingUtils.computeUnion(tmp.x, tmp.y, tmp.width, tmp.height, r);
	}
		
	// Each root is listed once even when several dirty components share it.
	if (!roots.contains(rootDirtyComponent)) {
	    roots.addElement(rootDirtyComponent);
	}
    }
	
    public synchronized String toString() {
	StringBuffer sb = new StringBuffer();
	if (dirtyComponents != null) {
	    sb.append(String.valueOf(dirtyComponents));
	}
	return sb.toString();
    }
}
