/*
 * Tests the combo box classes: JChoice's values, selection and item events, selection of a value
 * by typed key in JComboBox together with its repaint requests, an editable box's editor field,
 * and the painted value and arrow. The log helper adds an ItemListener that records each event as
 * + or - followed by the item, so the Vector's toString shows the whole sequence in order.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.*;
import com.sun.java.swing.basic.BasicComboBoxUI;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class ComboBoxTest {

    static Vector log(ItemSelectable s) {
	final Vector v = new Vector();
	s.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
		// SELECTED becomes + and any other state change becomes -, so "+Apple" means Apple became
		// selected.
		v.addElement((e.getStateChange() == ItemEvent.SELECTED ? "+" : "-") + e.getItem());
	    }
	});
	return v;
    }

    @Test public void choiceValuesSelectionAndItemEvents() {
	JChoice c = new JChoice();
	assertTrue(c.getUI() instanceof BasicComboBoxUI);
	Vector events = log(c);
	c.add("Apple");
	c.add("Avocado");
	c.add("Banana");
	// The first value added becomes selected, which is where the first +Apple event comes from.
	assertEquals("Apple", c.getSelectedItem());
	c.select("Banana");
	assertEquals(2, c.getSelectedIndex());
	// Removing a value that is not selected fires no item event, as the expected sequence shows.
	c.remove("Avocado");
	assertEquals(2, c.getItemCount());
	assertEquals("[+Apple, -Apple, +Banana]", events.toString());
	// the UI's editor field is a child, and JChoice keeps its values when children change
	assertEquals(1, c.getComponentCount());
	assertFalse(c.getComponent(0).isVisible());
	assertEquals(2, c.getItemCount());
    }

    @Test public void typedKeysSelectTheNextValueWithThatLetterAndRepaint() {
	final int[] repaints = { 0 };
	// Overrides the five-argument repaint to count requests instead of painting; the counter is
	// reset after filling so that only the requests caused by keys are counted.
	JComboBox box = new JComboBox() {
	    public void repaint(long tm, int x, int y, int width, int height) {
		repaints[0]++;
	    }
	};
	box.addPossibleValue("Apple");
	box.addPossibleValue("Avocado");
	box.addPossibleValue("Banana");
	repaints[0] = 0;
	KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	// Traced from Apple: a moves on to the next a-value, Avocado; A wraps round to Apple, with
	// case ignored; b goes to Banana; and x matches nothing, so Banana stays.
	char[] keys = { 'a', 'A', 'b', 'x' };
	String[] expect = { "Avocado", "Apple", "Banana", "Banana" };
	for (int i = 0; i < keys.length; i++) {
	    kfm.redispatchEvent(box, new KeyEvent(box, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, keys[i]));
	    assertEquals(expect[i], box.getCurrentValue());
	    // the box shows a new value at once; an unchanged one asks for nothing
	    assertEquals(i < 3, repaints[0] > 0);
	    repaints[0] = 0;
	}
	kfm.redispatchEvent(box, new FocusEvent(box, FocusEvent.FOCUS_LOST));
	assertTrue(repaints[0] > 0);                                           // the focus mark goes
    }

    @Test public void editableBoxTakesTheTypedValue() {
	JComboBox box = new JComboBox();
	box.addPossibleValue("one");
	// After setEditable, the editor component is expected to be a visible child of the box itself.
	box.setEditable(true);
	Component field = box.getEditor().getEditorComponent();
	assertSame(box, field.getParent());
	assertTrue(field.isVisible());
	Vector events = log(box);
	box.getEditor().setValue("three");
	// The action event from the field makes the box take the editor's value, so one is deselected
	// and three is selected, as the log shows.
	box.actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, ""));
	assertEquals("three", box.getCurrentValue());
	assertEquals("[-one, +three]", events.toString());
    }

    @Test public void paintsTheCurrentValueAndTheArrow() {
	JComboBox box = new JComboBox();
	box.addPossibleValue("Value");
	Dimension d = box.getPreferredSize();
	BufferedImage img = ComponentTest.paint(box, d.width, d.height);
	int black = 0;
	// Counts black pixels inside a 2 pixel margin and stops 18 pixels short of the right edge,
	// clear of the arrow probed at width - 10; more than ten black pixels means text was drawn.
	for (int x = 2; x < d.width - 18; x++)
	    for (int y = 2; y < d.height - 2; y++)
		if ((img.getRGB(x, y) & 0xffffff) == 0) black++;
	assertTrue(black > 10);                                                // the text
	assertEquals(Color.black.getRGB(), img.getRGB(d.width - 10, d.height / 2 + 2)); // arrow tip
	// the list that the popup shows: rows of the renderer's height, hit by position
	JListBox list = new JListBox(box.getModel(), box.getRenderer());
	int h = list.getRowHeight();
	// y = h - 1 is the last pixel of row 0, and y = h lies past the single row, giving -1.
	assertEquals(0, list.locationToIndex(new Point(3, h - 1)));
	assertEquals(-1, list.locationToIndex(new Point(3, h)));
    }
}
