package com.sun.java.swing;

import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

/**
 * The plain BoundedRangeModel. It keeps minimum <= value <= value + extent <= maximum:
 * each setter moves the other values as little as needed to keep that true, and change
 * listeners hear of every real change.
 */
public class JBoundedRangeModel implements BoundedRangeModel {
    protected int value, extent, min, max;
    protected ChangeListener changeListener;
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    /**
     * A range of 0 to 100 with value and extent 0.
     */
    public JBoundedRangeModel() {
	this(0, 0, 0, 100);
    }

    public JBoundedRangeModel(int value, int extent, int min, int max) {
	setRangeProperties(value, extent, min, max);
    }

    public int getMinimum() {
	return min;
    }

    /** The maximum follows a minimum that passes it. */
    public void setMinimum(int newMinimum) {
	setRangeProperties(value, extent, newMinimum, Math.max(max, newMinimum));
    }

    public int getMaximum() {
	return max;
    }

    public void setMaximum(int newMaximum) {
	setRangeProperties(value, extent, Math.min(min, newMaximum), newMaximum);
    }

    public int getValue() {
	return value;
    }

    /** The value is held between the minimum and the maximum less the extent. */
    public void setValue(int newValue) {
	setRangeProperties(newValue, extent, min, max);
    }

    public int getExtent() {
	return extent;
    }

    /** The extent is held between 0 and the room left above the value. */
    public void setExtent(int newExtent) {
	setRangeProperties(value, Math.min(newExtent, max - value), min, max);
    }

    /**
     * Sets all four, clamping the extent to the range and then the value to what the
     * extent leaves, and fires one change event if anything changed.
     */
    public void setRangeProperties(int newValue, int newExtent, int newMin, int newMax) {
	newExtent = Math.max(0, Math.min(newExtent, newMax - newMin));
	newValue = Math.max(newMin, Math.min(newValue, newMax - newExtent));
	if (newValue == value && newExtent == extent && newMin == min && newMax == max) {
	    return;
	}
	value = newValue;
	extent = newExtent;
	min = newMin;
	max = newMax;
	if (changeListener != null) {
	    changeListener.stateChanged(changeEvent);
	}
    }

    public void addChangeListener(ChangeListener l) {
	changeListener = ChangeMulticaster.add(changeListener, l);
    }

    public void removeChangeListener(ChangeListener l) {
	changeListener = ChangeMulticaster.remove(changeListener, l);
    }
}
