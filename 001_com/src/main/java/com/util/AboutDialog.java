/*
 * Fixed-text about box. Every constructor funnels into the four-argument form, which records the
 * parent and builds a wrapped text block above a single OK button. Pressing OK hides and disposes
 * the dialog and brings the parent frame forward.
 */
package com.util;

import com.zerog.util.ZGDialog;
import com.zerog.util.ZGTextWrapDisplay;
import com.zerog.util.ZGUtil;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AboutDialog extends ZGDialog implements ActionListener {

    GridBagContainer mainC;
    ZGTextWrapDisplay aboutText;
    Button okBttn;
    Frame parent;
    /**
     * Shown verbatim by the wrapped text display; the \n sequences set the line breaks and blank
     * lines.
     */
    final String aboutStr = 
        "Java(tm) Plug-in HTML Converter\n" +
        "version: 1.0\n\n" +
        "Alan Fields -- Lead Engineering\n" +
        "Bob Harper -- User Interface Engineering\n" +
        "Carl Norris -- Graphics\n" +
        "Dave Norris -- Design\n" +
        "Evan Porter -- Design\n" +
        "Fred Lane -- Engineering\n" +
        "Glen Walsh -- Project Management\n" +
        "Helen Stone -- Project Management\n\n" +
        "Copyright 1997-98 Example Software, Inc.";    
 
    
    public AboutDialog(Frame parent) {
        this(parent, "", false);
    }
    
    public AboutDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }
    
    public AboutDialog(Frame parent, String title) {
        this(parent, title, false);
    }
    
    public AboutDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        majorLayout();
    }
    
    public void majorLayout() {
        aboutText = new ZGTextWrapDisplay(aboutStr, 1);
        
        okBttn = new Button("OK");
        
        // Width is always 300 pixels; height is 285 on Windows and 305 on other platforms.
        setSize(300, (ZGUtil.runningOnPlatform(ZGUtil.PLATFORM_WINDOWS) ? 285 : 305));
        setResizable(true);
        
        okBttn.addActionListener(this);
        
        mainC = new GridBagContainer();
        
        mainC.add(aboutText,    0, 0, 0, 1, 1, new Insets(10, 10,  0, 10), 10, 1, 1);
        mainC.add(okBttn,       1, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0, 0);
        
        add(mainC);
    }
    
    /**
     * Only the OK button is registered, so every action event here closes the dialog; dispose
     * releases its window resources after hiding it.
     */
    public void actionPerformed(ActionEvent e) {
        hide();
        dispose();
        parent.toFront();
    }

    /**
     * Standalone preview: opens the dialog modally with a throwaway frame as parent and exits the
     * process after setVisible returns.
     */
    public static void main(String[] argv) {
        AboutDialog ret = new AboutDialog( new Frame(), "Not a template file", true );
        ret.setVisible(true);
        System.exit(0);
    }
}
