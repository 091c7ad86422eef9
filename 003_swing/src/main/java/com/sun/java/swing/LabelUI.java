package com.sun.java.swing;

/**
 * Marker type for Label UIs; adds nothing to ComponentUI.
 */
public interface LabelUI extends ComponentUI
{
  
}
