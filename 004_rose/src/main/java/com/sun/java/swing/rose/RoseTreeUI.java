/*
 * Draws a tree as stacked rows that all start at the left edge: a label for each node, and to the
 * right a set of nested colored columns, one for each expanded ancestor, whose widths follow that
 * ancestor's deepest expanded level. Node colors come from three 18-entry tables built from one
 * root hue, and each RoseTreeNode caches a directory index and a color index derived from its
 * parent's. Expanded nodes track an end node, the last visible descendant reached along last
 * children; both grow by 8 pixels so that opening and closing bands fit beneath their labels.
 * visibleNodesChanged must refresh the cached depth and label width before paint and the mouse
 * handlers measure the column area. Hovering marks a leaf as active, a press in the label area
 * selects a leaf or toggles a non-leaf, and a press in the column area collapses the children of
 * the ancestor that owns that column.
 */
package com.sun.java.swing.rose;

import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JTree;
import com.sun.java.swing.JViewport;
import com.sun.java.swing.TreeCellEditor;
import com.sun.java.swing.TreeCellRenderer;
import com.sun.java.swing.TreeNode;
import com.sun.java.swing.TreeUI;
import com.sun.java.swing.basic.BasicGraphicsUtils;
import com.sun.java.swing.basic.BasicLabelUI;
import com.sun.java.swing.basic.BasicTreeUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Registers itself as the tree's mouse motion listener in installUI, so one instance serves as
 * both the UI and the hover tracker for a single tree.
 */
public class RoseTreeUI extends BasicTreeUI implements MouseMotionListener{

    /**
     * Pixel size of one depth step. paint and mousePressed use it both as the thickness of each
     * horizontal band and as the width of each ancestor column.
     */
    private static final int LEVEL_HEIGHT_OFFSET = 8;
    /**
     * Width that each visible level adds to the space reserved for columns in getMaxNodeWidth and
     * getWidthForLabels.
     */
    private static final int LEVEL_WIDTH_OFFSET = 8;

    /**
     * Hue, saturation and brightness of the root color. The constructor fixes saturation at 0.4
     * and brightness at 1.0, and setRootHue changes only the hue.
     */
    protected float[] rootHSB;
    /**
     * Largest visible level among the current rows, never below 1. It is recomputed by
     * visibleNodesChanged, and multiplied by 8 it gives the width of the column area.
     */
    protected int     deepestLevel;

    /**
     * Widest label width reported by the base class. It is cached by checkConsistency and
     * visibleNodesChanged so that painting and hit testing can read it without recomputing.
     */
    protected int     maxNodeWidth;
    /**
     * Number of visible rows that are expanded and have children, counted in visibleNodesChanged.
     */
    protected int     numExpandedNodes;
    /**
     * Leaf row currently under the mouse, or null. mouseMoved sets it and RoseTreeLabelUI paints
     * it with the selected color.
     */
    protected RoseTreeNode activeNode;
    /**
     * Colors used for the various nodes. The colors are a compilation of the
     * hue from <code>rootHSB.</code> The <code>rootHSB</code> is taken, and
     * for each level of depth from the root a new color is found at an
     * increment of 0.05 hue. When an index is incremented beyond the size of
     * this array it is wrapped back to the beginning. The HSB colors in
     * <code>bezelColors</code> have brightess of 1/2 of the originial color,
     * while those in <code>selectedColors</code> have a saturation twice
     * that of the value in <code>rootHSB</code>.
     */
    protected Color[]               bezelColors = new Color[18];
    protected Color[]               nodeColors = new Color[18];
    protected Color[]               selectedColors = new Color[18];

    protected static RoseCellRenderer roseCellRenderer = null;

    /**
     * Pixel sizes used by RoseTreeLabelUI: BEZEL_SIZE offsets the shadow lines, the ARC_ and
     * R_ARC_ values place the rounded ends of a non-leaf label, and the LABEL_ values inset its
     * text.
     */
    protected static final int BEZEL_SIZE = 1;
    protected static final int ARC_X_INSET = 4;
    protected static final int ARC_Y_INSET = 3;
    protected static final int ARC_WIDTH = 6;
    protected static final int D_ARC_X_INSET = 8;
    protected static final int D_ARC_Y_INSET = 6;
    protected static final int D_ARC_WIDTH = 12;
    protected static final int R_ARC_X_INSET = 16;
    protected static final int LABEL_X_INSET = 10;
    protected static final int LABEL_Y_INSET = 5;
    protected static final int D_LABEL_Y_INSET = 10;
    protected static final int TAKEN_WIDTH = 20;
    protected static final int EXTRA_WIDTH = 40;
    protected static final int EXTRA_HEIGHT = 10;
    /**
     * Added to every label's preferred width; it is also the x position where leaf text starts.
     */
    protected static final int LEAF_OFFSET = 14;

    /**
     * Returns a <code>TreeUI</code> implementation for the Rose look
     * and feel.
     */
    public static TreeUI createUI(JTree x) {
        // A new instance is returned for each tree because the instance holds that tree's hover
        // state and color tables; the argument is not consulted.
        return new RoseTreeUI();
    }

    public RoseTreeUI() {
        super();
        // Saturation and brightness must be in place before setRootHue runs, because it derives
        // the bezel brightness (1.0 / 2 = 0.5) and the selected saturation (0.4 * 2 = 0.8) from
        // them.
        rootHSB = new float[3];
        rootHSB[1] = .4f;
        rootHSB[2] = 1.0f;

        // A root hue of 4/9 gives about 0.444.
        setRootHue(4.0f / 9.0f);
        // Set rowheight to -1, as we generally don't render in rows
        super.setRowHeight(-1);
    }


