package com.sun.java.swing.table;

import com.sun.java.swing.JButton;
import com.sun.java.swing.JCellRenderer;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.border.JBezelBorder;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Represents a column in a table.
 *
 * @see TableDataModel
 * @see TableColumnModel
 * @see JTable
 * @see JTableHeader
 *
 * @see TableColumnModelListener
 */

public
class JTableColumn {
    /**
     * The column width property name.
     */
    public final static String COLUMN_WIDTH_PROPERTY = "columWidth";

    /**
     * The header value property name.
     */
    public final static String HEADER_VALUE_PROPERTY = "headerValue";

    /**
     * The header renderer property name.
     */
    public final static String HEADER_RENDERER_PROPERTY = "headerRenderer";

    /**
     * The cell renderer property name.
     */
    public final static String CELL_RENDERER_PROPERTY = "cellRenderer";

    /**
     * Used by the JTable and it's subclasses to track column identity.
     *
     * @see setIdentifier
     * @see getIdentifier
     */
    protected Object identifier;

    /**
     * The width of the receiver.
     *
     * @see setWidth
     * @see getWidth
     */
    protected int width;


    /**
     * The minimum width for the receiver.
     *
     * @see setMinWidth
     * @see minWidth
     */
    protected int minWidth;

    /**
     * The maximum width for the receiver.
     *
     * @see setMaxWidth
     * @see maxWidth
     */
    protected int maxWidth;

    /**
     * The receivers header renderer.
     *
     * @see setHeaderRenderer
     * @see getHeaderRenderer
     */
    protected TableCellRenderer headerRenderer;

    /**
     * The receivers header value.
     *
     * @see setHeaderValue
     * @see getHeaderValue
     */
    protected Object headerValue;

    /**
     * The receivers renderer.
     *
     * @see setCellRenderer
     * @see getCellRenderer
     */
    protected TableCellRenderer cellRenderer;

    /**
     * The receivers editor.
     *
     * @see setCellEditor
     * @see getCellEditor
     */
    protected TableCellEditor cellEditor;

    /**
     * If false, no resizing is allowed, otherwise the column can be resized.
     *
     * @see setResizable
     * @see getResizable
     * @see sizeWidthToFit
     */
    protected boolean isResizable;

    /**
     * The count of temporary posting disablers.
     */
    protected int resizedPostingDisableCount;

    /**
     * Support for the bound properties of this column; created
     * when the first listener is added.
     *
     * @see #addPropertyChangeListener
     * @see #removePropertyChangeListener
     */
    private PropertyChangeSupport changeSupport;

    /**
     * Constructs JTableColumn with an anIdentifier, initializes
     * the width to 75, the minimum and maximum width to 15 and 2000
     * respectively, and the renderers and editor to their defaults.
     *
     * @param anIdentifier an Object used to identify the column
     * @exception IllegalArgumentException thrown if anIdentifier is null
     * @see #sizeWidthToFit
     */
    public JTableColumn(Object anIdentifier)
    {
	// The identifier is checked first, so a null one throws before any other field is set.
	setIdentifier(anIdentifier);
	// The width and its limits are assigned directly rather than through the setters. No listener
	// can exist yet, so no event is lost.
	width = 75;
	minWidth = 15;
	maxWidth = 2000;
	isResizable = true;

	resizedPostingDisableCount = 0;
	
	setHeaderRenderer(createDefaultHeaderRenderer());
	// Assigned directly. The identifier was already checked non-null, which is what setHeaderValue
	// would require.
	headerValue = anIdentifier;

	setCellRenderer(createDefaultCellRenderer());
	// The default editor is null, which setCellEditor accepts, unlike the renderer setters.
	setCellEditor(createDefaultCellEditor());
    }

    /**
     * Used by the JTable and it's subclasses to track column identity.
     *
     * @param anIdentifier The new identifier for the receiver.
     * @exception IllegalArgumentException thrown if anIdentifier is null
     *
     * @see getIdentifier 
     */
    public void setIdentifier(Object anIdentifier)
    {
	if (anIdentifier == null) {
	    throw new IllegalArgumentException("Object is null");
	} else {
	    identifier = anIdentifier;
	}
    }

    /**
     * Used by the JTable and it's subclasses to track 
     * column identity.
     *
     * @see setIdentifier
     */
    public Object getIdentifier()
    {
	return identifier;
    }

