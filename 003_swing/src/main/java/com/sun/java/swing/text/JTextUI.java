package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.JAction;
import com.sun.java.swing.JComponent;
import com.sun.java.swing.JKeyStroke;
import com.sun.java.swing.JViewport;
import com.sun.java.swing.OverlayLayout;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;

/**
 * A base class for generic text component user interface.  This 
 * differs from a standard text editor user interface only in that
 * it uses some relatively advanced pluggable components.  The text
 * displayed to the user on the screen is a JTextView, as opposed to
 * a text plain.  Text is rendered by set of views managed by Views.
 * The hiliting used to visualize selected text is a pluggable
 * Highlighter.  The user input event handling is a pluggable
 * TextController.   The caret used to represent the insert
 * location is a pluggable InsertPosition.  The views and
 * other similar components used to construct the user interface
 * are pluggable via a ViewFactory and the TextView which
 * is the physical viewport used to display the text.  The 
 * Text Controller is pluggable via the Keymap.
 * 
 * The agents used to visualize the user interface are:
 * <ul>
 * <li>  JViewFactory
 * <li>  TextController
 * <li>  TextView
 * <li>  InsertPosition
 * <li>  Highlighter
 * </ul>
 */
public abstract class JTextUI implements TextUI 
{
    
    /**
     * Keeps a keyboard binding for the component's focus accelerator in step with
     * getFocusAccelerator(). It is re-run on each change of the model's attributes, so changing
     * the accelerator rebinds the key.
     */
    class FocusController implements ChangeListener {
			FocusController(JTextComponent component) {
			    // The action is created before the first setup, because the scan below finds this
			    // controller's existing binding by comparing actions by identity.
			    action = new FocusAction(component);
			    this.component = component;
			    setupFocusAccelerator();
			}
			
			public void stateChanged(ChangeEvent changedEvent) {
			    setupFocusAccelerator();
			}
			
			/**
			 * At most one key stroke is bound to this action. If its char already matches the
			 * accelerator, nothing changes. Otherwise the old binding is removed and a new one is
			 * registered. A char of 0 only removes the old binding.
			 */
			void setupFocusAccelerator() {
			    char ch = component.getFocusAccelerator();
			    JKeyStroke[] keyStrokes = component.getRegisteredKeyStrokes();
			    for(int i = 0, c = keyStrokes.length; i < c; i++) {
					if(component.getActionForKeyStroke(keyStrokes[i]) == action) {
					    if(keyStrokes[i].getKeyChar() == ch)
							return;
					    // action is bound to another key, reregister
					    component.unregisterKeyboardAction(keyStrokes[i]);
					    // One binding is enough to look for, since a new binding is registered
					    // only after any old one is removed.
					    break;
					}
			    }
			    if(ch != 0) {
					component.registerKeyboardAction(action, 
						    		 JKeyStroke.getKeyStroke(ch, 8),
						    		 2);
			    }
			}
			
			
			JAction action;
			JTextComponent component;
    } // end of Focus
    
    
    
    /**
     * Moves focus to the text component. isEnabled reports the component's editability, so it
     * changes whenever the editable flag does.
     */
    class FocusAction extends JAction {

	    FocusAction(JTextComponent aComponent) {
	       	component = aComponent;
	    }
		
	    public void actionPerformed(ActionEvent e) {
	        component.requestFocus();
	    }
		
	    public boolean isEnabled() {
	        if (component.isEditable()) {
		   	return true;
		}
		return false;
	    }
	    JTextComponent component;
	} 
    
    /**
     * Creates a new JTextUI.
     *
     * @param select the color used for painting selections
     * @param caret the color used for painting the insertion point
     */

