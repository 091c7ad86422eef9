/*
 * Tests document behaviour: applying a character style to a run, the offsets and line changes that
 * events report, sticky positions following edits, and recovery after a listener throws. The range
 * helper builds a Range from two untrackedPosition results at fixed offsets.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.text.*;
import java.awt.Font;
import java.util.Vector;
import org.junit.Test;

public class StyledDocumentTest {

    static Range range(Document d, int p0, int p1) {
	return new Range(d.untrackedPosition(null, p0), d.untrackedPosition(null, p1));
    }

    @Test public void boldRunSplitsTheLeaf() throws Exception {
	JStyledDocument doc = new JStyledDocument();
	doc.insertString(0, "plain bold plain\n", null);
	Style bold = doc.addStyle("bold", null);
	bold.setBold();
	bold.setFontSize(18);
	// Offsets 6 to 10 cover "bold" in "plain bold plain\n".
	doc.setAttributes(range(doc, 6, 10), bold, false);

	// Offset 7 falls inside the styled run, whose element's text is exactly the four styled
	// characters.
	Element run = doc.characterStyleElement(doc.untrackedPosition(null, 7));
	assertEquals("bold", doc.getText(run.getRange()));
	Font f = ((CharacterStyle)run.getAttributes()).getFont();
	assertTrue(f.isBold());
	assertEquals(18, f.getSize());
	Element before = doc.characterStyleElement(doc.untrackedPosition(null, 2));
	assertFalse(((CharacterStyle)before.getAttributes()).isBold());
	// The logical style at offset 2 is still the document's "default" style.
	assertSame(doc.getStyle("default"), doc.getLogicalStyle(doc.untrackedPosition(null, 2)));
    }

    /* offset, length, and the lines added to and removed from the line map */
    static String say(DocumentEvent e) {
	Element root = e.getDocument().getDefaultRootElement();
	// Gives the offset, the length, and how many children of the root were added and removed, for
	// example "insert 0 7 +2 -1".
	return e.getRange().first().offset() + " " + e.getRange().length() + " +" +
	    e.childrenAdded(root).length + " -" + e.childrenRemoved(root).length;
    }

    @Test public void eventsReportTheRangeAndTheNewLines() throws Exception {
	Document doc = JPlainDocument.createSmallDocument();
	final Vector events = new Vector();
	doc.addDocumentListener(new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) { events.addElement("insert " + say(e)); }
	    public void removeUpdate(DocumentEvent e) { events.addElement("remove " + say(e)); }
	    public void changedUpdate(DocumentEvent e) { events.addElement("change"); }
	});
	doc.insertString(0, "one\ntwo", null);
	Element root = doc.getDefaultRootElement();
	assertEquals(2, root.numChildren());
	doc.remove(2, 3);
	// Inserting "one\ntwo" into the empty document replaces its one line with two, +2 -1.
	assertEquals("insert 0 7 +2 -1", events.elementAt(0));
	// Removing offsets 2 to 5 takes "e\nt" and joins the lines: one added, two removed, leaving
	// "onwo".
	assertEquals("remove 2 3 +1 -2", events.elementAt(1));
	assertEquals(1, doc.getLineCount());
	assertEquals("onwo", doc.getText(doc.lineToRange(0)).trim());
    }

    @Test public void stickyPositionsFollowEdits() throws Exception {
	Document doc = JPlainDocument.createLargeDocument(16);
	doc.insertString(0, "abcdefgh", null);
	Position p = doc.checkoutStickyPosition(null, 4);
	// p starts at 4; inserting three characters before it moves it to 7.
	doc.insertString(1, "XYZ", null);
	assertEquals(7, p.offset());
	// Removing 0 to 2, before p, shifts it to 5; removing 3 to 7 covers p, which then sits at the
	// start of the removal, 3.
	doc.remove(0, 2);
	assertEquals(5, p.offset());
	doc.remove(3, 4);
	assertEquals(3, p.offset());
	assertEquals(0, doc.positionToLine(p));
	doc.checkinStickyPosition(p);
    }

    /**
     * The timeout makes a hang in the second insert fail the test.
     */
    @Test(timeout = 10000) public void aFailingListenerLeavesTheDocumentWritable() throws Exception {
	Document doc = JPlainDocument.createSmallDocument();
	DocumentListener failing = new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) { throw new IllegalStateException(); }
	    public void removeUpdate(DocumentEvent e) {}
	    public void changedUpdate(DocumentEvent e) {}
	};
	doc.addDocumentListener(failing);
	try {
	    // The listener's exception is expected to propagate out of insertString to the caller.
	    doc.insertString(0, "one", null);
	    fail();
	} catch (IllegalStateException e) {
	}
	doc.removeDocumentListener(failing);
	doc.insertString(3, " two", null);
	// trim drops the line's trailing newline.
	assertEquals("one two", doc.getText(doc.lineToRange(0)).trim());
    }
}
