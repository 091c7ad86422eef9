package com.garravio.engine;

import java.util.EventObject;

/**
 * The converter's state after each step: the status, the file in hand and the running totals.
 */
public class ConverterProgressEvent extends EventObject {
  public static final int FILE_STARTED = -11;
  public static final int FILE_DONE = -13;
  public static final int ALL_DONE = -14;
  public static final int DIRS_FAILED = -15;
  public static final int FILE_ERROR = -16;

  private int status;
  private String sourcePath;
  private String destinationPath;
  private String backupPath;
  private String currentFile;
  private int filesProcessed;
  private int appletsFound;
  private int errorsFound;

  public ConverterProgressEvent(Object source) {
    super(source);
  }

  public void setStatus(int i) { status = i; }
  public int getStatus() { return status; }

  public void setSourcePath(String s) { sourcePath = s; }
  public String getSourcePath() { return sourcePath; }

  public void setDestinationPath(String s) { destinationPath = s; }
  public String getDestinationPath() { return destinationPath; }

  public void setBackupPath(String s) { backupPath = s; }
  public String getBackupPath() { return backupPath; }

  public void setCurrentFile(String s) { currentFile = s; }
  public String getCurrentFile() { return currentFile; }

  public void setFilesProcessed(int i) { filesProcessed = i; }
  public int getFilesProcessed() { return filesProcessed; }

  public void setAppletsFound(int i) { appletsFound = i; }
  public int getAppletsFound() { return appletsFound; }

  public void setErrorsFound(int i) { errorsFound = i; }
  public int getErrorsFound() { return errorsFound; }
}
