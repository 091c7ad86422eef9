/*
 * Range holds two positions ordered so that startPos is never after endPos, and answers
 * comparisons between ranges and positions by combining the Position comparison methods on those
 * ends; length is the difference of their offsets.
 */
package com.sun.java.swing.text;

public class Range {
    
    private Position startPos,endPos;
    
    // Constructor
    public Range(Position start, Position end) {
	// Arguments may come in either order; swapping here lets every later test assume start is the
	// same as or before end.
	if (start.isSameOrBefore(end)) {
	    this.startPos = start;
	    this.endPos = end;
	} else {
	    this.startPos = end;
	    this.endPos = start;
	}
    }
    
    // isSame
    
    public boolean isSame(Range rng) {
	return startPos.isSame(rng.first()) && endPos.isSame(rng.last());
    }
    
    
    public boolean isDifferent(Range rng) {
	return startPos.isDifferent(rng.first()) ||
	endPos.isDifferent(rng.last());
    }

    
    public boolean isBefore(Range rng) {
	return startPos.isBefore(rng.first());
    }

    
    public boolean isAfter(Range rng) {
	return endPos.isAfter(rng.last());
    }
    
    
    // first/last
    
    public Position first() {
	return startPos;
    }
    
    
    public Position last() {
	return endPos;
    }
    
    public boolean isEmpty() {
	return startPos.isSame(endPos);
    }
    
    
    // containsRange
    
    public boolean containsRange(Range rng) {
	return startPos.isSameOrBefore(rng.first()) &&
	endPos.isSameOrAfter(rng.last());
    }
    
    
    // containsPosition
    
    public boolean containsPosition(Position pos) {
	// Half-open test: for range [2,5] a position at 5 is not contained, while coversPosition below
	// counts it.
	return startPos.isSameOrBefore(pos) &&
	endPos.isAfter(pos);
    }
    
    
    public boolean coversPosition(Position p) {
	return startPos.isSameOrBefore(p) && 
	endPos.isSameOrAfter(p);	
    }
    
    
    // isDisjoint
    
    public boolean isDisjoint(Range rng) {
	return !intersects(rng);
    }
    
    
    // intersects
    
    public boolean intersects(Range rng) {
	// The third test catches this range lying wholly inside rng, where neither end of rng falls
	// strictly within this range.
	return containsPosition(rng.first()) || containsPosition(rng.last()) ||
	rng.containsRange(this);
    }
    
    
    
    // intersection
    
    public Range getIntersection(Range rng) {
	
	Position rstart = rng.first();
	Position rend = rng.last();
	
	// Takes the later start and the earlier end of the two ranges.
	Position start = startPos.isSameOrAfter(rstart) ? startPos : rstart;
	Position end = endPos.isSameOrBefore(rend) ? endPos : rend;
	
	return new Range(start, end);
    }
    
    
    // length of interval
    
    public int length() {
	return endPos.offset() - startPos.offset();
    }
    
    
    public String toString() {
	return "[" + startPos + "," + endPos + "]";
    }
    
}
