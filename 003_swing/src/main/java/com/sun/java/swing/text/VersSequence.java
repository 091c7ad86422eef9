package com.sun.java.swing.text;

import com.sun.java.swing.undo.UndoableEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

/** 
 * VersSequence provides a model for a possibly very large sequence of objects. 
 * The objects are either <code>char</code> or any other primitive type or object type.
 * <br><p>
 * Underlying the sequence is a tree structure with only the leaf nodes holding data. The 
 * internal nodes represent size and access.
 * <br><p>
 * The data of each node is kept in a table indexed by the node id; each
 * modification of a node stores new data in the table and records the
 * change from the old id to the new id.
 */

abstract class VersSequence implements Serializable {
    
    public VersSequence(Heap heap) {
	this.heap = heap;
	initialize();
    }


    /**
     * Called from the constructor and from readObject, because these fields are transient. Root
     * length is 1 for the terminator, so length() is 0.
     */
    void initialize() {
	node_seq_ = new Vector();
	data_seq_ = new Vector();
	change_seq_ = new Vector();

	/// create an empty representation
	/// create an empty structure
	NodeData end = heap.alloc(1);
	VersNode c[] = new VersNode[1];
	// The leaf is built first, because a branch sums its children's lengths when created. Its
	// parent is set once the root exists.
	c[0] = createLeafNode(null, end);
	root_ = createBranchNode(null, c, 1);
	c[0].parent_ = root_;
    }

    // -- public api -----------------------------------------------------

    /** 
     * See the current version.
     * @return the version
     */
    public int currentVersion() { return change_seq_.size(); }
	
    /** 
     * Revert to a previous version.
     * @param version
     * @return success
     */
    public boolean revertToVersion(int version) { return false; }

    /** 
     * See the length of the sequence
     * @return the length
     */
    public int length() {
	// does an extra char to store terminator for 
	// doc model
	return root_.length()-1; 
    }
        
    /** 
     * Insert the given data.
     * @param where the position to insert at >= 0
     * @param data the arrray
     * @param len the number of items in the array to copy.
     * @return the edit
     */
    public UndoableEdit insert(int where, Object data, int len) throws BadLocation {
	ResolveLocation loc;
	// Resolving where-1 lands just after the preceding item, so inserting at the end of a leaf can
	// extend it. where 0 resolves to offset -1 in the first leaf, giving offset 0.
	loc = resolveToLeaf(where-1);
	insertData(loc.node, loc.offset+1, data, len);
	return null;
    }

    /** 
     * Remove the given area.
     * @param where the position to start the remove from >= 0
     * @param len the number of items to remove >= 0
     */
    public UndoableEdit remove(int where, int len) throws BadLocation {
	ResolveLocation loc;
	int seqlen = root_.length();
	int rmlen = where + len;
	// The last item is the terminator and is never removed. With 11 items, where 8 and len 5 give
	// rmlen 13, so len becomes 2.
	if( rmlen >= seqlen ) {
	    len -= (rmlen - seqlen)+1;
	}
	// A range can span leaves; each pass removes from one leaf, and the next item then sits at
	// where again.
	while (len > 0) {
	    loc = resolveToLeaf(where); 
	    int nrem = removeData(loc.node, loc.offset, len);
	    len -= nrem;
	}
	return null;
    }

    /** 
     * Copy the given data.
     * @param where the position to start the copy from
     * @param out the array to copy to
     * @param len the number of items in the array to save for.
     * @exception BadLocation if the area described isn't in the model
     */
    public void copy(int where, Object out, int len) throws BadLocation 
    {
	ResolveLocation loc;
	int offs = 0;

	while (len > 0) {
	    loc = resolveToLeaf(where+offs); 
	    // A chunk is capped at what remains in the current leaf.
	    int amount = Math.min(len,loc.node.length() - loc.offset);
	    NodeData data = 
		(NodeData) data_seq_.elementAt(loc.node.id_);
	    // Leaves address a window of their data array starting at offs_.
	    System.arraycopy(data.data_, data.offs_ + loc.offset, out, offs, amount);
	    offs += amount;
	    len -= amount;
	}
    }

    public void dump(PrintStream out) {
	// dump the tree starting at the root
	dumpNode(out, root_, 0); 
    }

    /** 
     * Converts a data array into a String representation so that
     * it can be displays in the tree.  The <code>data</code> array
     * is passed as a parameter along with an offset
     * within the array and the number of items after the offset.
     * The <code>VersSequence</code> makes no assumptions about
     * the items in the data array.
     * @param data the data to stringify
     * @param offs the offset into the data to start doing the conversion
     * @param nitems the number of items in the data after the offset
     * @return String representations of the data in the data array
     */
    protected abstract String dataToString(Object data, int offs, int nitems);


