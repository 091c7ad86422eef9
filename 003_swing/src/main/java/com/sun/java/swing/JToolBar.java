/*
 * Groups child components in a row: the constructor lays them out with a BoxLayout on axis 0,
 * which is the X axis, so children run left to right. It also sets the etched border style and
 * installs the ToolBarUI delegate from UIManager, which updateUI repeats. The index helpers work
 * on the current child array, and addSeparator appends a fixed-size spacer.
 */
package com.sun.java.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

/**
 * JToolBar is a container that you can use to group components into a
 * row.
 */
public class JToolBar extends JComponent {
    /**
     * Component is used to create a blank place holder in a toolbar
     */
    public static class Separator extends Component {
        private JToolBar toolBar;
        public Separator(JToolBar toolBar) {
            this.toolBar = toolBar;
            this.toolBar = toolBar;
        }
        /**
         * The minimum and preferred sizes are both 10 wide by 5 high, so the separator keeps a
         * fixed gap in the row.
         */
        public Dimension getMinimumSize() {
            return new Dimension(10, 5);
        }
        public Dimension getPreferredSize() {
            return new Dimension(10, 5);
        }
    }
    Frame frame;
    boolean floating = false;
    private boolean paintBorder;
    int floatingX;
    int floatingY;
    JFrame floatingFrame;
    public final static int NONE = 0;
    public final static int LOWERED = 1;
    public final static int RAISED = 2;
    public final static int ETCHED = 3;
    private int borderStyle;

    public JToolBar() {
        paintBorder = true;
        // borderStyle starts at NONE so that setBorderStyle(ETCHED) below differs from it and
        // stores ETCHED.
        borderStyle = NONE;
        frame = new Frame();
        setLayout(new BoxLayout(this, 0));
        setBorderStyle(ETCHED);
        setUI((ToolBarUI)UIManager.getUI("ToolBarUI", "com.sun.java.swing.basic.BasicToolBarUI", this));
    }

    public ToolBarUI getUI() {
        return (ToolBarUI)ui;
    }

    public void setUI(ToolBarUI ui) {
        super.setUI(ui);
    }

    public void updateUI() {
        setUI((ToolBarUI)UIManager.getUI("ToolBarUI", "com.sun.java.swing.basic.BasicToolBarUI", this));
    }

    /**
     * Compares by identity (==), not equals, and returns -1 when c is not a child.
     */
    public int getComponentIndex(Component c) {
        int ncomponents = getComponentCount();
        Component component[] = getComponents();
        for(int i = 0; i < ncomponents; i++) {
            Component comp = component[i];
            if(comp == c)
                return i;
        }
        return -1;
    }

    /**
     * An index outside 0 to count-1 returns null; for example, i = 3 with three children gives
     * null.
     */
    public Component getComponentAtIndex(int i) {
        int ncomponents = getComponentCount();
        if(i >= 0 && i < ncomponents) {
            Component component[] = getComponents();
            return component[i];
        }
        return null;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    /**
     * Only stores the value; the early return skips the assignment when it is unchanged.
     */
    public void setBorderStyle(int borderStyle) {
        if(this.borderStyle == borderStyle)
            return;
        this.borderStyle = borderStyle;
    }

    public void addSeparator() {
        Separator s = new Separator(this);
        add(s);
    }

    /**
     * Only records the coordinates and moves nothing.
     */
    public void setFloatingLocation(int x, int y) {
        floatingX = x;
        floatingY = y;
    }

    public String paramString() {
        return super.paramString() + "floating = " + floating;
    }
}
