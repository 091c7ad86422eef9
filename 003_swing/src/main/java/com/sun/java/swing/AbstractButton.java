package com.sun.java.swing;

import com.sun.java.swing.border.Border;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Abstract base for buttons holding the label, icons, alignment and listener plumbing. Button
 * state lives in the ButtonModel, so every method that reaches through model needs one set first.
 */
public abstract class AbstractButton extends JComponent implements ItemSelectable, SwingConstants {

    /**
     * When true, getMaximumSize returns the preferred size, so layouts never stretch the button.
     */
    private boolean maxhack = true;
    
    /**
     * The model that this Button uses.
    */
    protected ButtonModel model; 
    private String text;
    private Insets pad;
    private Icon defaultIcon;
    private Icon pressedIcon;
    private Icon selectedIcon;
    private Icon rollOverIcon;
    private Icon disabledIcon;
    private boolean paintBorder = true;
    private boolean paintFocus = true;
    private int verticalAlignment = CENTER;
    private int horizontalAlignment = CENTER;
    private int verticalTextPosition = CENTER;
    private int horizontalTextPosition = RIGHT;

    /**
     * Only one <code>ChangeEvent</code> is needed per button instance since the
     * event's only (read-only) state is the source property.  The source of events
     * generated here is always "this".
     */
    protected ChangeEvent changeEvent = new ChangeEvent(this);

    /**
     * Only stored and returned; setBorder does not invalidate or repaint.
     */
    protected Border border;

    /**
     * This and the next two fields are the listeners this button registers on its current model.
     * setModel removes and recreates all three together.
     */
    protected ChangeListener changeListener; 

    protected ActionListener actionListener; 

    protected ItemListener itemListener; 

    /**
     * This and the next two fields hold client listeners. Each is null when empty and is replaced,
     * not changed in place, by every add or remove.
     */
    protected ChangeListener changeListenerList; 

    protected ActionListener actionListenerList; 

    protected ItemListener itemListenerList; 

    /**
     * Returns the model's text label.
     *
     * @see #setText
    */
    public String getText() {
	return text;
    }

    /**
     * Sets the model's text label.
     *
     * @see #getText
    */
    public void setText(String text) {
	this.text = text;
    }

    /**
     * Returns the button's selected state.
     *
     * @see #setSelected
    */
    public boolean isSelected() {
	// With no model set this throws NullPointerException, as do the other methods that call model
	// directly.
	return model.isSelected();
    }
    
    /**
     * Sets the button's selected state.
     *
     * @see #isSelected
    */
    public void setSelected(boolean selected) {
	model.setSelected(selected);
    }

    /**
     * Does a click.
     * <code>doClick</code> handles any state changes needed to make the button appear
     * as if a user has pressed and released it.
     */
    public void doClick() {
	// Runs on the calling thread and blocks it for about 70 ms. On the event thread that holds up
	// all other event handling for the pause.
	Dimension size = getSize();
	// Both steps reach the change listener installed by setModel, which repaints and forwards a
	// ChangeEvent to this button's listeners.
	model.setArmed(true);
	model.setPressed(true);
	// Paints synchronously because this thread does not return to the event loop during the sleep.
	// A queued repaint could otherwise miss the pressed state.
	paintImmediately(new Rectangle(0, 0, size.width, size.height));
	// Delay 70 so that the user can see the pressed state
	try { 
	    // Thread.sleep is static, so this sleeps the calling thread. An interrupt only shortens
	    // the pause.
	    Thread.currentThread().sleep(70); 
	} catch (InterruptedException e) {}

	// Pressed is released while still armed, then armed is reset.
	model.setPressed(false);
	model.setArmed(false);
    }

    /** Sets whether the getMaximumSize should always be equal to the getPreferredSize.
     */
    public void setMaxSizeEqualsPrefSize(boolean equalsPrefSize) {
        // Invalidate so layout asks for the maximum size again.
        maxhack = equalsPrefSize;
        invalidate();
    }

    /** Returns whether the getMaximumSize is always equal to the getPreferredSize.
     */
    public boolean getMaxSizeEqualsPrefSize() {
	return maxhack;
    }

    /** Returns the preferred size if maxSizeEqualsPrefSize is set,
     * otherwise an unbounded size.
     */
    public Dimension getMaximumSize() {
        // 32767 by 32767 stands for an unbounded maximum.
        if( maxhack ) 
            return getPreferredSize();
        else
            return new Dimension( Short.MAX_VALUE, Short.MAX_VALUE );
    }

    /**
     * Sets the extra space to add to the button.
     */
    public void setPad(Insets pad) {
	this.pad = pad;
	invalidate();
    }

