/*
 * Writes a small blue PNG to a temporary file, loads it through ImageIcon.createImageIcon, and
 * checks its size, that a second load by the same path gives the same object, where it paints, and
 * the gray version that GrayFilter makes of it.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.GrayFilter;
import com.sun.java.swing.ImageIcon;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;

public class IconTest {

    @Test public void iconFromFilePaintsAndGraysAndIsCached() throws Exception {
	BufferedImage src = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
	Graphics sg = src.getGraphics();
	sg.setColor(Color.blue);
	sg.fillRect(0, 0, 4, 3);
	File f = File.createTempFile("icon", ".png");
	f.deleteOnExit();
	ImageIO.write(src, "png", f);

	ImageIcon icon = ImageIcon.createImageIcon(f.getPath());
	assertEquals(4, icon.getWidth());
	assertEquals(3, icon.getHeight());
	assertSame(icon, ImageIcon.createImageIcon(f.getPath()));

	BufferedImage out = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
	Graphics g = out.getGraphics();
	icon.paint(g, 5, 5);
	assertEquals(0x0000ff, out.getRGB(6, 6) & 0xffffff);
	// (6, 6) lies inside the 4 by 3 icon drawn at (5, 5); (4, 4) lies outside and keeps the
	// image's initial black.
	assertEquals(0, out.getRGB(4, 4) & 0xffffff);

	// blue averages to 85, brightened by 20 percent: 255 - 170*80/100 = 119
	ImageIcon gray = new ImageIcon(GrayFilter.createGrayImage(icon.getImage()));
	gray.paint(g, 0, 0);
	// 0x77 is 119 in each channel.
	assertEquals(0x777777, out.getRGB(1, 1) & 0xffffff);
    }
}
