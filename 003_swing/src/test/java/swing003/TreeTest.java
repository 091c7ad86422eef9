/*
 * Exercises the library's JTree against the small fixed tree that sample() builds: expansion and
 * collapse by path and by row, selection by row and by mouse, in-place editing, and the painting
 * of expansion handles. Each test builds a fresh tree and sets a 12-point Dialog font, and its
 * asserted positions rely on rows 16 pixels high and one 16-pixel indent per level. Mouse input
 * goes through press, which hands a synthetic left-button press straight to the component, so no
 * window or event queue is needed.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.event.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class TreeTest {

    /** A named node; "a/b" makes b a child of a. */
    public static class Node implements TreeNode {
	String name;
	Node parent;
	/**
	 * Children are kept in insertion order. The constructor appends each node to its parent's
	 * list, so the order in which sample creates nodes is the row order the tests assert.
	 */
	Vector kids = new Vector();

	public Node(String name, Node parent) {
	    this.name = name;
	    this.parent = parent;
	    if (parent != null) parent.kids.addElement(this);
	}
	public TreeNode getChildAt(int i) { return (TreeNode)kids.elementAt(i); }
	public int getChildCount() { return kids.size(); }
	public TreeNode getParent() { return parent; }
	/**
	 * Node does not override equals, so indexOf matches by identity and returns -1 for a node that
	 * is not a child.
	 */
	public int getIndex(TreeNode n) { return kids.indexOf(n); }
	public boolean getAllowsChildren() { return true; }
	/**
	 * A node is a leaf exactly when it has no children, even though getAllowsChildren lets every
	 * node have some.
	 */
	public boolean isLeaf() { return kids.size() == 0; }
	public String toString() { return name; }
    }

    /** root: a (a1, a2), b (b1), c */
    public static Node sample() {
	Node root = new Node("root", null);
	Node a = new Node("a", root), b = new Node("b", root);
	new Node("c", root);
	new Node("a1", a); new Node("a2", a); new Node("b1", b);
	return root;
    }

    static void press(Component c, int x, int y, int clicks) {
	// dispatchEvent delivers the event synchronously, with time stamp 0 and button 1 set. clicks
	// becomes the click count; the tests pass 2 for a double click.
	c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, clicks, false));
    }

    @Test public void expandCollapseRowsPathsAndPaint() {
	final Vector events = new Vector();
	JTree tree = new JTree(sample());
	tree.setFont(new Font("Dialog", Font.PLAIN, 12));
	tree.addTreeExpansionListener(new TreeExpansionListener() {
	    public void treeExpanded(TreeExpansionEvent e) { events.addElement(e); }
	    public void treeCollapsed(TreeExpansionEvent e) { events.addElement(e); }
	});
	assertEquals(4, tree.getRowCount());          // root, a, b, c
	JTreePath a = tree.getPathForRow(1);
	assertEquals("a", a.getLastPathComponent().toString());
	// Expanding a inserts a1 and a2 under it, so the rows become root, a, a1, a2, b, c.
	tree.expandPath(a);
	assertEquals(6, tree.getRowCount());
	assertEquals("a2", tree.getPathForRow(3).getLastPathComponent().toString());
	assertEquals(3, tree.getRowForPath(tree.getPathForRow(3)));
	assertEquals("b", tree.getPathForRow(4).getLastPathComponent().toString());
	// a hidden path becomes visible by expanding its parents
	JTreePath b1 = new JTreePath(new Object[] { tree.getModel().getRoot(),
		tree.getPathForRow(4).getLastPathComponent(),
		((TreeNode)tree.getPathForRow(4).getLastPathComponent()).getChildAt(0) });
	// Row 4 is b, so this path is root, b, b1. Because b is still collapsed, b1 has no row yet.
	assertFalse(tree.isVisible(b1));
	tree.makeVisible(b1);
	// makeVisible has expanded b, so the rows are root, a, a1, a2, b, b1, c, which puts b1 at row
	// 5.
	assertEquals(5, tree.getRowForPath(b1));
	tree.collapsePath(a);
	// Collapsing a removes a1 and a2, leaving root, a, b, b1, c. b stays expanded, and b1 moves up
	// from row 5 to row 3.
	assertEquals(5, tree.getRowCount());
	assertEquals(3, tree.getRowForPath(b1));
	// There are three expansion events: a expanded, b expanded by makeVisible, and a collapsed.
	// Element 2 is the collapse.
	assertEquals(3, events.size());
	assertSame(tree, ((TreeExpansionEvent)events.elementAt(2)).getSource());
	// rows are 16 high: a click on the handle of row 1 expands it, rows move down
	assertEquals(new Rectangle(16, 16, tree.getRowBounds(1).width, 16), tree.getRowBounds(1));
	// The point (8, 24) lies left of row 1's bounds, which start at x 16, and halfway down the
	// row, in the handle column.
	press(tree, 8, 16 + 8, 1);
	assertTrue(tree.isExpanded(1));
	// a opens again and b is still open, so the rows are root, a, a1, a2, b, b1, c.
	assertEquals(7, tree.getRowCount());
	assertEquals(tree.getUI().getPreferredSize(tree), tree.getSize());
	BufferedImage image = ComponentTest.paint(tree, tree.getSize().width, tree.getSize().height);
	assertEquals(0x000000, image.getRGB(8, 16 + 8) & 0xffffff);  // the handle's minus sign
    }

    @Test public void selectionByRowAndClickReachesTreeListeners() {
	final Vector events = new Vector();
	JTree tree = new JTree(sample());
	tree.setFont(new Font("Dialog", Font.PLAIN, 12));
	tree.addTreeSelectionListener(new TreeSelectionListener() {
	    public void valueChanged(TreeSelectionEvent e) { events.addElement(e); }
	});
	// Nothing is expanded, so the rows are root, a, b, c and row 2 is b.
	tree.setSelectionRow(2);
	assertEquals("b", tree.getSelectionPath().getLastPathComponent().toString());
	// y 52 falls in row 3 (y 48 to 63) and x 40 is on its label, so c replaces b as the selection.
	press(tree, 40, 3 * 16 + 4, 1);
	assertEquals(3, tree.getMinSelectionRow());
	tree.addSelectionRow(1);
	assertEquals(1, tree.getMinSelectionRow());
	assertEquals(3, tree.getMaxSelectionRow());
	assertTrue(tree.isRowSelected(1));
	tree.clearSelection();
	// With nothing selected, the selected rows come back as null rather than as an empty array.
	assertNull(tree.getSelectionRows());
	// There is one event each for setSelectionRow, the press, addSelectionRow and clearSelection.
	assertEquals(4, events.size());
	assertSame(tree, ((TreeSelectionEvent)events.elementAt(0)).getSource());
	// a double click on a folder opens it
	press(tree, 40, 16 + 4, 2);
	// y 20 is in row 1, which is a. Opening it adds a1 and a2 to the four rows.
	assertEquals(6, tree.getRowCount());
    }

    @Test public void editingANodeInPlace() {
	JTree tree = new JTree(sample());
	tree.setFont(new Font("Dialog", Font.PLAIN, 12));
	// This size fixes the editor's width: 200 less the 16-pixel indent of a first-level row gives
	// 184.
	tree.setSize(200, 100);
	JTreePath c = tree.getPathForRow(3);
	tree.startEditingAtPath(c);
	assertFalse(tree.isEditing());                 // not editable
	tree.setEditable(true);
	press(tree, 40, 3 * 16 + 4, 1);               // selects c
	press(tree, 40, 3 * 16 + 4, 2);               // a double click on it edits it
	assertEquals(c, tree.getEditingPath());
	// While editing, the editor is child 0 of the tree. stopEditing removes it again, which the
	// count of 0 below confirms.
	Component editor = tree.getComponent(0);
	// Row 3 gives y 48 and a height of 16.
	assertEquals(new Rectangle(16, 48, 184, 16), editor.getBounds());
	assertEquals("c", ((CellEditor)editor).getValue());
	assertTrue(tree.stopEditing());
	assertFalse(tree.isEditing());
	assertEquals(0, tree.getComponentCount());
    }

    @Test public void rootHandleBesideAVisibleRoot() {
	JTree tree = new JTree(sample());
	tree.setFont(new Font("Dialog", Font.PLAIN, 12));
	// With root handles on, the root row gets a handle too, centred at (8, 8) in its first
	// 16-pixel cell.
	tree.setShowsRootHandles(true);
	BufferedImage image = ComponentTest.paint(tree, 200, 64);
	assertEquals(0x000000, image.getRGB(8, 8) & 0xffffff);  // the root's handle
    }
}
