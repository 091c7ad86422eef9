package com.garravio.gui;

import com.garravio.engine.ConverterProgressEvent;
import com.garravio.engine.ConverterProgressListener;
import com.garravio.engine.DefaultSet;
import com.garravio.engine.OCXConverter;
import com.util.AdvancedDialog;
import com.util.FixedSizeButton;
import com.util.FlexFilter;
import com.util.GridBagContainer;
import com.util.HelpDialog;
import com.util.NoActivatorLocs;
import com.util.NoPropFileException;
import com.util.NoTemplateDialog;
import com.util.NotDirectoryDialog;
import com.util.NotDirectoryException;
import com.util.NotFileException;
import com.util.NotTemplateFileDialog;
import com.util.WarningDialog;
import com.zerog.util.ZGDialog;
import com.zerog.util.ZGFileDialog;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

/**
 * The converter's main window: the settings of the command line, Convert/Cancel with the progress,
 * Advanced..., Help and Quit. There is one window; its converter is built before any
 * TemplateFileChoice, which reads it.
 */
public class ConverterGUI extends Frame implements ActionListener, ItemListener, ConverterProgressListener {

    private static ConverterGUI gui;
    private static OCXConverter converter;

    TextField sourceTF;
    Button sourceBttn;
    TextField filesTF;
    Checkbox subdirsCB;
    TemplateFileChoice templateCh;
    TextField backupTF;
    Button backupBttn;
    Checkbox logCB;
    TextField logTF;
    TextArea progressTA;
    FixedSizeButton convertBttn;
    FixedSizeButton advancedBttn;
    FixedSizeButton helpBttn;
    FixedSizeButton quitBttn;

    int appletsBefore;

    final String convertStr = "Convert";
    final String cancelStr = "Cancel";

    /**
     * Without activator.props or the default template the matching error is shown and the
     * program exits.
     */
    public ConverterGUI() {
        super("Java Activator HTML Converter");
        gui = this;
        setFont(new Font("Dialog", Font.PLAIN, 11));
        try {
            converter = new OCXConverter("GUI");
        } catch (NoPropFileException e) {
            NoActivatorLocs dialog = new NoActivatorLocs(this, "Error", true);
            dialog.setLabels("The required URLs for the converter", "are not available.",
                "(activator.props missing from classpath.)");
            ZGDialog.centerFrame(dialog);
            dialog.show();
            System.exit(0);
        } catch (FileNotFoundException e) {
            NoTemplateDialog dialog = new NoTemplateDialog(this, "Template File Not Found", true);
            ZGDialog.centerFrame(dialog);
            dialog.show();
            System.exit(0);
        }
        converter.addConverterProgressListener(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        majorLayout();
    }

    public static OCXConverter getOCXConverter() {
        return converter;
    }

    public void majorLayout() {
        String userDir = System.getProperty("user.dir");
        sourceTF = new TextField(userDir);
        sourceBttn = new Button("Browse...");
        filesTF = new TextField("*.html *.htm");
        subdirsCB = new Checkbox("Process subfolders");
        templateCh = new TemplateFileChoice();
        templateCh.addItem(TemplateFileChoice.DEFAULT);
        templateCh.addItem(TemplateFileChoice.EXTEND);
        templateCh.addItem(TemplateFileChoice.IE);
        templateCh.addItem(TemplateFileChoice.NS);
        templateCh.addItem(TemplateFileChoice.SEPARATOR);
        templateCh.addItem(TemplateFileChoice.OTHER);
        templateCh.select(TemplateFileChoice.DEFAULT_STR);
        backupTF = new TextField(userDir + "_bak");
        backupBttn = new Button("Browse...");
        logCB = new Checkbox("Write log:", converter.isCreateLog());
        logTF = new TextField(converter.getLogFile().getAbsolutePath());
        progressTA = new TextArea(8, 60);
        progressTA.setEditable(false);
        progressTA.setBackground(Color.white);
        convertBttn = new FixedSizeButton(convertStr);
        advancedBttn = new FixedSizeButton("Advanced...", 85, 23);
        helpBttn = new FixedSizeButton("Help");
        quitBttn = new FixedSizeButton("Quit");

        sourceBttn.addActionListener(this);
        backupBttn.addActionListener(this);
        templateCh.addItemListener(this);
        convertBttn.addActionListener(this);
        advancedBttn.addActionListener(this);
        helpBttn.addActionListener(this);
        quitBttn.addActionListener(this);

        GridBagContainer buttonC = new GridBagContainer();
        buttonC.add(advancedBttn, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 10), 17, 0, 0);
        buttonC.add(helpBttn,     1, 0, 1, 1, 0, new Insets(0, 0, 0, 0),  17, 1, 0);
        buttonC.add(quitBttn,     2, 0, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 0, 0);
        buttonC.add(convertBttn,  3, 0, 1, 1, 0, new Insets(0, 0, 0, 0),  13, 0, 0);

        GridBagContainer mainC = new GridBagContainer();
        addRow(mainC, 0, "Source Folder:", sourceTF, sourceBttn);
        addRow(mainC, 1, "File Names:", filesTF, null);
        mainC.add(subdirsCB,  1, 2, 2, 1, 0, new Insets(5, 0, 0, 10), 17, 1, 0);
        addRow(mainC, 3, "Template File:", templateCh, null);
        addRow(mainC, 4, "Backup Folder:", backupTF, backupBttn);
        mainC.add(logCB,      0, 5, 1, 1, 0, new Insets(5, 10, 0, 5), 17, 0, 0);
        mainC.add(logTF,      1, 5, 2, 1, 2, new Insets(5, 0, 0, 10), 10, 1, 0);
        mainC.add(progressTA, 0, 6, 0, 1, 1, new Insets(10, 10, 0, 10), 10, 1, 1);
        mainC.add(buttonC,    0, 7, 0, 1, 2, new Insets(10, 10, 10, 10), 10, 1, 0);
        add(mainC);
        setSize(640, 460);
    }

