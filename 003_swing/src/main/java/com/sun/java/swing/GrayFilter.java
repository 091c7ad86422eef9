package com.sun.java.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

/*
 This is a simple filter which disables a image by converting its colors
 to grays and brightening the results.

 There is a static convenience method createGrayImage
 that takes a image and returns a gray 
 representation of it.

 You can pass the brighter parameter as well as a percentage brightness
 change parameter "percent".
*/

public class GrayFilter extends RGBImageFilter {

    boolean brighter;
    int percent;

    /**
     * Brightens by 20 percent: each gray moves 20 percent of the way toward white.
     */
    public static Image createGrayImage(Image i) {
	GrayFilter filter = new GrayFilter(true, 20);
        ImageProducer prod = new FilteredImageSource(i.getSource(), filter);
        Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
	return grayImage;
    }


    public GrayFilter(boolean b, int p) {
	brighter = b;
	percent = p;
	// The result depends only on the color, so indexed images can be filtered through their color
	// table.
	canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
	// Plain average of red, green and blue. With percent 20 and brighter, an average of 100 gives
	// 255 - 155*80/100 = 131.
	int gray = ((rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff)) / 3;
	if (brighter) {
	    gray = (255 - ((255 - gray) * (100-percent) / 100));
	} else {
	    gray = (gray * (100-percent) / 100);
	}
	// Clamping matters only for percent outside 0 to 100.
	if (gray < 0) gray = 0;
	if (gray > 255) gray = 255;
	// Alpha is kept from the source pixel.
	return (rgb & 0xff000000) | (gray << 16) | (gray << 8) | gray;
    }

}
