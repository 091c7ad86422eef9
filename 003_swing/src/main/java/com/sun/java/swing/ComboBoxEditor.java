package com.sun.java.swing;

import java.awt.Component;
import java.awt.event.ActionListener;

/**
 * The field in which the value of an editable combo box is typed; its action commits it.
 */
public interface ComboBoxEditor {
    public Component getEditorComponent();
    public void setValue(Object anObject);
    public Object getValue();
    public void selectAll();
    public void addActionListener(ActionListener l);
    public void removeActionListener(ActionListener l);
}
