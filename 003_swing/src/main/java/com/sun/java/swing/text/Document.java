/*
 * Declares a text store addressed both by integer offset and by Position, with matching remove and
 * insertString overloads for each form. It also covers ranged attribute changes, line lookup and
 * Element trees. Registered DocumentListeners receive DocumentEvents.
 */
package com.sun.java.swing.text;

public interface Document 
{

  public int        getLength           ();
  public void       addDocumentListener (DocumentListener listener);
  public void       removeDocumentListener(DocumentListener listener);
  public Attributes getAttributes       (); 
  public void       remove              (Range rng) throws BadLocation;
  public void       remove              (int offs, int len) throws BadLocation;
  public void       insertString        (Position pos, String str, Attributes a)
                                       throws BadLocation;
  public void       insertString        (int offs, String str, Attributes a)
                                       throws BadLocation;
  public String     getText             (Range rng) throws BadLocation;
  public Position   getStartPosition    ();
  public Position   getEndPosition      ();
  public void       setAttributes       (Range rng, Attributes attr,
					 boolean replace);
  /**
   * checkoutStickyPosition and checkinStickyPosition form a pair, and untrackedPosition takes the
   * same int bias.
   */
  public Position   checkoutStickyPosition(Position pos, int bias);
  public void checkinStickyPosition(Position pos);
  public Position untrackedPosition(Position pos, int bias);
  /**
   * positionToLine maps a Position to a line number, and lineToRange maps a line back to a Range.
   * Only the former declares BadLocation.
   */
  public int  positionToLine(Position pos) throws BadLocation;
  public Range        lineToRange          (int line);
  public int getLineCount();
  public Element getRootElement(String attr);
  public Element getDefaultRootElement();
  
}
