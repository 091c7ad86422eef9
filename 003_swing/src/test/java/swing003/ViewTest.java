package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.Icon;
import com.sun.java.swing.basic.BasicTextPane;
import com.sun.java.swing.text.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ViewTest {

    /* The views that the text pane UI makes for each element. */
    static ViewFactory factory = new BasicTextPane.BasicTextPaneFactory();

    static Icon box(final int w, final int h) {
	return new Icon() {
	    public void paint(Graphics g, int x, int y) { g.setColor(Color.red); g.fillRect(x, y, w, h); }
	    public int getWidth() { return w; }
	    public int getHeight() { return h; }
	};
    }

    @Test public void wrappedTextPaintsAndHitsBack() throws Exception {
	JStyledDocument doc = new JStyledDocument();
	doc.insertString(0, "the quick brown fox jumps over the lazy dog again and again\nend", null);
	View root = factory.create(doc.getDefaultRootElement());
	Rectangle alloc = new Rectangle(0, 0, 120, 400);
	Rectangle pref = root.getPreferredShape(alloc, factory).getBounds();
	BufferedImage img = new BufferedImage(120, pref.height, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 120, pref.height);
	g.setClip(0, 0, 120, pref.height);
	root.paint(g, pref, factory);

	// the long first paragraph wraps, so "end" lies below its rows
	Rectangle r0 = root.modelToView(doc.untrackedPosition(null, 4), pref, factory).getBounds();
	Rectangle rEnd = root.modelToView(doc.untrackedPosition(null, 60), pref, factory).getBounds();
	assertTrue(rEnd.y > r0.y + 2 * r0.height);
	boolean ink = false;
	for (int x = 0; x < 120; x++)
	    ink |= img.getRGB(x, rEnd.y + rEnd.height / 2) != -1;
	assertTrue(ink);
	for (int offs = 0; offs < doc.getLength(); offs += 7) {
	    Rectangle r = root.modelToView(doc.untrackedPosition(null, offs), pref, factory).getBounds();
	    assertEquals(offs, root.viewToModel(new Point(r.x + 1, r.y + r.height / 2), pref, factory).offset());
	}
    }

    /* A pane's views are first asked for their size at 32767 wide, before they have one. */
    @Test public void aParagraphIsLaidOutAtTheFirstWidthItIsGiven() throws Exception {
	JStyledDocument doc = new JStyledDocument();
	doc.insertString(0, "one\ntwo", null);
	View root = factory.create(doc.getDefaultRootElement());
	Rectangle alloc = new Rectangle(0, 0, 32767, 32767);
	assertTrue(root.getPreferredShape(alloc, factory).getBounds().height > 0);
	assertNotNull(root.modelToView(doc.untrackedPosition(null, 5), alloc, factory));
    }

    @Test(timeout = 10000) public void iconWiderThanTheLineTakesARow() throws Exception {
	JStyledDocument doc = new JStyledDocument();
	doc.insertString(0, "ab", null);
	Style s = doc.addStyle("icon", null);
	s.setIcon(box(100, 20));
	doc.insertString(1, " ", s);
	View root = factory.create(doc.getDefaultRootElement());
	Rectangle pref = root.getPreferredShape(new Rectangle(0, 0, 50, 400), factory).getBounds();
	assertTrue(pref.height >= 20);
	BufferedImage img = new BufferedImage(100, pref.height, BufferedImage.TYPE_INT_RGB);
	Graphics g = img.getGraphics();
	g.setClip(0, 0, 100, pref.height);
	root.paint(g, pref, factory);
	Rectangle r = root.modelToView(doc.untrackedPosition(null, 1), pref, factory).getBounds();
	assertEquals(0xff0000, img.getRGB(r.x + 40, r.y + 10) & 0xffffff);
    }
}
