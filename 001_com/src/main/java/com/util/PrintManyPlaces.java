/*
 * Fans output out to a list of streams. Each write or flush goes to every stream added through
 * addPlace, in the order they were added. An IOException from one stream ends that loop, so the
 * streams after it miss that call. closeAll ends the fan-out and empties the list.
 */
package com.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes everything it is given to each of its places.
 */
public class PrintManyPlaces extends OutputStream {

    /**
     * The target streams, in insertion order; the same stream added twice receives every byte
     * twice.
     */
    private Vector places = new Vector();

    public void addPlace(OutputStream out) {
        places.addElement(out);
    }

    public int countPlaces() {
        return places.size();
    }

    public void write(int b) throws IOException {
        for (int i = 0; i < places.size(); i++) {
            ((OutputStream)places.elementAt(i)).write(b);
        }
    }

    public void write(byte[] b, int off, int len) throws IOException {
        for (int i = 0; i < places.size(); i++) {
            ((OutputStream)places.elementAt(i)).write(b, off, len);
        }
    }

    public void flush() throws IOException {
        for (int i = 0; i < places.size(); i++) {
            ((OutputStream)places.elementAt(i)).flush();
        }
    }

    /**
     * Closes every place and forgets them; System.out and System.err are only flushed.
     */
    public void closeAll() throws IOException {
        for (int i = 0; i < places.size(); i++) {
            OutputStream out = (OutputStream)places.elementAt(i);
            // Closing System.out or System.err would break every later print to the console, so
            // those two are only flushed and stay open.
            if (out == System.out || out == System.err) out.flush();
            else out.close();
        }
        // Once emptied, writes go nowhere until addPlace is called again.
        places.removeAllElements();
    }
}