    /**
     * Rebuilds all three color tables from the new hue. Entry i uses hue + 0.05 * i, wrapped into
     * 0..1. For example, starting at 0.444, entry 11 is 0.994 and entry 12 is 1.044 - 1 = 0.044.
     */
    public void setRootHue(float hue) {
        float   bezelBrightness = rootHSB[2] / 2.0f;
        float   selectedSat = rootHSB[1] * 2.0f;
        float   hueOffset = .05f;
        float[] hsb = new float[3];
        int     counter;

        rootHSB[0] = hue;
        hsb[0] = rootHSB[0];
        hsb[1] = rootHSB[1];
        hsb[2] = rootHSB[2];
        // Eighteen entries match the table sizes and the modulo 18 in RoseTreeNode.calcColorIndex,
        // so every color index lands in range.
        for (counter = 0; counter < 18; counter++) {
            bezelColors[counter] = Color.getHSBColor(hsb[0], hsb[1],
                                                     bezelBrightness);
            nodeColors[counter] = Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
            selectedColors[counter] = Color.getHSBColor(hsb[0], selectedSat,
                                                        hsb[2]);
            if ((hsb[0] += hueOffset) > 1) {
                hsb[0] -= 1.0;
            }
        }
    }

    public float getRootHue() {
        return rootHSB[0];
    }

    /**
     * Entry 0 is the root hue itself, with no offset added.
     */
    public Color getRootColor() {
        return nodeColors[0];
    }

    /**
     * Installs the UI on the tree, defaulting its background to light gray
     * and listening for mouse motion.
     */
    public void installUI(JComponent c) {
        // The background is only defaulted when none is set, so a background chosen by the
        // application survives. paint fills the clip area with it.
        if(c.getBackground() == null)
            c.setBackground(Color.lightGray);
	super.installUI(c);
	// The UI is added as a listener after super.installUI has set up the tree, and deinstallUI
	// removes it before tearing the tree down.
	c.addMouseMotionListener(this);
    }

    public void deinstallUI(JComponent c) {
	c.removeMouseMotionListener(this);
	super.deinstallUI(c);
    }

    /**
     * Does nothing, so the renderer from getDefaultCellRenderer stays in use; paint and
     * getSizeOfNode cast the current renderer to RoseCellRenderer.
     */
    public void treeRendererChanged(JTree tree) {}

    /**
     * Ignored, so callers cannot force fixed row heights. The constructor goes through
     * super.setRowHeight(-1) to bypass this override and keep rows at their preferred heights.
     */
    public void setRowHeight(int newHeight) {
    }

    protected void setupKeyboard() {
        super.setupKeyboard();
    }

    protected void unsetKeyboard() {
        super.unsetKeyboard();
    }

    /**
     * Returns the default instance of the <code>TreeCellRenderer</code>
     * for the <code>TreeUI</code> implementation.
     */
    public TreeCellRenderer getDefaultCellRenderer() {
        // The renderer is paired with a RoseTreeLabelUI because RoseCellRenderer.setNode casts its
        // UI to that type to pass along the node being drawn.
        RoseCellRenderer newRenderer = new RoseCellRenderer(this);

	newRenderer.setUI(new RoseTreeLabelUI(this));
	return newRenderer;
    }

    /**
     * Every row starts at x 0. Depth is shown by the column area to the right of the labels rather
     * than by indentation.
     */
    public int getXOriginOfNode(VisibleTreeNode node) {
    	return 0;
    }

    /**
     * The cached maxNodeWidth is refreshed only when the base class reports its layout as
     * consistent.
     */
    public boolean checkConsistency() {
	boolean	retValue = super.checkConsistency();

	if (retValue) {
	    maxNodeWidth = super.getMaxNodeWidth();
	}
	return retValue;
    }

    /**
     * No editor is returned, so cells are not edited in place by default.
     */
    protected TreeCellEditor getDefaultCellEditor() {
	return null;
    }

    /**
     * Scans the rows from last to first to find the deepest visible level (rows at levels 0, 1 and
     * 2 give 2) and to count the expanded rows with children. It refreshes maxNodeWidth before
     * passing the notification to the base class.
     */
    public void visibleNodesChanged() {
	int		counter;

	deepestLevel = 1;
	numExpandedNodes = 0;
	for (counter = getRowCount() - 1; counter >= 0; counter--) {
	    VisibleTreeNode    aNode = getNode(counter);
	    int         testLevel = aNode.getVisibleLevel();

	    if (aNode.isExpanded() && ((TreeNode)aNode).getChildCount() > 0) {
		numExpandedNodes++;
	    }
	    if (testLevel > deepestLevel) {
		deepestLevel = testLevel;
	    }
	}
	maxNodeWidth = super.getMaxNodeWidth();
	super.visibleNodesChanged();
    }

    /**
     * Label width plus the column area. For example, maxNodeWidth 120 with deepestLevel 3 gives
     * 120 + 24 = 144.
     */
    public int getMaxNodeWidth() {
	return maxNodeWidth + deepestLevel * LEVEL_WIDTH_OFFSET;
    }

    /**
     * setNode must come before configureTreeCellRenderer so that the label UI adds this node's
     * extra width and height and the renderer picks the bold font for non-leaves. A component
     * without a font takes the tree's font before it is measured.
     */
    public Dimension getSizeOfNode(VisibleTreeNode node) {
    	((RoseCellRenderer)currentCellRenderer).setNode((RoseTreeNode)node);
	currentCellRenderer.configureTreeCellRenderer(node.getValue(),
	                                    node.isSelected(),
                                            node.isExpanded(),
                                            node.isLeaf());
        if(tree != null) {
                Component aComponent = (Component)currentCellRenderer.
                                        getTreeCellRendererComponent();

                if(aComponent.getFont() == null)
                        aComponent.setFont(tree.getFont());
                return aComponent.getPreferredSize();
        }
    	return ((Component)currentCellRenderer.getTreeCellRendererComponent()).
                                                 getPreferredSize();
    }


