/*
 * Static helpers shared by UI and file code: loading AWT images from a path or a class-relative
 * resource, opening object streams, centering and packing windows, and a set of file utilities.
 * Both image loaders hand off to lockAndLoadImage, which blocks on a MediaTracker until loading
 * ends. countWords relies on buildWordChars so that the tokenizer treats only the target's
 * characters as word characters. The public debug flag, off by default, turns on console tracing
 * in the image and end-of-line helpers.
 */
package com.util;

import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.StringTokenizer;

public class StdUtils {

	public static boolean debug = false;


	// images

	public static Image getImageFromFile(String s, Component c) {

		Toolkit toolkit = Toolkit.getDefaultToolkit();

		Image img = toolkit.getImage(s);
		return StdUtils.lockAndLoadImage(img, c);
	}

	public static Image getImageFromResource(String s, Component c)
		throws IOException {

		// Resolved through the component's class, so a name without a leading slash is looked up
		// relative to that class's package; a missing resource returns null instead of throwing.
		URL url = c.getClass().getResource(s);
		if (url == null) {
			if (debug) System.out.println("StdUtils:getImageFromResource() - url is null");
			return null;
		}
		else
			if (debug) System.out.println("StdUtils:getImageFromResource() - "
																		+ url + " *");

		Toolkit tk = Toolkit.getDefaultToolkit();
		if (tk == null) {
			if (debug) System.out.println("StdUtils:getImageFromResource() - toolkit is null");
			return null;
		}

		if (debug) System.out.println("StdUtils:getImageFromResource() - Got toolkit");

		if (debug) System.out.println("StdUtils:getImageFromResource() - Creating Image");

		// The URL's content must be an ImageProducer, otherwise the cast throws
		// ClassCastException.
		Image img = tk.createImage((ImageProducer)url.getContent());

		if (debug) System.out.println("StdUtils:getImageFromResource() - Image created");

		img = lockAndLoadImage(img, c);

		if (debug) System.out.println("StdUtils:getImageFromResource() - "
																	+ img.getWidth(c)
																	+ "  "
																	+ img.getHeight(c));

		return img;
	}


	// data files

	public static ObjectInputStream getObjectInputStreamFromFile(String s)
		throws IOException
	{ return new ObjectInputStream(new FileInputStream(s)); }


	/**
	 * getResourceAsStream gives null for a missing resource, so the stream constructor then fails;
	 * the constructor also reads the serialization header right away.
	 */
	public static ObjectInputStream getObjectInputStreamFromResource(String s, Component c)
		throws IOException
	{ return new ObjectInputStream(c.getClass().getResourceAsStream(s)); }


	// other

	public static Image lockAndLoadImage(Image img, Component c) {

		// Waits on tracker ID 0 until the image has loaded, errored or been aborted; an interrupt
		// or other exception while waiting is swallowed and the image is returned as is.
		MediaTracker t = new MediaTracker(c);
		t.addImage(img, 0);

		try { t.waitForID(0); }
		catch (Exception e) { }

		if (img == null)
			throw new RuntimeException("StdUtils:lockAndLoadImage() - img is null");

		return img;
	}


	// windows

	public static void centerWindow(Window w) {

		Toolkit toolkit = Toolkit.getDefaultToolkit();

		Dimension paneSize = toolkit.getScreenSize();
		Dimension frameSize =	w.preferredSize();

		// Example: a 1024x768 screen and a 400x300 preferred size put the window at (312, 234); a
		// window larger than the screen gets negative coordinates.
		w.setBounds((paneSize.width - frameSize.width) / 2,
							 (paneSize.height - frameSize.height) / 2,
							 frameSize.width, frameSize.height);
	}


	public static void packMe(Component c) {

		// The search starts at the parent, not at c; if no ancestor is a Window the method returns
		// without packing.
		Component parent = c.getParent();

		while (!(parent instanceof Window)) {

			if (parent == null)  return;
			parent = parent.getParent();
		}

		((Window)parent).pack();
	}


	// misc

	public static StreamTokenizer buildWordChars(StreamTokenizer st, String s,
																							 boolean syntaxReset,
																							 boolean ignoreCase) {

		// Without a reset the existing syntax is kept and the characters are only added as word
		// characters.
		if (syntaxReset) st.resetSyntax();

		for (int i = 0; i < s.length(); i++) {

			char c = s.charAt(i);
			st.wordChars(c, c);

			// Example: s = aB with ignoreCase marks a, A, B and b as word characters.
			if (ignoreCase) {

				if (Character.isLowerCase(c))
					st.wordChars(Character.toUpperCase(c), Character.toUpperCase(c));
				else
					st.wordChars(Character.toLowerCase(c), Character.toLowerCase(c));
			}
		}

		return st;
	}



