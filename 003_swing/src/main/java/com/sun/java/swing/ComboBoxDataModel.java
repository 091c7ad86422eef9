/*
 * Extends ListDataModel with a current value that can be set and read back.
 */
package com.sun.java.swing;

public interface ComboBoxDataModel extends ListDataModel
{
    public void setCurrentValue(Object o);
    public Object getCurrentValue();
}
