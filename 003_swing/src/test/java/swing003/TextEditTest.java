/*
 * Tests text components end to end: typing, caret moves, styles and the clipboard in a text pane,
 * Enter and scrolling in a field, focus accelerators, and mouse selection and scroll bars in a
 * text area. Events pass through the focus manager's redispatchEvent as if the component had
 * focus; type sends a press and then a typed event for each character, while key sends only a
 * press. lay calls doLayout over the whole tree, and paint draws a component at its current size,
 * so the component is sized and laid out first.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.event.*;
import com.sun.java.swing.text.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class TextEditTest {

    /* as the focus manager hands an event to the focused component */
    static void send(Component c, AWTEvent e) {
	KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(c, e);
    }

    static void key(Component c, int code, int mods) {
	send(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, mods, code, KeyEvent.CHAR_UNDEFINED));
    }

    /* Each character is pressed, then typed; \n is Enter and \b Backspace. */
    static void type(Component c, String s) {
	for (int i = 0; i < s.length(); i++) {
	    char ch = s.charAt(i);
	    int code = (ch == '\n') ? KeyEvent.VK_ENTER : (ch == '\b') ? KeyEvent.VK_BACK_SPACE : KeyEvent.VK_UNDEFINED;
	    send(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
	    send(c, new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
	}
    }

    /* Lays the tree out as a window would (validate needs a peer). */
    static void lay(Component c) {
	if (c instanceof Container) {
	    ((Container)c).doLayout();
	    Component[] k = ((Container)c).getComponents();
	    for (int i = 0; i < k.length; i++) lay(k[i]);
	}
    }

    /**
     * Depth-first: returns the component itself if it matches, otherwise the first match in child
     * order, or null.
     */
    static Component find(Component c, Class type) {
	if (type.isInstance(c)) return c;
	if (c instanceof Container) {
	    Component[] k = ((Container)c).getComponents();
	    for (int i = 0; i < k.length; i++) {
		Component f = find(k[i], type);
		if (f != null) return f;
	    }
	}
	return null;
    }

    static BufferedImage paint(Component c) {
	// The image takes the component's size, so a zero width or height makes the BufferedImage
	// constructor throw.
	BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.setClip(0, 0, c.getWidth(), c.getHeight());
	c.paint(g);
	return img;
    }

    @Test(timeout = 20000) public void typingStylesAndClipboardInATextPane() throws Exception {
	JTextPane pane = new JTextPane();
	pane.setSize(300, 200);
	// Two backspaces delete "ld", leaving "hello\nwor" with the caret at the end.
	type(pane, "hello\nworld\b\b");
	assertEquals("hello\nwor", pane.getText());
	key(pane, KeyEvent.VK_LEFT, 0);
	key(pane, KeyEvent.VK_LEFT, 0);
	// Two lefts put the caret after "w", where the X and the tab go in.
	type(pane, "X\t");
	assertEquals("hello\nwX\tor", pane.getText());
	assertEquals(2, pane.getModel().getLineCount());

	// select "ello" and make it bold and italic; copy it to the end
	pane.setCaretPosition(1);
	pane.moveCaretPosition(5);
	pane.bold();
	pane.italic();
	key(pane, KeyEvent.VK_C, InputEvent.CTRL_MASK);
	// The paste goes at the very end; offset 2, inside the original "ello", is bold and italic,
	// and offset 0, the h, is not.
	pane.setCaretPosition(pane.getModel().getLength());
	key(pane, KeyEvent.VK_V, InputEvent.CTRL_MASK);
	assertEquals("hello\nwX\torello", pane.getText());
	assertTrue(pane.getStyle(2).isBold() && pane.getStyle(2).isItalic());
	assertFalse(pane.getStyle(0).isBold());

	pane.insertIcon(ViewTest.box(30, 30));
	pane.insertComponent(new JLabel("b"));
	type(pane, " wraps");
	// The inserted icon and component need laying out before the paint; a pure red pixel is
	// expected within the top 300 by 100 area.
	lay(pane);
	BufferedImage img = paint(pane);
	boolean red = false;
	for (int x = 0; x < 300; x++) for (int y = 0; y < 100; y++) red |= img.getRGB(x, y) == 0xffff0000;
	assertTrue(red);
	Element line = pane.getModel().getDefaultRootElement().getChild(1);
	assertEquals("icon", line.getChild(1).getName());
	assertEquals("component", line.getChild(2).getName());
	// the justify actions set the caret's paragraph
	Action[] actions = pane.getActions();
	for (int i = 0; i < actions.length; i++)
	    if ("center-justify".equals(actions[i].getText("name"))) actions[i].actionPerformed(null);
	assertEquals(1, ((ParagraphStyle) line.getAttributes()).getAlignment());
    }

    @Test public void enterInAFieldFiresItsText() {
	JTextField field = new JTextField("", 10);
	field.setFont(new Font("Dialog", Font.PLAIN, 12));
	// Sized to its preferred width of ten columns before layout, so longer text has to scroll
	// inside that width.
	field.setSize(field.getPreferredSize());
	lay(field);
	final Vector fired = new Vector();
	field.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { fired.addElement(e.getActionCommand()); }
	});
	type(field, "abc\n");
	// Shift-left selects the c, so the typed d replaces it, giving "abd"; Enter leaves the text in
	// place.
	key(field, KeyEvent.VK_LEFT, KeyEvent.SHIFT_MASK);
	type(field, "d\n");
	assertEquals("[abc, abd]", fired.toString());
	// a longer text scrolls inside the ten columns, and the horizontal range tells its listeners
	final Vector told = new Vector();
	// The horizontal range is found as a component in the field's tree that implements
	// BoundedRangeModel.
	final BoundedRangeModel range = (BoundedRangeModel) find(field, BoundedRangeModel.class);
	range.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) { told.addElement(range.getValue() + "/" + range.getMaximum()); }
	});
	type(field, " and more than ten columns");
	lay(field);
	assertFalse(told.isEmpty());
	// The last notice matches the final state, both after typing and after setValue.
	assertEquals(range.getValue() + "/" + range.getMaximum(), told.lastElement());
	range.setValue(range.getMaximum());
	assertEquals(range.getValue() + "/" + range.getMaximum(), told.lastElement());
	// The preferred width is ten times the width of m.
	assertEquals(10 * field.getFontMetrics(field.getFont()).charWidth('m'), field.getPreferredSize().width);
    }

    @Test public void focusAcceleratorFollowsTheDocument() {
	JTextField field = new JTextField();
	field.setFocusAccelerator('f');
	// Setting g replaces f: only Alt+g stays registered, under the focused-window condition.
	field.setFocusAccelerator('g');
	JKeyStroke[] keys = field.getRegisteredKeyStrokes();
	assertEquals(1, keys.length);
	assertEquals(JKeyStroke.getKeyStroke('g', InputEvent.ALT_MASK), keys[0]);
	assertEquals(JComponent.WHEN_IN_FOCUSED_WINDOW, field.getConditionForKeyStroke(keys[0]));
    }

    @Test public void mouseSelectsAndTheScrollBarMovesTheView() {
	JTextArea area = new JTextArea();
	area.setSize(200, 60);
	for (int i = 0; i < 20; i++) type(area, "line " + i + "\n");
	lay(area);
	Component views = find(area, JTextUI.JViewFactory.class);
	send(views, new MouseEvent(views, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 5, 1, false));
	send(views, new MouseEvent(views, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 5, 1, false));
	assertEquals(0, area.getSelection().first().offset());
	assertEquals(6, area.getSelection().last().offset());
	type(area, "x");
	assertTrue(area.getText().startsWith("x\nline 1\n"));

	JScrollPane scroll = (JScrollPane) find(area, JScrollPane.class);
	BoundedRangeModel m = scroll.getVerticalScrollBar().getModel();
	// Twenty lines are taller than the 60 pixel area, so the maximum passes 200, and a value of 50
	// moves the viewport to y 50.
	assertTrue(m.getMaximum() > 200);
	m.setValue(50);
	assertEquals(50, scroll.getViewport().getViewPosition().y);
	// With SCROLLBARS_NONE the area contains no scroll pane.
	assertNull(find(new JTextArea("", TextArea.SCROLLBARS_NONE), JScrollPane.class));
    }
}
