/*
 * Error subclass carrying only a message, passed straight to Error.
 */
package com.sun.java.swing.text;

class StateInvariantFailure extends Error {
    public StateInvariantFailure(String msg) {
	super(msg);
    }
}
