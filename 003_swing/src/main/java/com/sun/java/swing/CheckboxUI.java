/*
 * Adds no methods to ToggleButtonUI; it serves only as a distinct type.
 */
package com.sun.java.swing;

public interface CheckboxUI extends ToggleButtonUI
{
  
}
