/*
 * Asks whether to replace a template file name that lacks the .tpl ending with the default name,
 * and records the Yes/No answer. Unlike the sibling dialogs, the full-argument constructor calls
 * majorLayout itself, so the dialog is ready to show once built, and the default name is read from
 * OCXConverter at that moment. The message labels sit in one container and the two buttons in
 * another, and both are nested in mainC. A button press sets yes, closes the dialog and raises the
 * parent; callers then read the choice with getYes.
 */
package com.util;

import com.garravio.engine.OCXConverter;
import com.zerog.util.ZGDialog;

import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NotTemplateFileDialog
	extends ZGDialog
	implements ActionListener {

	GridBagContainer mainC;
	Button noBttn;
	Button yesBttn;

	Label text0Lbl;
	Label text1Lbl;
	Label text2Lbl;

	Label tplLbl;

	Label reset0Lbl;
	Label reset1Lbl;

	Frame parent;

	/**
	 * Required ending, shown in bold inside the message.
	 */
	final String tplStr = ".tpl";

	/**
	 * Stays false unless Yes was pressed, so reading it before any button press gives No.
	 */
	boolean yes;


	public NotTemplateFileDialog(Frame parent) {

		this(parent, "", false);
	}


	public NotTemplateFileDialog(Frame parent, boolean modal) {

		this(parent, "", modal);
	}


	public NotTemplateFileDialog(Frame parent, String title) {

		this(parent, title, false);
	}


	public NotTemplateFileDialog(Frame parent, String title, boolean modal) {

		super(parent, title, modal);
		this.parent = parent;

		majorLayout();
	}


	public void majorLayout() {

		String defaultTemplateName = OCXConverter.getDefaultTemplateFileName();

		text0Lbl = new Label("The file specified in the \"Template File:\" field");
		text1Lbl = new Label("is not a valid template file.  The file must end");
		text2Lbl = new Label("with the extention ");

		tplLbl = new Label(tplStr);

		reset0Lbl = new Label("Would you like the template file reset to the");
		reset1Lbl = new Label("default (" + defaultTemplateName + ")?");

		noBttn = new Button("No");
		yesBttn = new Button("Yes");

		// Size is a fixed pixel size rather than measured from the text, unlike the other dialogs,
		// but the user may resize it.
		setSize(280, 210);
		setResizable(true);

		Font font = getFont();
		tplLbl.setFont(new Font(font.getName(), font.BOLD, font.getSize()));

		yesBttn.addActionListener(this);
		noBttn.addActionListener(this);


		GridBagContainer c = null;

		// messages
		c = new GridBagContainer();
		c.add(text0Lbl, 0, 0, 0, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);
		c.add(text1Lbl, 0, 1, 0, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);
		c.add(text2Lbl, 0, 2, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.NONE, 0);
		c.add(tplLbl, 1, 2, 0, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, GridBagConstraints.BOTH, 0);
		c.add(reset0Lbl, 0, 3, 0, 1, 0, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, GridBagConstraints.BOTH, 0);
		c.add(reset1Lbl, 0, 4, 0, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, GridBagConstraints.BOTH, 0);


		// buttons
		GridBagContainer buttonC = new GridBagContainer();
		buttonC.add(noBttn, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
								GridBagConstraints.NONE, 0);
		// The Yes button gets a 5-pixel left inset to keep it apart from No.
		buttonC.add(yesBttn, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), GridBagConstraints.CENTER, GridBagConstraints.NONE, 0);


		// main container
		mainC = new GridBagContainer();
		mainC.add(c, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, 0);
		mainC.add(buttonC, 0, 1, 1, 1, 0, new Insets(10, 0, 10, 10), GridBagConstraints.SOUTHEAST,
							GridBagConstraints.BOTH, 1);

		add(mainC);
	}


	/************************ LISTENERS ***************************/
	public void actionPerformed(ActionEvent e) {

		Component c = (Component)e.getSource();

		// Any other source leaves the previous answer unchanged but still closes the dialog.
		if (c == yesBttn) yes = true;

		else if (c == noBttn) yes = false;

		hide();
		dispose();
		parent.toFront();
	}


	/************************ ACCESS *****************************/
	public boolean getYes() {
		// Meaningful after the dialog has closed; before that it holds the default false.
		return yes;
	}


	/************************ MAIN *******************************/
	public static void main(String argv[]) {

		// Demo: shows the dialog and ends the JVM with System.exit once setVisible returns.
		NotTemplateFileDialog dlg = new NotTemplateFileDialog(new Frame(),
																															"Not a template file",
																															true);
		dlg.setVisible(true);

		System.exit(0);
	}

}
