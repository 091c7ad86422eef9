package com.sun.java.swing.text;

import com.sun.java.swing.event.ChangeListener;
import com.sun.java.swing.undo.UndoableEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A document that keeps its text in a Content store and maintains
 * a section / paragraph / content element tree that follows the
 * lines of the text.  Access to the model is guarded by a simple
 * read/write lock.
 */
public class JDocument implements Document, Serializable {
    /**
     * This is a simple read/write state lock to provide
     * protection of the model.  The state management methods
     * are synchronized, so the fields are not volatile.  A
     * write lock may be acquired by only a single thread
     * so long as there are no readers.  The write thread
     * may also take read locks while it holds the write lock.
     */
    private transient int numReaders;
    /**
     * writeLocked is true only while the write itself runs, whereas currWriter stays set through
     * the notify phase as well.
     */
    private transient boolean writeLocked;
    private transient Thread currWriter;
    protected BranchElement lineMap;
    protected transient Vector observers;
    private Attributes attr;

    /**
     * Small interface that abstracts the content
     * storage that holds the text.
     */
    public interface Content {

	/**
	 * Length of the content.
	 *
	 * @see Document#getLength
	 */
	int length();

	/**
	 * Inserts a character at the given offset.
	 *
	 * @exception BadLocation
	 */
	UndoableEdit insertChar(int offset, char c) throws BadLocation;

	/**
	 * Inserts a string at the given offset.
	 *
	 * @see Document#insertString
	 */
	UndoableEdit insertString(int offset, String str) throws BadLocation;

	/**
	 * Removes a section of the existing content.
	 */
	UndoableEdit remove(int offset, int len) throws BadLocation;

	/**
	 * Returns the character at the given location.
	 *
	 * @see Document#getText
	 */
	char getChar(int offset) throws BadLocation;

	/**
	 * Returns the string at the given location.
	 *
	 * @see Document#getText
	 */
	String getString(int offset, int len) throws BadLocation;
    
}

    /**
     * Base implementation of structural elements.  This 
     * contains the support for maintaining per-element 
     * attributes, which are kept in a private table.
     */
    protected abstract class ElementBase implements Element, Attributes, Serializable {

	/**
	 * Create an Element with the given parent.
	 */
	public ElementBase(ElementBase _parent) {
	    parent = _parent;
	}
	
	protected ElementBase parent;

	private Hashtable attributes = null;

	public void invalidate() {
        }

	/**
	 * Determines if two sets of attributes are equal.
	 */
	public boolean isEqual(Attributes attr) {
	    // Only the names in attr are compared, and each must be present and equal on both sides;
	    // extra local attributes here don't count. With no local table, only a null attr matches.
	    if (attributes != null) {
		if (attr == null) {
		    return false;
		}
		String[] names = attr.getAttributeNames();
		for (int i = 0; i < names.length; i++) {
		    Object o1 = attributes.get(names[i]);
		    Object o2 = attr.getLocalAttribute(names[i]);
		    if ((o1 == null) || (o2 == null) || (! o1.equals(o2))) {
			return false;
		    }
		}
		return true;
	    } else if (attr == null) {
		return true;
	    }
	    return false;
	}
	
	/**
	 * Remove all the things that can't be accessed anymore.
	 */
	public abstract void unlink();

	/**
	 * Add a change listener to this element.  Not supported.
	 */
	public void addChangeListener(ChangeListener l) {
	    throw new Error("Unsupported");
	}

	/**
	 * Remove a ChangeListener from this element.  Not supported.
	 */
	public void removeChangeListener(ChangeListener l) {
	    throw new Error("Unsupported");
	}

	/**
	 * Fetches the names of the locally defined attributes.
	 */
	public String[] getAttributeNames() {
	    // Returns a new array each call, empty when nothing is set.
	    if (attributes != null) {
		String[] names = new String[attributes.size()];
		int i = 0;
		for (Enumeration e = attributes.keys(); e.hasMoreElements() ;) {
		    names[i++] = (String) e.nextElement();
		}
		return names;
	    }
	    return new String[0];
	}

	/**
	 * Fetches an attribute value, looking in the resolving
	 * parent if it isn't defined locally.
	 */
	public Object getAttribute(String attrName) {
	    Object obj = null;
	    if (attributes != null) {
		obj = attributes.get(attrName);
	    }
	    // A local value wins; otherwise the lookup goes up the parent chain.
	    if ((obj == null) && (parent != null)) {
		Attributes resolver = getResolveParent();
		if (resolver != null) {
		    obj = resolver.getAttribute(attrName);
		}
	    }
	    return obj;
	}

	/**
	 * Fetches an attribute value defined locally in this set.
	 */
	public Object getLocalAttribute(String attrName) {
	    Object obj = null;
	    if (attributes != null) {
		obj = attributes.get(attrName);
	    }
	    return obj;
	}

	/**
	 * Sets the attribute with the given key
	 * to the given value.
	 */
	public void setAttribute(String attrName, Object attrValue) {
	    Thread t = getCurrentWriter();
	    JDocumentEvent changes = null;
	    // The lock is taken only when the calling thread is not the current writer. A writer
	    // arriving here from an insert or from setAttributes already holds it, and calling
	    // writeLock again would wait on its own currWriter forever. In that case no event is made
	    // here either, since the enclosing operation reports the change.
	    if ((t == null) || (t != Thread.currentThread())) {
		writeLock();
		changes = new JDocumentEvent(getDocument(), getRange(), null);
	    }
	    if (attributes == null) {
		attributes = new Hashtable(3);
	    }
	    attributes.put(attrName, attrValue);
	    if (changes != null) {
		externalNotifyChange(changes);
	    }
	}

