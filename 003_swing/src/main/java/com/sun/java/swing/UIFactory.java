package com.sun.java.swing;

import java.awt.Container;

/**
 * A look and feel: hands out the UI delegate for each widget name.
 * @see UIManager
 */
public interface UIFactory {
    /**
     * Called once, after the factory is created and before any other call.
     */
    public void initialize();

    /**
     * Returns the UI for <code>target</code> that this factory keeps under
     * <code>widgetName</code>, or one of class <code>fallbackClassName</code>.
     */
    public ComponentUI getUI(String widgetName, String fallbackClassName, JComponent target);

    /**
     * Gives every component under <code>top</code> a UI from this factory.
     */
    public void changeTopUI(Container top);
}
