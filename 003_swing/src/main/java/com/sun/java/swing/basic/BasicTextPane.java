package com.sun.java.swing.basic;

import com.sun.java.swing.Icon;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JKeyStroke;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.JTextArea;
import com.sun.java.swing.JTextPane;
import com.sun.java.swing.JViewport;
import com.sun.java.swing.text.CharacterStyle;
import com.sun.java.swing.text.Element;
import com.sun.java.swing.text.JComponentView;
import com.sun.java.swing.text.JIconView;
import com.sun.java.swing.text.JLabelView;
import com.sun.java.swing.text.JParagraphView;
import com.sun.java.swing.text.JTextController;
import com.sun.java.swing.text.JTextUI;
import com.sun.java.swing.text.JVBoxView;
import com.sun.java.swing.text.Keymap;
import com.sun.java.swing.text.Range;
import com.sun.java.swing.text.TextUI;
import com.sun.java.swing.text.View;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

/**
 * Basic L&F for a Document Editor
 */
public class BasicTextPane extends JTextUI {
    public BasicTextPane() {
	super(new Color(0.8f, 0.8f, 0.8f), Color.red);
    }

    /**
     * Creates the BasicTextPane for passed in text. 
     */
    public static TextUI createUI(JTextPane c) {
	return new BasicTextPane();
    }

    public static class BasicTextPaneFactory extends JTextUI.JViewFactory {

	/**
	 * Views are chosen by element name. A null or unknown name, or a component or icon element
	 * without its object, falls back to a JLabelView.
	 */
	public View create(Element elem) {
	    String kind = elem.getName();
	    if (kind != null) {
		if (kind.equals("content")) {
		    return new JLabelView(elem);
		} else if (kind.equals("paragraph")) {
		    return new JParagraphView(elem, this);
		} else if (kind.equals("section")) {
		    return new JVBoxView(elem, this);
		} else if (kind.equals("component")) {
		    // The attributes must be a CharacterStyle, or the cast throws.
		    CharacterStyle s = (CharacterStyle) elem.getAttributes();
		    if (s != null) {
			Component c = s.getComponent();
			if (c != null) {
			    return new JComponentView(elem, c, this);
			}
		    }
		} else if (kind.equals("icon")) {
		    CharacterStyle s = (CharacterStyle) elem.getAttributes();
		    if (s != null) {
			Icon c = s.getIcon();
			if (c != null) {
			    return new JIconView(elem, c, this);
			}
		    }
		}
	    }
	    return new JLabelView(elem);
	}

	/**
	 * Only text breaks into parts, so a part is a JLabelView, as create gives for text. A
	 * run takes the name of the style it was given, so the name is not checked here.
	 */
	public View create(Element elem, Range rng) {
	    return new JLabelView(elem, rng);
	}

    }

    /**
     * Creates the view factory used to build views for the
     * document's elements.
     * <br>
     * @returns the view factory
     */
    protected JTextUI.JViewFactory createViewFactory() {
	return new BasicTextPaneFactory();
    }

    public void installUI(JComponent c) {
        super.installUI(c);

	// The keymap is static, built once and shared by every pane.
	if (defaultKeymap == null) {
            Keymap parent = JTextController.getKeymap("default");
	    defaultKeymap = JTextController.addKeymap(KeymapName, parent);
            JTextController.loadKeymap(defaultKeymap, defaultBindings,
                                       editor.getActions());
	}
        if (defaultKeymap != null) {
            setKeymap(defaultKeymap);
        }
	// The background is forced to white on every install.
	c.setBackground(java.awt.Color.white);
    }

    /**
     * The TextPane decorates it's view with a scroll pane,
     * unless the editor is a JTextArea whose scrollbar
     * visibility is 3, in which case the plain view is used.
     */
    protected Component createView() {
	Component interior = super.createView();
	if (editor instanceof JTextArea) {
	    JTextArea area = (JTextArea) editor;
	    // A JTextArea whose scrollbar visibility is 3 gets the bare view with no scroll pane.
	    if (area.getScrollbarVisibility() == 3) {
		return interior;
	    }
	}
	JScrollPane pain = new JScrollPane();
	// The interior must be a JViewport. Vertical visibility then follows the scroll pane's
	// vertical scrollbar model.
	pain.setViewport((JViewport)interior);
	setVerticalVisibility(pain.getVerticalScrollBar().getModel());
	return pain;
    }

    /**
     * A simple implementation of the paint method.
     * @param g   the graphics context
     * @param c   the associated component
     */
    public void paint(Graphics g, JComponent c) {
	g.setColor(c.getBackground());
	Dimension d = c.getSize();
	g.fillRect(0, 0, d.width, d.height);
    }

    static Keymap defaultKeymap = null;
    /**
     * Tab inserts content and Enter inserts a break.
     */
    static final JTextController.KeyBinding[] defaultBindings = {
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK),
	  "copy-to-clipboard"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK),
	  "paste-from-clipboard"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK),
	  "cut-to-clipboard"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
	  "page-up"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
	  "page-down"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke('\t'),
	  "insert-content"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
	  "insert-break"),
    };

    public static final String KeymapName = "BasicTextPane";
}