    /**
     * Sets the renderer that is used to render this columns header.
     *
     * @param aRenderer The new renderer for the header.
     * @exception IllegalArgumentException thrown if aRenderer is null
     *
     * @see getHeaderRenderer
     */
    public void setHeaderRenderer(TableCellRenderer aRenderer)
    {
	// Each setter captures the old value first so the event carries both. Events fire only once a
	// listener has been added, since changeSupport is created then.
	TableCellRenderer oldRenderer = headerRenderer;

	if (aRenderer == null) {
	    throw new IllegalArgumentException("Object is null");
	} else {
	    headerRenderer = aRenderer;
	}

	if (changeSupport != null) {
	    changeSupport.firePropertyChange(HEADER_RENDERER_PROPERTY,
                                             oldRenderer,
                                             headerRenderer);
	}
    }
    
    /**
     * The renderer that is used to represent the header of this column.
     * @see setHeaderRenderer
     */
    public TableCellRenderer getHeaderRenderer()
    {
	return headerRenderer;
    }

    /**
     * Sets the header value of this column.
     *
     * @param aValue the new header value
     * @exception IllegalArgumentException thrown if aValue is null
     */
    public void setHeaderValue(Object aValue)
    {
	Object oldValue = headerValue;

	if (aValue == null) {
	    throw new IllegalArgumentException("Object is null");
	} else {
	    headerValue = aValue;
	}

	if (changeSupport != null) {
	    changeSupport.firePropertyChange(HEADER_VALUE_PROPERTY,
                                             oldValue,
                                             headerValue);
	}
    }


    /**
     * The header value of this column.
     *
     * @see setHeaderValue
     */
    public Object getHeaderValue()
    {
	return headerValue;
    }

    /**
     * Sets the renderer that is used to render the column.
     *
     * @param aRenderer The new renderer
     * @exception IllegalArgumentException thrown if aRenderer is null.
     *
     * @see getCellRenderer
     */
    public void setCellRenderer(TableCellRenderer aRenderer)
    {
	TableCellRenderer oldRenderer = cellRenderer;

	if (aRenderer == null) {
	    throw new IllegalArgumentException("Object is null");
	} else {
	    cellRenderer = aRenderer;
	}

	if (changeSupport != null) {
	    changeSupport.firePropertyChange(CELL_RENDERER_PROPERTY,
                                             oldRenderer,
                                             cellRenderer);
	}
    }


    /**
     * The renderer that is used to render the column.
     *
     * @see setCellRenderer
     */
    public TableCellRenderer getCellRenderer()
    {
	return cellRenderer;
    }

    /**
     * Sets the editor that is the default editor for table cells.
     *
     * @param anEditor The new editor
     *
     * @see getCellEditor
     */
    public void setCellEditor(TableCellEditor anEditor)
    {
	cellEditor = anEditor;
    }

    /**
     * The editor that is used when editing the contents of a cell
     * in this column.
     *
     * @see setCellEditor
     */
    public TableCellEditor getCellEditor()
    {
	return cellEditor;
    }

    /**
     * Sets the width for this column to newWidth and fires a
     * property change. The width will be
     * forced to lie between the minimum and maximum widths that
     * are currently set for this column.
     *
     * @see getWidth 
     */
    public void setWidth(int newWidth)
    {
	int oldWidth = width;

	// The early exit compares the request with the current width before clamping. A clamped result
	// equal to the old width still reaches firePropertyChange, which skips equal values.
	if (width == newWidth) {
	    return;
	}
	else {
	    width = newWidth;
	}
	
	// With limits 15 and 2000, setWidth(5) stores 15 and reports a change from 75 to 15.
	if (width < minWidth) {
	    width = minWidth;
	}
	else if (width > maxWidth) {
	    width = maxWidth;
	}
	if (changeSupport != null) {
	    changeSupport.firePropertyChange(COLUMN_WIDTH_PROPERTY,
					     new Integer(oldWidth),
					     new Integer(width));
	}
    }

    /**
     * Returns the width for this column. The default is 75.
     *
     * @see setWidth 
     */
    public int getWidth() {
	return width;
    }

    /**
     * Sets the minimum width for this column. If minWidth is less
     * than 0 the minimum width is set to 0. If the width of the
     * receiver is less than the new minWidth it is adjusted to
     * reflect the new minWidth.
     *
     * @see minWidth
     * @see #setWidth
     */
    public void setMinWidth(int newMinWidth)
    {
	minWidth = newMinWidth;

	// Negative minimums become 0. A width below the new minimum is raised through setWidth so
	// listeners see the change.
	if (minWidth < 0) {
	    minWidth = 0;
	}

	if (width < minWidth) {
	    setWidth(minWidth);
	}
    }

