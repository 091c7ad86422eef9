package com.zerog.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog with a font from the start, so subclasses can measure text before it is shown. The
 * close box hides and disposes it.
 */
public class ZGDialog extends Dialog
{
  public ZGDialog(Frame parent, String title, boolean modal)
  {
    super(parent, title, modal);
    setFont(new Font("Dialog", Font.PLAIN, 11));
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        hide();
        dispose();
      }
    });
  }

  /**
   * Centres the window on the screen at its present size.
   */
  public static void centerFrame(Window window)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = window.getSize();
    window.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
  }
}
