package com.sun.java.swing.text;

import java.io.PrintStream;

/**
 * Stored relative to its PositionBlock, so block-level shifts move it without touching its own
 * fields.
 */
class StickyPosition extends PositionBase {

    int block_offs_;		// Offset relative to block.
    PositionBlock block_;	// Parent block.
    int refs_;			// Just to keep a 'reference count'.
    
    StickyPosition(PositionBlock blk, int offs) {
	block_ = blk;
	block_offs_ = offs;
	refs_ = 0;		// The count is managed by the block.
    }

    /**
     * Throws once the last reference has been checked in, because block_ is then null.
     */
    public int offset() {
	if(block_ != null)
	    return block_.beginOffset + block_offs_;
	else
	    throw new Error("Attempted use of free\'d position");
    }

    void fix_offset(int offs) {
	block_offs_ = offs;
    }

    void dump(PrintStream out) {
	out.println(new StringBuffer
		    ("    ").append(toString()).append(" offs: ")
		    .append(block_offs_).append(" refs: ").append(refs_)
		    .toString());
    }
    
}
