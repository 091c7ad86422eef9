/*
 * Checks the insets of the borders that JBorderFactory builds and how a JBorderedPane paints a
 * titled border over its children. The first test works out insets and interior rectangles by
 * arithmetic; the second paints a pane into an image and reads back the colours of single pixels.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.border.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class BorderTest {

    @Test public void insetsOfEachBorder() {
	assertEquals(new Insets(3, 3, 3, 3), JBorderFactory.createLineBorder(Color.red, 3).getBorderInsets());
	assertEquals(new Insets(2, 2, 2, 2), JBorderFactory.createBezelBorder(1).getBorderInsets());
	assertNull(JBorderFactory.createBezelBorder(7));
	assertEquals(new Insets(2, 2, 2, 2), JBorderFactory.createGroovedBorder().getBorderInsets());
	// A compound border's insets are the sum of its parts: 3 from the line and 2 from the groove
	// give 5 on each side.
	assertEquals(new Insets(5, 5, 5, 5), JBorderFactory.createCompoundBorder(
	    JBorderFactory.createLineBorder(Color.red, 3), JBorderFactory.createGroovedBorder()).getBorderInsets());
	assertEquals(new Insets(0, 0, 0, 0), JBorderFactory.createCompoundBorder().getBorderInsets());
	// The interior shrinks by the bezel's insets of 2: x and y go from 10 to 12, width from 80 to
	// 76 and height from 20 to 16, while a null border leaves the rectangle as given.
	assertEquals(new Rectangle(12, 12, 76, 16),
		     JBorder.getInteriorRectangle(JBorderFactory.createBezelBorder(0), 10, 10, 80, 20));
	assertEquals(new Rectangle(10, 10, 80, 20), JBorder.getInteriorRectangle(null, 10, 10, 80, 20));
    }

    @Test public void borderedPaneDrawsATitledBorderOverItsChildren() {
	JBorderedPane pane = new JBorderedPane();
	Font font = new Font("Dialog", Font.PLAIN, 12);
	JTitledBorder border = JBorderFactory.createTitledBorder(pane, JBorderFactory.createLineBorder(Color.red, 1),
								 "Title", 1, 2, font, Color.blue);
	pane.setBorder(border);
	pane.setBackground(Color.white);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	int th = fm.getHeight();
	// Only the top inset grows, by the title font's height; the other sides keep the line's width
	// of 1.
	assertEquals(new Insets(1 + th, 1, 1, 1), pane.getInsets());
	JComponent child = new JComponent() {
	    public void paint(Graphics g) { g.setColor(Color.green); g.fillRect(0, 0, getWidth(), getHeight()); }
	};
	pane.add(child);
	child.setBounds(0, 0, 100, 60);
	BufferedImage img = ComponentTest.paint(pane, 100, 60);
	// the line runs through the middle of the title's height, over the child; the title covers it
	assertEquals(Color.red.getRGB(), img.getRGB(0, 30));
	assertEquals(Color.red.getRGB(), img.getRGB(50, th / 2));
	assertEquals(Color.white.getRGB(), img.getRGB(4, th / 2));
	// The child's own fill still shows inside the border.
	assertEquals(Color.green.getRGB(), img.getRGB(50, 30));
    }
}