    public JTextUI( Color select, Color caret ) {
	editor = editor;

	// These create methods are overridable and run from the constructor, so an override runs
	// before the subclass's own fields are initialized.
	cursor = createCaret( caret, select );

	highlights = createHighlighter();
	JComponent child = new JComponent();

	// The caret, the view factory and the highlighter share one overlaid area. The order in which
	// they are added sets their stacking order.
	child.setLayout(new OverlayLayout(child));
	// The caret and the highlighter join the overlay only when they are Components.
	if( cursor instanceof Component ) {
	    child.add( ( Component )cursor );
	}
	// The factory renders the views and is also the mouse target returned by
	// JTextView.getMouseTarget.
	JViewFactory f = createViewFactory();
	child.add(f);
	if( highlights instanceof Component ) {
	    child.add( ( Component )highlights );
	}
	view = createViewport();
	// The factory must be set before install(), which hands it the document's root element.
	view.setFactory( f );

	view.setView(child);
    }
    
    /** 
     * Returns the component that is added to the text component.
     * The default is the text view.
     */
    protected Component createView() {
	return view;
    }
    
    protected JTextView createViewport() {
	return new JTextView();
    }
    
    /** 
     * creates the view factory of the component
     */
    protected abstract JViewFactory createViewFactory();
    
    // create the controller for events into the view
    protected TextController createController(JTextComponent c) {
	return new JTextController( c );
    }
    
    /**
     * Creates the caret painted with the given colors.
     * 
     */
    protected InsertPosition createCaret(Color caret, Color select) {
	return new JInsertPosition( caret, select );
    }
    
     
    /**
     * Creates the highlighter.
     */
    protected Highlighter createHighlighter() {
	return new JHighlighter( this );
    }
    
     
    /**
     * Installs the UI for a given component.  If the component is 
     * not a JTextComponent, an Error is thrown.
     */ 
    public void installUI( JComponent c ) {
	// Anything other than a JTextComponent ends in an Error. The editor is recorded first because
	// the install calls below are given it.
	if( c instanceof JTextComponent ) {
	    editor = (JTextComponent)c;
	    Component wrapper = createView();
	    // The component's layout is replaced so the wrapper view fills it.
	    c.setLayout(new OverlayLayout(c));
	    c.add( wrapper );
	    view.install(editor);
	    cursor.install( editor );
	    highlights.install( editor );
	    // The controller is created here. setKeymap and getKeymap depend on it and are only usable
	    // after installUI.
	    controller = createController(editor);
	    // Mouse events are taken from the factory that renders the text. Focus and key events are
	    // taken from the component itself.
	    Component mouseTarget = view.getMouseTarget();
	    mouseTarget.addMouseListener( controller );
	    mouseTarget.addMouseMotionListener( controller );
	    if( mouseTarget instanceof JComponent ) {
		((JComponent) mouseTarget).setAutoscrolls( true );
	    }
	    c.addFocusListener( controller );
	    c.addKeyListener( controller );
	    /* Set up Focus Accelerator */
	    focusController = new FocusController( (JTextComponent)c );
	    ((JTextComponent)c).getModel().getAttributes()
				.addChangeListener(focusController);
	} else {
	    throw new Error( "TextUI needs JTextComponent" );
	}
    }
    
    /**
     * Uninstalls the UI for a given component, removing the
     * views and the listeners that were installed.
     */
    public void deinstallUI( JComponent c ) {
	// The mouse target is fetched first because view.deinstall clears the factory, after which
	// getMouseTarget returns null.
	Component mouseTarget = view.getMouseTarget();
	view.deinstall(editor);
	// This removes the wrapper added in installUI, along with any other children of c.
	c.removeAll();
	cursor.deinstall( editor );
	highlights.deinstall( editor );
	// Listeners are removed only when a controller exists, that is, after installUI has run.
	if( controller != null ) {
	    mouseTarget.removeMouseListener( controller );
	    mouseTarget.removeMouseMotionListener( controller );
	    c.removeFocusListener( controller );
	    c.removeKeyListener( controller );
	    /* Uninstall FocusAccelerator */
	    ((JTextComponent)c).getModel().getAttributes()
				.removeChangeListener(focusController);
	}
    }
    
    /**
     * Paints the component.
     *
     * @param g the graphics context
     * @param c the component being painted
     */
    public void paint( Graphics g, JComponent c ) {
    }
    