   /**
     * Paints the tree.
     */
    public void paint(Graphics g, JComponent c) {
    	// The UI keeps per-tree state, so painting any other component is refused.
    	if (tree != c) {
    		throw new InternalError("incorrect component");
    	}
        // Brings maxNodeWidth up to date before getWidthForLabels reads it.
        checkConsistency();

    	Dimension      size = c.getSize();
    	Rectangle      paintBounds = g.getClipBounds();
        // A null clip means the whole component is painted.
        if(paintBounds == null)
            paintBounds = new Rectangle(size);
        Color          bColor = tree.getBackground();
        int            beginRow, endRow;

        if(bColor != null) {
        	g.setColor(bColor);
        	g.fillRect(paintBounds.x, paintBounds.y, paintBounds.width,
                            paintBounds.height);
        }

        // Only rows inside the clip are drawn. If either clip edge maps to no row (-1), painting
        // stops after the background fill.
        beginRow = getRowContainingYLocation(paintBounds.y);
        endRow = getRowContainingYLocation(paintBounds.y + paintBounds.height);
	if (beginRow == -1 || endRow == -1) {
	    return;
	}
    	{
            int                     counter;
            // Width of the label area; the ancestor columns are drawn to the right of this x.
            int                     cMaxNodeWidth = getWidthForLabels();
	    TreeCellRenderer	    renderer = getCellRenderer();

    		for (counter = beginRow; counter <= endRow; counter++) {
                    RoseTreeNode      node = (RoseTreeNode)getNode(counter);
                    int               nodeDL = node.getLevel();
                    int               maxX, maxY;
    			    Dimension         nodeSize = node.getPreferredSize();
                    int               xOrigin = 0;
                    int               y = node.getYOrigin();
                    int               labelHeight;

                    ((RoseCellRenderer)renderer).setNode(node);
                    // The shared renderer is pointed at this row's node and configured before each
                    // paint, because one label is reused for every row.
                    renderer.configureTreeCellRenderer(node.getValue(),
                                            node.isSelected(), node.isExpanded(),
                                            node.isLeaf());
                    // The label is drawn without the node's extra height; that strip below it is
                    // filled by the bands drawn next. For example, a preferred height of 30 with
                    // extraHeight 8 gives a 22 pixel label and an 8 pixel band.
                    labelHeight = nodeSize.height - node.getExtraHeight();
                    GraphicsUtils.paintComponent(g, renderer.
                                           getTreeCellRendererComponent(), tree,
                                           xOrigin, y, cMaxNodeWidth, labelHeight);
                    {
                        // An expanded node with children draws its own opening band under its
                        // label after the ancestor loop.
                        boolean expandedWithKids = (node.isExpanded() && ((TreeNode)node).getChildCount() > 0);
                        RoseTreeNode lastNode = node;
                        RoseTreeNode newNode = (RoseTreeNode)((TreeNode)lastNode).getParent();
                        int  lastDepth = 0;
                        // levelY marks the bottom of the bands drawn so far in this row, and the
                        // ancestor columns are filled down to it.
                        int  levelX = cMaxNodeWidth;
                        int  levelY = y + labelHeight;

                        // Reserves the 8 pixels of this node's opening band, so ancestor columns
                        // reach below it.
                        if (expandedWithKids) {
                            levelY += LEVEL_HEIGHT_OFFSET;
                        }
                        // Walks the ancestors from the parent outward. Each ancestor fills the
                        // strip from cMaxNodeWidth + lastDepth * 8 to cMaxNodeWidth + newDepth *
                        // 8. For example, with cMaxNodeWidth 100, a parent at deepest level 1
                        // spans 100..108, and a grandparent at level 3 spans 108..124.
                        while (newNode != null) {
                            g.setColor(newNode.getColor());
                            int     newDepth = newNode.getDeepestLevel();
                            g.fillRect(cMaxNodeWidth + lastDepth * LEVEL_HEIGHT_OFFSET, y, (newDepth - lastDepth) * LEVEL_HEIGHT_OFFSET, levelY - y);
                            // When this row is the ancestor's end node, the ancestor's closing
                            // band is drawn below the current bands. A node can close several
                            // ancestors, so the bands stack downward and levelY grows by 8 for
                            // each one.
                            if (newNode != null && newNode.getEndNode() == node) {
                                int parentDL = newNode.getDeepestLevel();

                                // The closing band runs from x 0 to the right edge of the
                                // ancestor's column, and the next fill joins it to the column
                                // above.
                                g.fillRect(0, levelY, cMaxNodeWidth + parentDL * LEVEL_HEIGHT_OFFSET, LEVEL_HEIGHT_OFFSET);
                                levelY += LEVEL_HEIGHT_OFFSET;
                                g.fillRect(cMaxNodeWidth + (parentDL - 1) * LEVEL_HEIGHT_OFFSET, y + labelHeight, LEVEL_HEIGHT_OFFSET, levelY - (y + labelHeight));
                                g.setColor(Color.black);
                                {
                                    int     tempInt = cMaxNodeWidth + parentDL * LEVEL_HEIGHT_OFFSET;

                                    // Black edges along the bottom and the right end of the
                                    // closing band.
                                    g.drawLine(0, levelY - 1, tempInt - 1, levelY - 1);
                                    g.drawLine(tempInt - 1, levelY - 8, tempInt - 1, levelY - 1);
                                }
                            } else {
                                g.setColor(Color.black);
                            }
                            // Black line at the right edge of each ancestor's column, running the
                            // full row height.
                            g.drawLine(cMaxNodeWidth + newDepth * LEVEL_HEIGHT_OFFSET - 1, y, cMaxNodeWidth + newDepth * LEVEL_HEIGHT_OFFSET - 1, y + nodeSize.height);
                            lastNode = newNode;
                            newNode = (RoseTreeNode)((TreeNode)lastNode).getParent();
                            levelX += LEVEL_WIDTH_OFFSET;
                            lastDepth = newDepth;
                        }
                        // The node's own opening band spans from x 0 to the right edge of its own
                        // column, just below its label, and is edged in black on top and at the
                        // right.
                        if (expandedWithKids) {
                            maxX = cMaxNodeWidth + node.getDeepestLevel() * LEVEL_WIDTH_OFFSET;
                            maxY = y + nodeSize.height - node.getExtraHeight();
                            g.setColor(node.getColor());
                            g.fillRect(0, maxY, maxX, LEVEL_HEIGHT_OFFSET);
                            g.setColor(Color.black);
                            g.drawLine(0, maxY, maxX - 1, maxY);
                            g.drawLine(maxX - 1, maxY, maxX - 1, y + nodeSize.height);
                            levelY += LEVEL_HEIGHT_OFFSET;
                        }
                    }
            }
        }
    }

