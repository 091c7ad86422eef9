/*
 * Wraps another TreeCellEditor and shows that editor's component to the right of the node's icon
 * from a BasicTreeCellRenderer. Value, editing control and listeners are forwarded to the wrapped
 * editor. configureTreeCellEditor records whether the node is a leaf or expanded. A canEdit call
 * that the wrapped editor accepts then adds its component and picks the icon and offset. doLayout
 * places the component past that offset. A stopEditing the wrapped editor accepts, or any
 * cancelEditing, removes it again. The layout is null, so positions come only from doLayout.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.CellEditorListener;
import com.sun.java.swing.Icon;
import com.sun.java.swing.TreeCellEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.EventObject;

public class BasicTreeCellEditorContainer extends Container implements
                                                TreeCellEditor {
    protected BasicTreeCellRenderer renderer;
    protected Component editor;
    protected TreeCellEditor realEditor;
    protected Icon editingIcon;
    /**
     * Horizontal space reserved for the icon: the renderer's icon-text gap plus the icon width, or
     * 0 when there is no icon or no renderer.
     */
    protected int editingOffset;
    protected boolean editingLeaf;
    protected boolean editingExpanded;

    public BasicTreeCellEditorContainer(TreeCellEditor realEditor,
                                        BasicTreeCellRenderer renderer) {
        this.realEditor = realEditor;
        this.renderer = renderer;
        setLayout(null);
    }

    public Component getCellEditorComponent() {
        return this;
    }

    public Object getValue() {
        return realEditor.getValue();
    }

    public boolean canEdit(EventObject event) {
        // Preparation happens only when the wrapped editor accepts. It depends on editingLeaf and
        // editingExpanded, which configureTreeCellEditor must have set beforehand.
        if (realEditor.canEdit(event)) {
            prepareForEditing();
            return true;
        }
        return false;
    }

    public boolean startEditing(EventObject event) {
        return realEditor.startEditing(event);
    }

    protected void prepareForEditing() {
        editor = realEditor.getCellEditorComponent();
        add(editor);
        if (renderer != null) {
            // A leaf always uses the leaf icon; otherwise the open or closed icon is chosen by the
            // expanded state.
            if (editingLeaf)
                editingIcon = renderer.getLeafIcon();
            else if (editingExpanded)
                editingIcon = renderer.getOpenIcon();
            else
                editingIcon = renderer.getClosedIcon();

            if (editingIcon == null)
                editingOffset = 0;
            else
                editingOffset = renderer.getIconTextGap() + editingIcon.getWidth();
        }
        else {
            editingOffset = 0;
            editingIcon = null;
        }
    }

    public boolean stopEditing() {
        if (realEditor.stopEditing()) {
            // The component is removed only if the wrapped editor agrees to stop; otherwise it
            // stays and editing goes on. The editor field keeps the old component in either case.
            if (editor != null)
                remove(editor);
            editingIcon = null;
            return true;
        }
        return false;
    }

    public void cancelEditing() {
        realEditor.cancelEditing();
        if (editor != null)
            remove(editor);
        editingIcon = null;
    }

    public void addEditorListener(CellEditorListener l) {
        realEditor.addEditorListener(l);
    }

    public void removeEditorListener(CellEditorListener l) {
        realEditor.removeEditorListener(l);
    }

    public void doLayout() {
        if (editor != null) {
            Dimension cSize = getSize();
            editor.getPreferredSize();
            editor.setLocation(editingOffset, 0);
            // The component fills the height and the width left after the offset. For example, a
            // width of 120 with offset 20 gives bounds starting at x 20, 100 wide.
            editor.setBounds(editingOffset, 0, (cSize.width - editingOffset),
                             cSize.height);
        }
    }

    public void configureTreeCellEditor(Object value, boolean isSelected,
                                        boolean expanded, boolean leaf) {
        editingLeaf = leaf;
        editingExpanded = expanded;
        realEditor.configureTreeCellEditor(value, isSelected, expanded, leaf);
    }

    public void paint(Graphics g) {
        if (editingIcon != null) {
            // The icon is centered vertically and clamped to the top when it is taller than the
            // container. For example, a height of 18 with an icon 16 high gives y 1.
            int yLoc = Math.max(0, (getSize().height - editingIcon.getHeight()) / 2);
            editingIcon.paint(g, 0, yLoc);
        }
        // Children are painted after the icon, so the editor component is drawn over it.
        super.paint(g);
    }

    public Dimension getPreferredSize() {
        if (editor != null) {
            Dimension pSize = editor.getPreferredSize();
            // The width adds the icon offset plus a 5-pixel margin to the component's own
            // preferred width; the height is the component's.
            pSize.width += editingOffset + 5;
            return pSize;
        }
        return new Dimension(0, 0);
    }

    /**
     * Focus goes straight to the editing component when one exists, so typing reaches it rather
     * than the container.
     */
    public void requestFocus() {
        if (editor != null) {
            editor.requestFocus();
        }
        else
            super.requestFocus();
    }
}
