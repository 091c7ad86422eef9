package com.sun.java.swing;

/**
 * Marker type for TabbedPane UIs; adds nothing to ComponentUI.
 */
public interface TabbedPaneUI extends ComponentUI
{
  
}