    /**
     * Not Implemented.
     * Returns the preferred size needed to display this 
     * component at its perferred resolution (i.e. as if these 
     * were no scrollbars).
     *
     * @param c the component whose appearance to consider
     * @return the preferred size of c
     */
    public Dimension getPreferredSize( JComponent c ) {
	return null;
    }
    
    /**
     * Not Implemented.
     * Returns the minimum size needed to display this component. 
     *
     * @param c the component whose appearance to consider
     * @return the preferred size of c
     */
    public Dimension getMinimumSize( JComponent c ) {
	return null;
    }
    
    /**
     * Not Implemented.
     * Returns the maximum size needed to display this component. 
     *
     * @param c the component whose appearance to consider
     * @return the maximum size of c
     */
    public Dimension getMaximumSize( JComponent c ) {
	return null;
    }
    
    /**
     * Returns the insets giving the dimensions of the unusable space 
     * within the given component.  This is always empty.
     *
     * @param c the component to examine
     */
    public Insets getInsets( JComponent c ) {
	// A new Insets is returned on each call, so callers can change it without affecting others.
	return new Insets( 0, 0, 0, 0 );
    }
  
    /**
     * Gets a rectangle for the given position.  This 
     * basically just forwards the request to the view
     * of the model.  This allows direct access to the
     * view in case the rendering needs to be queried.
     * This will return null if the model to view translation
     * process isn't implemented.  
     *
     * @param pos  the position >= 0
     * @return the rectangle
     */
    public Rectangle modelToView( Position pos ) throws BadLocation {
	// Returns null when there is no root view or the factory is not showing.
	return view.modelToView( pos );
    }
  
    /**
     * Gets a position for the given visual coordinate.
     * This basically just forwards the request to the view
     * of the model.  This allows direct access to the
     * view in case the rendering needs to be queried.
     * This will return null if the view to model translation
     * process isn't implemented.
     *
     * @param pt  a point in the view coordinate space
     * @return the position
     */
    public Position viewToModel( Point pt ) {
	return view.viewToModel( pt );
    }
    
    /**
     * Damage an area... things may have changed there
     * and the view may need to do some updating.
     *
     * @param rng the area to redraw
     */
    public void damageRange( Range rng ) {
	view.damageRange( rng );
    }
    
    /**
     * Ask the UI for the InsertPosition.
     *
     * @return the InsertPosition
     */
    public InsertPosition getInsertPosition() {
	return cursor;
    }
    
    /**
     * Ask the UI for the Highlighter.
     *
     * @return the Highlighter
     */
    public Highlighter getHighlights() {
	return highlights;
    }
    
    /**
     * Tells the UI to subscribe to the given model (a
     * BoundedRangModel) as the horizontal visibility.
     *
     * @param vis  the BoundedRangeModel which represents the 
     *             horizontal visibility model
     */	
    public void setHorizontalVisibility( BoundedRangeModel vis ) {
	view.setHorizontalVisibility( vis );
    }
    
    /**
     * Fetches the BoundedRangeModel which represents
     * the horizontal visibility model.
     *
     * @return the model
     */
    public BoundedRangeModel getHorizontalVisibility() {
	return view.getHorizontalVisibility();
    }
    
    /**
     * Tells the UI to subscribe to the given model (a
     * BoundedRangModel) as the vertical visibility.
     *
     * @param vis  the BoundedRangeModel which represents the 
     *             vertical visibility model
     */	
    public void setVerticalVisibility( BoundedRangeModel vis ) {
	view.setVerticalVisibility( vis );
    }
 
    
    /**
     * Fetches the BoundedRangeModel which represents
     * the vertical visibility model.
     *
     * @return the model
     */
    public BoundedRangeModel getVerticalVisibility() {
	return view.getVerticalVisibility();
    }

    /**
     * Fetch a set of actions supported by the text editor UI.
     *
     * @return the action list
     */
    public Action[] getActions() {
	// The action list comes from the caret, not from the keymap.
	return cursor.getActions();
    }
    
