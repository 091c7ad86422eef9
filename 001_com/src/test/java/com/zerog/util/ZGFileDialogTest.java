/*
 * Drives ZGFileDialog without showing it, by sending actionPerformed an ActionEvent whose source
 * is one of its own components, as a click would. One test walks through Open, Up, the parent
 * popup, the path field and OK. The other starts in a missing folder. Each sets the static
 * defaultDirectory first, since the constructor loads that folder.
 */
package com.zerog.util;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.io.File;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZGFileDialogTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  void press(ZGFileDialog d, Object source) {
    d.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
  }

  @Test public void browsesOpensGoesUpAndAccepts() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // The canonical form lets expected Files and path strings compare equal to the dialog's.
    File root = tmp.getRoot().getCanonicalFile();
    File sub = new File(root, "sub");
    new File(sub, "deeper").mkdirs();
    new File(root, "page.html").createNewFile();
    ZGFileDialog.defaultDirectory = root.getPath();
    ZGFileDialog d = new ZGFileDialog(new Frame(), "Folder");
    assertEquals(root, d.getDirectory());
    // Folders come first with a trailing separator: row 0 is sub, row 1 is page.html.
    assertEquals("sub" + File.separator, d.source.getItem(0));
    assertEquals("page.html", d.source.getItem(1));

    d.source.select(sub);
    press(d, d.open);
    assertEquals(sub, d.getDirectory());
    assertEquals(sub.getPath(), d.directory.getText());
    press(d, d.up);
    assertEquals(root, d.getDirectory());
    // Going up selects the folder just left.
    assertEquals(sub, d.source.getSelected());

    // the popup lists the folder and its parents; choosing one loads it
    MenuItem parent = d.popup.getItem(1);
    // Popup item 0 is the current folder and item 1 its parent; each item's action command is that
    // folder's path.
    assertEquals(root.getParent(), parent.getActionCommand());
    press(d, parent);
    assertEquals(root.getParentFile(), d.getDirectory());

    d.directory.setText(new File(sub, "deeper").getPath());
    press(d, d.directory);
    assertEquals(new File(sub, "deeper"), d.getDirectory());
    d.directory.setText(new File(root, "page.html").getPath());
    press(d, d.directory);
    // A file's path is not a folder, so the folder stays and the field is refilled with its path.
    assertEquals(new File(sub, "deeper").getPath(), d.directory.getText());

    assertFalse(d.isAccepted());
    press(d, d.ok);
    assertTrue(d.isAccepted());
    d.dispose();
  }

  @Test public void opensWhenTheLastFolderIsGoneAndKeepsAnEmptyEntry() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File root = tmp.getRoot().getCanonicalFile();
    // The starting folder does not exist; construction must still succeed.
    ZGFileDialog.defaultDirectory = new File(root, "gone").getPath();
    ZGFileDialog d = new ZGFileDialog(new Frame(), "Folder");
    d.loadDirectory(root.getPath());
    assertEquals(root, d.getDirectory());
    d.directory.setText("");
    press(d, d.directory);
    // An empty entry keeps the folder and refills the field with its path.
    assertEquals(root.getPath(), d.directory.getText());
    d.dispose();
  }
}
