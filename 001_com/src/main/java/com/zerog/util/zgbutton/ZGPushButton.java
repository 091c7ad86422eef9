/*
 * A push button that either draws itself with drawn borders or state images, or wraps an AWT
 * Button, depending on `type`. In ZG mode, `processMouseEvent` keeps the inherited `pressed` and
 * `mouseOverFlag` flags current and repaints. `paint` then picks one of four looks from those two
 * flags. A release inside the bounds sends an ActionEvent down the `actionListener` multicaster
 * chain. The `width` and `height` fields are the drawing size used by the border helpers;
 * `setSize`, `getPreferredSize` and resize events set them, so one of these must run before
 * `paint` draws correctly.
 */
package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;

public class ZGPushButton extends ZGButton
{

	ActionListener actionListener;
	static ZGImageObject imagebutton =new ZGImageObject(1);
	int height;
	int width;
	public boolean enable=true;
	public boolean transparant;
	/**
	 * Filled during field setup through the overridden getFont while this field is still null, so
	 * it takes the inherited font; paint draws labels with it, and getFont returns it whenever it
	 * is non-null.
	 */
	Font font =getFont();
	Color topBorder=new Color(63,63,63);
	Color interior=new Color(172,230,255);// interior
	Color bottomBorder=new Color(111,111,111);// bottom Border
	
	/**
	 * Set by setSize; once true, getPreferredSize stops sizing from the label and returns the
	 * stored width and height.
	 */
	boolean fixedSize=false;


	
	/**
	 * Every constructor leads to the four-argument one; the ones that take a label and no flag
	 * default transparant to true, and the ones without a label default it to false.
	 */
	public ZGPushButton(){
		this("",2,null,false);
	}
	
	public ZGPushButton(int type){
		this("",type,null,false);
	}
	
	public ZGPushButton(String label){
		this(label,2,null,true);
	}

	public ZGPushButton(String label,boolean transparant){
		this(label,2,null,transparant);
	}

	
	public ZGPushButton(String label,ZGImageObject button){
		this(label,2,button,true);
	}

	public ZGPushButton(String label,ZGImageObject button , boolean transparant){
		this(label,2,button,transparant);
	}

	public ZGPushButton(String label,int type){
		this(label,type,null,true);
	}

	public ZGPushButton(String label,int type,boolean transparant){
		this(label,type,null,transparant);
	}

	public ZGPushButton(String label,int type,Component button){
		this(label,type,button,true);
	}

