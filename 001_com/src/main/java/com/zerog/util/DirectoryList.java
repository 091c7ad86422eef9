/*
 * An AWT list of one folder's entries, kept in step with a vector of File objects so that row i
 * shows files[i]. addDirectory appends rows and does not clear earlier ones. To show another
 * folder, call removeAll first, since it clears both the rows and the vector. select and
 * getSelected translate between a File and its row through that vector.
 */
package com.zerog.util;

import java.awt.List;
import java.io.File;
import java.util.Vector;

/**
 * Lists the entries of one folder, folders first (marked with a trailing separator), each group
 * in name order.
 */
public class DirectoryList extends List
{
  // the File behind each row
  Vector files = new Vector();

  public DirectoryList()
  {
    super(12, false);
  }

  public void addDirectory(File dir)
  {
    String[] names = dir.list();
    // list() gives null when dir is not a readable folder; nothing is added then.
    if (names == null) return;
    Vector folders = new Vector();
    Vector others = new Vector();
    for (int i = 0; i < names.length; i++) {
      File entry = new ZGFile(new File(dir, names[i]).getPath());
      insertSorted(ZGUtil.isDirectory(entry) ? folders : others, entry);
    }
    for (int i = 0; i < folders.size(); i++) {
      File entry = (File)folders.elementAt(i);
      files.addElement(entry);
      // The separator marks folder rows; getSelected still returns the File, not this text.
      add(entry.getName() + ZGUtil.FILE_SEPARATOR);
    }
    for (int i = 0; i < others.size(); i++) {
      File entry = (File)others.elementAt(i);
      files.addElement(entry);
      add(entry.getName());
    }
  }

  /**
   * Linear insertion keeps v ordered by String.compareTo, which is case-sensitive, so "Zeta" sorts
   * before "alpha". A name equal to an existing one goes in front of it.
   */
  static void insertSorted(Vector v, File f)
  {
    int i = 0;
    while ((i < v.size()) && (((File)v.elementAt(i)).getName().compareTo(f.getName()) < 0)) i++;
    v.insertElementAt(f, i);
  }

  /**
   * The selected entry; null when nothing is selected.
   */
  public File getSelected()
  {
    int i = getSelectedIndex();
    return ((i < 0) || (i >= files.size())) ? null : (File)files.elementAt(i);
  }

  public void select(File file)
  {
    // indexOf matches with File.equals, so the argument must have the same path as the entry, not
    // just the same name.
    int i = files.indexOf(file);
    if (i >= 0) {
      select(i);
      makeVisible(i);
    }
  }

  public void removeAll()
  {
    // Clearing both keeps row indexes and the files vector aligned.
    super.removeAll();
    files.removeAllElements();
  }
}
