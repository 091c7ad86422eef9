package com.sun.java.swing;

import com.sun.java.swing.event.TreeExpansionEvent;
import com.sun.java.swing.event.TreeExpansionListener;
import com.sun.java.swing.event.TreeSelectionEvent;
import com.sun.java.swing.event.TreeSelectionListener;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.EventListener;

/**
 * Row-based queries, expansion and editing calls all go through the installed TreeUI. With no UI
 * they do nothing or return a neutral value: 0 rows, -1, null or false. Path-based selection
 * queries such as getSelectionPath and isPathSelected read selectionModel directly, so they still
 * answer without a UI.
 */
public class JTree extends JComponent {

    /** Model for the tree. */
    protected TreeModel treeModel;
    /** Models for tracking the selected nodes. */
    protected JTreeSelectionModel selectionModel;
    /** Is the root node visible? */
    protected boolean rootVisible;
    /** Object responsible for rendering cells. */
    protected TreeCellRenderer cellRenderer;
    /**
     * Height to use for each display row, or 0 if a fixed row height is
     * not desired.
     */
    protected int rowHeight;
    /**
     * Should the root handles be displayed. Root handles allow the
     * tree to be expanded and collapsed from the root.
     */
    protected boolean showsRootHandles;

    /**
     * Each listener field holds null, a single listener, or a multicaster that chains several. The
     * add and remove helpers keep it in that form.
     */
    protected TreeExpansionListener expansionListener;
    protected TreeSelectionListener selectionListener;
    /**
     * Non-null exactly while selectionListener is non-null, and registered on selectionModel for
     * that whole time.
     */
    protected TreeSelectionRedirector selectionRedirector;

    /** Whether or not the JTree is editable. */
    protected boolean editable;
    /** Editor for the entries. */
    protected TreeCellEditor cellEditor;

    /**
     * Forwards selection events from the selection model to the
     * listeners of the JTree.
     */
    protected class TreeSelectionRedirector implements TreeSelectionListener {
	/**
	 * Invoked when the tree selection changes, propogates the event
	 * to listeners. This constructs a new TreeSelectionEvent,
	 * with the source being the JTree:
	 * new TreeSelectionEvent(JTree.this, e.getPaths());
	 * and sends the new TreeSelectionEvent to any listeners of the JTree.
	 */
	public void valueChanged(TreeSelectionEvent e) {
	    // Must construct TreeSelectionEvent to have source
	    // corrected.
	    TreeSelectionEvent newE = new TreeSelectionEvent(JTree.this,
				  e.getPaths());
	    // selectionListener is non-null whenever this redirector is registered, because the
	    // redirector is detached as soon as the last selection listener is removed.
	    selectionListener.valueChanged(newE);
	}

	TreeSelectionRedirector() {}
    }

    public JTree() {
	setLayout(null);
	// Default fixed row height of 16, so isFixedRowHeight is true until this is set to 0 or less.
	rowHeight = 16;
	rootVisible = true;
	// Create a model to track the selected nodes in.
	selectionModel = new JTreeSelectionModel();
	cellRenderer = null;
	// Runs after the fields above are set, so the UI installed here sees the row height, root
	// visibility and selection model already in place.
	updateUI();
    }

    public JTree(TreeNode root) {
	this(root, false);
    }

    public JTree(TreeNode root, boolean asksAllowsChildren) {
	// this() installs the UI before setModel, so the UI is present when the "treeModel" property
	// change fires.
	this();
	setModel(new JTreeModel(root, asksAllowsChildren));
    }

    public JTree(TreeModel newModel) {
	this();
	setModel(newModel);
    }

    public TreeUI getUI()
        { return (TreeUI)ui; }

    public void setUI(TreeUI ui) {
        // Identity comparison. Installing the same UI again does nothing and skips the repaint.
        if ((TreeUI)this.ui != ui) {
            super.setUI(ui);
            repaint();
        }
    }

    public void updateUI() {
        setUI((TreeUI)UIManager.getUI("TreeUI",
			"com.sun.java.swing.basic.BasicTreeUI",
			this));
        invalidate();
    }

