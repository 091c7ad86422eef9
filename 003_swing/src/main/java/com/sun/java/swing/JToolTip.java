/*
 * Holds a tooltip's text; the constructor and updateUI both install the ToolTipUI delegate from
 * UIManager, and setTipText only stores the string that getTipText returns.
 */
package com.sun.java.swing;

/**
 * A tooltip for your components.
 */
public class JToolTip extends JComponent {
    String tipText;

    public JToolTip() {
        setUI((ToolTipUI)UIManager.getUI("ToolTipUI", "com.sun.java.swing.basic.BasicToolTipUI", this));
    }

    public ToolTipUI getUI() {
        return (ToolTipUI)ui;
    }

    public void updateUI() {
        setUI((ToolTipUI)UIManager.getUI("ToolTipUI", "com.sun.java.swing.basic.BasicToolTipUI", this));
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getTipText() {
        return tipText;
    }
}
