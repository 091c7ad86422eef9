package com.sun.java.swing.basic;

import com.sun.java.swing.CellEditorListener;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.JCellEditor;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JTextField;
import com.sun.java.swing.JTree;
import com.sun.java.swing.JTreePath;
import com.sun.java.swing.JViewport;
import com.sun.java.swing.TreeCellEditor;
import com.sun.java.swing.TreeCellRenderer;
import com.sun.java.swing.TreeModel;
import com.sun.java.swing.TreeNode;
import com.sun.java.swing.TreeUI;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.TreeExpansionEvent;
import com.sun.java.swing.event.TreeExpansionListener;
import com.sun.java.swing.event.TreeSelectionEvent;
import com.sun.java.swing.event.TreeSelectionListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

/**
 * The basic look of a JTree: one row a visible node, indented by level, with lines and
 * expand handles to the left of each node's renderer. The UI keeps a VisibleTreeNode for
 * each model value it has reached; visibleNodes holds the shown ones in row order.
 */
public class BasicTreeUI implements TreeUI, MouseListener,
	       PropertyChangeListener, TreeSelectionListener, CellEditorListener {

    /** Width of one level of indentation; the handle sits in its middle. */
    protected static final int INDENT = 16;
    protected static final int HANDLE_SIZE = 8;

    /** Tree this UI is installed on. */
    protected JTree tree;
    protected TreeModel treeModel;
    protected TreeCellRenderer currentCellRenderer;
    protected TreeCellEditor currentCellEditor;
    protected VisibleTreeNode rootNode;
    /** The shown nodes, in row order. */
    protected Vector visibleNodes = new Vector();
    protected int rowHeight;
    protected boolean rootVisible;
    /** Set when the node sizes or y locations must be computed again. */
    protected boolean updateNodeSizes;

    /** The node being edited and the component doing it, or null. */
    protected VisibleTreeNode editingNode;
    protected Component editingComponent;

    protected KeyAdapter keyListener;

    public void installUI(JComponent c) {
	tree = (JTree)c;
	setRowHeight(tree.getRowHeight());
	rootVisible = tree.isRootVisible();
	currentCellRenderer = getDefaultCellRenderer();
	treeRendererChanged(tree);
	currentCellEditor = tree.getCellEditor();
	tree.addPropertyChangeListener(this);
	tree.addMouseListener(this);
	tree.getSelectionModel().addTreeSelectionListener(this);
	setupKeyboard();
	setModel(tree.getModel());
    }

    public void deinstallUI(JComponent c) {
	cancelEditing();
	unsetKeyboard();
	tree.removePropertyChangeListener(this);
	tree.removeMouseListener(this);
	tree.getSelectionModel().removeTreeSelectionListener(this);
	visibleNodes.removeAllElements();
	rootNode = null;
	tree = null;
    }

    /** The arrow keys move the selection up and down, and collapse and expand. */
    protected void setupKeyboard() {
	keyListener = new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		int row = getMinSelectionRow();

		switch(e.getKeyCode()) {
		case KeyEvent.VK_UP:
		    if(row > 0)
			setSelectionRow(row - 1);
		    break;
		case KeyEvent.VK_DOWN:
		    if(row + 1 < getRowCount())
			setSelectionRow(row + 1);
		    break;
		case KeyEvent.VK_LEFT:
		    collapseRow(row);
		    break;
		case KeyEvent.VK_RIGHT:
		    expandRow(row);
		    break;
		}
	    }
	};
	tree.addKeyListener(keyListener);
    }

    protected void unsetKeyboard() {
	tree.removeKeyListener(keyListener);
	keyListener = null;
    }

    //
    // Model, renderer, editor and sizes
    //

    /** Starts again from the model's root, which is expanded. */
    protected void setModel(TreeModel newModel) {
	cancelEditing();
	treeModel = newModel;
	visibleNodes.removeAllElements();
	rootNode = null;
	if(treeModel != null && treeModel.getRoot() != null) {
	    rootNode = createNodeForValue(treeModel.getRoot());
	    if(rootVisible)
		visibleNodes.addElement(rootNode);
	    rootNode.expand(false);
	}
	updateYLocationsFrom(0);
	visibleNodesChanged();
    }

    public void setRowHeight(int rowHeight) {
	this.rowHeight = rowHeight;
	updateNodeSizes = true;
    }

    public int getRowHeight() {
	return rowHeight;
    }

    public boolean isFixedRowHeight() {
	return (rowHeight > 0);
    }

    public TreeCellRenderer getCellRenderer() {
	return currentCellRenderer;
    }

    /** Takes the tree's renderer, or the default one when the tree has none. */
    public void treeRendererChanged(JTree tree) {
	TreeCellRenderer newRenderer = tree.getCellRenderer();

	if(newRenderer == null)
	    newRenderer = getDefaultCellRenderer();
	currentCellRenderer = newRenderer;
	updateNodeSizes = true;
    }

    public TreeCellRenderer getDefaultCellRenderer() {
	return new BasicTreeCellRenderer();
    }

    /** A text field beside the node's icon. */
    protected TreeCellEditor getDefaultCellEditor() {
	BasicTreeCellRenderer renderer = null;

	if(currentCellRenderer instanceof BasicTreeCellRenderer)
	    renderer = (BasicTreeCellRenderer)currentCellRenderer;
	return new BasicTreeCellEditorContainer(new JCellEditor(new JTextField()),
						renderer);
    }

    /** The basic look sets no minimum preferred size. */
    public Dimension getPreferredMinSize() {
	return null;
    }

    /** Measures a node with the renderer. */
    public Dimension getSizeOfNode(VisibleTreeNode node) {
	currentCellRenderer.configureTreeCellRenderer(node.getValue(),
			       node.isSelected(), node.isExpanded(), node.isLeaf());
	Component aComponent = currentCellRenderer.getTreeCellRendererComponent();

	if(aComponent.getFont() == null)
	    aComponent.setFont(tree.getFont());
	return aComponent.getPreferredSize();
    }

    /** Nodes are indented a level each; the handles sit in the indent before the node. */
    public int getXOriginOfNode(VisibleTreeNode node) {
	int level = node.getVisibleLevel();

	if(tree.getShowsRootHandles())
	    level++;
	return level * INDENT;
    }

    /**
     * Brings the node sizes and y locations up to date. Returns false when the UI is not
     * installed.
     */
    public boolean checkConsistency() {
	if(tree == null)
	    return false;
	if(updateNodeSizes) {
	    updateNodeSizes = false;
	    if(rootNode != null)
		clearNodeSizes(rootNode);
	    updateYLocationsFrom(0);
	}
	return true;
    }

    /** Forgets the size of the node and of every descendant it has made. */
    private void clearNodeSizes(VisibleTreeNode node) {
	node.preferredSize = null;
	if(node.children != null)
	    for(int counter = node.children.size() - 1; counter >= 0; counter--)
		clearNodeSizes((VisibleTreeNode)node.children.elementAt(counter));
    }

    /** Gives each row from row on the y location below the row before it. */
    protected void updateYLocationsFrom(int row) {
	int y = 0;

	if(row > 0 && row <= visibleNodes.size()) {
	    VisibleTreeNode previous = getNode(row - 1);

	    y = previous.yOrigin + getHeightOfNode(previous);
	}
	for(int counter = Math.max(row, 0); counter < visibleNodes.size();
	    counter++) {
	    VisibleTreeNode node = getNode(counter);

	    node.yOrigin = y;
	    y += getHeightOfNode(node);
	}
    }

    protected int getHeightOfNode(VisibleTreeNode node) {
	if(isFixedRowHeight())
	    return rowHeight;
	return node.getPreferredSize().height;
    }

    /** The widest node, from the left edge of the tree. */
    public int getMaxNodeWidth() {
	int maxWidth = 0;

	for(int counter = visibleNodes.size() - 1; counter >= 0; counter--) {
	    VisibleTreeNode node = getNode(counter);

	    maxWidth = Math.max(maxWidth, getXOriginOfNode(node) +
				node.getPreferredSize().width);
	}
	return maxWidth;
    }

    /** The rows changed: the tree takes its new size and repaints. */
    public void visibleNodesChanged() {
	if(tree != null)
	    tree.treeDidChange();
    }

    public Dimension getPreferredSize(JComponent c) {
	return getPreferredSize(c, true);
    }

    public Dimension getPreferredSize(JComponent c, boolean checkConsistancy) {
	if(checkConsistancy)
	    checkConsistency();

	int rowCount = getRowCount();
	int height = 0;

	if(rowCount > 0) {
	    VisibleTreeNode lastNode = getNode(rowCount - 1);

	    height = lastNode.getYOrigin() + getHeightOfNode(lastNode);
	}
	return new Dimension(getMaxNodeWidth(), height);
    }

    public Dimension getMinimumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
	return null;
    }

    public Insets getInsets(JComponent c) {
	return null;
    }

    protected VisibleTreeNode createNodeForValue(Object value) {
	return new BasicVisibleTreeNode(this, value);
    }

    //
    // Rows and paths
    //

    public int getRowCount() {
	return visibleNodes.size();
    }

    public VisibleTreeNode getNode(int row) {
	return (VisibleTreeNode)visibleNodes.elementAt(row);
    }

    /** The row at y; above the first row that is row 0, below the last the last row. */
    public int getRowContainingYLocation(int y) {
	int rowCount = getRowCount();

	if(rowCount == 0)
	    return -1;
	if(isFixedRowHeight())
	    return Math.max(0, Math.min(rowCount - 1, y / rowHeight));
	for(int counter = rowCount - 1; counter > 0; counter--)
	    if(getNode(counter).getYOrigin() <= y)
		return counter;
	return 0;
    }

    /**
     * Finds the node of the path, creating the nodes on the way. With expand the nodes
     * above it are expanded; otherwise null is returned when one of them is collapsed.
     */
    protected VisibleTreeNode getNodeForPath(JTreePath path, boolean expand) {
	if(path == null || rootNode == null)
	    return null;

	Object[] values = path.getPath();
	VisibleTreeNode node = rootNode;

	if(values.length == 0 || !rootNode.getValue().equals(values[0]))
	    return null;
	for(int counter = 1; counter < values.length; counter++) {
	    VisibleTreeNode child = null;

	    if(!node.isExpanded()) {
		if(!expand)
		    return null;
		node.expand(true);
	    }
	    for(int index = node.getChildCount() - 1; index >= 0; index--) {
		VisibleTreeNode aNode = (VisibleTreeNode)node.getChildAt(index);

		if(aNode.getValue().equals(values[counter]))
		    child = aNode;
	    }
	    if(child == null)
		return null;
	    node = child;
	}
	return node;
    }

    public JTreePath getPathForRow(int row) {
	if(row < 0 || row >= getRowCount())
	    return null;
	return getNode(row).getPath();
    }

    public int getRowForPath(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, false);

	return (node == null) ? -1 : node.getRow();
    }

    public boolean isExpanded(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, false);

	return (node != null && node.isExpanded());
    }

    public boolean isExpanded(int row) {
	return (row >= 0 && row < getRowCount() && getNode(row).isExpanded());
    }

    public boolean isCollapsed(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, false);

	return (node != null && !node.isExpanded());
    }

    public boolean isCollapsed(int row) {
	return (row >= 0 && row < getRowCount() && !getNode(row).isExpanded());
    }

    public void makeVisible(JTreePath path) {
	getNodeForPath(path, true);
    }

    public boolean isVisible(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, false);

	return (node != null && node.getRow() != -1);
    }

    public Rectangle getPathBounds(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, false);

	return (node == null) ? null : getRowBounds(node.getRow());
    }

    public Rectangle getRowBounds(int row) {
	if(row < 0 || row >= getRowCount())
	    return null;
	checkConsistency();

	VisibleTreeNode node = getNode(row);

	return new Rectangle(getXOriginOfNode(node), node.getYOrigin(),
			     node.getPreferredSize().width,
			     getHeightOfNode(node));
    }

    /** Shows the path, and moves an enclosing JViewport so that its row can be seen. */
    public void scrollPathToVisible(JTreePath path) {
	makeVisible(path);
	scrollRowToVisible(getRowForPath(path));
    }

    public void scrollRowToVisible(int row) {
	Rectangle bounds = getRowBounds(row);
	Container parent = tree.getParent();

	if(bounds != null && parent instanceof JViewport) {
	    JViewport viewport = (JViewport)parent;
	    Point     position = viewport.getViewPosition();
	    Dimension extent = viewport.getExtentSize();

	    if(bounds.y < position.y)
		position.y = bounds.y;
	    else if(bounds.y + bounds.height > position.y + extent.height)
		position.y = bounds.y + bounds.height - extent.height;
	    viewport.setViewPosition(position);
	}
    }

    public void expandPath(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, true);

	if(node != null)
	    node.expand(true);
    }

    public void expandRow(int row) {
	if(row >= 0 && row < getRowCount())
	    getNode(row).expand(true);
    }

    public void collapsePath(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, true);

	if(node != null)
	    node.collapse(true);
    }

    public void collapseRow(int row) {
	if(row >= 0 && row < getRowCount())
	    getNode(row).collapse(true);
    }

    public JTreePath getClosestPathForLocation(int x, int y) {
	return getPathForRow(getClosestRowForLocation(x, y));
    }

    public int getClosestRowForLocation(int x, int y) {
	checkConsistency();
	return getRowContainingYLocation(y);
    }

    //
    // Selection
    //

    public void setSelectionPath(JTreePath path) {
	tree.getSelectionModel().setSelectionPaths((path == null) ? null :
						   new JTreePath[] { path });
    }

    public void setSelectionPaths(JTreePath[] paths) {
	tree.getSelectionModel().setSelectionPaths(paths);
    }

    public void setSelectionRow(int row) {
	setSelectionRows(new int[] { row });
    }

    public void setSelectionRows(int[] rows) {
	tree.getSelectionModel().setSelectionPaths(getPathsForRows(rows));
    }

    public void addSelectionPath(JTreePath path) {
	if(path != null)
	    tree.getSelectionModel().addSelectionPaths(new JTreePath[] { path });
    }

    public void addSelectionPaths(JTreePath[] paths) {
	tree.getSelectionModel().addSelectionPaths(paths);
    }

    public void addSelectionRow(int row) {
	addSelectionRows(new int[] { row });
    }

    public void addSelectionRows(int[] rows) {
	tree.getSelectionModel().addSelectionPaths(getPathsForRows(rows));
    }

    /** The paths of the rows that are shown; rows out of range are left out. */
    protected JTreePath[] getPathsForRows(int[] rows) {
	if(rows == null)
	    return null;

	Vector paths = new Vector();

	for(int counter = 0; counter < rows.length; counter++) {
	    JTreePath path = getPathForRow(rows[counter]);

	    if(path != null)
		paths.addElement(path);
	}
	JTreePath[] result = new JTreePath[paths.size()];

	paths.copyInto(result);
	return result;
    }

    /** The rows of the selected paths that are shown, or null when none is. */
    public int[] getSelectionRows() {
	JTreePath[] paths = tree.getSelectionPaths();
	Vector      rows = new Vector();

	for(int counter = 0; paths != null && counter < paths.length; counter++) {
	    int row = getRowForPath(paths[counter]);

	    if(row != -1)
		rows.addElement(new Integer(row));
	}
	if(rows.size() == 0)
	    return null;

	int[] result = new int[rows.size()];

	for(int counter = 0; counter < result.length; counter++)
	    result[counter] = ((Integer)rows.elementAt(counter)).intValue();
	return result;
    }

    public int getMinSelectionRow() {
	int[] rows = getSelectionRows();
	int   min = -1;

	for(int counter = 0; rows != null && counter < rows.length; counter++)
	    if(min == -1 || rows[counter] < min)
		min = rows[counter];
	return min;
    }

    public int getMaxSelectionRow() {
	int[] rows = getSelectionRows();
	int   max = -1;

	for(int counter = 0; rows != null && counter < rows.length; counter++)
	    max = Math.max(max, rows[counter]);
	return max;
    }

    public boolean isRowSelected(int row) {
	JTreePath path = getPathForRow(row);

	return (path != null && tree.isPathSelected(path));
    }

    /** A selected node may be drawn another way: measure and paint again. */
    public void valueChanged(TreeSelectionEvent e) {
	updateNodeSizes = true;
	tree.repaint();
    }

    //
    // Editing
    //

    public boolean isEditing() {
	return (editingNode != null);
    }

    public JTreePath getEditingPath() {
	return (editingNode == null) ? null : editingNode.getPath();
    }

    /** Asks the editor to stop; true if editing is over. */
    public boolean stopEditing() {
	if(editingNode == null)
	    return true;
	if(!currentCellEditor.stopEditing())
	    return false;
	// The editor may have told editingStopped already.
	if(editingNode != null)
	    completeEditing();
	return true;
    }

    protected void cancelEditing() {
	if(editingNode != null) {
	    currentCellEditor.cancelEditing();
	    if(editingNode != null)
		completeEditing();
	}
    }

    public void startEditingAtPath(JTreePath path) {
	VisibleTreeNode node = getNodeForPath(path, true);

	if(node != null) {
	    setSelectionPath(path);
	    startEditing(node, null);
	}
    }

    /**
     * Puts the editor over the node's row, if the tree is editable and the editor accepts
     * the event (null when editing is started by a call).
     */
    protected boolean startEditing(VisibleTreeNode node, EventObject event) {
	if(!tree.isEditable() || !stopEditing())
	    return false;
	if(currentCellEditor == null)
	    currentCellEditor = getDefaultCellEditor();
	currentCellEditor.configureTreeCellEditor(node.getValue(),
			       node.isSelected(), node.isExpanded(), node.isLeaf());
	if(!currentCellEditor.canEdit(event))
	    return false;

	Rectangle bounds = getRowBounds(node.getRow());

	editingNode = node;
	editingComponent = currentCellEditor.getCellEditorComponent();
	tree.add(editingComponent);
	bounds.width = Math.max(bounds.width, tree.getSize().width - bounds.x);
	editingComponent.setBounds(bounds.x, bounds.y, bounds.width,
				   bounds.height);
	editingComponent.validate();
	currentCellEditor.addEditorListener(this);
	currentCellEditor.startEditing(event);
	editingComponent.requestFocus();
	tree.repaint();
	return true;
    }

    /** Takes the editor away; the node is measured again. */
    protected void completeEditing() {
	VisibleTreeNode node = editingNode;

	currentCellEditor.removeEditorListener(this);
	editingNode = null;
	tree.remove(editingComponent);
	editingComponent = null;
	node.preferredSize = null;
	updateYLocationsFrom(Math.max(node.getRow(), 0));
	visibleNodesChanged();
	tree.requestFocus();
    }

    public void editingStarted(ChangeEvent e) {}

    /** The editor stopped by itself, as a text field does on Enter. */
    public void editingStopped(ChangeEvent e) {
	if(editingNode != null)
	    completeEditing();
    }

    public void editingCanceled(ChangeEvent e) {
	if(editingNode != null)
	    completeEditing();
    }

    //
    // Listeners
    //

    public void propertyChange(PropertyChangeEvent e) {
	String name = e.getPropertyName();

	if(name.equals("treeModel"))
	    setModel(tree.getModel());
	else if(name.equals("rootVisible")) {
	    rootVisible = tree.isRootVisible();
	    setModel(tree.getModel());
	}
	else if(name.equals("rowHeight")) {
	    setRowHeight(tree.getRowHeight());
	    visibleNodesChanged();
	}
	else if(name.equals("cellRenderer")) {
	    treeRendererChanged(tree);
	    visibleNodesChanged();
	}
	else if(name.equals("cellEditor")) {
	    cancelEditing();
	    currentCellEditor = tree.getCellEditor();
	}
	else if(name.equals("editable")) {
	    if(!tree.isEditable())
		cancelEditing();
	}
	else if(name.equals("showsRootHandles"))
	    visibleNodesChanged();
    }

    /**
     * A press on a handle expands or collapses its node. A press on a node selects it; a
     * second click on a selected node of an editable tree edits it, and a double click on
     * any other expands or collapses it.
     */
    public void mousePressed(MouseEvent e) {
	tree.requestFocus();
	checkConsistency();

	int row = getRowContainingYLocation(e.getY());

	if(row == -1)
	    return;

	VisibleTreeNode node = getNode(row);
	int             x = getXOriginOfNode(node);

	if(e.getY() >= node.getYOrigin() + getHeightOfNode(node))
	    return;
	if(e.getX() < x) {
	    if(x >= INDENT && e.getX() >= x - INDENT && !node.isLeaf())
		node.toggleExpanded();
	}
	else if(e.getX() < x + node.getPreferredSize().width) {
	    if(node.isSelected() && startEditing(node, e))
		return;
	    if(e.getClickCount() == 2 && !node.isLeaf())
		node.toggleExpanded();
	    else
		setSelectionRow(row);
	}
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}

    //
    // Painting
    //

    /** Paints the rows in the clip: lines, handles, then each node with the renderer. */
    public void paint(Graphics g, JComponent c) {
	checkConsistency();

	Rectangle paintBounds = g.getClipBounds();

	if(paintBounds == null)
	    paintBounds = new Rectangle(c.getSize());
	if(tree.getBackground() != null) {
	    g.setColor(tree.getBackground());
	    g.fillRect(paintBounds.x, paintBounds.y, paintBounds.width,
		       paintBounds.height);
	}

	int beginRow = getRowContainingYLocation(paintBounds.y);
	int endRow = getRowContainingYLocation(paintBounds.y +
					       paintBounds.height);

	// The lines first, so that the handles and nodes are drawn over them.
	g.setColor(Color.gray);
	for(int counter = beginRow; counter != -1 && counter <= endRow;
	    counter++) {
	    VisibleTreeNode node = getNode(counter);
	    int             x = getXOriginOfNode(node);
	    int             midY = node.getYOrigin() + getHeightOfNode(node) / 2;

	    if(x >= INDENT && node.getParent() != null) {
		int lineX = x - INDENT / 2;
		VisibleTreeNode parent = (VisibleTreeNode)node.getParent();
		int index = parent.getIndex(node);
		int topY = 0;

		// The vertical line joins the node to the one above it at its level.
		if(index > 0) {
		    VisibleTreeNode above = (VisibleTreeNode)parent.getChildAt(index - 1);

		    topY = above.getYOrigin() + getHeightOfNode(above) / 2;
		}
		else if(parent.getRow() != -1)
		    topY = parent.getYOrigin() + getHeightOfNode(parent);
		g.drawLine(lineX, Math.max(topY, paintBounds.y - 1), lineX, midY);
		g.drawLine(lineX, midY, x - 1, midY);
	    }
	}
	for(int counter = beginRow; counter != -1 && counter <= endRow;
	    counter++) {
	    VisibleTreeNode node = getNode(counter);
	    int             x = getXOriginOfNode(node);
	    int             y = node.getYOrigin();
	    int             height = getHeightOfNode(node);

	    if(x >= INDENT && !node.isLeaf()) {
		int lineX = x - INDENT / 2;
		int midY = y + height / 2;
		int handleX = lineX - HANDLE_SIZE / 2;
		int handleY = midY - HANDLE_SIZE / 2;

		g.setColor(Color.white);
		g.fillRect(handleX, handleY, HANDLE_SIZE, HANDLE_SIZE);
		g.setColor(Color.black);
		g.drawRect(handleX, handleY, HANDLE_SIZE, HANDLE_SIZE);
		g.drawLine(handleX + 2, midY, handleX + HANDLE_SIZE - 2, midY);
		if(!node.isExpanded())
		    g.drawLine(lineX, handleY + 2, lineX, handleY + HANDLE_SIZE - 2);
	    }
	    if(node != editingNode) {
		currentCellRenderer.configureTreeCellRenderer(node.getValue(),
			       node.isSelected(), node.isExpanded(), node.isLeaf());
		GraphicsUtils.paintComponent(g, currentCellRenderer.
					     getTreeCellRendererComponent(),
					     tree, x, y,
					     node.getPreferredSize().width, height);
	    }
	}
    }

    /**
     * A node the tree has reached in its model: its value, its children once asked for, and
     * where it is shown. It answers as a TreeNode so that the nodes can be walked like the
     * model.
     */
    public static class VisibleTreeNode implements TreeNode {
	protected BasicTreeUI treeUI;
	protected Object value;
	protected VisibleTreeNode parent;
	/** Child nodes, made on the first call that needs them; null until then. */
	protected Vector children;
	protected boolean expanded;
	/** Size from the renderer, or null until measured. */
	protected Dimension preferredSize;
	protected int yOrigin;

	public VisibleTreeNode(BasicTreeUI treeUI, Object value) {
	    this.treeUI = treeUI;
	    this.value = value;
	}

	public Object getValue() {
	    return value;
	}

	/** Makes a node for each child of the value in the model. */
	protected void loadChildren() {
	    if(children == null) {
		TreeModel model = treeUI.treeModel;
		int       count = model.getChildCount(value);

		children = new Vector(count);
		for(int counter = 0; counter < count; counter++) {
		    VisibleTreeNode child = treeUI.createNodeForValue(
					    model.getChild(value, counter));

		    child.parent = this;
		    children.addElement(child);
		}
	    }
	}

	public TreeNode getChildAt(int childIndex) {
	    loadChildren();
	    return (TreeNode)children.elementAt(childIndex);
	}

	public int getChildCount() {
	    if(isLeaf())
		return 0;
	    loadChildren();
	    return children.size();
	}

	public TreeNode getParent() {
	    return parent;
	}

	public int getIndex(TreeNode node) {
	    loadChildren();
	    return children.indexOf(node);
	}

	public boolean getAllowsChildren() {
	    return !isLeaf();
	}

	public boolean isLeaf() {
	    return treeUI.treeModel.isLeaf(value);
	}

	public boolean isExpanded() {
	    return expanded;
	}

	public boolean isSelected() {
	    return treeUI.tree.isPathSelected(getPath());
	}

	/** Levels below the root; the root is 0. */
	public int getLevel() {
	    return (parent == null) ? 0 : parent.getLevel() + 1;
	}

	/** The level counted from the first shown level. */
	public int getVisibleLevel() {
	    return treeUI.rootVisible ? getLevel() : getLevel() - 1;
	}

	/** The row the node is shown in, or -1. */
	public int getRow() {
	    return treeUI.visibleNodes.indexOf(this);
	}

	public int getYOrigin() {
	    return yOrigin;
	}

	public Dimension getPreferredSize() {
	    if(preferredSize == null)
		preferredSize = treeUI.getSizeOfNode(this);
	    return preferredSize;
	}

	/** The values from the root to this node. */
	public JTreePath getPath() {
	    Object[] values = new Object[getLevel() + 1];
	    VisibleTreeNode node = this;

	    for(int counter = values.length - 1; counter >= 0; counter--) {
		values[counter] = node.value;
		node = node.parent;
	    }
	    return new JTreePath(values);
	}

	/** True when the node's children show while it is expanded. */
	protected boolean isShown() {
	    return (parent == null || (parent.expanded && parent.isShown()));
	}

	/** The rows holding this node's shown descendants follow its row. */
	protected int getVisibleDescendantCount() {
	    int count = 0;

	    if(expanded && children != null) {
		for(int counter = children.size() - 1; counter >= 0; counter--)
		    count += 1 + ((VisibleTreeNode)children.elementAt(counter)).
			getVisibleDescendantCount();
	    }
	    return count;
	}

	/** Puts the child and its shown descendants into the rows from row on. */
	protected int addVisibleNodes(VisibleTreeNode node, int row) {
	    treeUI.visibleNodes.insertElementAt(node, row++);
	    if(node.expanded && node.children != null)
		for(int counter = 0; counter < node.children.size(); counter++)
		    row = addVisibleNodes((VisibleTreeNode)node.children.
					  elementAt(counter), row);
	    return row;
	}

	public void toggleExpanded() {
	    if(expanded)
		collapse(true);
	    else
		expand(true);
	}

	/** Adds the child, and its rows when this node's children show. */
	public void insert(TreeNode newChild, int childIndex) {
	    VisibleTreeNode child = (VisibleTreeNode)newChild;

	    loadChildren();
	    child.parent = this;
	    if(expanded && isShown()) {
		int row = getRow() + 1;

		for(int counter = 0; counter < childIndex; counter++)
		    row += 1 + ((VisibleTreeNode)children.elementAt(counter)).
			getVisibleDescendantCount();
		addVisibleNodes(child, row);
	    }
	    children.insertElementAt(child, childIndex);
	    if(expanded && isShown()) {
		didAdjustTree();
		treeUI.visibleNodesChanged();
	    }
	}

	/** Removes the child, and its rows when they show. */
	public void remove(int childIndex) {
	    VisibleTreeNode child = (VisibleTreeNode)children.elementAt(childIndex);
	    int row = child.getRow();

	    if(row != -1)
		for(int counter = child.getVisibleDescendantCount(); counter >= 0;
		    counter--)
		    treeUI.visibleNodes.removeElementAt(row);
	    children.removeElementAt(childIndex);
	    child.parent = null;
	    if(row != -1) {
		didAdjustTree();
		treeUI.visibleNodesChanged();
	    }
	}

	/**
	 * Shows the children (when this node's children can show) and tells the tree's
	 * expansion listeners. With adjustTree the rows below are moved and the tree told.
	 */
	protected void expand(boolean adjustTree) {
	    if(!expanded && !isLeaf()) {
		loadChildren();
		expanded = true;
		if(isShown()) {
		    int row = getRow() + 1;

		    for(int counter = 0; counter < children.size(); counter++)
			row = addVisibleNodes((VisibleTreeNode)children.
					      elementAt(counter), row);
		}
		TreeExpansionListener listener = treeUI.tree.getTreeExpansionListener();

		if(listener != null)
		    listener.treeExpanded(new TreeExpansionEvent(treeUI.tree, getPath()));
		if(adjustTree) {
		    didAdjustTree();
		    treeUI.visibleNodesChanged();
		}
	    }
	}

	/** Takes away the rows of the descendants and tells the expansion listeners. */
	protected void collapse(boolean adjustTree) {
	    if(expanded) {
		if(isShown()) {
		    int row = getRow() + 1;
		    int count = getVisibleDescendantCount();
		    int editingRow = (treeUI.editingNode == null) ? -1 :
			treeUI.editingNode.getRow();

		    if(editingRow >= row && editingRow < row + count)
			treeUI.cancelEditing();
		    for(int counter = count; counter > 0; counter--)
			treeUI.visibleNodes.removeElementAt(row);
		}
		expanded = false;
		TreeExpansionListener listener = treeUI.tree.getTreeExpansionListener();

		if(listener != null)
		    listener.treeCollapsed(new TreeExpansionEvent(treeUI.tree, getPath()));
		if(adjustTree) {
		    didAdjustTree();
		    treeUI.visibleNodesChanged();
		}
	    }
	}

	/** The rows from this one on move. */
	protected void didAdjustTree() {
	    treeUI.updateYLocationsFrom(Math.max(getRow(), 0));
	}
    }

    /** The node the basic look makes for each value. */
    public static class BasicVisibleTreeNode extends VisibleTreeNode {
	public BasicVisibleTreeNode(BasicTreeUI treeUI, Object value) {
	    super(treeUI, value);
	}
    }
}
