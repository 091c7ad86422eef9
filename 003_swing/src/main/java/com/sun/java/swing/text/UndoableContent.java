package com.sun.java.swing.text;

import com.sun.java.swing.undo.UndoableEdit;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/*
    a Content implementation that is undoable 
*/
public class UndoableContent extends VersSequence implements
    JDocument.Content, Serializable
{
    /**
     * The base class starts with a one-item terminator leaf, so a new content has length() 0.
     */
    public UndoableContent(int charPageSize) {
	super(new CharacterHeap(charPageSize));
    }

    /** 
      * Inserts a single character of content.
      *
      * @param where the starting position >= 0
      * @param c the character to insert
      * @return reverse of the edit
      * @exception BadLocation if the specified position is invalid
      */
    public UndoableEdit insertChar(int where, char c) throws BadLocation {
        // Reuses the one-element buffer instead of allocating an array for each call.
        single[0] = c;
	return insert(where, single, 1);
    }

    /** 
      * Inserts a string of content.
      *
      * @param where the starting position >= 0
      * @param str the non-null string to insert
      * @return reverse of the edit
      * @exception BadLocation if the specified position is invalid
      */
    public UndoableEdit insertString(int where, String str) 
	throws BadLocation 
    {
	// insert takes an array and a count, so the string is copied out first.
	int len = str.length();
	char[] chars = new char[len];
	str.getChars(0, len, chars, 0);
	return insert(where, chars, len);
    }

    /** 
      * Retrieves the character at the given position.
      *
      * @param where the position greater than or equal to 0.
      * @return the character
      * @exception BadLocation Thrown if the area covered by the arguments is not contained in the character content.
      */
    public char getChar(int where) throws BadLocation {
	copy(where, single, 1);
	return single[0];
    }

    /** 
      * Retrieves a number of characters from the given position
      * as a String.
      *
      * @param where the starting position >= 0
      * @param len the number of characters to retrieve >= 0
      * @return the characters as a String
      * @exception BadLocation Thrown if the area covered by the arguments is not contained in the character content.
      */
    public String getString(int where, int len) throws BadLocation {
	// With len 0 the copy loop never runs, so an empty string comes back without the position
	// being checked.
	char[] chars = new char[len];
	copy(where, chars, len);
	return new String(chars);
    }


    // --- VersSequence methods -------------------------------------------
    
    /** 
      * Converts a data array into a String representation so that
      * it can be displays in the tree.  The <code>data</code> array
      * is passed as a parameter along with an offset
      * within the array and the number of items after the offset.
      * @param array the character data to stringify
      * @param offset the offset into the data to start doing the conversion
      * @param length the number of items in the data after the offset
      * @return String representations of the data in the data array
      */
    protected String dataToString(Object array, int offset, int length) {

	char[] chars = (char[])array;
	String dbgStr = new String(chars, offset, length);
	return dbgStr;
    }

    /**
     * Writes the content as a count of blocks followed by
     * each block as a UTF string.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {

	s.defaultWriteObject();

	int offs = 0;
	int nleft = length();
	// Ceiling division; 10000 chars give 2 + 1 = 3 blocks (4096, 4096, 1808), and empty content
	// gives 0 blocks.
	int nblks = nleft / SERIALIZATION_BLOCK_SIZE + 
	    ((nleft % SERIALIZATION_BLOCK_SIZE) != 0 ? 1 : 0);

	s.writeInt(nblks);
	try {
	    for (int i = 0; i < nblks; i++) {
		// The last block is shorter. Capping blocks at 4096 chars keeps each writeUTF string
		// within its 65535-byte encoded limit.
		String str = getString(offs, Math.min(nleft, SERIALIZATION_BLOCK_SIZE));
		s.writeUTF(str);
		offs += SERIALIZATION_BLOCK_SIZE;
		nleft -= SERIALIZATION_BLOCK_SIZE;
	    }
	} catch (BadLocation e) {
	    // writeObject may only throw IOException, so the message is carried over.
	    throw new IOException(e.getMessage());
	}
    }

    /**
     * Reads the blocks written by writeObject and inserts them
     * back into the content.
     */
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
	
	// The superclass readObject has already rebuilt an empty tree, so the blocks are inserted into
	// empty content.
	s.defaultReadObject();
	// The field is transient, so its initializer does not run on deserialization.
	single = new char[1];
	int offs = 0;
	int nblks = s.readInt();
	for (int i = 0; i < nblks; i++) {
	    String str = s.readUTF();
	    try {
		insertString(offs, str);
	    } catch (BadLocation e) {
		throw new IOException(e.getMessage());
	    }
	    // Every block but the last is exactly SERIALIZATION_BLOCK_SIZE long, so this matches the
	    // end of the inserted text.
	    offs += SERIALIZATION_BLOCK_SIZE;
	}
    }



    // --- variables ------------------------------------------------------
    
    private transient char[] single = new char[1];
    private static final int SERIALIZATION_BLOCK_SIZE = 4096;
    
}