	/**
	 * Removes an attribute from the list of known
	 * attributes.
	 */
	public void removeAttribute(String attrName) {
	    Thread t = getCurrentWriter();
	    JDocumentEvent changes = null;
	    if ((t == null) || (t != Thread.currentThread())) {
		writeLock();
		changes = new JDocumentEvent(getDocument(), getRange(), null);
	    }
	    if (attributes != null) {
		attributes.remove(attrName);
	    }
	    if (changes != null) {
		externalNotifyChange(changes);
	    }
	}

	/**
	 * Gets the resolving parent of this Attribute
	 * set, which is the parent element.
	 */
	public Attributes getResolveParent() {
	    return parent;
	}

	/**
	 * The resolving parent can't be changed.
	 */
	public void setResolveParent(Attributes _parent) {
	    throw new IllegalArgumentException("parent can't be changed");
	}

	/**
	 * Removes all locally defined attributes in the set.
	 */
	public void removeAttributes() {
	    Thread t = getCurrentWriter();
	    JDocumentEvent changes = null;
	    if ((t == null) || (t != Thread.currentThread())) {
		writeLock();
		changes = new JDocumentEvent(getDocument(), getRange(), null);
	    }
	    attributes = null;
	    if (changes != null) {
		externalNotifyChange(changes);
	    }
	}

	/**
	 * Copies attributes into this set.
	 */
	public void copyAttributes(Attributes attr) {
	    if (attr != null) {
		Thread t = getCurrentWriter();
		JDocumentEvent changes = null;
		// Locking before the loop makes this thread the current writer, so the setAttribute calls
		// below neither relock nor fire events, and the whole copy goes out as one change event.
		if ((t == null) || (t != Thread.currentThread())) {
		    writeLock();
		    changes = new JDocumentEvent(getDocument(), getRange(), null);
		}
		String[] names = attr.getAttributeNames();
		for (int i = 0; i < names.length; i++) {
		    setAttribute(names[i], attr.getLocalAttribute(names[i]));
		}
		if (changes != null) {
		    externalNotifyChange(changes);
		}
	    }
        }

	/**
	 * Fetches the document associated with
	 * this element.
	 */
	public Document getDocument() {
	    return JDocument.this;
        }

	/**
	 * Fetches the parent element
	 */
	public Element getParent() {
	    return parent;
	}

	/**
	 * Fetches the attributes of this element.
	 */
	public Attributes getAttributes() {
	    return this;
	}

	/**
	 * Element name.
	 */
	public String getName() {
	    // The name is read from local attributes only, not resolved through parents; subclasses
	    // supply defaults.
	    return (String) getLocalAttribute("name");
	}

	/**
	 * Returns the range covered by this element.
	 */
	public abstract Range getRange();

	/**
	 * Returns the child at the given index.
	 */
	public abstract Element getChild(int index);

	/**
	 * Returns the number of children of this Element,
	 * which may be zero if it is a leaf Element.
	 */
	public abstract int numChildren();

	/**
	 * Returns the index of the child to lookup next
	 * in order to be able to reach the given point.
	 */
	public abstract int positionToElementIndex(Position pos);

	/**
	 * Returns true if this element can't have children.
	 */
	public abstract boolean isLeaf();
    }

    /**
     * Contains elements, which represent some Range of the document. 
     * An example of a branch Element might be a paragraph or a section.
     */
    protected class BranchElement extends ElementBase {

	/**
	 * Create an Element with the given parent.
	 */
	BranchElement(ElementBase parent) {
	    super(parent);
	}
	
	/**
	 * Fetches the element that contains the
	 * given position.
	 */
	public Element positionToElement(Position pos) {
	    int index = positionToElementIndex(pos);
	    Element child = getChild(index);
	    if (child.getRange().containsPosition(pos)) {
		return child;
	    }
	    return null;
	}

	/**
	 * Fetches the leaf element that contains
	 * the given position.
	 */
	public Element positionToLeaf(Position pos) {
	    Element child = positionToElement(pos);
	    if ((child != null) && (! child.isLeaf())) {
		BranchElement branch = (BranchElement) child;
		return branch.positionToLeaf(pos);
	    }
	    return child;
	}

	/**
	 * Inserts a child element at the given
	 * offset.  This is useful for initial
	 * loading of the document.
	 */
	public void insertChild(int index, Element child, JDocumentEvent chng) {
	    Element right_sib = null;
	    if (index < children.size()) {
		right_sib = (Element) children.elementAt(index);
	    }
	    children.insertElementAt(child, index);
	    if (chng != null) {
		chng.addedChild(this, child);
	    }
	}

	/**
	 * Removes a child element at the given
	 * offset, unlinking it if purge is set.
	 */
	public void removeChild(int index, JDocumentEvent chng, boolean purge) {
	    ElementBase child = (ElementBase) children.elementAt(index);
	    if (chng != null) {
		chng.removedChild(this, child);
	    }
	    if (purge) {
		child.unlink();
	    }
	    children.removeElementAt(index);
	}

	/**
	 * Updates the childen of this element in response to
	 * an insert.  The update is passed down to the leaf at
	 * the insert point; if that leaf's attributes differ from
	 * the given ones, the inserted part is split off and
	 * gets the given attributes.
	 */
	public void insertUpdate(JDocumentEvent chng, Attributes attr) {

	    // Determine the first child to start the update with.
            Range rng = chng.getRange();
            int index = positionToElementIndex(rng.first());

	    // Make changes recursively to the nearest leaf, if applicable
	    ElementBase child = (ElementBase) getChild(index);
	    if (! child.isLeaf()) {
		BranchElement branch = (BranchElement) child;
		branch.insertUpdate(chng, attr);
	    } else if (! child.isEqual(attr)) {

		// split this leaf
		splitChild(rng.first(), chng, false);

                // split the next leaf
		splitChild(rng.last(), chng, false);

		// Get the child again, as the splits above changed
		// the children
                index = positionToElementIndex(rng.first());
		child = (ElementBase) getChild(index);

		// change the attributes on the middle element
                Attributes childAttr = child.getAttributes();
		// Attributes on the inserted leaf are replaced, not merged. These calls run under the
		// writer's lock, so they add no events.
		childAttr.removeAttributes();
		childAttr.copyAttributes(attr);
            }
	}

