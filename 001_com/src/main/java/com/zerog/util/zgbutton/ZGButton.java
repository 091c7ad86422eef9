/*
 * Base for the library's buttons, which work in one of two modes chosen by type. In AWT mode a
 * wrapped AWT component is added as the only child and does the drawing; in the other mode
 * subclasses paint themselves. Mouse events keep pressed and mouseOverFlag current and trigger
 * repaints, and subclasses draw from those flags. processEvent replaces the usual AWT dispatch and
 * routes each event kind to its handler.
 */
package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public abstract class ZGButton extends Container{
    public static final int AWTBUTTON = 1;
    public static final int ZEROGBUTTON = 2;
    public static final int PUSHBUTTON = 1;
    public static final int RADIOBUTTON = 2;
    public static final int CHECKBOX = 3;
    public static final int CHECKBOXGROUP = 4;
    public static final int ZG = ZEROGBUTTON;
    public static final int AWT = AWTBUTTON;
    
    
    
    protected String label;
    protected int type = ZEROGBUTTON;
    protected boolean state;
    protected boolean pressed = false;
    protected boolean mouseOverFlag = false;
    protected Component button;
    /**
     * Read while the object is built, before any parent is set; getFont falls back to the
     * inherited font while this is null.
     */
    protected Font font = super.getFont();
    
    
    public ZGButton() {
        this("");
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }
    
    public ZGButton(String label) {
        this.label = label;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }
    
    public synchronized String getLabel(){
        return label;
    }
    
    public synchronized void setLabel(String label){
        this.label = label;
        invalidate();
        repaint();
    }
    
    public int getType(){
        return type;
    }
    
    public abstract void setType(int type);
    
    public Component getButton(){
        
        return button;
    }

    public void setFont(Font f){
        font = f;
        super.setFont(f);
    }
    
    public Font getFont(){
        
	if(font!=null)
	    return font;
	else
	    return super.getFont();
    }
    
    public abstract void setButton(Component button);
    
    /**
     * In AWT mode the wrapped component becomes this container's one child and fills it, so it
     * gets a peer and shows. This is left until now because the constructors may still replace
     * button after setType.
     */
    public void addNotify(){
        // Clears children left by an earlier addNotify so the wrapped component is not added
        // twice; in the other mode the container ends up with no children.
        removeAll();
        if(type == AWT){
            setLayout(new BorderLayout());
            add(button);
        }
        super.addNotify();
    }
    
    public void invalidate(){
        super.invalidate();
        
    }
    
    /**
     * Calls paint straight away, so the old content is not cleared first.
     */
    public void update(Graphics g){
        paint(g);
    }
    
    public void paint(Graphics g){
        super.paint(g);
        
        
    }
    
    public Dimension getPreferredSize(){
        return super.getPreferredSize();
    }
    
    
    
    public Dimension getMinimumSize(){
	
        return super.getMinimumSize();
    }
    
    
    public void processMouseEvent(MouseEvent e){
        switch(e.getID()){
            
            case MouseEvent.MOUSE_PRESSED:
                pressed = true;
                repaint();
                break;
            case MouseEvent.MOUSE_RELEASED:
                if(pressed){
                    pressed = false;
                    repaint();
                }
                break;
                
            case MouseEvent.MOUSE_ENTERED:
                mouseOverFlag = true;
                repaint();
                break;
                
            case MouseEvent.MOUSE_EXITED:
                // Leaving cancels a press, so a later release finds pressed false and does not
                // repaint.
                if(pressed){
                    pressed = false;
                    repaint();
                }
                if(mouseOverFlag){
                    mouseOverFlag = false;
                    repaint();
                }
                break;
        }super.processMouseEvent(e);}
        
        /**
         * Every MouseEvent, drags included, goes to the overridable processMouseEvent. Focus, key
         * and component events go to the base class handlers through super, so subclass overrides
         * of those handlers are not reached from here. Other event kinds, such as item events, are
         * not handled.
         */
        protected void processEvent(AWTEvent e) {
            if (e instanceof FocusEvent) {
                super.processFocusEvent((FocusEvent)e);
            } else if (e instanceof MouseEvent) {
                processMouseEvent((MouseEvent)e);
            } else if (e instanceof KeyEvent) {
                super.processKeyEvent((KeyEvent)e);
            } else if (e instanceof ComponentEvent) {
                super.processComponentEvent((ComponentEvent)e);
            }
        }
        
        
    }
