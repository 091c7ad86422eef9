package com.sun.java.swing;

/**
 * Marker type for Slider UIs; adds nothing to ComponentUI.
 */
public interface SliderUI extends ComponentUI
{
  
}
