/*
 * Adds no methods to ComponentUI; it serves only as a distinct type.
 */
package com.sun.java.swing;

public interface InternalFrameUI extends ComponentUI
{
  
}
