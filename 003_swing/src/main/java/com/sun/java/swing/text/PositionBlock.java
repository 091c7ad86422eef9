package com.sun.java.swing.text;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Positions kept sorted by block_offs_, each stored relative to beginOffset, so moving a whole
 * block means changing only beginOffset.
 */
class PositionBlock {
    private Vector positions_;
    
    // Instance variables.
    public int beginOffset;
    
    PositionBlock(int offs) {
	beginOffset = offs;
	positions_ = new Vector();
    }

    int size() {
	return positions_.size();
    }

    /**
     * Reuses the position already at blockOffs, or else inserts a new one at its sort index. Each
     * call adds one reference, which checkinPosition must release.
     */
    Position checkoutPosition(int blockOffs) {

	int posIndex = findSortIndex(blockOffs);
	StickyPosition existingPos = positionAt(posIndex);
	StickyPosition pos;

	// findSortIndex may return the slot of the next larger offset, so the offset must match before
	// the existing position is shared.
	if(existingPos != null && existingPos.block_offs_ == blockOffs)
	    pos = existingPos;
	else {
	    StickyPosition npos = new StickyPosition(this, blockOffs);
	    positions_.insertElementAt(npos, posIndex);
	    pos = npos;
	}
	pos.refs_++;
	return pos;
    }
    
    
    /**
     * The position leaves the block only when its last reference is returned. After that block_ is
     * null and offset() throws.
     */
    void checkinPosition(StickyPosition pos) {
	pos.refs_--;
	if(pos.refs_ <= 0) {
	    // This takes O(2n) time where n=#elements.
	    // Need a more efficient vector class.
	    positions_.removeElement(pos);
	    pos.block_= null;
	}
    }

    /**
     * Moves the upper half, from index size/2 on, into a new block that starts at the break
     * position's absolute offset. Example: beginOffset 100 with block offsets 2,4,7,9,12 gives a
     * new block at 107 holding 0,2,5. Positions at the same offset stay together, so the break
     * moves down to the first of them. The block must hold at least one position.
     */
    PositionBlock split() {
	
	int beg_index = positions_.size() / 2;
	while (beg_index > 0 &&
	       ((StickyPosition)positions_.elementAt(beg_index-1)).block_offs_ ==
	       ((StickyPosition)positions_.elementAt(beg_index)).block_offs_)
	    beg_index--;
	int ntransfer = positions_.size() - beg_index;
	StickyPosition pbreak = (StickyPosition)positions_.elementAt(beg_index);
	PositionBlock new_block = new PositionBlock(pbreak.offset());
	
	// We cannot in general just transfer all the 'hi' #elements
	// to the new vector since if several Positions have
	// the same offset, then inspecting the vector offset by
	// offset does not necessarily determine the place to 
	// split- information may be needed a priori about the sorting
	// method. The vector reflects an Insertion method:
	// positions are inserted at the beginning of a sequence of
	// equivalent Position offset values. We use this semantics
	// for split()
	
	int adjust = pbreak.block_offs_;
	for(int i=0; i < ntransfer; i++) {
	    // Always read at beg_index, because each removal shifts the remaining elements down into
	    // it.
	    StickyPosition p = (StickyPosition)positions_.elementAt(beg_index);
	    positions_.removeElementAt(beg_index); // O(2N) time !
	    p.block_offs_ -= adjust;
	    p.block_ = new_block;
	    new_block.positions_.addElement(p);
	}
	
	return new_block;
    }
    
    
    // Join.
    // Joins PositionBlock blk into this one.
    // blk is left empty after this call and should not be used.
    void join(PositionBlock blk) {
	
	// Example: this block starts at 100 and blk at 130, so blk's offset 5 becomes 35. Appending
	// keeps the order only if blk directly follows this block.
	int ntransfer = blk.positions_.size();
	int adjust = blk.beginOffset - beginOffset;
	
	for(int i=0; i < ntransfer; i++) {
	    StickyPosition p = (StickyPosition)blk.positions_.elementAt(0);
	    blk.positions_.removeElementAt(0); // O(2N)
	    p.block_offs_ += adjust;
	    p.block_ = this;
	    positions_.addElement(p);
	}
    }
    
    
    /**
     * Shifts positions at or after blockOffs by num. With before false, positions exactly at
     * blockOffs stay where they are. Nothing moves when blockOffs lies past the last position.
     */
    void insert(int blockOffs, int num, boolean before) {
	
	int posIndex = findSortIndex(blockOffs);	
	int npositions = positions_.size();
	
	StickyPosition pos = positionAt(posIndex);
	if(pos != null) {
	    
	    // As is the case for split(), we have to decide where
	    // to push back Positions in case of a tie.
	    // It is impossible to do a completely thorough job,
	    // but one useful semantics to provide is for 'before'
	    // to count those Positions at offset blockOffs, but
	    // for insertString to not count them.  This being the case,
	    // when before=false exactly and blockOffs is less or equal to
	    // all the other block offsets, later we will push back all
	    // the pos's having blockOffs - we do this by searching forward
	    // for the last pos having the same offset. We can do this
	    // smartly if necessary using a binary search, but since the
	    // assumption is that there are only a small number of positions
	    // to a block will keep it simple for now.
	    
	    if(pos.block_offs_ == blockOffs && !before)
		while(posIndex < npositions &&
		      (positionAt(posIndex)).block_offs_== blockOffs)
		    posIndex++;

	    for(int i=posIndex; i < npositions; i++) {
		StickyPosition p = positionAt(i);
		p.block_offs_ += num;
	    }
	}
	
    }
    
    
    /**
     * Positions in [blockOffs, blockOffs+num) collapse to blockOffs, and later ones move back by
     * num. Example: remove(3,4) maps offset 5 to 3 and offset 10 to 6.
     */
    void remove(int blockOffs, int num) {

	int npositions = positions_.size();
	int posIndex = findSortIndex(blockOffs);	
	int local_removal_end = blockOffs + num;
	
	for(int i=posIndex; i < npositions; i++) {
	    StickyPosition pos = positionAt(i);
	    if(pos.block_offs_ < local_removal_end) 
		// Inside the removed range; push back to the start
		// of the removal.
		pos.block_offs_ = blockOffs;
	    else
		pos.block_offs_ -= num;
	}
	
    }


    
    // If the index is out of range of the elements in the
    // Vector, null is returned.
    private StickyPosition positionAt(int index) {
	
	if(index < positions_.size())
	    return (StickyPosition)positions_.elementAt(index);
	else
	    return null;
    }
    

    
    // Find the index of the position at offset blkOffs.
    // If there is no such Position, the index of the Position
    // that would follow it if inserted into the vector is returned.
    
