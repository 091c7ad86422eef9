package com.sun.java.swing.text;

/**
 * Interface for a view of an immutable position in 
 * the Document.  This is implemented to 
 * provide a way to treat a location stably if the
 * document changes.  If positions are wrapped in
 * these, they can be kept in a constant collection.
 * Concrete implementations of this interface will
 * dictate what the pairing between the immutable
 * position and the stable location will be.
 *
 */
public interface Position {

    /** 
     * Gets the current offset in the document model.
     */
    int offset();
    
    /**
     * Is this the same offset
     */
    boolean isSame(Position rhs);
    
    /**
     * Offsets are different (opposite of isSame).
     */
    boolean isDifferent(Position rhs);
    
    /**
     * Offset is after (greater than).
     */
    boolean isAfter(Position rhs);

    /**
     * Same offset or after.
     */
    boolean isSameOrAfter(Position rhs);

    /**
     * Offset is before (less than).
     */
    boolean isBefore(Position rhs);

    /**
     * Same offset or before.
     */
    boolean isSameOrBefore(Position rhs);
}