    /** 
     * Returns the extra space to add to the button.
     * If none has been set, the UI's default pad is returned.
     */ 
    public Insets getPad() {
	// A null pad means the UI default, which needs a ButtonUI installed in ui.
	if(pad == null) {
	    return ((ButtonUI)ui).getDefaultPad(this);
	} else {
	    return pad;
	}
    }

    /**
     * Returns the default icon.
     *
     * @see #setIcon
    */
    public Icon getIcon() { 
	return defaultIcon;
    } 
    /**
     * Sets the default icon.
     *
     * @see #getIcon
    */
    public void setIcon(Icon defaultIcon) { 
	this.defaultIcon = defaultIcon;
    } 


    /**
     * Returns the pressed icon.
     *
     * @see #setPressedIcon
    */
    public Icon getPressedIcon() { 
	return pressedIcon;
    } 
    /**
     * Sets the pressed icon.
     *
     * @see #getPressedIcon
    */
    public void setPressedIcon(Icon pressedIcon) {
	this.pressedIcon = pressedIcon;
    }


    /**
     * Returns the selected icon.
     *
     * @see #setSelectedIcon
    */
    public Icon getSelectedIcon() { 
	return selectedIcon;
    } 
    /**
     * Sets the selected icon.
     *
     * @see #getSelectedIcon
    */
    public void setSelectedIcon(Icon selectedIcon) {
	this.selectedIcon = selectedIcon;
    }


    /**
     * Returns the rollover icon.
     *
     * @see #setRolloverIcon
    */
    public Icon getRolloverIcon() { 
	return rollOverIcon;
    } 
    /**
     * Sets the rollover icon.
     *
     * @see #getRolloverIcon
    */
    public void setRolloverIcon(Icon rolloverIcon) {
	this.rollOverIcon = rolloverIcon;
    }


    /**
     * Returns the icon used by the button when it's disabled.
     * If no disabled icon has been set, it derives one from
     * the default icon.
     * @see #setDisabledIcon
    */
    public Icon getDisabledIcon() { 
	// The gray icon is derived once and kept in disabledIcon, so a later setIcon does not refresh
	// it. setDisabledIcon(null) allows a new derivation. A default icon that is not an ImageIcon
	// yields null.
	if((disabledIcon == null) && 
	   (defaultIcon != null) &&
           (defaultIcon instanceof ImageIcon)) {
	    disabledIcon = 
		new ImageIcon(GrayFilter.createGrayImage(((ImageIcon)defaultIcon).getImage()));
	}
	return disabledIcon;
    } 
    /**
     * Sets the disabled icon.
     *
     * @see #getDisabledIcon
    */
    public void setDisabledIcon(Icon disabledIcon) {
	this.disabledIcon = disabledIcon;
    }


    /**
     * Returns the vertical alignment of the icon and text.
     *
     * @see #setVerticalAlignment
    */
    public int getVerticalAlignment() {
	return verticalAlignment;
    }
    /**
     * Sets the vertical alignment of the icon and text.
     *
     * @see #getVerticalAlignment
    */
     public void setVerticalAlignment(int x) {
	// An equal value returns before validation and invalidate. A rejected value throws before the
	// field changes.
	if(x == verticalAlignment) {
	    return;
	} else {
	    verticalAlignment = checkVerticalKey(x, "verticalAlignment");
	    invalidate();
	}
    }

    /**
     * Returns the horizontal alignment of the icon and text.
     *
     * @see #setHorizontalAlignment
    */
    public int getHorizontalAlignment() {
	return horizontalAlignment;
    }
    /**
     * Sets the horizontal alignment of the icon and text.
     *
     * @see #getHorizontalAlignment
    */
    public void setHorizontalAlignment(int x) {
	// Same early return and validation as setVerticalAlignment.
	if(x == horizontalAlignment) {
	    return;
	} else {
	    horizontalAlignment = checkHorizontalKey(x, "horizontalAlignment");
	    invalidate();
	}
    }

    /**
     * Returns the vertical position of the text.
     *
     * @see #setVerticalTextPosition
    */
    public int getVerticalTextPosition() {
	return verticalTextPosition;
    }
    /**
     * Sets the vertical position of the text.
     *
     * @see #getVerticalTextPosition
    */
     public void setVerticalTextPosition(int x) {
	if(x == verticalTextPosition) return;
	verticalTextPosition = checkVerticalKey(x, "verticalTextPosition");
	invalidate();
    }

    /**
     * Returns the horizontal position of the text.
     *
     * @see #setHorizontalTextPosition
    */
    public int getHorizontalTextPosition() {
	return horizontalTextPosition;
    }
    /**
     * Sets the horizontal position of the text.
     *
     * @see #getHorizontalTextPosition
    */
    public void setHorizontalTextPosition(int x) {
	if(x == horizontalTextPosition) return;
	horizontalTextPosition = checkHorizontalKey(x, "horizontalTextPosition");
	invalidate();
    }

