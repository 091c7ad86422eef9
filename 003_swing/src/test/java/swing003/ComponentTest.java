/*
 * Tests core component machinery: the tool tip's UI and size, switching UI factories across a
 * component tree, coalescing of repaint requests, painting a transparent child from its opaque
 * ancestor, keyboard actions, and compound label layout. The static paint helper is also used by
 * the other test classes. Counting reports itself as showing and gives out graphics from its own
 * image, so repaint and paintImmediately reach its paint without a window, which records the
 * number of calls and the last clip.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.basic.BasicToolTipUI;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class ComponentTest {

    /**
     * The TYPE_INT_RGB image starts all black; doLayout is called only on the component itself,
     * not on nested containers, and the font is set on the Graphics rather than on the component.
     */
    static BufferedImage paint(Component c, int w, int h) {
	BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
	c.setSize(w, h);
	if (c instanceof Container) ((Container)c).doLayout();
	Graphics g = img.getGraphics();
	g.setFont(new Font("Dialog", Font.PLAIN, 12));
	c.paint(g);
	return img;
    }

    @Test public void toolTipGetsItsUIAndPaints() {
	JToolTip tip = new JToolTip();
	tip.setTipText("Hello");
	assertTrue(tip.getUI() instanceof BasicToolTipUI);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font("sansserif", Font.PLAIN, 12));
	// The expected size adds fixed padding to the metrics of a 12 point sansserif font, 6 across
	// and 4 down.
	assertEquals(new Dimension(fm.stringWidth("Hello") + 6, fm.getHeight() + 4), tip.getPreferredSize());
	BufferedImage img = paint(tip, 50, 20);
	// Pixel (0, 0) is the border and (1, 1) the fill just inside it.
	assertEquals(0x000000, img.getRGB(0, 0) & 0xffffff);
	assertEquals(0xffffe1, img.getRGB(1, 1) & 0xffffff);
    }

    /* A factory that gives labels a UI of its own and leaves the rest to the fallback. */
    static class LabelFactory implements UIFactory {
	public void initialize() {}
	public ComponentUI getUI(String name, String fallback, JComponent c) {
	    // The anonymous subclass gives a class distinct from the stock BasicLabelUI, which is what
	    // the class comparisons below rely on.
	    return name.equals("LabelUI") ? new com.sun.java.swing.basic.BasicLabelUI() {}
		: UIManagerDefault.getUI(name, fallback, c);
	}
	public void changeTopUI(Container top) { UIManagerDefault.changeTopUI(top); }
    }
    /**
     * Set when the class loads, before any test swaps the factory, so it keeps the default both
     * for delegation and for restoring.
     */
    static UIFactory UIManagerDefault = UIManager.getDefaultFactory();

    @Test public void setUIFactorySwitchesTheUIsOfATree() {
	JComponent top = new JComponent();
	JComponent middle = new JComponent();
	JLabel label = new JLabel();
	top.add(middle);
	middle.add(label);
	LabelUI before = label.getUI();
	try {
	    // Passing top makes the switch reach the label already two levels down; the second
	    // assertion shows that components created afterwards also get the new factory's UI.
	    UIManager.setUIFactory(new LabelFactory(), top);
	    assertNotSame(before.getClass(), label.getUI().getClass());
	    assertNotSame(before.getClass(), new JLabel().getUI().getClass());
	} finally {
	    // Restoring in finally keeps a failed assertion from leaving the replacement factory
	    // installed for later tests.
	    UIManager.setUIFactory(UIManagerDefault, top);
	}
	// The label is expected to get back the very same UI object, not just one of the same class.
	assertSame(before, label.getUI());
    }

    /* Counts its paints, pretending to be on screen. */
    static class Counting extends JComponent {
	int paints;
	Rectangle clip;
	BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
	public boolean isShowing() { return true; }
	public Graphics getGraphics() { return img.getGraphics(); }
	public void paint(Graphics g) { paints++; clip = g.getClipBounds(); }
    }

    @Test public void repaintsAreCoalesced() throws Exception {
	final Counting c = new Counting();
	c.setBounds(0, 0, 100, 100);
	EventQueue.invokeAndWait(new Runnable() { public void run() {
	    // Over 100 calls x runs through 0 to 9 at y 5, each area 1 by 1, so the union of the dirty
	    // areas is (0, 5, 10, 1).
	    for (int i = 0; i < 100; i++) c.repaint(i % 10, 5, 1, 1);
	    assertEquals(new Rectangle(0, 5, 10, 1), JDirtyRegionManager.defaultManager().getDirtyRegion(c));
	}});
	// Polls up to 500 times, 10 ms apart; each empty invokeAndWait lets the events queued ahead of
	// it run, until the deferred paint happens.
	for (int i = 0; i < 500 && c.paints == 0; i++) {
	    Thread.sleep(10);
	    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}
	// One paint serves all hundred requests, clipped to the merged region.
	assertEquals(1, c.paints);
	assertEquals(new Rectangle(0, 5, 10, 1), c.clip);
    }

    /* also through a plain container, as a text field's box is */
    @Test public void aTransparentChildIsPaintedFromItsOpaqueParent() {
	// Only the parent overrides isOpaque to return true.
	Counting parent = new Counting() { public boolean isOpaque() { return true; } };
	Container box = new Container();
	Counting child = new Counting();
	parent.add(box);
	box.setBounds(0, 0, 100, 100);
	box.add(child);
	child.setBounds(10, 20, 30, 30);
	child.paintImmediately(1, 2, 3, 4);
	assertEquals(1, parent.paints);
	// The child's area (1, 2, 3, 4), offset by its position (10, 20) inside a box at (0, 0),
	// becomes (11, 22, 3, 4) in the parent's coordinates.
	assertEquals(new Rectangle(11, 22, 3, 4), parent.clip);
    }

    @Test public void keyboardActionFiresWhenFocused() {
	final int[] fired = new int[1];
	JComponent c = new JComponent();
	JKeyStroke ks = JKeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK);
	c.registerKeyboardAction(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { fired[0]++; }
	}, ks, JComponent.WHEN_FOCUSED);
	assertEquals(1, c.getRegisteredKeyStrokes().length);
	// as the focus manager hands a key to the focused component
	KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_MASK, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
	// The press without CTRL must not fire, so one firing out of two presses shows that modifiers
	// are compared.
	kfm.redispatchEvent(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
	assertEquals(1, fired[0]);
	c.unregisterKeyboardAction(ks);
	assertEquals(0, c.getRegisteredKeyStrokes().length);
    }

    @Test public void layoutCompoundLabelPlacesIconAndText() {
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
	Icon icon = new Icon() {
	    public void paint(Graphics g, int x, int y) {}
	    public int getWidth() { return 16; }
	    public int getHeight() { return 10; }
	};
	Rectangle iconR = new Rectangle(), textR = new Rectangle();
	int tw = fm.stringWidth("Text");
	// text right of the icon, both centred in the view
	String s = GraphicsUtils.layoutCompoundLabel(fm, "Text", icon, SwingConstants.CENTER, SwingConstants.CENTER,
						     SwingConstants.CENTER, SwingConstants.RIGHT,
						     new Rectangle(0, 0, 200, 100), iconR, textR, 4);
	assertEquals("Text", s);
	// Traced: icon 16, gap 4 and text tw make a group 20 + tw wide, centred in 200, so the icon
	// starts at 100 - (20 + tw) / 2 and the text 20 further right; the 10 high icon centred in 100
	// starts at y 45.
	assertEquals(100 - (16 + 4 + tw) / 2, iconR.x);
	assertEquals(iconR.x + 20, textR.x);
	assertEquals(45, iconR.y);
	// text below the icon at the top left; a narrow view clips the text
	s = GraphicsUtils.layoutCompoundLabel(fm, "Text that is long", icon, SwingConstants.TOP, SwingConstants.LEFT,
					      SwingConstants.BOTTOM, SwingConstants.CENTER,
					      new Rectangle(5, 5, 40, 100), iconR, textR, 4);
	// The long text is cut with an ellipsis to fit 40 pixels; with the text under the icon, x 5
	// and icon y 5 are the view's corner, and text y 19 is 5 + 10 + 4.
	assertTrue(s.endsWith("..."));
	assertTrue(textR.width <= 40);
	assertEquals(5, textR.x);
	assertEquals(5, iconR.y);
	assertEquals(19, textR.y);
    }
}