	/**
	 * Updates the childen of this element in response to
	 * a delete.  Children lying wholly inside the removed
	 * range are removed; branch children that only intersect
	 * it get the update passed on.
	 */
	public void removeUpdate(JDocumentEvent chng) {
	    Vector propagate = new Vector();
            Range rng = chng.getRange();
            int index = positionToElementIndex(rng.first());
	    Element child = getChild(index);
	    Range child_rng = null;

	    // Walk the children that intersect the range.
	    if (child != null) {
		child_rng = child.getRange();
	    }
	    while ((child_rng != null) && child_rng.intersects(rng)) {
		// A removed child is passed without incrementing index, since the next child moves into
		// its slot.
		if (rng.containsRange(child_rng)) {
		    // the child lies wholly inside the range
		    removeChild(index, chng, true);
		} else {
		    if (! child.isLeaf()) {
			propagate.addElement(child);
		    }
		    index++;
		}
		child = getChild(index);
		if (child != null) {
		    child_rng = child.getRange();
		} else {
		    child_rng = null;
		}
	    }

	    // Propagate the update to the child elements
	    int nprop = propagate.size();
	    for (int i = 0; i < nprop; i++) {
		BranchElement e = (BranchElement) propagate.elementAt(i);
		e.removeUpdate(chng);
	    }
	}

	/**
	 * Splits the child containing the given position in two
	 * at that position, unless the position is at one of its
	 * ends.  Branch children are split only if all is set.
	 */
	public void splitChild(Position pos, JDocumentEvent chng, boolean all) {
	    int line = positionToElementIndex(pos);
	    ElementBase child = (ElementBase) getChild(line);
	    Range oldRng = child.getRange();
	    // A position at either end of the child needs no split.
	    if (pos.isSame(oldRng.first()) || pos.isSame(oldRng.last())) {
		return;
	    }
	    if (child.isLeaf()) {
		String name = child.getName();
		Position oldStart = oldRng.first();
		Position oldEnd =oldRng.last();

		// Create the left element
		Range left_rng = new Range(oldStart, pos);
		Range right_rng = new Range(pos, oldEnd);
		ElementBase left = createLeafElement(this, child, left_rng);
		ElementBase right = createLeafElement(this, child, right_rng);
		left.copyAttributes(child);
		right.copyAttributes(child);

		// The old leaf is purged so its sticky positions are checked in. The two new leaves check
		// out their own, and both share pos as the boundary.
		removeChild(line, chng, true);
		insertChild(line, left, chng);
		insertChild(line+1, right, chng);
	    } else {
		BranchElement branch = (BranchElement) child;

		// Let the non-leaf children split if necessary
		if (branch != null) {
		    // The inner split goes first, so pos falls on a child boundary of branch before its
		    // children are divided.
		    branch.splitChild(pos, chng, all);
		}
		if (all) {
		    int index = branch.positionToElementIndex(pos);
		    BranchElement left = createBranchElement(this, branch);
		    BranchElement right = createBranchElement(this, branch);
		    int i;
		    for (i = 0; i < index; i++) {
			ElementBase ch = (ElementBase) branch.getChild(i);
			// Children are reparented so that attribute lookups resolve through their new branch.
			ch.parent = left;
			left.children.addElement(ch);
		    }
		    for (int j = index; j < branch.numChildren(); j++) {
			ElementBase ch = (ElementBase) branch.getChild(j);
			ch.parent = right;
			right.children.addElement(ch);
		    }
		    // Removed without purge, because its children live on in left and right.
		    removeChild(line, chng, false);
		    insertChild(line, left, chng);
		    insertChild(line+1, right, chng);
		}
	    }
	}

	/**
	 * Join the child at the specified index with
	 * the next child (becomes the left side).
	 */
	public void joinChild(int index, JDocumentEvent chng) {
	    Element left = getChild(index);
	    Element right = getChild(index + 1);
	    if ((left == null) || (right == null)) {
		return;
	    }
	    // Only two leaves or two non-empty branches can be joined; any other mix throws Error.
	    if (left.isLeaf() && right.isLeaf()) {
		Range left_rng = left.getRange();
		Range right_rng = right.getRange();
		Position leftStart = left_rng.first();
		Position rightEnd = right_rng.last();

		// A single leaf covering both replaces the two leaves.
		Range rng = new Range(leftStart, rightEnd);
		String name = left.getName();

		// The same index is removed twice because the right child shifts into it.
		removeChild(index, chng, true);
		removeChild(index, chng, true);
		Element child = createLeafElement(this, (ElementBase)left, rng);
		insertChild(index, child, chng);

	    } else if ((left.numChildren() > 0) && (right.numChildren() > 0)) {
		BranchElement branch0 = (BranchElement) left;
		BranchElement branch1 = (BranchElement) right;
		BranchElement branch = createBranchElement(this, branch0);
		int n = branch0.numChildren();
		for (int i = 0; i < n; i++) {
		    ((ElementBase) branch0.children.elementAt(i)).parent = branch;
		    branch.children.addElement(branch0.children.elementAt(i));
		}
		n = branch1.numChildren();
		for (int i = 0; i < n; i++) {
		    ((ElementBase) branch1.children.elementAt(i)).parent = branch;
		    branch.children.addElement(branch1.children.elementAt(i));
		}
		// Removed without purge, since their children move into the merged branch.
		removeChild(index, chng, false);
		removeChild(index, chng, false);
		insertChild(index, branch, chng);
	    } else {
		throw new Error("not implemented");
	    }
	}

	/**
	 * Print a debugging message
	 */
	public void dump(PrintStream out) {
	    dump(out, 0);
	}
	
