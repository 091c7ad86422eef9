package com.sun.java.swing;

/**
 * Marker type for ToolTip UIs; adds nothing to ComponentUI.
 */
public interface ToolTipUI extends ComponentUI
{
  
}
