/*
 * Dialog for editing the two source locations the converter keeps, one for the ActiveX CAB file
 * and one for the Netscape plug-in. The constructor only builds the widgets. setOCXConverter must
 * be called before setup, Reset or OK, since each of those reads or writes through the converter
 * field, which is null until then. setup copies the current locations into the text fields, Reset
 * fills in the converter's defaults without saving, OK writes both fields back and closes, and
 * Cancel closes without writing.
 */
package com.util;

import com.garravio.engine.OCXConverter;
import com.zerog.util.ZGDialog;
import com.zerog.util.ZGUtil;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class AdvancedDialog extends ZGDialog implements ActionListener {
    
    private Label cabFileLbl;
    private Label nsFileLbl;
    private TextField cabFileTF;
    private TextField nsFileTF;
    private Button resetBttn;
    private FixedSizeButton okBttn;
    private FixedSizeButton canBttn;
    
    private Frame parent;
    
    private GridBagContainer mainC;
    
    private String defaultCabFile;
    private String defaultNSFile;
    
    private OCXConverter converter;
    
    private static final int WIDTH = 490;
    /**
     * 195 pixels on Windows and 215 elsewhere, computed once when the class loads.
     */
    private static final int HEIGHT = (ZGUtil.runningOnPlatform(ZGUtil.PLATFORM_WINDOWS) ? 195 : 215);
    
    public AdvancedDialog(Frame parent) {
        this(parent, "", false);
    }
    
    public AdvancedDialog(Frame parent, boolean modal) {
        this(parent, "", modal);
    }
    
    public AdvancedDialog(Frame parent, String title) {
        this(parent, title, false);
    }
    
    public AdvancedDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        this.parent = parent;
        majorLayout();
    }
    
    public void majorLayout() {
        cabFileLbl = new Label("Specify Source Location for ActiveX CAB File:");
        cabFileTF  = new TextField();
        nsFileLbl  = new Label("Specify Source Location for Netscape Plug-In:");
        nsFileTF   = new TextField();
        
        resetBttn = new Button("Reset to Defaults");
        okBttn = new FixedSizeButton("OK");
        canBttn = new FixedSizeButton("Cancel");
        
        this.setSize(WIDTH, HEIGHT);
        this.setResizable(true);
        
        resetBttn.addActionListener(this);
        okBttn.addActionListener(this);
        canBttn.addActionListener(this);
        
        mainC = new GridBagContainer();
        
        // The literals 00 and 02 are octal in Java and equal 0 and 2.
        mainC.add(cabFileLbl,   0, 0, 0, 1, 00, new Insets(10, 10,  0,  0), 17, 0, 0);
        mainC.add(cabFileTF,    0, 1, 0, 1, 02, new Insets( 0, 10,  0, 10), 10, 1, 0);
        mainC.add(nsFileLbl,    0, 2, 0, 1, 00, new Insets(10, 10,  0,  0), 17, 0, 0);
        mainC.add(nsFileTF,     0, 3, 0, 1, 02, new Insets( 0, 10,  0, 10), 10, 1, 0);
        mainC.add(resetBttn,    0, 4, 1, 1, 00, new Insets(10, 10, 10, 10), 16, 0, 1);
        mainC.add(canBttn,      1, 4, 1, 1, 00, new Insets(10,  0, 10,  0), 14, 1, 1);
        mainC.add(okBttn,       2, 4, 1, 1, 00, new Insets(10, 10, 10, 10), 14, 0, 1);
        
        
        this.add(mainC);
    }
    
    /**
     * On NoPropFileException no message is shown and neither field is changed, so they stay empty
     * after construction. This holds even if only the Netscape read fails, because both reads
     * happen before either setText.
     */
    public void setup() {
        try {
            defaultCabFile = converter.getCabFileLocation();
            defaultNSFile  = converter.getNSFileLocation();
            cabFileTF.setText(defaultCabFile);
            nsFileTF.setText(defaultNSFile);
        } catch (NoPropFileException e) {
        }
        
    }
    
    /**
     * Only changes the text fields; nothing reaches the converter until OK. On failure an error
     * dialog is shown and this dialog stays open; if only the Netscape default fails, the CAB
     * field has already been updated.
     */
    public void resetDefaults() {
        try {
            cabFileTF.setText(converter.getDefaultCabFileLocation());
            nsFileTF.setText(converter.getDefaultNSFileLocation());
        } catch (NoPropFileException e) {
            NoActivatorLocs nal = new NoActivatorLocs(ZGUtil.findFrame(this), "Error", true);
            nal.setLabels("The required backup URLs for ", "the activator are not available.",
                "(default.props missing from classpath.)");
            // Centers the message on screen: on a 1024x768 screen the 280x160 error dialog lands
            // at (372, 304).
            Dimension bounds = this.getToolkit().getScreenSize();
            nal.setLocation((bounds.width - nal.getSize().width)/2,
                (bounds.height - nal.getSize().height)/2);
            nal.show();
        }
    }
    
    /**
     * All three buttons share this listener, so the event source decides the action.
     */
    public void actionPerformed(ActionEvent e) {
        Component target = (Component) e.getSource();
        if (target == resetBttn) {
            resetDefaults();
        } else if (target == okBttn) {
            try {
                // The CAB location is written before the Netscape one, so a failure on the second
                // call leaves the first already stored.
                converter.setCabFileLocation(cabFileTF.getText());
                converter.setNSFileLocation(nsFileTF.getText());
            } catch (NoPropFileException e1) {
                NoActivatorLocs nal = new NoActivatorLocs(ZGUtil.findFrame(this), "Error", true);
                nal.setLabels("The required URLs for the converter", "are not available.", 
                    "(activator.props missing from classpath.)");
                Dimension bounds = this.getToolkit().getScreenSize();
                nal.setLocation((bounds.width - nal.getSize().width)/2,
                    (bounds.height - nal.getSize().height)/2);
                nal.show();
                // A failed save ends the application once the error dialog's show() returns,
                // instead of returning to this dialog.
                System.exit(0);
            }
            hide();
            dispose();
            parent.toFront();
        } else if (target == canBttn) {
            hide();
            dispose();
            parent.toFront();
        }
    }
    
    public void setOCXConverter(OCXConverter converter) {
        this.converter = converter;
    }
    
    /**
     * Preview with its parent frame moved to (500, 500); no converter is set and setup is never
     * called, so both fields start empty.
     */
    public static void main(String[] argv) {
        Frame frame = new Frame();
        frame.setLocation(500, 500);
        AdvancedDialog ret = new AdvancedDialog(frame, "Not a template file", true);
        ret.setVisible(true);
        System.exit(0);
    }
}
