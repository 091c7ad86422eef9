package com.sun.java.swing.text;

/**
 * Concrete implementation of Document appropriate for 
 * plain text documents.
 *
 */

public class JPlainDocument extends JDocument {

    public static final String tabSizeAttribute = "tabSize";
    public static final String lineLimitAttribute = "lineLimit";

    /**
     * Creates a new JPlainDocument using the given storage model implementation.
     */
    public JPlainDocument(Content c) {
	super(c);
	Attributes a = getAttributes();
	// Every plain document starts with a tab size of 8 columns. lineLimit is left unset, so
	// JPlainView falls back to 80 columns.
	a.setAttribute(tabSizeAttribute, new Integer(8));
    }

    /**
     * Creates a new JPlainDocument, with a string based storage model implementation.
     */
    public static final Document createSmallDocument() {
	return new JPlainDocument(new StringContent());
    }

    /**
     * Creates a new JPlainDocument, with a buffer based storage model implementation.
     * This is appropriate for larger buffers that are edited, but as a consequence
     * can take longer to load.
     */
    public static final Document createLargeDocument(int buffSize) {
	// buffSize is passed through to UndoableContent unchanged.
	return new JPlainDocument(new UndoableContent(buffSize));
    }

}
