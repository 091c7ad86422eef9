/*
 * Declares a node in a document's element tree, with a parent, name, attributes, covered Range and
 * indexed children. positionToElementIndex picks the child index for a Position.
 */
package com.sun.java.swing.text;

public interface Element 
{

  public Document     getDocument            ();
  public Element      getParent              ();
  public String       getName                ();
  public Attributes   getAttributes          ();
  public Range          getRange                 ();
  public int          positionToElementIndex (Position p0);
  public int          numChildren            ();
  public Element      getChild               (int i);
  public boolean      isLeaf                 ();

}
