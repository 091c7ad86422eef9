package com.sun.java.swing;

import java.awt.Container;
import java.awt.Window;

/**
 * Chains the windows registered with UIManager.addUIChangeListener, in pairs as
 * AWTEventMulticaster does. A chain of one is the window itself.
 */
public class UIChangedMulticaster {
    protected final Object a, b;

    protected UIChangedMulticaster(Object a, Object b) {
	this.a = a;
	this.b = b;
    }

    public static Object add(Object chain, Window w) {
	if (chain == null) return w;
	if (w == null) return chain;
	return new UIChangedMulticaster(chain, w);
    }

    /**
     * Returns the chain without w; an unchanged chain keeps its identity.
     */
    public static Object remove(Object chain, Window w) {
	if (chain == w) return null;
	if (!(chain instanceof UIChangedMulticaster)) return chain;
	UIChangedMulticaster m = (UIChangedMulticaster)chain;
	Object a2 = remove(m.a, w);
	Object b2 = remove(m.b, w);
	if (a2 == m.a && b2 == m.b) return chain;
	if (a2 == null) return b2;
	if (b2 == null) return a2;
	return new UIChangedMulticaster(a2, b2);
    }

    /**
     * Gives every registered window other than <code>top</code>, which the factory has
     * already changed, the UIs of the current default factory.
     */
    public static void UIChanged(Object chain, Container top) {
	if (chain instanceof UIChangedMulticaster) {
	    UIChanged(((UIChangedMulticaster)chain).a, top);
	    UIChanged(((UIChangedMulticaster)chain).b, top);
	} else if (chain != null && chain != top) {
	    UIManager.getDefaultFactory().changeTopUI((Window)chain);
	}
    }
}
