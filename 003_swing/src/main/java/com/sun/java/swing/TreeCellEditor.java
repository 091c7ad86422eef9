package com.sun.java.swing;

/**
 * A CellEditor that is told which tree value it edits.
 */
public interface TreeCellEditor extends CellEditor {
    void configureTreeCellEditor(Object value, boolean isSelected,
				 boolean expanded, boolean leaf);
}
