package com.sun.java.swing.basic;

import com.sun.java.swing.ComponentUI;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.UIFactory;
import com.sun.java.swing.UIManager;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The default UI factory. Every component names its basic UI class as the fallback,
 * so this factory creates an instance of that class: through its static
 * <code>createUI</code> that takes the component, else with its no-argument constructor.
 */
public class BasicFactory implements UIFactory {

    public void initialize() {
    }

    /**
     * Prints a message and returns null when the UI cannot be created.
     */
    public ComponentUI getUI(String widgetName, String fallbackClassName, JComponent target) {
	try {
	    Class uiClass = Class.forName(fallbackClassName);
	    Method[] methods = uiClass.getMethods();
	    for (int i = 0; i < methods.length; i++) {
		Method m = methods[i];
		if (m.getName().equals("createUI") && Modifier.isStatic(m.getModifiers()) &&
		    m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(target)) {
		    return (ComponentUI)m.invoke(null, new Object[] { target });
		}
	    }
	    return (ComponentUI)uiClass.newInstance();
	} catch (Exception e) {
	    System.err.println("Failed creating UI " + fallbackClassName + ": " + e);
	    return null;
	}
    }

    /**
     * Calls updateUI on every component under <code>top</code>, then lays the tree out
     * again and repaints it.
     */
    public void changeTopUI(Container top) {
	updateTree(top);
	top.validate();
	top.repaint();
    }

    static void updateTree(Component c) {
	if (c instanceof UIManager.UpdateUI) {
	    ((UIManager.UpdateUI)c).updateUI();
	}
	if (c instanceof Container) {
	    Component[] children = ((Container)c).getComponents();
	    for (int i = 0; i < children.length; i++) {
		updateTree(children[i]);
	    }
	}
    }
}
