package com.garravio.engine;

import com.util.NotDirectoryException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Source and destination default to the working directory, the backup to a sibling of the source
 * named "<source>_bak".
 */
public class DefaultSet implements ConvertSet {
  private File sourcePath = new File(System.getProperty("user.dir"));
  private File destinationPath = sourcePath;
  private File backupPath;
  private FilenameFilter filter;

  public File getSourcePath() {
    return sourcePath;
  }

  public File getDestinationPath() {
    return destinationPath;
  }

  public File getBackupPath() {
    return (backupPath == null) ? getDefaultBackupPath() : backupPath;
  }

  public File getDefaultBackupPath() {
    return new File(sourcePath.getAbsolutePath() + "_bak");
  }

  public FilenameFilter getFilenameFilter() {
    return filter;
  }

  public void setSourcePath(File f, FilenameFilter filter) throws NotDirectoryException {
    if (!f.isDirectory()) {
      throw new NotDirectoryException(f.getAbsolutePath());
    }
    sourcePath = f;
    this.filter = filter;
  }

  /**
   * The folder need not exist yet; it is created when the conversion starts.
   */
  public void setDestinationPath(File f) throws NotDirectoryException {
    if (f.exists() && !f.isDirectory()) {
      throw new NotDirectoryException(f.getAbsolutePath());
    }
    destinationPath = f;
  }

  public void setBackupPath(File f) {
    backupPath = f;
  }

  /**
   * Keeps the working directory as source and destination.
   */
  public void setFiles(FilenameFilter filter) {
    this.filter = filter;
  }

  public int getFileCount() {
    String[] names = sourcePath.list(filter);
    return (names == null) ? 0 : names.length;
  }

  /**
   * Lists the folder anew on each call.
   */
  public Enumeration getFilesEnumeration() {
    Vector v = new Vector();
    String[] names = sourcePath.list(filter);
    for (int i = 0; names != null && i < names.length; i++) {
      v.addElement(names[i]);
    }
    return v.elements();
  }

  public String toString() {
    return "Source:  " + sourcePath
      + "\nDestination:  " + destinationPath
      + "\nBackup:  " + getBackupPath();
  }
}
