/*
 * StringContent keeps all text in one String and, on each edit, replaces it with a new string
 * built from substrings around the edit point; every edit method returns null rather than an undo
 * record.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.undo.UndoableEdit;

import java.io.Serializable;

/**
 *  A simple content implementation that manages character content
 *  in a buffer.  This is useful for editors that would like to
 *  edit plain text.
 *
 *  Warning: This implementation is not optimized for performance.
 */
public final class StringContent implements JDocument.Content, Serializable {
    public int length() {
	return content.length();
    }

    public UndoableEdit insertChar(int where, char c) throws BadLocation {
	// A where equal to the length is allowed and appends at the end; only larger values throw.
	if (where > content.length()) {
	    throw new BadLocation("Invalid insert", content.length() + 1);
	}
	if (where == 0) {
	    content = c + content;
	} else {
	    content = content.substring(0, where) + c + content.substring(where, content.length());
	}
	return null;
    }

    public UndoableEdit insertString(int where, String str) throws BadLocation {
	if (where > content.length()) {
	    throw new BadLocation("Invalid insert", content.length() + 1);
	}
	if (where == 0) {
	    content = str + content;
	} else {
	    // Example: content "abc" with insertString(1, "X") joins "a", "X" and "bc" into "aXbc".
	    content = content.substring(0, where) + str + content.substring(where, content.length());
	}
	return null;
    }

    public UndoableEdit remove(int where, int nitems) throws BadLocation {
	// The removed range must end at or before the length, so remove(1, 2) on "abc" gives "a" but
	// remove(2, 2) throws.
	if (where + nitems > content.length()) {
	    throw new BadLocation("Invalid insert", content.length() + 1);
	}
	if (where == 0) {
	    content = content.substring(where + nitems, content.length());
	} else {
	    content = content.substring(0, where) + content.substring(where + nitems, content.length());
	}
	return null;
    }

    public char getChar(int where) throws BadLocation {
	if (where >= content.length()) {
	    throw new BadLocation("Invalid insert", content.length());
	}
	return content.charAt(where);
    }

    public String getString(int where, int len) throws BadLocation {
	// Only the start is checked here; an end past the length is left to String.substring.
	if (where >= content.length()) {
	    throw new BadLocation("Invalid insert", content.length());
	}
	return content.substring(where, where + len);
    }


    private String content = "";

}