    private void addRow(GridBagContainer c, int row, String label, Component field, Button browse) {
        c.add(new Label(label), 0, row, 1, 1, 0, new Insets(5, 10, 0, 5), 13, 0, 0);
        c.add(field, 1, row, (browse == null) ? 2 : 1, 1, 2, new Insets(5, 0, 0, browse == null ? 10 : 5), 10, 1, 0);
        if (browse != null) c.add(browse, 2, row, 1, 1, 2, new Insets(5, 0, 0, 10), 10, 0, 0);
    }

    public void actionPerformed(ActionEvent e) {
        Object target = e.getSource();
        if (target == sourceBttn) {
            String dir = browse("Source Folder", sourceTF.getText());
            if (dir != null) {
                sourceTF.setText(dir);
                backupTF.setText(dir + "_bak");
            }
        } else if (target == backupBttn) {
            String dir = browse("Backup Folder", backupTF.getText());
            if (dir != null) backupTF.setText(dir);
        } else if (target == convertBttn) {
            if (convertBttn.getLabel().equals(cancelStr)) {
                converter.stopConversion();
                progressTA.append("\nConversion Cancelled\n");
                convertBttn.setLabel(convertStr);
            }
            else convert();
        } else if (target == advancedBttn) {
            AdvancedDialog dialog = new AdvancedDialog(this, "Advanced", true);
            dialog.setOCXConverter(converter);
            dialog.setup();
            ZGDialog.centerFrame(dialog);
            dialog.show();
        } else if (target == helpBttn) {
            HelpDialog dialog = new HelpDialog(this, "Help", false);
            ZGDialog.centerFrame(dialog);
            dialog.show();
        } else if (target == quitBttn) {
            System.exit(0);
        }
    }

    /**
     * The folder picked in the browser, or null on Cancel.
     */
    private String browse(String title, String start) {
        ZGFileDialog dialog = new ZGFileDialog(this, title);
        dialog.loadDirectory(start);
        dialog.show();
        return dialog.isAccepted() ? dialog.getDirectory().getAbsolutePath() : null;
    }

