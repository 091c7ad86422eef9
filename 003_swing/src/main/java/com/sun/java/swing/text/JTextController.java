package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.JKeyStroke;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The controller of a text component. A mouse press places the caret, a drag selects.
 * Gaining the focus turns the caret on, losing it turns it off. A key pressed or typed
 * runs the action that the keymap binds to it; a typed character that nothing binds is
 * inserted. Keymaps are registered by name; the one named "default" moves the caret
 * and deletes, and is the parent of the others.
 */
public class JTextController implements TextController {

    public JTextController(JTextComponent editor) {
	this.editor = editor;
	synchronized (keymaps) {
	    if (getKeymap(DEFAULT_KEYMAP) == null) {
		loadKeymap(addKeymap(DEFAULT_KEYMAP, null), defaultBindings, editor.getActions());
	    }
	}
	keymap = getKeymap(DEFAULT_KEYMAP);
    }

    public JTextComponent getEditor() {
	return editor;
    }

    public void setKeymap(Keymap map) {
	keymap = map;
    }

    public Keymap getKeymap() {
	return keymap;
    }

    /**
     * Shows the caret, blinking.
     */
    protected void caretOn() {
	editor.getUI().getInsertPosition().setVisible(true);
    }

    protected void caretOff() {
	editor.getUI().getInsertPosition().setVisible(false);
    }

    // --- mouse: the points are in the coordinates of the views --------------

    public void mousePressed(MouseEvent e) {
	editor.requestFocus();
	Position p = editor.getUI().viewToModel(new Point(e.getX(), e.getY()));
	if (p != null) {
	    editor.setCaretPosition(p.offset());
	}
    }

    public void mouseDragged(MouseEvent e) {
	Position p = editor.getUI().viewToModel(new Point(e.getX(), e.getY()));
	if (p != null) {
	    editor.moveCaretPosition(p.offset());
	}
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    // --- focus ---------------------------------------------------------------

    public void focusGained(FocusEvent e) {
	JTextAction.setFocusedComponent(editor);
	caretOn();
    }

    public void focusLost(FocusEvent e) {
	caretOff();
    }

    // --- keys ----------------------------------------------------------------

    public void keyPressed(KeyEvent e) {
	perform(JKeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiers()), null, e);
    }

