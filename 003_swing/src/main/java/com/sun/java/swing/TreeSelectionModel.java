/*
 * Paths are JTreePath values. The set, add and remove calls take arrays, so several paths change
 * in one call, while getSelectionPath answers with a single path.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.TreeSelectionListener;

/**
 * The selected paths of a tree. Listeners hear of every change.
 */
public interface TreeSelectionModel {
    JTreePath getSelectionPath();
    JTreePath[] getSelectionPaths();
    boolean isPathSelected(JTreePath path);
    boolean isSelectionEmpty();
    void setSelectionPaths(JTreePath[] paths);
    void addSelectionPaths(JTreePath[] paths);
    void removeSelectionPaths(JTreePath[] paths);
    void clearSelection();
    void addTreeSelectionListener(TreeSelectionListener x);
    void removeTreeSelectionListener(TreeSelectionListener x);
}
