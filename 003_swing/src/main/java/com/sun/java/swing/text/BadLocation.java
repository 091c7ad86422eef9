package com.sun.java.swing.text;

/**
 * Thrown when a document location that does not exist is asked for.
 * It holds the offset that was asked for.
 */
public class BadLocation extends Exception {

    private int offs;

    public BadLocation(String s, int offs) {
	super(s);
	this.offs = offs;
    }

    public int getOffset() {
	return offs;
    }
}
