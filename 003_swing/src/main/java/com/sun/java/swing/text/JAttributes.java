/*
 * Stores attributes in a lazily created Hashtable and resolves misses through an optional parent
 * Attributes chain. Every mutator fires one shared ChangeEvent through the listener chain built by
 * ChangeMulticaster. The listener field is transient, so listeners do not survive serialization.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.ChangeMulticaster;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class JAttributes implements Attributes, Serializable
{
  
  public JAttributes() {
  }

  public JAttributes(Attributes parent) {
    this.parent = parent;
  }
  
  public void addChangeListener(ChangeListener l) {
    changeListener = ChangeMulticaster.add(changeListener, l);
  }

  public void removeChangeListener(ChangeListener l) {
    changeListener = ChangeMulticaster.remove(changeListener, l);
  }

    public String[] getAttributeNames() {
	// Names come only from this object's own table, never from the parent. When there is no table,
	// the result is an empty array.
	if(attributes != null) {
	    String[] names = new String[attributes.size()];
	    int i = 0;

	    for (Enumeration e = attributes.keys(); e.hasMoreElements(); ) {
		names[i++] = (String) e.nextElement();
	    }
	    return names;
	}
	return new String[0];
    }
  
  public Object getAttribute(String attrName) {
    Object obj = null;

    if (attributes != null) {
	obj = attributes.get(attrName);
    }

    // A local value wins. A missing local key falls through to the parent, which may in turn
    // consult its own parent.
    if (obj == null && parent != null) {
	obj = parent.getAttribute(attrName);
    }

    return obj;
  }

  public Object getLocalAttribute(String attrName) {
      Object obj = null;
      // Unlike getAttribute, this never consults the parent.
      if(attributes != null) {
	  obj = attributes.get(attrName);
      }

      return obj;
  }
    
  public void setAttribute(String attrName, Object attrValue) {
    if(attributes == null) {
      attributes = new java.util.Hashtable(3);
    }
      
    // Hashtable rejects null keys and values, so a null name or value throws NullPointerException
    // here.
    attributes.put(attrName, attrValue);
      
    if(changeListener != null) {
      changeListener.stateChanged(changeEvent);
    }
  }

  public void removeAttribute(String attrName) {
      if(attributes != null) {
	  attributes.remove(attrName);
      }

      // Listeners are told even when the name was not present.
      if(changeListener != null) {
	  changeListener.stateChanged(changeEvent);
      }
  }

  public Attributes getResolveParent() {
    return parent;
  }

  public void setResolveParent(Attributes parent) {
    this.parent = parent;
    if(changeListener != null) {
      changeListener.stateChanged(changeEvent);
    }
  }

  public void removeAttributes() {
    // Drops the whole local table but keeps the parent link, so lookups still resolve through the
    // parent.
    attributes = null;

    if(changeListener != null) {
      changeListener.stateChanged(changeEvent);
    }
  }

  public void copyAttributes(Attributes attr) {
      if(attr != null) {
          // Copies only attr's local names and values, so attr's own parent chain is not flattened
          // in. Each entry fires an event inside setAttribute, and one more fires below: copying 2
          // names fires 3 events.
          String[] names = attr.getAttributeNames();
          for(int i = 0; i < names.length; i++) {
              setAttribute(names[i], attr.getLocalAttribute(names[i]));
          }
      }
    
    if(changeListener != null) {
      changeListener.stateChanged(changeEvent);
    }
  }

    protected transient ChangeListener changeListener;
  /**
   * A single event object, with this object as its source, is reused for every notification.
   */
  protected ChangeEvent changeEvent = new ChangeEvent(this);
    private Attributes parent;    
    private Hashtable attributes;
}
