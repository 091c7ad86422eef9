package com.util;

import java.io.IOException;

//
// Signals that a props file containing URLs could not be read,
// giving a little more information than IOException.
//
public class NoPropFileException extends IOException {
    
    /**
     * Extends IOException, so any catch of IOException also catches it.
     */
    public NoPropFileException() {
        super();
    }
    
    public NoPropFileException(String s) {
        super(s);
    }
}
