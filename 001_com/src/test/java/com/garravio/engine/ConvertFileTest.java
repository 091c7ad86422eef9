/*
 * Tests ConvertFile directly. A one-line template's markers show where each part of an APPLET
 * block lands. A closed block is converted and counted. An APPLET tag left open to the end of the
 * file counts as an error and is copied through unchanged. Converting that output again must
 * report no applets and create no file.
 */
package com.garravio.engine;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  File file(String name, String text) throws Exception {
    File f = new File(tmp.getRoot(), name);
    FileOutputStream out = new FileOutputStream(f);
    out.write(text.getBytes("ISO-8859-1"));
    out.close();
    return f;
  }

  ConvertFile converter(File source, File dest) throws Exception {
    // The template brackets the layout, the other attributes and the cab location, so the output
    // can be matched exactly.
    ConvertFile c = new ConvertFile(file("t.tpl", "[%LAYOUT%|%EMBED_ATTRIBUTES%|%CAB_LOCATION%]\n"));
    c.setSource(source);
    c.setDestination(dest);
    c.setCabFileLocation("cab");
    return c;
  }

  @Test public void unclosedBlocksAreErrorsAndConvertedBlocksAreSkipped() throws Exception {
    File dest = new File(tmp.getRoot(), "out.html");
    ConvertFile c = converter(file("a.html",
      "<APPLET code=a WIDTH=1 height='2' mayscript></APPLET>\n<APPLET CODE=b WIDTH=3\n"), dest);
    assertTrue(c.convert());
    assertEquals(1, c.getAppletsFound());
    assertEquals(1, c.getErrors());
    String out = new String(Files.readAllBytes(dest.toPath()), "ISO-8859-1");
    // WIDTH and HEIGHT go to LAYOUT quoted and upper-cased, other attributes keep their case, and
    // a bare mayscript becomes mayscript="true".
    assertTrue(out, out.indexOf("[WIDTH=\"1\" HEIGHT=\"2\"|code=\"a\" mayscript=\"true\"|cab]\n") >= 0);
    assertTrue(out, out.endsWith("<APPLET CODE=b WIDTH=3\n"));

    File again = new File(tmp.getRoot(), "again.html");
    c = converter(dest, again);
    // An already converted source makes convert return false and write no destination.
    assertFalse(c.convert());
    assertEquals(0, c.getAppletsFound());
    assertFalse(again.exists());
  }
}