    /**
     * Other Template... asks for a .tpl file; the separator falls back to the previous entry.
     */
    public void itemStateChanged(ItemEvent e) {
        String item = templateCh.getSelectedItem();
        if (!item.equals(TemplateFileChoice.OTHER_STR)) {
            templateCh.select(item);
            return;
        }
        FileDialog fd = new FileDialog(this, "Template File", FileDialog.LOAD);
        fd.setDirectory(new File(templateCh.getSelectedPath(TemplateFileChoice.DEFAULT_STR)).getParent());
        fd.show();
        if (fd.getFile() == null) {
            templateCh.select(templateCh.getPreviousSelection());
        } else if (!fd.getFile().endsWith(".tpl")) {
            NotTemplateFileDialog dialog = new NotTemplateFileDialog(this, "Not a template file", true);
            ZGDialog.centerFrame(dialog);
            dialog.show();
            templateCh.select(dialog.getYes() ? TemplateFileChoice.DEFAULT_STR : templateCh.getPreviousSelection());
        } else {
            String path = new File(fd.getDirectory(), fd.getFile()).getAbsolutePath();
            if (!templateCh.testIfInList(path)) templateCh.addItem(path);
            templateCh.select(path);
        }
    }

    /**
     * Checks the folders, hands the settings to the converter and starts it.
     */
    void convert() {
        File source = new File(sourceTF.getText().trim());
        if (!source.isDirectory()) {
            NotDirectoryDialog dialog = new NotDirectoryDialog(this, "Not a valid folder", true);
            dialog.setTextStr("Source Folder");
            dialog.setPathStr(sourceTF.getText().trim());
            dialog.majorLayout();
            ZGDialog.centerFrame(dialog);
            dialog.show();
            return;
        }
        File backup = new File(backupTF.getText().trim());
        if (backup.getAbsoluteFile().equals(source.getAbsoluteFile())) {
            String newBackup = source.getAbsolutePath() + "_bak";
            WarningDialog dialog = new WarningDialog(this, "Warning", true);
            dialog.setPathStr(newBackup);
            dialog.majorLayout();
            ZGDialog.centerFrame(dialog);
            dialog.show();
            if (dialog.getResponse() != WarningDialog.YES) return;
            backupTF.setText(newBackup);
            backup = new File(newBackup);
        }

        boolean subdirs = subdirsCB.getState();
        FlexFilter filter = new FlexFilter();
        filter.setFilesOnly(!subdirs);
        StringTokenizer specs = new StringTokenizer(filesTF.getText());
        while (specs.hasMoreTokens()) filter.addDescriptor(specs.nextToken());
        DefaultSet set = new DefaultSet();
        try {
            set.setSourcePath(source, filter);
            set.setDestinationPath(source);
            converter.setTemplateFilePath(new File(templateCh.getSelectedPath(templateCh.getSelectedItem())));
        } catch (NotDirectoryException e) {
            progressTA.append(e.getMessage() + "\n");
            return;
        } catch (NotFileException e) {
            progressTA.append("Template not found:  " + e.getMessage() + "\n");
            return;
        }
        set.setBackupPath(backup);
        converter.setConvertSet(set);
        converter.setRecurse(subdirs);
        converter.setCreateLog(logCB.getState());
        if (logCB.getState()) converter.setLogFile(new File(logTF.getText().trim()));

        progressTA.setText("");
        convertBttn.setLabel(cancelStr);
        // a finished run still holds its thread, which blocks a new start
        converter.stopConversion();
        converter.startConversion();
    }

    public void converterProgressUpdate(ConverterProgressEvent e) {
        switch (e.getStatus()) {
            case ConverterProgressEvent.FILE_STARTED:
                appletsBefore = e.getAppletsFound();
                progressTA.append(new File(e.getSourcePath(), e.getCurrentFile()) + "  Processing...");
                break;
            case ConverterProgressEvent.FILE_DONE:
                // the event's totals run over the whole conversion
                if (e.getAppletsFound() == appletsBefore) progressTA.append("  Previously converted\n");
                else progressTA.append("  Done  Applets Found:  " + (e.getAppletsFound() - appletsBefore) + "\n");
                break;
            case ConverterProgressEvent.FILE_ERROR:
                progressTA.append("  Error on file\n");
                break;
            case ConverterProgressEvent.DIRS_FAILED:
                progressTA.append("Could not create the backup or destination folder\n");
                break;
            case ConverterProgressEvent.ALL_DONE:
                progressTA.append("All Done  Files Processed:  " + e.getFilesProcessed()
                    + "  Applets Found:  " + e.getAppletsFound() + "  Errors:  " + e.getErrorsFound() + "\n");
                convertBttn.setLabel(convertStr);
                break;
        }
    }

    /**
     * Shows the one window, building it first when no instance exists.
     */
    public static void main(String[] args) {
        if (gui == null) new ConverterGUI();
        ZGDialog.centerFrame(gui);
        gui.show();
    }
}
