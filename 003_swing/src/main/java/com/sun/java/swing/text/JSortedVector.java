package com.sun.java.swing.text;

import java.util.Vector;

/**
 * A vector kept in the order that compare gives. A subclass says how two
 * elements compare and inserts at findSortIndex.
 */
public abstract class JSortedVector {

    protected Vector v = new Vector();

    /**
     * Returns less than zero, zero or more than zero as o1 sorts before,
     * together with or after o2.
     */
    protected abstract int compare(Object o1, Object o2);

    /**
     * Returns the index at which o belongs: the index of the first element
     * that does not sort before it.
     */
    public int findSortIndex(Object o) {
	int lower = 0;
	int upper = v.size();
	while (lower < upper) {
	    int mid = (lower + upper) / 2;
	    if (compare(v.elementAt(mid), o) < 0)
		lower = mid + 1;
	    else
		upper = mid;
	}
	return lower;
    }

    public boolean removeElement(Object o) {
	return v.removeElement(o);
    }

    public int size() {
	return v.size();
    }

    public void copyInto(Object[] a) {
	v.copyInto(a);
    }

    public String toString() {
	return v.toString();
    }
}