	// File related

	public static boolean createDir(File dir) {

		// True whenever something exists at the path, even a plain file; otherwise the result of
		// mkdir, which fails if the parent is missing.
		if (dir.exists()) return true;

		return dir.mkdir();
	}


	public static boolean createDirs(File dir) {

		// Same rule as createDir, but missing parent directories are created too.
		if (dir.exists()) return true;

		return dir.mkdirs();
	}


	public static void matchTypeAndCreator(File src, File tgt)
		throws IOException {

		MRJOSType type;
		MRJOSType creator;

		// Copies the classic Mac OS type and creator codes from src onto tgt.
		type = MRJFileUtils.getFileType(src);
		creator = MRJFileUtils.getFileCreator(src);

		MRJFileUtils.setFileTypeAndCreator(tgt, type, creator);
	}


	/**
	 * Returns the first line ending found: CR LF or LF CR as two characters, otherwise the single
	 * CR or LF; a file with no line break gives an empty string. For a, LF, LF, b the repeated LF
	 * starts a blank line, so the result is a single LF. Read errors are printed and whatever was
	 * found so far is returned.
	 */
	public static String getEOLs(File f)
		throws IOException {

		BufferedReader in = new BufferedReader(new FileReader(f));
		String s = "";

		try {

			int i = -1;
			int j = -1;

			while ((i = in.read()) != -1) {

				if ((i == '\r') || (i == '\n')) {

					s = String.valueOf((char)i);
					j = in.read();

					// if the next char is no eol char or the same one, there is only one eol character
					if (((j == '\r') || (j == '\n')) && (j != i)) {
						s += String.valueOf((char)j);
						if (debug) System.out.println("EOLs are 2 chars (ASCII):  "
																					+ (int)s.charAt(0)
																					+ " "
																					+ (int)s.charAt(1));
					}
					else {
						if (debug) System.out.println("EOLs are 1 char (ASCII):  "
																					+ (int)s.charAt(0));
					}
					break;
				}
			}
		}
		catch (IOException e) { e.printStackTrace(); }
		finally { in.close(); }

		return s;
	}


	public static int countWords(File file, String target, boolean ignoreCase) {

		String[] targets = {target};

		int targetCount = 0;
		BufferedReader reader = null;

		try {

			reader = new BufferedReader(new FileReader(file));
			StreamTokenizer st = new StreamTokenizer(reader);
			// After resetSyntax every character is ordinary, so only the target's characters
			// become word characters and a word token is any maximal run of them. Example: with
			// target ab, the text cab abba yields tokens ab and abba, so the count is 1. An empty
			// target makes no word characters, so the count is 0.
			st.resetSyntax();
			st.eolIsSignificant(true);

			for (int i = 0; i < targets.length; i++)
				StdUtils.buildWordChars(st, targets[i], false, ignoreCase);

			int token;

			while ((token = st.nextToken()) != st.TT_EOF) {

				if (token == st.TT_WORD) {

					boolean targetReached;
					for (int i = 0; i < targets.length; i++) {

						// With ignoreCase, the token and the target are compared without regard
						// to case.
						if (ignoreCase) targetReached = st.sval.equalsIgnoreCase(targets[i]);
						else targetReached = st.sval.equals(targets[i]);

						if (targetReached) targetCount++;
					}
				}
			}
		}
		catch (IOException e) { e.printStackTrace(); }
		finally {
			if (reader != null) {
				try { reader.close(); }
				catch (IOException e) { e.printStackTrace(); }
			}
		}

		// On a read error the count gathered so far is returned; if the file cannot be opened it
		// is 0.
		return targetCount;
	}


	public static File getFileInClassPath(String filename)
		throws FileNotFoundException {

		StringTokenizer st = null;
		String path = null;
		File f = null;

		// Each class-path entry is tried as a directory holding filename, in class-path order, and
		// the first existing match wins; a name placed under a jar path does not exist on disk, so
		// jar entries do not match.
		st = new StringTokenizer(System.getProperty("java.class.path"),
															 System.getProperty("path.separator"), false);

		while (st.hasMoreTokens()) {

			path = st.nextToken().trim();
			f = new File(path, filename);

			if (f.exists()) return f;
		}

		throw new FileNotFoundException(filename);
	}

}
