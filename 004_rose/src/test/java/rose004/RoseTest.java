package rose004;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.rose.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class RoseTest {

    static void press(Component c, int x, int y) {
	c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
    }

    static BufferedImage paint(JComponent c) {
	BufferedImage image = new BufferedImage(c.getSize().width, c.getSize().height, BufferedImage.TYPE_INT_RGB);
	Graphics g = image.getGraphics();
	g.setClip(0, 0, image.getWidth(), image.getHeight());
	c.paint(g);
	g.dispose();
	return image;
    }

    @Test public void tabbedPaneBringsTheClickedTabsRowToTheFront() {
	JTabbedPane pane = new JTabbedPane();
	RoseTabbedPaneUI ui = RoseTabbedPaneUI.createUI(pane);
	pane.setUI(ui);
	pane.setFont(new Font("Dialog", Font.PLAIN, 12));
	pane.setSize(220, 200);
	JLabel[] pages = new JLabel[8];
	for (int i = 0; i < pages.length; i++) {
	    pages[i] = new JLabel("page " + i);
	    pane.addTab("Tab number " + i, null, pages[i]);
	}
	pane.doLayout();
	assertEquals(0, pane.getSelectedIndex());
	assertSame(pane, pages[0].getParent());
	// the front row holds the selected tab; the last tab sits on a row behind it
	Point front = null, back = null;
	for (int y = 0; y < 100 && back == null; y++)
	    for (int x = 0; x < 220; x++) {
		int tab = ui.tabForCoordinate(pane, x, y);
		if (tab == 7 && back == null) back = new Point(x, y);
	    }
	assertNotNull(back);
	press(pane, back.x, back.y);
	assertEquals(7, pane.getSelectedIndex());
	assertSame(pane, pages[7].getParent());
	assertNull(pages[0].getParent());
	// the tab just clicked is now in the front row, below where it was
	Point now = null;
	for (int y = 199; y >= 0 && now == null; y--)
	    for (int x = 0; x < 220 && now == null; x++)
		if (ui.tabForCoordinate(pane, x, y) == 7) now = new Point(x, y);
	assertTrue(now.y > back.y);
	paint(pane);
    }

    @Test public void toggleButtonPaintsPressedWhileSelected() {
	JToggleButton toggle = new JToggleButton("Rose", null, false);
	toggle.setUI(RoseToggleButtonUI.createUI(toggle));
	assertTrue(toggle.getBorder() instanceof RoseButtonBezelBorder);
	toggle.setFont(new Font("Dialog", Font.PLAIN, 12));
	toggle.setSize(toggle.getPreferredSize());
	int up = paint(toggle).getRGB(0, 0);
	press(toggle, 5, 5);
	toggle.dispatchEvent(new MouseEvent(toggle, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
	assertTrue(toggle.isSelected());
	int down = paint(toggle).getRGB(0, 0);
	assertEquals(RoseGraphicsUtils.controlLight.getRGB(), up);
	assertEquals(RoseGraphicsUtils.controlShadow.getRGB(), down);
    }

    /** A node whose children are given as names; a name ending in / is a folder. */
    static class Node implements TreeNode {
	String name; Node parent; java.util.Vector kids = new java.util.Vector();
	Node(Node parent, String name) { this.parent = parent; this.name = name; if (parent != null) parent.kids.addElement(this); }
	public TreeNode getChildAt(int i) { return (TreeNode)kids.elementAt(i); }
	public int getChildCount() { return kids.size(); }
	public TreeNode getParent() { return parent; }
	public int getIndex(TreeNode n) { return kids.indexOf(n); }
	public boolean getAllowsChildren() { return name.endsWith("/"); }
	public boolean isLeaf() { return !name.endsWith("/"); }
	public String toString() { return name; }
    }

    @Test public void roseTreeOpensFoldersByTheirLabelsAndClosesThemByTheirBands() {
	Node root = new Node(null, "root/");
	Node dir = new Node(root, "dir/");
	new Node(dir, "inner"); new Node(root, "leaf");
	JTree tree = new JTree(root, true);
	tree.setFont(new Font("Dialog", Font.PLAIN, 12));
	tree.setUI(RoseTreeUI.createUI(tree));
	assertEquals(3, tree.getRowCount());           // root/, dir/, leaf
	Rectangle dirRow = tree.getRowBounds(1);
	press(tree, 5, dirRow.y + 5);                  // the folder's label opens it
	assertEquals(4, tree.getRowCount());
	assertTrue(tree.isExpanded(1));
	press(tree, 5, tree.getRowBounds(3).y + 3);    // a leaf's label selects it
	assertEquals(3, tree.getMinSelectionRow());
	BufferedImage image = paint(tree);
	assertEquals(((RoseTreeUI)tree.getUI()).getRootColor().getRGB(), image.getRGB(2, 2));
	// right of the labels (as wide as the tree) each open folder has an 8 pixel band, the
	// innermost first: a press in the root's band closes the folders in it
	press(tree, tree.getSize().width + 8 + 2, tree.getRowBounds(2).y + 2);
	assertEquals(3, tree.getRowCount());
    }
}
