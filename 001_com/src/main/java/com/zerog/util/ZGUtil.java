package com.zerog.util;

import com.util.StdUtils;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;

/**
 * Static helpers for the platform, frames, folders and images.
 */
public class ZGUtil
{
  public static final int PLATFORM_MACOS = 1;
  public static final int PLATFORM_UNIX = 2;
  public static final int PLATFORM_WINDOWS = 4;

  public static final char FILE_SEPARATOR = File.separatorChar;

  /**
   * Tests os.name against one of the PLATFORM codes; anything that is neither Mac nor Windows
   * counts as Unix.
   */
  public static boolean runningOnPlatform(int platform)
  {
    String os = System.getProperty("os.name");
    if (os.startsWith("Mac")) return platform == PLATFORM_MACOS;
    if (os.startsWith("Windows")) return platform == PLATFORM_WINDOWS;
    return platform == PLATFORM_UNIX;
  }

  public static boolean runningOnPlatformX(int platform)
  {
    return runningOnPlatform(platform);
  }

  /**
   * The component itself or its nearest Frame ancestor; null when there is none.
   */
  public static Frame findFrame(Component component)
  {
    while ((component != null) && (!(component instanceof Frame)))
      component = component.getParent();
    return (Frame)component;
  }

  /**
   * The first class path folder, else the working directory, that holds the file, with a
   * trailing separator; "" when neither does.
   */
  public static String findDirectory(String fileName)
  {
    File dir;
    try {
      dir = StdUtils.getFileInClassPath(fileName).getAbsoluteFile().getParentFile();
    } catch (FileNotFoundException e) {
      dir = new File(System.getProperty("user.dir"));
      if (!new File(dir, fileName).exists()) return "";
    }
    return dir.getAbsolutePath() + FILE_SEPARATOR;
  }

  public static boolean isDirectory(File file)
  {
    return (file != null) && file.isDirectory();
  }

  /**
   * Loads a class path resource and waits for it; null when the resource is missing.
   */
  public static Image loadImage(String path, Component component)
  {
    if (path == null) return null;
    URL url = ZGUtil.class.getClassLoader().getResource(path);
    if (url == null) return null;
    return StdUtils.lockAndLoadImage(Toolkit.getDefaultToolkit().getImage(url), component);
  }

  /**
   * A ZGFile (ZGFile2 on the Mac) for an existing folder; null for anything else.
   */
  public static File newDirectory(String path)
  {
    if (path == null) return null;
    File dir = runningOnPlatformX(PLATFORM_MACOS) ? new ZGFile2(path) : new ZGFile(path);
    return dir.isDirectory() ? dir : null;
  }

  /**
   * The parent folder's path; null at a root.
   */
  public static String getParentDirectory(File file)
  {
    return file.getAbsoluteFile().getParent();
  }

  /**
   * Strips trailing separators, leaving a lone root separator as it is.
   */
  public static String removeTrailingSlashes(String path)
  {
    while ((path.length() > 1) && (path.charAt(path.length() - 1) == FILE_SEPARATOR))
      path = path.substring(0, path.length() - 1);
    return path;
  }
}
