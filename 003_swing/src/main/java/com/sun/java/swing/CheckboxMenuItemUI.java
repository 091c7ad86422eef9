/*
 * Adds no methods to MenuItemUI; it serves only as a distinct type.
 */
package com.sun.java.swing;

public interface CheckboxMenuItemUI extends MenuItemUI
{
  
}
