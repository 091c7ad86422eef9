/*
 * Warns that the source and backup folders share a path and asks whether to switch the backup to a
 * proposed path, recording a Yes/No answer. The caller sets the proposed path with setPathStr and
 * then calls majorLayout. majorLayout builds the labels, sizes the window to the path, and nests
 * the message container, the bold path label and a two-button panel in mainC. A button press
 * stores NO or YES in response, closes the dialog and raises the parent; getResponse reads it
 * afterward.
 */
package com.util;

import com.zerog.util.ZGContainer;
import com.zerog.util.ZGDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WarningDialog
	extends ZGDialog
	implements ActionListener {

	GridBagContainer mainC;
	Button noBttn;
	Button yesBttn;

	Label text0Lbl;
	Label text1Lbl;
	Label text2Lbl;

	Label pathLbl;

	Frame parent;

	/**
	 * Read only by majorLayout, so it must be set before layout to appear.
	 */
	String pathStr = "";


	public static final int NO  = 0;
	public static final int YES = 1;

	/**
	 * Starts at 0, which equals NO, so an unanswered dialog reads as No.
	 */
	int response;


	public WarningDialog(Frame parent) {

		this(parent, "", false);
	}

	public WarningDialog(Frame parent, boolean modal) {

		this(parent, "", modal);
	}

	public WarningDialog(Frame parent, String title) {

		this(parent, title, false);
	}

	public WarningDialog(Frame parent, String title, boolean modal) {

		super(parent, title, modal);
		this.parent = parent;
	}


	public void majorLayout() {

		text0Lbl = new Label("The source folder and the backup folder cannot");
		text1Lbl = new Label("have the same path.  Would you like the backup");
		text2Lbl = new Label("folder path changed to the following:");

		pathLbl = new Label(pathStr);

		noBttn = new Button("No");
		yesBttn = new Button("Yes");

		Font font = getFont();
		pathLbl.setFont(new Font(font.getName(), font.BOLD, font.getSize()));

		// Width is the path width plus 50 pixels, at least 320; a 200-pixel path gives 250, raised
		// to 320, while a 400-pixel path gives 450.
		int width = getFontMetrics(font).stringWidth(pathStr) + 50;
		width = (width < 320) ? 320 : width;
		setSize(width, 200);
		setResizable(false);

		// button panel
		ZGContainer buttonC = new ZGContainer();
		// One row of two equal-width cells with a 20-pixel gap, No on the left.
		buttonC.setLayout(new GridLayout(1, 2, 20, 0));
		buttonC.add(noBttn);
		buttonC.add(yesBttn);

		noBttn.addActionListener(this);
		yesBttn.addActionListener(this);


		GridBagContainer c = null;

		// messages
		c = new GridBagContainer();
		c.add(text0Lbl, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);
		c.add(text1Lbl, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);
		c.add(text2Lbl, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);

		// main container
		mainC = new GridBagContainer();
		mainC.add(c, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, 0);
		mainC.add(pathLbl, 0, 1, 1, 1, 0, new Insets(10, 10, 0, 10),
							GridBagConstraints.NORTH, GridBagConstraints.BOTH, 0);
		mainC.add(buttonC, 0, 2, 1, 1, 0, new Insets(10, 0, 10, 10), GridBagConstraints.SOUTHEAST,
							GridBagConstraints.BOTH, 1);

		add(mainC);
	}


	/********************* SETTERS ********************************/
	public void setPathStr(String s) { pathStr = s; }


	/********************* GETTERS ********************************/
	public int getResponse() { return response; }


	/********************** LISTENERS *****************************/
	public void actionPerformed(ActionEvent e) {

		Component c = (Component)e.getSource();

		// A source other than these two buttons keeps the previous response but still closes the
		// dialog.
		if (c == noBttn) response = NO;

		else if (c == yesBttn) response = YES;


		hide();
		dispose();
		parent.toFront();
	}


	/*********************** MAIN *********************************/
	public static void main(String[] argv) {

		// Demo: shows the dialog with the empty default proposed path.
		WarningDialog dlg = new WarningDialog(new Frame(), "Warning", true);
		dlg.majorLayout();
		dlg.setVisible(true);
	}
}
