package com.util;

import com.zerog.util.ZGGridBagPanel;

/**
 * The dialogs' grid bag panel.
 */
public class GridBagContainer extends ZGGridBagPanel {
}
