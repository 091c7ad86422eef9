package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.JKeyStroke;

/**
 * Resolves key strokes to actions. Lookups can reach the resolve parent, while isLocallyDefined
 * and removeBindings concern only this map's own bindings.
 */
public interface Keymap {
    
    /**
     * Fetch the name of the map
     *
     * @return the name
     */
    String getName();
    
    /**
     * Resolves a binding for a key stroke.
     *
     * @return the action
     */
    Action getAction(JKeyStroke key);
    
    /**
     * Fetches all the keytroke mappings.
     *
     * @return the key bindings
     */
    JKeyStroke[] getBoundKeyStrokes();
    
    /**
     * Fetches all the actions that are bound
     * using a key stroke.  These are the actions
     * that can be called by manipulating the keyboard.
     *
     * @return the set of Actions
     */
    Action[] getBoundActions();
    
    /**
     * Fetches the key strokes that will result in the given
     * action.
     *
     * @param action  an action
     * @return the keystrokes bound to the binding
     */
    JKeyStroke[] getKeyStrokesForAction(Action action);
    
    /**
     * Returns true if the given key is bound locally in this keymap.
     *
     * @return true if there is a local key binding for the given key
     *
     */
    boolean isLocallyDefined(JKeyStroke key);
    
    /**
     * Adds a binding for a key stroke.
     *
     * @param key a JKeyStroke
     * @param a the action to perform
     */
    void addActionForKeyStroke(JKeyStroke key, Action a);
    
    /**
     * Removes a binding for a key stroke.
     *
     * @param keyStroke the JKeyStroke.
     */
    void removeKeyStrokeBinding(JKeyStroke keyStroke);
    
    /**
     * Removes all bindings defined in this keymap 
     * (i.e. local bindings).
     */
    void removeBindings();
    
    /**
     * Returns the parent of this Keymap.
     *
     * @return the parent
     */
    Keymap getResolveParent();
    
    /**
     * Sets the parent of the keymap.
     *
     * @param parent the parent
     */
    void setResolveParent(Keymap parent);
    
}
