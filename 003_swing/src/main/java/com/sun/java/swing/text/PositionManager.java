package com.sun.java.swing.text;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Keeps positions in PositionBlocks ordered by beginOffset. A block splits once it holds more than
 * the threshold. Block 0 starts at 0, and no shift here changes that.
 */
class PositionManager {

    PositionManager(int blockThreshold) {

	threshold_ = blockThreshold;
	// Put an empty head block in.
	PositionBlock pb = new PositionBlock(0);
	blocks_.addElement(pb);
    }

    private Vector blocks_ = new Vector(4);
    private int threshold_;

    /**
     * The split runs after the checkout, so the returned position may move to the new block. Its
     * block_ is updated, so offset() stays correct.
     */
    Position checkoutPosition(int offs) {

	// Positions checked out here stay registered in their
	// PositionBlock until they are checked back in.
	
	if(offs < 0)		// Clamp negative offsets to the start.
	    offs = 0;

	int blockIndex = offsetToBlockIndex(offs);
	PositionBlock block = (PositionBlock)blocks_.elementAt(blockIndex);

	int blockOffs = offs - block.beginOffset;
	Position pos = block.checkoutPosition(blockOffs);
	
	if(block.size() > threshold_) {
	    // Split
	    PositionBlock newBlock = block.split();
	    blocks_.insertElementAt(newBlock, blockIndex+1);
	}
	
	return pos;
    }
    

    
    /**
     * Positions of any other type are ignored.
     */
    void checkinPosition(Position pos) {
	if(pos instanceof StickyPosition) {
	    StickyPosition sticky = (StickyPosition)pos;
	    sticky.block_.checkinPosition(sticky);
	}
    }
    
    

    /**
     * Only blocks after the one holding offs move. Inside that block, positions shift relative to
     * its unchanged beginOffset.
     */
    void insert(int offs, int num, boolean before) {
	int blockIndex = offsetToBlockIndex(offs);
	PositionBlock block = (PositionBlock)blocks_.elementAt(blockIndex);

	// fix up beginoffset of blocks 'downstream'.
	int nblocks = blocks_.size();
	for(int i=blockIndex+1; i < nblocks; i++) {
	    PositionBlock fix_block=(PositionBlock)blocks_.elementAt(i);
	    fix_block.beginOffset += num;
	}

	int blockOffs = offs - block.beginOffset;
	block.insert(blockOffs, num, before);
    }
    
    
    /**
     * When the range spans blocks, they are folded into the first one. Then block.remove can work
     * on the whole range against a single beginOffset, and it is split again afterwards if it
     * has grown too large.
     */
    void remove(int offs, int num) {
	
	int firstBlockIndex = offsetToBlockIndex(offs);
	int lastBlockIndex = offsetToBlockIndex(offs+num);
	PositionBlock block=(PositionBlock)blocks_.elementAt(firstBlockIndex);

	if(firstBlockIndex != lastBlockIndex) {
	    
	    // Join all blocks to first-index block up to last-index block
	    // indexes. For example when calling remove(0, blocks_.size())
	    // all blocks will be folded into the first block.

	    int nblocks = lastBlockIndex - firstBlockIndex;
	    
	    // N.B. REMOVE SHIFTS ELEMENTS OVER USING BLOCK COPY!

	    int fixIndex = firstBlockIndex+1;
	    // fixIndex stays fixed, because removeElementAt shifts the next block into it.
	    for(int i=0; i < nblocks; i++) {
		PositionBlock foldBlock
		    = (PositionBlock)blocks_.elementAt(fixIndex);
		block.join(foldBlock);
		blocks_.removeElementAt(fixIndex); 
	    }
	
	}
	

	// beginOffsets of all following blocks need fixing.
	int nblocks = blocks_.size();
	// Runs after the join, which reads the folded blocks' original beginOffsets.
	for(int i=firstBlockIndex+1; i < nblocks; i++) {
	    PositionBlock fix_block = (PositionBlock)blocks_.elementAt(i);
	    fix_block.beginOffset -= num;
	}

	// Now remove positions on this block.
	int blockOffs = (offs - block.beginOffset);
	block.remove(blockOffs, num);

	if(block.size() > threshold_) {
	    // Resplit ...
	    PositionBlock newBlock = block.split();
	    blocks_.insertElementAt(newBlock, firstBlockIndex+1);
	}
	
    }


    
    void dump(PrintStream out) {
	int nblks = blocks_.size();
	out.println(new StringBuffer
		    ("PositionManager: threshold ").append(threshold_)
		    .append(" #blocks ").append(nblks).toString());
	for(int i=0; i < nblks; i++) {
	    PositionBlock blk = (PositionBlock)blocks_.elementAt(i);
	    blk.dump(out);
	}
    }


    // Return a block index given an offs.
    // Keeping the beginOffsets up to date in the
    // PositionBlocks is critical.
    
    private int offsetToBlockIndex(int offs) {

	// Stays -1 only when no block interval contains offs.
	int index = -1;	// Impossible.

	// We use a binary search method.
	
	// We special case the last block, which covers every
	// offset from its beginOffset onwards.
	int lastIndex = blocks_.size() - 1;
	PositionBlock last_blk = (PositionBlock)blocks_.elementAt(lastIndex);

	// The last block is open-ended, covering every offset from its beginOffset onwards.
	if(offs >= last_blk.beginOffset) {
	    index = lastIndex;
	    return index;
	}
	
	// We look for a LEFT-CLOSED interval:
	//  offs >= blk.beginOffset && offs < nblk.beginOffset.
	
	int lower = 0;
	// Ends at size-2, so mid+1 always indexes a block.
	int upper = blocks_.size() - 2;    

	while(lower <= upper) {

	    int mid = lower + ((upper - lower) / 2);
	    
	    PositionBlock blk = (PositionBlock)blocks_.elementAt(mid);
	    PositionBlock nblk = (PositionBlock)blocks_.elementAt(mid+1);
	    if(offs >= blk.beginOffset && offs < nblk.beginOffset) {
		index = mid;
		break;
	    }
	    else if(offs < blk.beginOffset)
		upper = mid - 1;
	    else lower = mid + 1;
	}

	return index;    
    }
    
    
    
}
