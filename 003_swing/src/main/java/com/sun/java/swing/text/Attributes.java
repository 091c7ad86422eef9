/*
 * Declares a keyed set of attributes whose lookups can fall back to a resolve parent, with change
 * listeners told of edits. JAttributes, below, is one implementation.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.event.ChangeListener;

public interface Attributes 
{

  public static final String NAME = "name";

  /**
   * getAttribute may consult the resolve parent, while getLocalAttribute names only this set's own
   * entries.
   */
  public Object    getAttribute        (String attr);
  public String[]  getAttributeNames   ();
  public Object    getLocalAttribute   (String attr);
  public void      setAttribute        (String name, Object value);
  public void      removeAttribute     (String name);
  public void      removeAttributes    ();
  public void      copyAttributes      (Attributes attr);
  public Attributes getResolveParent    ();
  public void      setResolveParent    (Attributes parent);
  public void      addChangeListener   (ChangeListener l);
  public void      removeChangeListener(ChangeListener l);
  
};
