package com.sun.java.swing;

import com.sun.java.swing.text.Document;
import com.sun.java.swing.text.JStyledDocument;
import com.sun.java.swing.text.JTextComponent;
import com.sun.java.swing.text.TextUI;

import java.awt.TextArea;

/**
 * Several lines of text, edited through the text pane UI, in a scroll pane unless its
 * scroll bars are TextArea.SCROLLBARS_NONE. Its model is a styled document, whose runs
 * that UI's views need.
 */
public class JTextArea extends JTextComponent {

    public JTextArea() {
	this(null, TextArea.SCROLLBARS_BOTH);
    }

    /**
     * @param scrollbars one of the TextArea.SCROLLBARS_ values
     */
    public JTextArea(String text, int scrollbars) {
	scrollbarVisibility = scrollbars;
	setModel(createDefaultModel());
	setText(text);
    }

    public void updateUI() {
	setUI((TextUI)UIManager.getUI("TextAreaUI", "com.sun.java.swing.basic.BasicTextPane", this));
    }

    public int getScrollbarVisibility() {
	return scrollbarVisibility;
    }

    protected Document createDefaultModel() {
	return new JStyledDocument();
    }

    int scrollbarVisibility;
}
