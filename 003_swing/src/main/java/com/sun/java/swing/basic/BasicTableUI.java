/*
 * Keeps the table and its column model from installUI, which must run before painting or mouse
 * handling, and registers as the table's mouse listener and selection listener. paint fills the
 * background, draws each cell that meets the clip through its column's renderer, then draws the
 * grid over the cells. mousePressed keeps the anchor between presses, so that a later shift-click
 * can extend from it.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.event.ListSelectionEvent;
import com.sun.java.swing.event.ListSelectionListener;
import com.sun.java.swing.table.JTable;
import com.sun.java.swing.table.JTableColumn;
import com.sun.java.swing.table.TableCellRenderer;
import com.sun.java.swing.table.TableColumnModel;
import com.sun.java.swing.table.TableUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Paints a table's cells through each column's renderer, with the grid between them,
 * and selects with the mouse: a click selects the cell's row (or, when rows cannot be
 * selected, its column), a shift-click extends from the last click, a control-click
 * adds or removes one. It repaints the table when its selection changes.
 */
public class BasicTableUI extends MouseAdapter implements TableUI, ListSelectionListener {
    protected JTable table;
    protected TableColumnModel columnModel;
    /**
     * Row or column index of the last press that set the selection; -1 until then, so a
     * shift-press before any press is handled as a plain one.
     */
    protected int anchor = -1;

    public static ComponentUI createUI(JTable t) {
	return new BasicTableUI();
    }

    public void installUI(JComponent c) {
	table = (JTable)c;
	// paint and paintCell use this column model cached at install, while getPreferredSize asks the
	// table again.
	columnModel = table.getColumnModel();
	table.addMouseListener(this);
	if (table.getSelectionModel() != null) {
	    table.getSelectionModel().addListSelectionListener(this);
	}
    }

    public void deinstallUI(JComponent c) {
	table.removeMouseListener(this);
	if (table.getSelectionModel() != null) {
	    table.getSelectionModel().removeListSelectionListener(this);
	}
    }

    public void paint(Graphics g, JComponent c) {
	Rectangle clip = g.getClipBounds();
	Dimension size = table.getSize();
	g.setColor(table.getBackground());
	g.fillRect(0, 0, size.width, size.height);
	int rows = table.getRowCount();
	int columns = table.getColumnCount();
	for (int row = 0; row < rows; row++) {
	    for (int column = 0; column < columns; column++) {
		Rectangle cell = table.getCellRect(column, row, false);
		// A null clip paints every cell; otherwise cells outside the clip are skipped.
		if (clip == null || clip.intersects(cell)) {
		    paintCell(g, row, column, cell);
		}
	    }
	}
	if (table.getShowGrid()) {
	    g.setColor(table.getGridColor());
	    int width = columnModel.getTotalColumnWidth();
	    int height = getPreferredSize(c).height;
	    // With row height 16 and spacing 1 the step is 17, so the lines fall at y 16, 33, 50, on
	    // the last pixel of each row.
	    int rowStep = table.getRowHeight() + table.getIntercellSpacing().height;
	    for (int y = rowStep - 1; y < height; y += rowStep) {
		g.drawLine(0, y, width - 1, y);
	    }
	    // Starting at -1 puts each line on the last pixel of its column: widths 50 and 30 with
	    // margin 1 give x 50 and 81.
	    int x = -1;
	    for (int column = 0; column < columns; column++) {
		x += columnModel.getColumn(column).getWidth() + columnModel.getColumnMargin();
		g.drawLine(x, 0, x, height - 1);
	    }
	}
    }

    protected void paintCell(Graphics g, int row, int column, Rectangle cell) {
	JTableColumn aColumn = columnModel.getColumn(column);
	Object id = aColumn.getIdentifier();
	// A cell draws as selected when either its row or its column is selected.
	boolean selected = table.isRowSelected(row) || table.isColumnSelected(column);
	TableCellRenderer r = aColumn.getCellRenderer();
	// The value is looked up by the column identifier, not its index; the one renderer component
	// is then stamped at the cell bounds.
	r.configureTableCellRenderer(table.getModel().getValueAt(id, row), selected, id, row);
	GraphicsUtils.paintComponent(g, r.getTableCellRendererComponent(), table,
				     cell.x, cell.y, cell.width, cell.height);
    }

    /**
     * The width of all columns by the height of all rows.
     */
    public Dimension getPreferredSize(JComponent c) {
	JTable t = (JTable)c;
	// Ten rows of height 16 with spacing 1 give a height of 170.
	return new Dimension(t.getColumnModel().getTotalColumnWidth(),
			     t.getRowCount() * (t.getRowHeight() + t.getIntercellSpacing().height));
    }

    public Dimension getMinimumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Insets getInsets(JComponent c) {
	return null;
    }

    public void mousePressed(MouseEvent e) {
	boolean rows = table.getRowSelectionAllowed();
	int index = rows ? table.rowAtPoint(e.getPoint()) : table.columnAtPoint(e.getPoint());
	// Both checks are needed: in row mode a press right of the last column still hits a row but is
	// ignored.
	if (index < 0 || table.columnAtPoint(e.getPoint()) < 0) {
	    return;
	}
	boolean selected = rows ? table.isRowSelected(index) : table.isColumnSelected(index);
	// Extends from the anchor without clearing, and keeps the anchor, so repeated shift-presses
	// grow from the same point.
	if ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0 && anchor >= 0) {
	    if (rows) table.addRowSelectionInterval(anchor, index);
	    else table.addColumnSelectionInterval(anchor, index);
	    table.repaint();
	    return;
	}
	// Control toggles one index; a plain press replaces the whole selection.
	if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
	    if (selected) {
		if (rows) table.removeRowSelectionInterval(index, index);
		else table.removeColumnSelectionInterval(index, index);
	    } else {
		if (rows) table.addRowSelectionInterval(index, index);
		else table.addColumnSelectionInterval(index, index);
	    }
	} else {
	    if (rows) table.setRowSelectionInterval(index, index);
	    else table.setColumnSelectionInterval(index, index);
	}
	anchor = index;
	table.repaint();
    }

    public void valueChanged(ListSelectionEvent e) {
	// Any change to the selection repaints the whole table.
	table.repaint();
    }
}
