/*
 * Checks that the ZG button classes, built in their AWT forms, place real AWT components that show
 * on screen and pass state and events through. A push button, a check box, a radio button and a
 * label are added to a shown frame. Each one's inner AWT component must be displayable and
 * showing. Needs a display.
 */
package com.zerog.util.zgbutton;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import org.junit.Assume;
import org.junit.Test;

public class ZGButtonTest {
  @Test public void awtTypesShowTheirAwtComponents() {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    Frame f = new Frame();
    f.setLayout(new FlowLayout());
    // ZGButton.AWT, ZGButton.AWTBUTTON and ZGLabel.AWTLABEL select the AWT-backed forms.
    ZGPushButton push = new ZGPushButton("Push", ZGButton.AWT);
    ZGCheckBox check = new ZGCheckBox("Check", ZGButton.AWTBUTTON);
    ZGRadioButton radio = new ZGRadioButton("Radio", new CheckboxGroup());
    ZGLabel label = new ZGLabel("Label", ZGLabel.AWTLABEL, false);
    f.add(push); f.add(check); f.add(radio); f.add(label);
    f.pack();
    f.setVisible(true);
    // getButton gives each button's inner AWT component, and the label field gives the label's.
    for (Component c : new Component[] {push.getButton(), check.getButton(), radio.getButton(), label.label}) {
      assertTrue(c.toString(), c.isDisplayable() && c.isShowing());
    }
    assertTrue(push.getPreferredSize().width > 0 && label.getPreferredSize().width > 0);
    // the AWT Button takes the clicks, so it fires the push button's actions
    String[] got = new String[1];
    push.addActionListener(e -> got[0] = e.getActionCommand());
    Button b = (Button) push.getButton();
    // An event dispatched on the inner Button reaches a listener added to the ZGPushButton, with
    // its action command.
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "Push"));
    assertEquals("Push", got[0]);
    // the AWT Checkbox holds the state that a click or setState gives
    check.setState(true);
    assertTrue(((Checkbox) check.getButton()).getState());
    ((Checkbox) check.getButton()).setState(false);
    // The wrapper reads its state from the inner Checkbox, so a change made there shows through.
    assertFalse(check.getState());
    // radio buttons of one CheckboxGroup select one another out
    ZGRadioButton other = new ZGRadioButton("Other", ((Checkbox) radio.getButton()).getCheckboxGroup());
    radio.setState(true);
    assertTrue(radio.getState());
    other.setState(true);
    // other was built on radio's CheckboxGroup, so selecting it deselects radio.
    assertFalse(radio.getState());
    f.dispose();
  }
}
