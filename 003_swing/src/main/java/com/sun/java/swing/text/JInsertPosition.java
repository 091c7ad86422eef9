/*
 * Acts as a text caret. It keeps a dot (the caret offset) and a mark (the selection anchor) in a
 * document, draws the dot as a one-pixel vertical line, and highlights the range between dot and
 * mark. install must run first. It takes the component's UI as the mapper from offsets to
 * rectangles and listens to the document, so insertions and removals shift dot and mark. Every dot
 * move goes through changeCaretPosition, which repaints the old and new spots, scrolls the
 * visibility models when the new spot leaves view, and notifies change listeners. An optional
 * timer blinks the caret by toggling visible.
 */
package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.ChangeMulticaster;
import com.sun.java.swing.JTimer;
import com.sun.java.swing.event.ChangeEvent;
import com.sun.java.swing.event.ChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * InsertPosition implementation
 *
 */

public class JInsertPosition extends Component 
    implements InsertPosition, DocumentListener,ActionListener {

    /**
     * Constructor Method for JInsertPosition object
     *
     * @param foreground color of the cursor
     * @param background color of the selection highlight
     */
    public JInsertPosition(Color foreground, Color background) {
	setForeground( foreground );
	setBackground( background );
    }

    /**
     * Damage the cursor
     *
     * @param r bounding box to damage
     */
    protected void damage(Rectangle r) {
	// A null rectangle is ignored, because changeCaretPosition passes null when an offset could
	// not be mapped.
	if(r != null) {
	    // give extra room for drawing the cursor.
	    repaint( r.x - 1, r.y, r.width + 2, r.height );
	}
    }

    /**
     * Horizontally adjust the visibility
     *
     * @param vis the visible range
     * @param oloc Rectangle for old location
     * @param nloc Rectangle for new location
     */
    protected void adjustHorizontally(BoundedRangeModel vis, Rectangle oloc, Rectangle nloc) {
	// Scrolls by the distance the caret moved, not to the caret itself. An old x of 100, a new x
	// of 140 and a value of 50 give a new value of 90.
	int offset = nloc.x - oloc.x;
	vis.setValue( vis.getValue() + offset );
    }

    /**
     * Vertically adjust the visibility
     *
     * @param vis the visible range
     * @param oloc Rectangle for old location
     * @param nloc Rectangle for new location
     */
    protected void adjustVertically(BoundedRangeModel vis, Rectangle oloc, Rectangle nloc) {
	int offset = nloc.y - oloc.y;
	vis.setValue( vis.getValue() + offset );
    }

    /**
     * paint
     *
     * @param g Draw Object
     */
    public void paint(Graphics g) {
	super.paint(g);
	// This isVisible reports the blink state, so nothing is drawn during the off phase of a blink.
	// If the dot cannot be mapped, nothing is drawn at all.
	if( isVisible() ) {
	    try {
		Position p = doc.untrackedPosition( null, dot );
		Rectangle r = mapper.modelToView( p );
		g.setColor( getForeground() );
		// The line covers the full height of the mapped rectangle. damage widens the repaint by
		// one pixel on each side so the whole line is redrawn.
		g.drawLine( r.x, r.y, r.x, (r.y + r.height - 1) );
	    } catch( BadLocation error ) {
	    }
	}
    }

    public void actionPerformed(ActionEvent e) {
	// Each timer tick flips the blink state and repaints the caret spot. It sets the field
	// directly so the timer is neither started nor stopped here.
	visible = !visible;
	Position p = doc.untrackedPosition(null, dot);
	try {
	    Rectangle loc = mapper.modelToView(p);
	    damage(loc);
	} catch(BadLocation error) {

	}
    }

    public void insertUpdate(DocumentEvent e) {
	int adjust = 0;
	Range rng = e.getRange();
	int offs = rng.first().offset();
	// An insertion at or before the dot pushes the dot forward by the inserted length. With the
	// dot at 5 and 3 characters inserted at 5, the dot becomes 8. The mark shifts by the same rule
	// but without any repaint.
	if (dot >= offs) {
	    adjust = rng.length();
	}
	if (mark >= offs) {
	    mark += rng.length();
	}
	if (adjust != 0) {
	    changeCaretPosition(dot + adjust);
	}
    }

    public void removeUpdate(DocumentEvent e) {
	int adjust = 0;
	Range rng = e.getRange();
	int offs0 = rng.first().offset();
	int offs1 = rng.last().offset();
	// A removal that ends at or before the dot shifts it back by the removed length. A dot inside
	// the removed span falls to its start. Removing 2..6 moves a dot at 10 to 6 and a dot at 4 to
	// 2. The mark follows the same rule.
	if (dot >= offs1) {
	    adjust = offs1 - offs0;
	} else if (dot >= offs0) {
	    adjust = dot - offs0;
	}
	if (mark >= offs1) {
	    mark -= (offs1 - offs0);
	} else if (mark >= offs0) {
	    mark = offs0;
	}
	// When dot and mark land on the same offset, setDot collapses the selection and drops its
	// highlight. Otherwise the selection is kept.
	if (mark == dot - adjust) {
	    setDot(dot - adjust);
	} else {
	    changeCaretPosition(dot - adjust);
	}
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public void install(JTextComponent c) {
	mapper = c.getUI();
	doc = c.getModel();
	// Dot and mark restart at offset 0 for every newly installed component.
	mark = 0;
	dot = 0;
	doc.addDocumentListener(this);
    }

    public void deinstall(JTextComponent c) {
	// After this call mapper and doc are null. changeCaretPosition then does nothing, and setDot
	// and moveDot need install to have run again first.
	doc.removeDocumentListener(this);
	doc = null;
	mapper = null;
	if( flasher != null ) {
	    flasher.stop();
	}
    }

    public void addChangeListener( ChangeListener l ) {
	// The listener chain is held in one field, which stays null while no listener is registered.
	changeListener = ChangeMulticaster.add( changeListener, l );
    }

    public void removeChangeListener( ChangeListener l ) {
	changeListener = ChangeMulticaster.remove( changeListener, l );
    }

    public boolean isVisible() {
	return visible;
    }

    public void setVisible( boolean shown ) {

        // Repaints only when the state actually changes and a document and mapper are installed.
        // Starting or stopping the blink timer follows the new state either way.
        if( ((visible != shown)) &&
	    ( doc != null ) && (mapper != null) ) {
            try {
                Position p = doc.untrackedPosition( null, dot );
                Rectangle loc = mapper.modelToView( p );
                damage( loc );
	    } catch( BadLocation error ) {
	    }
        }

	visible = shown;
	if( flasher != null ) {
	    if( visible )
		flasher.start();
	    else
		flasher.stop();
	}

    }

    public void setBlinkRate( int rate ) {
	// A rate of 0 turns blinking off and discards the timer. A nonzero rate creates the timer on
	// first use, but only setVisible(true) starts it.
	if( rate != 0 ) {
	    if( flasher == null ) {
		flasher = new JTimer( rate, this );
	    }
	    flasher.setDelay( rate );
	} else if( flasher != null ) {
	    flasher.stop();
	    flasher.removeActionListener(this);
	    flasher = null;
	}
    }

    public int getDot() {
	return dot;
    }

    public int getMark() {
	return mark;
    }

    public void setDot(int dot) {
	// The dot is clamped to [0, length], so with a length of 10, 15 becomes 10 and -3 becomes 0.
	// The mark is set to the same value before the move, which collapses any selection.
	dot = Math.min(dot, doc.getLength());
	dot = Math.max(dot, 0);
	mark = dot;
	if (this.dot != dot) {
	    changeCaretPosition(dot);
	}
	// A tag of 0 means no selection highlight exists, so there is nothing to remove.
	if (selectionTag != 0) {
	    Highlighter h = mapper.getHighlights();
	    h.remove(selectionTag);
	    selectionTag = 0;
	}
    }

    public void moveDot(int dot) {
	// The mark stays where it is, so the selection runs from the fixed mark to the new dot, and
	// the dot may lie before the mark. Unlike setDot, the offset is not clamped here. The
	// highlight is added once and then changed in place by its tag.
	if (dot != this.dot) {
	    changeCaretPosition(dot);
	    Highlighter h = mapper.getHighlights();
	    Range rng = new Range(doc.untrackedPosition(null, dot),
				  doc.untrackedPosition(null, mark));
	    if (selectionTag != 0) {
		h.change(selectionTag, rng);
	    } else {
		selectionTag = h.add(rng, getBackground());
	    }
	}
    }

    public Action[] getActions() {
	return defaultActions;
    }

    /**
     * The old spot must be mapped and damaged before this.dot is overwritten; otherwise the old
     * caret image would never be repainted.
     */
    void changeCaretPosition(int dot) {
	Rectangle oldLoc;
	Rectangle newLoc;
	Position p;
	
	if ((mapper != null) && (doc != null)) {
	    p = doc.untrackedPosition( null, this.dot );
	    try {
		oldLoc = mapper.modelToView(p);
		damage(oldLoc);
	    } catch(BadLocation b) {
		oldLoc = null;
	    }
	    this.dot = dot;
	    p = doc.untrackedPosition(null, this.dot);
	    try {
		newLoc = mapper.modelToView(p);
	    } catch(BadLocation b) {
		newLoc = null;
	    }
	    
	    BoundedRangeModel vis;
	    
	    vis = mapper.getHorizontalVisibility();
	    // Scrolling needs both locations, because the adjustment is the difference between them.
	    // If either one failed to map, the view does not scroll.
	    if((vis != null) && (newLoc != null) && (oldLoc != null)) {
		if(((newLoc.x < vis.getValue()) || 
		    (newLoc.x >= vis.getValue() + vis.getExtent())))
		    adjustHorizontally(vis, oldLoc, newLoc);
	    }
	    
	    vis = mapper.getVerticalVisibility();
	    if((vis != null) && (newLoc != null) && (oldLoc != null)) {
		// The vertical test uses the caret's bottom edge. With a value of 0 and an extent of 100,
		// a caret at y=95 with height 15 ends at 110 and triggers a scroll.
		if(((newLoc.y + newLoc.height < vis.getValue()) || 
		    (newLoc.y + newLoc.height >= 
		     vis.getValue() + vis.getExtent()))) {
		    adjustVertically(vis, oldLoc, newLoc);
		}
	    }
	    damage(newLoc);

	    // The same event instance is reused for every notification.
	    if (changeListener != null)
		changeListener.stateChanged( changeEvent );
	}
    }
    
    /**
     * changeEvent gets fired when the specified location changes.
     */
    protected ChangeEvent changeEvent = new ChangeEvent( this );

    // --- member variables ----------------------------------------

    private TextUI mapper;
    /**
     * Null until install and again after deinstall.
     */
    private Document doc;

    protected ChangeListener changeListener;

    /**
     * Blink state as reported by isVisible and used by paint. It is not the component's AWT
     * visibility.
     */
    private boolean visible;
    private int dot;
    private int mark;
    /**
     * Highlighter tag for the selection, where 0 means none is present.
     */
    private int selectionTag;
    /**
     * Null whenever blinking is off.
     */
    private JTimer flasher;

    /**
     * Shared by all instances. Each action works on whichever text component has focus, not on a
     * particular caret.
     */
    private static final Action[] defaultActions = {
	new ForwardAction(), new BackwardAction(),
		new SelectionForwardAction(),
	    new SelectionBackwardAction(), new UpAction(),
	    new DownAction(), new BeginAction(), new EndAction(),
		new BeginParagraphAction(), new EndParagraphAction()
    };

    static class ForwardAction extends JTextAction { 
	ForwardAction() { 
	    super("caret-forward"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		Document doc = target.getModel(); 
		int dot = target.getCaretPosition(); 
		// Moving past the document end is refused with a beep.
		if (dot < doc.getLength()) {
		    target.setCaretPosition(dot + 1);
		} else {
		    target.getToolkit().beep();
		}
	    } 
	} 
    } 
    
    static class BackwardAction extends JTextAction { 
	BackwardAction() { 
	    super("caret-backward"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		target.getModel(); 
		int dot = target.getCaretPosition(); 
		// Moving back from offset 0 is refused with a beep.
		if (dot > 0) {
		    target.setCaretPosition(dot - 1);
		} else {
		    target.getToolkit().beep();
		}
	    } 
	} 
    } 
    
    static class SelectionForwardAction extends JTextAction { 
	SelectionForwardAction() { 
	    super("selection-forward"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		Document doc = target.getModel(); 
		int dot = target.getCaretPosition(); 
		if (dot < doc.getLength()) {
		    // moveCaretPosition keeps the anchor, so the selection grows by one character.
		    target.moveCaretPosition(dot + 1);
		} else {
		    target.getToolkit().beep();
		}
	    } 
	} 
    } 
    
    static class SelectionBackwardAction extends JTextAction { 
	SelectionBackwardAction() { 
	    super("selection-backward"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		target.getModel(); 
		int dot = target.getCaretPosition(); 
		if (dot > 0) {
		    target.moveCaretPosition(dot - 1);
		} else {
		    target.getToolkit().beep();
		}
	    } 
	} 
    } 
    
    static class UpAction extends JTextAction { 
	UpAction() { 
	    super("caret-up"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		// Vertical movement is not handled and only beeps.
		target.getToolkit().beep();
	    } 
	} 
    } 
    
    static class DownAction extends JTextAction { 
	DownAction() { 
	    super("caret-down"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		target.getToolkit().beep();
	    } 
	} 
    } 
    
    static class BeginParagraphAction extends JTextAction { 
	BeginParagraphAction() { 
	    super("caret-begin-paragraph"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		Document doc = target.getModel(); 
		Range rng;
		try {
		    // The line containing the caret is looked up, and its range gives the paragraph
		    // bounds.
		    Position p = doc.untrackedPosition(null, target.getCaretPosition());
		    int line = doc.positionToLine(p);
		    rng = doc.lineToRange(line);
		} catch (BadLocation b) {
		    rng = null;
		}
		if (rng != null) {
		    target.setCaretPosition(rng.first().offset());
		} else {
		    target.getToolkit().beep();
		}
	    }
	} 
    } 
    
    static class EndParagraphAction extends JTextAction { 
	EndParagraphAction() { 
	    super("caret-end-paragraph"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		Document doc = target.getModel(); 
		Range rng;
		try {
		    Position p = doc.untrackedPosition(null, target.getCaretPosition());
		    int line = doc.positionToLine(p);
		    rng = doc.lineToRange(line);
		} catch (BadLocation b) {
		    rng = null;
		}
		if (rng != null) {
		    // The caret lands one offset before the line range's end.
		    target.setCaretPosition(rng.last().offset() - 1);
		} else {
		    target.getToolkit().beep();
		}
	    }
	} 
    } 
    
    static class BeginAction extends JTextAction { 
	BeginAction() { 
	    super("caret-begin"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		target.setCaretPosition(0);
	    } 
	} 
    } 
    
    static class EndAction extends JTextAction { 
	EndAction() { 
	    super("caret-end"); 
	} 
      
	public void actionPerformed(ActionEvent e) { 
	    JTextComponent target = getFocusedComponent(); 
	    if (target != null) {
		Document doc = target.getModel(); 
		// The document length is the offset just past the last character.
		target.setCaretPosition(doc.getLength());
	    } 
	} 
    } 
    
}
