package com.sun.java.swing;

/**
 * Marker type for MenuItem UIs; adds nothing to ComponentUI.
 */
public interface MenuItemUI extends ComponentUI
{
  
}