    public void mouseDragged(MouseEvent e) {}
    /**
     * Tracks the leaf under the mouse. Non-leaf rows, the column area and points outside any row
     * all clear the active node, and only the rows whose state changed are repainted.
     */
    public void mouseMoved(MouseEvent e) {
	int			row;

    	if (tree != null) {
    		row = getRowContainingYLocation(e.getY());
                // On the last row, a y below that row's bottom edge is treated as outside every
                // row.
                if (row != -1 && row + 1 == getRowCount()) {
                    RoseTreeNode aRoseNode = (RoseTreeNode)getNode(row);
                    if (e.getY() > aRoseNode.getYOrigin() +
                                   aRoseNode.getPreferredSize().height) {
                        row = -1;
                    }
                }
    	}
    	else {
    	    row = -1;
    	}
        RoseTreeNode newNode;
    	int cMaxNodeWidth = getWidthForLabels();

        // Hovering counts only over the label area; x values at or beyond cMaxNodeWidth fall in
        // the column area.
        if (row < 0 || row >= getRowCount() || e.getX() >= cMaxNodeWidth) {
            newNode = null;
        }
        else {
            newNode = (RoseTreeNode)getNode(row);
            if (!newNode.isLeaf()) {
                newNode = null;
            }
        }
        if (newNode != activeNode) {
            RoseTreeNode oldActiveNode = activeNode;

            activeNode = newNode;
            // The old node is repainted only if it still has a row, because getRow returns -1 for
            // a node that is no longer shown.
            if (oldActiveNode != null && oldActiveNode.getRow() != -1) {
                // The repaint width getMaxNodeWidth covers both the label and the columns of that
                // row.
                tree.repaint(0, oldActiveNode.getYOrigin(), getMaxNodeWidth(),
                             oldActiveNode.getPreferredSize().height);
            }
            if (activeNode != null) {
                tree.repaint(0, activeNode.getYOrigin(), getMaxNodeWidth(),
                             activeNode.getPreferredSize().height);
            }
        }

    }

    /**
     * Focuses the tree and refreshes the layout, then reads a press by area: in the label area it
     * selects a leaf row or toggles a non-leaf; in the column area it collapses the children of
     * the ancestor whose column holds the x position.
     */
    public void mousePressed(MouseEvent e) {
    	int   row;

	if (tree != null) {
	    tree.requestFocus();
	}
	checkConsistency();
    	if (tree != null) {
	    row = getRowContainingYLocation(e.getY());
    	}
    	else {
    	    row = -1;
    	}
        if (row >= 0 && row < getRowCount()) {
	    int		cMaxNodeWidth = getWidthForLabels();
	    int		mouseX = e.getX();

    	    // Walks the ancestors outward and collapses the children of the first one whose
    	    // column's right edge, cMaxNodeWidth + depth * 8, lies beyond mouseX. For example,
    	    // with cMaxNodeWidth 100, x 115, a parent at level 1 and a grandparent at level 3, the
    	    // grandparent's children collapse.
    	    if (mouseX >= cMaxNodeWidth) {
                RoseTreeNode   node = (RoseTreeNode)((TreeNode)getNode(row)).getParent();
                int     lastDepth = 0;

                while (node != null) {
                    int newDepth = node.getDeepestLevel();

                    if ((mouseX >= cMaxNodeWidth + lastDepth * LEVEL_HEIGHT_OFFSET) &&  (mouseX < cMaxNodeWidth + newDepth * LEVEL_HEIGHT_OFFSET)) {
                        node.insureChildrenAreCollapsed();
                        node = null;
                    } else {
                        node = (RoseTreeNode)((TreeNode)node).getParent();
                    }
                }
    	    }
	    else {
    		// In the label area, a leaf becomes the only selected row, while a non-leaf switches
    		// between expanded and collapsed.
    		if (getNode(row).isLeaf()) {
                    tree.setSelectionInterval(row, row);
    		}
    		else {
                    getNode(row).toggleExpanded();
    		}
	    }
    	}
    }

    /**
     * Returns the width available for drawing the labels.
     */
    protected int getWidthForLabels() {
    	// Inside a viewport the labels shrink so the columns still fit in the visible width. For
    	// example, a viewport 200 wide with deepestLevel 3 and maxNodeWidth 190 gives min(190, 200
    	// - 24) = 176.
    	Container	treeP = tree.getParent();

	if (treeP != null && treeP instanceof JViewport) {
	    return Math.min(maxNodeWidth, treeP.getSize().width -
					  deepestLevel * LEVEL_WIDTH_OFFSET);
	}
	return maxNodeWidth;
    }

    /**
     * Inside a viewport, the width follows the viewport so the tree fills it; otherwise it is
     * maxNodeWidth. The height runs to the bottom of the last row, and neither value drops below
     * the preferred minimum size when one is set.
     */
    public Dimension getPreferredSize(JComponent c, boolean checkConsistancy) {
    	Dimension	pSize = getPreferredMinSize();

    	if (checkConsistancy) {
    		checkConsistency();
    	}
	if (tree != null) {
	    Container	treeP = tree.getParent();
	    int		suggestedWidth;
	    int		suggestedHeight;
	    int		rowCount = getRowCount();

	    if (treeP != null && treeP instanceof JViewport) {
			try {
		    	suggestedWidth = tree.getParent().getSize().width;
			}
			catch (Exception excp) {
		    	suggestedWidth = 1;
			}
	    }
	    else {
		    suggestedWidth = maxNodeWidth;
	    }
	    if (rowCount > 0) {
                if (!isFixedRowHeight()) {
                    // With variable heights, the last row's y origin plus its preferred height
                    // gives the total, and that height already includes the extra band height.
                    VisibleTreeNode	lastNode = getNode(rowCount - 1);

                    suggestedHeight = lastNode.getYOrigin() +
                            lastNode.getPreferredSize().height;
                }
                else {
                    suggestedHeight = getRowHeight() * rowCount;
                }
	    }
	    else {
		suggestedHeight = 0;
	    }
	    if (pSize != null) {
			return new Dimension(Math.max(pSize.width, suggestedWidth),
					     Math.max(pSize.height, suggestedHeight));
	    }
	    return new Dimension(suggestedWidth, suggestedHeight);
    	}
    	else if (pSize != null) {
    		return pSize;
    	}
    	return new Dimension(0, 0);
    }

