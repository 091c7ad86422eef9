/*
 * Checks how the undo manager groups insignificant edits with the significant edits around them,
 * and how a compound edit undoes its parts as one. Each Edit writes "-" or "+" and its name to a
 * shared log when it is undone or redone, so the asserts can compare the order of calls as a
 * string.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.event.UndoableEditEvent;
import com.sun.java.swing.undo.*;
import org.junit.Test;

public class UndoTest {

    /* An edit that appends its name to a log when undone or redone. */
    static class Edit extends JUndoableEdit {
	String name; boolean significant; StringBuffer log;
	Edit(String name, boolean significant, StringBuffer log) {
	    this.name = name; this.significant = significant; this.log = log;
	    end();
	}
	/**
	 * The log is appended only after super.undo returns, so an undo that throws leaves no entry.
	 */
	public void undo() { super.undo(); log.append("-" + name); }
	public void redo() { super.redo(); log.append("+" + name); }
	public boolean isSignificant() { return significant; }
	public String getPresentationName() { return name; }
    }

    @Test public void undoAndRedoStopAtSignificantEdits() {
	StringBuffer log = new StringBuffer();
	JUndoManager m = new JUndoManager();
	m.undoableEditHappened(new UndoableEditEvent(this, new Edit("A", true, log)));
	m.addEdit(new Edit("b", false, log));
	m.addEdit(new Edit("C", true, log));
	assertEquals("Undo C", m.getUndoPresentationName());
	// The first undo reverses C alone. The second reverses the insignificant b together with A
	// before it, giving -b-A.
	m.undo();
	m.undo();
	assertEquals("-C-b-A", log.toString());
	assertFalse(m.canUndo());
	assertEquals("Redo A", m.getRedoPresentationName());
	// Redoing A also redoes the insignificant b after it, and the second redo does C.
	m.redo();
	m.redo();
	assertEquals("-C-b-A+A+b+C", log.toString());
	assertFalse(m.canRedo());
	try {
	    m.redo();
	    fail();
	} catch (CannotRedoException e) {
	}
	// a new edit after an undo drops what could have been redone
	m.undo();
	m.addEdit(new Edit("D", true, log));
	assertFalse(m.canRedo());
	assertEquals("Undo D", m.getUndoPresentationName());
    }

    @Test public void compoundEditUndoesAsOne() {
	StringBuffer log = new StringBuffer();
	JCompoundEdit c = new JCompoundEdit();
	c.addEdit(new Edit("x", false, log));
	c.addEdit(new Edit("y", false, log));
	// Both parts are insignificant, so the compound is insignificant too.
	assertFalse(c.isSignificant());
	c.end();
	// Once ended, the compound refuses further edits, and addEdit returns false.
	assertFalse(c.addEdit(new Edit("z", true, log)));
	c.undo();
	c.redo();
	// undo reverses the parts last first, and redo replays them in order.
	assertEquals("-y-x+x+y", log.toString());
	assertEquals("Undo y", c.getUndoPresentationName());
    }
}
