package com.sun.java.swing.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Paints coloured ranges of text, such as the selection, under the views: it lies
 * in the same overlay as the views and maps ranges to the view through the UI.
 */
public class JHighlighter extends Component implements Highlighter {

    public JHighlighter(JTextUI ui) {
	this.ui = ui;
    }

    /**
     * Starts and ends with no highlights. Nothing is repainted, since the views come
     * and go at the same time.
     */
    public void install(JTextComponent c) {
	highlights.removeAllElements();
    }

    public void deinstall(JTextComponent c) {
	highlights.removeAllElements();
    }

    /**
     * Returns the tag of the new highlight, never 0.
     */
    public int add(Range rng, Color color) {
	Highlight h = new Highlight();
	h.tag = ++lastTag;
	h.range = rng;
	h.color = color;
	highlights.addElement(h);
	damage(rng);
	return h.tag;
    }

    public void remove(int tag) {
	Highlight h = find(tag);
	if (h != null) {
	    highlights.removeElement(h);
	    damage(h.range);
	}
    }

    public void removeAll() {
	for (int i = highlights.size() - 1; i >= 0; i--) {
	    remove(((Highlight) highlights.elementAt(i)).tag);
	}
    }

    public void change(int tag, Range newRng) {
	Highlight h = find(tag);
	if (h != null) {
	    damage(h.range);
	    h.range = newRng;
	    damage(newRng);
	}
    }

    /**
     * A highlight on one line covers the text between its ends. One over several lines
     * runs from its start to the right edge, covers the lines between and ends at its
     * end. Positions that do not map are skipped.
     */
    public void paint(Graphics g) {
	int w = getWidth();
	for (int i = 0; i < highlights.size(); i++) {
	    Highlight h = (Highlight) highlights.elementAt(i);
	    Rectangle r0, r1;
	    try {
		r0 = ui.modelToView(h.range.first());
		r1 = ui.modelToView(h.range.last());
	    } catch (BadLocation e) {
		continue;
	    }
	    if (r0 == null || r1 == null) {
		continue;
	    }
	    g.setColor(h.color);
	    if (r0.y == r1.y) {
		g.fillRect(r0.x, r0.y, r1.x - r0.x, r0.height);
	    } else {
		g.fillRect(r0.x, r0.y, w - r0.x, r0.height);
		g.fillRect(0, r0.y + r0.height, w, r1.y - r0.y - r0.height);
		g.fillRect(0, r1.y, r1.x, r1.height);
	    }
	}
    }

    void damage(Range rng) {
	ui.damageRange(rng);
    }

    Highlight find(int tag) {
	for (int i = 0; i < highlights.size(); i++) {
	    Highlight h = (Highlight) highlights.elementAt(i);
	    if (h.tag == tag) {
		return h;
	    }
	}
	return null;
    }

    static class Highlight {
	int tag;
	Range range;
	Color color;
    }

    JTextUI ui;
    Vector highlights = new Vector();
    int lastTag;
}
