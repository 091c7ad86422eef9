/*
 * Keeps the ordered columns, their shared margin and a selection model of column indices, and
 * relays additions, margin or width changes and selection changes to its
 * TableColumnModelListeners. Setup chains the listeners: the constructor hooks this model into its
 * selection model, and addColumn hooks it into each column's property changes.
 */
package com.sun.java.swing.table;

import com.sun.java.swing.JListSelectionModel;
import com.sun.java.swing.ListSelectionModel;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The default column model. Each column takes its width plus the column margin. The
 * column selection follows the same rules as JTable's row selection: with multiple
 * selection off only one index is added, and with empty selection off removing keeps
 * the lowest index that was selected. A column's width change is passed on to the
 * listeners as a margin change, since both resize the table.
 */
public class JTableColumnModel implements TableColumnModel, PropertyChangeListener,
					  ListSelectionListener {
    protected Vector tableColumns = new Vector();
    protected ListSelectionModel selectionModel = new JListSelectionModel();
    protected int columnMargin = 1;
    protected boolean columnSelectionAllowed = true;
    protected boolean multipleSelectionAllowed = true;
    protected boolean emptySelectionAllowed = true;
    /**
     * Every fire loop walks this from the end, so the most recently added listener hears first.
     */
    protected Vector listeners = new Vector();

    public JTableColumnModel() {
	// Without this, selection changes would never reach valueChanged and so never reach the
	// column-model listeners.
	selectionModel.addListSelectionListener(this);
    }

    public void addColumn(JTableColumn aColumn) {
	tableColumns.addElement(aColumn);
	// Lets propertyChange hear this column's width changes.
	aColumn.addPropertyChangeListener(this);
	TableColumnModelEvent e = new TableColumnModelEvent(this);
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ((TableColumnModelListener)listeners.elementAt(i)).columnAdded(e);
	}
    }

    public int getColumnCount() {
	return tableColumns.size();
    }

    public Enumeration getColumns() {
	return tableColumns.elements();
    }

    public JTableColumn getColumn(int columnIndex) {
	return (JTableColumn)tableColumns.elementAt(columnIndex);
    }

    /**
     * The index of the column over x, or -1 left or right of all columns.
     */
    public int getColumnIndexAtX(int xPosition) {
	// A point left of the first column has no column.
	if (xPosition < 0) return -1;
	for (int i = 0; i < tableColumns.size(); i++) {
	    // Each column owns its margin on its right. With widths 75 and 100 and margin 1, x 75
	    // gives 75-76=-1, column 0; x 80 gives 4 then -97, column 1; x 177 gives 101 then 0 and
	    // ends at -1.
	    xPosition -= getColumn(i).getWidth() + columnMargin;
	    if (xPosition < 0) return i;
	}
	return -1;
    }

    public int getTotalColumnWidth() {
	int total = 0;
	for (int i = 0; i < tableColumns.size(); i++) {
	    total += getColumn(i).getWidth() + columnMargin;
	}
	return total;
    }

    public void setColumnMargin(int newMargin) {
	// Firing only on a real change spares listeners a relayout for a repeated value.
	if (newMargin != columnMargin) {
	    columnMargin = newMargin;
	    fireColumnMarginChanged();
	}
    }

    public int getColumnMargin() {
	return columnMargin;
    }

    public void setMultipleSelectionAllowed(boolean flag) {
	// Only later add and remove calls consult these flags; an existing selection is left as it is.
	multipleSelectionAllowed = flag;
    }

    public void setEmptySelectionAllowed(boolean flag) {
	emptySelectionAllowed = flag;
    }

    public void setColumnSelectionAllowed(boolean flag) {
	columnSelectionAllowed = flag;
    }

    public boolean getColumnSelectionAllowed() {
	return columnSelectionAllowed;
    }

    public void selectAll() {
	if (columnSelectionAllowed && tableColumns.size() > 0) {
	    // The interval is inclusive, 0 to count-1; nothing happens with no columns or when column
	    // selection is off.
	    selectionModel.setSelectionInterval(0, tableColumns.size() - 1);
	}
    }

    public void makeSelectionEmpty() {
	selectionModel.clearSelection();
    }

    public void setColumnSelectionInterval(int index0, int index1) {
	if (columnSelectionAllowed) {
	    // Clearing first turns the add into a replace, and the add then applies the
	    // multiple-selection rule.
	    selectionModel.clearSelection();
	    addColumnSelectionInterval(index0, index1);
	}
    }

    public void addColumnSelectionInterval(int index0, int index1) {
	if (columnSelectionAllowed) {
	    // With multiple selection off, the interval collapses to index0 alone and replaces the
	    // whole selection.
	    if (multipleSelectionAllowed)
		selectionModel.addSelectionInterval(index0, index1);
	    else
		selectionModel.setSelectionInterval(index0, index0);
	}
    }

    public void removeColumnSelectionInterval(int index0, int index1) {
	// Read before removing, since an emptied selection has no minimum left; -1 means nothing was
	// selected, so nothing is restored.
	int iMin = selectionModel.getMinSelectionIndex();
	selectionModel.removeSelectionInterval(index0, index1);
	if (!emptySelectionAllowed && selectionModel.isSelectionEmpty() && iMin >= 0) {
	    selectionModel.setSelectionInterval(iMin, iMin);
	}
    }

    public int getSelectedColumn() {
	// The selection model's lead index, not the lowest selected index.
	return selectionModel.isSelectionEmpty() ? -1 : selectionModel.getLeadSelectionIndex();
    }

    public int[] getSelectedColumns() {
	// Counting first sizes the array exactly; only indices below the column count are looked at,
	// so a selected index past the last column is left out.
	int[] selected = new int[getSelectedColumnCount()];
	int n = 0;
	for (int i = 0; i < tableColumns.size(); i++) {
	    if (selectionModel.isSelectedIndex(i)) selected[n++] = i;
	}
	return selected;
    }

    public int getSelectedColumnCount() {
	int count = 0;
	for (int i = 0; i < tableColumns.size(); i++) {
	    if (selectionModel.isSelectedIndex(i)) count++;
	}
	return count;
    }

    public boolean isColumnSelected(int columnIndex) {
	return selectionModel.isSelectedIndex(columnIndex);
    }

    /**
     * Whether the column with this identifier is selected.
     */
    public boolean isColumnSelected(Object identifier) {
	for (int i = 0; i < tableColumns.size(); i++) {
	    // The first column whose identifier equals the argument decides; with no match the result
	    // is false.
	    if (getColumn(i).getIdentifier().equals(identifier)) {
		return isColumnSelected(i);
	    }
	}
	return false;
    }

    public void addColumnModelListener(TableColumnModelListener x) {
	listeners.addElement(x);
    }

    public void removeColumnModelListener(TableColumnModelListener x) {
	listeners.removeElement(x);
    }

    protected void fireColumnMarginChanged() {
	// One event object is shared by all listeners.
	ChangeEvent e = new ChangeEvent(this);
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ((TableColumnModelListener)listeners.elementAt(i)).columnMarginChanged(e);
	}
    }

    public void propertyChange(PropertyChangeEvent e) {
	// Other column properties are ignored here.
	if (JTableColumn.COLUMN_WIDTH_PROPERTY.equals(e.getPropertyName())) {
	    fireColumnMarginChanged();
	}
    }

    public void valueChanged(ListSelectionEvent e) {
	// The selection model's event goes on unchanged, with whatever source the selection model gave
	// it.
	for (int i = listeners.size() - 1; i >= 0; i--) {
	    ((TableColumnModelListener)listeners.elementAt(i)).columnSelectionChanged(e);
	}
    }
}
