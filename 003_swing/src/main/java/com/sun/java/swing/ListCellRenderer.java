package com.sun.java.swing;

import java.awt.Component;

/**
 * Shows a list value: configure it for the value, then paint its component.
 */
public interface ListCellRenderer {
    public void configureListCellRenderer(Object value, int index, boolean isSelected);
    public Component getListCellRendererComponent();
}
