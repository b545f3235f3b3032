/*
 * Modal dialog that lets the user pick a backup source (a file or a folder) and a destination
 * folder, checks the pair, and appends it as a new row to the MyTableModel passed in. Two file
 * choosers hold the actual selections; they live in static fields and each dialog's initialize
 * recreates them. The read-only text fields only display the chosen paths. The OK handler reads
 * the choosers, not the text fields, and runs its checks in a fixed order, stopping at the first
 * failure. It then adds a row of canonical source path, a 'Y' or 'Z' type marker and the
 * destination path.
 */
package at.co.landario.backup.gui;

import at.co.landario.backup.util.Language;
import at.co.landario.backup.util.MyTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectDialog extends JDialog {

	/**
	 * Static, so all dialogs share them; initialize replaces both with fresh choosers, so each new
	 * dialog starts with no selection.
	 */
	private static JFileChooser selectSourceDialog = new JFileChooser();
	private static JFileChooser selectDestinationDialog = new JFileChooser();
	private static String selectSourcePath = null;
	private static String selectDestinationPath = null;

	/**
	 * Table that receives the new row; column 0 holds the source path that the duplicate checks
	 * compare against.
	 */
	private MyTableModel backupData;

	private JPanel selectPane = null;

	private JDesktopPane selectPanel = null;

	private JTextField sourcePathEdt = null;
	private JTextField destinationPathEdt = null;
	private JButton sourcePathBtn = null;
	private JButton destinationPathBtn = null;
	private JLabel sourcePathLbl = null;
	private JLabel destinationPathLbl = null;
	private JButton selectCancelBtn = null;
	private JButton selectOkBtn = null;

	/**
	 * Creates the dialog that adds a new row to the given backup table
	 */
	public SelectDialog(MyTableModel backupData) {
		super();
		this.backupData = backupData;
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setTitle(Language.getTitle(2));
		this.setSize(new Dimension(750, 144));
		this.setResizable(false);
		this.setContentPane(getSelectPane());
		this.setModal(true);
		selectSourceDialog = new JFileChooser();
		selectDestinationDialog = new JFileChooser();
	}

	/**
	 * This method initializes selectPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSelectPane() {
		if (selectPane == null) {
			selectPane = new JPanel();
			selectPane.setLayout(new BorderLayout());
			selectPane.add(getSelectPanel(), BorderLayout.CENTER);
		}
		return selectPane;
	}

	/**
	 * This method initializes selectPanel
	 * 
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getSelectPanel() {
		if (selectPanel == null) {
			destinationPathLbl = new JLabel();
			destinationPathLbl.setBounds(new Rectangle(384, 19, 271, 15));
			destinationPathLbl.setText(Language.getLabel(15));
			sourcePathLbl = new JLabel();
			sourcePathLbl.setBounds(new Rectangle(15, 19, 345, 15));
			sourcePathLbl.setText(Language.getLabel(16));
			selectPanel = new JDesktopPane();
			selectPanel.add(getSourcePathEdt(), null);
			selectPanel.add(getDestinationPathEdt(), null);
			selectPanel.add(getSourcePathBtn(), null);
			selectPanel.add(getDestinationPathBtn(), null);
			selectPanel.add(sourcePathLbl, null);
			selectPanel.add(destinationPathLbl, null);
			selectPanel.add(getSelectCancelBtn(), null);
			selectPanel.add(getSelectOkBtn(), null);
		}
		return selectPanel;
	}

	/**
	 * This method initializes sourcePathEdt
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSourcePathEdt() {
		if (sourcePathEdt == null) {
			sourcePathEdt = new JTextField();
			sourcePathEdt.setEditable(false);
			sourcePathEdt.setBounds(new Rectangle(15, 38, 308, 22));
			sourcePathEdt.setText(selectSourcePath);
		}
		return sourcePathEdt;
	}

	/**
	 * This method initializes destinationPathEdt
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getDestinationPathEdt() {
		if (destinationPathEdt == null) {
			destinationPathEdt = new JTextField();
			destinationPathEdt.setEditable(false);
			destinationPathEdt.setBounds(new Rectangle(384, 38, 308, 22));
			destinationPathEdt.setText(selectDestinationPath);
		}
		return destinationPathEdt;
	}

	/**
	 * This method initializes sourcePathBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSourcePathBtn() {
		if (sourcePathBtn == null) {
			sourcePathBtn = new JButton();
			sourcePathBtn.setBounds(new Rectangle(326, 39, 32, 20));
			sourcePathBtn.setText(". . .");
			sourcePathBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The source may be a file or a folder and hidden entries are listed; the
					// destination chooser below allows folders only and hides hidden entries.
					selectSourceDialog
							.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
					selectSourceDialog.setFileHidingEnabled(false);
					// Only an approved choice updates the text field; cancelling the chooser
					// leaves the field unchanged.
					if (selectSourceDialog.showOpenDialog(SelectDialog.this) == JFileChooser.APPROVE_OPTION) {
						sourcePathEdt.setText(selectSourceDialog
								.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return sourcePathBtn;
	}

	/**
	 * This method initializes destinationPathBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getDestinationPathBtn() {
		if (destinationPathBtn == null) {
			destinationPathBtn = new JButton();
			destinationPathBtn.setBounds(new Rectangle(695, 39, 32, 20));
			destinationPathBtn.setText(". . .");
			destinationPathBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					selectDestinationDialog
							.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					selectDestinationDialog.setFileHidingEnabled(true);
					if (selectDestinationDialog.showOpenDialog(
							SelectDialog.this) == JFileChooser.APPROVE_OPTION) {
						destinationPathEdt.setText(selectDestinationDialog
								.getSelectedFile().getAbsolutePath());
					}
				}
			});
		}
		return destinationPathBtn;
	}

	/**
	 * This method initializes selectCancelBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectCancelBtn() {
		if (selectCancelBtn == null) {
			selectCancelBtn = new JButton();
			selectCancelBtn.setBounds(new Rectangle(624, 78, 102, 26));
			selectCancelBtn.setText(Language.getButton(8));
			selectCancelBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Only hides the dialog and adds no row; because the dialog is modal, this
					// ends the blocking setVisible(true) call.
					setVisible(false);
				}
			});
		}
		return selectCancelBtn;
	}

	/**
	 * This method initializes selectOkBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectOkBtn() {
		if (selectOkBtn == null) {
			selectOkBtn = new JButton();
			selectOkBtn.setBounds(new Rectangle(509, 78, 102, 26));
			selectOkBtn.setText(Language.getButton(7));
			selectOkBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// The checks run in this order, and the first failure shows its message and
					// returns without adding a row: missing source, missing destination, source
					// not existing, destination not an existing folder, identical paths.
					if (selectSourceDialog.getSelectedFile() == null) {
						Language.showMessageDialog(18,
								Language.ERROR);
						return;
					}

					if (selectDestinationDialog.getSelectedFile() == null) {
						Language.showMessageDialog(19,
								Language.ERROR);
						return;
					}

					if (!selectSourceDialog.getSelectedFile().exists()) {
						Language.showMessageDialog(18,
								Language.ERROR);
						return;
					}

					if (!selectDestinationDialog.getSelectedFile().exists()
							|| !selectDestinationDialog.getSelectedFile()
									.isDirectory()) {
						Language.showMessageDialog(19,
								Language.ERROR);
						return;
					}

					// Rejects a destination equal to the source, comparing absolute paths.
					if (selectSourceDialog.getSelectedFile().getAbsolutePath()
							.equals(selectDestinationDialog
									.getSelectedFile().getAbsolutePath())) {
						Language.showMessageDialog(17,
								Language.ERROR);
						return;
					}

					String newfilepath;

					try {
						// The canonical form resolves links and relative parts; this string is
						// what gets stored in the table and compared with existing rows.
						newfilepath = selectSourceDialog
								.getSelectedFile().getCanonicalPath();
					} catch (IOException e1) {
						Language.showMessageDialog(18,
								Language.ERROR);
						return;
					}

					File newfile = new File(newfilepath);

					// Each existing row is compared with the new source. An identical path gives
					// message 49; otherwise a row whose last name element equals the new source's
					// gives message 50. Example: with /home/a/docs in the table, /home/a/docs is
					// rejected with 49 and /data/docs with 50.
					for (int row = 0; row < backupData.getRowCount(); row++) {
						if (backupData.getValueAt(row, 0).toString()
								.equals(newfilepath)) {
							Language.showMessageDialog(49,
									Language.ERROR);
							return;
						} else {
							// A row path with an empty name, such as a file-system root, takes
							// this branch instead of the name comparison.
							if (new File(backupData.getValueAt(row, 0)
									.toString()).getName().equals("")) {
								if (new File(backupData.getValueAt(row, 0)
										.toString()).equals(newfilepath)) {
									Language.showMessageDialog(50,
											Language.ERROR);
									return;
								}
							} else {
								if (new File(backupData.getValueAt(row, 0)
										.toString()).getName().equals(
												newfile.getName())) {
									Language.showMessageDialog(50,
											Language.ERROR);
									return;
								}
							}
						}
					}

					// The second column records the source type, 'Y' for a folder and 'Z' for a
					// single file; the third column is the destination's absolute path.
					if (selectSourceDialog.getSelectedFile()
							.isDirectory()) {
						backupData.addRow(new Object[] {
								newfilepath,
								Character.valueOf('Y'),
								selectDestinationDialog.getSelectedFile()
										.getAbsolutePath() });
					} else {
						backupData.addRow(new Object[] {
								newfilepath,
								Character.valueOf('Z'),
								selectDestinationDialog.getSelectedFile()
										.getAbsolutePath() });
					}

					// Only a successful add hides the dialog; any failed check above leaves it
					// open for another choice.
					setVisible(false);
				}
			});
		}
		return selectOkBtn;
	}
}
