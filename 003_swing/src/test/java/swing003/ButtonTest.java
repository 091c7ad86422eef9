/*
 * JUnit tests that drive a button, a check box and a label with mouse events and offscreen
 * painting, then check the events fired and chosen pixels. The mouse helper sends each event
 * straight to the component, and ComponentTest.paint sizes the component, lays it out and paints
 * it into a new RGB image with a 12 point Dialog font. Pixel positions in the assertions are
 * therefore relative to the component's own top-left corner.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.basic.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class ButtonTest {

    /**
     * Sends a single-click, left-button event of the given id at (5, 5) through dispatchEvent, so
     * the component's listeners and UI receive it without any window or focus owner.
     */
    static void mouse(Component c, int id) {
	c.dispatchEvent(new MouseEvent(c, id, 0, InputEvent.BUTTON1_MASK, 5, 5, 1, false));
    }

    @Test public void buttonClickFiresOneActionFromTheButton() {
	final Vector events = new Vector();
	JButton b = new JButton("OK");
	assertTrue(b.getUI() instanceof BasicButtonUI);
	b.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { events.addElement(e); }
	});
	// Traced: doClick gives the first action event, the press, exit and release give none, and the
	// last press and release give the second, hence a count of two.
	b.doClick();
	mouse(b, MouseEvent.MOUSE_PRESSED);
	mouse(b, MouseEvent.MOUSE_EXITED);   // dragged off: the release does nothing
	mouse(b, MouseEvent.MOUSE_RELEASED);
	mouse(b, MouseEvent.MOUSE_ENTERED);
	mouse(b, MouseEvent.MOUSE_PRESSED);
	mouse(b, MouseEvent.MOUSE_RELEASED);
	assertEquals(2, events.size());
	assertSame(b, ((ActionEvent)events.elementAt(0)).getSource());
	assertEquals("OK", ((ActionEvent)events.elementAt(1)).getActionCommand());
    }

    @Test public void checkboxTogglesAndPaintsItsTick() {
	final Vector items = new Vector();
	JCheckbox box = new JCheckbox("Check");
	assertTrue(box.getUI() instanceof BasicCheckboxUI);
	box.setHorizontalAlignment(SwingConstants.LEFT);
	box.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) { items.addElement(e); }
	});
	// Painted before any click, so this image shows the unselected box.
	BufferedImage off = ComponentTest.paint(box, 80, 20);
	mouse(box, MouseEvent.MOUSE_PRESSED);
	mouse(box, MouseEvent.MOUSE_RELEASED);
	assertTrue(box.isSelected());
	assertEquals(1, items.size());
	assertSame(box, ((ItemEvent)items.elementAt(0)).getItemSelectable());
	assertEquals(ItemEvent.SELECTED, ((ItemEvent)items.elementAt(0)).getStateChange());
	BufferedImage on = ComponentTest.paint(box, 80, 20);
	// the box sits 2 pixels in from the left, at y 4; the tick's middle is black only when selected
	assertEquals(0xffffff, off.getRGB(2 + 5, 4 + 7) & 0xffffff);
	// The probe (7, 11) is the box corner (2, 4) plus (5, 7) into the tick, and it is read from
	// both images.
	assertEquals(0x000000, on.getRGB(2 + 5, 4 + 7) & 0xffffff);
	// A second press and release toggles the box back, so clicks alternate its state.
	mouse(box, MouseEvent.MOUSE_PRESSED);
	mouse(box, MouseEvent.MOUSE_RELEASED);
	assertFalse(box.isSelected());
    }

    @Test public void buttonBezelSinksWhilePressed() {
	JButton b = new JButton("OK");
	BufferedImage up = ComponentTest.paint(b, 60, 24);
	// Both flags are set on the model directly, with no mouse event, so only the painting is under
	// test.
	b.getModel().setArmed(true);
	b.getModel().setPressed(true);
	BufferedImage down = ComponentTest.paint(b, 60, 24);
	// raised: light outer top-left, dark outer bottom-right; pressed: the other way round
	assertEquals(Color.lightGray.getRGB(), up.getRGB(5, 0));
	assertEquals(Color.darkGray.getRGB(), up.getRGB(5, 23));
	assertEquals(Color.darkGray.getRGB(), down.getRGB(5, 0));
	assertEquals(Color.lightGray.getRGB(), down.getRGB(5, 23));
    }

    @Test public void labelPaintsItsTextWithTheAcceleratorUnderlined() {
	JLabel label = new JLabel("File");
	label.setRepresentedKeyAccelerator('f');
	label.setForeground(Color.black);
	label.setBackground(Color.white);
	FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
	// The preferred size is expected to be exactly the text's width and the font's height, with no
	// insets, measured in the same font that the paint helper sets.
	assertEquals(new Dimension(fm.stringWidth("File"), fm.getHeight()), label.getPreferredSize());
	BufferedImage img = ComponentTest.paint(label, 40, fm.getHeight());
	// the underline runs under the F, one pixel below the baseline
	assertEquals(0x000000, img.getRGB(1, fm.getAscent() + 1) & 0xffffff);
	assertEquals(0xffffff, img.getRGB(fm.stringWidth("File") + 2, fm.getAscent() + 1) & 0xffffff);
    }
}
