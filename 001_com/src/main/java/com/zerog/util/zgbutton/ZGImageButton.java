/*
 * A toggle image button that paints itself with AWT Graphics and keeps a selected state
 * coordinated through a RadioButtonGroup. processMouseEvent sets the inherited pressed and
 * mouseOverFlag fields, toggles the state on a press and sends item and action events. paint then
 * reads pressed, mouseOverFlag and state to choose which ZGImageObject image or which bevel colors
 * to draw. Every instance starts in one static group shared by all buttons, so selecting one
 * button goes through that group until setGroup assigns another. getPreferredSize measures the
 * pressed image of the inherited button object when there is one, and otherwise the icon plus a
 * border.
 */
package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

public class ZGImageButton extends ZGPushButton implements ItemSelectable {
    Image icon = null;
    public RadioButtonGroup group2;
    /**
     * Shared by every instance: both constructors assign it to group2, so buttons built without
     * setGroup all compete for the same single selection.
     */
    static RadioButtonGroup radiogroup = new RadioButtonGroup();
    boolean newEventsOnly = true;
    boolean state = false;
    /**
     * Head of the AWTEventMulticaster chain built by addItemListener; being transient, it is left
     * out when the button is serialized.
     */
    transient ItemListener itemListener;

    public ZGImageButton() {
        this.group2 = radiogroup;
        if (this.state && (this.group2 != null)) {
            this.group2.setSelectedRadioButton(this);
        }
        // With the mouse mask enabled, processMouseEvent runs even when no mouse listener is
        // registered.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ITEM_EVENT_MASK);
    }

