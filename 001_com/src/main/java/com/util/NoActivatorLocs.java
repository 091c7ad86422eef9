/*
 * Three-line error dialog with an OK button, shown when the converter cannot supply its location
 * URLs. The constructor builds the layout with default wording, and callers then replace all three
 * lines through setLabels before showing it. OK closes the dialog and brings the parent forward.
 */
package com.util;

import com.garravio.engine.OCXConverter;
import com.zerog.util.ZGDialog;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NoActivatorLocs extends ZGDialog implements ActionListener {

    GridBagContainer mainC;
    Button okBttn;
    Label text0Lbl;
    Label text1Lbl;
    Label text2Lbl;
    Frame parent;
    
    public NoActivatorLocs(Frame parent) {
        this(parent, "", false);
    }
    
    public NoActivatorLocs(Frame parent, boolean modal) {
        this(parent, "", modal);
    }
    
    public NoActivatorLocs(Frame parent, String title) {
        this(parent, title, false);
    }
    
    public NoActivatorLocs(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        majorLayout();
    }
    
    /**
     * Works only after construction, because the labels are created in majorLayout; each argument
     * replaces one line of text.
     */
    public void setLabels(String lab0, String lab1, String lab2) {
        text0Lbl.setText(lab0);
        text1Lbl.setText(lab1);
        text2Lbl.setText(lab2);
    }
    
    public void majorLayout() {
        String defaultTemplateName = OCXConverter.getDefaultTemplateFileName();
        
        // The labels are always null when this runs from the constructor, so these defaults are
        // what the dialog shows without setLabels; the third line starts empty.
        if (text0Lbl == null) {
            text0Lbl = new Label("The required URLs for the activator ");
        }
        if (text1Lbl == null) {
            text1Lbl = new Label("are not available.");
        }
        if (text2Lbl == null) {
            text2Lbl = new Label("");
        }
        
        okBttn = new Button("OK");
        
        setSize(280, 160);
        setResizable(true);
        
        okBttn.addActionListener(this);
        
        // The labels go in an inner container so the three lines stack as one block above the OK
        // button.
        GridBagContainer topC = new GridBagContainer();
        topC.add(text0Lbl, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        topC.add(text1Lbl, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        topC.add(text2Lbl, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        
        mainC = new GridBagContainer();
        mainC.add(topC,     0, 0, 1, 1, 0, new Insets(10, 10, 0, 10), 10, 1, 0);
        mainC.add(okBttn,   0, 1, 1, 1, 0, new Insets(10, 0, 10, 10), 14, 1, 1);
        
        add(mainC);
    }
    
    public void actionPerformed(ActionEvent e) {
        hide();
        dispose();
        parent.toFront();
    }

    /**
     * Preview only; unlike the other previews, it does not call System.exit after the dialog
     * closes.
     */
    public static void main(String[] argv) {
        NoActivatorLocs ret = new NoActivatorLocs( new Frame(), "", true );
        ret.setVisible(true);
    }
}
