/*
 * Draws a tri-state master box above a column of ZGCheckBox members and keeps the two in step.
 * Members are placed and added as children by addCheckBox or setCheckBoxCollection. Each member's
 * setState calls checkState here, which recounts the checked members into FULL, PARTIAL or EMPTY
 * and repaints the matching image. A click on the master box goes the other way: it sets every
 * member at once, and each of those member calls recounts again. Resize events only ever grow the
 * container to fit the image, the first member and length rows.
 */
package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;


public class CheckBoxButtonGroup extends Container implements Serializable {
    
    public static final int Align = 1;
    public static final int FULL = 0;
    public static final int PARTIAL = 1;
    public static final int EMPTY = 2;
    
    /**
     * Members in display order; only the first length entries are counted, and every counted entry
     * must be non-null before the state is computed.
     */
    ZGCheckBox[] CheckboxCollection;
    int length = 1;
    boolean mouseOverFlag = false;
    /**
     * Cached result of the last recount or master click; paint draws from this value rather than
     * recounting.
     */
    int state = EMPTY;
    /**
     * Static, so one image set is shared by every group, and each constructor call assigns it
     * again for all groups.
     */
    static ZGImageObject imagebutton = new ZGImageObject(4);
    int height ;
    int width ;
    
    public CheckBoxButtonGroup (){
        this(0,null,imagebutton);
    }
    
    /**
     * Members start as nulls here and must be filled, for example through setCheckBoxCollection,
     * before checkState runs.
     */
    public CheckBoxButtonGroup(int n){
        this(n,new ZGCheckBox[n],imagebutton);
    }
    
    public CheckBoxButtonGroup(int n,ZGCheckBox[] c){
        this(n,c,imagebutton);
    }
    
    /**
     * Copies the first n entries of c, so c needs at least n entries; with n of zero c may be
     * null, which the no-argument constructor relies on.
     */
    public CheckBoxButtonGroup(int n,ZGCheckBox[] c,ZGImageObject in_imagebutton){
        
        setLayout(null);
        length = n;
        CheckboxCollection = new ZGCheckBox[length];
        for(int i = 0;i<length;i++){
            CheckboxCollection[i] = c[i];
            
        }
        imagebutton = in_imagebutton;
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
        
    }
    
    
    /**
     * With an empty group the array is sized to c; otherwise c is written over the existing slots
     * from index 0, so c must not be longer than the array. Boxes go at x 25 in 20-pixel steps
     * from y 10, so three boxes land at y 10, 30 and 50, and the group becomes 175 by 115.
     */
    public void addCheckBox(ZGCheckBox[] c){
        if(length == 0){
            
            CheckboxCollection = new ZGCheckBox[c.length];
            length=c.length;
            for(int i = 0 ; i<length;i++){
                CheckboxCollection[i] = new ZGCheckBox();
            }
            
        }
        for(int i = 0;i<c.length;i++){
            if(c[i].getCheckBoxButtonGroup() != this)
                c[i].setCheckBoxButtonGroup(this);
            c[i].setBounds(25,i*20+10,100,20);
            add(c[i]);
            CheckboxCollection[i] = c[i];
            
        }
        setSize(175,c.length*25+40);
    }
    
    public void checkState(){
        state = getCheckboxGroupState();
        
        repaint();
        
    }
    
    /**
     * Recounts the first length members: with three members and two checked it returns PARTIAL,
     * and with length zero the count equals length, so it returns FULL.
     */
    public int getCheckboxGroupState(){
        int stateCount = 0;
        for(int i = 0;i<length;i++){
            if(CheckboxCollection[i].getState())
                stateCount++;
        }
        if(stateCount == length){
            state = FULL;
        }else if(stateCount == 0){
            state = EMPTY;
        }else {
            state = PARTIAL;
        }
        return state;
    }
    
    
    public synchronized void setLength(int n){
        length = n;
    }
    
    public synchronized int getLength(){
        return length;
    }
    