    /**
     * Returns the minimum width for this column. The default is 15.
     *
     * @see setMinWidth
     * @see maxWidth
     */
    public int minWidth()
    {
	return minWidth;
    }

    /**
     * Sets the maximum width for this column.
     * If maxWidth it set to a number less than 0 the
     * maximum available is set to zero.
     * If the maximum width is less than the minWidth 
     * then maxWidth is set to minWidth.
     * If the width of the receiver is greater than the new
     * maxWidth it is adjusted to reflect the new maxWidth.
     * The default is 2000.
     *
     * @see setMinWidth 
     * @see maxWidth
     * @see #setWidth
     *
     */
    public void setMaxWidth(int newMaxWidth)
    {
	maxWidth = newMaxWidth;

	// Negative maximums become 0; otherwise the maximum is raised to minWidth, so with minWidth
	// 15, setMaxWidth(10) stores 15. A wider column is then narrowed through setWidth.
	if (maxWidth < 0) {
	    maxWidth = 0;
	}
	else if (maxWidth < minWidth) {
	    maxWidth = minWidth;
	}

	if (width > maxWidth) {
	    setWidth(maxWidth);
	}

    }

    /**
     * Returns the maximum width for this column. The default is 2000.
     *
     * @see minWidth 
     * @see setMaxWidth
     */
    public int maxWidth()
    {
	return maxWidth;
    }

    /**
     * Sets if the receiver is resizable.
     * The default is true.
     *
     * @see getResizable 
     * @see #sizeWidthToFit
     */
    public void setResizable(boolean flag)
    {
	isResizable = flag;
    }

    /**
     * Returns true if this column resizable, false otherwise.
     * The default is true.
     *
     * @see setResizable
     */
    public boolean getResizable() {
	return isResizable;
    }

    /**
     * Resizes the receiver to fit it's header value, widening
     * maxWidth or narrowing minWidth where needed.
     *
     * @see setResizable
     * @see #setWidth
     */
    public void sizeWidthToFit()
    {
	// The renderer is configured with this column's header value before its preferred size is
	// read. Measuring first would size the column to whatever the renderer showed last.
	getHeaderRenderer().configureTableCellRenderer(headerValue,
						       false,
						       identifier,
						       0);

	int headerWidth = getHeaderRenderer().getTableCellRendererComponent().getPreferredSize().width;

	// Limits are widened before setWidth, which would otherwise clamp the measured width. A header
	// 2500 pixels wide raises maxWidth from 2000 to 2500, and the width becomes 2500.
	if (headerWidth > maxWidth()) {
	    setMaxWidth(headerWidth);
	}
	if (headerWidth < minWidth()) {
	    setMinWidth(headerWidth);
	}
	setWidth(headerWidth);
    }

    /**
     * Increments the count of temporary posting disablers.
     */
    public void disableResizedPosting() {
	// Calls nest; each disable needs a matching enableResizedPosting.
	resizedPostingDisableCount++;
    }

    /**
     * Decrements the count of temporary posting disablers.
     */
    public void enableResizedPosting() {
	resizedPostingDisableCount--;
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     * The listener is registered for all properties.
     *
     * @param listener  The PropertyChangeListener to be added
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Created lazily under the lock, so concurrent first registrations share one support object.
	if (changeSupport == null) {
	    changeSupport = new PropertyChangeSupport(this);
	}
	changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     *
     * @param listener  The PropertyChangeListener to be removed
     */
     public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	if (changeSupport != null) {
	    changeSupport.removePropertyChangeListener(listener);
	}
    }

    /**
     * Returns a default renderer to be used to render header values.
     *
     * @return the default header renderer
     */
    protected TableCellRenderer createDefaultHeaderRenderer() {
	JButton button = new JButton();
	
	button.setBackground(Color.blue);
	button.setHorizontalAlignment(button.CENTER);
	button.setBorder(new JBezelBorder(0));
	button.setFocusPainted(false);
	return new JCellRenderer(button);
    }

    /**
     *
     * Returns a default renderer to be used to render cell values.
     * @return the default cell renderer
     */
    protected TableCellRenderer createDefaultCellRenderer() {
	JLabel label = new JLabel();

	label.setBackground(Color.white);
	return new JCellRenderer(label);
    }


    /**
     *
     * Returns the default editor, which is null.
     * @return the default cell editor
     */
    protected TableCellEditor createDefaultCellEditor() {
	return null;
    }
}
