package com.sun.java.swing;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The base of every lightweight component. Its look lives in a ComponentUI delegate,
 * which paints it and gives its sizes and insets. Repaints are collected by
 * JDirtyRegionManager and done together on the event thread. Keyboard actions are
 * bound to key strokes.
 */
public class JComponent extends Container implements UIManager.UpdateUI {
    /** A keyboard action fires when the component has the focus. */
    public static final int WHEN_FOCUSED = 0;
    /** A keyboard action fires when the focus is anywhere in this component's window. */
    public static final int WHEN_IN_FOCUSED_WINDOW = 2;

    protected ComponentUI ui;

    /**
     * The bounds, kept in step by reshape, for JDirtyRegionManager.
     */
    Rectangle _bounds = new Rectangle();

    /** JKeyStroke to KeyboardBinding; null until an action is registered. */
    Hashtable keyboardBindings;
    boolean autoscrolls;

    /**
     * Passes the key strokes that the focused component does not bind itself to the
     * keyboard actions of its window.
     */
    static KeyEventPostProcessor windowKeys;

    static class KeyboardBinding {
	ActionListener action;
	int condition;

	KeyboardBinding(ActionListener action, int condition) {
	    this.action = action;
	    this.condition = condition;
	}
    }

    public JComponent() {
    }

    /**
     * A null layout leaves the container's own, without calling setLayout.
     */
    public JComponent(LayoutManager layout) {
	if (layout != null) {
	    setLayout(layout);
	}
    }

    /**
     * Deinstalls the old UI, keeps the new one in <code>ui</code> before installing
     * it (installUI may read it back), then lays out and repaints.
     */
    protected void setUI(ComponentUI newUI) {
	if (ui != null) {
	    ui.deinstallUI(this);
	}
	ui = newUI;
	if (ui != null) {
	    ui.installUI(this);
	}
	invalidate();
	repaint();
    }

    /**
     * Takes a new UI from UIManager. Components that have a UI override this.
     */
    public void updateUI() {
    }

    /**
     * Paints through the UI, then the lightweight children over it, the first child on
     * top. Children are painted here, not by Container, so that a tree that is not on
     * screen paints too.
     */
    public void paint(Graphics g) {
	if (ui != null) {
	    Graphics ug = g.create();
	    ui.paint(ug, this);
	    ug.dispose();
	}
	Component[] children = getComponents();
	Rectangle clip = g.getClipBounds();
	for (int i = children.length - 1; i >= 0; i--) {
	    Component c = children[i];
	    Rectangle b = c.getBounds();
	    if (!c.isVisible() || (c.isDisplayable() && !c.isLightweight()) ||
		(clip != null && !clip.intersects(b))) {
		continue;
	    }
	    Graphics cg = g.create(b.x, b.y, b.width, b.height);
	    cg.setColor(c.getForeground());
	    cg.setFont(c.getFont());
	    c.paint(cg);
	    cg.dispose();
	}
    }

    /**
     * Paints without clearing first.
     */
    public void update(Graphics g) {
	paint(g);
    }

    /**
     * Paints the given part of this component now, on the calling thread. A component
     * that is not opaque shows what lies behind it, so the part is painted from its first
     * opaque ancestor, through plain containers too (a text field's white box is one); a
     * window or panel, or the highest one where none is opaque, is filled with its
     * background first.
     */
    public void paintImmediately(int x, int y, int w, int h) {
	Component c = this;
	while (!c.isOpaque() && c.getParent() != null) {
	    x += c.getX();
	    y += c.getY();
	    c = c.getParent();
	}
	Graphics g = c.getGraphics();
	if (g == null) {
	    return;
	}
	g.clipRect(x, y, w, h);
	if (!c.isOpaque() || !(c instanceof JComponent)) {
	    g.setColor(c.getBackground());
	    g.fillRect(x, y, w, h);
	}
	c.paint(g);
	g.dispose();
    }

    public void paintImmediately(Rectangle r) {
	paintImmediately(r.x, r.y, r.width, r.height);
    }

    /**
     * Hands the region to the dirty region manager, which paints all that collects
     * before the event thread gets to it in one go.
     */
    public void repaint(long tm, int x, int y, int width, int height) {
	JDirtyRegionManager.defaultManager().addDirtyRegion(this, x, y, width, height);
    }

