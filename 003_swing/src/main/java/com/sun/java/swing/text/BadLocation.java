package com.sun.java.swing.text;

/**
 * Thrown when a document location that does not exist is asked for.
 */
public class BadLocation extends Exception {

    public BadLocation(String s, int offs) {
	super(s);
    }
}