    /** 
     * Resolve a position to the root.
     * Map a position in the given node all the way up to the beginning of
     * the root node.
     * @param node the node to resolve
     * @param offs the offset in the node
     * @return mapped location of the node in doc model space
     */
    protected int resolveToRoot(VersNode node, int offs) {
	int total = offs;
	VersNode owner = node;
	VersNode curr = node.getParent();
	while (curr != null) {
	    int nchildren = numChildren(curr);
	    for(int i = 0; i < nchildren; i++) {
		VersNode child = getChild(curr, i);
		if(child == owner) {			
		    break;
		} else {
		    total += child.length();
		}
	    }
	    owner = curr;
	    curr = curr.getParent();
	}

	return total;
    }

    /** 
     * Given a linear location into the the data structure,
     * find the node and offset that location maps to.
     * @param mdlLoc a linear location in the model
     * @return the resolved location
     */
    protected ResolveLocation resolveToLeaf(int mdlLoc) throws BadLocation {
	// Earlier siblings' lengths are subtracted level by level. With children of lengths 5 and 3,
	// location 6 becomes offset 1 in the second. Zero-length children are skipped. A location at
	// or past the root length throws.
	int total = mdlLoc;
	VersNode last_child = null;
	// descend from the root into the child containing the location
	VersNode top = root_;
	while (top != null) {
	    int nchildren = numChildren(top);
	    last_child = null;
	    for (int i=0; i < nchildren; i++) {
		VersNode child = getChild(top,i);
		if (total < child.length()) {
		    if(isLeaf(child)) {
			ResolveLocation loc = new ResolveLocation();
			loc.node = child;
			loc.offset = total;
			return loc;
		    } 
		    last_child = child;
		    break;
		}
		total -= child.length();
	    }
	    // If no child holds the location, last_child is null and the loop ends in BadLocation.
	    top = last_child;
	}
	throw new BadLocation("Bad document location", mdlLoc); 
    }

    
    /**
     * The new data gets a fresh id at the end of data_seq_. The old entry stays at its id and is
     * recorded in change_seq_, whose size is the version number.
     */
    private void mutateNode(VersNode node, NodeData data) {
	ChangeRecord change = new ChangeRecord();
	change.node_ = node;
	change.old_id_ = node.id_;
	change.new_id_ = data_seq_.size();
	data_seq_.addElement(data);
	node.id_ = change.new_id_;
	change_seq_.addElement(change);
    }


    /**
     * Child lengths must already be correct. Children's parent_ is not set here.
     */
    private VersNode createBranchNode(VersNode parent, VersNode[] data, int len) {
	VersNode node = new VersNode();
	NodeData cache = new NodeData();

	// write it to the history of sets
	node.parent_ = parent;
	cache.data_ = data;
	cache.leaf_ = false;
	cache.len_ = len;
	// The id is the index the data is about to occupy in data_seq_.
	node.id_ = data_seq_.size();
	data_seq_.addElement(cache);
	int nlen = 0;
	
	// compute the length of the current state
	for(int i = 0; i < len; i++) {
	    int l = data[i].length();
	    nlen += l;
	}
	node.lenCache_ = nlen;
	// add to node set
	node_seq_.addElement(node);
	
	return node;
    }

    private VersNode createLeafNode(VersNode parent, NodeData nodedata) {
	VersNode node = new VersNode();
	node.parent_ = parent;
	node.id_ = data_seq_.size(); // where in set it is stored.
	data_seq_.addElement(nodedata);
	node.lenCache_ = nodedata.len_;
	node_seq_.addElement(node);
	return node;
    }

    boolean isLeaf(VersNode n) {
	int id_index = n.id_;
	NodeData elem = 
	    (NodeData) data_seq_.elementAt(id_index);
	// A missing entry counts as a branch.
	return (elem != null) ? elem.leaf_ : false;
    }


    private void insertChild(VersNode node, int index, VersNode child) {
	// A new child array is built instead of editing the old one, so the old id keeps its children.
	NodeData old_data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	Vector nodes = new Vector();
	int nold = old_data.len_;
	VersNode[] oldArray = (VersNode[])old_data.data_;
	for (int i = 0; i < nold; i++) {
	    nodes.addElement(oldArray[i]); 
	}
	// add the new node
	nodes.insertElementAt(child,index);
	child.parent_ = node;
	setBranchNode(node, nodes);
    }
    