    /**
     * Verify that key is a legal value for
     * the horizontalAlignment, horizontalTextPosition, 
     * properties.
     * @param key the property value
     * @param exception the string to use in the 
     *        IllegalArgumentException, the name of the 
     *        calling property.
     * @return the key
    */
    protected int checkHorizontalKey(int key, String exception) {
	// Only LEFT, CENTER and RIGHT pass. The exception message is just the property name.
	if ((key == LEFT) || (key == CENTER) || (key == RIGHT)) {
	    return key;
	} else throw new IllegalArgumentException(exception);
    }

    /**
     * Verify that key is a legal value for
     * the verticalAlignment, verticalTextPosition, 
     * properties.
     * @param key the property value
     * @param exception the string to use in the 
     *        IllegalArgumentException, the name of the 
     *        calling property.
     * @return the key
    */
    protected int checkVerticalKey(int key, String exception) {
	// Only TOP, CENTER and BOTTOM pass.
	if ((key == TOP) || (key == CENTER) || (key == BOTTOM)) {
	    return key;
	} else throw new IllegalArgumentException(exception);
    }


    /**
     * Sets the action command.
     *
     * @see #getActionCommand
     * @param actionCommand the string used in the ActionEvent relaying
     * a button press.  If null, the button's text will be used as
     * the string.
     * The string can be used to identify with button relayed the
     * event.
     */
    public void setActionCommand(String actionCommand) {
	    getModel().setActionCommand(actionCommand);
    }
    /**
     * Returns the action command of the button's model;
     * If the command is null
     * then the text of the button is used as the command.
     *
     * @see #setActionCommand
    */
    public String getActionCommand() {
	// A null command falls back to the current text, so it follows later setText calls. Both may
	// be null.
	String ac = getModel().getActionCommand();
	if(ac == null) {
	    ac = getText();
	}
	return ac;
    }


    /**
     * Returns true if the border is painted.
     *
     * @see #setBorderPainted
    */
    public boolean isBorderPainted() {
	return paintBorder;
    }
    /**
     * Is this component opaque?
     * The button is considered opaque exactly when its border is painted.
     * @see JComponent#isOpaque
     */
    public boolean isOpaque() {
	// Opacity follows the border flag, so setBorderPainted also changes isOpaque.
	return paintBorder;
    }
    /**
     * Sets the border painted status.
     *
     * @see #isBorderPainted
    */
    public void setBorderPainted(boolean borderPainted) {
	paintBorder = borderPainted;
	invalidate();
    }


    /**
     * Returns true if the focus state is painted.
     *
     * @see #setFocusPainted
    */
    public boolean isFocusPainted() {
	return paintFocus;
    }
    /**
     * Sets the painted status of the button's focus border.
     * @see #isFocusPainted
    */
    public void setFocusPainted(boolean focusPainted) {
	    paintFocus = focusPainted;
	    invalidate();
    }


    /**
     * Set the key accelerator, which is an unmodified character.
     *
     * @see #getKeyAccelerator
    */
    public void setKeyAccelerator(char aKey) {
	    model.setKeyAccelerator(aKey);
    }
    /**
     * Returns the Key Accelerator, which is an unmodified character.
     *
     * @see #setKeyAccelerator
    */
     public char getKeyAccelerator() {
	 return model.getKeyAccelerator();
    }


    /**
     * Returns the model that this button represents.
     * @return the <code>ButtonModel</code> for this button
     * @see #setModel
    */
    public ButtonModel getModel() {
	return model;
    }
    /**
     * Sets the model that this button represents.
     * @param newModel  the new ButtonModel
     * @see #getModel
    */
    public void setModel(ButtonModel newModel) {
	// The old model's listeners are detached first, so it stops notifying this button. A null
	// newModel leaves no model and no listeners.
	ButtonModel oldModel = getModel();

	if(oldModel != null) {
	    oldModel.removeChangeListener(changeListener);
	    oldModel.removeActionListener(actionListener);
	    oldModel.removeItemListener(itemListener);
	    changeListener = null;
	    actionListener = null;
	    itemListener = null;
	}
	model = newModel;
	if(newModel != null) {
	    // New listener objects per model. The removals above depend on these fields holding
	    // exactly the objects that were added.
	    changeListener = createChangeListener();
	    actionListener = createActionListener();
	    itemListener = createItemListener();
	    newModel.addChangeListener(changeListener);
	    newModel.addActionListener(actionListener);
	    newModel.addItemListener(itemListener);
	}
    }


