package com.sun.java.swing.text;

/**
 * A record of a change to a versioned node.
 */

class ChangeRecord
{

  /**
   * Both ids belong to node_, and together they mark one change.
   */
  VersNode   node_;		// the node
  int        old_id_;		// the id before the change
  int        new_id_;		// the id after the change

  void  undo() {
  }
  void  redo() {
  }

}