    /**
     * Returns a RoseTreeNode, which keeps track of its extra height
     * and deepest child.
     */
    protected VisibleTreeNode createNodeForValue(Object value) {
        // The casts to RoseTreeNode throughout this class depend on nodes being created here.
        return new RoseTreeNode(this, value);
    }

    /**
     * Recomputes row y origins from the given row onward. RoseTreeNode calls it after collapsing
     * or adjusting the tree changes row heights.
     */
    protected void updateYLocationsFrom(int location) {
    	super.updateYLocationsFrom(location);
    }

    /**
     * Tree Node used in the tree. Has an additional height,
     * and a method to tell the deepest child.
     */
    public static class RoseTreeNode extends BasicVisibleTreeNode {
        /**
         * Gives the node access to the UI's color tables, its active node and its relayout
         * methods.
         */
        private RoseTreeUI treeUI;
        /**
         * Index in the colors array in RoseTreeUI where we get the right
         * color from.
         */
        protected int       colorIndex;

        /**
         * The index of this node among its parent's directory children.
         */
        protected int       directoryIndex;

        /**
         * The colorIndex and directoryIndex can be invalid for several reasons
         * Always calculate the directoryIndex before colorIndex, since the
         * colorIndex depends on the directoryIndex. The low bit denotes the
         * validity of colorIndex, the second bit the directoryIndex. A 0ed
         * bit indicates invalid.
         */
        protected int       validState;

        /**
         * Pixels added below the label for bands: 8 while this node is expanded with an end node,
         * plus 8 for each ancestor whose end node it is.
         */
        protected int       extraHeight;
        // The deepestLevel only takes into account expanded nodes
        protected int       deepestLevel;
        // The endNode is the directoryNode that has no directoryNode children
        protected RoseTreeNode      endNode;

    	/**
    	 * Stores the owning UI, which the color getters and relayout calls use.
    	 */
    	public RoseTreeNode(RoseTreeUI treeUI, Object value) {
            super(treeUI, value);
            this.treeUI = treeUI;
    	            this.treeUI = treeUI;
    	}

    	/**
    	 * Adjust the extraHeight of this node. Doesn't pass this on up to the
    	 * parent. The preferred size is adjusted too, if it has been computed.
    	 */
    	protected void adjustHeightBy(int addition) {
    		// The preferred size is left alone while it is null or zero, because RoseTreeLabelUI
    		// adds extraHeight when the size is computed.
    		extraHeight += addition;
                if (preferredSize != null && preferredSize.width != 0 &&
                    preferredSize.height != 0) {
                    // Keeps node.getPreferredSize().height in step with
                    // extraHeight
                    preferredSize.height += addition;
                }
    	}

    	/**
    	 * Returns the extraHeight of this node.
    	 */
    	public int getExtraHeight() {
    		return extraHeight;
    	}

    	/**
    	 * Adjust the depth of deepestLevel by the given amount.
    	 */
    	protected void adjustDeepestLevelBy(int adjustment) {
    		deepestLevel += adjustment;
    	}

    	/**
    	 * Returns 0 if this node isn't expanded, as deepestLevel (upon which
    	 * this relies) can't be trusted then.
    	 */
    	protected int getDeepestLevel() {
    	    if (!isExpanded()) {
                return 0;
    	    }
    	    return deepestLevel;
    	}

    	/**
    	 * Sets newEndNode to be the last node in this node. newEndNode is
    	 * not checked to insure it is a child of this node. An expanded
    	 * parent is told of the change.
    	 */
    	protected void setEndNode(RoseTreeNode newEndNode) {
    	    // Keeps the heights in step with the end node. Getting a first end node adds 8 to this
    	    // node and 8 to the end node; switching moves the 8 from the old end node to the new
    	    // one; clearing removes both. An expanded parent is then told, since this node's end
    	    // node may also be the parent's.
    	    if (newEndNode != endNode) {
    	        if (newEndNode == null) {
                    endNode.adjustHeightBy(-LEVEL_HEIGHT_OFFSET);
                    adjustHeightBy(-LEVEL_HEIGHT_OFFSET);
                    endNode = null;
                } else {
                    if (endNode == null) {
                        adjustHeightBy(LEVEL_HEIGHT_OFFSET);
                    } else {
                        endNode.adjustHeightBy(-LEVEL_HEIGHT_OFFSET);
                    }
                    endNode = newEndNode;
                    endNode.adjustHeightBy(LEVEL_HEIGHT_OFFSET);
                }
                RoseTreeNode p = (RoseTreeNode)getParent();

                if (p != null && p.isExpanded()) {
                    p.endNodeChanged(this);
                }
    	    }
    	}

    	protected RoseTreeNode getEndNode() {
            return endNode;
    	}

    	/**
    	 * Called when one of this nodes children (passed in as changedNode)
    	 * has changed in such a way that it may change from not being the
    	 * end node to being the end'node, or from being the endnode to
    	 * not being.
    	 */
    	protected void endNodeChanged(RoseTreeNode changedNode) {
    	    // Only a change in the last child, or a node that is no longer a child (index -1), can
    	    // move the end node. For index -1 the end node is searched again along the expanded
    	    // last children; a last child with no end node of its own becomes the end node, and
    	    // otherwise its end node is taken over.
    	    int  changedIndex = getIndex(changedNode);

    	    if (changedIndex == -1 || changedIndex + 1 == getChildCount()) {
                if (changedIndex == -1) {
                    RoseTreeNode newNode = getDeepestEndNode(true);

                    if (newNode == this) {
                        setEndNode(null);
                    } else {
                        setEndNode(newNode);
                    }
                    // if the changedNode doesn't have an child directories then set its value to be the endnode
                } else if (changedNode.endNode == null) {
                    setEndNode(changedNode);
                // if the lastChild does have children, then set its children to be the end node.
                } else {
                    setEndNode(changedNode.endNode);
                }
    	    }
    	}

