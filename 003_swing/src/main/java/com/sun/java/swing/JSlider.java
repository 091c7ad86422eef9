package com.sun.java.swing;

import com.sun.java.swing.border.Border;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

/**
 * A knob moved along a track to pick a value between a minimum and a maximum, kept in
 * a BoundedRangeModel. Change listeners hear of each change with the slider as source.
 * The look comes from the SliderUI.
 */
public class JSlider extends JComponent {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    protected BoundedRangeModel sliderModel;
    protected int orientation;
    protected boolean paintTicks;
    protected int majorTickSpacing;
    protected int minorTickSpacing;
    protected Border border;
    protected ChangeListener changeListener;
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    /** Passes the model's changes on, with the slider as source. */
    ChangeListener modelListener = new ChangeListener() {
	public void stateChanged(ChangeEvent e) {
	    if (changeListener != null) {
		changeListener.stateChanged(changeEvent);
	    }
	}
    };

    /** The UI listens to the model it finds at install, so the model is made before. */
    public JSlider(int orientation, int min, int max, int value) {
	this.orientation = orientation;
	sliderModel = new JBoundedRangeModel(value, 0, min, max);
	sliderModel.addChangeListener(modelListener);
	updateUI();
    }

    public void setUI(SliderUI ui) {
	super.setUI(ui);
    }

    public void updateUI() {
	setUI((SliderUI)UIManager.getUI("SliderUI", "com.sun.java.swing.basic.BasicSliderUI", this));
    }

    public BoundedRangeModel getModel() {
	return sliderModel;
    }

    public int getValue() {
	return sliderModel.getValue();
    }

    public void setValue(int n) {
	sliderModel.setValue(n);
    }

    public int getMinimum() {
	return sliderModel.getMinimum();
    }

    public int getMaximum() {
	return sliderModel.getMaximum();
    }

    public int getExtent() {
	return sliderModel.getExtent();
    }

    public int getOrientation() {
	return orientation;
    }

    public boolean getPaintTicks() {
	return paintTicks;
    }

    public void setPaintTicks(boolean b) {
	paintTicks = b;
	invalidate();
	repaint();
    }

    /** Tick spacings are in pixels along the track. */
    public int getMajorTickSpacing() {
	return majorTickSpacing;
    }

    public void setMajorTickSpacing(int n) {
	majorTickSpacing = n;
	repaint();
    }

    public int getMinorTickSpacing() {
	return minorTickSpacing;
    }

    public void setMinorTickSpacing(int n) {
	minorTickSpacing = n;
	repaint();
    }

    public Border getBorder() {
	return border;
    }

    public void setBorder(Border border) {
	this.border = border;
	invalidate();
	repaint();
    }

    public void addChangeListener(ChangeListener l) {
	changeListener = ChangeMulticaster.add(changeListener, l);
    }
}
