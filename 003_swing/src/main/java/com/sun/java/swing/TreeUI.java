/*
 * Rows and paths are two ways of naming the same shown nodes, so most queries come in a row form
 * and a JTreePath form. getPathForRow and getRowForPath convert between the two.
 */
package com.sun.java.swing;

import java.awt.Rectangle;

/**
 * The look of a JTree: it keeps the rows, and JTree hands it every row, expansion and
 * editing call.
 */
public interface TreeUI extends ComponentUI {
    int getRowCount();
    void setSelectionPath(JTreePath path);
    void setSelectionPaths(JTreePath[] paths);
    void setSelectionRow(int row);
    void setSelectionRows(int[] rows);
    /**
     * The add forms extend the current selection, while the set forms above replace it.
     */
    void addSelectionPath(JTreePath path);
    void addSelectionPaths(JTreePath[] paths);
    void addSelectionRow(int row);
    void addSelectionRows(int[] rows);
    int[] getSelectionRows();
    int getMinSelectionRow();
    int getMaxSelectionRow();
    boolean isRowSelected(int row);
    boolean isExpanded(JTreePath path);
    boolean isExpanded(int row);
    boolean isCollapsed(JTreePath path);
    boolean isCollapsed(int row);
    void makeVisible(JTreePath path);
    boolean isVisible(JTreePath path);
    Rectangle getPathBounds(JTreePath path);
    Rectangle getRowBounds(int row);
    void scrollPathToVisible(JTreePath path);
    void scrollRowToVisible(int row);
    JTreePath getPathForRow(int row);
    int getRowForPath(JTreePath path);
    void expandPath(JTreePath path);
    void expandRow(int row);
    void collapsePath(JTreePath path);
    void collapseRow(int row);
    /**
     * Maps a point in the tree to the nearest row or path.
     */
    JTreePath getClosestPathForLocation(int x, int y);
    int getClosestRowForLocation(int x, int y);
    /**
     * These calls work together: startEditingAtPath begins an edit, isEditing and getEditingPath
     * report on it, and stopEditing ends it.
     */
    boolean isEditing();
    boolean stopEditing();
    void startEditingAtPath(JTreePath path);
    JTreePath getEditingPath();
}
