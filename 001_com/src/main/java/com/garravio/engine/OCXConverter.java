/*
 * Converts a tree of files by rewriting each one that contains "<APPLET" through ConvertFile,
 * using a template file and two activator download locations read from a properties file on the
 * classpath. startConversion runs run() on a new thread. run() opens the progress output (stdout
 * and/or a log file through PrintManyPlaces), walks the ConvertSet recursively in runConversion,
 * and reports each step to registered listeners. It does this by firing one shared
 * ConverterProgressEvent that accumulates counts. Each converted file is written to a temporary
 * file in the destination directory, the original is moved to the backup directory, and the
 * temporary file is then renamed to the original name.
 */
package com.garravio.engine;

import com.util.NoPropFileException;
import com.util.NotDirectoryException;
import com.util.NotFileException;
import com.util.PrintManyPlaces;
import com.util.StdUtils;
import com.zerog.util.ZGUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class OCXConverter implements Converter, Runnable {
  private String name;
  private File templateFilePath;
  /**
   * Relative path, looked up first on the classpath and then under user.dir by
   * getDefaultTemplateFilePath.
   */
  private static String defaultTemplateFileName = "templates" + System.getProperty("file.separator") + "default.tpl";
  private File logFile;
  private boolean createLog = true;
  private boolean processSubDirs = true;
  /**
   * Created anew at the start of each run and reused for every fireEvent call, so its file, applet
   * and error counts are running totals over the whole tree, subdirectories included.
   */
  private ConverterProgressEvent event;
  private String cabFileLocation;
  private String nsFileLocation;
  /**
   * The user file is both read and rewritten by the location setters, while the default file is
   * only read.
   */
  private String userPropsFileName = "activator.props";
  private String defaultPropsFileName = "default.props";
  private ConvertSet convertSet;
  private boolean showProgressStdOut = true;
  private PrintManyPlaces printer;
  private OutputStream log;
  /**
   * Null when setPrintOutput found no output place, which is why every print below checks it
   * first.
   */
  private PrintStream progress;
  private boolean debug = false;
  private Vector listeners = new Vector();
  /**
   * Only cleared by stopConversion, so after a run ends a further startConversion does nothing
   * until stopConversion has been called.
   */
  private Thread runConvert;

  /**
   * A missing default template propagates as FileNotFoundException, while a template path that is
   * not a regular file is only printed and leaves templateFilePath null. The log file is only
   * chosen here; it is opened later in setPrintOutput.
   */
  public OCXConverter(String _name) throws FileNotFoundException, NoPropFileException {
    name = _name;
    try {
      setTemplateFilePath(getDefaultTemplateFilePath());
      if (createLog) setLogFile(getDefaultLogFile());
      cabFileLocation = getActivatorLocation("jac.cab.file.loc", userPropsFileName);
      nsFileLocation = getActivatorLocation("jac.plugin.loc", userPropsFileName);
    } catch (NotFileException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a fresh Properties holding only the non-null locations, deletes the existing file and
   * writes these in its place. Any other keys that were in the file are dropped, and a null
   * location is left out, so a later lookup of it returns null.
   */
  public void updateActivatorLocs() throws NoPropFileException {
    Properties p = new Properties();
    File f;
    try {
      f = StdUtils.getFileInClassPath(userPropsFileName);
    } catch (IOException e) {
      System.out.println("activator.props is not found.  This is necessary to load the activator download locations");
      throw new NoPropFileException("Properties File Not Found in classpath:  " + userPropsFileName);
    }
    try {
      if (nsFileLocation != null) {
        p.put("jac.plugin.loc", nsFileLocation);
      }
      if (cabFileLocation != null) {
        p.put("jac.cab.file.loc", cabFileLocation);
      }

      if (f.exists()) {
        f.delete();
      }
      FileOutputStream out = new FileOutputStream(f);
      p.save(out, "#  Java Activator HTML Converter Properties");
      out.flush();
      out.close();
    } catch (IOException e) {
      System.out.println("Could not save values");
      throw new NoPropFileException("Could not save properties file:  " + f.getAbsolutePath());
    }
  }

  public void setConvertSet(ConvertSet c) {
    convertSet = c;
  }

  public ConvertSet getConvertSet() {
    return convertSet;
  }

  public void setShowProgressStdOut(boolean b) {
    if (showProgressStdOut != b) {
      showProgressStdOut = b;
    }
  }

  public boolean isShowProgressStdOut() {
    return showProgressStdOut;
  }

  public void addConverterProgressListener(ConverterProgressListener l) {
    listeners.addElement(l);
  }

  public void removedConverterProgressListener(ConverterProgressListener l) {
    listeners.removeElement(l);
  }

  /**
   * Iterates over a clone so listeners can add or remove themselves during dispatch without
   * disturbing this pass; listeners are called on the conversion thread.
   */
  public void fireEvent(ConverterProgressEvent e) {
    Vector list = (Vector)listeners.clone();
    for (int i = 0; i < list.size(); i++) {
      ConverterProgressListener listener = (ConverterProgressListener)list.elementAt(i);
      listener.converterProgressUpdate(e);
    }

  }

  public String getName() {
    return name;
  }

  public void startConversion() {
    if (debug) System.out.println("Debug is on");
    if (runConvert == null) {
      runConvert = new Thread(this);
      runConvert.start();
    }
  }

  /**
   * The cancellation message goes through the same progress stream as the run. runConvert is
   * cleared even when the thread has already finished, which is what lets startConversion start
   * again.
   */
  public void stopConversion() {
    if (runConvert != null && runConvert.isAlive()) {
      runConvert.stop();
      if (progress != null) progress.println("Conversion Cancelled");
    }
    runConvert = null;
  }

  /**
   * Output is set up first so every later message reaches the log, and the event must exist before
   * runConversion because that method updates and fires it.
   */
  public void run() {
    try {
      setPrintOutput();
    } catch (IOException e1) {
      System.out.println("Log file output could not be established");
    }

    Date now = new Date();
    if (progress != null) progress.println("Applet Conversion "
    		+ DateFormat.getDateInstance(DateFormat.LONG).format(now)
    		+ " "
    		+ DateFormat.getTimeInstance(DateFormat.LONG).format(now));
    event = new ConverterProgressEvent(this);

    runConversion(convertSet);

    event.setStatus(-14);
    fireEvent(event);

    if (progress != null) {
      progress.println("All Done  Files Processed:  " + event.getFilesProcessed() + "  Applets Found:  " + event.getAppletsFound());
      progress.flush();
    }
    if (log != null) {
      try {
        log.close();
      } catch (IOException e) {
        System.out.println("Log file could not be closed");
      }
      log = null;
    }
  }

  /**
   * Recurses once per subdirectory with the same event and filter. If either directory cannot be
   * created, it fires status -15 and returns, so only that set and its subtree are skipped.
   */
  private void runConversion(ConvertSet cset) {
    //Create backup and destination directories if necessary
    if (!StdUtils.createDirs(cset.getBackupPath()) || !StdUtils.createDirs(cset.getDestinationPath())) {
      if (progress != null) progress.println("Didn't create the backup path");
      event.setStatus(-15);
      fireEvent(event);
      return;
    }

    //Scan each file in current set
    for (Enumeration files = cset.getFilesEnumeration(); files.hasMoreElements(); ) {
      String fileName = (String)files.nextElement();
      File sourceFile = new File(cset.getSourcePath(), fileName);
      // The same temporary name serves every file of this directory; each temporary file is
      // renamed or deleted before the next file is handled.
      File destFile = new File(cset.getDestinationPath(), "temp.conv");

      //check if current file is a sub directory
      if (processSubDirs && ZGUtil.isDirectory(sourceFile) ) { //run conversion on subpath
        // For an entry "sub" under source /a, the child set reads /a/sub and writes to
        // destination/sub with backups in backup/sub.
        ConvertSet subSet = new DefaultSet();
        try {
          subSet.setSourcePath(sourceFile, cset.getFilenameFilter());
          subSet.setDestinationPath(new File(cset.getDestinationPath(), fileName));
          subSet.setBackupPath(new File(cset.getBackupPath(), fileName));
          runConversion(subSet);
        } catch (NotDirectoryException e) {
          e.printStackTrace();
        }
      }
      // Directories are never converted as files, whether or not recursion is on.
      if (!ZGUtil.isDirectory(sourceFile)) {

      // A new ConvertFile per file keeps its applet and error counts per file; they are added into
      // the event totals below.
      ConvertFile conFiler = new ConvertFile(getTemplateFilePath());

      // Files with no "<APPLET" are only reported, never copied to the destination or backup.
      if (StdUtils.countWords(sourceFile, "<APPLET", true) > 0) {

        if (progress != null) {
          progress.print(new File(cset.getSourcePath(), fileName) + "  Processing...");
        }

        event.setSourcePath(cset.getSourcePath().getAbsolutePath());
        event.setDestinationPath(cset.getDestinationPath().getAbsolutePath());
        event.setBackupPath(cset.getBackupPath().getAbsolutePath());
        event.setCurrentFile(fileName);
        event.setStatus(-11);
        fireEvent(event);
        conFiler.setSource(sourceFile);
        conFiler.setDestination(destFile);
        // A failed location lookup is printed and the conversion still goes ahead.
        try {
          conFiler.setCabFileLocation(getCabFileLocation());
          conFiler.setNSFileLocation(getNSFileLocation());
        } catch (NoPropFileException e2) {
          System.out.println("OCXConverter:convert - Error triing to set the locations");
        }
        try {
          boolean gotApplets = conFiler.convert();
          // When convert reports no applets, the temporary file is deleted and the source stays in
          // place, yet the file is still counted as processed below.
          if (!gotApplets) {
            if (progress != null) progress.print("File previously converted, no conversion is necessary. ");
            destFile.delete();
          }
          else {
            // On Mac OS the source's file type and creator are copied to the converted file before
            // the original is moved.
            if (ZGUtil.runningOnPlatform(ZGUtil.PLATFORM_MACOS)) {
              try {
                StdUtils.matchTypeAndCreator(sourceFile, destFile);
              } catch (IOException e1) {
                e1.printStackTrace();
              }
            }
            System.gc();
            System.gc();
            System.runFinalization();
            //move orig to backups and move new file into place
            File backupFile = new File((cset.getBackupPath()).getAbsolutePath(), fileName);
            if (!sourceFile.renameTo(backupFile)) {
              throw new IOException("Could not move file to backup path:  " + backupFile);
            }
            File finalFile = new File(destFile.getParent(), fileName);
            if (!destFile.renameTo(finalFile)) {
              throw new IOException("Could not move converted file into place:  " + finalFile);
            }
          }
          event.setStatus(-13);
          event.setFilesProcessed((event.getFilesProcessed() + 1));
          event.setAppletsFound((event.getAppletsFound() + conFiler.getAppletsFound()));
          event.setErrorsFound((event.getErrorsFound() + conFiler.getErrors()));
          fireEvent(event);
          if (progress != null) {
            progress.println("Done  Applets Found:  " + conFiler.getAppletsFound());
          }
        } catch (Exception e) {
          // On failure the processed count is not raised, but this file's applets are still added
          // and the error count grows by one.
          event.setStatus(-16);
          event.setFilesProcessed(event.getFilesProcessed());
          event.setAppletsFound((event.getAppletsFound() + conFiler.getAppletsFound()));
          event.setErrorsFound((event.getErrorsFound() + 1));
          fireEvent(event);
          if (progress != null) {
            progress.println("Error on file - see trace below");
            e.printStackTrace(progress);
          }
        } //endtry
      }
      else {
        if (progress != null) {
          progress.println("No applets in file " + sourceFile);
        }
      } //endif
      }

    }
  }

  public static String getDefaultTemplateFileName() {
    return defaultTemplateFileName;
  }

  public void setTemplateFilePath(File f) throws NotFileException {
    if (!f.isFile()) {
      throw new NotFileException(f.getAbsolutePath());
    }
    templateFilePath = f;
  }

  public File getTemplateFilePath() {
    return templateFilePath;
  }

  /**
   * Tries the classpath first and falls back to user.dir/templates/default.tpl; only when neither
   * exists is FileNotFoundException thrown.
   */
  public File getDefaultTemplateFilePath() throws FileNotFoundException {
    File f;
    try {
      f = StdUtils.getFileInClassPath(defaultTemplateFileName);
      if (f.exists()) {
        return f;
      }
    } catch (FileNotFoundException nfe) {
      // not found in classpath
    }
    f = new File(System.getProperty("user.dir"), defaultTemplateFileName);
    if (f.exists()) {
      return f;
    }
    else {
      throw new FileNotFoundException(defaultTemplateFileName);
    }
  }

  /**
   * An existing file is truncated when setPrintOutput opens it, missing parent directories are
   * created, and a bare name such as "log.txt" that does not exist yet becomes user.dir/log.txt.
   */
  public void setLogFile(File f) throws IllegalArgumentException {
    if (f.exists()) {
      if (progress != null) progress.println("Writing over log file with same name");
    }
    else if (f.getParent() != null) {
      File dirs = new File(f.getParent());
      if (!dirs.exists()) {
        dirs.mkdirs();
      }
    }
    else {
      //no path was listed
      f = new File(System.getProperty("user.dir"), f.getName());
    }
    logFile = f;
  }

  public File getLogFile() {
    return logFile;
  }

  public File getDefaultLogFile() {
    return new File(System.getProperty("user.dir"), "convertlog.txt");
  }

  /**
   * Closes any earlier printer before building a new one. Stdout is added when showProgressStdOut
   * or debug is set, and the log is opened afresh, so each run overwrites the previous log.
   */
  public void setPrintOutput() throws IOException {
    if (printer != null) printer.closeAll();
    printer = new PrintManyPlaces();
    if (showProgressStdOut || debug) {
      printer.addPlace(System.out);
    }
    if (createLog) {
      log = new FileOutputStream(getLogFile());
      printer.addPlace(log);
    }

    if (printer.countPlaces() > 0) {
      progress = new PrintStream(printer);
    }
    else {
      progress = null;
    }
  }

  public void setCreateLog(boolean b) {
    if (b != createLog) {
      createLog = b;
    }
  }

  public boolean isCreateLog() {
    return createLog;
  }

  public void setRecurse(boolean b) {
    processSubDirs = b;
  }

  public boolean isRecurse() {
    return processSubDirs;
  }

  /**
   * Rereads the file from the classpath on every call and returns null for a missing key; any
   * IOException, including a read error, becomes NoPropFileException.
   */
  public String getActivatorLocation(String name, String propsFileName) throws NoPropFileException {
    Properties p = new Properties();
    try {
      File f = StdUtils.getFileInClassPath(propsFileName);
      FileInputStream in = new FileInputStream(f);
      p.load(in);
      in.close();
    } catch (IOException e) {
      System.out.println("activator.props is not found.  This is necessary to load the activator download locations");
      throw new NoPropFileException("Properties File Not Found in classpath:  " + propsFileName);
    }
    return p.getProperty(name);
  }

  /**
   * Falls back to rereading activator.props while the cached field is null.
   */
  public String getCabFileLocation() throws NoPropFileException {
    if (cabFileLocation == null) {
      return getActivatorLocation("jac.cab.file.loc", userPropsFileName);
    }
    return cabFileLocation;
  }

  public String getDefaultCabFileLocation() throws NoPropFileException {
    return getActivatorLocation("jac.cab.file.loc", defaultPropsFileName);
  }

  /**
   * The new value is written straight back to activator.props together with the NS location.
   */
  public void setCabFileLocation(String location) throws NoPropFileException {
    cabFileLocation = location;
    updateActivatorLocs();
  }

  public String getNSFileLocation() throws NoPropFileException {
    if (nsFileLocation == null) {
      return getActivatorLocation("jac.plugin.loc", userPropsFileName);
    }
    return nsFileLocation;
  }

  public String getDefaultNSFileLocation() throws NoPropFileException {
    return getActivatorLocation("jac.plugin.loc", defaultPropsFileName);
  }

  public void setNSFileLocation(String location) throws NoPropFileException {
    nsFileLocation = location;
    updateActivatorLocs();
  }

  /**
   * templateFilePath, logFile and convertSet must all be set, otherwise this throws
   * NullPointerException, for example before setConvertSet has been called.
   */
  public String toString() {
    String str = "Name:  " + name;
    str = str + "\nShow Progress StdOut:  " + showProgressStdOut;
    str = str + "\ndebug:  " + debug;
    str = str + "\nTemplate File Path:  " + templateFilePath.toString();
    str = str + "\nCount Listeners:  " + listeners.size();
    str = str + "\nLog File Path:  " + logFile.toString();
    str = str + "\nCreate Log:  " + createLog;
    str = str + "\nConvert Set:  " + convertSet.toString();
    str = str + "\nProcess Sub Dirs:  " + processSubDirs;
    return str;
  }

}
