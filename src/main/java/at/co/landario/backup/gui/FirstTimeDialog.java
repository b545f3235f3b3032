/*
 * Modal first-run dialog that shows a licence text and records the user's acceptance as the
 * preference "licencestatus". Getter methods build the components lazily: each creates its widget
 * on first call and places it at fixed pixel bounds on a JDesktopPane. The licence checkbox and,
 * on Windows, a private/business radio pair feed setStatusOKBtn, which is the only place OK gets
 * enabled. OK stores the status and closes; cancel sets Main.exitbackup and closes. When the
 * os.name property does not contain "indows", the radio buttons are hidden and OK needs only the
 * checkbox.
 */
package at.co.landario.backup.gui;

import at.co.landario.backup.util.Language;
import at.co.landario.backup.util.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FirstTimeDialog extends JDialog {

	private JPanel firstTimePane = null;

	private JDesktopPane firstTimePanel = null;

	private JRadioButton privateRbn = null;
	private JRadioButton bussinessRbn = null;
	private JCheckBox licenceChb = null;
	private JButton okBtn = null;
	private JButton cancelBtn = null;
	private JScrollPane licenceScrollPane = null;

	private JTextPane licenceTextPane = null;

	/**
	 * This is the default constructor
	 */
	public FirstTimeDialog() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Because the dialog is modal, a setVisible(true) call on it blocks the caller until OK or
		// cancel closes it.
		this.setModal(true);
		this.setTitle(Language.getTitle(5));
		this.setSize(new Dimension(730, 487));
		this.setResizable(false);
		this.setContentPane(getFirstTimePane());
	}

	/**
	 * This method initializes firstTimePane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFirstTimePane() {
		if (firstTimePane == null) {
			firstTimePane = new JPanel();
			firstTimePane.setLayout(new BorderLayout());
			firstTimePane.add(getFirstTimePanel(), BorderLayout.CENTER);
		}
		return firstTimePane;
	}

	/**
	 * This method initializes firstTimePanel
	 * 
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getFirstTimePanel() {
		if (firstTimePanel == null) {
			firstTimePanel = new JDesktopPane();
			// JDesktopPane has no layout manager, so each child's position depends on the
			// setBounds call made in its getter.
			firstTimePanel.add(getPrivateRbn(), null);
			firstTimePanel.add(getBussinessRbn(), null);
			firstTimePanel.add(getLicenceChb(), null);
			firstTimePanel.add(getOkBtn(), null);
			firstTimePanel.add(getCancelBtn(), null);
			firstTimePanel.add(getLicenceScrollPane(), null);
		}
		return firstTimePanel;
	}

	/**
	 * This method initializes privateRbn
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getPrivateRbn() {
		if (privateRbn == null) {
			privateRbn = new JRadioButton();
			// Off Windows the radio button is still created but hidden, so it stays unselected in
			// setStatusOKBtn and in the OK handler.
			if (!System.getProperty("os.name").contains("indows")) {
				privateRbn.setVisible(false);
			}
			privateRbn.setText(Language.getRadioButton(3));
			privateRbn.setBounds(new Rectangle(25, 333, 500, 23));
			privateRbn.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// The two radio buttons share no ButtonGroup; these listeners keep them
					// exclusive by clearing the other one whenever this one becomes selected.
					if (privateRbn.isSelected()) {
						bussinessRbn.setSelected(false);
					}

					setStatusOKBtn();
				}
			});
		}
		return privateRbn;
	}

	/**
	 * This method initializes bussinessRbn
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getBussinessRbn() {
		if (bussinessRbn == null) {
			bussinessRbn = new JRadioButton();
			if (!System.getProperty("os.name").contains("indows")) {
				bussinessRbn.setVisible(false);
			}
			bussinessRbn.setText(Language.getRadioButton(4));
			bussinessRbn.setBounds(new Rectangle(25, 362, 500, 23));
			bussinessRbn.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					if (bussinessRbn.isSelected()) {
						privateRbn.setSelected(false);
					}

					setStatusOKBtn();
				}
			});
		}
		return bussinessRbn;
	}

	/**
	 * This method initializes licenceChb
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getLicenceChb() {
		if (licenceChb == null) {
			licenceChb = new JCheckBox();
			licenceChb.setText(Language.getCheckBox(8));
			licenceChb.setBounds(new Rectangle(25, 391, 500, 23));
			licenceChb.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					setStatusOKBtn();
				}
			});
		}
		return licenceChb;
	}

	/**
	 * Enables OK only when the licence box is ticked and either a radio button is selected or the
	 * system is not Windows; every other combination disables it. Example: on Windows, a ticked
	 * licence with neither radio selected keeps OK disabled.
	 */
	private void setStatusOKBtn() {
		if (licenceChb.isSelected()) {
			if (privateRbn.isSelected() || bussinessRbn.isSelected()
					|| !System.getProperty("os.name").contains("indows")) {
				getOkBtn().setEnabled(true);
			} else {
				getOkBtn().setEnabled(false);
			}
		} else {
			getOkBtn().setEnabled(false);
		}
	}

	/**
	 * This method initializes okBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new JButton();
			okBtn.setEnabled(false);
			okBtn.setText(Language.getButton(7));
			okBtn.setBounds(new Rectangle(465, 430, 102, 26));
			okBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Business maps to 1, private to 2 and neither to 3; OK is enabled without a
					// radio selection only off Windows, so 3 arises only there.
					int licenceStatus = 0;

					if (bussinessRbn.isSelected()) {
						licenceStatus = 1;
					} else if (privateRbn.isSelected()) {
						licenceStatus = 2;
					} else {
						licenceStatus = 3;
					}

					// Stored as a decimal string, for example "2" for a private licence.
					Main.addPreference("licencestatus", Integer
							.toString(licenceStatus));

					setVisible(false);
					dispose();
				}
			});
		}
		return okBtn;
	}

	/**
	 * This method initializes cancelBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new JButton();
			cancelBtn.setText(Language.getButton(8));
			cancelBtn.setBounds(new Rectangle(580, 430, 102, 26));
			cancelBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					// Cancel stores no preference; it only raises the shared Main.exitbackup flag
					// before closing.
					Main.exitbackup = true;
					setVisible(false);
					dispose();
				}
			});
		}
		return cancelBtn;
	}

	/**
	 * This method initializes licenceScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getLicenceScrollPane() {
		if (licenceScrollPane == null) {
			licenceScrollPane = new JScrollPane();
			licenceScrollPane.setBounds(new Rectangle(12, 7, 701, 310));
			licenceScrollPane.setViewportView(getLicenceTextPane());
		}
		return licenceScrollPane;
	}

	/**
	 * This method initializes licenceTextPane
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getLicenceTextPane() {
		if (licenceTextPane == null) {
			licenceTextPane = new JTextPane();
			licenceTextPane.setEditable(false);
			try {
				// The licence page is loaded as a resource relative to the Main class; if loading
				// fails an error dialog is shown and the dialog still opens.
				licenceTextPane.setPage(Main.class
						.getResource("licenceDeutsch.htm"));
			} catch (Exception ex) {
				Language.showMessageDialog(39, Language.ERROR);
			}
		}
		return licenceTextPane;
	}
}
