/*
 * Checks that JButtonModel fires its action only on a release while armed, and that a ButtonGroup
 * deselects one model when another is selected. Listeners append to a shared log, so the order of
 * events is compared as one string.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.ButtonGroup;
import com.sun.java.swing.JButtonModel;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;
import java.awt.event.*;
import org.junit.Test;

public class ButtonModelTest {

    @Test public void releaseWhileArmedFiresTheAction() {
	final StringBuffer log = new StringBuffer();
	JButtonModel m = new JButtonModel();
	m.setActionCommand("go");
	m.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) { log.append("action " + e.getActionCommand() + ";"); }
	});
	ChangeListener c = new ChangeListener() {
	    public void stateChanged(ChangeEvent e) { log.append("c"); }
	};
	m.addChangeListener(c);
	m.setArmed(true);
	m.setPressed(true);
	m.setPressed(false);
	// Arming and pressing each fire a change ("cc"), and the release fires the action before its
	// own change.
	assertEquals("ccaction go;c", log.toString());
	// released after disarming: no action
	m.removeChangeListener(c);
	m.setPressed(true);
	m.setArmed(false);
	m.setPressed(false);
	m.setDisabled(true);
	m.setArmed(true);
	assertFalse(m.isArmed());
	// The log is unchanged: the change listener is gone, the release came after disarming, and a
	// disabled model stays unarmed.
	assertEquals("ccaction go;c", log.toString());
    }

    @Test public void groupKeepsOneSelected() {
	final StringBuffer log = new StringBuffer();
	JButtonModel a = new JButtonModel(), b = new JButtonModel();
	ButtonGroup g = new ButtonGroup();
	g.add(a);
	g.add(b);
	a.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e) { log.append(e.getStateChange() == ItemEvent.SELECTED ? "+" : "-"); }
	});
	a.setSelected(true);
	b.setSelected(true);
	assertFalse(a.isSelected());
	assertTrue(b.isSelected());
	// Selecting b deselects a, which a's item listener logs as "+" then "-".
	assertEquals("+-", log.toString());
    }
}