    /**  
     * Sets the keymap to build the bindings for
     * the Controller.  
     *
     * @param map  the keymap
     */
    public void setKeymap( Keymap map ) {
	controller.setKeymap(map);
    }

    /**  
     * Fetches the keymap currently active on the 
     * Controller.
     */
    public Keymap getKeymap() {
	return controller.getKeymap();
    }

    /**
     * A class to manage view construction.  This is 
     * separated out primarily to make it easier to 
     * have multiple views of the same model
     * (i.e. multiple panes).
     */
    public static abstract class JViewFactory extends JComponent implements ViewFactory {
	
	public JViewFactory() {
	    super( null );
	}

	/**
	 * Prevents direct containers from changing.
	 */
	public final void setLayout(LayoutManager l) {
	    throw new Error("not allowed");
	}
    
	/**
	 * Constructs a new View for the given element.
	 *
	 * @param elem  the element to create a view for
	 * @return the view
	 */
	public abstract View create(Element elem);
	
	/**
	 * Constructs a new View for the given element.
	 *
	 * @param elem  the element to create a view for
	 * @return the view
	 */
	public abstract View create(Element elem, Range rng);
		
	/**
	 * Sets the root view to render.
	 * 
	 * @param elem  the root element to display
	 */	
	void setModel(Element elem) {
	    // Setting a null element clears the root. Painting, hit testing and updates then do
	    // nothing or return null.
	    this.elem = elem;
	    if (elem != null) {
		this.root = create(elem);
	    } else {
		this.root = null;
	    }
	}
    
	/**
	 * Fetches the value to render.
	 *
	 * @return the value to render
	 */
	Element getModel() {
	    return elem;
	}
    
	/**
	 * Renders the current view.
	 *
	 * @param g the graphics context
	 */
	public void paint(Graphics g) {
	    // The root is painted across the full size first, so child components paint over it.
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		root.paint(g, alloc, this);
	    }
	    super.paint(g);
	}
    
	/**
	 * Useful to determine the root container without
	 * having to traverse actual containers.
	 * @return the container
	 */
	public Container getContainer() {
	    return this;
	}
    
	/**
	 * Validate the entire hierarchy tree.
	 */
	public void validateAll() {
	    // Walks up to the topmost invalid ancestor and validates from there, so a single validate
	    // covers every invalid level. The tree lock stops the hierarchy from changing during the
	    // walk.
	    synchronized(getTreeLock()) {
		Container c = this;
		Container p = getParent();
		while (p != null && !p.isValid()) {
		    c = p;
		    p = p.getParent();
		}
		c.validate();
	    }
	}
    