    	/**
    	 * The depth is rescanned only when forced, when the changed child had been the deepest
    	 * (oldDepth + 1 == deepestLevel), or when it now goes deeper. deepestLevel is the maximum
    	 * over the children of their depth + 1, and collapsed children count as 0. For example,
    	 * children at depths 0 and 2 give 3. The change is passed upward only when the value
    	 * moves, unless forced.
    	 */
    	protected void nodeChangedWithDepth(int oldDepth, int newDepth, boolean force) {
            if (force || oldDepth + 1 == deepestLevel ||  newDepth + 1 > deepestLevel) {
                // recaculate
                int newMax = 0;

                if (children != null) {
                    int     counter;

                    for (counter = children.size() - 1; counter >= 0; counter--) {
                        newMax = Math.max(newMax, ((RoseTreeNode)children.
                                               elementAt(counter)).
                                          getDeepestLevel() + 1);
                    }
                }
                if (force || newMax != deepestLevel) {

                    int oldDeepestLevel = deepestLevel;
                    RoseTreeNode parent = (RoseTreeNode)getParent();

                    deepestLevel = newMax;
                    if (parent != null) {
                        parent.nodeChangedWithDepth(oldDeepestLevel, deepestLevel, false);
                    }
                }
            }
    	}

        /**
         * Clearing both bits makes the directory and color indices recompute on their next read.
         */
        public void makeDirty() {
	    validState = 0;
        }

    	/**
    	 * If this node is dirty, its own directory index is fixed first, either to 0 for the root
    	 * or by having the parent renumber its children, which in turn climbs to the nearest clean
    	 * ancestor. Non-leaf children are then numbered 0, 1, 2 in order, and every leaf gets 0.
    	 * For example, children leaf, dir, leaf, dir get 0, 0, 0, 1.
    	 */
    	protected void updateRoseChildren() {
            int         counter;
            int         maxCounter;
            RoseTreeNode      aNode, parentNode;

            if (validState == 0) {
                parentNode = (RoseTreeNode)getParent();
                if (parentNode == null) {
                    setDirectoryIndex(0);
                }
                else {
                    parentNode.updateRoseChildren();
                }
            }
            if (children != null) {
            	int dirCounter = 0;

                maxCounter = children.size();
                for (counter = 0; counter < maxCounter; counter++) {
                    aNode = (RoseTreeNode)children.elementAt(counter);
                    if (!aNode.isLeaf()) {
                        aNode.setDirectoryIndex(dirCounter++);
                    } else {
                        aNode.setDirectoryIndex(0);
                    }
                }
            }
    	}


    	protected void recursiveMakeDirty() {
            makeDirty();
            // This node and all its descendants are marked, since each color index derives
            // from the parent's.
            if (children != null) {
                for (int counter = children.size() - 1; counter >= 0;
                     counter--) {
                    ((RoseTreeNode)children.elementAt(counter)).recursiveMakeDirty();
                }
            }
    	}

    	/**
    	 * A new non-leaf shifts the numbering of its sibling directories, so the whole subtree is
    	 * marked dirty. A child inserted last under an expanded node becomes the end node. Passing
    	 * deepestLevel - 1 as the old depth makes the first test true, so the children are always
    	 * rescanned.
    	 */
    	public void insert(TreeNode newChild, int childIndex) {
            super.insert(newChild, childIndex);

            RoseTreeNode      roseNode = (RoseTreeNode)newChild;

            if (!roseNode.isLeaf()) {
                recursiveMakeDirty();
            }
            if (expanded) {
                int     childCount = children.size();

                if (childIndex + 1 == childCount) {
                    setEndNode(roseNode);
                }
            }
            nodeChangedWithDepth(deepestLevel - 1, roseNode.getDeepestLevel(),
                                 false);
    	}

    	public void remove(int childIndex) {
            int     nodeLevel;

            try {
                // The removed child's depth is read before removal so that we can tell whether it
                // was the deepest contributor.
                nodeLevel = ((RoseTreeNode)children.elementAt(childIndex)).
                            getDeepestLevel();
            } catch (Exception e) {nodeLevel = 0; }
            super.remove(childIndex);
            // The new last child becomes the end node, or the end node is cleared when no children
            // remain.
            if (expanded) {
                int     childCount = children.size();

                if (childCount > 0) {
                    setEndNode((RoseTreeNode)getChildAt(childCount - 1));
                }
                else {
                    setEndNode(null);
                }
            }
            recursiveMakeDirty();
            // Removing the child that set deepestLevel forces a full rescan. For example, with
            // deepestLevel 3, removing a child at depth 2 triggers it.
            if (nodeLevel + 1 == deepestLevel) {
                nodeChangedWithDepth(0, 0, true);
            }
        }

    	/**
    	 * Re-lays out rows from this node's row if it is visible, then rescans depths from this
    	 * node upward.
    	 */
    	protected void didAdjustTree() {
            int     aRow = getRow();

            if (aRow != -1) {
                treeUI.updateYLocationsFrom(aRow);
            }
            nodeChangedWithDepth(0, 0, true);
        }

    	protected void collapse(boolean adjustTree) {
            // The flag is cleared only for the setEndNode call, so whatever that call reaches sees
            // this node as collapsed. It is then restored so super.collapse starts from the
            // expanded state.
            if (expanded) {
                expanded = false;
    		setEndNode(null);
                expanded = true;
                super.collapse(adjustTree);
    		// The depth rescan is forced here only when adjustTree is false.
    		if (!adjustTree) {
    		    nodeChangedWithDepth(0, 0, true);
    		}
            }
    	}

    	protected void expand(boolean adjustTree) {
            if (!expanded) {
                // Marks the subtree dirty so that the directory and color indices are recomputed
                // for the rows about to appear.
                recursiveMakeDirty();
                // The flag is set only while the end node is chosen and reported, then cleared so
                // super.expand starts from the collapsed state.
                expanded = true;

                RoseTreeNode    newEnd = getDeepestEndNode(false);

                // A node with no children is its own deepest end, so it gets no end node and no
                // bands.
                if (newEnd != this) {
                    setEndNode(newEnd);
                }

                expanded = false;
                super.expand(adjustTree);

                if (!adjustTree) {
                    nodeChangedWithDepth(0, 0, true);
                }
            }
    	}

