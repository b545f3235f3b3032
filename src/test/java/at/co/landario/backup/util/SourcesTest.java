package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.co.landario.backup.gui.SelectDialog;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class SourcesTest {

	static File source = new File(Gui.HOME, "sources/folder");
	static File file = new File(Gui.HOME, "sources/file.txt");
	static File destination = new File(Gui.HOME, "sources/destination");
	static JTable table;

	@BeforeClass
	public static void openSettings() throws Exception {
		Gui.fresh("sources");
		source.mkdirs();
		destination.mkdirs();
		file.createNewFile();
		Gui.start(Gui.started());
		Gui.openWindow();
		table = Gui.find(Main.mainWindow, JTable.class, null);
	}

	/** Add, then the source and destination in their file choosers, then OK */
	static void add(File from, File to) throws Exception {
		Gui.click(Main.mainWindow, Language.getButton(1));
		JDialog select = Gui.dialog(SelectDialog.class);
		Gui.click(select, ". . .");
		Gui.choose(from);
		JButton destinationBtn = Gui.at(select, JButton.class, 695, 39);
		SwingUtilities.invokeLater(destinationBtn::doClick);
		Gui.choose(to);
		Gui.click(select, Language.getButton(7));
	}

	static boolean ticked(int row) throws Exception {
		return ((JCheckBox) table.prepareRenderer(table.getCellRenderer(row, 1), row, 1)).isSelected();
	}

	@Test
	public void addedFolderAndFileAreRowsWithTheirSubfolderFlagAndTickBox() throws Exception {
		int row = table.getRowCount();
		add(source, destination);
		Gui.waitFor(() -> table.getRowCount() == row + 1);
		assertEquals(source.getCanonicalPath(), table.getValueAt(row, 0));
		assertEquals('Y', table.getValueAt(row, 1));
		assertEquals(destination.getAbsolutePath(), table.getValueAt(row, 2));
		assertTrue(ticked(row));
		add(file, destination);
		Gui.waitFor(() -> table.getRowCount() == row + 2);
		assertEquals('Z', table.getValueAt(row + 1, 1));
		//a file has no subfolders: no box and no editor...
		assertFalse(table.prepareRenderer(table.getCellRenderer(row + 1, 1), row + 1, 1) instanceof JCheckBox);
		Gui.onEdt(() -> assertFalse(table.editCellAt(row + 1, 1)));
		//untick the folder's subfolders and apply...
		Gui.onEdt(() -> {
			table.editCellAt(row, 1);
			((JCheckBox) table.getEditorComponent()).doClick();
		});
		assertEquals('N', table.getValueAt(row, 1));
		assertFalse(ticked(row));
		Gui.click(Main.mainWindow, Language.getButton(12));
		Gui.waitFor(() -> "Z".equals(Gui.setting("sources/" + (row + 1) + "sub")));
		assertEquals("N", Gui.setting("sources/" + row + "sub"));
	}

	@Test
	public void theDialogRefusesTheSameFolderAsSourceAndDestinationAndAListedName() throws Exception {
		add(destination, destination);
		assertEquals(Language.getMessage(17), Gui.answer("OK"));
		Gui.click(Gui.dialog(SelectDialog.class), Language.getButton(8));
		int rows = table.getRowCount();
		add(new File(Gui.HOME, "sources"), destination);
		Gui.waitFor(() -> table.getRowCount() == rows + 1);
		add(new File(Gui.HOME, "sources"), source);
		assertEquals(Language.getMessage(49), Gui.answer("OK"));
		Gui.click(Gui.dialog(SelectDialog.class), Language.getButton(8));
	}
}