	public ZGPushButton(String label,int type,Component button ,boolean transparant){
		super(label);
		this.type=type;
		this.transparant=transparant;

		
		// setType replaces `button` first, so a non-null `button` argument given here wins over
		// what setType put there.
		setType(type);
		if(button!=null)
		this.button=button;
		

			// Without these masks, processMouseEvent and processComponentEvent would get no mouse
			// or resize events.
			enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.COMPONENT_EVENT_MASK);



	}

	public void setButton(Component button){
		this.button=button;
		invalidate();
		repaint();
	}

	/**
	 * ZG clears `button`, so paint draws borders unless an image is set later; AWT builds a fresh
	 * Button from the current label; any other value leaves `button` as it was.
	 */
	public void setType(int type){	
	this.type=type;
	switch(type){

		case ZGButton.ZG :{
		button=null;
			break;
		}

		case ZGButton.AWT	:{
		button=new Button(label);
		break;
		}
	}

	}

	/**
	 * In AWT mode the inner Button is enabled or disabled, and mouse events stay on; in ZG mode
	 * the mouse mask is turned off, so processMouseEvent no longer runs and no press or action can
	 * happen.
	 */
	public void setEnabled(boolean enable){
		if(this.type==ZGButton.AWT){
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

	 /**
	  * Returns the local flag, not the Component's own enabled state.
	  */
	 public boolean isEnabled() {
		 return enable;
    }


	public void paint(Graphics g){

		// These locals hide the fields for label placement only; drawBorder and the shadow helpers
		// still read the `width` and `height` fields.
		int width=this.width-1,height=this.height-1;
		ZGImageObject imgbutton=null;

		Font f=getFont();
		FontMetrics fm=null;
	

		Color interior=getBackground();

	

		if (f!=null)
			fm=getFontMetrics(getFont());
		if (type==ZGButton.ZG)
		{
		
			// In ZG mode `button` must be null or a ZGImageObject, or this cast throws.
			imgbutton=(ZGImageObject)button;

			if (imgbutton==null){
			width= this.width-1;
			height= this.height-1;

			}
			else{
				// With an image, the label is centred over the pressed image's size instead of the
				// component size.
				height=imgbutton.getPressedImage().getHeight(this);
				width=imgbutton.getPressedImage().getWidth(this);

			}

			// A disabled button draws the unpressed image or the plain border, fills the inside
			// with light grey, writes a grey label, and returns before the state looks.
			if(!isEnabled()){

			
			if (imgbutton!=null){
			g.drawImage(imgbutton.getUnpressedImage(),0,0,this);

			}
			else{
				drawBorder(topBorder,g);
				drawCorner(bottomBorder,g);
				drawTopShadow(Color.lightGray,g);
				drawBottomShadow(bottomBorder,g);

			}
	
				g.setColor(Color.lightGray);
				g.fillRect(3,3,width-5,height-5);
			


			g.setColor(Color.gray);
			g.setFont(font);
			// The label is centred: with width 100 and text width 40, x = 50 - 20 = 30; with
			// height 30, font height 16 and descent 4, baseline = 15 + 8 - 4 = 19.
			g.drawString(label,(width)/2-fm.stringWidth(label)/2,(height)/2+fm.getHeight()/2-fm.getMaxDescent());

			g.setColor(interior);
		return;

			
		}



				setBackground(Color.lightGray);
		
				// Four looks follow: pressed and over, pressed and dragged off, hover, and idle.
				if(pressed){ 

				
					if(mouseOverFlag ){

					if (imgbutton!=null){
					g.drawImage(imgbutton.getPressedImage(),0,0,this);
					// When the button is not transparent, the image's centre is covered by a
					// rounded fill in the background colour, leaving only its rim.
					if (!transparant){
						g.setColor(getBackground());
						g.fillRoundRect(3,3,width-6,height-6,3,3);
					}
				
				}
				else {

						// These assignments overwrite the fields, so colours set through
						// setTopBorder or setBottomBorder are replaced whenever a button without
						// an image paints.
						topBorder=new Color(0,238,0);
				drawBorder(topBorder,g);
			  bottomBorder=new Color(5,162,5);
				drawCorner(bottomBorder,g);
				bottomBorder=new Color(111,111,111);
				drawTopShadow(bottomBorder,g);
				drawBottomShadow(interior,g);

				}
	
						g.setColor(getForeground());
						g.setFont(font);
						// The two pressed looks move the label 1 pixel right and 2 pixels down, so
						// it looks pushed in.
						g.drawString(label,(width)/2-fm.stringWidth(label)/2+1,(height)/2+
							fm.getHeight()/2-fm.getMaxDescent()+2);
				}
				else{

				if(imgbutton!=null) {
					g.drawImage(imgbutton.getLostFocusImage(),0,0,this);
					if (!transparant){
						g.setColor(getBackground());
						g.fillRoundRect(3,3,width-6,height-6,3,3);
					}
				}
				else {

						topBorder=new Color(63,63,63);
						drawBorder(topBorder,g);
						 bottomBorder=new Color(111,111,111);
						 drawCorner(bottomBorder,g);
						  drawTopShadow(bottomBorder,g);
						 drawBottomShadow(interior,g);
				}
				
						g.setColor(getForeground());
						g.setFont(font);
						g.drawString(label,(width)/2-fm.stringWidth(label)/2+1,(height)/2+
							fm.getHeight()/2-fm.getMaxDescent()+2);

				}
				}else{
			if(mouseOverFlag){

				if (imgbutton!=null){
				g.drawImage(imgbutton.getGotFocusImage(),0,0,this);
					if (!transparant){
						g.setColor(getBackground());
						g.fillRoundRect(3,3,width-6,height-6,3,3);
					}

			}else{

					topBorder=new Color(0,187,0);
					drawBorder(topBorder,g);
					bottomBorder=new Color(34,147,3);
					drawCorner(bottomBorder,g);
				
					drawTopShadow(interior,g);
					bottomBorder=new Color(111,111,111);
					drawBottomShadow(bottomBorder,g);
			}


				g.setColor(getForeground());
				g.setFont(font);
				g.drawString(label,(width)/2-fm.stringWidth(label)/2,(height)/2+
		fm.getHeight()/2-fm.getMaxDescent());
				
			}else{
			

				if(imgbutton!=null) {
					g.drawImage(imgbutton.getUnpressedImage(),0,0,this);
				
					if (!transparant){
						g.setColor(getBackground());
						g.fillRoundRect(3,3,width-6,height-6,3,3);
					}

				}	else {

						topBorder=new Color(63,63,63);
						drawBorder(topBorder,g);
						 bottomBorder=new Color(111,111,111);
						 drawCorner(bottomBorder,g);
						 drawTopShadow(interior,g);
						drawBottomShadow(bottomBorder,g);

				}
			
				g.setColor(getForeground());
				g.setFont(font);
				g.drawString(label,(width)/2-fm.stringWidth(label)/2,(height)/2+
		fm.getHeight()/2-fm.getMaxDescent());
			}
			}
 
				g.setColor(interior);
			
		}else if(type==ZGButton.AWT){
			button.paint(g);
		}
	
	}

	/**
	 * Each side stops 2 pixels short of the corners, and one pixel is filled just inside each
	 * corner, which rounds the outline; with width 100, the top runs from x 2 to 97 and the right
	 * edge is at x 99.
	 */
	protected void drawBorder(Color borderColor,Graphics g){

			g.setColor(borderColor);
			//Border around
			g.drawLine(2,0, width-3,0);
			g.drawLine(0,2,0,height-3);

			g.drawLine(width-1,2,width-1,height-3);
			
			g.drawLine(2,height-1, width-3,height-1);

			// corners
			g.fillRect(1,1,1,1);
			g.fillRect(width-2,1,1,1);
			g.fillRect(1,height-2,1,1);
			g.fillRect(width-2,height-2,1,1);
	}
	/**
	 * Colours the two pixels on either side of each corner, next to the pixels drawBorder filled.
	 */
	protected void drawCorner(Color cornerColor,Graphics g){

		g.setColor(cornerColor);
		g.fillRect(1,0,1,1);
		g.fillRect(0,1,1,1);
		g.fillRect(width-2,0,1,1);
		g.fillRect(width-1,1,1,1);
		g.fillRect(0,height-2,1,1);
		g.fillRect(1,height-1,1,1);
		g.fillRect(width-1,height-2,1,1);
		g.fillRect(width-2,height-1,1,1);

	}
	/**
	 * Draws a two-pixel band just inside the top and left edges.
	 */
	protected void drawTopShadow(Color topColor,Graphics g){

		g.setColor(topColor);

			g.drawLine(2,1, width-3,1); //horizontal top
			g.drawLine(1,2, width-4,2); //horizontal top
			g.drawLine(1,2, 1,height-3);// vertical 1 left
			g.drawLine(2,1,2,height-4); // vertical 1 right
			

	}
	/**
	 * Draws a two-pixel band just inside the bottom and right edges, opposite drawTopShadow.
	 */
	protected void drawBottomShadow(Color bottomColor,Graphics g){
		g.setColor(bottomColor);
		g.drawLine(2,height-2,width-3,height-2);// bottom side top 
		g.drawLine(2,height-3,width-3,height-3);// bottom side top 
		g.drawLine(width-2,2,width-2,height-3); // right top
		g.drawLine(width-3,2,width-3,height-3); // right top
	


	}
	
	
	/**
	 * With an image, the size of the pressed image is returned but not stored; without one, and
	 * unless fixedSize is set, the size comes from the label and is applied to the component as
	 * well.
	 */
	public Dimension getPreferredSize() {
		
		int w=width;
		int h=height;

		ZGImageObject imgbutton=null;

		if (type==ZGButton.ZG)
		{

				imgbutton=(ZGImageObject)button;
	
			if (imgbutton!=null){
			h=imgbutton.getPressedImage().getHeight(this);
			w=imgbutton.getPressedImage().getWidth(this);
			}
			else{

				if (!fixedSize){
			Font f=getFont();
			FontMetrics fm=null;
			if (f!=null){
				fm=getFontMetrics(getFont());

				
					// For example, with a font height of 15 and a label 60 wide, this gives 100 by
					// 25 outside Solaris and 100 by 21 on it; with no font, 100 by 40.
					if(System.getProperty("os.name").equals("Solaris"))
						h=fm.getHeight()+6;
					else
						h=fm.getHeight()+10;
						w=fm.stringWidth(label)+40;
					}

							else {
					w=100;
					h=40;
				}

			// super.setSize skips the override, so fixedSize stays false and the next call sizes
			// from the label again.
			super.setSize(w,h);width=w;height=h;

				}
		
			else {
			w=width;
			h=height;
			}
		}
		

		}else {
			
			Font f=getFont();

			FontMetrics fm=null;
			if (f!=null)
				fm=getFontMetrics(getFont());
			
			// AWT mode stores the label size plus a small margin in the fields, so getSize reports
			// at least that.
			width= fm.stringWidth(label)+1;
			height=fm.getHeight()+2;
			w=width;h=height;
		
		}

		return new Dimension(w,h);
	}
	public void setFont(Font f){
	
		super.setFont(f);
repaint();
	}	

	public Font getFont(){
		 if (font!=null) return font;
		 return super.getFont();
	 }	
	
	/**
	 * Any explicit size freezes preferred sizing through fixedSize and becomes the drawing size.
	 */
	public void setSize(int width,int height){
		super.setSize(width,height);
		fixedSize=true;
		this.width=width;
		this.height=height;
		repaint();
	}
	/**
	 * The real size is returned only when it is larger than the fields in both directions: with
	 * fields 100x25, a real 120x30 gives 120x30, but a real 120x20 gives 100x25.
	 */
	public Dimension getSize(){
		if(width < super.getSize().width && height < super.getSize().height)
			return super.getSize();
		else							
			return new Dimension(width, height);
	}	

	/**
	 * Mouse hit tests call this, so in ZG mode without an image or a fixed size each test also
	 * resizes the component.
	 */
	public Dimension getMinimumSize(){
		return getPreferredSize();
	}	

	public void addActionListener(ActionListener l) {
	

		// In AWT mode the Button takes the clicks, so it carries the whole chain in place of the
		// one it held, and the events come from the Button.
		if(type==ZGButton.AWT) ((Button)button).removeActionListener(actionListener);
		actionListener=AWTEventMulticaster.add(actionListener,l);
		if(type==ZGButton.AWT) ((Button)button).addActionListener(actionListener);
	

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

	}

	/**
	 * AWTEventMulticaster calls its first argument before its second, so this listener is notified
	 * ahead of those already added.
	 */
	public void addActionListenerFirst(ActionListener l) {
	

		if(type==ZGButton.AWT) ((Button)button).removeActionListener(actionListener);
		actionListener=AWTEventMulticaster.add(l,actionListener);
		if(type==ZGButton.AWT) ((Button)button).addActionListener(actionListener);
		
	

		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

	}

    /**
     * In AWT mode, the Button drops the whole chain and takes back what remains.
     */
    public  void removeActionListener(ActionListener l){
	if(type==ZGButton.AWT) ((Button)button).removeActionListener(actionListener);
	actionListener=AWTEventMulticaster.remove(actionListener,l);
	if(type==ZGButton.AWT) ((Button)button).addActionListener(actionListener);
	}

	 public void processMouseEvent(MouseEvent e) {

		switch(e.getID()){

		case MouseEvent.MOUSE_PRESSED:{

		// A disabled button returns before super.processMouseEvent, so mouse listeners miss this
		// press as well.
		if (!isEnabled()) return;

			// The bounds are exclusive, so a press on column or row 0 does not count.
			if (e.getX()<getMinimumSize().width && e.getX()>0 && e.getY()>0 && e.getY()<getMinimumSize().height){

				pressed=true;
				repaint();
			}
				
			break;

		}
		case MouseEvent.MOUSE_ENTERED:{

				
				if (e.getX()<getMinimumSize().width && e.getX()>0 && e.getY()>0 && e.getY()<getMinimumSize().height)
					mouseOverFlag=true;
				repaint();
			break;
		}


		case MouseEvent.MOUSE_EXITED:{

				if (e.getX()>getMinimumSize().width||  e.getX()<0||e.getY()<0|| e.getY()>getMinimumSize().height)
					 mouseOverFlag=false;
				repaint();
			break;
		}

		case MouseEvent.MOUSE_DRAGGED:{

				if (e.getX()<=getMinimumSize().width &&  e.getX()>=0 && e.getY()>=0 && e.getY()<=getMinimumSize().height){
					 mouseOverFlag=true;
					 if (!pressed) pressed=true;
					repaint();
				}
				else {
				mouseOverFlag=false;
				  if(pressed) pressed=false;
				repaint();
				}
			break;
		}
			
		case MouseEvent.MOUSE_RELEASED:{

		if (!isEnabled()) return;

			// An action is sent only for a press that started on this button and ends inside it;
			// `pressed` is cleared either way.
			if(pressed ){
			
			
				if (e.getX()<getMinimumSize().width && e.getX()>0 && e.getY()>0 && e.getY()<getMinimumSize().height){
					if(actionListener!=null){
			// The action command is the label.
			actionListener.actionPerformed(new ActionEvent( this,
                ActionEvent.ACTION_PERFORMED,
				label
			  ));

			}
				}
				pressed=false;
				
			}
			repaint();
			break;
		}
		}
		 super.processMouseEvent(e);
	 }

	 /**
	  * On resize, the needed size comes from the pressed image, from the current size minus one
	  * when there is no image, or from the label in AWT mode.
	  */
	 public void processComponentEvent(ComponentEvent e){
	 	  if(e.getID()== ComponentEvent.COMPONENT_RESIZED) {

			if (this.type==ZGButton.ZG){
				ZGImageObject imgbutton=(ZGImageObject)button;
				if (imgbutton!=null){
					height=imgbutton.getPressedImage().getHeight(this);
					width=imgbutton.getPressedImage().getWidth(this);
				}else{ 
					width=getSize().width-1;
					height=getSize().height-1;
				}
			}

			else 
			{

			Font f=getFont();
			 FontMetrics fm=null;
			 if (f!=null) fm=getFontMetrics(getFont());
			 width=fm.stringWidth(label)+1;
			height=fm.getHeight()+2;
			
			}
			
			
			// Each dimension that falls short is raised: a size of 80x20 against 100x25 becomes
			// 100x25. setSize is called in every case, which sets fixedSize and copies the result
			// into the fields.
			if (getSize().width < width)
				if (getSize().height < height)	
				 setSize(width,height);
				else setSize(width,getSize().height);
			else 
				if (getSize().height < height)	
				 setSize(getSize().width,height);
				else setSize(getSize().width,getSize().height);
		}
}
public void setInterior(Color c){
		interior=c;
		repaint();
	}
	public void setTopBorder(Color c){
		topBorder=c;
		repaint();
	}
	public void setBottomBorder(Color c){
		bottomBorder=c;
		repaint();
	}

	public Color getTopBorder(){
		return topBorder;
	}
	public Color getBottomBorder(){
		return bottomBorder;
	}
	public Color getInterior(){
		return interior;
	}
}