    /**
     * Returns the L&F object that renders this component.
     *
     * @return the ButtonUI object that renders this component
    */
     public ButtonUI getUI() {
	return (ButtonUI)ui;
    }
    /**
     * Sets the L&F object that renders this component.
     * @see #getUI
     * @param newUI  the new ButtonUI
     */
    public void setUI(ButtonUI newUI) {
        super.setUI(newUI);
    }

    /**
     * Empty here. init calls it, so a subclass installs its UI by overriding this.
     */
    public void updateUI() {
    }

    /**
     * Adds a ChangeListener to the listener list.
    */
    public void addChangeListener(ChangeListener listener) {
	// A null list means no listeners. The multicaster returns a new chain each time.
	changeListenerList = ChangeMulticaster.add(changeListenerList,listener);
    }

    public void removeChangeListener(ChangeListener listener) {
	changeListenerList = ChangeMulticaster.remove(changeListenerList,listener);
    }

    /**
     * Adds an ActionListener to the listener list.
     * The listener gets notified when the button has been pushed.
    */
    public void addActionListener(ActionListener listener) {
	// The returned chain is a new object, so the field must be reassigned.
	actionListenerList = AWTEventMulticaster.add(actionListenerList,listener);
    }
    
    
    public void removeActionListener(ActionListener listener) {
	actionListenerList = AWTEventMulticaster.remove(actionListenerList,listener);
    }



    /**
     * A ChangeListener for the model that requests focus when the button
     * is pressed, forwards the button's ChangeEvent to its listeners and
     * repaints the button.
     */
    protected ChangeListener createChangeListener() {
	return new ChangeListener() {
	    public void stateChanged(ChangeEvent e) {
		// A press pulls focus to the button before any listener runs.
		if(!hasFocus() &&  getModel().isPressed()) {
		    requestFocus();
		}
		// Sends the single shared changeEvent, whose source is this button, not the model's event
		// e.
		if ( changeListenerList != null )
		    changeListenerList.stateChanged(changeEvent);
		AbstractButton.this.repaint();
	    }
	};
    }

    /**
     * A ActionListener for the model that is responsible for
     * passing model actions to this button's action listeners.
     *
     */
    protected ActionListener createActionListener() {
	return new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
		// Each model action is re-sent with this button as source and the getActionCommand value,
		// so a null command becomes the text.
		if ( actionListenerList != null )
		    actionListenerList.actionPerformed(new ActionEvent(AbstractButton.this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
	    }
	};
    }


    protected ItemListener createItemListener() {
	return new ItemListener() {
	    public void itemStateChanged(ItemEvent event) {
		// Re-sourced to this button, which is also reported as the item. The model's state change
		// is kept.
		if ( itemListenerList != null )
		    itemListenerList.itemStateChanged(
                            new ItemEvent(AbstractButton.this, 
                                ItemEvent.ITEM_STATE_CHANGED, 
                                AbstractButton.this, 
                                event.getStateChange()
                            )
                    );
	    }
	};
    }

     /**
     *
     * @param enabled  Set the button enable if <code>true</code>, disabled if <code>false</code>
     * @see java.awt.Component#setEnabled
    */
    public void setEnabled(boolean enabled) {
	super.setEnabled(enabled);
	// The model's disabled flag mirrors the component's enabled flag. This needs a model.
	model.setDisabled(!enabled);
    }

    public float getAlignmentX() {
	// Always 0, left on the x axis, whatever horizontalAlignment holds.
	return 0.0f;
    }

    public String getLabel() {
	return getText();
    }
    
    public void setLabel(String label) {
	setText(label);
    }
    
    /**
     * Adds an ItemListener to the list.
     *
     * @param listener the ItemListener
    */
    public void addItemListener(ItemListener listener) {
	itemListenerList = AWTEventMulticaster.add(itemListenerList,listener);
    }

    /**
     * Removes an ItemListener from the listener list.
     *
     * @param listener the ItemListener
    */
    public void removeItemListener(ItemListener listener) {
	itemListenerList = AWTEventMulticaster.remove(itemListenerList, listener);
    }

    /**
     * Always returns null.
    */
    public Object[] getSelectedObjects() {
	return null;
    }

    /**
     * Sets the layout, then any non-null text and icon, then the UI. Null arguments leave the
     * current values.
     */
    protected void init(String text, Icon icon) {
	setLayout(new OverlayLayout(this));
	if(text != null) setText(text);
	if(icon != null) setIcon(icon);
	updateUI();
	
	addFocusListener(new FocusListener() {
	    public void focusGained(FocusEvent event) {
	    }
	    
	    public void focusLost(FocusEvent event) {
		// Repaints on focus loss only when the focus indicator is painted, so a drawn indicator is
		// cleared.
		if(isFocusPainted()) repaint();
	    }
	    
	});

    }

    public void setBorder(Border border) {
        this.border = border;
    }
    
    public Border getBorder() {
        return border;
    }

}
