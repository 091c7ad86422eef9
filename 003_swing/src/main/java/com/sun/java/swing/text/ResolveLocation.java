/*
 * Holds a VersNode paired with an int offset, with no behavior.
 */
package com.sun.java.swing.text;

class ResolveLocation {
    VersNode node;
    int offset;
}
