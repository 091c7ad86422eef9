package com.zerog.util;

import com.zerog.util.zgbutton.ZGPushButton;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.PopupMenu;
import java.io.File;

/**
 * The folder browser: the folder's entries, a popup of its parent folders, Open, Up, a path field,
 * OK and Cancel. It starts in the folder last loaded by any browser, at first the working
 * directory. After show returns, isAccepted tells OK from Cancel and getDirectory gives the folder.
 */
public class ZGFileDialog extends ZGFileDialogs
{
  public static String defaultDirectory = System.getProperty("user.dir");

  public ZGFileDialog(Frame parentFrame, String title)
  {
    super(parentFrame, title);

    this.source = new DirectoryList();
    this.popup = new PopupMenu();
    add(this.popup);
    this.popupButton = new ZGPushButton("Parent Folders");
    this.popupButton.addMouseListener(this);
    this.open = new ZGPushButton("Open");
    this.open.addActionListener(this);
    this.up = new ZGPushButton("Up");
    this.up.addActionListener(this);
    this.ok = new Button("OK");
    this.ok.addActionListener(this);
    this.cancel = new Button("Cancel");
    this.cancel.addActionListener(this);
    this.directory = new ZGTextField();
    this.directory.addActionListener(this);

    ZGGridBagPanel buttons = new ZGGridBagPanel();
    buttons.add(this.cancel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 10), 13, 0, 0);
    buttons.add(this.ok,     1, 0, 1, 1, 0, new Insets(0, 0, 0, 0),  13, 0, 0);

    ZGGridBagPanel main = new ZGGridBagPanel();
    main.add(this.popupButton, 0, 0, 1, 1, 0, new Insets(10, 10, 5, 10),  17, 0, 0);
    main.add(this.source,      0, 1, 1, 2, 1, new Insets(0, 10, 0, 10),   10, 1, 1);
    main.add(this.open,        1, 1, 1, 1, 0, new Insets(0, 0, 5, 10),    11, 0, 0);
    main.add(this.up,          1, 2, 1, 1, 0, new Insets(0, 0, 0, 10),    11, 0, 1);
    main.add(this.directory,   0, 3, 0, 1, 2, new Insets(10, 10, 0, 10),  10, 1, 0);
    main.add(buttons,          0, 4, 0, 1, 0, new Insets(10, 10, 10, 10), 13, 0, 0);
    add(main);

    setSize(420, 360);
    centerFrame(this);
    loadDirectory();
  }

  public File getDirectory()
  {
    return this.currentDir;
  }
}
