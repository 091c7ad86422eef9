package com.garravio.engine;

import com.util.NotDirectoryException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;

/**
 * The files of one conversion: a source folder and its filter, the folder the converted files go
 * to and the folder the originals are moved to.
 */
public interface ConvertSet {
  public File getSourcePath();
  public File getDestinationPath();
  public File getBackupPath();
  public FilenameFilter getFilenameFilter();

  /**
   * The names, relative to the source folder, of the entries the filter accepts.
   */
  public Enumeration getFilesEnumeration();

  public void setSourcePath(File f, FilenameFilter filter) throws NotDirectoryException;
  public void setDestinationPath(File f) throws NotDirectoryException;
  public void setBackupPath(File f);
}