    private int findSortIndex(int blkOffs) {
	
	// We use a binary search method.
	
	int lower = 0;
	// An empty vector gives upper -1, handled below as sort index 0.
	int upper = positions_.size() - 1;
	int mid = 0;
	StickyPosition pos  = null;
	
	// First special case test for the most 'intensely
	// searched range' of higher offsets.
	if(upper == -1)
	    return 0;	// vector is empty.
	
	StickyPosition last = (StickyPosition)positions_.elementAt(upper);
	if(blkOffs > last.block_offs_)
	    return upper+1;
	
	while(lower <= upper) {
	    
	    mid = lower + ((upper - lower) / 2);
	    pos = (StickyPosition)positions_.elementAt(mid);
	    if(blkOffs == pos.block_offs_) {
		while(mid > 0 && ((StickyPosition)positions_.elementAt(mid-1)).block_offs_ == blkOffs)
		    mid--;
		return mid;
	    }
	    else if(blkOffs < pos.block_offs_)
		upper = mid - 1;
	    else
		lower = mid + 1;
	}

	// Do extra work here to ensure we return lowest indexed position
	// and can search for highest-indexed position.
	
	int index;
	// A miss leaves mid at the last probed element. The result is the first index whose offset
	// exceeds blkOffs. The forward scan stops in range because the last offset is at least
	// blkOffs, which exceeds pos's offset.
	if(blkOffs >= pos.block_offs_) {
	    // Search forward for even higher index.
	    index = mid;
	    while(((StickyPosition)positions_.elementAt(index+1)).block_offs_
		  == pos.block_offs_)
		index++;
	    index++;
	    return index;
	}
	else {
	    // Search backward for lower index.
	    index = mid;
	    while(index > 0 &&
		  (((StickyPosition)positions_.elementAt(index-1)).block_offs_
		   == pos.block_offs_))
		index--;
	    return index;	
	}
	
    }
    
    
    void dump(PrintStream out) {
	
	int npos = positions_.size();
	out.println(new StringBuffer
		    ("  PositionBlock: offset ").append(beginOffset)
		    .append("#positions " ).append(npos).toString());
	for(int i=0; i < npos; i++) {
	    StickyPosition pos
		= (StickyPosition)positions_.elementAt(i);
	    pos.dump(out);
	}
	
    }
    
    
}
