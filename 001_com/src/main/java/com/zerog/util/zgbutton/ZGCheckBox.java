/*
 * Check box that either wraps a java.awt.Checkbox or draws itself from a ZGImageObject, chosen by
 * type. In the drawn mode a click inside the measured label area flips the state and tells the
 * owning CheckBoxButtonGroup to recount through setState. It then hands an ItemEvent straight to
 * the listeners chained here. In AWT mode the state, enabling and listeners are passed to the
 * Checkbox, which takes the clicks itself. Paint, the minimum size and the click area all use the
 * same measurement of the label, so a change to one should be matched in the others.
 */
package com.zerog.util.zgbutton;

import com.zerog.util.ZGUtil;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

public class ZGCheckBox extends ZGButton implements ItemSelectable
{
    
    static final int CHECKBOX = 3;
    CheckBoxButtonGroup group;
    /**
     * Static and shared by all instances; setType in the drawn mode uses it as the button unless a
     * constructor then supplies its own image.
     */
    static ZGImageObject imagebutton = new ZGImageObject(CHECKBOX);
    int height ;
    int width ;
    
    transient ItemListener itemListener;
    boolean newEventsOnly = true;
    
    boolean pressed = false;
    boolean enable = true;
    /**
     * Hides ZGButton.font and is read once at construction; setFont changes the inherited field,
     * not this one, while paint draws the label with this one.
     */
    Font font = getFont();
    
    
    public ZGCheckBox() {
	this("", false, ZEROGBUTTON,new ZGImageObject(CHECKBOX),null);
    }
    
    /**
     * AWT mode passes no image, so the Checkbox made by setType is kept.
     */
    public ZGCheckBox(int type) {
	this("", false,type,type==AWTBUTTON?null:new ZGImageObject(CHECKBOX),null);
    }
    
    /**
     * The given Checkbox replaces the one setType made, so it is the one that holds the state.
     */
    public ZGCheckBox(Checkbox imagebutton1) {
	this("", false,AWTBUTTON,imagebutton1, null);
    }
    
    public ZGCheckBox(ZGImageObject imagebutton1) {
	this("", false, ZEROGBUTTON,imagebutton1, null);
    }

    public ZGCheckBox(String label,int type) {
        this(label, false,type, null, null);
    }
    
    public ZGCheckBox(String label, ZGImageObject imagebutton1) {
        this(label, false, ZEROGBUTTON,imagebutton1, new CheckBoxButtonGroup());
    }
    
    
    public ZGCheckBox(String label, boolean state,int type) {
        this(label, state, type, null, null);
    }
    
    public ZGCheckBox(String label, boolean state, ZGImageObject imagebutton1) {
        this(label, state, ZEROGBUTTON, imagebutton1, new CheckBoxButtonGroup());
    }
    
    public ZGCheckBox(String label, boolean state,ZGImageObject imagebutton1, CheckBoxButtonGroup group) {
        this(label, state, ZEROGBUTTON, imagebutton1, group);
    }
    
