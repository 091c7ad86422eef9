/*
 * Builds a small non-resizable AWT dialog that shows two text labels and an OK button at fixed
 * pixel positions. Pressing OK or closing the window only hides the dialog. The constructor
 * creates the native peer before laying out the components, so the offsets can include the window
 * borders. show() centres the dialog over its parent each time it is displayed.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;

public class AboutDialog extends Dialog {

  Label label1;
  Button okButton;
  Label label2;

  void okButton_Clicked(Event event) {
    hide();
  }

  public AboutDialog(Frame parent, boolean modal) {
    super(parent, modal);
    setLayout(null);
    // Creates the native peer first so that insets() returns the real border sizes; the size and
    // every component position below are offset by those insets.
    addNotify();
    // The requested 249 by 150 pixels is the client area, so the borders are added on top of it.
    resize(insets().left + insets().right + 249, insets().top + insets().bottom + 150);
    label1 = new java.awt.Label("OrbixWeb Version 3.0");
    label1.setFont(new Font("sanserif", Font.PLAIN, 14));
    label1.reshape(insets().left + 62, insets().top + 24, 144, 21);
    add(label1);
    okButton = new java.awt.Button("OK");
    okButton.setFont(new Font("sanserif", Font.PLAIN, 14));
    okButton.reshape(insets().left + 96, insets().top + 96, 66, 27);
    add(okButton);
    label2 = new java.awt.Label("Daemon for Java");
    label2.setFont(new Font("sanserif", Font.PLAIN, 14));
    label2.reshape(insets().left + 73, insets().top + 48, 122, 24);
    add(label2);
    setTitle("About");
    setResizable(false);
  }

  public AboutDialog(Frame parent, String title, boolean modal) {

    this(parent, modal);
    setTitle(title);
  }

  /**
   * Centres on the parent each time the dialog is shown: with the parent at x=100, width 500 and
   * the dialog 249 wide, x = 100 + (500-249)/2 = 225, and y is worked out the same way.
   */
  public synchronized void show() {
    Rectangle bounds = getParent().bounds();
    Rectangle abounds = bounds();

    move(bounds.x + (bounds.width - abounds.width) / 2,
      bounds.y + (bounds.height - abounds.height) / 2);
    super.show();
  }

  /**
   * A close request is consumed here and never reaches super; an OK action hides the dialog and is
   * still passed on to the default handling.
   */
  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }
    if (event.target == okButton) {
      if (event.id == Event.ACTION_EVENT) {
        okButton_Clicked(event);
      }
    }
    return super.handleEvent(event);
  }

}
