/*
 * End-to-end tests of the JAConverter command line on a temporary folder tree. Pages that hold
 * applets are rewritten in place, their originals are copied to a sibling site_bak folder, and a
 * log ends with an "All Done" line of counts. The converter finishes on another thread, so run
 * polls the log. A second run over the converted tree must find no applets and leave the files
 * unchanged.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JAConverterTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Two applets on CRLF lines, mixing quoted and bare values and upper and lower case tags.
   */
  static final String TWO = "<HTML><BODY>\r\n<APPLET CODE=\"demo/Clock.class\" WIDTH=150 HEIGHT=\"60\">\r\n"
    + "  <PARAM NAME=color VALUE=\"blue\">\r\n</APPLET>\r\n<applet code=T.class width=3 height=2></applet>\r\n</BODY></HTML>\r\n";

  static void write(File f, String s) throws Exception {
    f.getParentFile().mkdirs();
    FileOutputStream out = new FileOutputStream(f);
    // ISO-8859-1 turns each char into one byte, so bytes written and read back compare exactly
    // with the strings.
    out.write(s.getBytes("ISO-8859-1"));
    out.close();
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
  }

  /** Runs the command line and waits for the converter's thread to finish the log. */
  static String run(File source, File log) throws Exception {
    // Deleting the log first keeps the poll from seeing the previous run's "All Done".
    log.delete();
    JAConverter.main(new String[] {"*.html", "*.htm", "-source", source.getPath(), "-subdirs", "yes",
      "-log", log.getPath(), "-progress", "no"});
    // Polls at most 100 times, 100 ms apart, about ten seconds, then reads the log anyway.
    for (int i = 0; i < 100 && !(log.exists() && read(log).indexOf("All Done") >= 0); i++) Thread.sleep(100);
    return read(log);
  }

  @Test public void convertsATreeThenReportsItPreviouslyConverted() throws Exception {
    File site = new File(tmp.getRoot(), "site");
    write(new File(site, "two.html"), TWO);
    write(new File(site, "plain.html"), "<html>no applets</html>\n");
    write(new File(site, "sub/game.htm"), "<APPLET CODE=G.class WIDTH=4 HEIGHT=5>\n<PARAM NAME=\"level\" VALUE='3'>\n</APPLET>\n");
    File log = new File(tmp.getRoot(), "log.txt");

    String first = run(site, log);
    assertTrue(first, first.indexOf("All Done  Files Processed:  2  Applets Found:  3") >= 0);
    File bak = new File(tmp.getRoot(), "site_bak");
    // The backup holds the original bytes; the applet-free plain.html gets no backup.
    assertEquals(TWO, read(new File(bak, "two.html")));
    assertTrue(new File(bak, "sub/game.htm").exists());
    assertFalse(new File(bak, "plain.html").exists());
    String two = read(new File(site, "two.html"));
    // CODE becomes a code PARAM just before the page's own PARAMs, with names quoted and the CRLF
    // endings kept.
    assertTrue(two, two.indexOf("<PARAM NAME=\"code\" VALUE=\"demo/Clock.class\">\r\n<PARAM NAME=\"color\" VALUE=\"blue\">\r\n") >= 0);
    assertTrue(two, two.indexOf("WIDTH=\"150\" HEIGHT=\"60\"") >= 0);
    assertTrue(two, two.indexOf("code=\"T.class\"") >= 0);
    String game = read(new File(site, "sub/game.htm"));
    // Single-quoted values come out double-quoted, and the LF endings of this file are kept.
    assertTrue(game, game.indexOf("<PARAM NAME=\"level\" VALUE=\"3\">\n") >= 0);
    assertTrue(game, game.indexOf("http://localhost/activator/plugin-install.html") >= 0);

    // Running over the converted tree must recognise the earlier conversion and leave two.html
    // byte for byte the same.
    String second = run(site, log);
    assertTrue(second, second.indexOf("File previously converted") >= 0);
    assertTrue(second, second.indexOf("Applets Found:  0") >= 0);
    assertEquals(two, read(new File(site, "two.html")));
  }
}
