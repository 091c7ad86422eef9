/*
 * Holds the five state images a button is drawn with (pressed, unpressed, indeterminate, got
 * focus, lost focus), together with their resource names. The int constructor picks a fixed set of
 * GIF names for the requested kind and loads them with ZGUtil.loadImage from one of two resource
 * folders. The six-argument constructor loads the caller's paths as given. ZGImageButton reads
 * these images when it paints and when it computes its preferred size. Every accessor is
 * synchronized on the instance.
 */
package com.zerog.util.zgbutton;

import com.zerog.util.ZGUtil;

import java.awt.Component;
import java.awt.Image;

public class ZGImageObject extends Component{

    protected boolean pressed=false;
    protected boolean mouseoverflag=false;
    String pressedImageName;
    String unpressedImageName;
    String indeterminateImageName;
    String gotFocusImageName;
    String lostFocusImageName;
    Image pressedImage;
    Image unpressedImage ;
    Image indeterminateImage;
    Image gotFocusImage ;
    Image lostFocusImage ;
    public static final int PUSHBUTTON = 1 ;
    public static final int RADIOBUTTON = 2 ;
    public static final int CHECKBOX = 3 ;
    public static final int CHECKBOXGROUP = 4 ;

    /**
     * Static, so each constructor call overwrites a single value shared by all instances: building
     * a RADIOBUTTON object and then a PUSHBUTTON object leaves type at 1 for both.
     */
    protected static  int  type=1;

   public ZGImageObject(){
        // With no argument the object is built as a PUSHBUTTON.
        this(ZGImageObject.PUSHBUTTON);
    }

   public ZGImageObject(int rType){

        type=rType;
        // Each of the four kinds sets all five names; any other value leaves them all null.
        switch(type){
            case ZGImageObject.PUSHBUTTON:
                indeterminateImageName = "tabOver.gif" ;
                pressedImageName = "tabDownOut.gif";
                unpressedImageName ="tabUp.gif" ;
                gotFocusImageName = "tabOver.gif"  ;
                lostFocusImageName = "tabDownOut.gif";
            break;
            case ZGImageObject.RADIOBUTTON:
                indeterminateImageName = "radioOver.gif" ;
                pressedImageName = "radioDown.gif";
                unpressedImageName = "radioUp.gif" ;
                gotFocusImageName = "radioOver.gif"  ;
                lostFocusImageName = "radioDownLost.gif";
            break;
            case ZGImageObject.CHECKBOX:
                indeterminateImageName = "CheckBoxOver.gif" ;
                pressedImageName = "CheckBoxDown.gif";
                unpressedImageName = "CheckBoxUp.gif" ;
                gotFocusImageName = "CheckBoxOver.gif"  ;
                lostFocusImageName = "CheckBoxDownLost.gif";
            break;
            case ZGImageObject.CHECKBOXGROUP:
                indeterminateImageName = "CheckBoxPartOn.gif" ;
                pressedImageName = "CheckBoxDownLost.gif";
                unpressedImageName = "CheckBoxUp.gif" ;
                gotFocusImageName = "CheckBoxOver.gif"  ;
                lostFocusImageName = "CheckBoxDownLost.gif";
            break;

        }

	     // PUSHBUTTON images are loaded from the designer image folder and every other kind from
	     // the installer folder; in both cases the folder path is prefixed to the chosen file
	     // name.
	     if(type == ZGImageObject.PUSHBUTTON){
            pressedImage = ZGUtil.loadImage("com/zerog/ia/designer/images/"+pressedImageName,this);
		    unpressedImage = ZGUtil.loadImage("com/zerog/ia/designer/images/"+unpressedImageName,this);
            indeterminateImage = ZGUtil.loadImage("com/zerog/ia/designer/images/"+indeterminateImageName,this);
            gotFocusImage = ZGUtil.loadImage("com/zerog/ia/designer/images/"+gotFocusImageName,this);
            lostFocusImage = ZGUtil.loadImage("com/zerog/ia/designer/images/"+lostFocusImageName,this);
        }else{
            pressedImage = ZGUtil.loadImage("com/zerog/ia/installer/images/"+pressedImageName,this);
		    unpressedImage = ZGUtil.loadImage("com/zerog/ia/installer/images/"+unpressedImageName,this);
            indeterminateImage = ZGUtil.loadImage("com/zerog/ia/installer/images/"+indeterminateImageName,this);
            gotFocusImage = ZGUtil.loadImage("com/zerog/ia/installer/images/"+gotFocusImageName,this);
            lostFocusImage = ZGUtil.loadImage("com/zerog/ia/installer/images/"+lostFocusImageName,this);
        }
    }

