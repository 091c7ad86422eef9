/*
 * A label container that either draws its own text (ZEROGLABEL) or holds a java.awt.Label child
 * (AWTLABEL). In ZEROGLABEL mode, paint fills a light gray background unless the label is
 * transparent, can add a raised bevel and a lighter offset copy of the text, and places the text
 * left, centered or right. getPreferredSize measures the text with the current font, and
 * getMinimumSize returns the same value. processComponentEvent uses the stored width and height as
 * a floor after each resize.
 */
package com.zerog.util.zgbutton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ComponentEvent;

/**
* It supports two types (ZEROGLABEL,AWTLABEL).
* The transparent mode for ZEROGLABEL only.
* The ZEROGLABEL is default.
*/


public class ZGLabel extends Container{

    /**
     * width and height hold the last measured or resized size. While preferredWidth or
     * preferredHeight is -1, getPreferredSize measures again.
     */
    int height,width,preferredWidth=-1,preferredHeight=-1;
    public boolean transparent ;
    Font font = this.getFont();
    String text;
    int type;
    Component label;
    boolean mouseOverFlag ;
    public static final int ZEROGLABEL =1 ;
    public static final int AWTLABEL =2 ;
    public static final int LEFT =1;
    public static final int RIGHT =2;
    public static final int CENTER =3;
    int align ;
    boolean threeDEffect = false;

    public ZGLabel() {
        this("");
    }
    
    public ZGLabel(String text) {
        this(text , true);
    }   
 
    public ZGLabel(String text,boolean transparent){
        this(text,ZEROGLABEL,transparent);
    }
    
    public ZGLabel(String text,int align){
        this(text,true);
        setAlign(align);
    }

