package com.sun.java.swing.basic;

import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.ComboBoxUI;
import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.JComboBox;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JListBox;
import com.sun.java.swing.JPopupMenu;
import com.sun.java.swing.JScrollPane;
import com.sun.java.swing.ListCellRenderer;
import com.sun.java.swing.OverlayLayout;
import com.sun.java.swing.border.JBorderFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * The basic combo box: a sunken box showing the current value through the renderer,
 * or the editor's field when the box is editable, and an arrow button at the right.
 * A press on the arrow (or anywhere on a box that is not editable) opens the popup
 * list, which scrolls when there are more values than its maximum row count; a
 * press on a value there makes it current. A typed key selects the next value
 * starting with it. The editor's component is the box's only child: it is added once
 * and shown or hidden, never removed, since JChoice takes remove(int) for its values.
 * The box is repainted when its current value changes and when it gains or loses focus.
 */
public class BasicComboBoxUI extends MouseAdapter implements ComboBoxUI, ItemListener, FocusListener {
    static final int ARROW = 16;

    protected JComboBox comboBox;
    protected JPopupMenu popup;
    protected JListBox listBox;
    protected KeyAdapter keyListener;

    public static ComponentUI createUI(JComboBox c) {
	return new BasicComboBoxUI();
    }

    public void installUI(JComponent c) {
	comboBox = (JComboBox)c;
	comboBox.setLayout(new OverlayLayout(comboBox));
	comboBox.addMouseListener(this);
	keyListener = new KeyAdapter() {
	    public void keyTyped(KeyEvent e) {
		if (!comboBox.isEditable() && comboBox.selectWithKeyChar(e.getKeyChar())) {
		    e.consume();
		}
	    }
	};
	comboBox.addKeyListener(keyListener);
	comboBox.addItemListener(this);
	comboBox.addFocusListener(this);
	editablePropertyChanged();
    }

    public void deinstallUI(JComponent c) {
	hidePopup();
	comboBox.removeMouseListener(this);
	comboBox.removeKeyListener(keyListener);
	comboBox.removeItemListener(this);
	comboBox.removeFocusListener(this);
    }

    /**
     * Shows the current editor's component when the box is editable; hides it and
     * any earlier editor's otherwise.
     */
    public void editablePropertyChanged() {
	if (comboBox.getEditor() == null) {
	    return;
	}
	Component editor = comboBox.getEditor().getEditorComponent();
	if (editor.getParent() != comboBox) {
	    comboBox.add(editor);
	}
	Component[] children = comboBox.getComponents();
	for (int i = 0; i < children.length; i++) {
	    children[i].setVisible(children[i] == editor && comboBox.isEditable());
	}
	if (comboBox.isEditable()) {
	    comboBox.configureCurrentValueEditor(comboBox.getEditor(), comboBox.getCurrentValue());
	}
	comboBox.invalidate();
	comboBox.repaint();
    }

    public void maximumRowCountChanged() {
    }

    public void enablePropertyChanged() {
	comboBox.repaint();
    }

