/*
 * A File built from a path string, adding nothing to File.
 */
package com.zerog.util;

import java.io.File;

public class ZGFile extends File
{
  public ZGFile(String path)
  {
    super(path);
  }
}