    public ZGCheckBox(String label, boolean state, int type, Component button,CheckBoxButtonGroup group) {
        super(label);
	
        // state is stored before setType runs, so a Checkbox it creates starts from that value.
        // setType also picks a default group.
	this.state = state;
        setType(type);
	// A non-null button or group overrides the defaults setType just chose; with null, the shared
	// image and a new empty group stay.
	if(button!=null)
	    this.button = button;
	if(group!=null)
	    this.group = group;
	
	enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.ITEM_EVENT_MASK);
    }
    
    /**
     * Calling this again rebuilds the button and group and drops a group set earlier. AWT mode has
     * no group, and any other type prints a message and ends the program.
     */
    public void setType(int type){
	this.type = type;
	if(type == AWTBUTTON){
	    group = null;
	    button = new Checkbox(label,state);
	}
	else if(type == ZEROGBUTTON){
        group = new CheckBoxButtonGroup();
	    button = imagebutton;
	}
	else{
	    System.out.println("Invalid type");
	    System.exit(0);
	}
    }
    /**
     * Replaces the shared image for every instance and switches to the drawn mode without creating
     * a group.
     */
    public void setimageButton(ZGImageObject imagebutton1){
	imagebutton = imagebutton1;
	button = imagebutton1;
	type = ZEROGBUTTON;
	invalidate();
	repaint();
    }
    
    public ZGImageObject getimageButton(){
	return imagebutton;
    }
    
    /**
     * Accepts only a Checkbox, and a ZGImageObject passed with static type Component fails the
     * cast. The overload below is chosen only when the argument is typed as ZGImageObject.
     */
    public void setButton(Component button){
	this.button = (Checkbox)button;
	invalidate();
	repaint();
    }
    
    public void setButton(ZGImageObject button){
	this.button = button;
	invalidate();
	repaint();
    }
    
    /**
     * Fires no ItemEvent, since only clicks do; after the repaint the group recounts and repaints
     * its master box.
     */
    public synchronized void setState(boolean state)
    {
	this.state = state;
	if(type == AWTBUTTON)
	    ((Checkbox)button).setState(state);
	repaint();
	if(group != null)
	    group.checkState();
    }
    
    public synchronized boolean getState()
    {
	// In AWT mode the Checkbox takes the clicks, so it holds the state.
	if(type == AWTBUTTON)
	    return ((Checkbox)button).getState();
        return state;
    }
    
    /**
     * Reads the state field rather than getState, so in AWT mode it may not follow clicks taken by
     * the Checkbox.
     */
    public Object[] getSelectedObjects(){
	if(state == false){
	    return null;
	}else{
	    Object foo[] = new Object[1];
	    foo[0] = label;
	    System.out.println(label);
	    return foo;
	}
    }
    
    public CheckBoxButtonGroup getCheckBoxButtonGroup(){
	return group;
    }
    
    public void setCheckBoxButtonGroup(CheckBoxButtonGroup group){
	
	// The old group recounts before the switch, and this box is not removed from that group's
	// array.
	if(this.group != null){
	    this.group.checkState();
	}
	synchronized(this) {
	    this.group = group;
	}
    }
    
    
    /**
     * In the drawn mode, disabling stops mouse events, so no clicks or hover changes arrive;
     * isEnabled reports this flag in both modes.
     */
    public void setEnabled(boolean enable)
    {
	if(type == AWTBUTTON){
	    button.setEnabled(enable);
	    this.enable = enable;
	}else{
	    this.enable = enable;
	    if(enable == false)
		disableEvents(AWTEvent.MOUSE_EVENT_MASK);
	    else
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	    invalidate();
	}
    }
    
    public boolean isEnabled()
    {
	return enable;
    }
    
    public void setFont(Font f){
	
	super.setFont(f);
	repaint();
    }
    
    public void paint(Graphics g){
	
	int x=0,y=0;
	FontMetrics fontmetric = null;
	Font font = getFont();
	if(font!=null){
	    fontmetric = getFontMetrics(getFont());
	    // Same measures as getMinimumSize: label width plus 55 by font height plus 10.
	    x=fontmetric.stringWidth(label)+55;
	    y = fontmetric.getHeight()+10;
	}else{
	    // no font: fixed size for a checkbox without label
	    x=55;
	    y=15;
	    }
	    Color back = getBackground();



	if(type == ZEROGBUTTON)
    {

	if(isEnabled() == false)
	{

	    // A disabled box loads the up image from the resource path on each paint and sets its
	    // background to gray.
	    Image img = ZGUtil.loadImage("com/zerog/ia/installer/images/CheckBoxUp.gif", this);
	    setBackground(Color.gray);

	    g.setColor(getBackground().darker());
	    g.drawRoundRect(0,3,12,12,3,3);
	    g.drawImage(img,0,3,this);
	    g.setColor(Color.gray);

	    g.setFont(this.font);
	    // Centers the baseline in height y: with font height 16 and max descent 4, y is 26 and the
	    // baseline is 13 + 8 - 4 = 17.
	    g.drawString(label,25,y/2+fontmetric.getHeight()/2-fontmetric.getMaxDescent());

	    return;
	}


	    // A checked box draws the pressed image under the pointer and the lost-focus image
	    // otherwise; an unchecked box uses the got-focus and unpressed images.
	    if(state){
		if(mouseOverFlag)
		    g.drawImage(((ZGImageObject)button).getPressedImage(),0,3,this);
		else
		    g.drawImage(((ZGImageObject)button).getLostFocusImage(),0,3,this);

	    }else{
		if(mouseOverFlag)
		    g.drawImage(((ZGImageObject)button).getGotFocusImage(),0,3,this);
		else
		    g.drawImage(((ZGImageObject)button).getUnpressedImage(),0,3,this);
	    }
	    Color brighter1 = back.brighter();
	    Color darker1 = back.darker();

	    if(font!=null){
		g.setColor(getForeground());
	        g.setFont(this.font);
		g.drawString(label,25,y/2+fontmetric.getHeight()/2-fontmetric.getMaxDescent());
	    }
	}
	else if(type == AWTBUTTON)
	    button.paint(g);
    }
    
    
    public synchronized void addItemListener(ItemListener l) {
        // AWT listeners go on the Checkbox, so their events have the Checkbox as source, not this
        // object.
        if(type == AWTBUTTON)
            ((Checkbox)button).addItemListener(l);
	else{
	    
            	itemListener = AWTEventMulticaster.
		    add(itemListener, l);
        	enableEvents(AWTEvent.ITEM_EVENT_MASK);
    	}
    }
    
    /**
     * Removes the specified item listener so that the item listener
     * no longer receives item events from this check box.
     * If l is null, no exception is thrown and no action is performed.
     *
     * @param         l   the item listener to be removed
     * @see           java.awt.event.ItemEvent
     * @see           java.awt.event.ItemListener
     * @see           #addItemListener
     */
    public synchronized void removeItemListener(ItemListener l) {
        if(type == AWTBUTTON)
            ((Checkbox)button).removeItemListener(l);
	else{
            itemListener = AWTEventMulticaster.remove(itemListener, l);
	}
    }
    
    /**
     * Processes item events occurring on this check box by
     * dispatching them to any registered ItemListener objects.
     *
     * @param         e the item event
     * @see           java.awt.event.ItemEvent
     * @see           java.awt.event.ItemListener
     * @see           #addItemListener
     */
    public void processItemEvent(ItemEvent e) {
        if (itemListener != null) {
            itemListener.itemStateChanged(e);
        }
        else
	    System.out.println("item listener is null ");
    }
   
    protected String paramString() {
        String str = super.paramString();
        if (label != null) {
            str += ",label=" + label;
        }
        return str + ",state=" + state;
    }
    
    /**
     * For label width 40 and font height 16 this gives 95 by 26; without a font it gives 55 by 15.
     */
    public Dimension getPreferredSize(){
	
	return getMinimumSize();
    }
    
    
    public Dimension getMinimumSize()
    {
	
	int x=0,y=0;
	Font font = getFont();
	if(font!=null){
	    FontMetrics fontmetric = getFontMetrics(getFont());
	    x=fontmetric.stringWidth(label)+35+20;
	    y = fontmetric.getHeight()+10;
	}else{
	    // no font: fixed size for a checkbox without label
	    x=55;
	    y=15;
	}
	return new Dimension(x,y);
	
    }
    
    
    public void processMouseEvent(MouseEvent e){
        switch(e.getID()){
            case MouseEvent.MOUSE_CLICKED:
                // A click counts only strictly inside the preferred size. The state is set before
                // the ItemEvent is sent, so listeners and the group already see the new value.
                if(e.getX()<this.getMinimumSize().width && e.getX() > 0&& e.getY()>0 && e.getY()<this.getMinimumSize().height){
                    ItemEvent ie = null;
                    if(getState()){
                        setState(false);
                        ie = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.DESELECTED);
                    }
                    else{
                        setState(true);
                        ie = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.SELECTED);
                    }
                    processItemEvent(ie);
                }
                repaint();
                break;
            case MouseEvent.MOUSE_ENTERED:
                if(e.getX()<this.getMinimumSize().width && e.getX() > 0&& e.getY()>0 && e.getY()<this.getMinimumSize().height){
                    mouseOverFlag = true;
                }
                repaint();
                break;
                
            case MouseEvent.MOUSE_EXITED:
                if(e.getX()<this.getMinimumSize().width || e.getX() > 0|| e.getY()>0 || e.getY()<this.getMinimumSize().height){
                    mouseOverFlag = false;
                }
                repaint();
                break;
            // Drags arrive here because ZGButton.processEvent sends every MouseEvent to
            // processMouseEvent; hover follows the pointer into and out of the area.
            case MouseEvent.MOUSE_DRAGGED:
                if(e.getX()<this.getMinimumSize().width && e.getX() > 0&& e.getY()>0 && e.getY()<this.getMinimumSize().height){
                    mouseOverFlag = true;
                }
                else{
                    mouseOverFlag = false;
                }
                repaint();
                break;
        }
        
        // ZGButton's handler runs last and sets or clears mouseOverFlag on every enter and exit,
        // regardless of the bounds tests above.
        super.processMouseEvent(e);
    }
        
    public void processComponentEvent(ComponentEvent e){
        switch(e.getID()){
            // The drawn mode wants the pressed image width plus the label width plus 1, and the
            // taller of the image and the font height plus 2; other types use the getMinimumSize
            // formula.
            case ComponentEvent.COMPONENT_RESIZED:
		int x=0,y=0;
		int height;
		if(type == ZEROGBUTTON){
		    ZGImageObject image = (ZGImageObject) button;
                    height = image.getPressedImage().getHeight(this);
                    width = image.getPressedImage().getWidth(this);
		    
		    
		    Font font = getFont();
		    FontMetrics fontmetric = null;
		    if(font!=null)
			fontmetric = getFontMetrics(getFont());
		    width =
		        width + fontmetric.stringWidth(label)+1;
		    if(height<fontmetric.getHeight()+2)
			height = fontmetric.getHeight()+2;
		}else{
		    FontMetrics fontmetric = null;
		    Font font = getFont();
		    
		    if(font!=null)
			fontmetric = getFontMetrics(getFont());
		    x=fontmetric.stringWidth(label)+35+20;
		    y = fontmetric.getHeight()+10;
		    
		    width = x;
		    height = y;
		}
                
                // Each dimension only grows to its minimum, and a size already large enough is
                // kept.
                if(getSize().width<width){
                    if(getSize().height<height)
                        setSize(width,height);
                    else
                        setSize(width,getSize().height);
                }
                else{
                    if(getSize().height<height)
                        setSize(getSize().width,height);
                    else
                        setSize(getSize().width,getSize().height);
                }
                
                
               
            }
        }
    	
}
