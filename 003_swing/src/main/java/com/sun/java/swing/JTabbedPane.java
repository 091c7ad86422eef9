package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Component;
import java.util.Vector;

/**
 * Pages shown one at a time, each chosen by its tab. The TabbedPaneUI paints the tabs and
 * lays out the selected page; a change of the selected index is sent to the change
 * listeners with the pane as the source.
 */
public class JTabbedPane extends JComponent {
    /** One entry a tab: its title, icon and page. */
    protected Vector titles = new Vector();
    protected Vector icons = new Vector();
    protected Vector components = new Vector();
    protected int selectedIndex = -1;
    protected ChangeListener changeListener;

    public JTabbedPane() {
	updateUI();
    }

    public TabbedPaneUI getUI() {
	return (TabbedPaneUI)ui;
    }

    public void setUI(TabbedPaneUI ui) {
	super.setUI(ui);
    }

    /** The only tabbed pane UI is the Rose one. */
    public void updateUI() {
	setUI((TabbedPaneUI)UIManager.getUI("TabbedPaneUI",
		       "com.sun.java.swing.rose.RoseTabbedPaneUI", this));
    }

    /** Adds a tab at the end; the first tab added is selected. */
    public void addTab(String title, Icon icon, Component component) {
	titles.addElement(title);
	icons.addElement(icon);
	components.addElement(component);
	if(selectedIndex == -1)
	    setSelectedIndex(0);
	invalidate();
	repaint();
    }

    public int getTabCount() {
	return titles.size();
    }

    public String titleAt(int index) {
	return (String)titles.elementAt(index);
    }

    public Icon iconAt(int index) {
	return (Icon)icons.elementAt(index);
    }

    public Component componentAt(int index) {
	return (Component)components.elementAt(index);
    }

    public int getSelectedIndex() {
	return selectedIndex;
    }

    public void setSelectedIndex(int index) {
	if(index != selectedIndex) {
	    selectedIndex = index;
	    if(changeListener != null)
		changeListener.stateChanged(new ChangeEvent(this));
	}
    }

    public void addChangeListener(ChangeListener l) {
	changeListener = ChangeMulticaster.add(changeListener, l);
    }

    public void removeChangeListener(ChangeListener l) {
	changeListener = ChangeMulticaster.remove(changeListener, l);
    }
}