        /**
         * Convert the element to a string.
         */
	public String toString() {
	    return "BranchElement(" + getName() + ") " + getRange() + "\n";
	}

	/**
	 * Remove all the things that can't be accessed anymore.
	 */
	public void unlink() {
	    int len = children.size();
	    for (int i = 0; i < len; i++) {
		ElementBase elem = (ElementBase) children.elementAt(i);
		if (elem != null) {
		    elem.unlink();
		}
	    }
	}

	/**
	 * Element name.
	 */
	public String getName() {
	    String nm = super.getName();
	    if (nm == null) {
		nm = ParagraphElementName;
	    }
	    return nm;
	}

	/**
	 * Returns the range covered by this element.
	 */
	public Range getRange() {

	    // total number of children
	    int nc = children.size();
	    // The range is derived from the first and last child; it is null when there are no
	    // children or a child has no range.
	    if (nc == 0) {
		return null;
	    }

	    // fetch the first and last
	    // and create the range based upon them.
	    Element first_child = (Element) children.elementAt(0);
	    Element last_child = (Element) children.elementAt(nc-1);
	    Range first_rng = first_child.getRange();
	    Range last_rng = last_child.getRange();
	    if ((first_rng == null) || (last_rng == null)) {
		return null;
	    }
	    Position first = first_rng.first();
	    Position last = last_rng.last();
	    return new Range(first, last);
	}

	/**
	 * Returns the child at the given index, or null
	 * if there is no such child.
	 */
	public Element getChild(int index) {
	    if (index < children.size()) {
		return (Element) children.elementAt(index);
	    } else {
		return null;
	    }
	}

	/**
	 * Returns the number of children of this Element,
	 * which may be zero if it is a leaf Element.
	 */
	public int numChildren() {
	    return children.size();
	}

	/**
	 * Returns the index of the child to lookup next
	 * in order to be able to reach the given point.  This
	 * leverages the fact that the Range of the children
	 * are sorted, and keeps track of the last index
	 * found.  This makes the search log(n) in most cases
	 * and constant time where the index matches the
	 * last lookup.
	 */
	public int positionToElementIndex(Position pos) {
	    int lower = 0;
	    int upper = children.size() - 1;
	    int mid = 0;
	    Position lpos = null;
	    // An empty branch, or one without a range, maps every position to index 0.
	    if ((children.size() == 0) || (getRange() == null)) {
		return 0;
	    }

	    // Optimization to check for end point
	    // if offset is size of the document.
	    if (pos.isSame(getRange().last())) {
		return children.size() - 1;
	    }

	    // See whether the position is in the same index found
	    // last time.
	    if ((lastIndex >= lower) && (lastIndex <= upper)) {
		Element last_elem = (Element) children.elementAt(lastIndex);
		Range last_rng = last_elem.getRange();
		if (last_rng == null) {
		    return 0;
		}
		if (last_rng.containsPosition(pos)) {
		    return lastIndex;
		}
		Position last_begin = last_rng.first();
                if (pos.isBefore(last_begin)) {
		    upper = lastIndex;
		} else {
		    lower = lastIndex;
		}
	    }

	    // We continue to shrink the search region if we
	    // didn't get a straight hit for the last index.

	    while (lower <= upper) {
		mid = lower + (upper - lower) / 2;
		Element elem = (Element) children.elementAt(mid);
		Range rng = elem.getRange();
		lpos = rng.first();
                if (rng.containsPosition(pos)) {
		    // found the location
		    lastIndex = mid;
		    return lastIndex;
		} else if (pos.isBefore(lpos)) {
		    upper = mid - 1;
		} else {
		    lower = mid + 1;
		}
            }

	    // didn't find it, but we indicate the index of where it
	    // would belong if it did.
	    int index;
	    // When no child contains pos, the result is the index where pos would be inserted. It may
	    // equal children.size(), for which getChild returns null. This index is cached too.
	    if (pos.isBefore(lpos)) {
	        index = mid;
            } else {
	        index = mid + 1;
            }
	    lastIndex = index; 
	    return index;
	}

	/**
	 * Branch elements are never leaves.
	 */
	public boolean isLeaf() {
	    return false;
	}

	/**
	 * Print a debugging message
	 */
	public void dump(PrintStream out, int indent) {
	    for (int i = 0; i < indent; i++)
		out.print("  ");
	    if (getName() == null) {
		out.println("<unnamed>");
	    } else {
		out.println(getName());
	    }
	    int n = numChildren();
	    for (int i = 0; i < n;  i++) {
		Element child = getChild(i);
		if (child.isLeaf()) {
    		    ((LeafElement) child).dump(out, indent+1);
		} else {
    		    ((BranchElement) child).dump(out, indent+1);
		}
	    }
	}

	private Vector children = new Vector();
	private int lastIndex = -1;
    }

    /**
     * An element representing a run of content with its
     * attributes.  It has no children.
     */
    protected class LeafElement extends ElementBase {

	/**
	 * Constructs an element that represents content within the
	 * document (has no children).
	 *
	 * @param _parent The parent element
	 * @param r The range for the element
	 */
	public LeafElement(ElementBase _parent, Range r) {
	    super(_parent);
	    // Sticky positions let the leaf's ends move with edits around them.
	    Position startPos = checkoutStickyPosition(r.first(), 0);
	    Position endPos = checkoutStickyPosition(r.last(), 0);
	    range = new Range(startPos, endPos);
	}
	
	/** 
	 * Print a debugging message
	 */
	public void dump(PrintStream out, int indent) {
	    for (int i = 0; i < indent; i++)
		out.print("  ");
	    if (getName() == null) {
		out.print("<unnamed>");
	    } else {
		out.print(getName());
	    }
	    out.println(" " + range);
	}

        /**
         * Convert to a string.
         */
	public String toString() {
	    return "LeafElement(" + getName() + ") " + range + "\n";
	}

