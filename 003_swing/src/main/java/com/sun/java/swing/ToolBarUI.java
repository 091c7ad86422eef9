package com.sun.java.swing;

/**
 * Marker type for ToolBar UIs; adds nothing to ComponentUI.
 */
public interface ToolBarUI extends ComponentUI
{
  
}
