package com.sun.java.swing.text;

import com.sun.java.swing.Action;
import com.sun.java.swing.BoundedRangeModel;
import com.sun.java.swing.JComponent;

import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

/**
 * The base of the text components: a Document as model, edited through a TextUI, whose
 * caret holds the insert position and the selection. Its actions edit, move the caret,
 * use the clipboard and page through the text. A subclass gives the default model and
 * the UI; the UI is installed only once a model is set.
 */
public class JTextComponent extends JComponent {

    /**
     * Creates a component without model and UI. It neither installs a UI nor sets its
     * colours, since subclasses do both once their own state is ready.
     */
    public JTextComponent() {
	super();
	// Tab is a key that the keymaps may bind.
	setFocusTraversalKeysEnabled(false);
    }

    public TextUI getUI() {
	return (TextUI) ui;
    }

    public void setUI(TextUI ui) {
	super.setUI(ui);
    }

    public Document getModel() {
	return model;
    }

    /**
     * Sets the document and installs a fresh UI on it.
     */
    public void setModel(Document doc) {
	model = doc;
	updateUI();
	invalidate();
	repaint();
    }

    /**
     * The model of a plain text component.
     */
    protected Document createDefaultModel() {
	return JPlainDocument.createSmallDocument();
    }

    public boolean isEditable() {
	return editable;
    }

    public void setEditable(boolean b) {
	editable = b;
    }

    /**
     * The key accelerator that gives this component the focus (with Alt), or 0. It is
     * kept in the document's attributes, whose changes the UI follows.
     */
    public char getFocusAccelerator() {
	Character c = (Character) model.getAttributes().getAttribute(FOCUS_ACCELERATOR);
	return (c != null) ? c.charValue() : 0;
    }

    public void setFocusAccelerator(char aKey) {
	model.getAttributes().setAttribute(FOCUS_ACCELERATOR, new Character(aKey));
    }

    // --- caret and selection ---------------------------------------------------

    public int getCaretPosition() {
	return getUI().getInsertPosition().getDot();
    }

    /**
     * Moves the caret and the mark there, so nothing is selected.
     */
    public void setCaretPosition(int position) {
	getUI().getInsertPosition().setDot(position);
    }

    /**
     * Moves the caret but not the mark, selecting what lies between.
     */
    public void moveCaretPosition(int position) {
	getUI().getInsertPosition().moveDot(position);
    }

    /**
     * The range between the caret and the mark.
     */
    public Range getSelection() {
	InsertPosition caret = getUI().getInsertPosition();
	return new Range(model.untrackedPosition(null, caret.getDot()),
			 model.untrackedPosition(null, caret.getMark()));
    }

    String getSelectedText() {
	try {
	    return model.getText(getSelection());
	} catch (BadLocation e) {
	    return null;
	}
    }

    public void selectAll() {
	setCaretPosition(0);
	moveCaretPosition(model.getLength());
    }

    /**
     * Replaces the selection with the content, which may be null or empty. A component
     * that is not editable beeps instead.
     */
    public void replaceSelection(String content) {
	if (!isEditable()) {
	    getToolkit().beep();
	    return;
	}
	try {
	    Range rng = getSelection();
	    if (rng.length() > 0) {
		model.remove(rng);
	    }
	    if (content != null && content.length() > 0) {
		model.insertString(rng.first(), content, null);
	    }
	} catch (BadLocation e) {
	    getToolkit().beep();
	}
    }

    public String getText() {
	try {
	    return model.getText(new Range(model.getStartPosition(), model.getEndPosition()));
	} catch (BadLocation e) {
	    return null;
	}
    }

    public void setText(String t) {
	try {
	    model.remove(new Range(model.getStartPosition(), model.getEndPosition()));
	    if (t != null && t.length() > 0) {
		model.insertString(0, t, null);
	    }
	} catch (BadLocation e) {
	    getToolkit().beep();
	}
    }

    // --- actions -----------------------------------------------------------------

    /**
     * The caret's actions and the component's own.
     */
    public Action[] getActions() {
	TextUI ui = getUI();
	return (ui != null) ? JTextAction.augmentList(ui.getActions(), defaultActions) : defaultActions;
    }

    public static final String insertContentAction = "insert-content";
    public static final String insertBreakAction = "insert-break";
    public static final String deletePrevCharAction = "delete-previous";
    public static final String deleteNextCharAction = "delete-next";
    public static final String copyAction = "copy-to-clipboard";
    public static final String cutAction = "cut-to-clipboard";
    public static final String pasteAction = "paste-from-clipboard";
    public static final String pageUpAction = "page-up";
    public static final String pageDownAction = "page-down";