    private void removeChild(VersNode node, VersNode child) {
	NodeData old_data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	// if the child is the only one, the node itself is removed from its parent
	if ((old_data.len_ == 1) && (node.parent_ != null)) {
	    removeChild(node.parent_, node);
	    return;
	}
	Vector nodes = new Vector();
	int nold = old_data.len_;
	VersNode[] oldArray = (VersNode[])old_data.data_;
	for (int oi = 0; oi < nold; oi++) {
	    VersNode n = oldArray[oi];
	    if( n != child ) {
		nodes.addElement(n);
	    } 
	}
	setBranchNode(node, nodes);
    }

    private void setBranchNode(VersNode node, Vector nodes) {
	int len = nodes.size();
	int new_len = 0;
	VersNode[] dt = new VersNode[len];
	for(int i = 0; i < len; i++) {

	    dt[i] = (VersNode) nodes.elementAt(i);
	    new_len += dt[i].length();
	}
	NodeData data = new NodeData();
	mutateNode(node, data);
	// Filled after mutateNode; the table holds this same object, so the new id sees these values.
	data.data_ = dt;
	data.len_ = len;
	data.leaf_ = false;
	// The difference must be taken before lenCache_ is overwritten, and every ancestor gets it.
	long moved_len = new_len - node.length();
	node.lenCache_ = new_len;
	// back propagae change
	VersNode p = node.parent_;
	while (p != null) {
	    p.lenCache_ += moved_len;
	    p = p.parent_;
	}
    }



    /**
     * Insert data into a leaf node, extending the node if the data goes
     * at its end, otherwise splitting it into new leaves.
     * @return true if the data was inserted, false if the node is not a
     *  leaf or the offset is beyond its end
     */
    private boolean insertData(VersNode node, int offset, Object data, int len) {
	Vector nodes = new Vector();
	NodeData old_data = (NodeData) data_seq_.elementAt(node.id_);
	// simple insert increment the modified nodes length
	int pos = 0;
	// The leaf is turned into a branch in place. Its parent's child array still points to the same
	// node, so only lengths change above it.
	if ( (old_data != null) &&
	     (old_data.leaf_) &&
	     (offset <= old_data.len_) ) {
	    // try extending the node
	    if (offset == old_data.len_) {
		int nextend = extendNode(node, offset, data, len);
		if( nextend != 0 ) {
		    len -= nextend;
		    pos += nextend;
		    offset += nextend;
		}
		if( len == 0 ) {
		    return true;
		}
	    }
	    // The new leaves come first; the left part is then put in front and the right part after,
	    // giving left, new, right.
	    buildDataLeaves(nodes, node, data, len, pos); 

	    // add data
	    if (offset > 0) {
		// grab the original node and lop off the end of it
		NodeData data_left = old_data.copy();
		data_left.len_ = offset;
		VersNode left = createLeafNode(node, data_left);
		nodes.insertElementAt(left,0);
	    }
	    if (offset < old_data.len_) {
		NodeData data_right = old_data.copy();
		data_right.offs_ += offset;
		data_right.len_ = old_data.len_ - offset;
		VersNode right = createLeafNode(node, data_right);
		nodes.addElement(right);
	    }
	    setBranchNode(node, nodes); 
	    return true;
	}
	return false;
    }

    /** extend the size of this node in the sequence */
    private int extendNode(VersNode node, int offset, Object data, int len) {
	NodeData old_data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	int doff = old_data.offs_;
	// The return value is used as the count of items added in place. The leaf keeps its id, and no
	// change record is written.
	int nextend = heap.extend(len, old_data);
	if (nextend > 0) {
	    // upsize length of this node
	    node.lenCache_ += nextend;
	    System.arraycopy(data, 0, old_data.data_, old_data.offs_ + offset, nextend);
	    // push that new length up to the ancestors
	    VersNode p = node.parent_;
	    while (p != null) {
		p.lenCache_ += nextend;
		p = p.parent_;
	    }
	} 
	return nextend;
    }

    /** startingLocation is the offset into the data to start copying from */
    private void buildDataLeaves(Vector nodes, VersNode parent, Object data, int len,int startingLocation) {
        // copy all the leftovers into the node grouper for the insert
	int offs = startingLocation;
	while (len > 0) {
	    // A single allocation may hold fewer than len items, so this loops, advancing by each
	    // leaf's len_.
	    NodeData aData = heap.alloc(len);
	    System.arraycopy(data, offs, aData.data_, aData.offs_, aData.len_);
	    VersNode new_leaf = createLeafNode(parent, aData);
	    nodes.addElement(new_leaf); 
	    offs += aData.len_;
	    len -= aData.len_;
	}
    }

