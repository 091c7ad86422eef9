/*
 * Checks FlexFilter's wildcard matching of names and its handling of folders.
 */
package com.util;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FlexFilterTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void matchesSpecsIgnoringCaseAndPassesFoldersWhenRecursing() throws Exception {
    File dir = tmp.getRoot();
    new File(dir, "sub").mkdir();
    FlexFilter f = new FlexFilter();
    // With no descriptors, every name is accepted.
    assertTrue(f.accept(dir, "anything.txt"));
    f.addDescriptor("*.html");
    f.addDescriptor("page*.h*m");
    assertTrue(f.accept(dir, "INDEX.HTML"));
    assertTrue(f.accept(dir, "page1.htm"));
    // A spec must match the whole name, so the trailing .bak defeats *.html.
    assertFalse(f.accept(dir, "index.html.bak"));
    // other.htm fits neither spec: *.html needs the final l, and page*.h*m needs the page prefix.
    assertFalse(f.accept(dir, "other.htm"));
    // A folder passes without matching any spec until setFilesOnly(true).
    assertTrue(f.accept(dir, "sub"));
    f.setFilesOnly(true);
    assertFalse(f.accept(dir, "sub"));
  }
}
