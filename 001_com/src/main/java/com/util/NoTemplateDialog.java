/*
 * Fixed three-line error dialog saying the default template file could not be found, with an OK
 * button that closes it and brings the parent forward. The file name in the first line is read
 * from OCXConverter.getDefaultTemplateFileName when the layout is built.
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

public class NoTemplateDialog extends ZGDialog implements ActionListener {

    GridBagContainer mainC;
    Button okBttn;
    Label text0Lbl;
    Label text1Lbl;
    Label text2Lbl;
    Frame parent;
    
    public NoTemplateDialog(Frame parent) {
        this(parent, "", false);
    }
    
    public NoTemplateDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }
    
    public NoTemplateDialog(Frame parent, String title) {
        this(parent, title, false);
    }
    
    public NoTemplateDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        majorLayout();
    }
    
    public void majorLayout() {
        String defaultTemplateName = OCXConverter.getDefaultTemplateFileName();
        
        // The message is split over three labels because an AWT Label shows a single line of text.
        text0Lbl = new Label("The default template file (" + defaultTemplateName + ") could");
        text1Lbl = new Label("not be found.  Either it is not in the classpath");
        text2Lbl = new Label("or it is not in the working directory.");
        
        okBttn = new Button("OK");
        
        setSize(280, 160);
        setResizable(true);
        
        okBttn.addActionListener(this);
        
        GridBagContainer topC = new GridBagContainer();
        topC.add(text0Lbl, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        topC.add(text1Lbl, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        topC.add(text2Lbl, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 1, 0);
        
        mainC = new GridBagContainer();
        mainC.add(topC,     0, 0, 1, 1, 0, new Insets(10, 10, 0, 10), 10, 1, 0);
        mainC.add(okBttn,   0, 1, 1, 1, 0, new Insets(10, 0, 10, 10), 14, 1, 1);
        
        add(mainC);
    }
    
    /**
     * Only OK is registered, so every action event closes the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        hide();
        dispose();
        parent.toFront();
    }

    public static void main(String[] argv) {
        // Preview that opens the dialog modally with a throwaway frame as parent.
        NoTemplateDialog ret = new NoTemplateDialog( new Frame(), "Not a valid folder", true );
        ret.setVisible(true);
    }
}
