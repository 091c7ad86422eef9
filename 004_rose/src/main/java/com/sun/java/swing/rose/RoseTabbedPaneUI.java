package com.sun.java.swing.rose;

import com.sun.java.swing.GraphicsUtils;
import com.sun.java.swing.Icon;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.TabbedPaneUI;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * One shared instance is the UI, layout manager and change listener for every pane. It keeps no
 * per-pane geometry, so LayoutInfo rebuilds the tab layout on every paint, layout pass and click.
 */
public class RoseTabbedPaneUI 
    implements TabbedPaneUI, LayoutManager, ChangeListener {

    //
    // Handle mouse clicks in JTabbedPane
    //
    static class MouseGetter extends MouseAdapter {
	private RoseTabbedPaneUI ui;

	/**
	 * Pressing on a tab selects it. Empty areas return -1 and leave the selection unchanged.
	 */
	public void mousePressed( MouseEvent e ) {
	    JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
	    int iTab = ui.tabForCoordinate( tabbedPane, e.getX(), e.getY() );
	    if ( iTab >= 0 ) {
		tabbedPane.setSelectedIndex( iTab );
	    }
	}

	MouseGetter( RoseTabbedPaneUI ui ) {
	    this.ui = ui;
	    this.ui = ui;
	}
    };

    // Constants
    static int spacingHeight = 1;
    static int spacingWidth = 3;
    static int iconSpacingWidth = 4;

    static int leftInset = 3; // space before tab for first tab on a line
    static int rightInset = 3; // space after last tab on a line
    static int topInset = 5; // space above tabs
    static int bottomInset = 2; // space below tabs

    static RoseTabbedPaneUI sharedUI;
    MouseGetter mouseGetter = new MouseGetter( this );

    public static RoseTabbedPaneUI createUI( JTabbedPane c ) {
	if ( sharedUI == null ) {
	    sharedUI = new RoseTabbedPaneUI();
	}
	return sharedUI;
    }

    // Install UI
    public void installUI( JComponent c ) {
	c.setLayout( this );
	c.addMouseListener( mouseGetter );
	( (JTabbedPane)c ).addChangeListener( this );
    }

    // Uninstall UI
    public void deinstallUI( JComponent c ) {
	c.setLayout( null );
	c.removeMouseListener( mouseGetter );
	( (JTabbedPane)c ).removeChangeListener( this );
    }

    //
    // Convenience method for drawing a tab title
    //
    private void paintTab( Graphics g, JTabbedPane tabbedPane, Rectangle tabRect,
			   Rectangle layoutRect, Rectangle iconRect, Rectangle textRect,
			   int iTab, boolean isSelectedLine ) {
	String title = tabbedPane.titleAt( iTab );
	Icon icon = tabbedPane.iconAt( iTab );
	int selectedTab = tabbedPane.getSelectedIndex();
	boolean isSelectedTab = ( iTab == selectedTab );
	int textXNudge = 0;
	// Selected tab contents are raised 2 pixels to follow its rect, which LayoutInfo lifts by 3.
	int textYNudge = isSelectedTab ? -2 : 0;
	Font f = tabbedPane.getFont();
	// These metrics come from the plain font, although the selected title is drawn bold further
	// down.
	FontMetrics metrics = g.getFontMetrics( f );
	drawTabTop( g, tabRect.x, tabRect.y, tabRect.width, tabRect.height, isSelectedTab, isSelectedLine );
	// The rects are shared across all tabs in one paint, so their positions are reset before each
	// layout.
	iconRect.y = 0;
	iconRect.x = 0;
	textRect.y = 0;
	textRect.x = 0;
	layoutRect.x = tabRect.x + spacingWidth;
	layoutRect.y = tabRect.y + spacingWidth;
	layoutRect.width = tabRect.width - 2 * spacingWidth;
	layoutRect.height = tabRect.height - 2 * spacingWidth;
	title = GraphicsUtils.layoutCompoundLabel(
						  metrics,
						  title,
						  icon,
						  0,
						  2,
						  0,
						  4,
						  layoutRect,
						  iconRect,
						  textRect,
						  iconSpacingWidth );

	if ( icon != null ) {
	    icon.paint( g, iconRect.x + textXNudge, iconRect.y + textYNudge );
	}

	g.setColor( isSelectedLine ? Color.black : new Color( 60, 60, 60 ) );
	if ( isSelectedTab ) {
	    f = new Font( f.getName(), f.getStyle() | Font.BOLD, f.getSize() );
	}
	g.setFont( f );
	g.drawString( title, textRect.x + textXNudge, textRect.y + metrics.getAscent() + textYNudge );
    }

    //
    // Paint the UI
    //
    public void paint( Graphics g, JComponent c ) {
	JTabbedPane tabbedPane = (JTabbedPane)c;
	LayoutInfo layoutInfo = new LayoutInfo( tabbedPane );
	int tabHeight = layoutInfo.tabHeight();
	Rectangle bounds = tabbedPane.getBounds();
	int height = bounds.height;
	int width = bounds.width;
	Rectangle iconRect = new Rectangle();
	Rectangle textRect = new Rectangle();
	int tabCount = tabbedPane.getTabCount();
	Rectangle rects[] = layoutInfo.rects;
	int order[] = layoutInfo.order;
	Rectangle layoutTabRect = new Rectangle();
	int selectedTab = tabbedPane.getSelectedIndex();
	// This y is the bottom edge of the tab band, where the selected row sits.
	int selectedLineY = tabHeight + topInset;
	int endX = width - (rightInset + 3);

	// Draw the pane border
	drawPaneBorder( g, 0, 0, width, height, tabHeight );

	// Draw the tab contents, back-to-front
	for ( int i = 0; i < tabCount; i++ ) {
	    // Because order is sorted by y, upper rows paint first and lower rows cover the
	    // overlapping part.
	    Rectangle r = rects[ order[i] ];
	    int bottomRectY = r.y + r.height;
	    // The +1 accepts the selected tab, whose rect was grown one pixel past its row's bottom.
	    boolean isSelectedLine = bottomRectY == selectedLineY || bottomRectY == selectedLineY + 1;

	    paintTab( g, tabbedPane, rects[ order[i] ], layoutTabRect, iconRect, textRect, order[i], isSelectedLine );
	}

	// Draw little line in the line for the selected row
	g.setColor( RoseGraphicsUtils.control );
	drawPoint( g, leftInset, selectedLineY );
	drawPoint( g, endX + 1, selectedLineY );
	g.setColor( RoseGraphicsUtils.controlLight );
	// With no selection the line is unbroken. Otherwise it gaps under the selected tab so the tab
	// merges with the content area.
	if ( selectedTab < 0 ) {
	    g.drawLine( leftInset + 1, selectedLineY, endX, selectedLineY );
	} else {
	    Rectangle selectedRect = rects[ selectedTab ];
	    g.drawLine( leftInset + 1, selectedLineY, selectedRect.x - 1, selectedLineY );
	    g.drawLine( selectedRect.x + selectedRect.width - 2, selectedLineY, endX, selectedLineY );
	}
    }

    //
    // Size and LayoutManager methods.
    //
    public Dimension getPreferredSize( JComponent parent ) {
	return new Dimension( 0, 0 );
    }

    public Dimension getMinimumSize( JComponent parent ) {
	return new Dimension( 0, 0 );
    }

    public Dimension getMaximumSize( JComponent c ) {
	return new Dimension( 0, 0 );
    }

    public Insets getInsets( JComponent c ) {
	return new Insets( 0, 0, 0, 0 );
    }

    public void addLayoutComponent( String name, Component comp ) {}

    public void removeLayoutComponent( Component comp ) {}

    public Dimension preferredLayoutSize( Container parent ) {
	return new Dimension( parent.getBounds().width, parent.getBounds().height );
    }

    public Dimension minimumLayoutSize( Container parent ) {
	return new Dimension( 0, 0 );
    }

    //
    // Utility routine
    //
    private int heightOfRects( Rectangle rects[] ) {
	// Counts runs of equal y in array order, so rects must be grouped by row. Example: 3 rows with
	// minimum height 18 give 3 * 18 + 2 = 56. An empty array gives 0.
	int lines = 0;
	int y = -1;
	int len = rects.length;
	int minHeight = Integer.MAX_VALUE;

	for ( int i = 0; i < len; i++ ) {
	    Rectangle r = rects[ i ];
	    if ( y != r.y ) {
		y = r.y;
		lines++;
	    }
	    if ( r.height < minHeight ) {
		minHeight = r.height;
	    }
	}
	if ( lines > 0 ) {
	    return lines * minHeight + 2;
	} else {
	    return 0;
	}
    }

    //
    // LayoutManager method. Set the size of the visible component. Takes
    // the tab panel height into account.
    public void layoutContainer( Container parent ) {
	JTabbedPane tabbedPane = (JTabbedPane)parent;
	int selectedIndex = tabbedPane.getSelectedIndex();

	// With no selection nothing is positioned, and any page already shown stays.
	if ( selectedIndex >= 0 ) {
	    LayoutInfo layoutInfo = new LayoutInfo( tabbedPane );
	    int tabPanelHeight = layoutInfo.tabHeight();

	    Rectangle bounds = tabbedPane.getBounds();

	    Component visibleComponent = tabbedPane.componentAt( selectedIndex );
	    if ( visibleComponent != null ) {
		// A selected page that is not yet a child means the selection changed. The previously
		// shown page is removed first so only one page is a child.
		if ( visibleComponent.getParent() == null ) {
		    removeVisibleComponent( tabbedPane );
		}
		// Example with the 3-pixel side insets: x = 4, width = bounds.width - 8, height =
		// bounds.height - (tabPanelHeight + 10).
		visibleComponent.setBounds(
					   1 + leftInset,
					   tabPanelHeight + 1 + topInset,
					   bounds.width - (2 + leftInset + rightInset ),
					   bounds.height - ( tabPanelHeight + 3 + topInset + bottomInset ) );
		tabbedPane.add( visibleComponent );
		visibleComponent.validate();
	    }
	}
    }

    void removeVisibleComponent( JTabbedPane tabbedPane ) {
	Component visibleComponent;
	// Scans from the last tab and removes only the first child it finds. This relies on at most
	// one page being a child at a time.
	for ( int i = tabbedPane.getTabCount(); i-- > 0; ) {
	    visibleComponent = tabbedPane.componentAt( i );
	    if ( visibleComponent != null &&
		 visibleComponent.getParent() == tabbedPane ) {
		tabbedPane.remove( visibleComponent );
		break;
	    }
	}
    }

    //
    // Return the index of the tab at location (x,y) or -1 if none.
    //
    public int tabForCoordinate( JTabbedPane tabbedPane, int x, int y ) {
	LayoutInfo layoutInfo = new LayoutInfo( tabbedPane );
	int[] orders = layoutInfo.order;
	Rectangle rects[] = layoutInfo.rects;
	// Walk order backwards so the front-most row is tested first. The selected rect includes its
	// 3-pixel lift, so clicks just above its row still hit it.
	for ( int i = tabbedPane.getTabCount(); i-- > 0; ) {
	    if ( rects[ orders[ i ] ].contains( x, y ) ) {
		return (int)orders[ i ];
	    }
	}
	return -1;
    }

    //
    // Implement ChangeListener. When the JTabbedPane's model informs us
    // that the selected (active) panel has changed, make the newly-selected
    // component visible and repaint.
    public void stateChanged( ChangeEvent e ) {
	// doLayout swaps in the newly selected page before the repaint.
	JTabbedPane tabbedPane = (JTabbedPane)e.getSource();
	tabbedPane.doLayout();
	tabbedPane.repaint();
    }

    //
    // Routines for drawing parts of the pane or tabs
    //
    static void drawPaneBorder( Graphics g, int x, int y, int width, int height, int top ) {
	// Fill the entire space
	g.setColor( RoseGraphicsUtils.controlLightShadow );
	g.fillRect( x, y, width, height );

	// Outer edges
	g.setColor( RoseGraphicsUtils.controlShadow );
	g.drawLine( x + 2, y, x + width - 3, y );
	g.drawLine( x, y + 4, x, y + height - 3 );
	g.setColor( RoseGraphicsUtils.controlLight );
	g.drawLine( x + 1, y + height - 1, x + width - 2, y + height - 1 );
	g.drawLine( x + width - 1, y + 2, x + width - 1, y + height - 2 );

	// Top left dither corner
	g.setColor( RoseGraphicsUtils.controlShadow );
	g.drawLine( x, y + 2, x, y + 2 );
	g.drawLine( x + 1, y + 1, x + 1, y + 1 );
	g.drawLine( x + 1, y + 3, x + 1, y + 3 );

	// Top left corner point
	g.setColor( Color.lightGray );
	g.drawLine( x, y, x, y );

	// Bottom left dither corner
	g.setColor( Color.lightGray );
	g.drawLine( x, y + height - 1, x, y + height - 1 );

	// Bottom right dither corner
	g.setColor( RoseGraphicsUtils.controlLight );
	g.drawLine( x + width - 2, y + height - 2, x + width - 2, y + height - 2 );
	g.setColor( Color.lightGray );
	g.drawLine( x + width - 1, y + height - 1, x + width - 1, y + height - 1 );

	// Top right dither corner
	g.setColor( Color.lightGray );
	g.drawLine( x + width - 2, y, x + width - 1, y );
	g.drawLine( x + width - 1, y + 1, x + width - 1, y + 1 );
	g.drawLine( x + width - 1, y + 3, x + width - 1, y + 3 );

	// Paint light gray background in the edges
	x += leftInset;
	width -= leftInset + rightInset;
	// The content area starts one pixel below the tab band, whose height is passed in as top.
	y += topInset + top + 1;
	height -= ( topInset + bottomInset + top + 1 );
	g.setColor( RoseGraphicsUtils.control );
	g.fillRect( x, y, width, height );

	// Draw the border for the content area
	g.setColor( RoseGraphicsUtils.controlLight );
	g.drawLine( x, y, x, y + height - 2 );
	g.setColor( Color.lightGray );
	g.drawLine( x, y + height - 1, x, y + height - 1 );

	// Bottom shadow
	g.setColor( RoseGraphicsUtils.controlShadow );
	g.drawLine( x, y + height - 1, x + width - 1, y + height - 1 );

	// Right shadow
	g.drawLine( x + width - 1, y + height - 1, x + width - 1, y );
    }


    static void drawTabTop( Graphics g, int x, int y, int width, int height, boolean selectedTab, boolean selectedLine ) {
	// There are three looks: a faded tab on a back row, the selected tab, and an unselected tab on
	// the selected row.
	if ( !selectedLine ) { // Faded-out unselected tab top
	    // Fill fade background
	    g.setColor( RoseGraphicsUtils.controlLightShadow );
	    g.fillRect( x, y, width - 1, height );

	    // Fade out corners
	    g.setColor( RoseGraphicsUtils.control );
	    g.drawLine( x, y + 2, x, y + height - 1 );
	    g.drawLine( x + 1, y + 1, x + 1, y + 2 );
	    g.drawLine( x + 2, y, x + 2, y + 1 );

	    // Tab top horizontal line
	    g.drawLine( x + 3, y, x + width - 5, y );

	    // Right edge of faded out tab
	    g.setColor( RoseGraphicsUtils.controlShadow );
	    drawPoint( g, x + width - 3, y + 1 );
	    g.drawLine( x + width - 2, y + 1, x + width - 2, y + height - 1);
	} else if ( selectedTab ) { // Selected tab
	    // Background for top
	    g.setColor( RoseGraphicsUtils.control );
	    g.fillRect( x, y + 2, width - 3, height - 2 );
	    g.drawLine( x + 4, y + 1, x + width - 5, y + 1 );

	    // Corners for top
	    drawPoint( g, x + 2, y );
	    drawPoint( g, x + width - 3, y + height - 1 );
	    drawPoint( g, x + width - 5, y );

	    // Light edges for top
	    g.setColor( RoseGraphicsUtils.controlLight );
	    g.drawLine( x, y + 3, x, y + height - 1 );
	    g.drawLine( x + 3, y, x + width - 6, y );

	    // Dither corner
	    g.drawLine( x + 1, y + 1, x + 1, y + 3 );
	    g.drawLine( x + 2, y + 1, x + 3, y + 1 );

	    // Shadow down right-hand edge
	    g.setColor( RoseGraphicsUtils.controlShadow );
	    g.drawLine( x + width - 3, y + 1, x + width - 3, y + 2 );
	    g.drawLine( x + width - 2, y + 2, x + width - 2, y + height - 2);
	    drawDottedLineV( g, x + width - 1, y + 4, height - 6 );
	} else { // Left part of unselected tab on a selected row
	    // Background for top
	    g.setColor( RoseGraphicsUtils.control );
	    g.fillRect( x + 1, y + 1, width - 3, height - 1 );
	    g.drawLine( x, y + 2, x, y + height - 1 );
	    g.drawLine( x + 2, y, x + width - 5, y );

	    // Left light edges for tab cut off by selected row
	    g.setColor( RoseGraphicsUtils.controlLight );
	    drawDottedLineV( g, x, y + 3, height - 4 );
	    drawDottedLineH( g, x + 3, y, width - 7 );
	    g.setColor( RoseGraphicsUtils.controlLightShadow );
	    drawDottedLineH( g, x + 1, y + height - 1, width - 3 );

	    // Dither corner
	    g.setColor( RoseGraphicsUtils.controlLight );
	    drawPoint( g, x + 1, y + 1 );
	    drawPoint( g, x + 1, y + 2 );
	    drawPoint( g, x + 2, y + 1 );

	    // Corners for top
	    g.setColor( RoseGraphicsUtils.controlShadow );
	    drawPoint( g, x + width - 3, y + 1 );

	    // Shadow down right-hand edge
	    g.drawLine( x + width - 2, y + 2, x + width - 2, y + height - 1 );
	}
    }

    static void drawDottedLineV( Graphics g, int x, int y, int height ) {
	// Draws every other pixel starting at y. height counts pixels spanned, so height 5 draws 3
	// points.
	for ( int i = 0; i < height; i+=2 ) {
	    drawPoint( g, x, y + i );
	}
    }

    static void drawDottedLineH( Graphics g, int x, int y, int width ) {
	for ( int i = 0; i < width; i+=2  ) {
	    drawPoint( g, x + i, y );
	}
    }

    static void drawPoint( Graphics g, int x, int y ) {
	g.drawLine( x, y, x, y );
    }

    //
    // LayoutInfo encapsulates data we need to figure out the tab layout
    //
    static class LayoutInfo {
	int nRows;
	int maxTabHeight;
	int overlay;
	Rectangle[] rects;

	int[] order;

	LayoutInfo( JTabbedPane tabbedPane ) {
	    int selectedTab = tabbedPane.getSelectedIndex();
	    int nTabs = tabbedPane.getTabCount();
	    int lastX = 0;
	    int rowY = topInset;
	    // rowMaxX decides when to wrap. paneMaxX is the right edge each row is stretched to reach.
	    int rowMaxX = tabbedPane.getSize().width - ( leftInset + rightInset );
	    int paneMaxX = tabbedPane.getSize().width - ( rightInset + 2 );
	    int lastLine = -1;
	    Font font = tabbedPane.getFont();
	    int row = 0;
	    int currentY = -1;
	    int newY = 0;
	    int dX = 0;
	    // Widths are measured in bold because the selected title is drawn bold, so whichever tab
	    // gets selected still fits.
	    font = new Font( font.getName(), font.getStyle() | Font.BOLD, font.getSize() );
	    FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics( font );

	    //
	    // First pass: calculate positions of all tabs
	    //
	    rects = new Rectangle[ nTabs ];
	    order = new int[ nTabs ];
	    maxTabHeight = maxTabHeight( tabbedPane );
	    // Rows overlap by about 35% of a tab's height. Example: maxTabHeight 20 gives overlay 7,
	    // so rows start 13 pixels apart.
	    overlay = (int)Math.round((float)maxTabHeight * 0.35);
	    int iTab;
	    for ( iTab = 0; iTab < nTabs; iTab++ ) {
		Rectangle r = new Rectangle();
		rects[ iTab ] = r;
		if ( iTab > 0 ) {
		    r.x = rects[ iTab - 1 ].x + rects[ iTab - 1 ].width;
		} else {
		    r.x = 2 + leftInset; // Space before first tab
		    nRows = 1;
		}
		r.width = tabWidth( tabbedPane, iTab, metrics );
		// Wrap when a tab would pass rowMaxX - 9. A tab that starts a row is never wrapped again,
		// so a tab wider than the pane sits alone on its row and overflows.
		if ( r.x + r.width > ( rowMaxX - 9 ) ) {
		    rowY += ( maxTabHeight - overlay );
		    r.x = 2 + leftInset;
		    nRows++;
		}
		r.y = rowY + 2;
		r.height = maxTabHeight - 2;
		if ( iTab == selectedTab ) {
		    // lastLine is the 1-based row of the selected tab. It stays -1 when nothing is
		    // selected.
		    lastLine = nRows;
		}
	    }

	    //
	    // Adjust layout to show selected
	    //
	    for ( iTab = 0; iTab < nTabs; iTab++ ) {
		Rectangle r = rects[ iTab ];
		if ( currentY != r.y ) {
		    currentY = r.y;
		    if ( ++row <= lastLine ) { // Row is in front of selected line
			// Rows are rotated so the selected row ends up at the bottom. Example: with 3 rows,
			// the selected row 2 and a step of 13, row 1 moves down 13, row 2 moves down 13 to the
			// bottom, and row 3 moves up 26 to the top.
			newY = currentY + ( nRows - lastLine ) * ( maxTabHeight - overlay );
			// dX staggers the rows: the selected row stays put, the row just behind it shifts 4
			// and the others shift 7.
			if ( row == lastLine - 1 ) { // Row just behind the selected line
			    dX = 4;
			} else if ( row == lastLine ) { // Selected line
			    dX = 0;
			} else { // Any other row
			    dX = 7;
			}
		    } else { // Row is behind selected line
			// With no selection lastLine is -1, so every row takes this branch and moves down one
			// row step.
			newY = currentY - ( lastLine ) * ( maxTabHeight - overlay );
			if ( lastLine == 1 && row == nRows ) {
			    dX = 4;
			} else if ( row == lastLine ) {
			    dX = 0;
			} else {
			    dX = 7;
			}
		    }
		}
		r.y = newY;
		r.x += dX;
	    }

	    //
	    // Adjust width of rows
	    //
	    int rowStart = -1;
	    currentY = -1;
	    for ( iTab = 0; iTab < nTabs; iTab++ ) {
		Rectangle r = rects[ iTab ];
		if ( currentY != r.y ) {
		    // Stretch the finished row to paneMaxX. pct is computed before any tab moves. Example:
		    // a row spanning 200 px that ends 30 short gives pct 0.15, so a 60 px tab grows by 9.
		    // The last tab then absorbs rounding so it ends exactly at paneMaxX.
		    if ( rowStart != -1 ) {
			Rectangle lastRect = rects[ iTab - 1 ];
			int rowWidth = lastRect.x + lastRect.width - rects[ rowStart ].x;
			int widthNeeded = paneMaxX - ( lastRect.x + lastRect.width );
			float pct = (float)widthNeeded / (float)rowWidth;
			for ( int i = rowStart; i < iTab; i++ ) {
			    Rectangle aRect = rects[ i ];
			    if ( i > rowStart ) {
				aRect.x = rects[ i - 1 ].x + rects[ i - 1 ].width;
			    }
			    aRect.width += Math.round( aRect.width * pct );
			}
			lastRect.width = paneMaxX - lastRect.x;
		    }
		    rowStart = iTab;
		    currentY = r.y;
		}
	    }
	    // The final row is stretched here because the loop only closes a row when the next one
	    // begins.
	    if ( rowStart != -1 ) {
		Rectangle lastRect = rects[ iTab - 1 ];
		int rowWidth = lastRect.x + lastRect.width - rects[ rowStart ].x;
		int widthNeeded = paneMaxX - ( lastRect.x + lastRect.width );
		float pct = (float)widthNeeded / (float)rowWidth;
		for ( int i = rowStart; i < iTab; i++ ) {
		    Rectangle aRect = rects[ i ];
		    if ( i > rowStart ) {
			aRect.x = rects[ i - 1 ].x + rects[ i - 1 ].width;
		    }
		    aRect.width += Math.round( aRect.width * pct );
		}
		lastRect.width = paneMaxX - lastRect.x;
	    }

	    //
	    // Sort rects for clickability and drawing
	    //
	    for ( int i = 0; i < nTabs; i++ ) {
		order[ i ] = i;
	    }
	    // Sort order by y ascending, from back row to front row. With zero tabs the range is
	    // 0..-1, but the length check returns at once.
	    sortRects( rects, order, 0, nTabs - 1 );

	    //
	    // Adjust selected rect (which includes margins for drawing)
	    //
	    if ( selectedTab >= 0 ) {
		// This adjustment comes after the sort so the lift does not change the order. y - 3 with
		// height + 4 raises the top 3 pixels and extends the bottom by 1 past the row.
		Rectangle selectedRect = rects[ selectedTab ];
		selectedRect.y -= 3;
		selectedRect.height += 4;
	    }
	}

	private int maxTabHeight( JTabbedPane tabbedPane ) {
	    int nTabs = tabbedPane.getTabCount();
	    Font font = tabbedPane.getFont();
	    FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
	    int rv = metrics.getHeight();
	    while ( nTabs-- > 0 ) {
		Icon icon = tabbedPane.iconAt( nTabs );
		if ( icon != null ) {
		    int iconHeight = icon.getHeight();
		    if ( iconHeight > rv ) {
			rv = iconHeight;
		    }
		}
	    }
	    // Example: font height 14 with no taller icon gives 14 + 2 + 4 = 20.
	    rv += 2 * spacingHeight + 4;
	    return rv;
	}

	private int tabWidth( JTabbedPane tabbedPane, int iTab, FontMetrics metrics ) {
	    String title = tabbedPane.titleAt( iTab );
	    Icon icon = tabbedPane.iconAt( iTab );
	    // Example: 9 + icon 16 + gap 4 + title 40 = 69.
	    int rv = 2 * spacingWidth + 3;
	    if ( icon != null ) {
		rv += icon.getWidth() + iconSpacingWidth;
	    }
	    rv += metrics.stringWidth( title );
	    return rv;
	}

	int tabHeight() {
	    // Example: 2 rows, maxTabHeight 20, overlay 7 gives 2 * 13 + 7 = 33. With no tabs nRows is
	    // 0, so only overlay remains.
	    return nRows * ( maxTabHeight - overlay ) + overlay;
	}

	//
	// Quicksort of the order[] entries by the y coordinate of their rects.
	//
	private static void sortRects( Rectangle[] array, int[] order, int i, int j ) {
	    int len = array.length;
	    // This checks the whole array's length, not the i..j range. Subranges are bounded by the
	    // left < j and i < right tests below.
	    if ( len <= 1 ) {
		return;
	    }
	    int left = i;
	    int right = j;
	    int itmp;
	    // pivotItem is a tab index, not a position in order. All comparisons use the y of the
	    // referenced rects.
	    int pivotItem = order[(i + j) / 2];

	    /* A collection of items is split into three parts: all the items
	       less than or equal to pivotItem come first, then all the items
	       equal to pivotItem, then all the items greater than or equal
	       to pivotItem.  To do this, points i and j are mobilized.  i
	       moves up, past the items which are less.  j moves down, past
	       all the items which are greater.  They stop when they find
	       items not in the right place.  If they haven't crossed, then
	       the items are exchanged.  This process continues until i
	       and j have met.  i will stop in the central part, at the
	       top of lower part of final partition.  j will stop in the
	       central part, at the bottom of the upper part of the final
	       partition. */
	    for( ; ; ) {
		while ( i < right && array[ pivotItem ].y > array[ order[ i ] ].y ) {
		    i++;
		}
		while ( j > left && array[ pivotItem ].y < array[ order[ j ] ].y ) {
		    j--;
		}
		if ( i < j ) {
		    itmp = order[i];
		    order[i] = order[j];
		    order[j] = itmp;
		}
		if ( i <= j ) {
		    i++;
		    j--;
		}
		if ( i > j ) { break; }
	    }

	    if ( left < j ) {
		sortRects( array, order, left, j );
	    }
	    if ( i < right ) {
		sortRects( array, order, i, right );
	    }
	}
    };  // LayoutInfo
}
