/*
 * Lays header cells out left to right in the column model's width-plus-margin steps, asking each
 * column's header renderer for a component to paint and to measure. It registers with the column
 * model at construction, and relayouts and repaints when columns are added, removed or resized.
 */
package com.sun.java.swing.table;

import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ListSelectionEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The row of column titles above a table: each column's header renderer shows its
 * header value over the column's width and margin.
 */
public class JTableHeader extends JComponent implements TableColumnModelListener {
    protected TableColumnModel columnModel;
    protected JTable table;

    public JTableHeader(TableColumnModel cm) {
	columnModel = cm;
	cm.addColumnModelListener(this);
    }

    public void setTable(JTable aTable) {
	table = aTable;
    }

    /**
     * Configures the column's header renderer and returns its component.
     */
    Component headerComponent(int column) {
	JTableColumn aColumn = columnModel.getColumn(column);
	TableCellRenderer r = aColumn.getHeaderRenderer();
	// Headers are configured as unselected with row -1; the component reflects only the last
	// configure call, so it must be used before another column is configured.
	r.configureTableCellRenderer(aColumn.getHeaderValue(), false, aColumn.getIdentifier(), -1);
	return r.getTableCellRendererComponent();
    }

    public void paint(Graphics g) {
	int x = 0;
	int margin = columnModel.getColumnMargin();
	int height = getSize().height;
	for (int i = 0; i < columnModel.getColumnCount(); i++) {
	    // Cells abut, so x stays in step with getColumnIndexAtX.
	    int width = columnModel.getColumn(i).getWidth() + margin;
	    GraphicsUtils.paintComponent(g, headerComponent(i), this, x, 0, width, height);
	    x += width;
	}
    }

    /**
     * As wide as the columns, as high as the highest header.
     */
    public Dimension getPreferredSize() {
	int height = 0;
	for (int i = 0; i < columnModel.getColumnCount(); i++) {
	    height = Math.max(height, headerComponent(i).getPreferredSize().height);
	}
	// With no columns both width and height are 0.
	return new Dimension(columnModel.getTotalColumnWidth(), height);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    void columnsChanged() {
	// invalidate lets the next layout pick up the new preferred width.
	invalidate();
	repaint();
    }

    public void columnAdded(TableColumnModelEvent e) {
	columnsChanged();
    }

    public void columnRemoved(TableColumnModelEvent e) {
	columnsChanged();
    }

    public void columnMoved(TableColumnModelEvent e) {
	// A move changes order, not total width, so a repaint suffices.
	repaint();
    }

    public void columnMarginChanged(ChangeEvent e) {
	columnsChanged();
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }
}