    public void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	_bounds.setBounds(x, y, width, height);
    }

    /**
     * A null size or null insets from the UI means the container's own.
     */
    public Dimension getPreferredSize() {
	Dimension d = (ui != null) ? ui.getPreferredSize(this) : null;
	return (d != null) ? d : super.getPreferredSize();
    }

    public Dimension getMinimumSize() {
	Dimension d = (ui != null) ? ui.getMinimumSize(this) : null;
	return (d != null) ? d : super.getMinimumSize();
    }

    public Dimension getMaximumSize() {
	Dimension d = (ui != null) ? ui.getMaximumSize(this) : null;
	return (d != null) ? d : super.getMaximumSize();
    }

    public Insets getInsets() {
	Insets i = (ui != null) ? ui.getInsets(this) : null;
	return (i != null) ? i : super.getInsets();
    }

    public void setAutoscrolls(boolean autoscrolls) {
	this.autoscrolls = autoscrolls;
    }

    /**
     * Binds <code>anAction</code> to <code>aKeyStroke</code> under
     * <code>aCondition</code> (WHEN_FOCUSED or WHEN_IN_FOCUSED_WINDOW), replacing an
     * earlier binding of the stroke.
     */
    public void registerKeyboardAction(ActionListener anAction, JKeyStroke aKeyStroke, int aCondition) {
	if (keyboardBindings == null) {
	    keyboardBindings = new Hashtable();
	    enableEvents(AWTEvent.KEY_EVENT_MASK);
	}
	keyboardBindings.put(aKeyStroke, new KeyboardBinding(anAction, aCondition));
	if (aCondition != WHEN_FOCUSED) {
	    synchronized (JComponent.class) {
		if (windowKeys == null) {
		    windowKeys = new KeyEventPostProcessor() {
			public boolean postProcessKeyEvent(KeyEvent e) {
			    if (!e.isConsumed() && e.getComponent() != null) {
				Component top = e.getComponent();
				while (!(top instanceof Window) && top.getParent() != null) {
				    top = top.getParent();
				}
				if (top instanceof Container) {
				    fireWindowBinding((Container)top, e);
				}
			    }
			    return e.isConsumed();
			}
		    };
		    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(windowKeys);
		}
	    }
	}
    }

    public void unregisterKeyboardAction(JKeyStroke aKeyStroke) {
	if (keyboardBindings != null) {
	    keyboardBindings.remove(aKeyStroke);
	}
    }

    /**
     * Never null; empty when nothing is bound.
     */
    public JKeyStroke[] getRegisteredKeyStrokes() {
	if (keyboardBindings == null) {
	    return new JKeyStroke[0];
	}
	JKeyStroke[] strokes = new JKeyStroke[keyboardBindings.size()];
	Enumeration e = keyboardBindings.keys();
	for (int i = 0; e.hasMoreElements(); i++) {
	    strokes[i] = (JKeyStroke)e.nextElement();
	}
	return strokes;
    }

    public ActionListener getActionForKeyStroke(JKeyStroke aKeyStroke) {
	KeyboardBinding b = (keyboardBindings != null) ? (KeyboardBinding)keyboardBindings.get(aKeyStroke) : null;
	return (b != null) ? b.action : null;
    }

    public int getConditionForKeyStroke(JKeyStroke aKeyStroke) {
	KeyboardBinding b = (keyboardBindings != null) ? (KeyboardBinding)keyboardBindings.get(aKeyStroke) : null;
	return (b != null) ? b.condition : -1;
    }

    public void resetKeyboardActions() {
	keyboardBindings = null;
    }

    /**
     * After the key listeners, an unconsumed key stroke bound WHEN_FOCUSED fires its
     * action.
     */
    protected void processKeyEvent(KeyEvent e) {
	super.processKeyEvent(e);
	if (!e.isConsumed()) {
	    fireKeyBinding(e, WHEN_FOCUSED);
	}
    }

    /**
     * Fires the action bound to the event's stroke under the condition, if it is
     * enabled, and consumes the event.
     */
    boolean fireKeyBinding(KeyEvent e, int condition) {
	JKeyStroke ks = JKeyStroke.getKeyStrokeForEvent(e);
	if (ks == null || keyboardBindings == null) {
	    return false;
	}
	KeyboardBinding b = (KeyboardBinding)keyboardBindings.get(ks);
	if (b == null || b.condition != condition) {
	    return false;
	}
	if ((b.action instanceof Action) && !((Action)b.action).isEnabled()) {
	    return false;
	}
	b.action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
	e.consume();
	return true;
    }

    /**
     * Offers the event to every component of the window.
     */
    static void fireWindowBinding(Container c, KeyEvent e) {
	if (c instanceof JComponent && ((JComponent)c).fireKeyBinding(e, WHEN_IN_FOCUSED_WINDOW)) {
	    return;
	}
	Component[] children = c.getComponents();
	for (int i = 0; i < children.length && !e.isConsumed(); i++) {
	    if (children[i] instanceof Container) {
		fireWindowBinding((Container)children[i], e);
	    }
	}
    }
}
