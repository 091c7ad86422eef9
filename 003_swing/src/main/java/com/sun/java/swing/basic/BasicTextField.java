/*
 * Gives a single-line text field its look and editing behavior. installUI attaches one keymap that
 * every field shares and sets the caret blink rate. createView takes the component built by
 * super.createView and, if it is a BoundedRangeModel (as FieldViewport is), uses it as the
 * horizontal visibility model, then wraps it in a bordered container. The view factory builds
 * BasicFieldView objects bound to this UI's insert position; they paint the text around the
 * selection and map offsets to and from x-coordinates using cached font metrics. getPreferredShape
 * must run before paint, modelToView or viewToModel, because it is what fills those metrics.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.ChangeMulticaster;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JKeyStroke;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.OverlayLayout;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;
import com.sun.java.swing.text.BadLocation;
import com.sun.java.swing.text.Document;
import com.sun.java.swing.text.DocumentEvent;
import com.sun.java.swing.text.Element;
import com.sun.java.swing.text.InsertPosition;
import com.sun.java.swing.text.JTextComponent;
import com.sun.java.swing.text.JTextController;
import com.sun.java.swing.text.JTextUI;
import com.sun.java.swing.text.JView;
import com.sun.java.swing.text.Keymap;
import com.sun.java.swing.text.Position;
import com.sun.java.swing.text.Range;
import com.sun.java.swing.text.TextController;
import com.sun.java.swing.text.TextUI;
import com.sun.java.swing.text.View;
import com.sun.java.swing.text.ViewFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;

public class BasicTextField extends JTextUI {
    /**
     * Creates the BasicTextField for passed in component.
     */
    public static TextUI createUI(JTextField c) {
	return new BasicTextField();
    }

    public BasicTextField() {
	super(selectionBackground, Color.black);
    }

    /**
     * Creates the view factory, which builds a field view
     * bound to this UI's insert position.
     * <br>
     * @returns the view factory
     */
    protected JTextUI.JViewFactory createViewFactory() {
	// The factory keeps the insert position that exists when it is created, so every view it makes
	// reads dot and mark from that same caret at paint time.
	return new BasicTextFieldFactory(getInsertPosition());
    }

    /**
     * Installs the UI, creating and loading the shared field keymap
     * on first use, and sets the caret blink rate.
     */
    public void installUI(JComponent c) {
        super.installUI(c);

	// defaultKeymap is static, so only the first JTextField to install builds it; later installs
	// reuse it. If a component that is not a JTextField installs first, no keymap is built and
	// setKeymap is skipped until a JTextField installs.
	if ((defaultKeymap == null) && (c instanceof JTextField)) {
	    JTextField editor = (JTextField) c;
            Keymap parent = JTextController.getKeymap("default");
	    // The new keymap is registered under KeymapName, with the keymap named "default" as its
	    // parent. The action names in defaultBindings are resolved against the actions of the
	    // editor that builds it.
	    defaultKeymap = JTextController.addKeymap(KeymapName, parent);
            JTextController.loadKeymap(defaultKeymap, defaultBindings,
                                       editor.getActions());
	}
        if (defaultKeymap != null) {
            setKeymap(defaultKeymap);
        }
	InsertPosition caret = getInsertPosition();
	caret.setBlinkRate(500);
    }

    /**
     * The Field decorates it's view with a border.
     * If the underlying view is a bounded range, it is used
     * as the horizontal visibility model.
     */
    protected Component createView() {
	Component c = super.createView();
	if (c instanceof BoundedRangeModel) {
	    setHorizontalVisibility((BoundedRangeModel)c);
	}
	return new FieldEditorBorder(c);
    }

    /**
     * Creates the JTextView for this editor, a viewport that
     * exposes its horizontal position as a bounded range.
     */
    protected JTextUI.JTextView createViewport() {
	return new FieldViewport();
    }

    /**
     * Creates the controller associated with the JTextComponent.
     */
    protected TextController createController(JTextComponent c) {
	return new BasicFieldController(c);
    }

    static final Color unselectedColor = Color.black;
    static final Color selectionForeground = Color.white;
    static final Color selectionBackground = new Color(0,0,128);

    /**
     * A container that overlays its one child, reports fixed 2-pixel insets and paints a sunken
     * frame with a white interior behind the child.
     */
    static class FieldEditorBorder extends Container {
        static final Insets insets = new Insets(2, 2, 2, 2);

	FieldEditorBorder(Component c) {
	    setLayout(new OverlayLayout(this));
	    add(c);
	}

        /** Returns the insets of this border */
        public Insets getInsets() {
            return insets;
        }

	/**
	 * Width comes from the children's minimum, but height is pinned to the preferred height, so
	 * the field never becomes shorter than one line.
	 */
	public Dimension getMinimumSize() {
	    Dimension d = super.getMinimumSize();
	    d.height = super.getPreferredSize().height;
	    return d;
	}

	/**
	 * The preferred height is kept and width is allowed up to Short.MAX_VALUE, so layouts can
	 * stretch the field horizontally only.
	 */
	public Dimension getMaximumSize() {
	    Dimension d = super.getPreferredSize();
	    d.width = Short.MAX_VALUE;
	    return d;
	}

	public void paint(Graphics g) {
	    Dimension size = getSize();
            g.setColor(getBackground());
	    // The frame and fill are drawn before super.paint, so the child's text lands on the white
	    // interior rather than under it.
	    g.draw3DRect(0, 0, size.width-1, size.height-1, false);
            g.setColor(Color.white);
	    g.fillRect(1, 1, size.width-2, size.height-2);
	    super.paint(g);
	}

    }

    /**
     * Builds one BasicFieldView per element. Requests for a view over a sub-range are refused with
     * an Error.
     */
    static class BasicTextFieldFactory extends JTextUI.JViewFactory {
	InsertPosition caret;

	BasicTextFieldFactory(InsertPosition caret) {
	    this.caret = caret;
	}

	public View create(Element elem) {
	    return new BasicFieldView(elem, caret);
	}

	public View create(Element elem, Range rng) {
	    throw new Error("unsupported");
	}

    }

    /**
     * Acts as a scroll model derived from the viewport's geometry. The minimum is 0, the maximum
     * is the view width, the value is the view's x position and the extent is the visible width.
     * setMinimum, setMaximum and setExtent therefore change nothing, because these values follow
     * from the sizes.
     */
    static class FieldViewport extends JTextUI.JTextView implements BoundedRangeModel {
        public int getMinimum() {
	    return 0;
	}

        public int getMaximum() {
	    return getViewSize().width;
	}

        public void setMinimum(int x) {
	    throw new Error("Can't change minimum");
	}

        public void setMaximum(int x) {
	    // ignored
	}

        public int getValue() {
	    return getViewPosition().x;
	}

        /**
         * Example: view width 300 and visible width 100 give a maximum position of 200, so
         * setValue(250) scrolls to 200 and setValue(-5) scrolls to 0.
         */
        public void setValue(int x) {
	    Point p = getViewPosition();
	    // Only x changes, kept between the minimum and the maximum less the extent; the
	    // vertical position is kept.
	    p.x = Math.max(0, Math.min(x, getMaximum() - getExtent()));
	    setViewPosition(p);
	}

        /**
         * The listeners are told when scrolling moves the value, and when the text's width
         * changes the maximum.
         */
        public void setViewPosition(Point p) {
	    // The old value is read before the move so that a real change can be detected. A move that
	    // leaves x unchanged fires nothing, and the same changeEvent object is reused for every
	    // notification.
	    int old = getValue();
	    super.setViewPosition(p);
	    if (getValue() != old && changeListener != null)
		changeListener.stateChanged(changeEvent);
	}

        public void setViewSize(Dimension d) {
	    int old = getMaximum();
	    super.setViewSize(d);
	    if (getMaximum() != old && changeListener != null)
		changeListener.stateChanged(changeEvent);
	}

        public int getExtent() {
	    return getExtentSize().width;
	}

        public void setExtent(int x) {
	    // ignored
	}

        /**
         * Stays null until the first listener is added; ChangeMulticaster combines several
         * listeners into this one field.
         */
        protected ChangeListener changeListener;

        protected ChangeEvent changeEvent = new ChangeEvent(this);

        public void addChangeListener(ChangeListener l) {
	    changeListener = ChangeMulticaster.add(changeListener, l);
	}

        public void removeChangeListener(ChangeListener l) {
	    changeListener = ChangeMulticaster.remove(changeListener, l);
	}

    }

    /**
     * caretOn selects the whole text each time the caret is turned on. caretOff first re-applies
     * the current caret position through setCaretPosition and then turns the caret off.
     */
    static class BasicFieldController extends JTextController {

        public BasicFieldController(JTextComponent editor) {
	    super(editor);
	}

        protected void caretOn() {
	    super.caretOn();
	    getEditor().selectAll();
	}

        protected void caretOff() {
	    JTextComponent ed = getEditor();
	    ed.setCaretPosition(ed.getCaretPosition());
	    super.caretOff();
	}

    }

    /**
     * font and metrics stay null until the first getPreferredShape call. paint, modelToView and
     * viewToModel dereference metrics directly.
     */
    static class BasicFieldView extends JView {
	InsertPosition caret;
	Font font;
	FontMetrics metrics;

	public BasicFieldView(Element elem, InsertPosition caret) {
	    super(elem);
	    this.caret = caret;
	}

	public void paint(Graphics g, Shape a, ViewFactory f) {
	    Rectangle alloc = a.getBounds();
	    f.getContainer();
	    int x = alloc.x;
	    // The baseline sits the font descent above the bottom of the allocation. For example, y 2,
	    // height 16 and descent 4 give a baseline at 14.
	    int y = alloc.y + alloc.height - metrics.getDescent();
	    
	    try {
		Document doc = getDocument();
		String txt = doc.getText(getRange());
		g.setFont(font);
		g.setColor(unselectedColor);
		int dot = caret.getDot();
		int mark = caret.getMark();
		// With no selection, the text is drawn in one black run.
		if (dot == mark) {
		    g.drawString(txt, x, y);
		} else {
		    // dot and mark are used directly as indexes into txt. Example: "abcdefgh" with dot 5
		    // and mark 2 gives s0 "ab", s1 "cde" and s2 "fgh". Each run starts where the previous
		    // run's measured width ended.
		    String s0 = txt.substring(0, Math.min(dot, mark));
		    String s1 = txt.substring(Math.min(dot, mark),
					      Math.max(dot, mark));
		    String s2 = txt.substring(Math.max(dot, mark),
					      txt.length());
		    if (s0.length() > 0) {
			g.drawString(s0, x, y);
			x += metrics.stringWidth(s0);
		    }
		    if (s1.length() > 0) {
			g.setColor(selectionForeground);
			g.drawString(s1, x, y);
			x += metrics.stringWidth(s1);
		    }
		    if (s2.length() > 0) {
			g.setColor(unselectedColor);
			g.drawString(s2, x, y);
		    }
		}
	    } catch (BadLocation e) {
		// A BadLocation from reading the view's own range is rethrown as an Error.
		throw new Error("should not happen: " + e.getMessage());
	    }
	}

	public Shape getPreferredShape(Shape candidate, ViewFactory f) {
	    Rectangle alloc = candidate.getBounds();
	    try {
		// The font and metrics are taken from the container on the first call and kept afterwards,
		// so a later font change on the container is not picked up here.
		if (metrics == null) {
		    Component c = f.getContainer();
		    font = c.getFont();
		    metrics = c.getFontMetrics(font);
		}
		String s = getDocument().getText(getRange());
		// The preferred size is the text's pixel width by one line height, keeping the candidate's
		// x and y. A BadLocation collapses it to 0 by 0.
		alloc.width = metrics.stringWidth(s);
		alloc.height = metrics.getHeight();
	    } catch (BadLocation l) {
		alloc.width = 0;
		alloc.height = 0;
	    }
	    return alloc;
	}

	public Shape modelToView(Position pos, Shape a, ViewFactory f) throws BadLocation {
	    Range range = getRange();
	    Rectangle alloc = a.getBounds();
	    
	    // The caret shape is a zero-width rectangle one line tall, placed at the width of the text
	    // from the range start to pos. For example, with "abc" and pos at offset 2, it sits at the
	    // width of "ab".
	    if (range.containsPosition(pos)) {
		Position p0 = range.first();
		Range left = new Range(p0, pos);
		String leftText = getDocument().getText(left);
		int width = metrics.stringWidth(leftText);
		return new Rectangle(alloc.x + width, alloc.y, 0, metrics.getHeight());
	    } else {
		// Positions outside this view's range are rejected, reporting the range's last offset.
		throw new BadLocation("modelToView - can't convert", range.last().offset());
	    }
	}

	public Position viewToModel(Point pt, Shape a, ViewFactory f) {
	    Rectangle alloc = a.getBounds();
	    Document doc = getDocument();
	    String txt;
	    try {
		txt = doc.getText(getRange());
	    } catch (BadLocation bl) {
		txt = null;
		throw new Error(bl.getMessage());
	    }
	    // Passing alloc.x as the start and pt.x - alloc.x as the span makes the target x equal
	    // pt.x.
	    int offs = calculateNearestStringIndex(txt, metrics, alloc.x, pt.x - alloc.x);
	    // The character index found is turned into a document position counted from the start of
	    // the view's range.
	    Position p = doc.untrackedPosition(getRange().first(), offs);
	    return p;
	}

	/**
	 * Any insert, removal or attribute change only repaints the whole container; the preferred
	 * shape is recomputed only when getPreferredShape is called again.
	 */
	public void insertUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {
	    Component c = f.getContainer();
	    c.repaint();
	}

	public void removeUpdate(DocumentEvent evnt, Shape a, ViewFactory f) {
	    Component c = f.getContainer();
	    c.repaint();
	}

	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
	    Component c = f.getContainer();
	    c.repaint();
	}

        /**
         * Adds up character widths from x and returns the index of the character whose cell [x,
         * nextX) contains x + span. A point past the last character returns len. A point left of
         * the start never satisfies targetX >= x, so it also returns len. Example: characters 7
         * pixels wide, x 10 and span 16 give a target of 26, which falls in the cell [24, 31), so
         * the result is 2.
         */
        int calculateNearestStringIndex(String str, FontMetrics metrics, int x, int span) {
	    int targetX = x + span;
	    int nextX = x;
	    int len = str.length();
 	    for (int i = 0; i < len; i++) {
		char ch = str.charAt(i);
		nextX += metrics.charWidth(ch);
		if ((targetX >= x) && (targetX < nextX)) {
		    return i;
		}
		x = nextX;
	    }
	    return len;
	}

    }

    /**
     * Shared by every BasicTextField and set lazily by installUI.
     */
    static Keymap defaultKeymap = null;
    /**
     * Binds Ctrl+C/V/X to the clipboard, Shift+Left/Right to selection, Ctrl+Left/Right to the
     * text's ends and Enter to field acceptance. These are resolved by action name when the keymap
     * is loaded.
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
          JKeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK),
	  "selection-backward"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_MASK),
	  "selection-forward"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK),
	  "caret-begin"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK),
	  "caret-end"),
	new JTextController.KeyBinding(
          JKeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
	  "notify-field-accept"),
    };

    /**
     * The name under which installUI registers the shared keymap.
     */
    public static final String KeymapName = "JTextField";
}