   /**
    * The names are loaded exactly as passed, with no folder prefix, so callers supply full
    * resource paths. The lost-focus argument comes before the got-focus argument. mode is written
    * into the shared static type.
    */
   public ZGImageObject(int mode,String indeterminateImage,String pressedImage,String unpressedImage,String lostfocusImage,String gotfocusImage){
        type = mode;
        indeterminateImageName = indeterminateImage;
        pressedImageName = pressedImage;
        unpressedImageName = unpressedImage;
        gotFocusImageName = gotfocusImage;
        lostFocusImageName = lostfocusImage;

        this.pressedImage = ZGUtil.loadImage(pressedImage,this);
	    this.unpressedImage = ZGUtil.loadImage(unpressedImage,this);
        this.indeterminateImage = ZGUtil.loadImage(indeterminateImage,this);
        this.gotFocusImage = ZGUtil.loadImage(gotfocusImage,this);
        this.lostFocusImage = ZGUtil.loadImage(lostfocusImage,this);
    }

    /**
     * invalidate marks the layout stale, since a button's preferred size is taken from its pressed
     * image; repaint shows the new image.
     */
    public  synchronized void setPressedImage(Image pressedImage){
        this.pressedImage = pressedImage;
        invalidate();
        repaint();
    }

    public  synchronized Image getPressedImage(){ return pressedImage ; }

    /**
     * Unlike the other image setters, this one neither invalidates nor repaints.
     */
    public synchronized void setIndeterminateImage(Image indeterminateImage){
        this.indeterminateImage = indeterminateImage;
    }

    public  synchronized Image getIndeterminateImage(){ return indeterminateImage ; }

    public  synchronized void setUnpressedImage(Image unpressedImage){
        this.unpressedImage = unpressedImage;
        invalidate();
        repaint();
    }

    public  synchronized Image getUnpressedImage(){ return unpressedImage ; }

    public synchronized void setGotFocusImage(Image gotFocusImage){
        this.gotFocusImage = gotFocusImage;
        invalidate();
        repaint();
    }

    public  synchronized Image getGotFocusImage(){ return gotFocusImage ; }

    public synchronized void setLostFocusImage(Image lostfocusImage){
        this.lostFocusImage = lostfocusImage;
        invalidate();
        repaint();
    }

    public  synchronized Image getLostFocusImage(){

        return lostFocusImage ; }

    /**
     * Only the stored string changes: no image is reloaded, so the loaded image stays as it was
     * until an image setter is called.
     */
    public  synchronized void setPressedImageName(String pressedImageName){

        this.pressedImageName = pressedImageName;
        invalidate();
        repaint();
    }

    public  synchronized String getPressedImageName(){ return pressedImageName ; }

    public  synchronized void setUnpressedImageName(String unpressedImageName){

        this.unpressedImageName = unpressedImageName;
        invalidate();
        repaint();
    }

    public  synchronized String getUnpressedImageName(){ return unpressedImageName ; }

    /**
     * The indeterminate, got-focus and lost-focus name setters store the name without a repaint.
     */
    public  synchronized void setIndeterminateImageName(String indeterminateImageName){

        this.indeterminateImageName = indeterminateImageName;
    }

    public  synchronized String getIndeterminateImageName(){ return indeterminateImageName ; }

    public  synchronized void setGotFocusImagename(String gotFocusImagename){

        this.gotFocusImageName = gotFocusImagename;
    }

    public  synchronized String getGotFocusImageName(){ return gotFocusImageName ; }

    public  synchronized void setLostFocusImageName(String lostFocusImageName){

        this.lostFocusImageName = lostFocusImageName;
    }

    public  synchronized String getLostFocusImageName(){ return lostFocusImageName ; }

}
