/*
 * Holds a button's state as five bit flags in one int and tells listeners when it changes. The
 * armed, pressed and rollover setters do nothing while the disabled flag is set. Releasing a press
 * while armed fires an action event. Each listener kind lives in a single field, and the add and
 * remove methods replace that field with the combined result. Each effective setter ends with a
 * change event, so the shared event object and the flag getters must reflect the new state before
 * listeners run.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class JButtonModel implements ButtonModel
{
	/**
	 * Bitwise OR of the flag constants below, for example ARMED|PRESSED is 5; zero means no flag
	 * is set.
	 */
	protected int stateMask;
	protected String actionCommand;
	protected ButtonGroup group;
	protected ActionListener actionListener;
	protected ChangeListener changeListener;
	protected ItemListener itemListener;
	protected char keyAccelerator;
	/**
	 * One event reused by setArmed; the other setters build a fresh event each time.
	 */
	protected ChangeEvent changeEvent = new ChangeEvent( this );
	/**
	 * Each flag is a distinct power of two (1, 2, 4, 8, 16), so flags can be set, cleared and
	 * tested independently in stateMask.
	 */
	public static final int ARMED = 1<<0;
	public static final int SELECTED = 1<<1;
	public static final int PRESSED = 1<<2;
	public static final int DISABLED = 1<<3;
	public static final int ROLLOVER = 1<<4;

	public JButtonModel() {
		stateMask = 0;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public boolean isArmed() {
		return (stateMask & ARMED) != 0;
	}

	public boolean isSelected() {
		return (stateMask & SELECTED) != 0;
	}

	public boolean isDisabled() {
		return (stateMask & DISABLED) != 0;
	}

	public boolean isPressed() {
		return (stateMask & PRESSED) != 0;
	}

	public boolean isRollover() {
		return (stateMask & ROLLOVER) != 0;
	}

	public void setArmed(boolean b) {
		// The call is ignored if the flag already matches or the model is disabled, so no change
		// event fires for it.
		if ((isArmed() != b) && !isDisabled()) {
			if (b)
				stateMask |= ARMED;
			else
				stateMask &= ~ARMED;
			if (changeListener != null)
				changeListener.stateChanged( changeEvent );
		}
	}

	public void setDisabled(boolean b) {
		// The disabled flag itself can always be toggled; only the other setters check it.
		if ( isDisabled() == b ) return;
		if ( b )
			stateMask |= DISABLED;
		else
			stateMask &= ~DISABLED;
		if (changeListener != null)
			changeListener.stateChanged(new ChangeEvent(this));
	}

	public void setSelected(boolean b) {
		// Selection is not blocked by the disabled flag.
		if ( isSelected() == b ) return;
		if ( b )
			stateMask |= SELECTED;
		else
			stateMask &= ~SELECTED;
		// The item event is sent before the change event, with SELECTED or DESELECTED taken from
		// the new value.
		if ( itemListener != null )
			itemListener.itemStateChanged( new ItemEvent(this,ItemEvent.ITEM_FIRST,this,b ? ItemEvent.SELECTED : ItemEvent.DESELECTED) );
		if (changeListener != null)
			changeListener.stateChanged(new ChangeEvent(this));
	}

	public void setPressed(boolean b) {
		if (isPressed() != b && !isDisabled()) {
			if (b)
				stateMask |= PRESSED;
			else
				stateMask &= ~PRESSED;

			// The flag is already updated here, so this tests the released state: with stateMask 5
			// (ARMED|PRESSED), setPressed(false) leaves 1, not pressed and armed, so the action
			// fires before the change event.
			if (actionListener != null && !isPressed() && isArmed())
				actionListener.actionPerformed(
						new ActionEvent(this,
										ActionEvent.ACTION_PERFORMED,
										getActionCommand() ) );
			if (changeListener != null)
				changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	public void setRollover(boolean b) {
		if (isRollover() != b && !isDisabled()) {
			if (b)
				stateMask |= ROLLOVER;
			else
				stateMask &= ~ROLLOVER;
			if (changeListener != null)
				changeListener.stateChanged(new ChangeEvent(this));
		}
	}

	public void setKeyAccelerator(char aKey) {
		keyAccelerator = aKey;
		// Unlike the flag setters, this notifies even when the key is unchanged.
		if (changeListener != null)
			changeListener.stateChanged(new ChangeEvent(this));
	}

	public char getKeyAccelerator() {
		return keyAccelerator;
	}

	public void addChangeListener(ChangeListener l) {
		changeListener = ChangeMulticaster.add(changeListener,l);
	}

	public void removeChangeListener(ChangeListener l) {
		changeListener = ChangeMulticaster.remove(changeListener,l);
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener,l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener,l);
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener,l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener,l);
	}

	public Object[] getSelectedObjects() {
		return null;
	}

	public void setGroup(ButtonGroup group) {
		this.group = group;
	}
}