    	/**
    	 * Follows last children down while they are expanded. Passing false on the first call lets
    	 * a node that is still collapsed look into its own children. For example, if the last
    	 * child B is expanded and B's last child C is a leaf, the result is C.
    	 */
    	protected RoseTreeNode getDeepestEndNode(boolean onlyExpanded) {
            int     cCount = getChildCount();

            if (cCount == 0 || (onlyExpanded && !expanded)) {
                return this;
            }
            return ((RoseTreeNode)getChildAt(cCount - 1)).getDeepestEndNode(true);
    	}

    	/**
    	 * Sets only the directory bit; the color bit is left as it was.
    	 */
    	protected void setDirectoryIndex(int newIndex) {
            directoryIndex = newIndex;
            validState |= 2;
    	}

    	/**
    	 * When the index is invalid, the parent renumbers all its children, which sets this node's
    	 * bit. The root simply reads 0.
    	 */
    	public int getDirectoryIndex() {
            if ((validState & 2) != 2) {
                RoseTreeNode p = (RoseTreeNode)getParent();

                if (p != null) {
                    p.updateRoseChildren();
                } else {
                    directoryIndex = 0;
                }
            }
            return directoryIndex;
    	}

    	public int getColorIndex() {
            if ((validState & 1) != 1) {
                calcColorIndex();
            }
            return colorIndex;
    	}

    	/**
    	 * The root uses its directory index; every other node takes (2 + directory index +
    	 * parent's color index) % 18. For example, the root is 0, its second directory child is 3,
    	 * and that child's first directory child is 5, while a leaf gets its parent's index + 2.
    	 */
    	protected void calcColorIndex() {
            RoseTreeNode   p = (RoseTreeNode)getParent();

            validState |= 1;
            if (p == null) {
                colorIndex = getDirectoryIndex();
            }
            else {
                colorIndex = (2 + getDirectoryIndex() +
                                      p.getColorIndex()) % 18;
            }
    	}

    	/**
    	 * Each expanded child is collapsed with collapse(false), which forces its own depth
    	 * rescan. Rows are then re-laid out once from this row, and the UI refreshes its cached
    	 * depth and label width.
    	 */
    	public void insureChildrenAreCollapsed() {
            boolean   didCollapse = false;

            for (int counter = getChildCount() - 1; counter >= 0; counter--) {
                RoseTreeNode  aNode = (RoseTreeNode)getChildAt(counter);

                if (aNode.isExpanded()) {
                    didCollapse = true;
                    aNode.collapse(false);
                }
            }
            if (didCollapse) {
        		treeUI.updateYLocationsFrom(getRow());
                treeUI.visibleNodesChanged();
            }
    	}

    	/**
    	 * These getters use the node's own index; RoseTreeLabelUI chooses whether to read them
    	 * from the node or from its parent.
    	 */
    	public Color getBezelColor() {
            return treeUI.bezelColors[getColorIndex()];
    	}

    	public Color getColor() {
            return treeUI.nodeColors[getColorIndex()];
    	}

    	public Color getSelectedColor() {
            return treeUI.selectedColors[getColorIndex()];
        }
    }

    /**
     * Sub-Label that does the real work of rendering the entry
     */
    static class RoseTreeLabelUI extends BasicLabelUI {
        /**
         * Source of the color tables and the active node used while painting.
         */
        private RoseTreeUI treeUI;
        /**
         * Array for holding hsb color values.
         */
        protected float[]   tempHSB;
        // Node being rendered, set by RoseCellRenderer.setNode
        protected RoseTreeNode  node;

        /**
         * Keeps the owning UI for those lookups.
         */
        public RoseTreeLabelUI(RoseTreeUI treeUI) {
            tempHSB = new float[3];
            this.treeUI = treeUI;
	    this.treeUI = treeUI;
        }

        /**
         * Returns the extended version of preferred size.
         */
        public Dimension getPreferredSize(JComponent c) {
            // A zero size is returned unchanged. Leaves gain 14 pixels of width. Non-leaves gain
            // 14 + 16 + 10 = 40 width and 5 + 5 = 10 height, and both then add extraHeight. For
            // example, text measuring 50x15 on a non-leaf with extraHeight 8 gives 90x33.
            Dimension    retD = super.getPreferredSize(c);
            if (retD.width == 0 && retD.height == 0) {
                return retD;
            }

            if (node != null) {
                if (node.isLeaf()) {
                    retD.width += LEAF_OFFSET;
                } else {
                    retD.width += LEAF_OFFSET + R_ARC_X_INSET + LABEL_X_INSET;
                    retD.height += LABEL_Y_INSET + LABEL_Y_INSET;
                }
                retD.height += node.getExtraHeight();
            }
            return retD;
        }

