/*
 * Help window that loads a file named readme.txt into a read-only text area and offers About,
 * Print and OK buttons. The file is read once while the layout is built and the text is kept in
 * buffer, which the Print button sends to BasicPrinter, so printing reproduces exactly what was
 * loaded. OK closes the dialog and brings the parent forward.
 */
package com.util;

import com.zerog.util.ZGDialog;
import com.zerog.util.ZGFile;
import com.zerog.util.ZGUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;

public class HelpDialog extends ZGDialog implements ActionListener {

    GridBagContainer mainC;
    TextArea helpTA;
    FixedSizeButton aboutBttn;
    FixedSizeButton printBttn;
    FixedSizeButton okBttn;
    Frame parent;
    /**
     * Holds the most recently loaded help text; stays empty if reading fails.
     */
    String buffer = "";

    /**
     * Initial window size in pixels; the dialog can still be resized.
     */
    private final static int WIDTH  = 560;
    private final static int HEIGHT = 325;
    
    final String helpFileName = "readme.txt";
    
    public HelpDialog(Frame parent) {
        this(parent, "", false);
    }
    
    public HelpDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }
    
    public HelpDialog(Frame parent, String title) {
        this(parent, title, false);
    }
    
    public HelpDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        majorLayout();
    }
    
    public void majorLayout() {
        helpTA = new TextArea();
        aboutBttn = new FixedSizeButton("About");
        printBttn = new FixedSizeButton("Print");
        okBttn = new FixedSizeButton("OK");
        
        setSize(WIDTH, HEIGHT);
        setResizable(true);
        
        helpTA.setEditable(false);
        helpTA.setBackground(Color.white);
        helpTA.setText(getHelpText());
        
        aboutBttn.addActionListener(this);
        printBttn.addActionListener(this);
        okBttn.addActionListener(this);
        
        mainC = new GridBagContainer();
        
        mainC.add(helpTA,       0, 0, 0, 1, 1, new Insets(10, 10,  0, 10), 10, 1, 1);
        mainC.add(aboutBttn,    0, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 17, 0, 0);
        mainC.add(printBttn,    1, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 17, 0, 0);
        mainC.add(okBttn,       2, 1, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0, 0);
        
        add(mainC);
    }
    
    public String getHelpText() {
        ZGFile file = new ZGFile(ZGUtil.findDirectory(helpFileName) + helpFileName);
        FileInputStream in;
        try {
            in = new FileInputStream(file);
            // The array is sized by available() and filled by a single read call; the bytes are
            // then decoded with the platform default charset.
            byte[] text = new byte[in.available()];
            in.read(text);
            buffer = new String(text);
            in.close();
        } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
        }
        return buffer;
    }
    
    public void actionPerformed(ActionEvent e) {
        Component target = (Component) e.getSource();
        if (target == okBttn) {
            hide();
            dispose();
            parent.toFront();
        } else if (target == aboutBttn) {
            // Each click opens a new non-modal about box over the same parent.
            new AboutDialog(parent, "About", false).setVisible(true);
        } else if (target == printBttn) {
            // Prints the text held in buffer rather than reading back the text area, under a new
            // untitled frame.
            BasicPrinter.printDocument(new Frame(), buffer, "Print Help Text");
        }
    }

    public static void main(String[] argv) {
        HelpDialog ret = new HelpDialog( new Frame(), "Not a template file", true );
        ret.setVisible(true);
        System.exit(0);
    }
}
