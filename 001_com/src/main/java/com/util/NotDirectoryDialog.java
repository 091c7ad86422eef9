/*
 * Shows a fixed-size notice that a path does not exist, with an OK button that closes it. The
 * caller fills typeStr, textStr and pathStr through the setters and then calls majorLayout,
 * because the constructors build no components. majorLayout turns those strings into labels, sizes
 * the window from them and nests a message container inside mainC. Pressing OK runs
 * actionPerformed, which hides and disposes the dialog and raises the parent frame.
 */
package com.util;

import com.zerog.util.ZGDialog;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class NotDirectoryDialog
	extends ZGDialog
	implements ActionListener {

	GridBagContainer mainC;
	Button okBttn;

	Label text0Lbl;
	Label text1Lbl;

	Label pathLbl;

	Frame parent;

	/**
	 * Defaults used when the setters are not called before majorLayout; setter calls made after
	 * layout do not change labels already built.
	 */
	String typeStr = "folder";
	String textStr = "";
	String pathStr = "";


	public NotDirectoryDialog(Frame parent) {

		this(parent, "", false);
	}

	public NotDirectoryDialog(Frame parent, boolean modal) {

		this(parent, "", modal);
	}

	public NotDirectoryDialog(Frame parent, String title) {

		this(parent, title, false);
	}

	public NotDirectoryDialog(Frame parent, String title, boolean modal) {

		super(parent, title, modal);
		this.parent = parent;
	}


	public void majorLayout() {

		text0Lbl = new Label("The following " + typeStr + " does not exist");
		text1Lbl = new Label(textStr + ":");

		// An empty path is shown as the text <empty> so that row is never blank.
		pathLbl = new Label((pathStr.equals("")) ? "<empty>" : pathStr);

		okBttn = new Button("OK");


		Font font = getFont();
		pathLbl.setFont(new Font(font.getName(), font.BOLD, font.getSize()));

		// Width fits the wider of the path and the second message line, plus 50 pixels, and never
		// goes below 240; e.g. a 300-pixel path gives 350, while a 150-pixel one gives 200, which
		// is raised to 240.
		int width =
			Math.max(getFontMetrics(font).stringWidth(pathStr),
							 getFontMetrics(font).stringWidth(textStr + ":"))
			+ 50;
		width = (width < 240) ? 240 : width;
		setSize(width, 160);
		setResizable(false);

		okBttn.addActionListener(this);

		GridBagContainer c = null;

		// messages
		c = new GridBagContainer();
		c.add(text0Lbl, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);
		c.add(text1Lbl, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
					GridBagConstraints.BOTH, 0);


		// main container
		mainC = new GridBagContainer();
		mainC.add(c, 0, 0, 1, 1, 0, new Insets(10, 10, 0, 10), GridBagConstraints.CENTER,
							GridBagConstraints.BOTH, 0);
		mainC.add(pathLbl, 0, 1, 1, 1, 0, new Insets(10, 10, 0, 10),
							GridBagConstraints.NORTH, GridBagConstraints.BOTH, 0);
		mainC.add(okBttn, 0, 2, 1, 1, 0, new Insets(10, 0, 10, 10), GridBagConstraints.SOUTHEAST,
							GridBagConstraints.BOTH, 1);

		add(mainC);
	}


	/************************* SETTERS ***********************************/
	public void setTypeStr(String s) { typeStr = s; }
	public void setTextStr(String s) { textStr = s; }
	public void setPathStr(String s) { pathStr = s; }


	/************************** LISTENERS *****************************/
	public void actionPerformed(ActionEvent e) {

		// Closing also brings the owner frame back in front, so parent must be non-null when OK is
		// pressed.
		hide();
		dispose();
		parent.toFront();
	}


	/********************** MAIN **************************************/
	public static void main(String[] argv) {

		// Demo entry point: shows the dialog with the default strings over a new frame that is
		// never shown itself.
		NotDirectoryDialog dlg = new NotDirectoryDialog(new Frame(),
																							"Not a valid folder",
																							true);
		dlg.majorLayout();
		dlg.setVisible(true);
	}
}
