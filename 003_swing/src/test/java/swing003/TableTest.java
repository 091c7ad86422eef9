/*
 * Tests JTable geometry, hit testing, row and column selection by mouse and by method, and
 * painting, on a five-row, three-column table in which each cell holds its column id followed by
 * its row. click sends a left-button press with the given modifiers straight to the component.
 */
package swing003;

import static org.junit.Assert.*;

import com.sun.java.swing.table.*;
import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class TableTest {

    /* Five rows; a cell's value names its column and row. */
    static JTable table() {
	JTable t = new JTable(new JTableDataModelAdapter() {
	    public int getRowCount() { return 5; }
	    // id + "" + row turns column "B", row 3 into "B3".
	    public Object getValueAt(Object id, int row) { return id + "" + row; }
	    public void setValueAt(Object v, Object id, int row) {}
	});
	t.addColumn(new JTableColumn("A"));
	t.addColumn(new JTableColumn("B"));
	t.addColumn(new JTableColumn("C"));
	return t;
    }

    static void click(Component c, int x, int y, int modifiers) {
	c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_MASK, x, y, 1, false));
    }

    @Test public void cellRectanglesAndHitTesting() {
	JTable t = table();
	// With 78 by 18 cells, (78, 36) is column 1's x and row 2's y, so the arguments go column
	// first; without spacing the rectangle shrinks by one pixel on each side.
	assertEquals(new Rectangle(78, 36, 78, 18), t.getCellRect(1, 2, true));
	assertEquals(new Rectangle(79, 37, 76, 16), t.getCellRect(1, 2, false));
	assertEquals(2, t.rowAtPoint(new Point(10, 40)));
	// y 40 falls in row 2 (36 to 53); y 90 is past the fifth row, which ends at 89; x 233 is
	// column 2's last pixel and 234 lies outside.
	assertEquals(-1, t.rowAtPoint(new Point(10, 90)));
	assertEquals(2, t.columnAtPoint(new Point(233, 0)));
	assertEquals(-1, t.columnAtPoint(new Point(234, 0)));
	assertEquals(new Dimension(234, 90), t.getSize());
	t.getColumnModel().getColumn(0).setWidth(100);
	// The size follows a change in column width without any explicit relayout.
	assertEquals(new Dimension(259, 90), t.getSize());
    }

    @Test public void rowSelectionByClickUnderEachMode() {
	JTable t = table();
	click(t, 10, 40, 0);
	// Traced: a press on row 2, then a shift-press on row 4 (y 75) selects 2 to 4; a ctrl press on
	// row 3 (y 60) toggles it out; a plain press on row 0 replaces everything.
	click(t, 100, 75, InputEvent.SHIFT_MASK);
	assertArrayEquals(new int[] {2, 3, 4}, t.getSelectedRows());
	click(t, 10, 60, InputEvent.CTRL_MASK);
	assertArrayEquals(new int[] {2, 4}, t.getSelectedRows());
	click(t, 10, 5, 0);
	assertArrayEquals(new int[] {0}, t.getSelectedRows());
	// one row at a time: adding an interval keeps only its first index
	t.setMultipleSelectionAllowed(false);
	t.addRowSelectionInterval(2, 4);
	assertArrayEquals(new int[] {2}, t.getSelectedRows());
	// never empty: removing the last row keeps the lowest that was selected
	t.setEmptySelectionAllowed(false);
	t.removeRowSelectionInterval(2, 2);
	assertArrayEquals(new int[] {2}, t.getSelectedRows());
    }

    @Test public void columnSelectionReplacesRowSelection() {
	JTable t = table();
	t.setRowSelectionInterval(1, 3);
	// Selecting columns clears the row selection, and addRowSelectionInterval later clears the
	// column selection, so the two kinds replace each other.
	t.setColumnSelectionInterval(0, 1);
	assertEquals(0, t.getSelectedRowCount());
	assertArrayEquals(new int[] {0, 1}, t.getSelectedColumns());
	assertTrue(t.isColumnSelected("B"));
	t.setRowSelectionAllowed(false);
	// With row selection off, a press at x 200 selects column 2 (156 to 233).
	click(t, 200, 10, 0);
	assertArrayEquals(new int[] {2}, t.getSelectedColumns());
	t.addRowSelectionInterval(0, 0);
	assertEquals(0, t.getSelectedColumnCount());
    }

    @Test public void paintsCellsGridSelectionAndHeader() {
	JTable t = table();
	t.setRowSelectionInterval(1, 1);
	// Row 1 is selected before painting so its background can be probed at y 21, inside row 1 (18
	// to 35).
	BufferedImage img = ComponentTest.paint(t, 234, 90);
	assertEquals(Color.gray.getRGB(), img.getRGB(77, 5));     // grid line after column A
	assertEquals(Color.gray.getRGB(), img.getRGB(5, 17));     // grid line under row 0
	assertEquals(Color.white.getRGB(), img.getRGB(150, 3));   // row 0 unselected
	assertEquals(new Color(0, 0, 128).getRGB(), img.getRGB(150, 21)); // row 1 selected
	JTableHeader header = t.getTableHeader();
	Dimension d = header.getPreferredSize();
	// The header's width equals the total column width, 3 times 78.
	assertEquals(234, d.width);
	img = ComponentTest.paint(header, d.width, d.height);
	assertEquals(Color.lightGray.getRGB(), img.getRGB(3, 0));  // raised bezel of header A
	assertEquals(Color.lightGray.getRGB(), img.getRGB(81, 0)); // header B starts at 78
    }
}