    /** Remove data from a leaf node. */
    private int removeData(VersNode node, int offset, int len) {
	// are we removing a sub area?
	int nremoved = len;
	NodeData old_data = 
	       (NodeData) data_seq_.elementAt(node.id_);

	// Removing from the middle splits the leaf into left and right leaves. All len items come from
	// this leaf.
	if ((offset > 0) && (offset+len < old_data.len_)) {

	    // splitting the data into two adjacent leaf nodes
	    Vector nodes = new Vector();
	    NodeData data_right = old_data.copy();
	    data_right.offs_ = old_data.offs_ + offset + len;
	    data_right.len_ = old_data.len_ - offset - len;
	    NodeData data_left = old_data.copy();
	    data_left.len_ = offset;
	    VersNode left = createLeafNode(node, data_left);
	    VersNode right = createLeafNode(node, data_right);
	    nodes.addElement(left);
	    nodes.addElement(right);
	    setBranchNode(node, nodes);

	} else {
	    // start of the buffer offs_ simple
	    // the end of the buffer len_ simple
	    // leaving empty buffer len_ = 0 the leaf should be removed
	    // some of the text (start or end) of the buffer len_>0 
	    if (offset == 0) {
		// The whole leaf goes. removeChild has already pushed the length change upward, so this
		// returns before the loop below.
		if( offset+len >= (old_data.len_) ) {
		    // completely removed, so the node goes too
		    removeChild(node.parent_, node);
		    return old_data.len_;
		} else {
		    // chop from the left
		    NodeData new_data = old_data.copy();
		    new_data.offs_ += len;
		    new_data.len_ -= len;
		    mutateNode(node, new_data);
		    node.lenCache_ = new_data.len_;
		}
	    } else {
		// chop from the right
		NodeData new_data = old_data.copy();
		// Only the tail of this leaf is removed. The rest is removed on the caller's next pass.
		nremoved = Math.min(len,old_data.len_ - offset);
		new_data.len_ -= nremoved;
		mutateNode(node, new_data);
		node.lenCache_ = new_data.len_;
	    }
	    
	    // push modification up the chain of control
	    VersNode p = node.parent_;
	    while (p != null) {
		p.lenCache_ -= nremoved;
		p = p.parent_;
	    }
	}
	return nremoved;
    }



    private VersNode getChild(VersNode node, int idx) {
	NodeData data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	// Returns null when the index is past the last child.
	if ((data != null) && (idx<data.len_) ) {
	    VersNode[] n = (VersNode[]) data.data_;
	    return n[idx];
	} else {
	    return null;
	}
    }

    private int numChildren(VersNode node) {
	NodeData data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	return (data != null) ? data.len_ : 0;
    }

    /** Get the raw data at the given node. */
    private Object getData(VersNode node) {
	NodeData data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	return (data != null) ? data.data_ : null;
    }

    /** Dumps the node and its children */
    private void dumpNode(PrintStream out, VersNode node, int indent) {
	NodeData data = 
	       (NodeData) data_seq_.elementAt(node.id_);
	String hdr = "[" + node.id_ + ":" + node.lenCache_ + "] ";
	for (int i = 0; i < indent; i++) {
	    out.print("  ");
	}
	out.print(hdr);
	if (!data.leaf_ ) {
	    out.print("\n");
	    int nChild = numChildren(node);
	    for (int childIndex = 0; childIndex < nChild; childIndex++) {
		VersNode child = getChild(node, childIndex);
		dumpNode(out, child, (indent+1));
	    }
	} else {
	    String dataStr = dataToString(data.data_, data.offs_, data.len_);
	    out.print(dataStr + "\n");
	}
    }


    /** This is called to reconstruct the complex reference sets. */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	s.defaultReadObject();
	// Only heap is restored by default. The tree restarts empty and the subclass reinserts its
	// content.
	initialize();
    }

    // ---- versioned set fields --------------------------------------------

    /** tracks storage engine for nodes */
    private Heap heap;

    /** list of created VersNodes */
    private transient Vector node_seq_;

    // NodeData of the nodes, indexed by node id
    private transient Vector data_seq_;

    /** list of ChangeRecord updates to the sets */
    private transient Vector change_seq_;

    /** root node to starting text from */
    private transient VersNode root_;
	
}