	/**
	 * Fetch the desired size of the entire view.
	 *
	 * @return the desired size
	 */
	public Dimension getPreferredSize() {
	    Dimension d;
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		// A 0x0 size means no layout has happened yet. The root then gets 32767 x 32767 to report
		// its natural size. A size with only one zero side is passed through unchanged.
		if ((alloc.width == 0) && (alloc.height == 0)) {
		    alloc.width = Short.MAX_VALUE;
		    alloc.height = Short.MAX_VALUE;
		}
		Shape desired = root.getPreferredShape(alloc, this);
		Rectangle r = desired.getBounds();
		d = new Dimension(r.width, r.height);
	    } else {
		d = super.getPreferredSize();
	    }
	    return d;
	}
    
	/**
	 * Fetch the minimum size of the entire view.
	 *
	 * @return the minimum size
	 */
	public Dimension getMinimumSize() {
	    return new Dimension(5,5);
	}
    
	/**
	 * Fetch the maximum size for the entire view.
	 *
	 * @return the maximum size
	 */
	public Dimension getMaximumSize() {
	    return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	}
    
	/**
	 * Gets a rectangular region that represents 
	 * an editor pane's model offset.  This 
	 * basically just forwards the request to the view
	 * of the model.  This allows direct access to the
	 * view in case the rendering needs to be queried.
	 * This will return null if the model to view translation process 
	 * isn't implemented.
	 *
	 * @param pos  the position >= 0
	 * @return the rectangle
	 */
	Rectangle modelToView(Position pos) throws BadLocation {
	    // Unlike viewToModel, this also needs the factory to be showing.
	    if ((root != null) && isShowing()) {
		Rectangle alloc = new Rectangle(getSize());
		Shape s = root.modelToView(pos, alloc, this);
		return s.getBounds();
	    }
	    return null;
	}
    
	/**
	 * Gets a position that represents the given 
	 * visual coordinate.
	 * This basically just forwards the request to the view
	 * of the model.  This allows direct access to the
	 * view in case the rendering needs to be queried.
	 * This will return null if the view to model translation process 
	 * isn't implemented.
	 *
	 * @param pt  a point in the view coordinate space
	 * @return the position
	 */
	Position viewToModel(Point pt) {
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		return root.viewToModel(pt, alloc, this);
	    }
	    return null;
	}
    
	/**
	 * Damage an area... things may have changed there
	 * and the view may need to do some updating.
	 *
	 * @param rng the area to redraw
	 */
	void damageRange(Range rng) {
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		try {
		    Rectangle r0, r1;
		    r0 = root.modelToView(rng.first(), alloc, this).getBounds();
		    r1 = root.modelToView(rng.last(), alloc, this).getBounds();
		    // Equal y values are treated as one line. For example, r0 = (10,20) and r1 = (50,20)
		    // with height 15 repaint (10,20,40,15). If r1 is at y = 50 with height 15, the full
		    // width from y = 20 is repainted with a height of 45. A BadLocation repaints nothing.
		    if (r0.y == r1.y) {
			// Both ends on the same line
			repaint(r0.x, r0.y, r1.x - r0.x, r0.height);
		    }
		    else {
			// Spans several lines, repaint the full width
			repaint(alloc.x, r0.y, alloc.width, r1.y - r0.y + 
				r1.height);
		    }
		} catch (BadLocation e) {
		}
	    }
	}
    
	/**
	 * Each update is forwarded with the current size and ignored when there is no root.
	 */
	void insertUpdate(DocumentEvent e) {
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		root.insertUpdate(e, alloc, this);
	    }
	}
    
	void removeUpdate(DocumentEvent e) {
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		root.removeUpdate(e, alloc, this);
	    }
	}
    
	void changedUpdate(DocumentEvent e) {
	    if (root != null) {
		Rectangle alloc = new Rectangle(getSize());
		root.changedUpdate(e, alloc, this);
	    }
	}
    
	Element elem;
	View root;
    }
    
    
    
    /**
     * A viewport for JTextEditor indended to render
     * the root (or lower) view(s) an entire document
     * can be created from.  The most simplistic way
     * to use one of these is to fetch the root (or lower)
     * view factory from a viewfactory supplied by the UI
     * for a JTextComponent the document can be hooked into,
     * and then add that view using setView and add this
     * viewport to the container of the parent component to be placed
     * on the screen.
     *
     * @see JViewport#setView
     */
    public static class JTextView extends JViewport implements DocumentListener
    {
	
	public JTextView() {
	    // There is no layout manager. doLayout below sizes the view itself.
	    setLayout( null );
	} 
	
	/**
	 * Sets the view factory that can create views
	 * from the elements that the document model contains.
	 */
	void setFactory( JViewFactory f ) {
	    factory = f;
	}
	
	/**
	 * Sets the component this view will display the contents of.
	 */
	public void install( JTextComponent c ) {
	    // A null document installs nothing, and the factory keeps its previous model.
	    Document doc = c.getModel();
	    if( doc != null ) {
		// listen for changes to the document
		doc.addDocumentListener( this );
		Element elem = doc.getDefaultRootElement();
		factory.setModel( elem );
	    }
	}
	
	/**
	 * Uninstalls the JComponent from this view.
	 */
	public synchronized void deinstall(JTextComponent c) {
	    // cleanup can be done by detaching from the document
	    // listener.
	    Document doc = c.getModel();
	    if( doc != null ) {
		doc.removeDocumentListener( this );
	    }
	    // After this, the document updates below are ignored. getMouseTarget returns null, and
	    // sizing, painting and lookups have no factory to use.
	    factory = null;
	}
	
	/**
	 * Returns the mouse target which is the view factory above.
	 */
	public Component getMouseTarget() {
	    return factory;
	}
	
	/**
	 * Fetch the size desired for this view when laid 
	 * out.  This is implemented to simply return whatever
	 * size the view has decided to make itself for the
	 * area it has been given to display in.
	 */
	public Dimension getPreferredSize () {
	    return factory.getPreferredSize();
	}
	
	/**
	 * Validates if the desired size has changed since
	 * this was last called.  This is used to determine
	 * when the "parent" viewport should be asked to do
	 * a layout operation.
	 */
	public void paint( Graphics g ) {
	    super.paint( g );
	    // check to see if the layout has been invalidated.
	    Dimension d = factory.getPreferredSize();
	    if( !d.equals( desiredSize ) ) {
		doLayout();
	    }
	}
	
	/**
	 * Sets the desired size of the view and updates
	 * the visibility models.
	 */
	public void doLayout() {
	    
	    // Recorded before the size check, so paint() stops re-triggering layout even when the size
	    // is unusable.
	    desiredSize = factory.getPreferredSize();
	    
	    Dimension mySize = getSize();
	    if( mySize.height < 0 || mySize.width < 0) {
		return;
	    }
	    // Along an axis that has a visibility model, the view grows to the larger of the content
	    // and the viewport. Along an axis without one, it is held to the viewport. For example,
	    // with a viewport 200 high, content 500 high and a vertical model, the view is 500 high,
	    // the maximum is 500 and the extent is 200.
	    int height = (( vVisibility == null ) ? mySize.height : 
			  Math.max(desiredSize.height, mySize.height));
	    int width  = (( hVisibility == null ) ? mySize.width  :
			  Math.max(desiredSize.width, mySize.width ));

	    setViewSize( new  Dimension( width, height) );
	    if( vVisibility != null ) {
		vVisibility.setMaximum( height );
		vVisibility.setExtent( mySize.height );
	    }
	    if( hVisibility != null ) {
		hVisibility.setMaximum( width );
		hVisibility.setExtent( mySize.width );
	    }
	}
	
	Rectangle damage;
	
	/**
	 * While batching, rectangles are merged into one and the tm delay is dropped. For example,
	 * (0,0,10,10) and (20,5,10,10) merge to (0,0,30,15).
	 */
	public void repaint(long tm, int x, int y, int width, int height) {
            if (batching) {
                Rectangle r = new Rectangle(x, y, width, height);
                if (damage == null) {
                    damage = r;
                } else {
                    damage = damage.union(r);
                }
            } else {
		super.repaint(tm, x, y, width, height);
	    }
	}
	
	/**
	 * Starts collecting repaint requests into a single damaged area.
	 */
	public void begin() {
	    // Calls are not counted. A single end() finishes the batch however many begin() calls came
	    // before it.
	    batching = true;

	}

	/**
	 * Validation runs first so size changes settle before the one merged repaint. Outside a batch
	 * this does nothing.
	 */
	public void end() {
            if (batching) {
                // notify the parent that this component has changed size (potentially)
                invalidate();
                validateAll();
                batching = false;
                if (damage != null) {
                    super.repaint(0, damage.x, damage.y, damage.width, damage.height);
                }
                damage = null;
            }
	}
	
	/**
	 * Validate the entire hierarchy tree.
	 */
	public void validateAll() {
	    synchronized(getTreeLock()) {
            Container c = this;
            Container p = getParent();
            while (p != null && !p.isValid()) {
                c = p;
                p = p.getParent();
            }
            c.validate();
	    }
	}
	
	/**
	 * Gets a rectangular region that represents 
	 * an editor pane's model offset.  This 
	 * basically just forwards the request to the view
	 * of the model.  This allows direct access to the
	 * view in case the rendering needs to be queried.
	 * This will return null if the model to view translation process 
	 * isn't implemented.
	 *
	 * @param pos  the position >= 0
	 * @return the rectangle
	 */
	public Rectangle modelToView( Position pos ) throws BadLocation {
	    return factory.modelToView( pos );
	}

	/**
	 * Gets a position that represents the given 
	 * visual coordinate.
	 * This basically just forwards the request to the view
	 * of the model.  This allows direct access to the
	 * view in case the rendering needs to be queried.
	 * This will return null if the view to model translation process 
	 * isn't implemented.
	 *
	 * @param pt  a point in the view coordinate space
	 * @return the position
	 */
	public Position viewToModel( Point pt ) {
	    return factory.viewToModel( pt );
	}
	
	/**
	 * Damage an area... things may have changed there
	 * and the view may need to do some updating.
	 *
	 * @param rng the area to redraw
	 */
	public void damageRange( Range rng ) {
	    factory.damageRange( rng );
	}
	
	/**
	 * Informs the view the visible area in terms of a BoundedRangeModel.
	 * For the horizontal direction this would be the content width 
	 * (but the width is unbounded so it uses the Component extent).  
	 * For the vertical direction this would be the document height 
	 * bounded by the Component extent.  This largely depends upon the 
	 * viewport used is in display as to what type it is hooked to (if any).
	 *
	 * @param hvis the BoundedRangeModel which represents the visbile model.
	 */
	public void setHorizontalVisibility( BoundedRangeModel hvis ) {
	    hVisibility = hvis;
	}
    
	/**
	 * Fetch the horizontal visibility model.
	 *
	 * @return the BoundedRangeModel which represents the visbile model.
	 */
	public BoundedRangeModel getHorizontalVisibility() {
	    return hVisibility;
	}
    
	/**
	 * Informs the view the visible area in terms of a BoundedRangeModel.
	 * For the vertical direction this would be the document height 
	 * bounded by the Component extent.  This largely depends upon the 
	 * viewport used is in display as to what type it is hooked to (if any).
	 *
	 * @param vis the BoundedRangeModel which represents the visbile model.
	 */
	public void setVerticalVisibility( BoundedRangeModel vis ) {
	    vVisibility = vis;
	}
    
	/**
	 * Fetch the vertical visibility model.
	 *
	 * @return the BoundedRangeModel which represents the visbile model.
	 */
	public BoundedRangeModel getVerticalVisibility() {
	    return vVisibility;
	}
    
	/**
	 * Gives notification that something was inserted into the document
	 * in a location that this view is responsible for.
	 * The changed area will be handled.
	 *
	 * @param e the change information from the associated document
	 */
	public synchronized void insertUpdate(DocumentEvent e) {
	    // Every repaint the factory issues during the update is merged into one. Synchronized,
	    // like deinstall, so an update does not interleave with the factory being cleared.
	    if (factory != null) {
		begin();
		factory.insertUpdate(e);
		end();
	    }
	}
    
	/**
	 * Gives notification that something was removed from the document
	 * in a location that this view is responsible for.
	 * The changed area will be handled.
	 *
	 * @param e the change information from the associated document
	 */
	public synchronized void removeUpdate(DocumentEvent e) {
	    if (factory != null) {
		begin();
		factory.removeUpdate(e);
		end();
	    }
	}
    
	/**
	 * Gives notification from the document that attributes were changed
	 * in a location that this view is responsible for.
	 * The changed area will be handled.
	 *
	 * @param e the change information from the associated document
	 */
	public synchronized void changedUpdate(DocumentEvent e) {
	    if (factory != null) {
		begin();
		factory.changedUpdate(e);
		end();
	    }

	}
    
	JViewFactory factory;
	BoundedRangeModel hVisibility;
	BoundedRangeModel vVisibility;
	/**
	 * The factory's preferred size at the last doLayout, or null before the first one.
	 */
	Dimension desiredSize;
	boolean batching = false;
    }

    
    // --- member variables -----------------------------------------------
    
    protected  JTextComponent editor;

    private InsertPosition cursor;

    private TextController controller;

    private Highlighter highlights;

    private FocusController focusController;
    
    private JTextView view;

}
