package com.sun.java.swing.table;

import com.sun.java.swing.JComponent;
import com.sun.java.swing.JListSelectionModel;
import com.sun.java.swing.ListSelectionModel;
import com.sun.java.swing.UIManager;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * The JTable is used to display and edit 'regular' two
 * dimensional tables of cells.
 *
 * @see TableDataModel
 * @see TableModelEvent
 * @see TableColumnModel
 * @see JTableColumn
 * @see TableCellRenderer
 * @see JCellRenderer
 * @see TableCellEditor
 * @see JTableHeader
 *
 * @see TableModelListener
 * @see TableColumnModelListener
 */
public class JTable extends JComponent implements TableModelListener,
						  TableColumnModelListener,
				                  ListSelectionListener
{
    /** The <code>TableDataModel</code> of the table. */
    protected TableDataModel dataModel;

    /** The <code>TableColumnModel</code> of the table. */
    protected TableColumnModel columnModel;

    /** The <code>ListSelectionModel</code> of the table, 
     *  used to maintain row selection state. */
    protected ListSelectionModel selectionModel;

    /** The <code>JTableHeader</code> working with the table. */
    protected JTableHeader tableHeader;

    /** The height in pixels of all the rows. */
    protected int rowHeight;

    /** The height in pixels of the cell's top and bottom margin. */
    protected int rowMargin;

    /** The color of the grid. 
     *  @see #setGridColor
     *  @see #getGridColor
     */
    protected Color gridColor;

    /** Whether the table draws grid lines around cells.
     *  If true it does, false it does not. The default is true.
     *
     *  @see #setShowGrid
     *  @see #getShowGrid
     */
    protected boolean showGrid;

    /** True if multiple selections are allowed. */
    protected boolean multipleSelectionAllowed;

    /** True if empty selections are allowed. */
    protected boolean emptySelectionAllowed;

    /** True if row selection is allowed. */
    protected boolean rowSelectionAllowed;

    /** True if selections based on the rows and column intersections
     *  are allowed.
     */
    protected boolean simultaneousRowColumnSelectionAllowed;

    /** Most of the complexity of the table code is handling the
     *  cases where rows or columns or both are selected.
     *  We use isRowSelected as a short cut to know which 
     *  type of selection we used last, and use it to avoid
     *  allocating additional memory or running code.
     */
    protected boolean isRowSelected;

    /**
     * The active cell editor object for the cell, null when
     * not editing.
     */
    protected TableCellEditor cellEditor;

    /**
     * The column that is being edited.
     */
    protected int editingColumn;

    /**
     * The row that is being edited.
     */
    protected int editingRow;

    /**
     * Creates a JTable with
     * <code>createDefaultDataModel()</code>
     * for its dataModel,
     * <code>createDefaultTableHeader()</code> 
     * for its headers,
     * and updates the table's ui delegate.
     * To add the table to a scroll pane, the table's header has to be
     * added explicitly:
     * <code><pre>
     * myScrollPane.add(myTable, BorderLayout.CENTER);
     * myScrollPane.add(myTable.getTableHeader(), BorderLayout.NORTH);
     * </pre></code>
     * @see createDefaultDataModel
     * @see createDefaultColumnModel
     * @see createDefaultSelectionModel
     * @see createDefaultTableHeader
     * @see #updateUI
     */
    public JTable() {
	// The three models are installed before initializeLocalVars, which forwards selection flags
	// and the intercell width to columnModel and builds the header from it. Reversing the order
	// would dereference a null column model.
	setModel(createDefaultDataModel());
	setColumnModel(createDefaultColumnModel());
	setSelectionModel(createDefaultSelectionModel());

	// updateUI comes last. Until then getUI() is null, so every resizeAndRepaint along the way
	// keeps the current bounds.
	initializeLocalVars();
	updateUI();
    }
	
    /**
     * Creates a JTable with
     * <code>createDefaultColumnModel()</code>
     * for its column model,
     * <code>createDefaultSelectionModel()</code> 
     * for its selection model,
     * <code>createDefaultTableHeader()</code> 
     * for its headers,
     * and updates the table's ui delegate.
     * To add the table to a scroll pane, the table's header has to be
     * added explicitly:
     * <pre><code>
     * myScrollPane.add(myTable, BorderLayout.CENTER);
     * myScrollPane.add(myTable.getTableHeader(), BorderLayout.NORTH);
     * </code></pre>
     * @param dm the data model for the table
     * @see createDefaultColumnModel
     * @see createDefaultSelectionModel
     * @see createDefaultTableHeader
     * @see #updateUI
     */
    public JTable(TableDataModel dm)
    {
	// Same order as the no-argument constructor. dm may be null, which getRowCount treats as zero
	// rows.
	setModel(dm);
	setColumnModel(createDefaultColumnModel());
	setSelectionModel(createDefaultSelectionModel());

	initializeLocalVars();
	updateUI();
    }
	
    /**
     * Creates a JTable with
     * <code>createDefaultSelectionModel()</code> 
     * for its selection model,
     * <code>createDefaultTableHeader()</code> 
     * for its headers,
     * and updates the table's ui delegate.
     * To add the table to a scroll pane, the table's header has to be
     * added explicitly:
     * <pre><code>
     * myScrollPane.add(myTable, BorderLayout.CENTER);
     * myScrollPane.add(myTable.getTableHeader(), BorderLayout.NORTH);
     * </code></pre>
     * @param dm the data model for the table
     * @param cm the column model for the table
     * @see createDefaultSelectionModel
     * @see createDefaultTableHeader
     * @see #updateUI
     */
    public JTable(TableDataModel dm, TableColumnModel cm)
    {
	setModel(dm);
	// A null cm throws IllegalArgumentException here, before any defaults are applied.
	setColumnModel(cm);
	setSelectionModel(createDefaultSelectionModel());

	initializeLocalVars();
	updateUI();
    }
	
    /**
     * Sets the JTableHeader working with this JTable to newHeader,
     * and sets newHeader.table to this table.
     *
     * @see getTableHeader
     */
    public void setTableHeader(JTableHeader newHeader) {
	// The old header is handed null before the new one is given this table. Passing null for
	// newHeader only detaches.
	if (tableHeader != newHeader) {
	    if (tableHeader != null)
		tableHeader.setTable(null);
	    tableHeader = newHeader;
	    if (tableHeader != null)
		tableHeader.setTable(this);
	}
    }

    /**
     * Returns the JTableHeader working with this JTable.
     *
     * @see setTableHeader
     */
    public JTableHeader getTableHeader() {
	return tableHeader;
    }

    /**
     * Sets the height in pixels of a row in the table to newHeight.
     * The default row height is 16.
     *
     * @exception IllegalArgumentException thrown if newHeight is less than 1
     * @see getRowHeight
     */
    public void setRowHeight(int newHeight) {
	// Zero is rejected as well as negatives, since row positions in rowAtPoint and getCellRect are
	// multiples of the row height plus rowMargin.
	if (newHeight <= 0)
	    throw new IllegalArgumentException("New row height less than 1");
	rowHeight = newHeight;
	resizeAndRepaint();
    }

    /**
     * Returns the height in pixels of a row in the table.
     *
     * @see setRowHeight
     */
    public int getRowHeight() {
	return rowHeight;
    }

    /**
     * Sets the cell spacing to newSpacing. The cell spacing is the
     * gap in pixels between cells. For example, if newSpacing.height is 8,
     * the vertical gap will be 8 pixels.
     * The default is (3,2).
     *
     * @see getIntercellSpacing
     */
    public void setIntercellSpacing(Dimension newSpacing) {
	// Height and width go to different owners: the row gap is kept here, the column gap in the
	// column model. The default (3,2) gives columnMargin 3 and rowMargin 2. A null newSpacing
	// throws NullPointerException before anything changes.
	rowMargin = newSpacing.height;
	getColumnModel().setColumnMargin(newSpacing.width);
	resizeAndRepaint();
    }

    /**
     * Returns the cell spacing. The cell spacing is the gap in pixels between
     * cells.
     * The default is (3,2).
     *
     * @see setIntercellSpacing
     */
    public Dimension getIntercellSpacing() {
	return new Dimension(getColumnModel().getColumnMargin(), rowMargin);
    }

    /**
     * Sets the color of the grid lines to newColor.
     * The default is Color.gray.
     *
     * @exception IllegalArgumentException thrown if newColor is null
     * @see #getGridColor 
     */
    public void setGridColor(Color newColor)
    {
	if (newColor == null) {
	    throw new IllegalArgumentException("New color is null");
	}
	gridColor = newColor;
	repaint();
    }

    /**
     * Returns the color of the grid lines.
     * The default is Color.gray.
     *
     * @see #setGridColor 
     */
    public Color getGridColor() {
	return gridColor;
    }

    /**
     * Sets whether the table draws grid lines around cells to b.
     * If true it does, false it does not. The default is true.
     *
     * @see #getShowGrid 
     */
    public void setShowGrid(boolean b)
    {
	// Repaint only when the value actually changes.
	if (showGrid != b) {
	    showGrid = b;
	    repaint();
	}
    }

    /**
     * Returns whether the table draws grid lines around cells.
     * If true it does, false it does not. The default is true.
     *
     * @see #setShowGrid 
     */
    public boolean getShowGrid() {
	return showGrid;
    }

    /**
     * Sets whether the user can select more than one item at a time
     * to be flag. The default here is set to true.
     *
     * @see getMultipleSelectionAllowed
     * @see setEmptySelectionAllowed
     */
    public void setMultipleSelectionAllowed(boolean flag) {
	multipleSelectionAllowed = flag;
	// The column model gets the same flag so both dimensions follow one setting. The row side
	// reads the local field in addRowSelectionInterval.
	columnModel.setMultipleSelectionAllowed(flag);
    }

    /**
     * Returns whether the user can select more than one item at a time.
     * The default here is set to true.
     *
     * @see setMultipleSelectionAllowed
     * @see setEmptySelectionAllowed
     */
    public boolean getMultipleSelectionAllowed() {
	return multipleSelectionAllowed;
    }

    /**
     * Sets whether the user can select zero (or more) rows / columns
     * at a time to flag. The default here is set to true;
     *
     * @see getEmptySelectionAllowed
     * @see setMultipleSelectionAllowed
     */
    public void setEmptySelectionAllowed(boolean flag) {
	emptySelectionAllowed = flag;
	// Mirrored into the column model. Rows read the local field in clearSelection and
	// removeRowSelectionInterval.
	columnModel.setEmptySelectionAllowed(flag);
    }

    /**
     * Returns whether the user can select zero (or more) rows / columns
     * at a time. The default here is set to true;
     *
     * @see getMultipleSelectionAllowed
     * @see setEmptySelectionAllowed
     */
    public boolean getEmptySelectionAllowed() {
	return emptySelectionAllowed;
    }

    /**
     * Whether this table allows selections in the rows dimension
     * to be flag.
     * The default is true.
     *
     * @see getRowSelectionAllowed 
     * @see setColumnSelectionAllowed
     * @see setSimultaneousRowColumnSelectionAllowed
     */
    public void setRowSelectionAllowed(boolean flag) {
	// Only read by the row interval methods. The current selection is neither changed nor
	// repainted.
	rowSelectionAllowed = flag;
    }

    /**
     * Whether this table allows selections in the rows dimension.
     * The default is true.
     *
     * @see getColumnSelectionAllowed
     * @see getSimultaneousRowColumnSelectionAllowed
     */
    public boolean getRowSelectionAllowed() {
	return rowSelectionAllowed;
    }

    /**
     * Whether this table allows selections in the column dimension
     * to be flag.
     * The default is true.
     *
     * @see getColumnSelectionAllowed 
     * @see setRowSelectionAllowed
     * @see setSimultaneousRowColumnSelectionAllowed
     */
    public void setColumnSelectionAllowed(boolean flag) {
	// Stored only in the column model, unlike the row flag, which lives here.
	columnModel.setColumnSelectionAllowed(flag);
    }

    /**
     * Whether this table allows selections in the column dimension.
     * The default is true.
     *
     * @see getRowSelectionAllowed
     * @see getSimultaneousRowColumnSelectionAllowed
     */
    public boolean getColumnSelectionAllowed() {
	return columnModel.getColumnSelectionAllowed();
    }

    /**
     * Whether this table allows selections based on the intersection
     * of row and column selections.
     * The default is false.
     *
     * @see setColumnSelectionAllowed 
     * @see setRowSelectionAllowed
     */
    public void setSimultaneousRowColumnSelectionAllowed(boolean flag) {
	// Only stored; nothing in this class reads it.
	simultaneousRowColumnSelectionAllowed = flag;
    }

    /**
     * Whether this table allows selections based on the intersection
     * of row and column selections.
     * The default is false.
     *
     * @see getColumnSelectionAllowed
     * @see getRowSelectionAllowed
     */
    public boolean getSimultaneousRowColumnSelectionAllowed() {
	return simultaneousRowColumnSelectionAllowed;
    }

    /**
     * Selects all the rows if some row is selected, and all the
     * columns if some column is selected.
     */
    public void selectAll()
    {
	// Only a dimension that already has a selection is extended. With nothing selected this does
	// nothing.
	if (getSelectedRowCount() > 0) {
	    int count = getRowCount();
	    // An empty table is skipped, since 0..-1 is not an interval.
	    if (count > 0) 
		setRowSelectionInterval(0, count - 1);
	}
	if (getSelectedColumnCount() > 0) {
	    columnModel.selectAll();
	}
    }

    /**
     * Deselects all the rows and columns in the table.
     * If the table does not allow empty selections,
     * the first row is selected afterwards.
     * @see setEmptySelectionAllowed
     */
    public void clearSelection()
    {
	// Both dimensions are emptied before the fallback, so no column stays selected alongside row
	// 0.
	columnModel.makeSelectionEmpty();
	selectionModel.clearSelection();
	// The fallback goes through setRowSelectionInterval, which also marks rows as the last-used
	// dimension.
	if (!emptySelectionAllowed)
	    setRowSelectionInterval(0, 0);
    }

    /**
     * Replaces the current selection with the rows from index0 to index1.
     * @see addRowSelectionInterval
     */
    public void setRowSelectionInterval(int index0, int index1)
    {
	// isRowSelected records which dimension was selected last. Switching from columns to rows
	// empties the column selection first, so only one dimension holds a selection at a time.
	if (!isRowSelected)
	    columnModel.makeSelectionEmpty();
	// Set even when row selection is not allowed or there is no selection model; in that case the
	// call only clears columns.
	isRowSelected = true;
	if (getRowSelectionAllowed() && 
	    (selectionModel != null)) {
	    selectionModel.clearSelection();
	    addRowSelectionInterval(index0, index1);
	}
    }

    /**
     * Replaces the current selection with the columns from index0 to index1.
     * @see addColumnSelectionInterval
     */
    public void setColumnSelectionInterval(int index0, int index1)
    {
	// Mirror of setRowSelectionInterval: leaving row mode clears the rows. The flag starts true,
	// so the first column selection always clears rows.
	if (isRowSelected)
	    selectionModel.clearSelection();
	columnModel.setColumnSelectionInterval(index0, index1);
	isRowSelected = false;
    }

    /**
     * Adds the table rows between index0 and index1 to the selection.
     * If multipleSelectionAllowed is false, only the row at index0
     * is selected.
     *
     * @see getSelectionModel
     * @see setRowSelectionInterval
     */
    public void addRowSelectionInterval(int index0, int index1)
    {
	if (!isRowSelected)
	    columnModel.makeSelectionEmpty();
	if (getRowSelectionAllowed() && selectionModel != null) {
	    // Without multiple selection only index0 is kept, and it replaces the existing selection.
	    // Adding rows 3..7 leaves just row 3 selected.
	    if (getMultipleSelectionAllowed())
		selectionModel.addSelectionInterval(index0, index1);
	    else 
		selectionModel.setSelectionInterval(index0, index0);
	}
	isRowSelected = true;
    }

    /**
     * Adds the columns from index0 to index1 to the selection.
     * @see setColumnSelectionInterval
     */
    public void addColumnSelectionInterval(int index0, int index1)
    {
	if (isRowSelected)
	    selectionModel.clearSelection();
	columnModel.addColumnSelectionInterval(index0, index1);
	isRowSelected = false;
    }

    /**
     * Removes the rows from index0 to index1 from the selection.
     * If empty selection isn't allowed, the lowest previously selected
     * row is selected afterwards.
     * 
     * @see getSelectionModel
     */
    public void removeRowSelectionInterval(int index0, int index1)
    {
	if (getRowSelectionAllowed() && 
	    (selectionModel != null)) {
	    if (getEmptySelectionAllowed()) {
		selectionModel.removeSelectionInterval(index0, index1);
	    }
	    else {
		// The minimum is read before the removal, after which it may have moved. With rows 2..5
		// selected and 2..3 removed, row 2 is selected again afterwards.
		int iMin = selectionModel.getMinSelectionIndex();
		selectionModel.removeSelectionInterval(index0, index1);
		/* empty selection is not allowed: select the lowest
		   previously selected row
		   */
		selectionModel.setSelectionInterval(iMin, iMin);
	    }
	}
    }

    /**
     * Removes the columns from index0 to index1 from the selection.
     */
    public void removeColumnSelectionInterval(int index0, int index1)
    {
	columnModel.removeColumnSelectionInterval(index0, index1);
    }


    /**
     * Returns the lead selection index of the row selection model,
     * or -1 if there is no selection model.
     *
     * @see getSelectedRows
     * @see getSelectedColumns
     * @see #getSelectionModel
     */
    public int getSelectedRow() {
	// The lead index is the last row the selection touched, which need not be the lowest or
	// highest selected row.
	if (selectionModel != null)
	    return selectionModel.getLeadSelectionIndex();
	else return -1;
    }

    /**
     * Returns the selected column as reported by the column model.
     *
     * @see getSelectedRows
     * @see getSelectedColumns
     */
    public int getSelectedColumn() {
	return columnModel.getSelectedColumn();
    }

    /**
     * Returns an array in increasing order of all currently selected row
     * indices.
     */
    public int[] getSelectedRows() 
    {
	if (selectionModel != null) {

	    int iMin = selectionModel.getMinSelectionIndex();
	    int iMax = selectionModel.getMaxSelectionIndex();

	    // -1 from either bound means no row is selected.
	    if ((iMin == -1) || (iMax == -1)) {
		return new int[0];
	    }

	    // Sized for the whole span, then trimmed to the hits. With min 2, max 5 and rows 2, 3 and
	    // 5 selected, the scratch array has 4 slots and the result is {2, 3, 5}.
	    int[] rvTmp = new int[1+ (iMax - iMin)];
	    int n = 0;
	    for(int i = iMin; i <= iMax; i++) {
		if (selectionModel.isSelectedIndex(i))
		    rvTmp[n++] = i;
	    }

	    int[] rv = new int[n];
	    System.arraycopy(rvTmp, 0, rv, 0, n);
	    return rv;
	}
	return new int[0];
    }

    /**
     * Returns the indices of all currently selected columns.
     */
    public int[] getSelectedColumns() 
    {
	return columnModel.getSelectedColumns();
    }

    /**
     * Returns the number of selected rows in this table,
     * specifically the number of selected elements between the
     * minSelectionIndex and maxSelectionIndex of the ListSelectionModel
     * selectionModel.
     */
    public int getSelectedRowCount() 
    {
	if (selectionModel != null) {
	    int iMin = selectionModel.getMinSelectionIndex();
	    int iMax = selectionModel.getMaxSelectionIndex();
	    int count = 0;
	    // Cost grows with the distance between the lowest and highest selected row, not with the
	    // number of selected rows.
	    for(int i = iMin; i <= iMax; i++) {
		if (selectionModel.isSelectedIndex(i))
		    count++;
	    }
	    return count;
	}
	return 0;
    }

    /**
     * Returns the number of selected columns in this table
     */
    public int getSelectedColumnCount() 
    {
	return columnModel.getSelectedColumnCount();
    }

    /**
     * Tells if the indicated row is selected.
     */
    public boolean isRowSelected(int row)
    {
	if (selectionModel != null) {
	    return selectionModel.isSelectedIndex(row);
	}
	return false;
    }

    /**
     * Tells if the indicated column is selected
     */
    public boolean isColumnSelected(int column)
    {
	return columnModel.isColumnSelected(column);
    }

    public boolean isColumnSelected(Object identifier)
    {
	return columnModel.isColumnSelected(identifier);
    }


    public int getColumnCount()
    {
	return getColumnModel().getColumnCount();
    }

    public int getRowCount()
    {
	// A null data model counts as zero rows.
	if (getModel() != null) {
	    return getModel().getRowCount();
	}
	return 0;
    }

    public void addColumn(JTableColumn c)
    {
	getColumnModel().addColumn(c);
    }

    /**
     * Maps the index of the column under point to an index of 
     * into the JTable.
     */
    public int columnAtPoint(Point point) 
    {
	return getColumnModel().getColumnIndexAtX(point.x);
    }

    /**
     * Maps the index of the row under point to an index of 
     * into the JTable.
     */
    public int rowAtPoint(Point point) 
    {
	// Each row occupies a band rowHeight + rowMargin tall and as wide as all columns together.
	// Points outside every band, including right of the last column, give -1.
	Rectangle rowRect = new Rectangle(0, 0, 
					  getColumnModel().getTotalColumnWidth(),
					  getRowHeight() + rowMargin);
	// Linear scan from the top. With height 16 and margin 2 the bands are 18 pixels, so y = 40
	// falls in row 2 (36 to 53).
	for(int index = 0; index < getRowCount(); index++) {
	    if (rowRect.contains(point)) 
		return index;
	    rowRect.y = rowRect.y + rowRect.height;
	}
	return -1;
    }

    /**
     * Returns the bounds of the cell located at column, row for a rectangle
     * that might or might not include the intercell spacing.
     */
    public Rectangle getCellRect(int column, int row, boolean includeSpacing) {

	int index = 0;
	int columnMargin = getColumnModel().getColumnMargin();
	Enumeration enumeration = getColumnModel().getColumns();
	Rectangle cellFrame = new Rectangle();
	// Same band height as rowAtPoint, so the two stay consistent.
	cellFrame.height = getRowHeight() + rowMargin;
	cellFrame.y = row * cellFrame.height;
	while (enumeration.hasMoreElements()) {
	    JTableColumn aColumn = (JTableColumn)enumeration.nextElement();
	    // Column widths include the margin. x ends up as the sum of the widths of the columns
	    // before the requested one.
	    cellFrame.width = aColumn.getWidth() + columnMargin;
	    if (index == column)
		break;
	    cellFrame.x = cellFrame.x + cellFrame.width;
	    index++;
	}
	if (!includeSpacing) {
	    // The margins are halved with integer division. With all columns 75 wide, spacing (3,2)
	    // and row height 16, cell (1,2) is (78,36,78,18) with spacing and (79,37,76,16) without.
	    cellFrame.grow(-(columnMargin/2), -(rowMargin/2));
	}	
	return cellFrame;
    }


    /**
     * Editing is not started programmatically; always returns false.
     */
    public boolean editColumnRow(int column, int row) {
	return false;
    }

    /**
     * Returns true if a cell is being edited.
     */
    public boolean isEditing() {
	return cellEditor != null;
    }

    /**
     * Returns the column being edited, or -1 when not editing.
     */
    public int editingColumn() {
	// The stored index is only reported while an editor is set; otherwise the result is -1
	// whatever the field holds.
	return cellEditor == null ? -1 : editingColumn;
    }

    /**
     * Returns the row being edited, or -1 when not editing.
     */
    public int editingRow() {
	return cellEditor == null ? -1 : editingRow;
    }

    /**
     * Sets the value on the specified cell only if the table is
     * in edit mode.
     */
    public void setValueForEditingCell(Object value) {
	if (isEditing()) {
	    TableDataModel model = getModel();
	    if (model == null) {
		return;
	    }
	    // editingColumn is a position in the column model, but the data model is addressed by the
	    // column's identifier. The value therefore goes to the same data column however the
	    // columns are ordered.
	    JTableColumn aColumn = getColumnModel().getColumn(editingColumn);
	    model.setValueAt(value, aColumn.getIdentifier(), editingRow);
	}
    }

    /**
     * Returns the Look and Feel object that renders this component
     * @return the TableUI object that renders this component
     */
    public TableUI getUI()
    {
        return (TableUI)ui;
    }

    /**
     * Sets the Look and Feel object that renders this component
     * @param ui  the TableUI L&F object
     */
    public void setUI(TableUI ui)
    {
        // The identity check keeps the same delegate from being installed twice.
        if (this.ui != ui)
        {
            super.setUI(ui);
            repaint();
        }
    }

    /**
     * Resets the UI property with the value from the current look and feel.
     */
    public void updateUI()
    {
        setUI((TableUI)UIManager.getDefaultFactory().getUI("TableUI", "com.sun.java.swing.basic.BasicTableUI", this));
        // Resize after the new delegate is in place, since the preferred size comes from it.
        resizeAndRepaint();
        invalidate();
    }

    /**
     * Sets the TableDataModel for this table to newModel and registers
     * for listener notifications from the new data model.
     *
     * @param newModel the new data source for this table
     *
     * @see getModel 
     */
    public void setModel(TableDataModel newModel)
    {
	TableDataModel oldModel = dataModel;
	if (newModel != oldModel) {
	    // The old model stops notifying this table before the new one is attached. A null model is
	    // allowed.
	    if (oldModel != null) 
		oldModel.removeTableModelListener(this);
	    dataModel = newModel;
	    if (newModel != null)
		newModel.addTableModelListener(this);
	    resizeAndRepaint();
	}
    }

    /**
     * Returns the TableDataModel that provides the data displayed
     * by this JTable.
     *
     * @see setModel
     */
    public TableDataModel getModel() {
	return dataModel;
    }

    /**
     * Sets the column model for this JTable to newModel and registers
     * for listener notifications from the new column model.
     *
     * @param newModel the new column model for this table
     * @exception IllegalArgumentException thrown if newModel is null
     *
     * @see getColumnModel 
     */
    public void setColumnModel(TableColumnModel newModel)
    {
	// Rejected because most column and selection methods here use columnModel without a null
	// check.
	if (newModel == null)
	    throw new IllegalArgumentException("Cannot set a null ColumnModel");
	TableColumnModel oldModel = columnModel;
	if (newModel != oldModel) {
	    if (oldModel != null) 
		oldModel.removeColumnModelListener(this);
	    columnModel = newModel;
	    newModel.addColumnModelListener(this);
	    resizeAndRepaint();
	}
    }

    /**
     * Returns the TableColumnModel that contains the columns of this
     * table.
     *
     * @see setColumnModel
     */
    public TableColumnModel getColumnModel()
    {
	return columnModel;
    }

    /**
     * Sets the row selection model for this table to newModel
     * and registers for listener notifications from the new
     * selection model.
     *
     * @param newModel the new selection model
     *
     * @see getSelectionModel 
     */
    public void setSelectionModel(ListSelectionModel newModel)
    {
	ListSelectionModel oldModel = selectionModel;
	if (newModel != oldModel) {
	    if (oldModel != null) 
		oldModel.removeListSelectionListener(this);
	    selectionModel = newModel;
	    if (newModel != null)
		newModel.addListSelectionListener(this);
	    // Only a repaint, since the selection does not change the table's size. A null model is
	    // accepted; the row queries then report nothing selected.
	    repaint();
	}
    }

    /**
     * Returns the ListSelectionModel that is used to maintain row
     * selection state in this table.
     *
     * @see setSelectionModel
     */
    public ListSelectionModel getSelectionModel()
    {
	return selectionModel;
    }

    // Implementation of the TableModelListener interface
    /**
     * Does nothing.
     *
     * @see TableModelListener
     * @see TableModelEvent
     */
    public void tableCellChanged(TableModelEvent e) {
    }

    /**
     * Does nothing.
     *
     * @see TableModelListener
     * @see TableModelEvent
     */
    public void tableRowsChanged(TableModelEvent e) {
    }

    /**
     * Does nothing.
     *
     * @see TableModelListener
     * @see TableModelEvent
     */
    public void tableRowsInserted(TableModelEvent e) {
    }

    /**
     * Does nothing.
     *
     * @see TableModelListener
     * @see TableModelEvent
     */
    public void tableRowsRemoved(TableModelEvent e) {
    }

    /**
     * Responds to a table change by resizing and repainting the table.
     *
     * @see TableModelListener
     * @see TableModelEvent
     */
    public void tableChanged(TableModelEvent e) {
	    resizeAndRepaint();
    }

    // Implementation of the TableColumnModelListener interface
    /**
     * Responds to a table column change by resizing and
     * repainting the table.
     * @see TableColumnModelListener
     * @see TableColumnModelEvent
     */
    public void columnAdded(TableColumnModelEvent e) {
	    resizeAndRepaint();
    }

    /**
     * Responds to a table column change by resizing and
     * repainting the table.
     * @see TableColumnModelListener
     * @see TableColumnModelEvent
     */
    public void columnRemoved(TableColumnModelEvent e) {
	    resizeAndRepaint();
    }

    /**
     * Responds to a column move by repainting the table.
     * @see TableColumnModelListener
     * @see TableColumnModelEvent
     */
    public void columnMoved(TableColumnModelEvent e) {
	    // A move reorders columns without changing the total width, so no resize is needed.
	    repaint();
    }

    /**
     * Responds to a column margin change by resizing and
     * repainting the table.
     * @see TableColumnModelListener
     */
    public void columnMarginChanged(ChangeEvent e) {
	    resizeAndRepaint();
    }

    /**
     * Does nothing.
     * @see TableColumnModelListener
     */
    public void columnSelectionChanged(ListSelectionEvent e) {
    }


    // Implementation of the ListSelectionListener interface
    /**
     * Does nothing.
     * @see ListSelectionListener
     * @see ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent e) {
    }

    /**
     * Initializes the local variables and properties with 
     * default values and creates the table header.
     * Called when a table is constructed.
     */

    protected void initializeLocalVars()
    {
	// The header is built from columnModel and shares it, so this must run after the column model
	// is set.
	setTableHeader(createDefaultTableHeader());
	setBackground(Color.white);
	setGridColor(Color.gray);
	setShowGrid(true);
	setRowHeight(16);
	// This writes the column margin into the column model, another reason the models must exist
	// before this method runs.
	setIntercellSpacing(new Dimension(3, 2));
	setMultipleSelectionAllowed(true);
	setEmptySelectionAllowed(true);
	setColumnSelectionAllowed(true);
	setRowSelectionAllowed(true);
	setSimultaneousRowColumnSelectionAllowed(false);
	// Start in row mode with no editor. The editing fields hold -1 to match editingRow() and
	// editingColumn().
	isRowSelected = true;
	cellEditor = null;
	editingRow = -1;
	editingColumn = -1;
    }
	
    /**
     * Returns a default TableDataModel which has 0 rows.
     * The no-argument constructor calls this to initialize the model.
     * getValueAt simply returns the string "No Data Model".
     *
     * @see JTable 
     */
    protected TableDataModel createDefaultDataModel()
    {
	// With zero rows, rowAtPoint never finds a row and selectAll selects none. Writes are
	// discarded.
	return new JTableDataModelAdapter() {
	    public int getRowCount() {
		return 0;
	    }
	    public Object getValueAt(Object columnIdentifier, int rowIndex) {
		return "No Data Model";
	    }
	    public void setValueAt(Object aValue, Object columnIdentifier, 
				   int rowIndex) {
	    }
	};
    }

    /**
     * Returns the default column model object, which is a JTableColumnModel.
     * Constructors call this to initialize the ColumnModel.
     * @see JTableColumnModel
     */
    protected TableColumnModel createDefaultColumnModel() {
	return new JTableColumnModel();
    }

    /**
     * Returns the default selection model object, which is a 
     * JListSelectionModel. Constructors call this to initialize the
     * selection model.
     * @see ListSelectionModel
     */
    protected ListSelectionModel createDefaultSelectionModel() {
	return new JListSelectionModel();
    }

    /**
     * Returns the default table header object, which is a JTableHeader.
     * Constructors call this to create and initialize the header.
     * @see JTableHeader
     */
    protected JTableHeader createDefaultTableHeader() {
	return new JTableHeader(columnModel);
    }

    /**
     * Sizes and repaints based on the preferred size of the ui.
     */
    protected void resizeAndRepaint() {
	TableUI tableUI = getUI();
	// During construction no delegate is installed yet, so the current bounds are kept and only a
	// repaint is requested.
	if (tableUI != null) {
	    Dimension newSize = tableUI.getPreferredSize(this);
	    setBounds(getX(), getY(), newSize.width, newSize.height);
	}
	else {
	    setBounds(getX(), getY(), getWidth(), getHeight());
	}
	repaint();
    }

	/**
	 * Return the cell editor object, null when not editing.
	 */
	public TableCellEditor getCellEditor() { 
		return cellEditor;
	}

	/**
	 * Set the current cell editor.
	 */
	public void setCellEditor(TableCellEditor anEditor) {
		// The three editing setters neither validate nor touch one another. isEditing and the
		// editing indices depend only on cellEditor being non-null.
		cellEditor = anEditor;
	}
	
	/**
	 * Set the current editing column.
	 */
	public void setEditingColumn(int aColumn) {
		editingColumn = aColumn;
	}

	/**
	 * Set the current editing row.
	 */
	public void setEditingRow(int aRow) {
		editingRow = aRow;
	}

    public boolean isOpaque() {
	return true;
    }
}
