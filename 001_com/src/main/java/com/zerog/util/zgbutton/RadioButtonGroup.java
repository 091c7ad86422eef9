package com.zerog.util.zgbutton;

import java.io.Serializable;

/**
 * Holds at most one selected button. Supported member types are ZGRadioButton, ZGImageButton and
 * ZGTaskButton.
 */
public class RadioButtonGroup implements Serializable {
    ZGButton selectedRadioButton;
    
    public ZGButton getSelectedRadioButton(){
	return getCurrent();
    }
    
    public ZGButton getCurrent(){
	return selectedRadioButton;
    }
    
    public synchronized void setSelectedRadioButton(java.awt.ItemSelectable selectedRadioButton){
	
	setCurrent((ZGButton)selectedRadioButton);
    }
    
    /**
     * Null, other types, and buttons whose group2 is not this group are ignored. All buttons in
     * one group must share a class, because the previous selection is cast to the new button's
     * type.
     */
    public synchronized void setCurrent(ZGButton selectedRadioButton){
	
	if (selectedRadioButton != null && (selectedRadioButton instanceof ZGRadioButton || selectedRadioButton instanceof ZGImageButton ||selectedRadioButton instanceof ZGTaskButton))
	{
	    if(selectedRadioButton instanceof ZGRadioButton){
		if (((ZGRadioButton)selectedRadioButton).group2 != this ){
		    return;
		}
		
		
		// this button belongs to this group, so change current
		ZGRadioButton oldRadioButton = (ZGRadioButton)(this.selectedRadioButton);
		this.selectedRadioButton = selectedRadioButton;
		
		// if these are different buttons, turn off the old
		// button when the new is set
		if (oldRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    // The old button is switched off before the new one is switched on, so at no point are
		    // two left on.
		    oldRadioButton.setState(false);
		}
		
		// finally, if we have a non-null button, turn it on
		if (selectedRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    // setState is only called when the new button is currently off.
		    if( ((ZGRadioButton)selectedRadioButton).getState() == false )
			((ZGRadioButton)selectedRadioButton).setState(true);
		    return;
		}
		
		
	    }else if(selectedRadioButton instanceof ZGImageButton){
		if (((ZGImageButton)selectedRadioButton).group2 != this ){
		    return;
		}
		
		
		// this button belongs to this group, so change current
		ZGImageButton oldRadioButton = (ZGImageButton)(this.selectedRadioButton);
		this.selectedRadioButton = selectedRadioButton;
		
		// if these are different buttons, turn off the old
		// button when the new is set
		if (oldRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    oldRadioButton.setState(false);
		}
		
		// finally, if we have a non-null button, turn it on
		if (selectedRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    if( ((ZGImageButton)selectedRadioButton).getState() == false )
			((ZGImageButton)selectedRadioButton).setState(true);
		    return;
		}
		
	    }else {
		if (((ZGTaskButton)selectedRadioButton).group2 != this ){
		    return;
		}
		
		
		// this button belongs to this group, so change current
		ZGTaskButton oldRadioButton = (ZGTaskButton)(this.selectedRadioButton);
		this.selectedRadioButton = selectedRadioButton;
		
		// if these are different buttons, turn off the old
		// button when the new is set
		if (oldRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    oldRadioButton.setState(false);
		}
		
		// finally, if we have a non-null button, turn it on
		if (selectedRadioButton != null &&
		    oldRadioButton != selectedRadioButton)
		{
		    if( ((ZGTaskButton)selectedRadioButton).getState() == false )
			((ZGTaskButton)selectedRadioButton).setState(true);
		}
		
	    }
	}
    }
}
