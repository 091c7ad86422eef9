/*
 * Adds callbacks for maximum row count, editable and enable property changes to ComponentUI, plus
 * showing and hiding a popup.
 */
package com.sun.java.swing;

public interface ComboBoxUI extends ComponentUI
{
    public abstract void maximumRowCountChanged();
    public abstract void editablePropertyChanged();
    public abstract void enablePropertyChanged();
    public abstract void showPopup();
    public abstract void hidePopup();
}