    /**
     * Always reports opaque, whatever the UI actually paints.
     */
    public boolean isOpaque() { 
      return true; 
    }

    /**
     * Returns the TreeCellRenderer used to render nodes.
     */
    public TreeCellRenderer getCellRenderer() {
	return cellRenderer;
    }

    /**
     * Sets the TreeCellRenderer that will be used to rendering nodes.
     */
    public void setCellRenderer(TreeCellRenderer x) {
	if(cellRenderer != x) {
	    // The property change fires only when the value really changes. The old value is captured
	    // before the field is overwritten, so listeners receive both values.
	    TreeCellRenderer         oldValue = cellRenderer;

	    cellRenderer = x;
	    firePropertyChange("cellRenderer", oldValue, cellRenderer);
	    invalidate();
	}
    }

    /**
     * Determines whether the tree allows editing of values.
     */
    public void setEditable(boolean flag) {
	if(editable != flag) {
	    Boolean          oldValue = new Boolean(editable);

	    editable = flag;
	    firePropertyChange("editable", oldValue, new Boolean(flag));
	}
    }

    /**
     * Returns true if the tree is editable.
     */
    public boolean isEditable() {
	return editable;
    }

    /**
     * Sets the cell editor that will be used to edit values.
     */
    public void setCellEditor(TreeCellEditor cellEditor) {
	if(this.cellEditor != cellEditor) {
	    TreeCellEditor           oldEditor = this.cellEditor;

	    this.cellEditor = cellEditor;
	    firePropertyChange("cellEditor", oldEditor, cellEditor);
	    invalidate();
	}
    }

    /**
     * Returns the cell editor used to edit values.
     */
    public TreeCellEditor getCellEditor() {
	return cellEditor;
    }

    /**
     * Returns the TreeModel that is providing the data.
     */
    public TreeModel getModel() {
	return treeModel;
    }

    /**
     * Sets the TreeModel that will provide the data.
     */
    public void setModel(TreeModel newModel) {
	TreeModel        oldModel = treeModel;

	if(newModel != oldModel) {
	    treeModel = newModel;
	    firePropertyChange("treeModel", oldModel, treeModel);
	    invalidate();
	}
    }

    /**
     * Returns true if the root node of the tree is displayed.
     */
    public boolean isRootVisible() {
	return rootVisible;
    }

    /**
     * Sets whether or not the root node is visible.
     */
    public void setRootVisible(boolean rootVisible) {
	if (rootVisible != this.rootVisible) {
	    Boolean      oldValue = new Boolean(this.rootVisible);

	    this.rootVisible = rootVisible;
	    firePropertyChange("rootVisible", oldValue,
			       new Boolean(this.rootVisible));
	}
    }

    /**
     * Determines if the handle is shown for the root node.
     */
    public void setShowsRootHandles(boolean newValue) {
	if(showsRootHandles != newValue) {
	    Boolean          oldValue = new Boolean(showsRootHandles);

	    showsRootHandles = newValue;
	    firePropertyChange("showsRootHandles", oldValue,
			       new Boolean(showsRootHandles));
	    invalidate();
	}
    }

    /**
     * Returns true if the handle for the root is shown.
     */
    public boolean getShowsRootHandles() {
	return showsRootHandles;
    }

    /**
     * Sets the height each cell in the tree is to occupy. A value of 0
     * or less means no fixed row height is used.
     */
    public void setRowHeight(int rowHeight) {
	// Any int is accepted. A value of 0 or any negative value switches to variable-height rows.
	if (rowHeight != this.rowHeight) {
	    Integer                  oldValue = new Integer(this.rowHeight);

	    this.rowHeight = rowHeight;
	    firePropertyChange("rowHeight", oldValue, new Integer(this.rowHeight));
	    invalidate();
	}
    }

    /**
     * Returns the height each cell in the tree is to occupy. A value of
     * 0 or less indicates each row will have a variable height.
     */
    public int getRowHeight() {
	return rowHeight;
    }

