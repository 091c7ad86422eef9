/*
 * Declares a model made of four integers (minimum, maximum, value and extent), each with a getter
 * and a setter, plus adding and removing ChangeListeners.
 */
package com.sun.java.swing;

import com.sun.java.swing.event.ChangeListener;

public interface BoundedRangeModel {

	public int getMinimum();
	public void setMinimum(int newMinimum);

	public int getMaximum();
	public void setMaximum(int newMaximum);

	public int getValue();
	public void setValue(int newValue);

	public int getExtent();
	public void setExtent(int newExtent);

	public void addChangeListener(ChangeListener x);
	public void removeChangeListener(ChangeListener x);

}
