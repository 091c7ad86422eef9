package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

/**
 * Radio button that uses images and a RadioButtonGroup in ZG mode, or wraps an AWT Checkbox in a
 * CheckboxGroup in AWT mode.
 */
public class ZGRadioButton extends ZGButton implements ItemSelectable {

	CheckboxGroup group ;
	/**
	 * Shared by every button built with the default group, so they all exclude one another.
	 */
	static RadioButtonGroup radioGroup = new RadioButtonGroup() ;
	RadioButtonGroup group2 ;
	static ZGImageObject imagebutton=new ZGImageObject(2);

	
	int height;
	int width;
 transient ItemListener itemListener;

	  boolean newEventsOnly = true;
	  Font font=getFont();
	  boolean enable=true;
	  
	  public ZGRadioButton(){
			this("",false,ZG,imagebutton,radioGroup);
		}
	
	public ZGRadioButton(int type){
		this("",false,type,null,null);
	}

	public ZGRadioButton(String label,CheckboxGroup group){
		this(label,false,AWT,new java.awt.Checkbox(),group);
	}

	public ZGRadioButton(String label,boolean state,CheckboxGroup group){
		this(label,state,AWT,new java.awt.Checkbox(),group);
	}

	public ZGRadioButton(String label,RadioButtonGroup group){
		this(label,false,ZG,imagebutton,group);
	}

	public ZGRadioButton(String label, ZGImageObject image ,RadioButtonGroup group){
		this(label,false,ZG,image,group);
	}

	public ZGRadioButton(int type ,String label){
			this(label,false,type,type==AWT?null:imagebutton,type==AWT?null:radioGroup);
	}

	public  ZGRadioButton(String label, int type,boolean state){
		this(label,state,type,type==AWT?null:imagebutton,type==AWT?null:radioGroup);
	}
	
	public ZGRadioButton(String label,boolean state,int type,Component component,Object buttonGroup) {
		
		this.label=label;
		// Runs before the group argument is stored, so the state is held back while a
		// RadioButtonGroup is given and applied to that group below.
		this.state=state && !(buttonGroup instanceof RadioButtonGroup);
		setType(type);
		this.state=state;
		if(buttonGroup instanceof RadioButtonGroup){
			this.group2=(RadioButtonGroup)buttonGroup;
			this.button=(ZGImageObject)component;

			if (state && group2!=null) {
				group2.setSelectedRadioButton(this);
			}
		}
		else if(component!=null){
			this.group=(CheckboxGroup)buttonGroup;
			this.button=(Checkbox)component;
			((Checkbox)component).setLabel(label);
			((Checkbox)component).setCheckboxGroup((CheckboxGroup)buttonGroup);
			((Checkbox)component).setState(false);
			if (state && buttonGroup!=null)
			((CheckboxGroup)buttonGroup).setSelectedCheckbox((Checkbox)button);
		}

		 enableEvents(AWTEvent.ITEM_EVENT_MASK|AWTEvent.MOUSE_EVENT_MASK
                     |AWTEvent.COMPONENT_EVENT_MASK|AWTEvent.MOUSE_MOTION_EVENT_MASK);

	}
	
	public synchronized void setType(int type){
	this.type=type;
	
	if(type==AWT){
		
		this.group=new CheckboxGroup();
		button=new Checkbox(label,state,group);
				
		if(state && group!=null) 
				group.setSelectedCheckbox((Checkbox)button);

	}
	else if(type==ZG){
		
		this.group2=radioGroup;
		button=imagebutton;
		if (state && group2!=null){ 
			
			group2.setSelectedRadioButton(this);
		}
	}
	else {
		// Any other type ends the whole process.
		System.out.println("Invalid type");
		System.exit(0);
	}	
	invalidate();
	repaint();
	}	
	public synchronized void setButton(Component button){
		this.button=button;
		invalidate();
		repaint();
	}
	synchronized void setStateInternal(boolean state){
		this.state=state;
	} 
	public synchronized void setState(boolean state){

		// A button cannot be cleared by setState(false) while its group still points to it. Only
		// selecting another button clears it.
		switch(type){
		case AWT:{
		if (group!=null){
			if (state) {
			group.setSelectedCheckbox((Checkbox)button);
			}
			else 
			if (group.getSelectedCheckbox()== (Checkbox)button)
			state=true;
		}
		break;
		}

		 case ZG :{
		if(group2!=null){

			if (state){
				
				group2.setSelectedRadioButton(this);
			}
			else {
				if (group2.getSelectedRadioButton()== this)
				
					state=true;
			}
		}
		}
		
		}

		setStateInternal(state);
		repaint();
	}

	

