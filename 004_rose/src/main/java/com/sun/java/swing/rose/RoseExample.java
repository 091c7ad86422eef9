package com.sun.java.swing.rose;

import com.sun.java.swing.JCheckbox;
import com.sun.java.swing.JFrame;
import com.sun.java.swing.JLabel;
import com.sun.java.swing.JTabbedPane;
import com.sun.java.swing.JToggleButton;
import com.sun.java.swing.JTree;
import com.sun.java.swing.TreeNode;

import java.awt.Font;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * The library's example: a folder tree and a tree of the same folder in the Rose look, on
 * the pages of a Rose tabbed pane, with a Rose toggle button and a check box below.
 * Usage: RoseExample [folder]
 */
public class RoseExample {

    /** A file or folder as a tree node; a folder's children are its entries. */
    static class FileNode implements TreeNode {
	File file;
	FileNode parent;
	FileNode[] children;

	FileNode(FileNode parent, File file) {
	    this.parent = parent;
	    this.file = file;
	}

	FileNode[] getChildren() {
	    if(children == null) {
		String[] names = file.list();

		if(names == null)
		    names = new String[0];
		children = new FileNode[names.length];
		for(int counter = 0; counter < names.length; counter++)
		    children[counter] = new FileNode(this, new File(file, names[counter]));
	    }
	    return children;
	}

	public TreeNode getChildAt(int childIndex) {
	    return getChildren()[childIndex];
	}

	public int getChildCount() {
	    return getChildren().length;
	}

	public TreeNode getParent() {
	    return parent;
	}

	public int getIndex(TreeNode node) {
	    FileNode[] nodes = getChildren();

	    for(int counter = 0; counter < nodes.length; counter++)
		if(nodes[counter] == node)
		    return counter;
	    return -1;
	}

	public boolean getAllowsChildren() {
	    return file.isDirectory();
	}

	public boolean isLeaf() {
	    return !file.isDirectory();
	}

	public String toString() {
	    return file.getName();
	}
    }

    public static void main(String[] args) {
	File root = new File((args.length > 0) ? args[0] : System.getProperty("user.dir"));
	JFrame frame = new JFrame("Rose example");
	JTabbedPane tabs = new JTabbedPane();
	JTree tree = new JTree(new FileNode(null, root.getAbsoluteFile()));
	JTree roseTree = new JTree(new FileNode(null, root.getAbsoluteFile()));
	JToggleButton toggle = new JToggleButton("Rose toggle", null, false);
	Panel south = new Panel();

	// The Rose tabs measure their titles in the pane's font.
	frame.setFont(new Font("Dialog", Font.PLAIN, 12));
	frame.add("Center", tabs);
	frame.add("South", south);
	tabs.setUI(RoseTabbedPaneUI.createUI(tabs));
	roseTree.setUI(RoseTreeUI.createUI(roseTree));
	toggle.setUI(RoseToggleButtonUI.createUI(toggle));
	tabs.addTab("Tree", null, tree);
	tabs.addTab("Rose tree", null, roseTree);
	south.add(toggle);
	south.add(new JCheckbox("Check box", true));
	south.add(new JLabel("Folder: " + root.getName()));
	frame.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		System.exit(0);
	    }
	});
	frame.setSize(480, 400);
	frame.setVisible(true);
    }
}