    private static final Action[] defaultActions = {
	new InsertContentAction(), new InsertBreakAction(),
	new DeletePrevCharAction(), new DeleteNextCharAction(),
	new CopyAction(copyAction), new CutAction(), new PasteAction(),
	new PageAction(pageUpAction, -1), new PageAction(pageDownAction, 1)
    };

    /**
     * The clipboard of the system, or one of this program's own where there is none
     * (headless).
     */
    static Clipboard getClipboard(JTextComponent c) {
	try {
	    return c.getToolkit().getSystemClipboard();
	} catch (HeadlessException e) {
	    if (localClipboard == null) {
		localClipboard = new Clipboard("text");
	    }
	    return localClipboard;
	}
    }

    private static Clipboard localClipboard;

    /**
     * Inserts the action command, the character typed for it.
     */
    static class InsertContentAction extends JTextAction {
	InsertContentAction() {
	    super(insertContentAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null && e.getActionCommand() != null) {
		target.replaceSelection(e.getActionCommand());
	    }
	}
    }

    static class InsertBreakAction extends JTextAction {
	InsertBreakAction() {
	    super(insertBreakAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null) {
		target.replaceSelection("\n");
	    }
	}
    }

    /**
     * Deletes the selection, or else the character before the caret.
     */
    static class DeletePrevCharAction extends JTextAction {
	DeletePrevCharAction() {
	    super(deletePrevCharAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null) {
		int dot = target.getCaretPosition();
		if (target.getSelection().length() == 0 && dot > 0 && target.isEditable()) {
		    target.moveCaretPosition(dot - 1);
		}
		if (target.getSelection().length() > 0) {
		    target.replaceSelection(null);
		} else {
		    target.getToolkit().beep();
		}
	    }
	}
    }

    /**
     * Deletes the selection, or else the character after the caret.
     */
    static class DeleteNextCharAction extends JTextAction {
	DeleteNextCharAction() {
	    super(deleteNextCharAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null) {
		int dot = target.getCaretPosition();
		if (target.getSelection().length() == 0 && dot < target.getModel().getLength() &&
		    target.isEditable()) {
		    target.moveCaretPosition(dot + 1);
		}
		if (target.getSelection().length() > 0) {
		    target.replaceSelection(null);
		} else {
		    target.getToolkit().beep();
		}
	    }
	}
    }

    static class CopyAction extends JTextAction {
	CopyAction(String name) {
	    super(name);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null && target.getSelection().length() > 0) {
		StringSelection s = new StringSelection(target.getSelectedText());
		getClipboard(target).setContents(s, s);
	    }
	}
    }

    static class CutAction extends CopyAction {
	CutAction() {
	    super(cutAction);
	}

	public void actionPerformed(ActionEvent e) {
	    super.actionPerformed(e);
	    JTextComponent target = getFocusedComponent();
	    if (target != null && target.getSelection().length() > 0) {
		target.replaceSelection(null);
	    }
	}
    }

    static class PasteAction extends JTextAction {
	PasteAction() {
	    super(pasteAction);
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null) {
		Transferable t = getClipboard(target).getContents(this);
		try {
		    target.replaceSelection((String) t.getTransferData(DataFlavor.stringFlavor));
		} catch (Exception ex) {
		    target.getToolkit().beep();
		}
	    }
	}
    }

    /**
     * Moves the caret a visible height up or down; the caret then scrolls the view.
     */
    static class PageAction extends JTextAction {
	int direction;

	PageAction(String name, int direction) {
	    super(name);
	    this.direction = direction;
	}

	public void actionPerformed(ActionEvent e) {
	    JTextComponent target = getFocusedComponent();
	    if (target != null) {
		TextUI ui = target.getUI();
		BoundedRangeModel vis = ui.getVerticalVisibility();
		int page = (vis != null) ? vis.getExtent() : target.getHeight();
		try {
		    Rectangle r = ui.modelToView(target.getModel().untrackedPosition(null, target.getCaretPosition()));
		    Position p = (r != null) ? ui.viewToModel(new Point(r.x, r.y + direction * page)) : null;
		    if (p != null) {
			target.setCaretPosition(p.offset());
			return;
		    }
		} catch (BadLocation ex) {
		}
		target.getToolkit().beep();
	    }
	}
    }

    static final String FOCUS_ACCELERATOR = "focusAccelerator";

    private Document model;
    private boolean editable = true;
}
