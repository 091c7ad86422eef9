package com.sun.java.swing;

/**
 * A short text, an icon or both, placed by the alignments and text positions of
 * SwingConstants. It can show the key accelerator of another component by
 * underlining that letter.
 */
public class JLabel extends JComponent implements SwingConstants {
    private String text;
    private Icon icon;
    private int verticalAlignment = CENTER;
    private int horizontalAlignment = LEFT;
    private int verticalTextPosition = CENTER;
    private int horizontalTextPosition = RIGHT;
    private int iconTextGap = 4;
    private char representedKeyAccelerator;

    public JLabel() {
	updateUI();
    }

    public JLabel(String text) {
	this.text = text;
	updateUI();
    }

    public LabelUI getUI() {
	return (LabelUI)ui;
    }

    public void setUI(LabelUI ui) {
	super.setUI(ui);
    }

    public void updateUI() {
	setUI((LabelUI)UIManager.getUI("LabelUI", "com.sun.java.swing.basic.BasicLabelUI", this));
    }

    public String getText() {
	return text;
    }

    public void setText(String text) {
	this.text = text;
	invalidate();
	repaint();
    }

    public Icon getIcon() {
	return icon;
    }

    public void setIcon(Icon icon) {
	this.icon = icon;
	invalidate();
	repaint();
    }

    public int getVerticalAlignment() {
	return verticalAlignment;
    }

    public int getHorizontalAlignment() {
	return horizontalAlignment;
    }

    public void setHorizontalAlignment(int alignment) {
	horizontalAlignment = alignment;
	repaint();
    }

    public int getVerticalTextPosition() {
	return verticalTextPosition;
    }

    public int getHorizontalTextPosition() {
	return horizontalTextPosition;
    }

    public int getIconTextGap() {
	return iconTextGap;
    }

    /**
     * The accelerator, an unmodified character, of the component that this label
     * names; 0 for none.
     */
    public char getRepresentedKeyAccelerator() {
	return representedKeyAccelerator;
    }

    public void setRepresentedKeyAccelerator(char aKey) {
	representedKeyAccelerator = aKey;
	repaint();
    }
}