    /**
     * A typed character runs its binding, if any. Otherwise it is inserted when it is
     * printable and typed without Ctrl, Alt or Meta.
     */
    public void keyTyped(KeyEvent e) {
	char ch = e.getKeyChar();
	String s = String.valueOf(ch);
	if (perform(JKeyStroke.getKeyStroke(ch, e.getModifiers()), s, e)) {
	    return;
	}
	int mods = InputEvent.CTRL_MASK | InputEvent.ALT_MASK | InputEvent.META_MASK;
	if (ch >= ' ' && ch != KeyEvent.VK_DELETE && (e.getModifiers() & mods) == 0) {
	    JTextAction.setFocusedComponent(editor);
	    editor.replaceSelection(s);
	    e.consume();
	}
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Runs the enabled action bound to the stroke, with the command given, and consumes
     * the event. Returns false when nothing is bound.
     */
    boolean perform(JKeyStroke ks, String command, KeyEvent e) {
	Action a = (keymap != null) ? keymap.getAction(ks) : null;
	if (a == null || !a.isEnabled()) {
	    return false;
	}
	JTextAction.setFocusedComponent(editor);
	a.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, command));
	e.consume();
	return true;
    }

    // --- keymaps -------------------------------------------------------------

    /**
     * A key stroke and the name of the action that it runs.
     */
    public static class KeyBinding {
	public JKeyStroke key;
	public String actionName;

	public KeyBinding(JKeyStroke key, String actionName) {
	    this.key = key;
	    this.actionName = actionName;
	}
    }

    /**
     * Returns the keymap registered under the name, or null.
     */
    public static Keymap getKeymap(String name) {
	return (Keymap) keymaps.get(name);
    }

    /**
     * Creates an empty keymap that resolves through the parent, and registers it
     * under the name.
     */
    public static Keymap addKeymap(String name, Keymap parent) {
	Keymap map = new DefaultKeymap(name, parent);
	keymaps.put(name, map);
	return map;
    }

    /**
     * Binds each key to the action of the list that has its name. Bindings whose action
     * is not in the list are left out.
     */
    public static void loadKeymap(Keymap map, KeyBinding[] bindings, Action[] actions) {
	Hashtable h = new Hashtable();
	for (int i = 0; i < actions.length; i++) {
	    h.put(actions[i].getText(JTextAction.NAME), actions[i]);
	}
	for (int i = 0; i < bindings.length; i++) {
	    Action a = (Action) h.get(bindings[i].actionName);
	    if (a != null) {
		map.addActionForKeyStroke(bindings[i].key, a);
	    }
	}
    }

    /**
     * A keymap that keeps its own bindings in a table and asks its parent for the rest.
     */
    static class DefaultKeymap implements Keymap {
	String name;
	Keymap parent;
	Hashtable bindings = new Hashtable();

	DefaultKeymap(String name, Keymap parent) {
	    this.name = name;
	    this.parent = parent;
	}

	public String getName() {
	    return name;
	}

	public Action getAction(JKeyStroke key) {
	    Action a = (Action) bindings.get(key);
	    if (a == null && parent != null) {
		a = parent.getAction(key);
	    }
	    return a;
	}

	public JKeyStroke[] getBoundKeyStrokes() {
	    JKeyStroke[] keys = new JKeyStroke[bindings.size()];
	    Enumeration e = bindings.keys();
	    for (int i = 0; e.hasMoreElements(); i++) {
		keys[i] = (JKeyStroke) e.nextElement();
	    }
	    return keys;
	}

	public Action[] getBoundActions() {
	    Action[] actions = new Action[bindings.size()];
	    Enumeration e = bindings.elements();
	    for (int i = 0; e.hasMoreElements(); i++) {
		actions[i] = (Action) e.nextElement();
	    }
	    return actions;
	}

	public JKeyStroke[] getKeyStrokesForAction(Action action) {
	    Vector v = new Vector();
	    Enumeration e = bindings.keys();
	    while (e.hasMoreElements()) {
		Object key = e.nextElement();
		if (bindings.get(key) == action) {
		    v.addElement(key);
		}
	    }
	    JKeyStroke[] keys = new JKeyStroke[v.size()];
	    v.copyInto(keys);
	    return keys;
	}

	public boolean isLocallyDefined(JKeyStroke key) {
	    return bindings.containsKey(key);
	}

	public void addActionForKeyStroke(JKeyStroke key, Action a) {
	    bindings.put(key, a);
	}

	public void removeKeyStrokeBinding(JKeyStroke key) {
	    bindings.remove(key);
	}

	public void removeBindings() {
	    bindings.clear();
	}

	public Keymap getResolveParent() {
	    return parent;
	}

	public void setResolveParent(Keymap parent) {
	    this.parent = parent;
	}
    }

    static final String DEFAULT_KEYMAP = "default";

    /**
     * The bindings of the "default" keymap.
     */
    static final KeyBinding[] defaultBindings = {
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), InsertPosition.backwardAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), InsertPosition.forwardAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), InsertPosition.upAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), InsertPosition.downAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), InsertPosition.beginParagraphAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_END, 0), InsertPosition.endParagraphAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK), InsertPosition.beginAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_END, InputEvent.CTRL_MASK), InsertPosition.endAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), JTextComponent.deletePrevCharAction),
	new KeyBinding(JKeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JTextComponent.deleteNextCharAction),
    };

    static Hashtable keymaps = new Hashtable();

    JTextComponent editor;
    Keymap keymap;
}
