/*
 * Records, for each parent Element, which children were added and which were removed. Parents are
 * kept in elems, and their ElemChanges sit at the same index in changes. Child lists are
 * ElemVectors ordered by Range. A child removed after being added in the same event is taken off
 * the added list instead of being listed as removed. For a parent the event never touched,
 * childrenAdded and childrenRemoved give null.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.undo.UndoableEdit;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to communicate changes in a document
 * to the document's observers.
 */

public class JDocumentEvent implements DocumentEvent {


  private Document doc;
  private Range rng;
  private UndoableEdit history;
    /**
     * elems and changes are parallel vectors: changes.elementAt(i) holds the ElemChanges for
     * elems.elementAt(i).
     */
    private Vector elems;
    private Vector changes;
    /**
     * Maps each added child to itself, acting as a set of every child added in this event across
     * all parents. Entries are never removed.
     */
    private Hashtable children;
    
    class ElemChanges {
        ElemVector added;
        ElemVector removed;
        ElemChanges() {
            added = new ElemVector();
            removed = new ElemVector();
        }
        public String toString() {
            return "added: " + added
                + "\nremoved: " + removed
                + "\n";
        }
    }
    
    class ElemVector extends JSortedVector {
        /**
         * Inserts at the sorted position. If the element already there has a Range containing the
         * new one, the old element is replaced rather than kept beside it.
         */
        public void insert(Object o) {
            int index = findSortIndex(o);
            Element elem = (Element)o;
            if(index < v.size()) {
                Element atIndex = (Element)v.elementAt(index);
                if(atIndex.getRange().containsRange(elem.getRange())) {
                    v.removeElementAt(index);
                }
            }


            v.insertElementAt(o, index);
        }

        /**
         * Equal ranges compare as 0, a range that isBefore the other compares as -1, and anything
         * else, overlaps included, compares as 1.
         */
        protected int compare(Object o1, Object o2) {
            Range rng1 = ((Element)o1).getRange();
            Range rng2 = ((Element)o2).getRange();
            int cmp;
            if(rng1.isSame(rng2)) {
                cmp = 0;
            }
            else if(rng1.isBefore(rng2)) {
                cmp = -1;
            }
            else {
                cmp = 1;
            }

            return cmp;
        }
    }
    
    public JDocumentEvent(Document doc, Range rng, UndoableEdit e) {
	this.doc = doc;
	this.rng = rng;
	this.history = e;
        elems = new Vector();
	changes = new Vector();
	children = new Hashtable();
    }

    
    public void addedChild(Element parent, Element child) {
		// The first change for a parent appends it and a fresh ElemChanges together, keeping both
		// vectors aligned.
		int index = elems.indexOf(parent);
		if(index < 0) {
			elems.addElement(parent);
			changes.addElement(new ElemChanges());
			index = elems.size() - 1;
		}
		ElemChanges ch = (ElemChanges)changes.elementAt(index);
		
		ch.added.insert(child);
		children.put(child, child);
    }
    public void removedChild(Element parent, Element child) {
		int index = elems.indexOf(parent);
		if(index < 0) {
			elems.addElement(parent);
			changes.addElement(new ElemChanges());
			index = elems.size() - 1;
		}

		ElemChanges ch = (ElemChanges)changes.elementAt(index);

		// If this child was added earlier in the same event, the add is cancelled rather than a
		// removal being recorded.
		if(children.get(child) != null) {
			ch.added.removeElement(child);
		}
		else {
			ch.removed.insert(child);
		}
	}
    
  public UndoableEdit getEdit() {
    return history;
  }
  
  public Range getRange() {
    return rng;
  }
  
  public Document getDocument() {
    return doc;
  }

  public boolean isModified(Element elem) {

    // Vector.contains matches by equals.
    return elems.contains(elem);
  }
  
  public Element[] elementsModified() {
    Element[] eArray = new Element[elems.size()];
    elems.copyInto(eArray);

    return eArray;
  }

  public Element[] childrenRemoved(Element parent) {
    int index = elems.indexOf(parent);
    if(index >= 0) {
      ElemChanges ch = (ElemChanges)changes.elementAt(index);

      // A new array is built on each call.
      Element[] eArray = new Element[ch.removed.size()];
      ch.removed.copyInto(eArray);

      return eArray;
    }

    // Gives null, not an empty array, for an unknown parent. JCompositeView checks isModified
    // before asking for these lists.
    return null;
  }

  public Element[] childrenAdded(Element parent) {
    int index = elems.indexOf(parent);
    if(index >= 0) {
      ElemChanges ch = (ElemChanges)changes.elementAt(index);

      Element[] eArray = new Element[ch.added.size()];
      ch.added.copyInto(eArray);

      return eArray;
    }

    return null;
  }


  public String toString() {
      String str = "JDocumentEvent:\n";
      for(int i = 0, n = elems.size(); i < n; i++) {
          // Each entry prints the parent followed by its added and removed lists.
          str = str + elems.elementAt(i) + changes.elementAt(i);
      }

      return str;
  }


}
