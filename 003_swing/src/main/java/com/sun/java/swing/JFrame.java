/*
 * An AWT Frame that puts a menu bar in the BorderLayout north area, skips the background fill on
 * update and gives a popup a simple mouse grab. requestAddGrab records the popup and recursively
 * attaches one shared GrabListener to every descendant. A press that is not part of a drag then
 * hides the popup, and requestRemoveGrab detaches the listener the same way. The walk covers only
 * the components present when it is called.
 */
package com.sun.java.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class JFrame extends Frame
{

    /**
     * Tracks whether the last mouse motion was a drag; a press hides the grabbing popup, but a
     * press while dragging is consumed instead.
     */
    private static class GrabListener extends MouseAdapter implements MouseMotionListener {

	private JFrame frame;

	boolean dragging;

	public void mousePressed(MouseEvent e) {
	    if(!dragging) {
		if(frame.grabComponent != null) {
		    frame.grabComponent.setVisible(false);
		}
	    } else {
		e.consume();
	    }
	}

	public void mouseReleased(MouseEvent e) {
	    dragging = false;
	}

	public void mouseDragged(MouseEvent e) {
	    dragging = true;
	}

	public void mouseMoved(MouseEvent e) {
	    dragging = false;
	}

	GrabListener(JFrame frame) {
	    this.frame = frame;
	    this.frame = frame;
	    dragging = false;
	}
    }

    /**
     * Popup that holds the grab and is hidden by GrabListener on a press.
     */
    JPopupMenu grabComponent;

    private GrabListener grabListener = new GrabListener(this);

    public JFrame() {}

    public JFrame(String title) { super(title); }

    /**
     * Override of the update method for the Frame.  This overrides the
     * normal update method in component so that it does not fill the
     * background.
     */
    public void update(Graphics g) { paint(g); }	
	
    public void setMenuBar(JMenuBar menuBar) {
	// The menu bar is added as an ordinary component, which needs BorderLayout, the default layout
	// of a Frame.
	if (getLayout() instanceof BorderLayout) {
	    add("North", menuBar);
	} else {
	    throw new IllegalComponentStateException("Cannot set the menubar for a frame with a layout manager other than BorderLayout");
	}
    }


    void requestAddGrab(JPopupMenu popup) {
	grabComponent = popup;
	addGrab(this);
    }


    void requestRemoveGrab(JPopupMenu popup) {
	// A mismatched owner only gets a warning and a stack trace; the grab is still removed and
	// grabComponent is left unchanged.
	if (popup != grabComponent) {
	    System.err.println("Grab warning: RemoveGrab requested by a component which doesn't own the grab");
	    Thread.currentThread().dumpStack();
	}
	removeGrab(this);
    }


    private void addGrab(Container c) {
	int ncomponents = c.getComponentCount();
	Component[] component = c.getComponents();
	for(int i = 0; i < ncomponents;i++) {
	    Component comp = component[i];
	    // Menu items get the motion listener but no mouse listener, so pressing a menu item does
	    // not hide the popup.
	    if(!(comp instanceof JMenuItem))
		comp.addMouseListener(grabListener);
	    comp.addMouseMotionListener(grabListener);
	    if(comp instanceof Container) {
		Container cont = (Container) comp;
		addGrab(cont);
	    }
	}
    }

    /**
     * Mirrors addGrab, so components added after the grab began still keep their listeners
     * attached.
     */
    private void removeGrab(Container c) {
	int ncomponents = c.getComponentCount();
	Component[] component = c.getComponents();
	for(int i = 0; i < ncomponents;i++) {
	    Component comp = component[i];
	    if(!(comp instanceof JMenuItem))
		comp.removeMouseListener(grabListener);
	    comp.removeMouseMotionListener(grabListener);
	    if(comp instanceof Container) {
		Container cont = (Container) comp;
		removeGrab(cont);
	    }
	}
    }
}
