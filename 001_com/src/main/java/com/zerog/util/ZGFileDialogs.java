/*
 * A modal folder-browsing dialog. loadDirectory fills the DirectoryList source with a folder's
 * contents and reselects the entry last chosen there. It then shows the folder's path in the text
 * field and rebuilds a popup menu listing the folder and each ancestor. actionPerformed feeds
 * popup items, the up and open buttons and the path field back into loadDirectory; ok sets
 * accepted and cancel only hides. loadDirectory dereferences source, popup and directory, so these
 * must be non-null before it is first called. A dialog made without a parent uses one static
 * hidden Frame as owner and shows and hides it with itself.
 */
package com.zerog.util;

import com.zerog.util.zgbutton.ZGPushButton;

import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ZGFileDialogs
  extends ZGDialog
  implements ActionListener, MouseListener
{
  static final String imgPath = "com/zerog/ia/installer/images/";
  File currentDir;
  /**
   * Set only by the ok button, so a dialog closed by cancel or by a direct hide() reports false.
   */
  boolean accepted = false;
  boolean defaultSelected;
  // remembers the last selected entry of each visited directory
  Hashtable zoomBack = new Hashtable();
  /**
   * Reset at the start of every action event and set true only after a popup item has loaded its
   * folder.
   */
  boolean menuItemSelected;
  java.awt.Frame parentFrame;
  /**
   * One Frame shared by every instance built with a null parent; all of them show, hide and center
   * this same frame.
   */
  static java.awt.Frame defaultParent = new java.awt.Frame();
  boolean useDefaultParent = false;
  DirectoryList source;
  PopupMenu popup;
  Button ok;
  Button cancel;
  ZGPushButton popupButton;
  ZGPushButton open;
  ZGPushButton up;
  ZGTextField directory;

  public ZGFileDialogs(java.awt.Frame parentFrame, String title)
  {
    // Dialog needs an owner, so a null parent is replaced by the shared frame before the
    // superclass is built; true makes the dialog modal.
    super(parentFrame != null ? parentFrame : defaultParent, title, true);
    this.parentFrame = parentFrame;
    if (parentFrame == null)
    {
      this.useDefaultParent = true;
      parentFrame = this.parentFrame = defaultParent;
    }
    setResizable(true);
  }
  public boolean isAccepted() { return this.accepted; }

  /**
   * Saves the current selection under the old folder in zoomBack before validating dir, so an
   * invalid dir still records it but leaves currentDir and the list unchanged.
   */
  public void loadDirectory(File dir) {
    if ((dir != null) && (ZGUtil.runningOnPlatformX(ZGUtil.PLATFORM_MACOS)))
    {
      dir = new ZGFile2(dir.getPath());
    }

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // A null dir yields an empty path, skips the trim below and is rejected by the validity check.
    String path = (dir != null) ? dir.getAbsolutePath() : "";
    // Trims one trailing separator except on a drive root: "C:\temp\" becomes "C:\temp", while
    // "C:\" is kept because it ends in ":\".
    if ((path.endsWith(File.separator)) && (!path.endsWith(":\\")))
    {
      if (ZGUtil.runningOnPlatformX(ZGUtil.PLATFORM_MACOS))
        dir = new ZGFile2(path.substring(0, path.length() - 1));
      else
        dir = new File(path.substring(0, path.length() - 1));
    }
    File selected = this.source.getSelected();
    if (selected != null) {
      this.zoomBack.put(this.currentDir, selected);
    }
    if ((dir == null) || (!ZGUtil.isDirectory(dir)))
    {
      System.err.println(dir + " is not a valid folder");
      setCursor(Cursor.getDefaultCursor());
      return;
    }

    this.currentDir = dir;
    this.source.removeAll();
    this.source.addDirectory(dir);

    // Reselects the remembered entry for this folder. Index 0 is used when none is stored, or when
    // running on Windows.
    selected = (File)this.zoomBack.get(this.currentDir);
    if ((selected == null) || (ZGUtil.runningOnPlatformX(ZGUtil.PLATFORM_WINDOWS)))
      this.source.select(0);
    else {
      this.source.select(selected);
    }
    String dirPath = dir.getAbsolutePath();
    // Empty here; it receives the new folder's path before the text field is updated.
    handleOther(dirPath);
    this.directory.setText(dir.getAbsolutePath());

    // rebuild the popup with the chain of parent directories
    this.popup.removeAll();
    Vector paths = new Vector();
    // Counts the collected paths; the menu loop below counts it back down to derive each item's
    // indent.
    int i = 0;
    File ancestor = dir;
    // Walks from dir up to the root, stopping when no parent is reported or the parent cannot be
    // turned into a directory.
    while (ancestor != null) {
      paths.addElement(ancestor.getAbsolutePath());
      i++;

      String parentPath = ZGUtil.getParentDirectory(ancestor);
      if (parentPath == null)
        break;
      // When running on Mac OS, a parent of exactly "/" is kept as is. Every other
      // parent path loses its trailing slashes.
      if ((!ZGUtil.runningOnPlatformX(ZGUtil.PLATFORM_MACOS)) || (!parentPath.equals("/")))
      {
        parentPath = ZGUtil.removeTrailingSlashes(parentPath);
      }try
      {
        ancestor = ZGUtil.newDirectory(parentPath);
      } catch (Exception e) {
        break;
      }
    }
    String indent = "                                                        ";
    for (Enumeration elements = paths.elements(); elements.hasMoreElements(); )
    {
      String entryPath = (String)elements.nextElement();
      File entryFile = new ZGFile(entryPath);
      String name = entryFile.getName();
      if (name.length() == 0) {
        name = entryFile.getAbsolutePath();
      }
      // The first path, the folder itself, gets the deepest indent: for /a/b the items read "
      // b", "  a" and "/", since the root has an empty name and falls back to its full path. The
      // indent needs (count-1)*2 of its 56 spaces, which covers up to 29 entries.
      MenuItem item = new MenuItem(indent.substring(0, --i *2) + name);
      // The full path is carried as the action command and read back in actionPerformed to load
      // that folder.
      item.setActionCommand(entryPath);
      item.addActionListener(this);
      this.popup.add(item);
    }

    // The static default is updated only after a successful load, so later dialogs and the
    // no-argument loadDirectory start here.
    ZGFileDialog.defaultDirectory = dirPath;

    setCursor(Cursor.getDefaultCursor());
  }
  public void loadDirectory() {
      loadDirectory(ZGUtil.newDirectory(ZGFileDialog.defaultDirectory));
  }

  /**
   * A null or empty path, or one that newDirectory cannot resolve, falls back to
   * ZGFileDialog.defaultDirectory.
   */
  public void loadDirectory(String path) {
      if ((path == null) || (path.length() == 0))
      {
          path = ZGFileDialog.defaultDirectory;
      }
      File dir = ZGUtil.newDirectory(path);
      if (dir != null)
      {
          loadDirectory(dir);
      }
      else
      {
          loadDirectory();
      }
  }

  void handleOther(String path)
  {
  }

  public void actionPerformed(ActionEvent event)
  {
    this.menuItemSelected = false;
    if ((event.getSource() instanceof MenuItem)) {
      loadDirectory(new ZGFile(((MenuItem)event.getSource()).getActionCommand()));
      this.menuItemSelected = true;
      return;
    }

    // Any source other than a MenuItem is cast to Component, so non-component sources would fail
    // here.
    Component component = (Component)event.getSource();
    if (component == this.up) {
      // At a root getParent returns null and the button does nothing.
      String parent = this.currentDir.getParent();
      if (parent != null) {
        loadDirectory(ZGUtil.newDirectory(parent));
      }
    } else if (component == this.open) {
      File selected = this.source.getSelected();
      // Open only descends into a selected folder; a selected file is ignored.
      if ((selected != null) && (selected.isDirectory())) {
        loadDirectory(new ZGFile(selected.getAbsolutePath()));
      }

    }
    else if (component == this.directory) {
      String text = this.directory.getText();
      // Adds a trailing separator before resolving, so "/tmp" is looked up as "/tmp/";
      // loadDirectory trims it again. Empty text gets no separator.
      if ((text.length() > 0) && (text.charAt(text.length() - 1) != ZGUtil.FILE_SEPARATOR)) {
        text = text + ZGUtil.FILE_SEPARATOR;
      }
      File dir = ZGUtil.newDirectory(text);
      if (dir != null)
        loadDirectory(dir);
      else {
        // An unresolvable entry is replaced by the current folder's path and selected so it can be
        // retyped.
        this.directory.setText(this.currentDir.getAbsolutePath());
        this.directory.selectAll();
      }
    }
    else if (component == this.ok) {
      this.accepted = true;
      hide();
    } else if (component == this.cancel)
    {
      hide();
    }
  }

  public synchronized void mouseClicked(MouseEvent event) {
  }

  /**
   * Any press shows the popup just below popupButton, offset by that button's height.
   */
  public void mousePressed(MouseEvent event) {
    this.popup.show(this.popupButton, 0, this.popupButton.getSize().height);
  }

  public void mouseReleased(MouseEvent event)
  {
  }

  public void mouseEntered(MouseEvent event)
  {
  }

  public void mouseExited(MouseEvent event)
  {
  }

  public void setupButtons()
  {
  }

  public void show()
  {
    if (this.useDefaultParent)
    {
      // The shared owner is centered and made visible before the modal dialog is shown.
      ZGDialog.centerFrame(defaultParent);
      defaultParent.setVisible(true);
    }
    super.show();
  }

  public void hide()
  {
    // The dialog goes first: hiding its owner first would hide it again, through this method.
    super.hide();
    if (this.useDefaultParent)
    {
      defaultParent.setVisible(false);
    }
  }
}
