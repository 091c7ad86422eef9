/*
 * Paints a string as left-aligned lines. wrap splits the text at newlines, then greedily packs
 * space-separated words into lines no wider than a given width. Both paint and getPreferredSize
 * use wrap. Painting wraps to the component's current width. The preferred size wraps to unlimited
 * width, so it asks for the widest paragraph and one row per paragraph.
 */
package com.zerog.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Paints text left aligned, breaking at each newline and wrapping words to the width.
 */
public class ZGTextWrapDisplay extends Component
{
  String text;

  public ZGTextWrapDisplay(String text, int mode)
  {
    this.text = text;
  }

  /**
   * The lines as painted at the given width; a newline always starts a new line.
   */
  Vector wrap(FontMetrics fm, int width)
  {
    Vector lines = new Vector();
    // Returning the newlines as tokens lets runs of them be seen. A newline at the start, or right
    // after another, adds an empty line. So "a\n\nb" gives "a", "", "b".
    StringTokenizer paragraphs = new StringTokenizer(text, "\n", true);
    boolean lastWasBreak = true;
    while (paragraphs.hasMoreTokens()) {
      String paragraph = paragraphs.nextToken();
      if (paragraph.equals("\n")) {
        if (lastWasBreak) lines.addElement("");
        lastWasBreak = true;
        continue;
      }
      lastWasBreak = false;
      String line = "";
      // Runs of spaces collapse, since the tokenizer skips empty tokens.
      StringTokenizer words = new StringTokenizer(paragraph, " ");
      while (words.hasMoreTokens()) {
        String word = words.nextToken();
        String longer = (line.length() == 0) ? word : line + " " + word;
        // A word moves to a new line only when the line already holds text. A single word wider
        // than width therefore still gets its own line and overflows.
        if ((line.length() > 0) && (fm.stringWidth(longer) > width)) {
          lines.addElement(line);
          line = word;
        }
        else line = longer;
      }
      // Each paragraph yields at least one line; one made only of spaces yields "".
      lines.addElement(line);
    }
    return lines;
  }

  public void paint(Graphics g)
  {
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(getForeground());
    Vector lines = wrap(fm, getSize().width);
    // The first baseline sits at the ascent, so the top of the text touches y = 0.
    int y = fm.getAscent();
    for (int i = 0; i < lines.size(); i++) {
      g.drawString((String)lines.elementAt(i), 0, y);
      y += fm.getHeight();
    }
  }

  public Dimension getPreferredSize()
  {
    // With no font set or inherited there are no metrics to measure, so the size is zero.
    if (getFont() == null) return new Dimension(0, 0);
    FontMetrics fm = getFontMetrics(getFont());
    int width = 0;
    // With Integer.MAX_VALUE as the width no word ever wraps, so each paragraph is one line.
    Vector lines = wrap(fm, Integer.MAX_VALUE);
    for (int i = 0; i < lines.size(); i++)
      width = Math.max(width, fm.stringWidth((String)lines.elementAt(i)));
    return new Dimension(width, lines.size() * fm.getHeight());
  }

  public Dimension getMinimumSize()
  {
    return new Dimension(0, 0);
  }
}
