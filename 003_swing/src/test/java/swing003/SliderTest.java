/*
 * Drives a horizontal slider from 0 to 100 with a drag, a click on the tray and keys, all sent as
 * the focus manager would hand them on, and counts its change events.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.JSlider;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

public class SliderTest {

    /**
     * Events go at y 12, the middle of the 24 pixel high slider, at the given x.
     */
    static void mouse(JSlider s, int id, int x) {
	TextEditTest.send(s, new MouseEvent(s, id, 0, 0, x, 12, 1, false));
    }

    @Test public void mouseAndKeysMoveTheValue() {
	JSlider s = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	final int[] changes = new int[1];
	s.addChangeListener(new ChangeListener() {
	    public void stateChanged(ChangeEvent e) { changes[0]++; }
	});
	// a tray 211 wide with an 11 wide thumb: half a value a pixel
	s.setSize(211, 24);
	s.setValue(50);
	// Pressing at x 105 on the thumb at 50 and dragging to 55 moves 50 pixels left, which at half
	// a value a pixel lowers the value by 25.
	mouse(s, MouseEvent.MOUSE_PRESSED, 105);
	TextEditTest.send(s, new MouseEvent(s, MouseEvent.MOUSE_DRAGGED, 0, 0, 55, 12, 1, false));
	mouse(s, MouseEvent.MOUSE_RELEASED, 55);
	assertEquals(25, s.getValue());
	// beside the thumb: a block, a tenth of the maximum
	mouse(s, MouseEvent.MOUSE_PRESSED, 200);
	mouse(s, MouseEvent.MOUSE_RELEASED, 200);
	// 25 plus one block of 10 gives 35.
	assertEquals(35, s.getValue());

	TextEditTest.key(s, KeyEvent.VK_RIGHT, 0);
	assertEquals(36, s.getValue());
	TextEditTest.key(s, KeyEvent.VK_PAGE_UP, 0);
	// Here PAGE_UP lowers the value by a block, from 36 to 26; HOME goes to the maximum and END to
	// the minimum.
	assertEquals(26, s.getValue());
	TextEditTest.key(s, KeyEvent.VK_HOME, 0);
	assertEquals(100, s.getValue());
	TextEditTest.key(s, KeyEvent.VK_END, 0);
	assertEquals(0, s.getValue());
	// setValue, the drag, the tray click and the four keys make seven, so the drag is expected to
	// fire only once.
	assertEquals(7, changes[0]);
	TextEditTest.paint(s);
    }
}