	/**
	 * Remove all the things that can't be accessed anymore.
	 */
	public void unlink() {
	    // Untracked copies are taken before check-in, so the range keeps its current offsets after
	    // the sticky positions are released.
	    Position startPos = untrackedPosition(range.first(), 0);
	    Position endPos = untrackedPosition(range.last(), 0);
	    checkinStickyPosition(range.first());
	    checkinStickyPosition(range.last());
	    range = new Range(startPos, endPos);
	}

	/**
	 * Gets the range that this element covers.
	 */
	public Range getRange() {
	    return range;
        }

	/**
	 * Gets the element name.
	 */
	public String getName() {
	    String nm = super.getName();
	    if (nm == null) {
		nm =ContentElementName;
	    }
	    return nm;
	}

	public int positionToElementIndex(Position pos) {
	    return -1;
	}
	    
	public Element getChild(int index) {
	    return null;
	}

	/**
	 * Gets the child element count.
	 *
	 * @return 0
	 */
	public int numChildren() {
	    return 0;
	}

	/**
	 * Returns true since content elements can't have children.
	 */
	public boolean isLeaf() {
	    return true;
	}

	/**
	 * Serialize this element.  The range is written as its
	 * start and end offsets.
	 */
	private void writeObject(ObjectOutputStream s) throws IOException {
	    // range is transient, so it is written as two offsets and rebuilt as sticky positions when
	    // read.
	    s.defaultWriteObject();
	    s.writeInt(range.first().offset());
	    s.writeInt(range.last().offset());
	}

	private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	    s.defaultReadObject();
	    int startOffset = s.readInt();
	    int endOffset = s.readInt();
	    Position startPos = checkoutStickyPosition(new TmpPosition(startOffset), 0);
	    Position endPos = checkoutStickyPosition(new TmpPosition(endOffset), 0);
	    range = new Range(startPos, endPos);
	}

