/*
 * Checks document models against a plain StringBuffer through random editing, for small and large
 * plain documents and for the styled document, and checks that a serialized document read back
 * still accepts listeners and edits. Each random run has a fixed seed, so a failing step repeats
 * exactly when rerun.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.text.*;
import java.io.*;
import java.util.Random;
import org.junit.Test;

public class DocumentTest {

    /* Random inserts and removes, checked after each step against a plain string, line by line. */
    static void randomEdits(Document doc, long seed) throws Exception {
	StringBuffer s = new StringBuffer();
	Random r = new Random(seed);
	int caret = 0;
	// Two thousand steps; a removal is chosen about one time in three, and only when there is
	// text.
	for (int step = 0; step < 2000; step++) {
	    if (s.length() > 0 && r.nextInt(3) == 0) {
		int p = r.nextInt(s.length());
		// The length runs from 1 to min(20, characters left after p), so the removal never passes
		// the end; for example, p = 8 in 10 characters gives 1 or 2.
		int n = 1 + r.nextInt(Math.min(20, s.length() - p));
		doc.remove(p, n);
		s.delete(p, p + n);
		caret = p;
	    } else {
		// half of the inserts go on where the last one ended, as in typing
		int p = r.nextBoolean() ? caret : r.nextInt(s.length() + 1);
		StringBuffer t = new StringBuffer();
		for (int i = 1 + r.nextInt(20); i > 0; i--)
		    t.append(r.nextInt(6) == 0 ? '\n' : (char)('a' + r.nextInt(26)));
		doc.insertString(p, t.toString(), null);
		s.insert(p, t.toString());
		caret = p + t.length();
	    }
	    String msg = "step " + step;
	    assertEquals(msg, s.toString(), doc.getText(new Range(doc.getStartPosition(), doc.getEndPosition())));
	    // With the appended x and a limit of -1, "a\n" splits into ["a", "x"], two lines, and the
	    // x is stripped again below.
	    String[] lines = (s.toString() + "x").split("\n", -1);
	    assertEquals(msg, lines.length, doc.getLineCount());
	    for (int i = 0; i < lines.length; i++) {
		String l = doc.getText(doc.lineToRange(i));
		// Every line but the last is expected to include its newline; the last is compared without
		// the appended x.
		assertEquals(msg + " line " + i, i < lines.length - 1 ? lines[i] + "\n" : lines[i].substring(0, lines[i].length() - 1), l);
	    }
	}
    }

    @Test public void plainSmall() throws Exception { randomEdits(JPlainDocument.createSmallDocument(), 1); }
    @Test public void plainLarge() throws Exception { randomEdits(JPlainDocument.createLargeDocument(16), 2); }
    @Test public void styled() throws Exception { randomEdits(new JStyledDocument(), 3); }

    @Test public void aDocumentReadBackTakesListenersAndEdits() throws Exception {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	ObjectOutputStream out = new ObjectOutputStream(bytes);
	Document doc = JPlainDocument.createSmallDocument();
	doc.insertString(0, "one\ntwo", null);
	out.writeObject(doc);
	out.close();
	// The listener is added only after the read, to the restored object.
	doc = (Document)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	final StringBuffer heard = new StringBuffer();
	doc.addDocumentListener(new DocumentListener() {
	    public void insertUpdate(DocumentEvent e) { heard.append("insert"); }
	    public void removeUpdate(DocumentEvent e) {}
	    public void changedUpdate(DocumentEvent e) {}
	});
	doc.insertString(3, "!", null);
	assertEquals("insert", heard.toString());
	assertEquals("one!\n", doc.getText(doc.lineToRange(0)));
    }
}
