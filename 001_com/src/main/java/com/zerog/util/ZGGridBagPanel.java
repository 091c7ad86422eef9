/*
 * An AWT Panel laid out by GridBagLayout. Each add and addIntelligently overload passes this panel
 * as the container to the matching static method in ZGGridBagUtilImpl. Shorter forms take their
 * omitted constraints from the defaults each helper applies. Placeholders and buffers are empty
 * containers used to hold cells or absorb spare space.
 */
package com.zerog.util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

public class ZGGridBagPanel extends Panel
  implements ZGGridBagUtil {
  public GridBagConstraints gbc;

  public ZGGridBagPanel()
  {
    setLayout(new GridBagLayout());
  }

  /**
   * Places a 1x1 cell with no fill, CENTER anchor, zero insets and zero weights.
   */
  public void add(Component component, int gridx, int gridy)
  {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, 1, 1);
  }

  /**
   * A 1x1 cell with the given insets; fill, anchor and weights stay as in the three-argument form.
   */
  public void add(Component component, int gridx, int gridy, Insets insets)
  {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, 1, 1, insets);
  }

  /**
   * Uses no fill and the CENTER anchor. Omitted padding and weights are 0.
   */
  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight)
  {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, 0, 0, null, GridBagConstraints.CENTER, 0, 0);
  }

  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, Insets insets)
  {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, GridBagConstraints.NONE, 0, 0, insets, GridBagConstraints.CENTER, 0, 0);
  }

  /**
   * Padding and weights are zero; null insets become zero insets in the helper.
   */
  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor) {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, 0, 0);
  }

  /**
   * Weights are taken as ints, so only whole values such as 0 or 1 can be given.
   */
  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, int weightx, int weighty) {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, weightx, weighty);
  }

  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, int weightx, int weighty)
  {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, weightx, weighty);
  }

  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor) {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, 0, 0);
  }

  /**
   * The full form: every constraint is passed through unchanged, with null insets still meaning
   * zero insets.
   */
  public void add(Component component, int gridx, int gridy, int gridwidth, int gridheight, int fill, int ipadx, int ipady, Insets insets, int anchor, int weightx, int weighty) {
    ZGGridBagUtilImpl.add(this, component, gridx, gridy, gridwidth, gridheight, fill, ipadx, ipady, insets, anchor, weightx, weighty);
  }

  /**
   * Fill, anchor and weights are chosen from the component's class; classes the helper does not
   * know are not added, only reported on System.err.
   */
  public void addIntelligently(Component component, int gridx, int gridy)
  {
    ZGGridBagUtilImpl.addIntelligently(this, component, gridx, gridy, 1, 1);
  }

  public void addIntelligently(Component component, int gridx, int gridy, Insets insets)
  {
    ZGGridBagUtilImpl.addIntelligently(this, component, gridx, gridy, 1, 1, insets);
  }

  public void addIntelligently(Component component, int gridx, int gridy, int gridwidth, int gridheight)
  {
    ZGGridBagUtilImpl.addIntelligently(this, component, gridx, gridy, gridwidth, gridheight, null);
  }

  public void addIntelligently(Component component, int gridx, int gridy, int gridwidth, int gridheight, Insets insets)
  {
    ZGGridBagUtilImpl.addIntelligently(this, component, gridx, gridy, gridwidth, gridheight, insets);
  }

  /**
   * Occupies one cell with an empty container, with no fill and no weight.
   */
  public void addPlaceholder(int gridx, int gridy)
  {
    ZGGridBagUtilImpl.addPlaceholder(this, gridx, gridy);
  }

  /**
   * An empty container spanning the remaining rows and columns with BOTH fill and weights of 1, so
   * its row and column get a share of any extra space.
   */
  public void addBuffer(int gridx, int gridy)
  {
    ZGGridBagUtilImpl.addBuffer(this, gridx, gridy);
  }
}
