package com.sun.java.swing.table;

import com.sun.java.swing.ComponentUI;

/**
 * Marker type for table UIs; adds nothing to ComponentUI.
 */
public interface TableUI extends ComponentUI
{
  
}
