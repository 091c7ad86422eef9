/*
 * Tests JCellEditor around a check box and a text field: how it takes a table or tree cell's
 * value, which mouse events may start an edit, and the order in which its listeners hear start,
 * stop and cancel. Log writes each listener's name followed by + for started, . for stopped and -
 * for canceled into one shared buffer, so the buffer's text shows both the order and which
 * listeners were called.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.event.ChangeEvent;
import java.awt.event.*;
import org.junit.Test;

public class CellEditorTest {

    static class Log implements CellEditorListener {
	StringBuffer sb; String name;
	Log(StringBuffer sb, String name) { this.sb = sb; this.name = name; }
	public void editingStarted(ChangeEvent e) { sb.append(name + "+"); }
	public void editingStopped(ChangeEvent e) { sb.append(name + "."); }
	public void editingCanceled(ChangeEvent e) { sb.append(name + "-"); }
    }

    @Test public void checkboxEditorEditsAndListenersCanLeaveAChainOfThree() {
	JCheckbox box = new JCheckbox();
	JCellEditor editor = new JCellEditor(box);
	StringBuffer sb = new StringBuffer();
	Log a = new Log(sb, "a"), b = new Log(sb, "b"), c = new Log(sb, "c");
	editor.addEditorListener(a);
	editor.addEditorListener(b);
	editor.addEditorListener(c);
	// Removing b before any edit leaves a and c, so only their names appear below, in the order
	// they were added.
	editor.removeEditorListener(b);
	// The string "true" is expected back from getValue as Boolean.TRUE, so the value is converted
	// for the check box.
	editor.configureTableCellEditor("true", false, "col", 0);
	assertEquals(Boolean.TRUE, editor.getValue());
	// the click that starts editing reaches the box and toggles it
	MouseEvent press = new MouseEvent(box, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 3, 3, 1, false);
	assertTrue(editor.startEditing(press));
	box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 3, 3, 1, false));
	assertEquals(Boolean.FALSE, editor.getValue());
	// the release fired the box's action, which stops the edit
	editor.cancelEditing();
	// Traced: the start gives a+c+, the stop caused by the box's action gives a.c., and
	// cancelEditing gives a-c-.
	assertEquals("a+c+a.c.a-c-", sb.toString());
	editor.removeEditorListener(a);
	editor.removeEditorListener(c);
	// With no listeners left, stopEditing still returns true and the log stays unchanged.
	assertTrue(editor.stopEditing());
	assertEquals("a+c+a.c.a-c-", sb.toString());
    }

    @Test public void textFieldEditorStartsOnADoubleClick() {
	JTextField field = new JTextField();
	JCellEditor editor = new JCellEditor(field);
	editor.configureTreeCellEditor("node", true, false, true);
	assertEquals("node", editor.getValue());
	// With this tree configuration a click count of 1 may not start editing, while a count of 2
	// may.
	assertFalse(editor.canEdit(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
	assertTrue(editor.canEdit(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 2, false)));
    }
}
