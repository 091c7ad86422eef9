/*
 * Draws and drives a slider control: it paints a background, a grooved tray, optional tick marks,
 * a border, a dashed focus rectangle and the thumb, and turns mouse presses, drags and key strokes
 * into new slider values. The thumb position lives in the shared thumbRect, which
 * calculateThumbBounds derives from the slider value and the tray geometry; the model and
 * component listeners recompute it, except during a drag, when the drag handler places the thumb
 * itself and converts its pixel position back into a value. Pressing beside the thumb pages once
 * and then starts a repeating timer. installUI must run before any other use, since it sets
 * slider, thumbRect and the timer, and deinstallUI sets them back to null.
 */
package com.sun.java.swing.basic;

import com.sun.java.swing.JAction;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JKeyStroke;
import com.sun.java.swing.JSlider;
import com.sun.java.swing.JTimer;
import com.sun.java.swing.SliderUI;
import com.sun.java.swing.border.JBorder;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Implementation of SliderUI for the Basic look and feel
 *
 */
public class BasicSliderUI 
    implements SliderUI
{


    /**
     * A static function that creates a basic slider UI delegate.
     */
    public static SliderUI createUI(JSlider b) {
	// Each call builds a new delegate; the constructor does not keep the slider passed in, and
	// only installUI binds one.
	return new BasicSliderUI(b);
    }

    /**
     * The slider in this delegate.
     */
    protected JSlider slider;


    /**
     * Recomputes the thumb from the model value on every change, except while dragging: then
     * mouseDragged has already placed the thumb under the pointer, and recomputing from the
     * rounded value would move it off the grab point.
     */
    private class ModelListener implements ChangeListener {
	public void stateChanged(ChangeEvent e) {
	    if(!isDragging) {
		calculateThumbBounds();
	    }
	}
    }


    /**
     * Is true while the user is dragging the thumb.
     */
    protected boolean isDragging;


    /**
     * Static, so it reaches the delegate only through sliderUI; one instance serves as both the
     * mouse listener and the mouse motion listener of the slider.
     */
    private static class TrackListener extends MouseAdapter implements MouseMotionListener
    {
	/**
	 * Pixel distance along the slider axis between the press point and the thumb's leading edge,
	 * so a drag keeps the same grab point; reset to 0 on release.
	 */
	private int offset;

	/**
	 * Last pressed or dragged pointer position; shouldScroll reads these, including when called
	 * from the paging timer, so paging stops relative to where the pointer last was.
	 */
	protected int currentMouseX, currentMouseY;
	private BasicSliderUI sliderUI;

	TrackListener(BasicSliderUI sliderUI)
	{
	    this.sliderUI = sliderUI;
	}
	/**
	 * Messaged when the user releases the mouse.
	 */
	public void mouseReleased(MouseEvent e) {
	    if(!sliderUI.slider.isEnabled()) return;
	    sliderUI.isDragging = false;
	    offset = 0;
	    // Ends any paging run started by mousePressed, so holding the button is what keeps the
	    // timer going.
	    sliderUI.scrollTimer.stop();
	}


	/**
	 * Messaged when the user presses the mouse.
	 * Determines which part of the slider the user
	 * pressed. Either the the thumb, the left side, or the
	 * right side. If they pressed the other side we
	 * page in that direction. If they pressed the thumb
	 * then we record a delta so we don't have
	 * to realign the thumb so that where we
	 * grab and we drag is maintained.
	 */
	public void mousePressed(MouseEvent e) {
	    if(!sliderUI.slider.isEnabled()) return;
	    currentMouseX = e.getX();
	    currentMouseY = e.getY();
	    sliderUI.slider.requestFocus();

	    // A press on the thumb only records the grab offset and starts a drag; no paging happens.
	    if (sliderUI.getThumbRect().contains(currentMouseX, currentMouseY)) {
		switch (sliderUI.slider.getOrientation()) {
		case JSlider.VERTICAL:
		    // Example: thumb at y=40, press at y=45 gives offset 5, so dragging to y=100 puts the
		    // thumb's top at 95.
		    offset = currentMouseY - sliderUI.getThumbRect().y;
		    break;
		case JSlider.HORIZONTAL:
		    offset = currentMouseX - sliderUI.getThumbRect().x;
		    break;
		}
		sliderUI.isDragging = true;
		return;
	    }
	    else
		sliderUI.isDragging = false;

	    Dimension sbSize = sliderUI.slider.getSize();

		int direction = 1;
        switch (sliderUI.slider.getOrientation()) {
        case JSlider.VERTICAL:
		    // An empty thumb rectangle gives no edge to compare against, so the component's middle
		    // is used instead; e.g. height 200 and a press at y=80 gives direction -1.
		    if (sliderUI.getThumbRect().isEmpty()) {
			int scrollbarCenter = sbSize.height / 2;
			direction = currentMouseY < scrollbarCenter ? -1 : 1;
		    }
		    else {
			int thumbY = sliderUI.getThumbRect().y;
			// Pressing before the thumb's leading edge lowers the value (-1), anywhere else raises
			// it; this matches the layout, where yPositionForValue places larger values further
			// down.
			direction = currentMouseY < thumbY ? -1 : 1;
		    }
		    break;
		case JSlider.HORIZONTAL:
		    if (sliderUI.getThumbRect().isEmpty()) {
			int scrollbarCenter = sbSize.width / 2;
			direction = currentMouseX < scrollbarCenter ? -1 : 1;
		    }
		    else {
			int thumbX = sliderUI.getThumbRect().x;
			direction = currentMouseX < thumbX ? -1 : 1;
		    }
		    break;
		}
		// Pages once at once, so a click shorter than the timer's initial delay still moves by one
		// block.
		sliderUI.scrollByBlock(direction);

		Rectangle r = sliderUI.getThumbRect();
		// The timer runs only if the paged thumb has not yet reached the pointer and the value is
		// not at its limit; it is stopped before the direction changes and then restarted.
		if (!r.contains(currentMouseX, currentMouseY) && shouldScroll(direction))
		{
		    sliderUI.scrollTimer.stop();
		    sliderUI.scrollListener.setDirection(direction);
		    sliderUI.scrollTimer.start();
		}
	}

    /**
     * Stops paging once the thumb has moved past the pointer or the value hits a bound. Example:
     * horizontal, direction 1, thumb x=50 width 11, pointer at 60: 61 >= 60, so false.
     */
    public boolean shouldScroll(int direction)
    {
	Rectangle r = sliderUI.getThumbRect();
	if (sliderUI.slider.getOrientation() == JSlider.VERTICAL)
	{
	    if (direction > 0)
	    {
		if (r.y + r.height >= currentMouseY)
		    return false;
	    }
	    else
	    {
		if (r.y <= currentMouseY)
		    return false;
	    }
	}
	else
	{
	    if (direction > 0)
	    {
		if (r.x + r.width >= currentMouseX)
		    return false;
	    }
	    else
	    {
		if (r.x <= currentMouseX)
		    return false;
	    }
	}

	// The upper bound counts the extent, so paging up stops when value plus extent reaches the
	// maximum; paging down stops at the minimum itself.
	if (direction > 0 && sliderUI.slider.getValue() + sliderUI.slider.getExtent() >= sliderUI.slider.getMaximum())
	    return false;

	if (direction < 0 && sliderUI.slider.getValue() <= sliderUI.slider.getMinimum())
	    return false;

	return true;
    }

    public void mouseDragged(MouseEvent e) {
        Rectangle scrollTrayRect = sliderUI.scrollTrayRect();
	if(!sliderUI.slider.isEnabled()) return;
	currentMouseX = e.getX();
	currentMouseY = e.getY();
	// A press that started outside the thumb still updates the recorded pointer, so the paging
	// timer's shouldScroll follows a moving pointer.
	if(!sliderUI.isDragging)
	    return;

	switch(sliderUI.slider.getOrientation()) {
	case JSlider.VERTICAL: {
	    int thumbMin = scrollTrayRect.y;
	    int thumbMax = scrollTrayRect.y + scrollTrayRect.height - sliderUI.getThumbRect().height;
	    float trackLength = (float)(scrollTrayRect.height);

	    // The thumb is clamped so it never leaves the tray: from the tray start to tray end minus
	    // the thumb length.
	    int thumbPos = Math.max((int)e.getY() - offset, thumbMin);
	    thumbPos = Math.min(thumbPos, thumbMax);
	    sliderUI.setThumbLocation(sliderUI.getThumbRect().x,
			      thumbPos);
	    int centerEffect = sliderUI.getThumbRect().height/2;
	    float scrollbarRange = sliderUI.slider.getMaximum() - sliderUI.slider.getMinimum() ;
	    // Value per pixel of free travel, the tray length less the thumb. Example: tray y=0 height
	    // 111, thumb 11, range 0..100 gives 1.0, so a thumb top at 37 yields value 37.
	    float eachPixel = ((float)(scrollbarRange)) / ((float)(trackLength - sliderUI.getThumbRect().height));
	    int value = Math.round((thumbPos - scrollTrayRect.y) * eachPixel) + sliderUI.slider.getMinimum();
	    // This fires the model listener, which skips recomputing because isDragging is still true.
	    sliderUI.slider.setValue(value);
	    break;
	}
	case JSlider.HORIZONTAL: {
	    int thumbMin = scrollTrayRect.x;
	    int thumbMax = scrollTrayRect.x + scrollTrayRect.width - sliderUI.getThumbRect().width;
	    float trackLength = (float)(scrollTrayRect.width);

	    int thumbPos = Math.max((int)e.getX() - offset, thumbMin);
	    thumbPos = Math.min(thumbPos, thumbMax);
	    sliderUI.setThumbLocation(thumbPos,
			      sliderUI.getThumbRect().y);
	    int centerEffect = sliderUI.getThumbRect().width/2;
	    float scrollbarRange = sliderUI.slider.getMaximum() - sliderUI.slider.getMinimum() ;
	    float eachPixel = ((float)(scrollbarRange)) / ((float)(trackLength - sliderUI.getThumbRect().width));
	    // Same mapping as the vertical case on the x axis: offset from the tray start times value
	    // per pixel, rounded, plus the minimum.
	    int value = Math.round((thumbPos - scrollTrayRect.x) * eachPixel) + sliderUI.slider.getMinimum();
	    sliderUI.slider.setValue(value);
	    break;
	}
	}

    }



    /**
     * Required by MouseMotionListener; plain motion without a button changes nothing.
     */
    public void mouseMoved(MouseEvent e) {
    }

    }


    /**
     * Timer callback for held-down paging: each tick pages one block, then stops the timer that
     * fired it once shouldScroll reports the thumb at the pointer or the value at a bound. With
     * useBlockIncrement false a tick does nothing.
     */
    private class ScrollListener implements ActionListener {
	int direction = 1;
	boolean useBlockIncrement;

	public ScrollListener() {
	    this.direction = 1;
	    useBlockIncrement = true;
	}

	public ScrollListener(int direction, boolean block) {
	    this.direction = direction;
	    useBlockIncrement = block;
	}

	public void setDirection(int direction) {
	    this.direction = direction;
	}

	public void setScrollByBlock(boolean block) {
	    this.useBlockIncrement = block;
	}

	public void actionPerformed(ActionEvent e) {
	    if(useBlockIncrement) {
		scrollByBlock(direction);
	        // The event source is cast to JTimer, so this listener must only be attached to a
	        // JTimer.
	        if (!trackListener.shouldScroll(direction))
	            ((JTimer)e.getSource()).stop();
	    }
	}
    }


    /**
     * Created once in the constructor and reused; deinstallUI removes these same instances, which
     * is why they are kept in fields.
     */
    protected TrackListener trackListener;
    protected ModelListener modelListener;
    protected SizingListener sizeListener;
    protected FListener focusListener;

    /**
     * Repaints on focus changes so paint draws or erases the dashed focus rectangle.
     */
    private class FListener implements FocusListener {
	public void focusGained(FocusEvent e) {
	    slider.repaint();
	}

	public void focusLost(FocusEvent e) {
	    slider.repaint();
	}
    }

    /**
     * Listener on the slider, to find out when the <code>contentRect</code>
     * rectangle changes size so that we can make sure that
     * <code>thumbRect</code> is placed in the right location.
     */
    private class SizingListener implements ComponentListener {
	/**
	 * The tray is derived from the slider's current size and border, so each resize, move, hide or
	 * show recomputes the thumb to match.
	 */
	public void componentResized(ComponentEvent e) {
	    calculateThumbBounds();
	}
	public void componentHidden(ComponentEvent e) {
	    calculateThumbBounds();
	}
	public void componentMoved(ComponentEvent e) {
	    calculateThumbBounds();
	}
	public void componentShown(ComponentEvent e) {
	    calculateThumbBounds();
	}
    }

    /**
     * The thumb bounds.
     */
    protected Rectangle thumbRect;


    /**
     * The scroll tray color.
     */
    protected final static Color scrollbarTrack = new Color(224,224,224);


    /**
     * Scrolling the slider.
     */
    protected ScrollListener scrollListener;


    /**
     * Timer to fire scrolled events.
     */
    protected JTimer scrollTimer;


    /**
     * Constructs a BasicSliderUI for the specified object.
     */
    public BasicSliderUI(JSlider b) {
	// Listeners are only created here; installUI attaches them once the slider is known.
	trackListener = new TrackListener(this);
	modelListener = new ModelListener();
	sizeListener = new SizingListener();
	focusListener = new FListener();
    }


    /**
     * Installs a slider UI for a component.
     */
    public void installUI(JComponent c) {
	slider = (JSlider)c;

	// Starts as an empty rectangle so setThumbBounds has a previous rectangle to union with on the
	// first layout.
	thumbRect = new Rectangle(0, 0, 0, 0);

	slider.addMouseListener(trackListener);
	slider.addMouseMotionListener(trackListener);
	slider.addFocusListener(focusListener);
	slider.addComponentListener(sizeListener);
	slider.getModel().addChangeListener(modelListener);

	slider.setEnabled(slider.isEnabled());
	// Needs slider and thumbRect set, hence after both assignments.
	calculateThumbBounds();

	scrollListener = new ScrollListener();
	// Repeats every 100 after an initial delay of 300, so a short click gives just the single page
	// from mousePressed and only a held press repeats.
	scrollTimer = new JTimer(100, scrollListener);
        scrollTimer.setInitialDelay(300);

	// Directions: 1/-1 step up/down, 2 jumps to maximum, -2 to minimum
	slider.registerKeyboardAction(new ActionScroller(1, false), JKeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_FOCUSED);
	// Down and left step the value by -1, up and right by +1; page up and page down move a block
	// down and up.
	slider.registerKeyboardAction(new ActionScroller(-1, false), JKeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(-1, false), JKeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(1, false), JKeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(-1, true), JKeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(1, true), JKeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(2, true), JKeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), JComponent.WHEN_FOCUSED);
	slider.registerKeyboardAction(new ActionScroller(-2, true), JKeyStroke.getKeyStroke(KeyEvent.VK_END, 0), JComponent.WHEN_FOCUSED);
    }


    /**
     * Uninstalls the UI for a component.
     */
    public void deinstallUI(JComponent c) {
	// Only the component this delegate was installed on may be uninstalled; any other is rejected
	// with an exception.
	if (c != slider)
	    throw new IllegalComponentStateException(this + " was asked to deinstall() " +
						     c + " when it only knows about " +
						     slider + ".");

	// The timer is stopped before it is dropped so no further tick pages a slider this delegate is
	// releasing.
	scrollTimer.stop();
	scrollTimer = null;

	slider.getModel().removeChangeListener(modelListener);

	slider.removeMouseListener(trackListener);
	slider.removeMouseMotionListener(trackListener);
	slider.removeFocusListener(focusListener);
	slider.removeComponentListener(sizeListener);

	// Removes keyboard actions registered on the slider, including the eight added by installUI.
	slider.resetKeyboardActions();

	// After this the delegate needs installUI again; getThumbRect returns null until then.
	thumbRect = null;
	slider = null;
    }


    /**
     * Returns the size of a component.
     */
    public Dimension getPreferredSize(JComponent c) {
	// Base size is 24 across by 36 along the axis, with ticks adding 8 across, plus insets.
	// Example: horizontal with ticks and 2-pixel insets on all sides gives 40 by 36.
	JSlider slider = (JSlider)c;
	int w = 0, h = 0;
	if(slider.getOrientation() == JSlider.VERTICAL) {
	    w = 24;
	    h = 36;
	    if (slider.getPaintTicks())
		w += 8;
	}
	else {
	    w = 36;
	    h = 24;
	    if (slider.getPaintTicks())
		h += 8;
	}
	w += slider.getInsets().left + slider.getInsets().right;
	h += slider.getInsets().top + slider.getInsets().bottom;
	return new Dimension(w, h);
    }


    /**
     * Returns the minimum size of a component.
     */
    public Dimension getMinimumSize(JComponent c) {
	// Same values as the preferred size, so layouts cannot shrink the slider below it.
	JSlider slider = (JSlider)c;
	int w = 0, h = 0;
	if(slider.getOrientation() == JSlider.VERTICAL) {
	    w = 24;
	    h = 36;
	    if (slider.getPaintTicks())
		w += 8;
	}
	else {
	    w = 36;
	    h = 24;
	    if (slider.getPaintTicks())
		h += 8;
	}
	w += slider.getInsets().left + slider.getInsets().right;
	h += slider.getInsets().top + slider.getInsets().bottom;
	return new Dimension(w, h);
    }


    /**
     * Returns the maximum size of a component.
     */
    public Dimension getMaximumSize(JComponent c) {
	// Unbounded in practice, letting layouts stretch the slider in either direction.
	return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
    }


    /** The insets of a slider. Returned to avoid creating a new zero
      * insets each time we lay out the slider.
      */
    private final static Insets defaultInsets = new Insets(0,0,0,0);


    /**
     * Returns the insets of a component.
     */
    public Insets getInsets(JComponent c) {
	// Without a border the same shared zero Insets object is returned every time, so callers must
	// not modify it.
	if (((JSlider)c).getBorder() != null)
	    return ((JSlider)c).getBorder().getBorderInsets();
	else
	    return defaultInsets;
    }


    /**
     * Returns the rectangle in which the slider tray is painted.
     */
    public Rectangle scrollTrayRect() {
	// The tray is the border interior, with the tick strip from getTickSize cut off the right side
	// (vertical) or the bottom (horizontal). Example: horizontal 200 by 60, no border, ticks on:
	// tray 200 by 40.
	Rectangle r = JBorder.getInteriorRectangle(slider.getBorder(), 0, 0,
						   slider.getWidth(),
						   slider.getHeight());
	if (slider.getPaintTicks()) {
	    if (slider.getOrientation() == JSlider.VERTICAL)
		r.setSize(r.width - getTickSize(), r.height);
	    else
		r.setSize(r.width, r.height - getTickSize());
	}
	return r;
    }


    /**
     * Returns the rectangle in which the slider ticks are painted.
     */
    public Rectangle scrollTickRect() {
	// The strip that scrollTrayRect cuts away. Example: horizontal, no border, 60 tall gives y =
	// 60 - 20 + 0 = 40 and height 20. Without ticks it is an empty rectangle at the origin.
	Rectangle r;
	if (slider.getPaintTicks()) {
	    r = JBorder.getInteriorRectangle(slider.getBorder(), 0, 0,
					     slider.getWidth(),
					     slider.getHeight());
	    if (slider.getOrientation() == JSlider.VERTICAL) {
		r.setLocation(r.width - getTickSize() + slider.getInsets().left,
			      r.y);
		r.setSize(getTickSize(), r.height);
	    }
	    else {
		r.setLocation(r.x,
			      r.height - getTickSize() + slider.getInsets().top);
		r.setSize(r.width, getTickSize());
	    }
	}
	else
	    r = new Rectangle(0, 0, 0, 0);
	return r;
    }


    /**
     * Returns the size of space allocated to ticks.
     */
    public int getTickSize() {
	// One third of the interior size across the axis; this depends only on size, not on whether
	// ticks are painted.
	Rectangle r = JBorder.getInteriorRectangle(slider.getBorder(), 0, 0,
						   slider.getWidth(),
						   slider.getHeight());
	if (slider.getOrientation() == JSlider.HORIZONTAL)
	    return r.height / 3;
	else
	    return r.width / 3;
    }


    /**
     * Painting the slider.
     */
    public void paint(Graphics g, JComponent c) {

	// Clears the clip area, or the whole component when there is no clip, before the parts are
	// drawn.
	g.setColor(slider.getBackground());
	Rectangle r = g.getClipBounds();
	if (r == null)
	    r = new Rectangle(c.getSize());
	g.fillRect(r.x, r.y, r.width, r.height);

	// Order matters: tray, ticks, border and focus ring first, the knob last so it lies over the
	// groove.
	paintTray(g, slider, scrollTrayRect());

	paintTicks(g, slider, scrollTickRect());

	if (slider.getBorder() != null)
	    slider.getBorder().paintBorder(g, 0, 0, slider.getWidth(), slider.getHeight());

	// The focus rectangle sits inside the border, inset one more pixel on each side.
	if (slider.hasFocus()) {
	    r = slider.getBounds();
	    r.x = 0;
	    r.y = 0;
	    if (slider.getBorder() != null)
		r = JBorder.getInteriorRectangle(slider.getBorder(), r.x, r.y, r.width, r.height);
	    g.setColor(BasicGraphicsUtils.controlBlack);
	    BasicGraphicsUtils.drawDashedRect(g, r.x+1, r.y+1, r.width-2, r.height-2);
	}


	paintKnob(g, slider, getThumbRect());
    }

    /**
     * Fills the tray, then draws a 4-pixel groove across its middle that begins and ends half a
     * thumb in, so the thumb's center can reach both ends. Shadow on the top and left, highlight
     * on the bottom and right, and a black inner line give a sunken look. Example: width 200,
     * thumb 11: groove starts at 5 and is 189 long.
     */
    public void paintTray(Graphics g, JComponent c, Rectangle trayBounds) {

	Color color = g.getColor();

	g.setColor(slider.getBackground());
	g.fillRect(trayBounds.x, trayBounds.y, trayBounds.width, trayBounds.height);

	int cx, cy;
	if (slider.getOrientation() == JSlider.HORIZONTAL) {
	    int pad = getThumbRect().width/2;
	    cx = pad;
	    cy = trayBounds.height/2 - 2;
	    int cw = trayBounds.width - getThumbRect().width;

	    g.translate(trayBounds.x + cx, trayBounds.y + cy);

	    g.setColor(BasicGraphicsUtils.controlShadow);
	    g.drawLine(0, 0, cw-1, 0);
	    g.drawLine(0, 1, 0, 2);

	    g.setColor(BasicGraphicsUtils.controlHighlight);
	    g.drawLine(0, 3, cw, 3);
	    g.drawLine(cw, 0, cw, 3);

	    g.setColor(Color.black);
	    g.drawLine(1, 1, cw-2, 1);
	}
	else {
	    int pad = getThumbRect().height/2;
	    cx = trayBounds.width/2 - 2;
	    cy = pad;
	    int ch = trayBounds.height - getThumbRect().height;

	    g.translate(trayBounds.x + cx, trayBounds.y + cy);

	    g.setColor(BasicGraphicsUtils.controlShadow);
	    g.drawLine(0, 0, 0, ch-1);
	    g.drawLine(1, 0, 2, 0);

	    g.setColor(BasicGraphicsUtils.controlHighlight);
	    g.drawLine(3, 0, 3, ch);
	    g.drawLine(0, ch, 3, ch);

	    g.setColor(Color.black);
	    g.drawLine(1, 1, 1, ch-2);
	}

	// Undoes the translation and restores the color so later painting is unaffected.
	g.translate(-(trayBounds.x + cx), -(trayBounds.y + cy));
	g.setColor(color);
    }

    /**
     * Tick spacing is used directly as a pixel step from half a thumb in. Example: width 200,
     * thumb 11, major spacing 50: ticks at 5, 55, 105, 155. Major ticks span nearly the strip
     * depth, minor ones half; the spacing > 0 tests keep a zero spacing from looping forever.
     */
    public void paintTicks(Graphics g, JComponent c, Rectangle tickBounds) {
	int w = tickBounds.width;
	int h = tickBounds.height;

	Color color = g.getColor();

	g.translate(tickBounds.x, tickBounds.y);

	g.setColor(slider.getBackground());
	g.fillRect(0, 0, tickBounds.width, tickBounds.height);

	g.setColor(Color.black);

	// The strip is still cleared before returning, so turning ticks off erases old ones.
	if (!slider.getPaintTicks()) {
	    g.translate(-tickBounds.x, -tickBounds.y);
	    g.setColor(color);
	    return;
	}

	int maj = slider.getMajorTickSpacing();
	int min = slider.getMinorTickSpacing();

	if (slider.getOrientation() == JSlider.HORIZONTAL) {
	    int tickHeight = h - 2;
	    int centerEffect = getThumbRect().width/2;
	    int max = tickBounds.width;
	    max = max - centerEffect;
	    for (int i=centerEffect; i<=max && maj > 0; i+=maj)
		g.drawLine(i, 0, i, tickHeight);
	    tickHeight = h / 2;
	    for (int i=centerEffect; i<=max && min > 0; i+=min)
		g.drawLine(i, 0, i, tickHeight);
	}
	else {
	    int centerEffect = getThumbRect().height/2;
	    int max = tickBounds.height;
	    max = max - centerEffect;
	    int tickHeight = w - 2;
	    for (int i=centerEffect; i<=max && maj > 0; i+=maj)
		g.drawLine(0, i, tickHeight, i);
	    tickHeight = w / 2;
	    for (int i=centerEffect; i<=max && min > 0; i+=min)
		g.drawLine(0, i, tickHeight, i);
	}

	g.translate(-tickBounds.x, -tickBounds.y);
	g.setColor(color);
    }

    /**
     * Without ticks the knob is a raised rectangle: highlight on top and left, black and shadow on
     * the bottom and right. With ticks it becomes a pointed knob aimed at the tick strip, downward
     * when horizontal and rightward when vertical. A disabled slider uses a darker fill.
     */
    public void paintKnob(Graphics g, JComponent c, Rectangle knobBounds) {

	int w = knobBounds.width;
	int h = knobBounds.height;

	Color color = g.getColor();

	g.translate(knobBounds.x, knobBounds.y);

	if (slider.isEnabled())
	    g.setColor(c.getBackground());
	else
	    g.setColor(c.getBackground().darker());

	if (slider.getPaintTicks() == false) {
	    g.fillRect(0, 0, w, h);

	    g.setColor(Color.black);
	    g.drawLine(0, h-1, w-1, h-1);
	    g.drawLine(w-1, 0, w-1, h-1);

	    g.setColor(BasicGraphicsUtils.controlHighlight);
	    g.drawLine(0, 0, 0, h-2);
	    g.drawLine(1, 0, w-2, 0);

	    g.setColor(BasicGraphicsUtils.controlShadow);
	    g.drawLine(1, h-2, w-2, h-2);
	    g.drawLine(w-2, 1, w-2, h-3);

	}
	else {
	    if (slider.getOrientation() == JSlider.HORIZONTAL) {
		// The point depth is half the width; e.g. w=11 gives cw=5, so the square body is h-6 tall
		// and the triangle fills the rest.
		int cw = w / 2;

		g.fillRect(1, 1, w-3, h-1-cw);

		Polygon p = new Polygon();
		p.addPoint(1, h-cw);
		p.addPoint(cw-1, h-1);
		p.addPoint(w-2, h-1-cw);
		g.fillPolygon(p);

		g.setColor(BasicGraphicsUtils.controlHighlight);

		g.drawLine(0, 0, w-2, 0);
		g.drawLine(0, 1, 0, h-1-cw);
		g.drawLine(0, h-cw, cw-1, h-1);

		g.setColor(Color.black);
		g.drawLine(w-1, 0, w-1, h-2-cw);
		g.drawLine(w-1, h-1-cw, w-1-cw, h-1);

		g.setColor(BasicGraphicsUtils.controlShadow);
		g.drawLine(w-2, 1, w-2, h-2-cw);
		g.drawLine(w-2, h-1-cw, w-1-cw, h-2);
	    }
	    else {
		// Same shape turned sideways: the point depth is half the height and the point faces
		// right.
		int cw = h / 2;

		g.fillRect(1, 1, w-1-cw, h-3);

		Polygon p = new Polygon();
		p.addPoint(w-cw-1, 0);
		p.addPoint(w-1, cw);
		p.addPoint(w-1-cw, h-2);
		g.fillPolygon(p);

		g.setColor(BasicGraphicsUtils.controlHighlight);

		g.drawLine(0, 0, 0, h-2);
		g.drawLine(1, 0, w-1-cw, 0);
		g.drawLine(w-cw-1, 0, w-1, cw);

		g.setColor(Color.black);
		g.drawLine(0, h-1, w-2-cw, h-1);
		g.drawLine(w-1-cw, h-1, w-1, h-1-cw);

		g.setColor(BasicGraphicsUtils.controlShadow);
		g.drawLine(1, h-2, w-2-cw, h-2);
		g.drawLine(w-1-cw, h-2, w-2, h-cw-1);
	    }
	}

	g.translate(-knobBounds.x, -knobBounds.y);
	g.setColor(color);
    }


    /**
     * Moving the thumb to the specified coords.
     */
    public void setThumbBounds(int x, int y, int width, int height) {
	// Copies the old bounds before the in-place change, then repaints the union of old and new so
	// a single repaint both erases the old thumb and draws the new one.
	Rectangle r = new Rectangle(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
	thumbRect.setBounds(x, y, width, height);
	Rectangle r2 = r.union(thumbRect);
	slider.repaint(r2.x, r2.y, r2.width, r2.height);
    }


    /**
     * Move the thumb to the specified coords without changing width and height.
     */
    public void setThumbLocation(int x, int y) {
	// Same repaint union as setThumbBounds, with the size left unchanged.
	Rectangle r = new Rectangle(thumbRect.x, thumbRect.y, thumbRect.width, thumbRect.height);
	thumbRect.setLocation(x, y);
	Rectangle r2 = r.union(thumbRect);
	slider.repaint(r2.x, r2.y, r2.width, r2.height);
    }


    /**
     * Returns the thumb rectangle.
     * By making this method public we allow access to the size and position of the
     * thumb anyone who has access to the UI.
     */
    public Rectangle getThumbRect() {
	// The live rectangle is returned, so changing it moves the thumb without a repaint.
	return thumbRect;
    }

    /**
     * Scroll according to the block increment.
     */
    public void scrollByBlock(int direction) {
	// A block is the maximum divided by 10 with integer division, regardless of the minimum: a
	// maximum of 100 steps 10, a maximum of 5 steps 0. Only the sign of direction counts, and 0
	// counts as negative. Holding the slider's lock makes the read and write one step for others
	// that lock the slider.
	synchronized(slider) {
            int oldValue = slider.getValue();
            int blockIncrement = slider.getMaximum() / 10;
            int delta = (blockIncrement) * (direction > 0 ? 1 : -1);
            slider.setValue(oldValue + delta);
	}
    }


    /**
     * Scroll according to the unit increment.
     */
    public void scrollByUnit(int direction) {
	synchronized(slider) {
	    int oldValue = slider.getValue();
	    int delta = (direction > 0 ? 1 : -1);

	    slider.setValue(oldValue + delta);
	}
    }


    /**
     * Returns the x location of the left edge of the thumb for the specified slider value.
     */
    protected int xPositionForValue(int sliderValue) {
	// Maps the value's fraction of the range onto the tray width as the thumb center, moves back
	// half a thumb, then clamps into the tray. Example: tray x=0 width 200, range 0..100, thumb
	// 11: value 50 gives 95; value 100 gives 195, clamped to 189.
	Rectangle trayRect = scrollTrayRect();

	float min = slider.getMinimum();
	float max = slider.getMaximum();

	int thumbX = (int) (trayRect.width * ((sliderValue - min) / (max - min)));

	thumbX = thumbX - getThumbRect().width/2 + trayRect.x;

	if((thumbX + getThumbRect().width) >= trayRect.width + trayRect.x)
	    thumbX = trayRect.width + trayRect.x - getThumbRect().width;

	if(thumbX < trayRect.x)
	    thumbX = trayRect.x;

	return thumbX;
    }


    /**
     * Returns the y location of the top edge of the thumb for the specified slider value.
     */
    protected int yPositionForValue(int sliderValue) {
	// Same mapping as xPositionForValue on the vertical axis, so larger values sit lower.
	Rectangle trayRect = scrollTrayRect();

	float min = slider.getMinimum();
	float max = slider.getMaximum();

	int thumbY = (int) (trayRect.height * ((sliderValue - min) / (max - min)));

	thumbY = thumbY - getThumbRect().height/2 + trayRect.y;

	if((thumbY + getThumbRect().height) >= trayRect.height + trayRect.y)
	    thumbY = trayRect.height + trayRect.y - getThumbRect().height;

	if(thumbY < trayRect.y)
	    thumbY = trayRect.y;

	return thumbY;
    }


    /**
     * Update the internal state of the slider to agree with component location.
     */
    public void calculateThumbBounds() {
	// The thumb is 11 pixels long along the axis and fills the tray across it; placement comes
	// from the current value via the position helpers.
	if (slider.getOrientation() == JSlider.VERTICAL)
	    setThumbBounds(scrollTrayRect().x, yPositionForValue(slider.getValue()), scrollTrayRect().width, 11);
	else
	    setThumbBounds(xPositionForValue(slider.getValue()), scrollTrayRect().y, 11,scrollTrayRect().height);
    }


    /**
     * Keyboard action bound by installUI; its isEnabled always returns true, independent of the
     * slider's enabled state.
     */
    private class ActionScroller extends JAction {

	int dir;
	boolean block;

	public ActionScroller(int dir, boolean block) {
	    this.dir = dir;
	    this.block = block;
	}

	public void actionPerformed(ActionEvent e) {
	    // -1/1 step by unit or block, -2 jumps to minimum, anything else to maximum
	    if (dir == -1 || dir == 1) {
		// Key bindings choose block or unit steps through the block flag; the sign of dir gives
		// the direction.
		if (block)
		    scrollByBlock(dir);
		else
		    scrollByUnit(dir);
	    }
	    else if (dir == -2)
		slider.setValue(slider.getMinimum());
	    else
		slider.setValue(slider.getMaximum());
	}


	public boolean isEnabled() {
	    return true;
	}
    }
}
