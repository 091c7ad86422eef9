/*
 * Opens HelpDialog when a display exists and checks that its text area holds the readme, by
 * looking for the command-line usage.
 */
package com.util;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import org.junit.Assume;
import org.junit.Test;

public class HelpDialogTest {
  @Test public void showsTheReadme() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    HelpDialog d = new HelpDialog(new Frame(), "Help", false);
    assertTrue(d.helpTA.getText().indexOf("java JAConverter") >= 0);
    d.dispose();
  }
}