        /**
         * A non-leaf is drawn as a bevelled box with a rounded bar inside. The box takes its
         * parent's color when collapsed and its own when expanded, and the bar uses the opposite
         * choice. A leaf is drawn as a flat strip in its parent's color. The selected color is
         * used for selected nodes and for the active node.
         */
        public void paint(Graphics g, JComponent c) {
            Rectangle   cBounds = c.getBounds();
            RoseTreeNode   parent = (RoseTreeNode)node.getParent();

            if (!node.isLeaf()) {
                RoseTreeNode       colorNode;
                if ((!node.isExpanded()) && parent != null) {
                    colorNode = parent;
                }
                else {
                    colorNode = node;
                }
                if (node.isSelected() || node == treeUI.activeNode) {
                    g.setColor(colorNode.getSelectedColor());
                }
                else {
                    g.setColor(colorNode.getColor());
                }
                // The fill is followed by a white outline and then two bezel-colored lines along
                // the bottom and right edges.
                g.fillRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);
                g.setColor(Color.white);
                g.drawRect(cBounds.x, cBounds.y, cBounds.width,
                                   cBounds.height);
                g.setColor(colorNode.getBezelColor());
                g.drawLine(cBounds.x + BEZEL_SIZE, cBounds.y + cBounds.height - BEZEL_SIZE, cBounds.x + cBounds.width, cBounds.y + cBounds.height - BEZEL_SIZE);
                g.drawLine(cBounds.x + cBounds.width - BEZEL_SIZE, cBounds.y, cBounds.x + cBounds.width - BEZEL_SIZE, cBounds.y + cBounds.height);

                if (node.isExpanded() && parent != null) {
                    colorNode = parent;
                }
                else {
                    colorNode = node;
                }
                g.setColor(colorNode.getColor());
                // Left half-ellipse (from 90 to 270 degrees) and right half-ellipse (from 270 to
                // 90 degrees), joined by the rectangle that follows to form the rounded bar.
                g.fillArc(cBounds.x + ARC_X_INSET, cBounds.y + ARC_Y_INSET, ARC_WIDTH * 2, cBounds.height - ARC_WIDTH, 90, 180);
                g.fillArc(cBounds.x + cBounds.width - R_ARC_X_INSET, cBounds.y + ARC_Y_INSET, ARC_WIDTH * 2, cBounds.height - ARC_WIDTH, 270, 180);
                g.fillRect(cBounds.x + LABEL_X_INSET, cBounds.y + ARC_Y_INSET, cBounds.width - 2 * LABEL_X_INSET, cBounds.height - 2 * ARC_Y_INSET);
                {
                    // Paint the label text

                    JLabel label = (JLabel)c;
                    String text = label.getText();
                    if (text != null) {
                        g.setFont(c.getFont());
                        FontMetrics fm = g.getFontMetrics();
                        Rectangle iconR = new Rectangle();
                        Rectangle textR = new Rectangle();
                        Rectangle viewR = new Rectangle();

                        // The text area sits inside the bar, 10 pixels in from each side and
                        // starting 5 pixels down.
                        viewR.width = cBounds.width - 2 * LABEL_X_INSET;
                        viewR.height = cBounds.height - 2 * ARC_WIDTH;
                        viewR.x = LABEL_X_INSET;
                        viewR.y = LABEL_Y_INSET;
                        String clippedText = layoutCL(label, fm, text, null, viewR, iconR, textR);

                        // Converts the top of the laid-out text to the baseline by adding the font
                        // ascent.
                        int textY = textR.y + fm.getAscent();

                        g.setColor(Color.black);
                        BasicGraphicsUtils.drawString(g, clippedText, label.getRepresentedKeyAccelerator(), textR.x, textY);
                    }
                }
            }
            else {
                RoseTreeNode       colorNode;
                // A leaf sits on its parent's color so that it blends into the parent's area. The
                // root has no parent and falls back to its own color.
                if (parent != null) {
                    colorNode = parent;
                }
                else {
                    colorNode = node;
                }
                if (node == treeUI.activeNode || node.isSelected()) {
                    g.setColor(node.getSelectedColor());
                }
                else {
                    g.setColor(colorNode.getColor());
                }
                g.fillRect(cBounds.x, cBounds.y, cBounds.width, cBounds.height);
                {
                    // Paint the label text

                    JLabel label = (JLabel)c;
                    String text = label.getText();
                    if (text != null) {
                        g.setFont(c.getFont());
                        FontMetrics fm = g.getFontMetrics();
                        Rectangle iconR = new Rectangle();
                        Rectangle textR = new Rectangle();
                        Rectangle viewR = new Rectangle();

                        // Leaf text starts 14 pixels in and uses the full label height.
                        viewR.width = cBounds.width - LEAF_OFFSET;
                        viewR.height = cBounds.height;
                        viewR.x = LEAF_OFFSET;
                        viewR.y = 0;
                        String clippedText = layoutCL(label, fm, text, null, viewR, iconR, textR);
                        int textY = textR.y + fm.getAscent();

                        g.setColor(Color.black);
                        BasicGraphicsUtils.drawString(g, clippedText, label.getRepresentedKeyAccelerator(), textR.x, textY);
                    }
                }
            }
        }
    }

/**
 * Label used as the tree cell renderer. Non-leaf nodes are shown in a
 * bold version of the leaf font.
 */
    static class RoseCellRenderer extends JLabel
                                  implements TreeCellRenderer {
        /**
         * Records the flag given to configureTreeCellRenderer; the label UI reads selection from
         * the node instead.
         */
        boolean                 selected;
        protected Font          leafFont;
        protected Font          dirFont;
        private RoseTreeUI treeUI;

        /**
         * Builds the bold directory font from the current font's name and size; without a font,
         * both stay null.
         */
        protected void updateFonts() {
            leafFont = getFont();
            if (leafFont != null) {
                dirFont = new Font(leafFont.getName(), Font.BOLD,
                                   leafFont.getSize());
            }
            else {
                dirFont = null;
            }
        }

        /**
         * Must be called before each measurement or paint, because it gives the label UI its node
         * and switches the font. The leaf font is captured only while it is null, since after
         * setFont(dirFont) getFont returns the bold font and would otherwise be cached as the leaf
         * font.
         */
        public void setNode(RoseTreeNode newNode) {
            ((RoseTreeLabelUI)getUI()).node = newNode;
            if (leafFont == null) {
                updateFonts();
            }
            if (leafFont != null) {
                if (newNode.isLeaf()) {
                    setFont(leafFont);
                }
                else {
                    setFont(dirFont);
                }
            }
        }

        /** Creates a new instance of RoseCellRenderer. */
        public RoseCellRenderer(RoseTreeUI treeUI) {
            super();
            this.treeUI = treeUI;
            this.treeUI = treeUI;
            // Left alignment governs where layoutCL places the text inside the view rectangles.
            setHorizontalAlignment(LEFT);
        }


        /**
         * Configures the renderer for the given value.
         */
        public void configureTreeCellRenderer(Object value, boolean selected,
                                              boolean expanded, boolean leaf) {
            // Update the text

            String     stringValue = value.toString();

            // The value must be non-null, because its toString becomes the label text. The
            // expanded and leaf flags are not used here; the label UI reads them from the node.
            setText(stringValue);
            this.selected = selected;
        }


        /**
         * Returns the single shared label, which is reconfigured before every row is measured or
         * painted.
         */
        public Component getTreeCellRendererComponent() {
            return this;
        }
    } // RoseCellRenderer

}
