/*
 * Declares the state a button reads and writes through its model: the armed, selected, disabled,
 * pressed and rollover flags, a key accelerator character, an action command and a group, plus
 * registration of action, item and change listeners.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.ChangeListener;

import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

public interface ButtonModel extends ItemSelectable {
    public boolean isArmed();
    public boolean isSelected();
    public boolean isDisabled();
    public boolean isPressed();
    public boolean isRollover();
    /**
     * AbstractButton.doClick sets armed and then pressed, and clears them in reverse order;
     * AbstractButton.setEnabled passes the inverse of its argument to setDisabled.
     */
    public void setArmed(boolean b);
    public void setSelected(boolean b);
    public void setDisabled(boolean b);
    public void setPressed(boolean b);
    public void setRollover(boolean b);
    public void setKeyAccelerator(char k);
    public char getKeyAccelerator();
    public void setActionCommand(String s);
    public String getActionCommand();
    public void setGroup(ButtonGroup group);
    public void addActionListener(ActionListener l);
    public void removeActionListener(ActionListener l);
    public void addItemListener(ItemListener l);
    public void removeItemListener(ItemListener l);
    public void addChangeListener(ChangeListener l);
    public void removeChangeListener(ChangeListener l);
}