    /**
     * Returns true if a fixed row height is being used.
     */
    public boolean isFixedRowHeight() {
	// For example, 16 means fixed height, while 0 and -1 both mean variable height.
	return (rowHeight > 0);
    }


    /**
     * Returns the number of rows that are being displayed.
     */
    public int getRowCount() {
	TreeUI       tree = getUI();

	if(tree != null)
	    return tree.getRowCount();
	return 0;
    }

    /**
     * Sets the path identified to be the selected path.
     */
    public void setSelectionPath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.setSelectionPath(path);
    }

    /**
     * Sets the paths identified to be selected.
     */
    public void setSelectionPaths(JTreePath[] paths) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.setSelectionPaths(paths);
    }

    /**
     * Sets the row to be the selected row.
     */
    public void setSelectionRow(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.setSelectionRow(row);
    }

    /**
     * Sets the rows in rows to be selected rows.
     */
    public void setSelectionRows(int[] rows) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.setSelectionRows(rows);
    }

    /**
     * Adds the path to the list of selected paths.
     */
    public void addSelectionPath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.addSelectionPath(path);
    }

    /**
     * Adds the paths to the list of selected paths.
     */
    public void addSelectionPaths(JTreePath[] paths) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.addSelectionPaths(paths);
    }

    /**
     * Adds the row to the list of selected paths.
     */
    public void addSelectionRow(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.addSelectionRow(row);
    }

    /**
     * Adds the rows to the list of selection rows.
     */
    public void addSelectionRows(int[] rows) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.addSelectionRows(rows);
    }

    /**
     * Returns the path to the first selected node.
     */
    public JTreePath getSelectionPath() {
	// Reads the selection model directly, so this works even when no UI is installed.
	return selectionModel.getSelectionPath();
    }

    /**
     * Returns the paths to the selected nodes.
     */
    public JTreePath[] getSelectionPaths() {
	return selectionModel.getSelectionPaths();
    }

    /**
     * Returns the rows that are selected.
     */
    public int[] getSelectionRows() {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getSelectionRows();
	return null;
    }

    /**
     * Returns the smallest selected row.
     */
    public int getMinSelectionRow() {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getMinSelectionRow();
	return -1;
    }


    /**
     * Returns the largest selected row.
     */
    public int getMaxSelectionRow() {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getMaxSelectionRow();
	return -1;
    }

    /** Returns true if path is selected. */
    public boolean isPathSelected(JTreePath path) {
	return selectionModel.isPathSelected(path);
    }

    /** Returns true if the row identified by row is selected. */
    public boolean isRowSelected(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isRowSelected(row);
	return false;
    }

    /** Returns true if the node identified by path is currently expanded. */
    public boolean isExpanded(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isExpanded(path);
	return false;
    }

    /** Returns true if the node identified by row is currently expanded. */
    public boolean isExpanded(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isExpanded(row);
	return false;
    }

    /** Returns true if the node identified by path is currently collapsed. */
    public boolean isCollapsed(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isCollapsed(path);
	return false;
    }

    /** Returns true if the node identified by row is currently collapsed. */
    public boolean isCollapsed(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isCollapsed(row);
	return false;
    }


    /** Ensures that the node identified by path is currently viewable. */
    public void makeVisible(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.makeVisible(path);
    }

    /**
     * Asks the UI whether the path is viewable. Returns false when there is no UI.
     */
    public boolean isVisible(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isVisible(path);
	return false;
    }

    /** Returns the Rectangle that the node identified by path would be drawn into, or null if there is no UI. */
    public Rectangle getPathBounds(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getPathBounds(path);
	return null;
    }

    /**
     * Returns the Rectangle that the node at row would be drawn
     * into.
     */
    public Rectangle getRowBounds(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getRowBounds(row);
	return null;
    }

    /**
     * Ensures that the node identified by path is visible.
     */
    public void scrollPathToVisible(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.scrollPathToVisible(path);
    }

    /**
     * Ensures that the node identified by row is visible.
     */
    public void scrollRowToVisible(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.scrollRowToVisible(row);
    }

    /**
     * Returns a path identifying a node.
     */
    public JTreePath getPathForRow(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getPathForRow(row);
	return null;
    }

    /**
     * Returns the row that displays the node identified by the specified
     * path.
     */
    public int getRowForPath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getRowForPath(path);
	return -1;
    }

    /**
     * Ensures that the node identified by path is expanded and viewable.
     */
    public void expandPath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.expandPath(path);
    }

    /** Ensures that the node in the specified row is expanded and viewable. */
    public void expandRow(int row)
        { TreeUI tree = getUI(); if(tree != null) tree.expandRow(row); }

    /**
     * Ensures that the node identified by path is collapsed and viewable.
     */
    public void collapsePath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.collapsePath(path);
    }

    /** Ensures that the node in the specified row is collapsed. */
    public void collapseRow(int row) {
	TreeUI           tree = getUI();

	if(tree != null)
	    tree.collapseRow(row);
    }

    /**
     * Returns the path for the node closest to x, y.
     */
    public JTreePath getClosestPathForLocation(int x, int y) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getClosestPathForLocation(x, y);
	return null;
    }

    /**
     * Returns the row for the node closest to x, y.
     */
    public int getClosestRowForLocation(int x, int y) {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.getClosestRowForLocation(x, y);
	return -1;
    }

    /**
     * Returns true if the tree is being edited.
     */
    public boolean isEditing() {
	TreeUI           tree = getUI();

	if(tree != null)
	    return tree.isEditing();
	return false;
    }

    /**
     * Stops the current editing session.
     */
    public boolean stopEditing() {
	TreeUI           tree = getUI();

	if(tree != null) {
	    return tree.stopEditing();
	}
	return false;
    }

    /**
     * Selects the node at location <code>path</code> and allows the
     * user to edit it.
     */
    public void startEditingAtPath(JTreePath path) {
	TreeUI           tree = getUI();

	if(tree != null) {
	    tree.startEditingAtPath(path);
	}
    }

    /**
     * Returns the path to the element that is being edited.
     */
    public JTreePath getEditingPath() {
	TreeUI           tree = getUI();

	if(tree != null) {
	    return tree.getEditingPath();
	}
	return null;
    }

    //
    // Bridged methods from TreeSelectionModel.
    //
    /**
     * Returns the <code>TreeSelectionModel</code> used to manage the
     * selection of this tree.
     */
    public TreeSelectionModel getSelectionModel() {
	return selectionModel;
    }

    /**
     * Returns an array of paths, in <code>treePath</code>, based on the
     * specified parameters.
     */
    protected JTreePath[] getPathBetweenRows(int index0, int index1) {
	TreeUI                   tree = getUI();
        // The two indices may come in either order. Rows 5 and 2 give a 4-element array holding
        // the paths for rows 2, 3, 4 and 5, in that order.
        int                      newMinIndex = Math.min(index0, index1);
        int                      newMaxIndex = Math.max(index0, index1);

	// Without a UI this returns null, and the interval methods pass that null on to the selection
	// model unchanged.
	if(tree != null) {
	    JTreePath[]            selection = new JTreePath[newMaxIndex -
							newMinIndex + 1];

	    for(int counter = newMinIndex; counter <= newMaxIndex; counter++) {
		selection[counter - newMinIndex] = tree.getPathForRow(counter);
	    }
	    return selection;
	}
	return null;
    }

    /**
     * Selects the rows bounded by <code>index0</code> and
     * <code>index1</code>. This is equivalent to calling
     * <code>setSelectionPaths</code> with all the paths between
     * index0 and index1.
     * This is a cover method that calls through to the method of the same
     * name in <code>SelectionModel</code>.
     */
    public void setSelectionInterval(int index0, int index1) {
	JTreePath[] paths = getPathBetweenRows(index0, index1);

	getSelectionModel().setSelectionPaths(paths);
    }

    /**
     * Adds the paths bounded by <code>index0</code> and
     * <code>index1</code> to the current selection. This is a cover
     * method that calls through to the method of the same name in
     * <code>SelectionModel</code>.
     */
    public void addSelectionInterval(int index0, int index1) {
	JTreePath[] paths = getPathBetweenRows(index0, index1);

	getSelectionModel().addSelectionPaths(paths);
    }

    /**
     * Removes the paths bounded by <code>index0</code> and
     * <code>index1</code> from the current selection. This is a cover
     * method that calls through to the method of the same name in
     * <code>SelectionModel</code>.
     */
    public void removeSelectionInterval(int index0, int index1) {
	JTreePath[] paths = getPathBetweenRows(index0, index1);

	getSelectionModel().removeSelectionPaths(paths);
    }

    /**
     * Clears the selection. This is a cover method that calls through
     * to the method of the same name in <code>SelectionModel</code>.
     */
    public void clearSelection() {
	getSelectionModel().clearSelection();
    }

    /**
     * Returns true if the selection is currently empty. This is a cover
     * method that calls through to the method of the same name in
     * <code>SelectionModel</code>.
     */
    public boolean isSelectionEmpty() {
	return getSelectionModel().isSelectionEmpty();
    }

    /**
     * Adds a listener for <code>TreeExpansionEvent</code>s.
     */
    public void addTreeExpansionListener(TreeExpansionListener tel) {
	expansionListener = TreeEventMulticaster.add(expansionListener,tel);
    }

    /**
     * Removes a <code>TreeExpansionEvent</code> listener.
     */
    public void removeTreeExpansionListener(TreeExpansionListener tel) {
	expansionListener = TreeEventMulticaster.remove(expansionListener, tel);
    }

    public TreeExpansionListener getTreeExpansionListener() {
	// May be null, a single listener, or a multicaster chaining several.
	return expansionListener;
    }

    /**
     * Adds a listener for <code>TreeSelectionEvent</code>s.
     */
    public void addTreeSelectionListener(TreeSelectionListener tsl) {
	// Adding a null listener leaves the chain unchanged.
	selectionListener = TreeSelectionMulticaster.add(selectionListener,
							 tsl);
	// The redirector is created and attached only for the first listener, so the selection model
	// never holds more than one redirector from this tree.
	if (selectionListener != null && selectionRedirector == null) {
	    selectionRedirector = new TreeSelectionRedirector();
	    selectionModel.addTreeSelectionListener(selectionRedirector);
	}
    }

    /**
     * Removes a <code>TreeSelectionEvent</code> listener.
     */
    public void removeTreeSelectionListener(TreeSelectionListener tsl) {
	selectionListener = TreeSelectionMulticaster.remove(selectionListener,
							    tsl);
	// Detached once the chain is empty, so the selection model stops calling into this tree when
	// nobody is listening.
	if (selectionListener == null && selectionRedirector != null) {
	    selectionModel.removeTreeSelectionListener(selectionRedirector);
	    selectionRedirector = null;
	}
    }

    public TreeSelectionListener getTreeSelectionListener() {
	return selectionListener;
    }

    /**
     * Invoked by the UI when what data from the model is displayed
     * changes. The bounds of the JTree are set to the UI's preferred
     * size, and repaint is invoked.
     */
    public void treeDidChange() {
	TreeUI           tUI = getUI();

	if(tUI != null) {
	    Dimension    newSize = tUI.getPreferredSize(this);
	    // Keeps the current location and resizes the tree to the UI's preferred size.
	    setBounds(getX(), getY(), newSize.width, newSize.height);
	}
	else {
	    // Without a UI the current bounds are reapplied unchanged, so only the repaint has an
	    // effect.
	    setBounds(getX(), getY(), getWidth(), getHeight());
	}
	repaint();
    }

    /**
     * An immutable binary node of a listener chain. Each of a and b is either a listener or
     * another multicaster, and events go to a before b. Adding builds a new node on top of the
     * chain. Removing rebuilds only the branches that changed.
     */
    protected static class TreeEventMulticaster implements 
      TreeExpansionListener {
	protected final EventListener a, b;

	protected TreeEventMulticaster(EventListener newA, EventListener newB) {
	  a = newA;
	  b = newB;
	}

	/**
	 * Listeners are matched by identity. A match on a direct child returns the other child, which
	 * drops this node.
	 */
	protected EventListener remove(EventListener oldl) {
	    if (oldl == a)
	      return b;
	    if (oldl == b)
	      return a;
	    // Both subtrees are searched. If neither changed, this node is reused instead of being
	    // copied.
	    EventListener a2 = removeInternal(a, oldl);
	    EventListener b2 = removeInternal(b, oldl);
	    if (a2 == a && b2 == b) {
		return this;
	    }
	    // addInternal collapses any branch that became null, so no node is left with a null child.
	    return addInternal(a2, b2);
	}

	/**
	 * A null side returns the other side unchanged, so adding to an empty chain yields the bare
	 * listener with no wrapper. For example, add(null, x) is x, and add(x, y) is a node (x, y).
	 */
	protected static EventListener addInternal(EventListener a, EventListener b) {
	    if (a == null)  return b;
	    if (b == null)  return a;
	    return new TreeEventMulticaster(a, b);
	}

	/**
	 * Returns null when l is the removed listener or is already empty. A plain listener that does
	 * not match is kept.
	 */
	protected static EventListener removeInternal(EventListener l, EventListener oldl) {
	    if (l == oldl || l == null) {
		return null;
	    } else if (l instanceof TreeEventMulticaster) {
	        return ((TreeEventMulticaster)l).remove(oldl);
            } else {
                return l;               // it's not here
        }
    }

	/**
	 * Events reach a first, then b. Because add puts the existing chain in a, listeners are called
	 * in registration order.
	 */
	public void treeExpanded(TreeExpansionEvent e) {
	    ((TreeExpansionListener)a).treeExpanded(e);
	    ((TreeExpansionListener)b).treeExpanded(e);
	}

	public void treeCollapsed(TreeExpansionEvent e) {
	    ((TreeExpansionListener)a).treeCollapsed(e);
	    ((TreeExpansionListener)b).treeCollapsed(e);
	}

	public static TreeExpansionListener
	add(TreeExpansionListener a, TreeExpansionListener b) {
	    return (TreeExpansionListener)addInternal(a, b);
	}

	public static TreeExpansionListener
	remove(TreeExpansionListener l, TreeExpansionListener oldl) {
	    return (TreeExpansionListener)removeInternal(l, oldl);
	}
    }

    /**
     * Same structure and rules as TreeEventMulticaster, applied to selection listeners.
     */
    protected static class TreeSelectionMulticaster implements
      TreeSelectionListener {
	protected final EventListener a, b;

	protected TreeSelectionMulticaster(EventListener newA, EventListener newB) {
	  a = newA;
	  b = newB;
	}

	protected EventListener remove(EventListener oldl) {
	    if (oldl == a)
	      return b;
	    if (oldl == b)
	      return a;
	    EventListener a2 = removeInternal(a, oldl);
	    EventListener b2 = removeInternal(b, oldl);
	    if (a2 == a && b2 == b) {
		return this;
	    }
	    return addInternal(a2, b2);
	}

	protected static EventListener addInternal(EventListener a, EventListener b) {
	    if (a == null)  return b;
	    if (b == null)  return a;
	    return new TreeSelectionMulticaster(a, b);
	}

	protected static EventListener removeInternal(EventListener l, EventListener oldl) {
	    if (l == oldl || l == null) {
		return null;
	    } else if (l instanceof TreeSelectionMulticaster) {
	        return ((TreeSelectionMulticaster)l).remove(oldl);
            } else {
                return l;               // it's not here
        }
    }

	public void valueChanged(TreeSelectionEvent e) {
	    ((TreeSelectionListener)a).valueChanged(e);
	    ((TreeSelectionListener)b).valueChanged(e);
	}

	public static TreeSelectionListener
	add(TreeSelectionListener a, TreeSelectionListener b) {
	    return (TreeSelectionListener)addInternal(a, b);
	}

	public static TreeSelectionListener
	remove(TreeSelectionListener l, TreeSelectionListener oldl) {
	    return (TreeSelectionListener)removeInternal(l, oldl);
	}
    }
}
