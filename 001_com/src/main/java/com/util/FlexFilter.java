package com.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * Accepts the files whose names match one of its file specs, ignoring case, with * standing for
 * any run of characters; with no specs every file passes. Folders pass unless files only are
 * wanted.
 */
public class FlexFilter implements FilenameFilter {

    private Vector descriptors = new Vector();
    private boolean filesOnly;

    public void setFilesOnly(boolean b) {
        filesOnly = b;
    }

    public void addDescriptor(String spec) {
        descriptors.addElement(spec.trim().toUpperCase());
    }

    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) return !filesOnly;
        if (descriptors.size() == 0) return true;
        name = name.toUpperCase();
        for (int i = 0; i < descriptors.size(); i++) {
            if (matches((String)descriptors.elementAt(i), 0, name, 0)) return true;
        }
        return false;
    }

    private static boolean matches(String spec, int s, String name, int n) {
        if (s == spec.length()) return n == name.length();
        if (spec.charAt(s) == '*') {
            for (int i = n; i <= name.length(); i++) {
                if (matches(spec, s + 1, name, i)) return true;
            }
            return false;
        }
        return n < name.length() && spec.charAt(s) == name.charAt(n) && matches(spec, s + 1, name, n + 1);
    }
}