    /**
     * Opens the list of values below the box, at most the maximum row count high, with
     * the current value selected.
     */
    public void showPopup() {
	if (popup != null) {
	    return;
	}
	listBox = new JListBox(comboBox.getModel(), comboBox.getRenderer());
	listBox.setSelectedIndex(comboBox.getCurrentValueIndex());
	listBox.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		int index = listBox.locationToIndex(e.getPoint());
		if (index >= 0) {
		    comboBox.setCurrentValueFromIndex(index);
		    if (comboBox.isEditable()) {
			comboBox.configureCurrentValueEditor(comboBox.getEditor(), comboBox.getCurrentValue());
		    }
		}
		hidePopup();
	    }
	});
	listBox.addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseMoved(MouseEvent e) {
		listBox.setSelectedIndex(listBox.locationToIndex(e.getPoint()));
	    }
	});
	popup = new JPopupMenu() {
	    public Dimension getPreferredSize() {
		int rows = Math.min(comboBox.getModel().getSize(), comboBox.getMaximumRowCount());
		return new Dimension(comboBox.getSize().width, rows * listBox.getRowHeight());
	    }
	};
	Component content = listBox;
	int size = comboBox.getModel().getSize();
	int rows = comboBox.getMaximumRowCount();
	if (size > rows) {
	    // more values than rows: the list scrolls, starting where the current value shows
	    JScrollPane scroller = new JScrollPane();
	    scroller.getViewport().setView(listBox);
	    BoundedRangeModel range = scroller.getVerticalScrollBar().getModel();
	    int h = listBox.getRowHeight();
	    range.setMaximum(size * h);
	    range.setExtent(rows * h);
	    range.setValue(Math.max(0, Math.min(listBox.getSelectedIndex(), size - rows)) * h);
	    content = scroller;
	}
	popup.add("Center", content);
	popup.show(comboBox, 0, comboBox.getSize().height);
    }

    public void hidePopup() {
	if (popup != null) {
	    popup.setVisible(false);
	    popup = null;
	    listBox = null;
	}
    }

    public void mousePressed(MouseEvent e) {
	if (!comboBox.isEnabled()) {
	    return;
	}
	if (!comboBox.isEditable()) {
	    comboBox.requestFocus();
	}
	if (!comboBox.isEditable() || e.getX() >= comboBox.getSize().width - ARROW - 2) {
	    if (popup != null) {
		hidePopup();
	    } else {
		showPopup();
	    }
	}
    }

    public void itemStateChanged(ItemEvent e) {
	comboBox.repaint();
    }

    public void focusGained(FocusEvent e) {
	comboBox.repaint();
    }

    public void focusLost(FocusEvent e) {
	comboBox.repaint();
    }

    public void paint(Graphics g, JComponent c) {
	Dimension size = comboBox.getSize();
	Insets in = getInsets(c);
	g.setColor(comboBox.isEnabled() ? Color.white : Color.lightGray);
	g.fillRect(0, 0, size.width, size.height);
	JBorderFactory.createBezelBorder(1).paintBorder(g, 0, 0, size.width, size.height);
	int ax = size.width - 2 - ARROW;
	g.setColor(Color.lightGray);
	g.fillRect(ax, 2, ARROW, size.height - 4);
	JBorderFactory.createBezelBorder(0).paintBorder(g, ax, 2, ARROW, size.height - 4);
	g.setColor(comboBox.isEnabled() ? Color.black : BasicGraphicsUtils.controlShadow);
	int cx = ax + ARROW / 2, cy = size.height / 2 + 2;
	for (int i = 0; i < 4; i++) {
	    g.drawLine(cx - i, cy - i, cx + i, cy - i);
	}
	if (!comboBox.isEditable()) {
	    ListCellRenderer r = comboBox.getRenderer();
	    r.configureListCellRenderer(comboBox.getCurrentValue(), comboBox.getCurrentValueIndex(),
					comboBox.hasFocus());
	    GraphicsUtils.paintComponent(g, r.getListCellRendererComponent(), comboBox, in.left, in.top,
					 size.width - in.left - in.right, size.height - in.top - in.bottom);
	}
    }

    /**
     * Room for the widest value (or the editor) inside the border and beside the arrow.
     */
    public Dimension getPreferredSize(JComponent c) {
	Dimension d = new Dimension(0, 0);
	ListCellRenderer r = comboBox.getRenderer();
	int count = comboBox.getModel().getSize();
	for (int i = -1; i < count; i++) {
	    r.configureListCellRenderer(i < 0 ? "" : comboBox.getModel().getElementAt(i), i, false);
	    Dimension rd = r.getListCellRendererComponent().getPreferredSize();
	    d.width = Math.max(d.width, rd.width);
	    d.height = Math.max(d.height, rd.height);
	}
	if (comboBox.isEditable()) {
	    Dimension ed = comboBox.getEditor().getEditorComponent().getPreferredSize();
	    d.width = Math.max(d.width, ed.width);
	    d.height = Math.max(d.height, ed.height);
	}
	Insets in = getInsets(c);
	return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
    }

    public Dimension getMinimumSize(JComponent c) {
	return getPreferredSize(c);
    }

    public Dimension getMaximumSize(JComponent c) {
	return getPreferredSize(c);
    }

    /**
     * The bezel, and the arrow at the right.
     */
    public Insets getInsets(JComponent c) {
	return new Insets(2, 2, 2, 2 + ARROW);
    }
}