    /**
     * Text is stored before setType, because AWTLABEL mode builds its child Label from the current
     * text. Alignment starts as LEFT.
     */
    public ZGLabel(String text, int type,boolean transparent){
        align = LEFT;
        setText(text);
        setType(type);
        setTransparent(transparent);
        // Routes resize events to processComponentEvent.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        if (getParent() != null) {
            setFont(getParent().getFont());
        }
    }
    
    /**
     * The foreground is set before the state changes: black when enabled, light gray when
     * disabled.
     */
    public void setEnabled(boolean value){
        setForeground(value ? Color.black : Color.lightGray);
        super.setEnabled(value);
        repaint();
    }
    
    /**
     * The AWT Label is built from the text at this moment and becomes this label's one child,
     * filling it. Later setText calls do not reach it.
     */
    public void setType(int type){
        this.type=type ;
        removeAll();
        if(type == AWTLABEL ) {
            setLayout(new BorderLayout());
            add(label = new Label(text));
        } else 
            label = null ;
    }

    public void setAlign(int align){
        this.align = align;
        repaint();
    }

    public int getAlign(){
        return this.align;
    }

    public void setThreeDEffect(boolean value){
        this.threeDEffect = value;
        repaint();
    }

    public boolean getThreeDEffect(){
        return this.threeDEffect;
    }
    
    /**
     * The baseline is panelHeight/2 + fontHeight/2 - maxDescent plus a small offset. For a 20 px
     * tall label with a 14 px font and a descent of 3, that is 9 + 7 - 3 + 1 = 14 for left-aligned
     * text. With threeDEffect, a lighter copy is drawn first, one pixel right and one pixel down.
     */
    public void paint(Graphics g) {
        int panelWidth,panelHeight ;
        panelWidth = getSize().width-1;// change the size when the panel changes it size
        panelHeight =getSize().height-1;

        Font f = getFont();
        FontMetrics fm = null;
        if (f != null) {
            fm = getFontMetrics(f);
            g.setFont(f);
        }
        if(this.type == ZEROGLABEL){
            // Runs on every ZEROGLABEL paint, so the background colour is always light gray
            // whatever a caller set before.
            setBackground(Color.lightGray);
            if(!transparent) {
                g.setColor(getBackground());
                // The fill stops two pixels short of the right and bottom edges, and the bevel
                // lines below cover that border.
                g.fillRect(0,0,panelWidth-1, panelHeight-1);
                if(threeDEffect){
                    g.setColor(getBackground().brighter().brighter());
                    // the top line
                    g.drawLine(1,1,(panelWidth -1),1);
                    // the left side line
                    g.drawLine(1,1,1,(panelHeight));
                    g.setColor(getBackground().darker());
                    // the bottom line
                    g.drawLine(0,(panelHeight-1),(panelWidth),(panelHeight-1));
                    // the right side line
                    g.drawLine((panelWidth-1),1,(panelWidth-1),(panelHeight-1));
                    // second bottom line
                    g.drawLine(1,(panelHeight),(panelWidth-1),(panelHeight));
                    // second right side line
                    g.setColor(getBackground());
                    g.drawLine(panelWidth,panelHeight,panelWidth,panelHeight);
                    g.drawLine(panelWidth,1,panelWidth,panelHeight);
                }
            }
            g.setColor(getForeground());

            // A null text leaves only the background and bevel drawn.
            if(text == null)
                return;
            if(align == LEFT){
                if(threeDEffect){
                    //right shiftering of text , for 3d
                    g.setColor((getBackground()).brighter());
                    g.drawString(text,2, (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(2));
                }
                g.setColor(getForeground());
                g.drawString(text,1, (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(1));
            }else   if(align == CENTER){
                if(threeDEffect){
                    g.setColor((getBackground()).brighter());
                    g.drawString(text, ((panelWidth/2) - (fm.stringWidth(text)/2)+1), (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(3));
                }
                g.setColor(getForeground());
                g.drawString(text, ((panelWidth/2) - (fm.stringWidth(text)/2)), (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(2));
            }else{
                if(threeDEffect){
                    g.setColor((getBackground()).brighter());
                    g.drawString(text, (panelWidth- fm.stringWidth(text)), (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(2));
                }
                g.setColor(getForeground());
                g.drawString(text, (panelWidth- fm.stringWidth(text))-1, (panelHeight/2)+((fm.getHeight()/2)-fm.getMaxDescent())+(1));
            }
        }else if(this.type == AWTLABEL){
            // The child Label is painted straight onto this label's Graphics.
            label.paint(g);
        }
    }

    /**
     * For ZEROGLABEL the size is text width plus 5 and font height plus 5, so a 40 px string in a
     * 14 px font gives 45x19. A null text keeps the previous width and height, and having no font
     * gives 100x20. AWTLABEL returns the child's preferred size.
     */
    public Dimension getPreferredSize() {
        if(this.type == ZEROGLABEL){
            Font f = getFont();
            FontMetrics fm = null;
            if (f != null) {
                if ((preferredWidth==-1)||(preferredHeight==-1)){
                    if (text != null) {
                        fm = this.getFontMetrics(getFont());
                        width=fm.stringWidth(text)+5;
                        height=fm.getHeight()+5;
                    }
                }
            } else {
                width = 100;
                height = 20;
            }
            return new Dimension(width, height);
        }else
            return this.label.getPreferredSize();
    }

    public void setFont(Font f){
        // The font is also kept in the field before being passed to the container.
        font = f;
        super.setFont(f);
        repaint();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * After a resize, the label grows back to at least width x height. For ZEROGLABEL those values
     * were just set one below the current size, so the size is kept. The event is then passed on
     * to super, so ComponentListeners on this label are notified.
     */
    public void processComponentEvent(ComponentEvent ce){
        if(ce.getID()==ComponentEvent.COMPONENT_RESIZED) {
            if(type == ZEROGLABEL) {
                width = getSize().width-1;
                height = getSize().height-1;
            }
            if (getSize().width < width) {
                if (getSize().height < height)
                    setSize(width, height);
                else
                    setSize(width, getSize().height);
            }else {
                if (getSize().height < height)
                    setSize(getSize().width, height);
                else
                    setSize(getSize().width, getSize().height);
            }
       }
        super.processComponentEvent(ce);
    }

    public void setText(String txt){
        text = txt;
        repaint();
    }

    public String getText(){
        return text ;
    }

    public void setTransparent(boolean transparent){
        this.transparent= transparent;
        repaint();
    }

    public boolean isTransparent(){
        return this.transparent ;
    }
}
