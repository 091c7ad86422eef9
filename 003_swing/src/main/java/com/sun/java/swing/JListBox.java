package com.sun.java.swing;

import com.sun.java.swing.event.ListDataEvent;
import com.sun.java.swing.event.ListDataListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A column of values, one row each, drawn by a ListCellRenderer, with at most one
 * selected. The combo box shows it in its popup.
 */
public class JListBox extends JComponent implements ListDataListener {

    /**
     * Shows a value as its string, white on dark blue when selected.
     */
    public static class DefaultCellRenderer extends JLabel implements ListCellRenderer {
	public void configureListCellRenderer(Object value, int index, boolean isSelected) {
	    setText((value != null) ? value.toString() : "");
	    setBackground(isSelected ? new Color(0, 0, 128) : Color.white);
	    setForeground(isSelected ? Color.white : Color.black);
	}

	public Component getListCellRendererComponent() {
	    return this;
	}
    }

    protected ListDataModel dataModel;
    protected ListCellRenderer renderer;
    protected int selectedIndex = -1;

    public JListBox(ListDataModel model, ListCellRenderer renderer) {
	this.renderer = renderer;
	dataModel = model;
	model.addListDataListener(this);
    }

    public int getSelectedIndex() {
	return selectedIndex;
    }

    public void setSelectedIndex(int index) {
	if (index != selectedIndex) {
	    selectedIndex = index;
	    repaint();
	}
    }

    /**
     * The height of a row: the renderer's preferred height for the first value.
     */
    public int getRowHeight() {
	renderer.configureListCellRenderer(dataModel.getSize() > 0 ? dataModel.getElementAt(0) : "", 0, false);
	return renderer.getListCellRendererComponent().getPreferredSize().height;
    }

    /**
     * The index of the row at p, or -1 below the last row.
     */
    public int locationToIndex(Point p) {
	int index = p.y / getRowHeight();
	return (p.y >= 0 && index < dataModel.getSize()) ? index : -1;
    }

    public void paint(Graphics g) {
	int h = getRowHeight();
	int w = getSize().width;
	for (int i = 0; i < dataModel.getSize(); i++) {
	    renderer.configureListCellRenderer(dataModel.getElementAt(i), i, i == selectedIndex);
	    GraphicsUtils.paintComponent(g, renderer.getListCellRendererComponent(), this, 0, i * h, w, h);
	}
    }

    /**
     * As wide as the widest value, as high as all rows.
     */
    public Dimension getPreferredSize() {
	int width = 0;
	for (int i = 0; i < dataModel.getSize(); i++) {
	    renderer.configureListCellRenderer(dataModel.getElementAt(i), i, false);
	    width = Math.max(width, renderer.getListCellRendererComponent().getPreferredSize().width);
	}
	return new Dimension(width, dataModel.getSize() * getRowHeight());
    }

    public void contentsChanged(ListDataEvent e) {
	invalidate();
	repaint();
    }

    public void intervalAdded(ListDataEvent e) {
	contentsChanged(e);
    }

    public void intervalRemoved(ListDataEvent e) {
	contentsChanged(e);
    }
}
