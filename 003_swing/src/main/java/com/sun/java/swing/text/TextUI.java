package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.ComponentUI;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Maps between document positions and view coordinates for a text component.
 */
public interface TextUI extends ComponentUI {


    /**
     * Maps from the document model coordinate system to the view coordinate
     * system.  The modelPos indicates the position in the model to make a
     * map to a view rectangle for.
     * 
     * @param modelPos The position to convert.
     * @return the rectangle of the given location in the view
     * @exception BadLocation Represents an error requesting a bad location within
     *  a document.
     */
    Rectangle modelToView(Position modelPos) throws BadLocation;

    /**
     * Maps a point in the view back to a document position.
     */
    Position viewToModel(Point pt);
    
    void damageRange(Range r);
    InsertPosition getInsertPosition();
    Highlighter getHighlights();

    Action[] getActions();

    /**
     * Horizontal and vertical visibility are each held as a BoundedRangeModel.
     */
    void setHorizontalVisibility(BoundedRangeModel newView);
    BoundedRangeModel getHorizontalVisibility();
    void setVerticalVisibility(BoundedRangeModel newView);
    BoundedRangeModel getVerticalVisibility();
    void setKeymap(Keymap map);
    Keymap getKeymap();

}
