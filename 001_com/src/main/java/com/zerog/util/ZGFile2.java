package com.zerog.util;

/**
 * The Mac's ZGFile.
 */
public class ZGFile2 extends ZGFile
{
  public ZGFile2(String path)
  {
    super(path);
  }
}
