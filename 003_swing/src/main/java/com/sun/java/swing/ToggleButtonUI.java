package com.sun.java.swing;

/**
 * Marker type for toggle button UIs; adds nothing to ButtonUI.
 */
public interface ToggleButtonUI extends ButtonUI
{
  
}