	private transient Range range;
    }

    /**
     * Large scale blocking of structural elements.  This
     * corresponds roughly to the level of Section.
     */
    protected class SectionElement extends BranchElement {

	/**
	 * Create a Section Element with no parent.
	 */
	public SectionElement() {
	    super(null);
	}

	/**
	 * The Section element name.
	 */
	public String getName() {
	    return SectionElementName;
	}

	/**
	 * Updates the structure for an insert, splitting the
	 * lines at each inserted newline.
	 */
	public void insertUpdate(JDocumentEvent chng, Attributes attr) {
	    super.insertUpdate(chng, attr);

	    // handle any newlines by invoking splitChild
	    Range rng = chng.getRange();
	    try {
		// Include the character before the insert, unless the
		// insert is at the start of the document.
		Range srng = rng;
		// The lookback uses an untracked position, so it registers nothing with the position
		// manager.
		if (rng.first().isDifferent(getStartPosition())) {
		    srng = new Range(untrackedPosition(rng.first(),-1), rng.last());
		}
		String str = internalGetText(srng);
		int len = str.length();
		// Each newline splits the line just after itself. Inserting "x\ny" at offset 5 reads
		// offsets 4 to 7; the newline at offset 6 is index 2, so the split falls at 4+2+1 = 7.
		for (int i = 0; i < len; i++) {
		    char c = str.charAt(i);
		    if (c == '\n') {
			Position splitPos = untrackedPosition(srng.first(), i+1);
			// all is true, so the paragraph branches split as well, not just their leaves.
			splitChild(splitPos, chng, true);
		    }
                }

		// handle previous line join and intermediate empty lines.
		if (srng.first().isDifferent(rng.first()) && (str.charAt(0) == '\n') && (str.charAt(len-1) != '\n'))  {
		    int index = positionToElementIndex(untrackedPosition(rng.last(), -1));
                    joinChild(index, chng);
                }

	    } catch (BadLocation e) {
		throw new Error("Internal error: " + e.toString());
	    }
	}

	/**
	 * Updates the structure for a remove, joining the two
	 * lines at the ends of the removed range.
	 */
	public void removeUpdate(JDocumentEvent chng) {
	    // Get the line element off the left
	    // bounds; it is merged with the one
	    // after it if it is still there.
	    Range rng = chng.getRange();
	    Position p0 = rng.first();
	    int index = positionToElementIndex(p0);
	    Element line0 = getChild(index);
	    // The lines are joined only when the removed range began inside the first line and took
	    // its end, so the break after it lay inside the removed text. This is decided before
	    // super.removeUpdate prunes the removed leaves.
	    boolean join = (line0 != null) && line0.getRange().first().isBefore(p0) &&
		line0.getRange().last().isSameOrBefore(rng.last());
	    super.removeUpdate(chng);
	    Element line1 = getChild(index+1);
	    // Both lines must still exist.
	    if ((line0 != null) && (line1 != null)) {
		if (join) {

		    // we have collapsed out the two regions
		    joinChild(index, chng);
		}
	    }
	}

	void shouldNotHappen(String msg) {
	    throw new Error("Internal error: " + msg);
        }
    }

    /**
     * Temporary implementation of a position used in cases 
     * where a pointer would be needed.
     */
    protected class TmpPosition extends PositionBase {
	/**
	 * Construct a position.
	 */
	TmpPosition(int offs) {
	    super();
	    this.offs = offs;
	}
	
	/**
	 * Get the offset.
	 */
	public int offset() {
	    return offs;
	}

	/**
	 * Set the offset.
	 */
	void offset(int offs) {
	    this.offs = offs;
	}

	private int offs;
	/**
	 * Convert to a string
	 */
        public String toString() {
	    return "*" + offs + "*";
        }
    }

    class EndPosition extends TmpPosition {
	/**
	 * Construct a position.
	 */
	EndPosition(int offs) {
	    super(offs);
	}

	public String toString() {
	    String s = super.toString();
	    // TmpPosition already wraps the offset, so an end at 5 prints as "**5**".
	    return "*" + s + "*";
	}
    }
	

    /**
     * Constructs a Document on the given content.  A newline
     * is inserted into the content and the line structure
     * is created.
     */
    public JDocument(Content data) {
	observers = new Vector();
	attr = new JAttributes();
	this.data = data;
	try {
	    // Every content starts with one newline that stays at its end. getLength, getText, remove
	    // and insertString all leave it out by way of the end position.
	    data.insertChar(0, '\n');
	} catch (BadLocation location) {
	}
	// sticky, end and start must be set before createLineMap, which checks out the positions of
	// the first leaf. Because of the initial newline, end starts at offset 1.
	sticky = new PositionManager(50);
	end = new EndPosition(data.length());
	start = new TmpPosition(0);

	// Populate with structure elements.
	lineMap = createLineMap();
	structures.addElement(lineMap);
    }

    /**
     * Returns the length of the data, not counting the
     * trailing newline of the content.
     */
    public int getLength() {
	readLock();
	// Drops the trailing newline, so content "ab\n" gives 2.
	int len = data.length()-1;
	readUnlock();
	return len;
    }

    /**
     * Adds a document listener.
     */
    public synchronized void addDocumentListener(DocumentListener listener) {
	observers.addElement(listener);
    }

    /**
     * Removes a document listener.
     */
    public synchronized void removeDocumentListener(DocumentListener listener) {
	observers.removeElement(listener);
    }

    /**
     * Returns the set of attributes assigned to this Document.
     */
    public Attributes getAttributes() {
	return attr;
    }

    public void remove(Range rng) throws BadLocation  {

	// A range ending at the end position stops before the
	// trailing newline of the content.
	Position startPos = rng.first();
	Position endPos = rng.last();
	int offs0 = startPos.offset();
	int offs1 = endPos.offset();
	// end sits one past the trailing newline, so a range ending at end stops before that newline.
	// For content "ab\n", end is 3, and removing start..end removes 2 characters.
	offs1 = endPos == end ? offs1-1 : offs1;

	int len = offs1 - offs0;
	remove(offs0, len);
    }

    /**
     * Removes a portion of the document's content.
     */
    public void remove(int offs, int len) throws BadLocation {
	// A non-positive length does nothing and takes no lock.
	if (len > 0) {
	    try {
		writeLock();

		data.remove(offs, len);
		DocumentEvent e = internalNotifyRemove(offs, len);
		externalNotifyRemove(e);
	    } catch (BadLocation bl) {
		// On failure the lock is released without any notification.
		writeAbandoned();
		throw bl;
	    }
	}
    }

    /**
     * Inserts content in the document
     */
    public void insertString(Position pos, String str, Attributes a) throws BadLocation {
	int offs = pos.offset();
	// An insert at end goes before the trailing newline, e.g. at offset 2 for content "ab\n".
	offs = pos == end ? offs-1 : offs;
	insertString(offs, str, a);
    }

    /**
     * Inserts content in the document
     */
    public void insertString(int offs, String str, Attributes a) throws BadLocation {
	try {
	    writeLock();

	    DocumentEvent e = internalInsertString(offs, str, a);
	    externalNotifyInsert(e);
	} catch (BadLocation bl) {
	    writeAbandoned();
	    throw bl;
	}
    }

    public String getText(Range rng) throws BadLocation {
	readLock();
	String str = null;
	try {
	    Position startPos = rng.first();
	    Position endPos = rng.last();
	    int offs0 = startPos.offset();
	    // Same end adjustment as remove, so the trailing newline is never returned.
	    int offs1 = endPos == end ? endPos.offset()-1 : endPos.offset();
	    int len = offs1 - offs0;
	    str = data.getString(offs0, len);
	} finally {
	    readUnlock();
	}
	return str;
    }

    /**
     * Fetches the starting position in the
     * document.
     */
    public Position getStartPosition() {
	return start;
    }

    /**
     * Returns the position that represents the end of the
     * document.
     */
    public Position getEndPosition() {
	readLock();
	Position p = end;
	readUnlock();
	return p;
    }

    /**
     * Sets attributes into the given range.
     */
    public void setAttributes(Range rng, Attributes s, boolean replace) {
	writeLock();

	// Split the leaves at the range boundaries
	JDocumentEvent changes = new JDocumentEvent(this, rng, null);
	// Splitting at both boundaries confines the change to leaves inside rng. The copyAttributes
	// calls below run under this thread's write lock, so only the single change event at the end
	// is sent, and that call also releases the lock.
	lineMap.splitChild(rng.last(), changes, false);
	lineMap.splitChild(rng.first(), changes, false);
	Vector leaves = leavesForRange(rng);
	int len = leaves.size();
	for (int i = 0; i < len; i++) {
	    Element elem = (Element) leaves.elementAt(i);
	    Attributes es = elem.getAttributes();
	    if (replace) {
		es.removeAttributes();
	    }
	    es.copyAttributes(s);
	}

	// Notify the listeners
	externalNotifyChange(changes);
    }

    /**
     * Attaches a Position to the document, and asks the internal
     * operations to attempt to maintain the position in the event
     * of inserts and deletions near it.
     * The position returned is associated to offset+orig.offset().
     */
    public synchronized Position checkoutStickyPosition(Position pos, int offs) {
	// The end mark always tracks the end, so it is
	// returned as it is.
	if (pos == end) {
	    return pos;
	}
	int baseOffs = 0;
	if (pos != null) {
	    baseOffs = pos.offset();
	}

	// Start never changes in absolute position, hence
	// return it rather than create a new position.
	if ((pos == start) && (baseOffs == 0)) {
	    return pos;
	}
	// The result sits at pos.offset()+offs, e.g. 10 and -1 give offset 9. A null pos counts as
	// offset 0.
	return sticky.checkoutPosition(baseOffs+offs);
    }

    /**
     * Checks a position back into the document.
     * The start and end positions are ignored.
     */
    public synchronized void checkinStickyPosition(Position pos) {
	// Just need to verify it was not start/end position, which 
	// we generate as they are not from the sticky manager.
	if ((pos != start) && (pos != end)) {
	    sticky.checkinPosition(pos);
	}
    }

    /**
     * Creates an anonymous Position that isn't tracked.
     */
    public Position untrackedPosition(Position pos, int offs) {
	int baseOffs = 0;
	if (pos != null) {
	    baseOffs = pos.offset();
	}
	return new TmpPosition(baseOffs+offs);
    }

    /**
     * Translates a position to a line number, which is an
     * index into the line map.  Throws BadLocation if the
     * position isn't covered by the line map.
     */
    public int positionToLine(Position pos) throws BadLocation {
	readLock();
	Range rng = lineMap.getRange();
	if (! rng.coversPosition(pos)) {
	    // The read lock is released before throwing.
	    readUnlock();
	    throw new BadLocation("", pos.offset());
	}
	int line = lineMap.positionToElementIndex(pos);
	readUnlock();
	return line;
    }

    /**
     * Translates a line number to a range to locate the 
     * actual text.
     */
    public Range lineToRange(int line) {
	readLock();
	Range rng = null;
	int nlines = lineMap.numChildren();
	// A line at or past the line count gives null.
	if (line < nlines) {
	    Element elem = lineMap.getChild(line);
	    rng = elem.getRange();
	}
	readUnlock();
	return rng;
    }

    /**
     * Returns the number of lines in the text model.
     */
    public int getLineCount() {
	readLock();
	int nlines = lineMap.numChildren();
	readUnlock();
	return nlines;
    }

    /**
     * Fetches a root element that can be used as a structural
     * representation of the document.
     */
    public synchronized Element getRootElement(String nm) {
	int count = structures.size();
	for (int i=0; i < count; i++) {
	    Element elem = (Element) structures.elementAt(i);
	    if (nm.equals(elem.getName())) {
		return elem;
	    }
	}
	return null;
    }

    public synchronized Element getDefaultRootElement() {
	// The line map is the first entry in structures, added by the constructor.
	if (structures.size() != 0) {
	    return (BranchElement) structures.elementAt(0);
	} else {
	    return null;
	}
    }

    public synchronized void removeRootElement(Element elem) {
	structures.removeElement(elem);
    }

    protected void insertUpdate(JDocumentEvent chng, Attributes attr) {
	lineMap.insertUpdate(chng, attr);
    }

    protected void removeUpdate(JDocumentEvent chng) {
	lineMap.removeUpdate(chng);
    }

    /**
     * No lock and no end adjustment. The caller holds the lock, and a range ending at end includes
     * the trailing newline.
     */
    protected String internalGetText(Range rng) throws BadLocation {
	Position startPos = rng.first();
	Position endPos = rng.last();
	int offs0 = startPos.offset();
	int offs1 = endPos.offset();
	int len = offs1 - offs0;
	String str = data.getString(offs0, len);
	return str;
    }

    public void dump(PrintStream out) {
	lineMap.dump(out);
    }

    Vector leavesForRange(Range rng) {
	Vector leaves = new Vector();
	Position pos = rng.first();
	// Steps from leaf to leaf by jumping to each leaf's last position, so leaves must abut one
	// another.
	while (rng.containsPosition(pos)) {
	    Element leaf = lineMap.positionToLeaf(pos);
	    Range leafRange = leaf.getRange();
	    pos = leafRange.last();
	    leaves.addElement(leaf);
        }
	return leaves;
    }

    /**
     * Inserts the string into the content and updates the
     * structure.  The write lock must be held.
     */
    protected JDocumentEvent internalInsertString(int offs, String str, Attributes a) throws BadLocation {
	// Must be called under the write lock; otherwise the state invariant check throws.
	if (! writeLocked) {
	    throw new StateInvariantFailure(BAD_LOCK_STATE);
	}
	// before is false only for an insert at offset 0.
	boolean before = (offs != 0);
	// Valid offsets run from 0 to data.length()-1, so nothing is ever inserted after the trailing
	// newline. Any other offset throws BadLocation without touching the content.
	if ((offs >= 0) && (offs < data.length())) {

	    data.insertString(offs, str);
	    // end follows the content length, trailing newline included.
	    end.offset(data.length());
	    // Tracked positions are shifted before insertUpdate runs, so leaf ranges already hold
	    // post-insert offsets when they are compared with the inserted range.
	    sticky.insert(offs, str.length(), before);

	    Position startPos = new TmpPosition(offs);
	    Position endPos = new TmpPosition(offs + str.length());
	    Range rng = new Range(startPos, endPos);
	    JDocumentEvent chng = new JDocumentEvent(this, rng, null);
	    insertUpdate(chng, a);
	    return chng;
	}
	throw new BadLocation("insert", offs);
    }

    /**
     * Notifies bound observers.
     */
    protected final void externalNotifyInsert(DocumentEvent e) {
	// The write flag is dropped first so that listeners can read the document; the writer stays
	// recorded until notifyUnlock.
	writeUnlockNotifyLock();

	// The listener vector is cloned so that listeners may
	// change the set of listeners during notification.
	try {
	    Vector listeners = (Vector) observers.clone();
	    int nobserve = listeners.size();
	    for (int i = 0; i < nobserve; i++) {
		DocumentListener l = (DocumentListener) listeners.elementAt(i);
		l.insertUpdate(e);
	    }
	} finally {
	    notifyUnlock();
	}
    }

    /**
     * Notifies bound observers.
     */
    protected final void externalNotifyChange(DocumentEvent e) {
	writeUnlockNotifyLock();

	// The listener vector is cloned so that listeners may
	// change the set of listeners during notification.
	try {
	    Vector listeners = (Vector) observers.clone();
	    int nobserve = listeners.size();
	    for (int i = 0; i < nobserve; i++) {
		DocumentListener l = (DocumentListener) listeners.elementAt(i);
		l.changedUpdate(e);
	    }
	} finally {
	    notifyUnlock();
	}
    }

    /**
     * Notifies bound observers.
     */
    protected final void externalNotifyRemove(DocumentEvent e) {
	writeUnlockNotifyLock();

	// The listener vector is cloned so that listeners may
	// change the set of listeners during notification.
	try {
	    Vector listeners = (Vector) observers.clone();
	    int nobserve = listeners.size();
	    for (int i = 0; i < nobserve; i++) {
		DocumentListener l = (DocumentListener) listeners.elementAt(i);
		l.removeUpdate(e);
	    }
	} finally {
	    notifyUnlock();
	}
    }

    protected DocumentEvent internalNotifyRemove(int offs, int num) throws BadLocation {

	// update the structure and the tracked positions
	Position startPos = new TmpPosition(offs);
	Position endPos = new TmpPosition(offs + num);
	Range rng = new Range(startPos, endPos);
	JDocumentEvent chng = new JDocumentEvent(this, rng, null);
	// The structure is updated before the tracked positions are shifted. Leaf ranges therefore
	// still hold the pre-removal offsets in which the event range is given.
	removeUpdate(chng);
	end.offset(data.length());
	sticky.remove(offs, num);
        return chng;
    }

    /**
     * Creates the root element that should be the host
     * for the per-line structure elements.  This must
     * be an instance of BranchElement.
     */
    protected BranchElement createLineMap() {
	// Create a default structure for elements
	BranchElement section = new SectionElement();
	
	BranchElement paragraph = new BranchElement(section);
	
	// a single leaf covers the whole initial content
	Range rng = new Range(getStartPosition(), getEndPosition());
	// The initial leaf spans start to end, and checkoutStickyPosition returns both of those as
	// themselves.
	LeafElement brk = new LeafElement(paragraph, rng);
	Attributes a = brk.getAttributes();
	String unremovableEnd = "__floating_end__";
	// The leaf gets an attribute whose key and value are both "__floating_end__".
	a.setAttribute(unremovableEnd, unremovableEnd);
	paragraph.insertChild(0, brk, null);
	section.insertChild(0, paragraph, null);
	return section;
    }
    
    /**
     * Creates a leaf element.  Subclasses may override
     * this to create a subclass of LeafElement.
     */
    protected LeafElement createLeafElement(ElementBase parent, ElementBase prototype, Range rng) {
	return new LeafElement(parent, rng);
    }
    
    /**
     * Creates a branch element.  Subclasses may override
     * this to create a subclass of BranchElement.
     */
    protected BranchElement createBranchElement(ElementBase parent, ElementBase prototype) {
	return new BranchElement(parent);
    }

    protected synchronized Thread getCurrentWriter() {
	return currWriter;
    }

    /**
     * Waits until there are no readers and no writer, including a writer that is still notifying
     * listeners. The writer is recorded so that its own readLock and attribute calls pass without
     * waiting.
     */
    protected final synchronized void writeLock() {
	try {
	    while ((numReaders > 0) || (currWriter != null)) {
		wait();
	    }
	    writeLocked = true;
	    currWriter = Thread.currentThread();
	} catch (InterruptedException e) {
	}
    }

    /**
     * Only writeLocked is cleared; currWriter stays set. Other threads may take read locks while
     * listeners run, but any other writer keeps waiting in writeLock until notifyUnlock clears
     * currWriter.
     */
    protected final synchronized void writeUnlockNotifyLock() {
	if ((numReaders > 0) || (! writeLocked)) {
	    throw new StateInvariantFailure(BAD_LOCK_STATE);
	}
	writeLocked = false;
	notify();
    }

    /**
     * Releases both the write flag and the writer at once, for a write that failed before any
     * notification.
     */
    protected final synchronized void writeAbandoned() {
	writeLocked = false;
	currWriter = null;
	notify();
    }

    /**
     * Ends the notify phase. It must follow writeUnlockNotifyLock from the same operation,
     * otherwise the state check throws.
     */
    protected final synchronized void notifyUnlock() {
	if ((currWriter == null) || writeLocked){
	    throw new StateInvariantFailure(BAD_LOCK_STATE);
	}
	currWriter = null;
	notify();
    }

    protected final synchronized void readLock() {
	// The current writer reads without being counted, and readUnlock skips it the same way, so the
	// count stays balanced through both the write phase and the notify phase.
	if ((currWriter != null) && (currWriter == Thread.currentThread())) {
	    return;
	}
	try {
	    while (writeLocked) {
		wait();
	    }
	    numReaders += 1;
	} catch (InterruptedException e) {
	}
    }
 
    protected final synchronized void readUnlock() {
	if ((currWriter != null) && (currWriter == Thread.currentThread())) {
	    return;
	}
	if (numReaders <= 0) {
	    throw new StateInvariantFailure(BAD_LOCK_STATE);
	}
	numReaders -= 1;
	notify();
    }

    /**
     * The position manager must exist before the default read, because each leaf element rebuilds
     * its range through checkoutStickyPosition while it is being read. Start and end are still
     * null then, which does no harm since leaves pass fresh TmpPositions that never match them.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	sticky = new PositionManager(50);
	s.defaultReadObject();
	// end is rebuilt from the restored content, so it again sits just past the trailing newline.
	end = new EndPosition(data.length());
	start = new TmpPosition(0);
	observers = new Vector();
    }

    private Vector structures = new Vector();
    private Content data;
    private transient TmpPosition end;
    private transient Position start;
    private transient PositionManager sticky;

    private static final String BAD_LOCK_STATE = "document lock failure";
    protected static final String BAD_LOCATION = "document location failure";

    public static final String ParagraphElementName = "paragraph";
    public static final String ContentElementName = "content";
    public static final String SectionElementName = "section";
}
