/*
 * Adapts a text field or a checkbox into an editor for table and tree cells. Each constructor
 * stores the component and installs an EditorDelegate subclass that moves values in and out of it.
 * The public edit methods first apply a click-count gate to mouse events, then ask the delegate,
 * then notify the CellEditorListener chain kept in listenerList. The delegate is also registered
 * as an action listener on the component, so an action from it sends editingStopped to the
 * listeners.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.table.TableCellEditor;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

@SuppressWarnings("serial")
public class JCellEditor implements TableCellEditor, TreeCellEditor {
	/**
	 * Joins two CellEditorListeners into one, forwarding each callback to a then b, so a chain of
	 * these nodes reaches every added listener in order.
	 */
	static class CellEditorMulticaster extends AWTEventMulticaster implements CellEditorListener
	{
		protected CellEditorMulticaster(CellEditorListener a, CellEditorListener b) {
			super(a, b);
		}

		public void editingStarted(ChangeEvent e) {
			((CellEditorListener)a).editingStarted(e);
			((CellEditorListener)b).editingStarted(e);
		}

		public void editingStopped(ChangeEvent e) {
			((CellEditorListener)a).editingStopped(e);
			((CellEditorListener)b).editingStopped(e);
		}

		public void editingCanceled(ChangeEvent e) {
			((CellEditorListener)a).editingCanceled(e);
			((CellEditorListener)b).editingCanceled(e);
		}

		public static CellEditorListener add(CellEditorListener a, CellEditorListener b) {
			// With CellEditorListener arguments this picks the overload below, so chains are built
			// only from CellEditorMulticaster nodes, which the casts in the callbacks rely on.
			return (CellEditorListener)addInternal(a, b);
		}

		public static CellEditorListener remove(CellEditorListener l, CellEditorListener oldl) {
			return (CellEditorListener)removeInternal(l, oldl);
		}

		protected static CellEditorListener addInternal(CellEditorListener a, CellEditorListener b) {
			// A null side returns the other, so the first listener added is stored unwrapped and
			// an empty chain stays null.
			if (a == null)  return b;
			if (b == null)  return a;
			return new CellEditorMulticaster(a, b);
		}

		/**
		 * Returns the chain without oldl, rebuilt from CellEditorMulticasters; an unchanged
		 * chain keeps its identity.
		 */
		protected CellEditorListener remove(CellEditorListener oldl) {
			if (oldl == a)  return (CellEditorListener)b;
			if (oldl == b)  return (CellEditorListener)a;
			// For a chain ((L1,L2),L3) losing L2, a2 becomes L1 and b2 stays L3, and they are
			// rejoined as a new node (L1,L3).
			CellEditorListener a2 = removeInternal((CellEditorListener)a, oldl);
			CellEditorListener b2 = removeInternal((CellEditorListener)b, oldl);
			if (a2 == a && b2 == b)
				return this;
			return addInternal(a2, b2);
		}

		protected static CellEditorListener removeInternal(CellEditorListener l, CellEditorListener oldl) {
			if (l == oldl || l == null) {
				return null;
			} else if (l instanceof CellEditorMulticaster) {
				// This calls the remove above, which rebuilds the chain without oldl.
				return (CellEditorListener)((CellEditorMulticaster)l).remove(oldl);
			} else {
				return l;     // it's not here
			}
		}
	}
	protected CellEditorListener listenerList;
	protected JComponent editorComponent;
	protected EditorDelegate delegate;
	/**
	 * The default delegate keeps the value itself and agrees to every edit step; the constructors
	 * override it per component.
	 */
	protected class EditorDelegate implements ActionListener 
	{
		protected Object value;

		public Object getValue() {
			return value;
		}

		public void setValue(Object x) {
			value = x;
		}

		public boolean canEdit(EventObject anEvent) {
			return true;
		}

		public boolean startEditing(EventObject anEvent) {
			return true;
		}

		public boolean stopEditing() {
			return true;
		}

		public void cancelEditing() {
		}

		public void actionPerformed(ActionEvent e) {
			// This event's source is the delegate, whereas stopEditing uses the editor itself as
			// source.
			if (listenerList != null)
				listenerList.editingStopped(new ChangeEvent(this));
		}
	}
	/**
	 * Minimum mouse click count before editing may start; non-mouse events are not counted.
	 */
	protected int clickCountToStart = 1;

	public JCellEditor(JTextField x) {
		editorComponent = x;
		// A text field needs a double click, so a single click in the cell does not start editing;
		// with this value a click count of 1 is refused.
		this.clickCountToStart = 2;
		delegate = new EditorDelegate() {
			public void setValue(Object x) {
				super.setValue(x);
				// A null value shows as empty text; getValue then returns that text, not the
				// stored object.
				if (x != null) {
					((JTextField)editorComponent).setText( x.toString());
				} else {
					((JTextField)editorComponent).setText( "");
				}
			}

			public Object getValue() {
				return ((JTextField)JCellEditor.this.editorComponent).getText();
			}

			public boolean startEditing(EventObject anEvent) {
				// A null event means editing was started without user input, so all text is
				// selected and typing replaces the old value.
				if (anEvent == null) {
					((JTextField)JCellEditor.this.editorComponent).selectAll();
					editorComponent.requestFocus();
				} else {
					editorComponent.requestFocus();
				}
				return true;
			}

			public boolean stopEditing() {
				return true;
			}
		};
		((JTextField) editorComponent).addActionListener(delegate);
	}

	public JCellEditor(JCheckbox x) {
		editorComponent = x;
		delegate = new EditorDelegate() {
			public void setValue(Object x) {
				super.setValue(x);
				if (x instanceof Boolean) {
					((JCheckbox)editorComponent).setSelected((Boolean)x);
				} else if (x instanceof String) {
					// Boolean(String) gives true only for "true" in any letter case; every other
					// string, and any non-Boolean value, clears the box.
					Boolean b = new Boolean((String)x);
					((JCheckbox)editorComponent).setSelected(b);
				} else {
					((JCheckbox)editorComponent).setSelected(false);
				}
			}

			public Object getValue() {
				return new Boolean(((JCheckbox)editorComponent).isSelected());
			}

			public boolean startEditing(EventObject anEvent) {
				if (anEvent instanceof AWTEvent) {
					// The event that started editing is passed on to the checkbox, so that same
					// click also toggles it; events that are not AWT events refuse to start
					// editing.
					editorComponent.dispatchEvent((AWTEvent)anEvent);
					return true;
				}
				return false;
			}

			public boolean stopEditing() {
				return true;
			}
		};
		((JCheckbox) editorComponent).addActionListener(delegate);
	}

	public void setClickCountToStart(int count) {
		clickCountToStart = count;
	}

	public int getClickCountToStart() {
		return clickCountToStart;
	}

	public Component getCellEditorComponent() {
		return editorComponent;
	}

	public Object getValue() {
		return delegate.getValue();
	}

	public boolean canEdit(EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			// Mouse events with too few clicks are refused here before the delegate is asked.
			if (((MouseEvent) anEvent).getClickCount() < clickCountToStart)
				return false;
		} 
		return delegate.canEdit(anEvent);
	}

	public boolean startEditing(EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			if (((MouseEvent) anEvent).getClickCount()  < clickCountToStart)
				return false;
		}
		boolean started = delegate.startEditing(anEvent);
		// Listeners hear editingStarted only when the delegate agreed to start.
		if ( started && listenerList != null )
			listenerList.editingStarted( new ChangeEvent( this ) );
		return started;
	}

	public boolean stopEditing() {
		boolean stopped = delegate.stopEditing();
		if ( stopped && listenerList != null )
			listenerList.editingStopped( new ChangeEvent( this ) );
		return stopped;
	}

	public void cancelEditing() {
		delegate.cancelEditing();
		// Cancelling always notifies listeners, whatever the delegate does.
		if ( listenerList != null )
			listenerList.editingCanceled( new ChangeEvent( this ) );
	}

	public void addEditorListener(CellEditorListener l) {
		listenerList = CellEditorMulticaster.add( listenerList, l);
	}

	public void removeEditorListener(CellEditorListener l) {
		listenerList = CellEditorMulticaster.remove( listenerList, l);
	}

	public void configureTreeCellEditor(Object value,
										boolean isSelected,
										boolean expanded,
										boolean leaf) {
		delegate.setValue(value);
	}

	public void configureTableCellEditor(Object value,
										 boolean isSelected,
										 Object columnID,
										 int rowIndex) {
		delegate.setValue(value);
	}
}