    public synchronized ZGImageObject getImageButton(){
        return imagebutton;
    }
    
    public synchronized void setImageButton(ZGImageObject _imagebutton){
        imagebutton = _imagebutton;
    }
    
    
    
    public synchronized ZGCheckBox[] getCheckBoxCollection(){
        return CheckboxCollection;
    }
    
    /**
     * Writes into the existing array from index 0 without touching length, so the new array must
     * fit; rows here step by 25 pixels, giving y 10, 35 and 60 for three boxes.
     */
    public synchronized void setCheckBoxCollection(ZGCheckBox[] _checkboxcollection){
        for(int i = 0 ; i<_checkboxcollection.length;i++){
            _checkboxcollection[i].setBounds(25,i*25+10,100,20);
            add(_checkboxcollection[i]);
            CheckboxCollection[i] = _checkboxcollection[i];
            CheckboxCollection[i] = _checkboxcollection[i];
        }
        
        setSize(175,_checkboxcollection.length*25+40);
        repaint();
    }
    
    private synchronized void setCheckBoxCollectionState(boolean state){
        for(int i = 0;i<CheckboxCollection.length;i++){
            CheckboxCollection[i].setState(state);
        }
        
    }
    
    
    public void paint(Graphics g){
        int checkboxwidthMax = getSize().width-1;
        int checkboxheightMax = getSize().height-1;
        Color back = getBackground();
        Color brighter = back.brighter();
        Color darker = back.darker();
        switch(state){
            case PARTIAL:
                g.drawImage(imagebutton.getIndeterminateImage(),0,3,this);
                
                break;
            case FULL:
                g.drawImage(imagebutton.getPressedImage(),0,3,this);
                break;
            case EMPTY:
                g.drawImage(imagebutton.getUnpressedImage(),0,3,this);
                
                break;
            default:
                break;
        }
        
        super.paint(g);
        
        
    }
    
    /**
     * Returns the current size, so a layout keeps the size set by addCheckBox or by a resize.
     */
    public Dimension getPreferredSize(){
        return getSize();
    }
    
    
    public Dimension getMinimumSize() {
        return new Dimension(175, 150);
    }
    
    
    
    public void processMouseEvent(MouseEvent e){
        switch(e.getID()){
            case MouseEvent.MOUSE_CLICKED:
                // a click on the group's own box checks or clears every member
                if(e.getX()<55 && e.getX()>0 && e.getY()<15 && e.getY()>0){
                    // Only EMPTY goes to all checked; PARTIAL and FULL both clear every member.
                    // Each member's setState recounts through checkState, so state is recomputed
                    // either way.
                    if(state == EMPTY){
                        state = FULL;
                        setCheckBoxCollectionState(true);
                    }
                    else{
                        state = EMPTY;
                        setCheckBoxCollectionState(false);
                    }
                    repaint();
                }
                break;
            case MouseEvent.MOUSE_ENTERED:
                mouseOverFlag = true;
                repaint();
                break;
            case MouseEvent.MOUSE_EXITED:
                if(mouseOverFlag){
                    mouseOverFlag = false;
                }
                repaint();
                break;
        }
        super.processMouseEvent(e);
        
        
        
    }
    
    
    
    public void processComponentEvent(ComponentEvent e){
        switch(e.getID()){
            case ComponentEvent.COMPONENT_RESIZED:
                // The minimum is the pressed image width plus the first member's preferred width
                // plus 5, by 25 pixels per member plus 40. With a 13-pixel image, a 100-pixel
                // member and three members that is 118 by 115, and at least one member must exist.
                ZGImageObject image = imagebutton;
                height = image.getPressedImage().getHeight(this);
                width = image.getPressedImage().getWidth(this);
                
                width = width+ CheckboxCollection[0].getPreferredSize().width+5;
                height = 25*length+40;
                
                // Each dimension only grows to its minimum and never shrinks; a size already large
                // enough is set back unchanged.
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
                
                
                break;
        }
        super.processComponentEvent(e);
    }
    
}
