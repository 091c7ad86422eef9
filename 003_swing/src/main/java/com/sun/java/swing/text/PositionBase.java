/*
 * Gives every Position comparison by reading offset() from this position and from the other one
 * and comparing the two ints; subclasses supply only offset(). toString prints the current offset.
 */
package com.sun.java.swing.text;

abstract class PositionBase implements Position 
{

	public abstract int offset();

	// Implements the Position methods.
	public boolean isSame(Position rhs) {
		// A null rhs makes every comparison here return false.
		if (rhs != null) {
			int offs = rhs.offset();
			return offset() == offs;
		}
		return false;
	}
    
	/**
	 * Offsets are different.
	 */
	public boolean isDifferent(Position rhs) {
		if (rhs != null) {
			int offs = rhs.offset();
			return offset() != offs;
		}
		// With a null rhs both isSame and isDifferent return false, so this method is not simply
		// the negation of isSame.
		return false;
	}
    
	/**
	 * Offset is after.
	 */
	public boolean isAfter(Position rhs) {
		if (rhs != null) {
			int roffs = rhs.offset();
			int loffs = offset();
			// Strict comparison, so equal offsets (for example 4 and 4) give false here but true
			// in isSameOrAfter.
			return loffs > roffs;
		}
		return false;
	}

	/**
	 * Same offset or after.
	 */
	public boolean isSameOrAfter(Position rhs) {
		if (rhs != null) {
			int roffs = rhs.offset();
			int loffs = offset();
			return loffs >= roffs;
		}
		return false;
	}

	/**
	 * Offset is before.
	 */
	public boolean isBefore(Position rhs) {
		if (rhs != null) {
			int offs = rhs.offset();
			return offset() < offs;
		}
		return false;
	}

	/**
	 * Same offset or before.
	 */
	public boolean isSameOrBefore(Position rhs) {
		if (rhs != null) {
			int offs = rhs.offset();
			return offset() <= offs;
		}
		return false;
	}

	public String toString() {
		return Integer.toString(offset());
	}
}
