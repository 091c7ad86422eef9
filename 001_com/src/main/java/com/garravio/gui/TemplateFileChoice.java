/*
 * Drop-down list of template choices that maps each built-in display label to a template file in
 * the same directory as the converter's default template, and passes any other entry through
 * unchanged as a path of its own. Items are added by integer code through addItem(int),
 * select(String) refuses the separator line by falling back to the last real choice, and
 * getSelectedPath turns a label into a file path. If the default template's location cannot be
 * found when a path is requested, an error dialog is shown and the process exits.
 */
package com.garravio.gui;

import com.garravio.engine.OCXConverter;
import com.util.NoTemplateDialog;
import com.zerog.util.ZGUtil;

import java.awt.Choice;
import java.awt.Dimension;
import java.io.FileNotFoundException;

class TemplateFileChoice extends Choice {
    
    /**
     * Item codes accepted by addItem(int); each maps to the label constant with the matching
     * prefix below.
     */
    public static final int DEFAULT         = 0;
    public static final int EXTEND          = 1;
    public static final int IE              = 2;
    public static final int NS              = 3;
    public static final int SEPARATOR       = 4;
    public static final int OTHER           = 5;
    
    public static final String DEFAULT_STR      = "Standard (IE & Navigator) for Windows & Solaris Only";
    public static final String EXTEND_STR       = "Extended (Standard + All Browsers/Platforms)";
    public static final String IE_STR           = "Internet Explorer for Windows & Solaris Only";
    public static final String NS_STR           = "Navigator for Windows Only";
    public static final String SEPARATOR_STR    = "-----------------------------------------------------------------------";
    public static final String OTHER_STR        = "Other Template...";
    
    public static final String DEFAULT_PATH     = "default.tpl";
    public static final String EXTEND_PATH      = "extend.tpl";
    public static final String IE_PATH          = "ieonly.tpl";
    public static final String NS_PATH          = "nsonly.tpl";
    
    /**
     * Last label passed to select that was not the separator; it starts as the standard label, so
     * picking the separator before any other selection falls back to that label.
     */
    private String previousSelection = DEFAULT_STR;
    /**
     * Read once at construction; getSelectedPath uses this same instance for every lookup.
     */
    private OCXConverter converter = ConverterGUI.getOCXConverter();
    
    /**
     * Codes outside 0 to 5 match no case and add nothing.
     */
    public void addItem(int item) {
        switch (item) {
            case DEFAULT:
                addItem(DEFAULT_STR);
                break;
            case EXTEND:
                addItem(EXTEND_STR);
                break;
            case IE:
                addItem(IE_STR);
                break;
            case NS:
                addItem(NS_STR);
                break;
            case SEPARATOR:
                addItem(SEPARATOR_STR);
                break;
            case OTHER:
                addItem(OTHER_STR);
                break;
        }
    }
    
    /**
     * Choosing the separator re-selects the remembered label instead, so the separator never stays
     * selected through this method.
     */
    public void select(String item) {
        if (item.equals(SEPARATOR_STR)) {
            item = previousSelection;
        } else {
            previousSelection = item;
        }
        super.select(item);
    }
    
    public String getPreviousSelection() {
        return previousSelection;
    }
    
    /**
     * Example: if the default template file's parent directory is /opt/conv and the separator is
     * '/', IE_STR gives /opt/conv/ieonly.tpl, while any string that is not one of the four
     * built-in labels, such as a full file path, is returned unchanged.
     */
    public String getSelectedPath(String item) {
        String path = "";
        String fileSep = System.getProperty("file.separator");
        
        try {
            path = converter.getDefaultTemplateFilePath().getParent() + fileSep;
        } catch (FileNotFoundException e) {
            NoTemplateDialog dialog = 
                new NoTemplateDialog(ZGUtil.findFrame(this), "Template File Not Found", true);
            Dimension bounds = getToolkit().getScreenSize();
            dialog.setLocation((bounds.width - dialog.getSize().width)/2, (bounds.height - dialog.getSize().height)/2);
            dialog.show();
            // Ends the whole application once the error dialog's show() returns, so no path is
            // returned in this case.
            System.exit(0);
        }
        if (item.equals(DEFAULT_STR)) {
            return path + DEFAULT_PATH;
        } else if (item.equals(EXTEND_STR)) {
            return path + EXTEND_PATH;
        } else if (item.equals(IE_STR)) {
            return path + IE_PATH;
        } else if (item.equals(NS_STR)) {
            return path + NS_PATH;
        } else {
            return item;
        }
    }
    
    /**
     * Exact, case-sensitive comparison against every item in order; an empty list gives false.
     */
    public boolean testIfInList(String item) {
        for (int i=0; i<getItemCount(); i++) {
            if (getItem(i).equals(item)) {
                return true;
            }
        }
        return false;
    }
}
