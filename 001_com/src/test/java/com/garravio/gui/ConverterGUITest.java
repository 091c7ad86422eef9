/*
 * Drives ConverterGUI through its fields and its convert method, so it needs a display. convert
 * works on another thread and reports into progressTA, so the helper polls that text for "All
 * Done". The same window converts one folder twice; the second run must find the page already
 * converted.
 */
package com.garravio.gui;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConverterGUITest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  String convert(ConverterGUI gui) throws Exception {
    gui.convert();
    // At most 100 polls of 100 ms, about ten seconds, before the text is returned anyway.
    for (int i = 0; i < 100 && gui.progressTA.getText().indexOf("All Done") < 0; i++) Thread.sleep(100);
    return gui.progressTA.getText();
  }

  @Test public void convertsTheChosenFolderTwice() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    File site = tmp.newFolder("site");
    FileOutputStream out = new FileOutputStream(new File(site, "a.html"));
    out.write("<APPLET CODE=A.class WIDTH=1 HEIGHT=1></APPLET>\n".getBytes());
    out.close();
    ConverterGUI gui = new ConverterGUI();
    gui.sourceTF.setText(site.getPath());
    gui.backupTF.setText(site.getPath() + "_bak");
    gui.logTF.setText(new File(tmp.getRoot(), "log.txt").getPath());
    // Picks the template by the IE_STR entry of TemplateFileChoice.
    gui.templateCh.select(TemplateFileChoice.IE_STR);

    String first = convert(gui);
    assertTrue(first, first.indexOf("All Done  Files Processed:  1  Applets Found:  1") >= 0);
    // The backup field named the source path plus "_bak", and the page was copied there.
    assertTrue(new File(site.getPath() + "_bak", "a.html").exists());
    // a second run needs the held thread cleared and System.out left open
    String second = convert(gui);
    assertTrue(second, second.indexOf("Previously converted") >= 0);
    // checkError reports whether any earlier write or flush on System.out failed.
    assertFalse(System.out.checkError());
    gui.dispose();
  }
}
