package com.sun.java.swing.text;

/**
 * Both calls may grant less than asked. CharacterHeap, for one, never grants more than the room
 * left on its current page.
 */
interface Heap
{

  /** @param  req (input requested nbytes)
    * @return result containing a reference
    *               to allocated memory
    *
    * Allocate <tt>req</tt> bytes, or at least some nonzero
    * amount up to this limit.
    */
  public NodeData alloc(int req);

  /** @param  req (input requested nbytes)
    * @param  old (a possibly null previous allocation with
    *                   which this extension must be contiguous)
    * @return the number of contiguous bytes added
    *
    * Extend the allocation by at most <tt>req</tt> bytes.
    */
  public int extend(int req, NodeData old);

}
