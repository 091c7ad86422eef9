package com.sun.java.swing.basic;

import com.sun.java.swing.Icon;
import com.sun.java.swing.ImageIcon;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.TreeCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * One renderer paints many tree cells, so each configureTreeCellRenderer call overwrites the text,
 * foreground, icon and selection state before painting.
 */
public class BasicTreeCellRenderer extends JLabel implements TreeCellRenderer {

    /** Icon used to show open nodes. */
    protected static ImageIcon OpenIcon = null;

    /** Icon used to show closed nodes. */
    protected static ImageIcon ClosedIcon = null;

    /** Icon used to show leaf nodes. */
    protected static ImageIcon LeafIcon = null;

    protected final static Color selColor = new Color(0, 0, 128);
    protected final static Color defaultColor = Color.white;
    private static boolean checkedForImages = false;

    protected boolean selected;
    protected ImageIcon closedIcon;
    protected ImageIcon leafIcon;
    protected ImageIcon openIcon;  
    protected Color foregroundSelectionColor;
    protected Color foregroundColor;
    protected Color backgroundSelectionColor;
    protected Color backgroundColor;

    public BasicTreeCellRenderer() { 
	setHorizontalAlignment(LEFT);
	// Icon loading is tried once per class. The flag is set even after an exception, so a failed
	// load is never retried and any icon not yet assigned stays null.
	if(checkedForImages == false) {
	    try {
		OpenIcon = new ImageIcon(getClass().getResource("icons/TreeOpen.gif"));
		ClosedIcon = new ImageIcon(getClass().getResource("icons/TreeClosed.gif"));
		LeafIcon = new ImageIcon(getClass().getResource("icons/TreeLeaf.gif"));
	    }
	    catch(Exception e) { 
		System.out.println("Exception getting tree images " + e);
	    }
	    checkedForImages = true;
	}
	setLeafIcon(LeafIcon);
	setClosedIcon(ClosedIcon);
	setOpenIcon(OpenIcon);
	setForegroundSelectionColor(Color.white);
	setForegroundNonSelectionColor(Color.black);
	setBackgroundSelectionColor(selColor);
	setBackgroundNonSelectionColor(defaultColor);
    }

    /** Sets the icon used to show open folders. */
    public void setOpenIcon(ImageIcon newIcon) { 
	openIcon = newIcon;
    }

    /** Returns the icon used to show open folders. */
    public ImageIcon getOpenIcon() { return openIcon; } 

    /** Sets the icon used to show closed folders. */
    public void setClosedIcon(ImageIcon newIcon) { 
	closedIcon = newIcon;
    }

    /** Returns the icon used to show closed folders. */
    public ImageIcon getClosedIcon() { return closedIcon; } 

    /** Sets the icon used to show leaf nodes. */
    public void setLeafIcon(ImageIcon newIcon) { 
	leafIcon = newIcon;
    }

    /** Returns the icon used to show leaf nodes. */
    public ImageIcon getLeafIcon() { return leafIcon; } 

    /** Sets the color the text is shown in if it's a selected node. */
    public void setForegroundSelectionColor(Color newColor) { 
	foregroundSelectionColor = newColor;
    }

    /** Returns the color the text is shown in if it's a selected node. */
    public Color getForegroundSelectionColor() {
	return foregroundSelectionColor; 
    }

    /** Sets the color the text is shown in if it's not a selected node. */
    public void setForegroundNonSelectionColor(Color newColor) { 
	foregroundColor = newColor;
    }

    /** Returns the color the text is shown in if it's not a selected node. */
    public Color getForegroundNonSelectionColor() {
	return foregroundColor; 
    }

    /** Sets the background color used for a selected node. */
    public void setBackgroundSelectionColor(Color newColor) { 
	backgroundSelectionColor = newColor;
    } 

    /** Returns the background color used for a selected node. */
    public Color getBackgroundSelectionColor() {
	return backgroundSelectionColor; 
    }

    /** Sets the background color used for a node that is not selected. */
    public void setBackgroundNonSelectionColor(Color newColor) { 
	backgroundColor = newColor;
    }

    /** Returns the background color used for a node that is not selected. */
    public Color getBackgroundNonSelectionColor() {
	return backgroundColor; 
    }

    // Methods for TreeCellRenderer.
    public void configureTreeCellRenderer(Object value, boolean sel,
		      boolean expanded, boolean leaf) { 
	// A null value throws NullPointerException here.
	setText(value.toString());
	if(sel)
	    setForeground(getForegroundSelectionColor());
	else
	    setForeground(getForegroundNonSelectionColor());
	// Leaf is checked first, so a leaf uses the leaf icon whether or not it is expanded.
	if(leaf)
	    setIcon(getLeafIcon());
	else if(expanded)
	    setIcon(getOpenIcon());
	else
	    setIcon(getClosedIcon());
	// Kept for paint, which picks the background from it.
	selected = sel;
    }

    public void paint(Graphics g) { 
	Color         bColor = selected ? getBackgroundSelectionColor() :
	                getBackgroundNonSelectionColor();

	// A null background color leaves the background unfilled, but the selection outline and label
	// are still drawn.
	if(bColor != null) {
	    Icon currentI = getIcon();

	    g.setColor(bColor);
	    // With an icon and text, the fill starts after the icon and gap. A 16 pixel icon with a
	    // gap of 4 gives an offset of 20, so only the text area is filled.
	    if(currentI != null && getText() != null) {
		int offset = (currentI.getWidth() + getIconTextGap());

		g.fillRect(offset, 0, getWidth() - 1 - offset,
			   getHeight() - 1);
	    }
	    else
		g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
	if(selected) {
	    g.setColor(Color.yellow);
	    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
	// Called last so the icon and text are drawn on top of the fill and outline.
	super.paint(g);
    }

    /**
     * Returns this shared instance, configured by the most recent configureTreeCellRenderer call.
     */
    public Component getTreeCellRendererComponent() { 
	return this;
    }

    /** Adds some extra horizontal space to the preferred size. */
    public Dimension getPreferredSize() {
	Dimension retDimension = super.getPreferredSize();
	// A new Dimension is built rather than changing the one from super. For example, 40x16 becomes
	// 43x16.
	if (retDimension != null)
	    retDimension = new Dimension(retDimension.width + 3, retDimension.height);
	return retDimension;
    }
}
