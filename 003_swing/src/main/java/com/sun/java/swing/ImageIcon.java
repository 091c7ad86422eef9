package com.sun.java.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import java.util.Hashtable;

/*
 * An implementation of the Icon interface that paints Image objects.
 *
 * Every icon is stored in a Hashtable keyed by its source, so that
 * createImageIcon can return an already created icon.
 */

public class ImageIcon implements Icon{

    /* Image object, description and iconCache */
    Image image;
    String description;
    protected static Component component;
    protected static MediaTracker tracker;
    /**
     * Shared by all icons. It is keyed by the filename, URL or Image given to the constructor, and
     * every constructor puts its icon in, replacing any earlier entry under that key.
     */
    protected static Hashtable iconCache = new Hashtable();

    static {
	// An empty anonymous component exists only so the static tracker can be built.
	component = new Component() {};
	tracker = new MediaTracker(component);
    }

    /* Width and height of the image */
    int width=-1, height=-1;

    /*
     * Create an ImageIcon from the specified file.
     * The image will be loaded using the toolkit default, and will
     * be loaded immediately.
     * <p>
     * @param filename  A filename for the location of the icon
     * @param description  The icons description.
     * 
     */
    public ImageIcon(String filename, String description) {
	this.image = Toolkit.getDefaultToolkit().getImage(filename);
	this.description = description;

	/* Add this ImageIcon to the cache. */
	iconCache.put(filename, this);
	// Blocks until the image loads or fails. Width and height stay -1 when the size cannot be
	// read.
	loadImage(image);
    }

    /*
     * Create an ImageIcon with a description of its filename.
     * The image will be loaded using the toolkit default, and will
     * be loaded immediately.
     * <p>
     * @param filename  A filename for the location of the icon
     * 
     */
    public ImageIcon(String filename) {
	this.image = Toolkit.getDefaultToolkit().getImage(filename);
	this.description = filename;
	iconCache.put(filename, this);
	loadImage(image);
    }


    /*
     * Create an ImageIcon from the specified url.
     * The image will be loaded using the toolkit default, and will
     * be loaded immediately.
     * <p>
     * @param location  A url for the location of the icon
     * @param description  The icons description.
     * 
     */
    public ImageIcon(URL location, String description) {
	this.image = Toolkit.getDefaultToolkit().getImage(location);
	this.description = description;
	/* Add this ImageIcon to the cache. */
	iconCache.put(location, this);
	loadImage(image);
    }

    /*
     * Create an ImageIcon with a description of its URL.
     * The image will be loaded using the toolkit default, and will
     * be loaded immediately.
     * <p>
     * @param location  A url for the location of the icon
     * 
     */
    public ImageIcon(URL location) {
	this.image = Toolkit.getDefaultToolkit().getImage(location);
	// Description is taken from the URL, so location must not be null.
	this.description = location.toExternalForm();
	iconCache.put(location, this);
	loadImage(image);
    }


    /*
     * Create an ImageIcon from the Image.
     * The image will be loaded immediately.
     * <p>
     * @param image  The image for the icon.
     * @param description  The icons description.
     * 
     */
    public ImageIcon(Image image, String description) {
	this.image = image;
	this.description = description;

	/* Add this ImageIcon to the cache. */
	iconCache.put(image, this);
	loadImage(image);
    }

    /*
     * Create an ImageIcon with a description from the Image.
     * The image will be loaded immediately.
     * <p>
     * The description is taken from the image's "comment" property
     * if that property is a String.
     * 
     * @param image  The image for the icon.
     */
    public ImageIcon(Image image) {
	this.image = image;
	// Anything other than a String, including the undefined-property marker, leaves description
	// null.
	Object o = image.getProperty("comment", null);
	if (o instanceof String) {
	    description = (String)o;
	}
	/* Add this ImageIcon to the cache. */
	iconCache.put(image, this);
	loadImage(image);
    }

    /*
     * Loads and waits for an image using a mediatracker,
     * and sets the size.
     */
    protected void loadImage(Image image) {
	// One static tracker serves every icon, so loads run one at a time. Images are never removed
	// and all use ID 0. waitForID covers every earlier image too, but finished ones return at
	// once.
	synchronized(tracker) {
	    tracker.addImage(image, 0);
	    try {
		tracker.waitForID(0);
	    } catch (InterruptedException e) {
		// An interrupt ends the wait early, and the size read below may then be -1.
		System.out.println("INTERRUPTED while loading Image");
	    }
	    // The null observer means the size is read once here and never updated later.
	    width = image.getWidth(null);
	    height = image.getHeight(null);
	}
    }


    public Image getImage() {
	return image;
    }

    public String getDescription() {
	return description;
    }

    public void setDescription(String description) {
	this.description = description;
    }

    /**
     * With a null observer, drawing is not triggered again as more of the image arrives.
     */
    public synchronized void paint(Graphics g, int x, int y) {
	g.drawImage(image, x, y, null);
    }

    public int getWidth() {
	return width;
    }

    public int getHeight() {
	return height;
    }

    /**
     * Return the icon created from the specified image and description.
     * If an icon has already been created from that image
     * then that icon will be returned.
     *
     * @param image -- the image to retrieve.
     * @param description -- the description is optional.
     */
    public static ImageIcon createImageIcon(Image image, String description) {
	// A cache hit returns the existing icon and ignores description. A miss constructs a new icon,
	// which adds itself to the cache.
	ImageIcon icon = (ImageIcon)iconCache.get(image);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(image, description);
	}
    }

    /**
     * Return the icon created from the specified image.
     * If an icon has already been created from that image then that icon will
     * be returned.
     *
     * @param image -- the image to retrieve.
     */
    public static ImageIcon createImageIcon(Image image) {
	ImageIcon icon = (ImageIcon)iconCache.get(image);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(image);
	}
    }
   

    /**
     * Return the icon created from the specified location and description.
     * If an icon has already been created from that specific location
     * then that icon will be returned.
     *
     * @param location -- the location of the image to retrieve.
     * @param description -- the description is optional.
     */
    public static ImageIcon createImageIcon(URL location, String description) {
	ImageIcon icon = (ImageIcon)iconCache.get(location);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(location, description);
	}
    }
    
    /**
     * Return the icon created from the specified location.
     * If an icon has already been created from that specific location
     * then that icon will be returned.
     *
     * @param location -- the location of the image to retrieve.
     */
    public static ImageIcon createImageIcon(URL location) {
	ImageIcon icon = (ImageIcon)iconCache.get(location);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(location);
	}
    }
    
    /**
     * Return the icon created from the specified file and description.
     * If an icon has already been created from that filename
     * then that icon will be returned.
     *
     * @param filename -- the filename of the image to retrieve.
     * @param description -- the description is optional.
     */
    public static ImageIcon createImageIcon(String filename, String description) {
	// Filenames are matched as given, so two spellings of one path give two icons.
	ImageIcon icon = (ImageIcon)iconCache.get(filename);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(filename, description);
	}
    }
    
    /**
     * Return the icon created from the specified file.
     * If an icon has already been created from that filename
     * then that icon will be returned.
     *
     * @param filename -- the filename of the image to retrieve.
     */
    public static ImageIcon createImageIcon(String filename) {
	ImageIcon icon = (ImageIcon)iconCache.get(filename);
	if (icon != null) {
	    return icon;
	} else {
	    return new ImageIcon(filename);
	}
    }
}