    public ZGImageButton(Image icon, String str) {
        // The 2 passed up is the same value as ZGImageObject.RADIOBUTTON, which is the type that
        // paint and getPreferredSize treat as the image-radio case.
        super(str, 2);
        this.icon = icon;
        this.group2 = radiogroup;
        if (this.state && (this.group2 != null)) {
            this.group2.setSelectedRadioButton(this);
        }
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ITEM_EVENT_MASK);
    }

    /**
     * Stores the flag with no group check and no repaint; setState calls it only after applying
     * the group rules.
     */
    synchronized void setStateInternal(boolean state) {
        this.state = state;
    }

    /**
     * Selecting registers this button with the group. Deselecting is turned back into true while
     * the group still reports this button as selected, so the selected button of a group cannot
     * switch itself off: setState(false) on it leaves state true. Without a group the value is
     * stored as given.
     */
    public synchronized void setState(boolean state) {
        if(this.group2 != null) {
            if (state) {
                this.group2.setSelectedRadioButton(this);
            } else if (this.group2.getSelectedRadioButton() == this) {
                state = true;
            }
        }
        setStateInternal(state);
        repaint();
    }

    public synchronized boolean getState() {
        return this.state;
    }

    /**
     * Follows the ItemSelectable contract: a one-element array holding the label while selected,
     * otherwise null.
     */
    public Object[] getSelectedObjects() {
        if (this.state) {
            Object items[] = new Object[1];
            items[0] = this.label;
            return items;
        }
        return null;
    }

    public synchronized void addItemListener(ItemListener l) {
        // AWTEventMulticaster.add returns the existing chain unchanged when l is null.
        this.itemListener = AWTEventMulticaster.add(this.itemListener, l);
        // Removing listeners never turns the mask off again.
        enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    public synchronized void removeItemListener(ItemListener l) {
        this.itemListener = AWTEventMulticaster.remove(this.itemListener, l);
    }

/**
 * Only the RADIOBUTTON and PUSHBUTTON types draw anything. In the radio case each mouse state
 * first draws a base look, either a ZGImageObject image or a bevel, and then, if state is true,
 * redraws the sunk bevel and draws the icon at (6,4) instead of (4,2), so a selected button shows
 * its icon shifted 2 px right and down. Painting also writes state and the group selection, as the
 * branches below show.
 */
public void paint(Graphics g) {
   
        int panelHeight, panelWidth;
        // One pixel is taken off each dimension so the right and bottom edges land inside the
        // component.
        panelWidth = getSize().width-1;// change the size when the panel changes it size
        panelHeight =getSize().height-1;
	    Color gray = new Color(63,63,63);
	    Color lightBlue = new Color(172, 230, 255);
	    Color shadowGray = new Color(111, 111, 111);
	    
           Font f = getFont();
           FontMetrics fm = null;
           if (f != null) {
                   fm = this.getFontMetrics(getFont());
           }
       if(this.type == ZGImageObject.RADIOBUTTON){
           ZGImageObject zgio = (ZGImageObject)button;
           // These default to the component size and are replaced by the pressed image's size when
           // images exist; they size the inner fill. For a 20x20 image,
           // fillRoundRect(3,3,14,14,3,3) covers the middle and leaves a 3 px frame of the image
           // visible.
           int realwidth=panelWidth,realheight=panelHeight;
           if (zgio != null){
              realheight=zgio.getPressedImage().getHeight(this);
              realwidth=zgio.getPressedImage().getWidth(this);
           }
        // A disabled button draws only its unpressed look and icon and returns before any state
        // handling, so selection is not shown while disabled.
        if(!isEnabled()){ // disabled
            if (zgio != null){
                g.drawImage(zgio.getUnpressedImage(),0,0,this);
            }else{
                drawBorder(gray,g);
                drawCorner(shadowGray,g);
                drawTopShadow(Color.lightGray,g);
                drawBottomShadow(shadowGray,g);
                   if (icon != null) {
                       g.drawImage(icon, 4, 2, this);
                       int w = icon.getWidth(this);
                   }
            }
               g.setColor(Color.lightGray);
               return;
           }else   // enabled
               setBackground(Color.lightGray);
           
           
           if(pressed){ // the button got pressed                  
               if(mouseOverFlag){ // and the mouse is over, like got the focus
                   if (zgio != null) {
                       g.drawImage(zgio.getPressedImage(),0,0,this);
                       if(!transparant) {
                   	    g.setColor(getBackground());
                          	g.fillRoundRect(3,3,realwidth-6,realheight-6,3,3);
                       }
                   }else {
                    drawBorder(new Color(0, 238, 0),g);
                    drawCorner(new Color(5, 162, 5),g);
                    drawTopShadow(new Color(111, 111, 111),g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                   }
                   
                   if(state){
                    // Each repaint of a selected button re-registers it with its group, which
                    // keeps the group's selection in step with state.
                    group2.setSelectedRadioButton(this);
                    drawBorder(new Color(0, 238, 0),g);
                    drawCorner(new Color(5, 162, 5),g);
                    drawTopShadow(new Color(111, 111, 111),g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                    if (icon != null) {
                        g.drawImage(icon, 6, 4, this);
                        int w = icon.getWidth(this);
                    }
                   }else{
                       if (icon != null) {
                           g.drawImage(icon, 4, 2, this);
                           int w = icon.getWidth(this);
                       }
                    // If the group already names this button as selected, state is set to true
                    // without a repaint; the selected look appears on the next paint.
                    if(group2.getSelectedRadioButton() == this){
                     state=true;
                    }
                   }
                   return;
               }else{ // got pressed, but not over, like has the focus, but lost later            
                   // Pressed while the mouse is no longer over the button: the lost-focus image or
                   // a darker, gray-bordered bevel is used.
                   if (zgio != null) {
                       g.drawImage(zgio.getLostFocusImage(),0,0,this);
                       if(!transparant) {
                            g.setColor(getBackground());
                               g.fillRoundRect(3,3,realwidth-6,realheight-6,3,3);
                       }
                   }else {                 
                    drawBorder(new Color(63, 63, 63),g);
                    drawCorner(shadowGray,g);
                    drawTopShadow(shadowGray,g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                   }
                   if(state){
                    group2.setSelectedRadioButton(this);
                    drawBorder(new Color(63, 63, 63),g);
                    drawCorner(shadowGray,g);
                    drawTopShadow(shadowGray,g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                    if (icon != null) {
                        g.drawImage(icon, 6, 4, this);
                        int w = icon.getWidth(this);
                    }
                   }else{
                    if(group2.getSelectedRadioButton() == this){
                     state=true;
                    }
                       if (icon != null) {
                           g.drawImage(icon, 4, 2, this);
                           int w = icon.getWidth(this);
                       }
                   }
                   return;
               }
           }else if(mouseOverFlag){  // not pressed but has focus, mouse over
                   if (zgio != null) {
                       g.drawImage(zgio.getGotFocusImage(),0,0,this);
                       if(!transparant) {
                            g.setColor(getBackground());
                               g.fillRoundRect(3,3,realwidth-6,realheight-6,3,3);
                       }
                   }else {
                   drawBorder(new Color(0, 187, 0),g);
                   drawCorner(new Color(34, 147, 3),g);
                    lightBlue = new Color(172, 230, 255);
                    drawTopShadow(lightBlue,g);
                    drawBottomShadow(new Color(111, 111, 111),g);   
                   }
                   if(state){
                    group2.setSelectedRadioButton(this);
                    drawBorder(new Color(0, 238, 0),g);
                    drawCorner(new Color(5, 162, 5),g);
                    drawTopShadow(new Color(111, 111, 111),g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                    if (icon != null) {
                        g.drawImage(icon, 6, 4, this);
                        int w = icon.getWidth(this);
                    }
                   }else{
                       if (icon != null) {
                           g.drawImage(icon, 4, 2, this);
                           int w = icon.getWidth(this);
                       }
                    if(group2.getSelectedRadioButton() == this){
                     state=true;
                    }
                   }
                   return;
               }else{ // default
                   if (zgio != null) {
                          g.drawImage(zgio.getUnpressedImage(),0,0,this);
                          if(!transparant) {
                            g.setColor(getBackground());
                               g.fillRoundRect(3,3,realwidth-6,realheight-6,3,3);
                          }
                   }else {               
                   drawBorder(new Color(63, 63, 63),g);
                   drawCorner(shadowGray,g);
                    lightBlue = new Color(170, 230, 255);
                    drawTopShadow(lightBlue,g);
                    drawBottomShadow(shadowGray,g);
                   }
                   if(state){
                    group2.setSelectedRadioButton(this);
                    drawBorder(new Color(63, 63, 63),g);
                    drawCorner(shadowGray,g);
                    drawTopShadow(shadowGray,g);    // the diff shadow
                    drawBottomShadow(lightBlue,g);
                    if (icon != null) {
                        g.drawImage(icon, 6, 4, this);
                        int w = icon.getWidth(this);
                    }
                   }else{
                       if (icon != null) {
                           g.drawImage(icon, 4, 2, this);
                           int w = icon.getWidth(this);
                       }
                    if(group2.getSelectedRadioButton() == this){
                     state=true;
                    }
                   }
               }
               return;
       }// type = radiobutton
       else if(this.type == ZGImageObject.PUSHBUTTON){
           // Push buttons are drawn entirely by the inherited button object.
           button.paint(g);
           return;
       }
    }
        

    /**
     * The hit tests measure against getMinimumSize, not the current size. Press, release and enter
     * use strict bounds, so a point at x == 0 or y == 0 counts as outside. Exit clears the hover
     * flag only for points strictly beyond the width or height. The event is passed to the
     * inherited handler after the local flags change.
     */
    public void processMouseEvent(MouseEvent me) {
        switch (me.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                if ((me.getX() < this.getMinimumSize().width) && (me.getX() > 0) && (me.getY() > 0) && (me.getY() < this.getMinimumSize().height)) {
                    this.pressed=true;

                    // Each press toggles the state and reports the change as an item event.
                    if (this.getState()) {
                        this.setState(false);
                        // setState(false) can leave state true when the group still selects this
                        // button. In that case no DESELECTED event is sent, so clicking the only
                        // selected button of a group changes nothing and reports nothing.
                        if (!this.getState())
                            processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.DESELECTED));
                    } else {
                        this.setState(true);
                        // A press on an unselected button always reports SELECTED, and the group
                        // then names this button as its selection.
                        processItemEvent(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,ItemEvent.SELECTED));
                    }
                    repaint();
                }
            break;
            case MouseEvent.MOUSE_RELEASED:
            if ((me.getX() < this.getMinimumSize().width)&&(me.getX() > 0) && (me.getY() > 0) && (me.getY() < this.getMinimumSize().height)) {
                // A release inside the area fires ACTION_PERFORMED with the label as the
                // command. A release outside keeps pressed true and fires nothing.
                if(this.actionListener != null)
                    this.actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,label));
                if(this.pressed)
                    this.pressed=false;
            }
            repaint();
            break;
            case MouseEvent.MOUSE_ENTERED:
            if ((me.getX() < this.getMinimumSize().width)&&(me.getX() > 0) && (me.getY() > 0) && (me.getY() < this.getMinimumSize().height)) {  
                this.mouseOverFlag=true;
            }
            repaint();
            break;  
            case MouseEvent.MOUSE_EXITED:
                if((me.getX() > this.getMinimumSize().width)||(me.getX() < 0) || (me.getY() < 0) || (me.getY() > this.getMinimumSize().height)) {
                    this.mouseOverFlag=false;
                }
            repaint();
            break;  
            case MouseEvent.MOUSE_DRAGGED:
            if((me.getX() <= this.getMinimumSize().width)&&(me.getX() >= 0) && (me.getY() >= 0) && (me.getY() <= this.getMinimumSize().height)) {                    
                this.mouseOverFlag=true;
            }else{
                this.mouseOverFlag=false;
            }
            repaint();
            break;
        }
        super.processMouseEvent(me);
    }
    
    /**
     * Delivers the event synchronously to the listener chain rather than through the event queue;
     * with no listener registered it only prints a line to standard output.
     */
    public void processItemEvent(ItemEvent me){
        if (this.itemListener != null) {
            this.itemListener.itemStateChanged(me);
        }else{
            System.out.println("item listener is null ");
        }
    }

    /**
     * The result is also stored in the inherited width and height fields. In the radio case with
     * no image object, a 16x16 icon gives 26x26, and no icon gives 10x10. The other types use
     * label width plus 1 and font height plus 2, so a 50 px label in a 15 px font gives 51x17.
     */
    public Dimension getPreferredSize() {
        Font f;
        int w = 0;
        int h = 0;
        if(this.type == ZGImageObject.RADIOBUTTON){
            ZGImageObject zgio = (ZGImageObject)button;

             if (zgio != null){
                height=zgio.getPressedImage().getHeight(this);
                width=zgio.getPressedImage().getWidth(this);
             }else{
                if (icon != null) {
                        w = icon.getWidth(this);
                        h = icon.getHeight(this);
                }
                        width=w+10;
                        height=h+10; // for the border     
            }
            }else{  
                f = getFont();
                FontMetrics fm = null;
                if (f != null) {
                        fm = this.getFontMetrics(getFont());
                }
                width=fm.stringWidth(label)+1;
                height = fm.getHeight() + 2;
            }
            return new Dimension(width, height);
    }

    public RadioButtonGroup getGroup() {
        return group2;
    }

    /**
     * Only swaps the group reference: the current state is neither changed nor registered with the
     * new group.
     */
    public void setGroup(RadioButtonGroup group) {
        this.group2 = group;
    }

}