	public synchronized boolean getState(){
		// In AWT mode the Checkbox takes the clicks, so it holds the state.
		if(type==AWT)
			return ((Checkbox)button).getState();
		return state;
	}

	public void setFont(Font font){
		super.setFont(font);
		this.font=font;
		repaint(); // for the changing label
	}


	public void setEnabled(boolean enable){
	if(type==AWT){ 
		button.setEnabled(enable);
		this.enable=enable;
		repaint();
		return;
	}

	this.enable=enable;
	if (!this.enable) disableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
	else enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK);
	invalidate();
	repaint();
	}

	 public boolean isEnabled() {
		 return enable;
    }




	/**
	 * Returns an array (length 1) containing the label
	 * or null if the radio button is not selected.
	 * @see ItemSelectable
	 */
	public Object[] getSelectedObjects() {
		if (state){
			Object[] osaa=new Object[1];
			osaa[0]=label;
			return osaa;
		}
		else 
			return null;
    }

	public void paint(Graphics graphics){

		int width=getSize().width-1;
		int height=getSize().height-1;

		Font font=getFont();
		Color background=getBackground();
		if(type==ZG){

				Color interior=background.brighter();
				interior=background.darker();
			
			// Paint syncs state with group2. A true state re-selects this button, and a group
			// selection makes state true. Paint never makes state false.
			if(state){
				group2.setSelectedRadioButton(this);
				// Images are drawn 3 px down, and the label starts at x=20.
				graphics.drawImage(((ZGImageObject)button).getPressedImage(),0,3,this);
			}
			else {

				if(group2.getSelectedRadioButton()== this){ 
				
				state=true;
				
				graphics.drawImage(((ZGImageObject)button).getPressedImage(),0,3,this);
				}
				else{
				graphics.drawImage(((ZGImageObject)button).getUnpressedImage(),0,3,this);
				}

			}

			if(mouseOverFlag)
			{
			
				if (state) {
					group2.setSelectedRadioButton(this);
					graphics.drawImage(((ZGImageObject)button).getPressedImage(),0,3,this);
				}
			
				else graphics.drawImage(((ZGImageObject)button).getIndeterminateImage(),0,3,this);

			}
			else { 
				if (state){
						graphics.drawImage(((ZGImageObject)button).getLostFocusImage(),0,3,this);
					}
					else
					graphics.drawImage(((ZGImageObject)button).getUnpressedImage(),0,3,this);
			}

		graphics.setColor(background);

		if (font!=null) {
			FontMetrics fm=getFontMetrics(getFont());
			graphics.setFont(this.font);
			graphics.setColor(getForeground());
			graphics.drawString(label,20,height/2+fm.getHeight()/2-fm.getMaxDescent());
		}
		}
		else if(type==AWT){
			button.paint(graphics);
		}

	}



	 /**
     * Adds the specified item listener to receive item events from 
     * this radio button. Item events are sent when the button toggles
     * on or off.
     * With multicast event model, multiple listeners are allowed.
     * If the l is null, no exception is thrown and no action is
     * performed.
     *
     * @param l     the item listener
     * @see         java.awt.event.ItemEvent
     * @see         removeItemListener
     */
    public synchronized void addItemListener(ItemListener l) {

    	if(type==AWT) {
    		((Checkbox)button).addItemListener(l);
    		return;
    	}
		
		itemListener = AWTEventMulticaster.add(itemListener, l);

        enableEvents(AWTEvent.ITEM_EVENT_MASK);

    }

    /**
     * Removes the specified item listener so that the item listener
     * no longer receives item events from this radio button.
     * If l is null, no exception is thrown and 
     * no action is performed.
     *
     * @param l     the item listener
     * @see         java.awt.event.ItemEvent
     * @see         addItemListener
     */
    public synchronized void removeItemListener(ItemListener l) {
    	if (type==AWT){
    		((Checkbox)button).removeItemListener(l);
    		return;
    	}

        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

	public Dimension getPreferredSize() {
		 return getMinimumSize();
	}	

	public Dimension getMinimumSize(){
			
			int width=0,height=0;
			Font f=getFont();
			if (f!=null){
			FontMetrics fm=getFontMetrics(getFont());
			// Example: label 40 px wide, font height 16 gives 95x26. With no font the size is
			// 55x15.
			width= fm.stringWidth(label)+55;
			height=fm.getHeight()+10;
			}else {
			width=55;
			height=15;
			}
			return new Dimension(width,height);
	}	



    /**
     * Processes item events occurring on this radio button by
     * dispatching them to any registered ItemListener objects.
     *
     * @param e         the item event
     * @see             java.awt.event.ItemEvent
     * @see             java.awt.event.ItemListener
     */
    public void processItemEvent(ItemEvent e) {
        if (itemListener != null) {
            itemListener.itemStateChanged(e);
			 }
			 else {
			 // Item events are only printed to standard output while no listener is registered.
			 System.out.println("item listener is null ");
			 }
}

    /**
     * Returns a string representing the state of this <code>ZGRadioButton</code>. 
     * This method is intended to be used only for debugging purposes, and the 
     * content and format of the returned string may vary between 
     * implementations. The returned string may be empty but may not be 
     * <code>null</code>.
     * 
     * @return     the parameter string of this check box
     */
    protected String paramString() {
        String str = super.paramString();
        String label = this.label;
        if (label != null) {
            str += ",label=" + label;
        }
        return str + ",state=" + state;
    }

    public   void processMouseEvent(MouseEvent e){
		Checkbox cB=null;
		switch(e.getID()){
		
		

		// AWT delivers PRESSED before CLICKED for one click, so both handlers may toggle the state
		// on the same click.
		case MouseEvent.MOUSE_CLICKED:{
			if (e.getX()<getMinimumSize().width && e.getX()>0 && e.getY()>0 && e.getY()<getMinimumSize().height){
				
				 if (getState())
					{
					 setState(false);
					 // The event is sent only if setState actually cleared the button.
					 if (!getState())
					 processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.DESELECTED));
					}
					else
					{	
					 setState(true);
					 processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.SELECTED));
					 
					}
					 repaint();
		
			}
					
			break;
		}


		case MouseEvent.MOUSE_PRESSED:{
			if (mouseOverFlag){
				if (getState()){
					setState(false);
					if (!getState())
						processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.DESELECTED));
				}
				else{
					setState(true);
					processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.SELECTED));
				}
			}

			break;
		}
		case MouseEvent.MOUSE_RELEASED:{
			
			repaint();
		
			break;
		}

		case MouseEvent.MOUSE_ENTERED:{
			
				mouseOverFlag=true;
				repaint();

		
			break;
		}
		case MouseEvent.MOUSE_EXITED:{
			if (mouseOverFlag){
				mouseOverFlag=false;
			}
			repaint();
			break;
		}
		}
			super.processMouseEvent(e);
	}
		// on resize, grows the component to fit the button image and the label
		 public void processComponentEvent(ComponentEvent e){

			if(e.getID()== ComponentEvent.COMPONENT_RESIZED) {
				if (this.type==ZGRadioButton.ZG){
					ZGImageObject imgbutton=(ZGImageObject)button;
					height=imgbutton.getPressedImage().getHeight(this);
					width=imgbutton.getPressedImage().getWidth(this);
					// including the label

					Font f=getFont();
					FontMetrics fm=null;
					if (f!=null) fm=getFontMetrics(getFont());

					// Example: a 16x16 image, a 40 px label and font height 16 give 57x18.
					width= width+fm.stringWidth(label)+1;
					
					if (height < fm.getHeight()+2)
						height=fm.getHeight()+2;
				}else{

					Font f=getFont();
					FontMetrics fm=null;
					if (f!=null) fm=getFontMetrics(getFont());
			
					width= fm.stringWidth(label)+55;
					height=fm.getHeight()+10;
				}

				// The button only grows. setSize fires another resize only when the size actually
				// changes.
				if (this.getSize().width < width)
					if (this.getSize().height < height)	
						this.setSize(width,height);
					else this.setSize(width,getSize().height);
				else
					if (this.getSize().height < height)
						this.setSize(getSize().width,height);
					else this.setSize(getSize().width,getSize().height);
			}

		}

		
}
