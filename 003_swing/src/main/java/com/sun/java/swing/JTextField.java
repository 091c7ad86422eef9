package com.sun.java.swing;

import com.sun.java.swing.text.JTextAction;
import com.sun.java.swing.text.JTextComponent;
import com.sun.java.swing.text.TextUI;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One editable line of plain text. Enter fires an ActionEvent, with the text as its
 * command, to the action listeners.
 */
public class JTextField extends JTextComponent {

    public JTextField() {
	this(null, 0);
    }

    /**
     * A field holding the text, as wide as the given number of columns (none: as wide
     * as its text); longer text scrolls sideways.
     */
    public JTextField(String text, int columns) {
	this.columns = columns;
	setModel(createDefaultModel());
	setText(text);
    }

    public void updateUI() {
	setUI((TextUI)UIManager.getUI("TextFieldUI", "com.sun.java.swing.basic.BasicTextField", this));
    }

    public Dimension getPreferredSize() {
	Dimension d = super.getPreferredSize();
	if (columns > 0) {
	    Insets i = getInsets();
	    d.width = columns * getFontMetrics(getFont()).charWidth('m') + i.left + i.right;
	}
	return d;
    }

    public void addActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
	actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    protected void fireActionPerformed() {
	if (actionListener != null) {
	    actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText()));
	}
    }

    public Action[] getActions() {
	return JTextAction.augmentList(super.getActions(), defaultActions);
    }

    public static final String notifyAction = "notify-field-accept";

    private static final Action[] defaultActions = { new NotifyAction() };

    /**
     * Fires the field's action listeners.
     */
    static class NotifyAction extends JTextAction {
	NotifyAction() {
	    super(notifyAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target instanceof JTextField) {
		((JTextField) target).fireActionPerformed();
	    }
	}
    }

    int columns;
    ActionListener actionListener;
}
