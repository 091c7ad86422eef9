/*
 * Paints table cells by reusing one component for every cell. configureTableCellRenderer picks the
 * normal or selected colour pair and pushes the cell value into the component through a
 * ValueProperty subclass set up by the constructor. getTableCellRendererComponent then hands back
 * that same component, so each call overwrites what the previous cell set.
 */
package com.sun.java.swing;

import com.sun.java.swing.table.TableCellRenderer;

import java.awt.Color;
import java.awt.Component;

public class JCellRenderer implements TableCellRenderer {

	/**
	 * Hook each constructor overrides to copy a value into its component.
	 */
	protected class ValueProperty
	{
		protected Object value;

		public void setValue(Object x) {
			value = x;
		}
	}
	/**
	 * Default selected background for label cells.
	 */
	protected static final Color selectionColor = new Color(0, 0, 128);
	protected JComponent component;
	protected ValueProperty value;
	protected Color backgroundColor;
	protected Color foregroundColor;
	protected Color selectedBackgroundColor;
	protected Color selectedForegroundColor;

	public JCellRenderer(JLabel x) {
		component = x;
		value = new ValueProperty() {
			public void setValue(Object x) {
				super.setValue(x);
				((JLabel)component).setText( x.toString());
			}
		};
		setBackgroundColor( Color.white );
		setForegroundColor( Color.black );
		setSelectedBackgroundColor( selectionColor );
		setSelectedForegroundColor( Color.white );
	}

	public JCellRenderer(JButton x) {
		component = x;
		value = new ValueProperty() {
			public void setValue(Object x) {
				super.setValue(x);
				((JButton)component).setText( x.toString());
			}
		};
		setBackgroundColor( Color.lightGray );
		setForegroundColor( Color.black );
		setSelectedBackgroundColor( Color.darkGray );
		setSelectedForegroundColor( Color.white );
	}

	/**
	 * This constructor sets no colours, so all four colour fields keep their initial value unless
	 * the setters are called.
	 */
	public JCellRenderer(JCheckbox x) {
		component = x;
		value = new ValueProperty() {
			public void setValue(Object x) {
				super.setValue(x);
				if (x instanceof Boolean) {
					((JCheckbox)component).setSelected((Boolean)x);
				} else if (x instanceof String) {
					// Boolean(String) is true only for "true" in any letter case; other values
					// leave the box unchecked.
					Boolean b = new Boolean((String)x);
					((JCheckbox)component).setSelected(b);
				} else {
					((JCheckbox)component).setSelected(false);
				}
			}
		};
	}

	public void setBackgroundColor(Color newColor) {
		backgroundColor = newColor;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setForegroundColor(Color newColor) {
		foregroundColor = newColor;
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public void setSelectedBackgroundColor(Color newColor) {
		selectedBackgroundColor = newColor;
	}

	public Color getSelectedBackgroundColor() {
		return selectedBackgroundColor;
	}

	public void setSelectedForegroundColor(Color newColor) {
		selectedForegroundColor = newColor;
	}

	public Color getSelectedForegroundColor() {
		return selectedForegroundColor;
	}

	public void configureTableCellRenderer(Object value,
										   boolean isSelected,
										   Object columnID,
										   int rowIndex) {
		// Colours are set before the value, and both on every call, since the shared component
		// keeps whatever the previous cell left.
		if (isSelected) {
			component.setBackground( selectedBackgroundColor );
			component.setForeground( selectedForegroundColor );
		} else {
			component.setBackground( backgroundColor );
			component.setForeground( foregroundColor );
		}
		this.value.setValue(value);
	}

	public Component getTableCellRendererComponent() {
		return component;
	}
}
