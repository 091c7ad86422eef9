/*
 * Hands out slices of shared, fixed-size char pages as leaf NodeData. alloc carves a slice from
 * the current page, and extend grows the latest slice in place. Both start a fresh page once the
 * current one fills. The page and its fill count are transient, so readObject starts a new empty
 * page after deserializing.
 */
package com.sun.java.swing.text;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Manage an arbitrary number of pages of character
 * data storage.
 */

class CharacterHeap implements Heap, Serializable
{

  private transient char []    currPage;
  private transient int        allocated;
  private int         objsPerPage;

  CharacterHeap(int pageSize) {
    this.objsPerPage = pageSize;
    sbrk();
  }
  
  public NodeData alloc(int req) {
    // May grant less than req. Example: page size 8, 6 used, req 5 gives min(5, 2) = 2.
    int got = Math.min(req, objsPerPage - allocated);
    NodeData data = new NodeData();
    data.data_    = currPage;
    data.offs_    = allocated;
    data.len_     = got;
    data.leaf_    = true;
    allocated     += got;
    if(allocated >= objsPerPage) {
      sbrk();
    }
    
    return data;
  }
  
  public int extend(int req, NodeData prev) {
    // Grows only a slice that ends at the fill mark of the current page. Anything else, null
    // included, gets 0.
    if(prev != null && prev.data_ == currPage &&
       prev.offs_+ prev.len_ >= allocated) {
      int got = Math.min(req, objsPerPage - allocated);
      prev.len_ += got;
      allocated += got;
      if(allocated >= objsPerPage) {
	sbrk();
      }
      return got;
    }
    return 0;
  }

  /**
   * Simulate a sbrk(2): start a fresh page.
   */
	       
  private void sbrk() {
    currPage = new char[objsPerPage];
    allocated = 0;
  }

  private void readObject(ObjectInputStream s)
    throws ClassNotFoundException, IOException
  {
    s.defaultReadObject();
    sbrk();
  }

};
