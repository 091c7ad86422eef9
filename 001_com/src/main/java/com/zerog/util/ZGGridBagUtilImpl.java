/*
 * Static helpers that place components in a container with GridBagConstraints. Every add overload
 * fills in defaults and ends in the thirteen-argument add, which writes one shared static
 * constraints object and hands it to container.add. The addIntelligently methods choose fill,
 * anchor and weights from the component's class and then call add. addPlaceholder and addBuffer
 * place empty ZGContainers in one cell or across the rest of the grid.
 */
package com.zerog.util;

import com.zerog.util.zgbutton.ZGCheckBox;
import com.zerog.util.zgbutton.ZGLabel;
import com.zerog.util.zgbutton.ZGRadioButton;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

public class ZGGridBagUtilImpl
{
  /**
   * One instance reused by every call from every caller; calls are not synchronized.
   */
  static GridBagConstraints gbc = new GridBagConstraints();

  public static void add(Container container, Component component, int gridx, int gridy)
  {
    add(container, component, gridx, gridy, 1, 1);
  }

  public static void add(Container container, Component component, int gridx, int gridy, Insets insets) {
    add(container, component, gridx, gridy, 1, 1, insets);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight) {
    add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, 0, 0, null, GridBagConstraints.CENTER, 0, 0);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, Insets insets) {
    add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, 0, 0, insets, GridBagConstraints.CENTER, 0, 0);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor)
  {
    add(container, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, 0, 0);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, int weightx, int weighty)
  {
    add(container, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, weightx, weighty);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int weightx, int weighty)
  {
    add(container, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, weightx, weighty);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor)
  {
    add(container, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, 0, 0);
  }

  public static void add(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int ipadx, int ipady, Insets insets, int anchor, int weightx, int weighty)
  {
    // All fields are rewritten on each call, so no value left by the previous component carries
    // over.
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.fill = fill;
    gbc.ipadx = ipadx;
    gbc.ipady = ipady;
    // A null inset is replaced by a new zero Insets, never by a shared instance.
    if (insets == null) insets = new Insets(0, 0, 0, 0);
    gbc.insets = insets;
    gbc.anchor = anchor;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    // When the container uses GridBagLayout, the constraints are cloned on add, so reusing gbc
    // later does not change components already placed.
    container.add(component, gbc);
  }

  public static void addIntelligently(Container container, Component component, int gridx, int gridy)
  {
    addIntelligently(container, component, gridx, gridy, 1, 1);
  }

  public static void addIntelligently(Container container, Component component, int gridx, int gridy, Insets insets) {
    addIntelligently(container, component, gridx, gridy, 1, 1, insets);
  }

  public static void addIntelligently(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight) {
    addIntelligently(container, component, gridx, gridy, gridwidth, gridheight, null);
  }

  // picks fill, anchor and weights from the kind of component
  public static void addIntelligently(Container container, Component component, int gridx, int gridy, int gridwidth, int gridheight, Insets insets) {
    // Labels sit at the right of their cell (EAST) without stretching; the first matching branch
    // wins.
    if (((component instanceof Label)) || ((component instanceof ZGLabel))) {
      add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, insets, GridBagConstraints.EAST);
    }
    else if (((component instanceof Checkbox)) || ((component instanceof ZGCheckBox)) || ((component instanceof ZGCheckbox2)) || ((component instanceof ZGRadioButton)))
    {
      // Check boxes and radio buttons sit at the left (WEST) without stretching.
      add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, insets, GridBagConstraints.WEST);
    }
    else if (((component instanceof TextField)) || ((component instanceof Choice)) || ((component instanceof ZGChoice)))
    {
      // Text fields and choices stretch horizontally with weightx 1: two such fields in one row
      // each take half of the extra width.
      add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.HORIZONTAL, insets, GridBagConstraints.CENTER, 1, 0);
    }
    else if (((component instanceof Button)) || ((component instanceof ZGImagePanel)))
    {
      // Buttons and image panels stay centered with no weight; any other class falls through to
      // the error message and is not added.
      add(container, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, insets, GridBagConstraints.CENTER, 0, 0);
    }
    else System.err.println("Components of class " + component.getClass().getName() + " can't be added intelligently.");
  }

  /**
   * A 1x1 cell with no fill and zero weights that only reserves its grid position.
   */
  public static void addPlaceholder(Container container, int gridx, int gridy) {
    add(container, new ZGContainer(), gridx, gridy);
  }

  /**
   * REMAINDER in both directions makes it the last cell of its row and column, and weights of 1
   * with BOTH fill let it take up spare space.
   */
  public static void addBuffer(Container container, int gridx, int gridy) {
    add(container, new ZGContainer(), gridx, gridy, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1, 1);
  }
}
