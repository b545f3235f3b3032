/*
 * Builds the backup program's main settings and status window as one JFrame. Each component is
 * created lazily by its getter and filled from Main's live settings the first time it is
 * requested. initialize() installs a vertical split pane, with a tabbed pane of five panels above
 * and a row of action buttons below; building these calls nearly every getter once, at
 * construction. Two table models hold the editable source rows and exclusion rows. save() checks
 * the fields, writes every value back through Main's preference methods, and is shared by the
 * backup, save and OK buttons. Several status labels and buttons are public fields, so code
 * outside this class can set their text.
 */
package at.co.landario.backup.gui;

import at.co.landario.backup.util.Language;
import at.co.landario.backup.util.Main;
import at.co.landario.backup.util.MyTableCellEditor;
import at.co.landario.backup.util.MyTableCellRenderer;
import at.co.landario.backup.util.MyTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class MainWindow extends JFrame {

	/**
	 * Shared model for the source table: three columns (added in getSourceBackupTable), filled by
	 * Main.getBackupDataCopy, and written back row by row under the "sources" node in save().
	 */
	private MyTableModel backupData = new MyTableModel();	//source data from registry
	/**
	 * Model for the exclusion table. Column 0 holds a path or an expression. Column 1 holds
	 * Boolean.TRUE for an entry picked in the file chooser and Boolean.FALSE for a typed
	 * expression; that column is kept in the model but hidden from the view.
	 */
	private MyTableModel excludeData = new MyTableModel();	//exclude data from registry

	/**
	 * Built once; the order of addTab calls sets each panel's tab position.
	 */
	private JTabbedPane backupTab = null;

	private JDesktopPane settingsPanel = null;
	private JCheckBox autostartBackupChb = null;

	private JDesktopPane advancedSettingsPanel = null;

	private JScrollPane SourceBackupScroll = null;
	private JTable SourceBackupTable = null;
	private JButton addSourceBtn = null;
	private JButton removeSourceBtn = null;
	private JButton backupBtn = null;
	private JButton saveBtn = null;
	private JButton cancelBtn = null;
	private JLabel sourceFolderLbl = null;
	private JDesktopPane helpPanel = null;
	private JCheckBox soundChb = null;
	private JCheckBox shutdownBackupChb = null;
	private JCheckBox scheduleChb = null;
	private JTextField intervallEdt = null;
	private JComboBox timeunitsCmb = null;
	private JCheckBox excludeFilesChb = null;
	private JScrollPane ExcludeFilesScroll = null;
	private JTable ExcludeFilesTable = null;
	private JButton addExcludeFilesBtn = null;
	private JButton removeExcludeFilesBtn = null;
	private JCheckBox RemoveDeletedFilesChb = null;
	private JCheckBox backupRegistryChb = null;
	private JLabel keptVersionsLbl = null;
	/**
	 * Public, so code outside this class can reach it; save() reads its text as the number of
	 * versions to keep.
	 */
	public JTextField keptVersionsEdt = null;
	private JButton okBtn = null;

	private JDialog exclusionDialog = null;
	private JPanel ExclusionPane = null;
	private JDesktopPane exlusionPanel = null;
	private JRadioButton folderRbn = null;
	private JRadioButton expressionRbn = null;
	private JButton exclusionOkBtn = null;
	private JButton exclusionCancelBtn = null;
	private JDesktopPane recoveryPanel = null;
	private JSplitPane jSplitPane = null;
	private JDesktopPane buttonPanel = null;
	private JLabel onDayLbl = null;
	private JLabel atTimeLbl = null;
	private JLabel everyIntervallLbl = null;
	private JComboBox onDayCmb = null;
	private JTextField hourEdt = null;
	private JLabel clockLbl = null;
	private JDesktopPane StatusPanel = null;
	private JLabel timeseparatorLbl = null;

	private JTextField minuteEdt = null;

	/**
	 * Public status labels; this class only creates and positions them, and their text is set from
	 * outside.
	 */
	public JLabel autoBackupLbl = null;
	public JLabel autostartBackupLbl = null;

	private JLabel lastBackupLbl = null;
	public JLabel dateLastBackupLbl = null;

	public JLabel statusLbl = null;
	private JButton logfileBtn = null;

	private JLabel nextBackupLbl = null;
	public JLabel dateNextBackupLbl = null;

	private JLabel progressLbl = null;
	private JProgressBar progressBar = null;
	private JButton helpBtn = null;
	private JLabel LogoLbl = null;
	private JLabel versionsnummerLbl = null;
	private JLabel versionLbl = null;
	private JLabel firmaLbl = null;
	private JLabel strasseLbl = null;
	private JLabel ortLbl = null;
	private JLabel landLbl = null;
	private JLabel internetLbl = null;
	private JLabel lastBackupSuccessLbl = null;
	public JLabel dateLastBackupSuccessLbl = null;
	private JLabel onlyWindowsLbl = null;
	private JButton updateBtn = null;
	private JLabel iconLbl = null;
	private JComboBox languageCmb = null;
	private JLabel languageLbl = null;
	private JLabel copyrightLbl = null;
	/**
	 * Registration status labels and buttons are public so code outside this class can change
	 * their text and state.
	 */
	public JLabel statusRegistrationLbl = null;
	public JLabel statusDemoLbl = null;
	public JButton registerBtn = null;
	public JButton registerKeyBtn = null;
	private JButton licenceBtn = null;

	private JDesktopPane notificationPanel=null;
	private JRadioButton notificationNoRbn=null;
	private JRadioButton notificationErrorRbn=null;
	private JRadioButton notificationAlwaysRbn=null;
	private JLabel receiverMailLbl=null;
	private JTextField receiverMailEdt=null;
	private JLabel senderMailLbl=null;
	private JTextField senderMailEdt=null;
	private JLabel smtpHostLbl=null;
	private JTextField smtpHostEdt=null;
	private JLabel usernameLbl=null;
	private JTextField usernameEdt=null;
	private JLabel passwordLbl=null;
	private JPasswordField passwordEdt=null;

	/**
	 * Building the content pane in initialize() constructs the whole component tree at once, so
	 * every live setting is read during construction.
	 */
	public MainWindow(){
		
		super();
		initialize();
		
	}

	/**
	 * Tabs appear as status, settings, advanced settings, notification, help. Their captions come
	 * from Language.getTab keys 3, 1, 2, 6, 5, so a caption key does not match its tab position.
	 */
	public JTabbedPane getBackupTab() {
		if (backupTab == null) {
			backupTab = new JTabbedPane();
			backupTab.addTab(Language.getTab(3), null, getStatusPanel(), null);
			backupTab.addTab(Language.getTab(1), null, getSettingsPanel(), null);
			backupTab.addTab(Language.getTab(2), null, getAdvancedSettingsPanel(), null);
			backupTab.addTab(Language.getTab(6), null, getNotificationPanel(), null);
			backupTab.addTab(Language.getTab(5), null, getHelpPanel(), null);
		}
		return backupTab;
	}

	/**
	 * JDesktopPane has no layout manager, so every child must carry explicit bounds set with
	 * setBounds before it is added.
	 */
	private JDesktopPane getSettingsPanel() {
		if (settingsPanel == null) {
			sourceFolderLbl = new JLabel();
			sourceFolderLbl.setBounds(new Rectangle(15, 7, 340, 16));
			sourceFolderLbl.setText(Language.getLabel(1));
			settingsPanel = new JDesktopPane();
			settingsPanel.add(getSourceBackupScroll(), null);
			settingsPanel.add(getAddSourceBtn(), null);
			settingsPanel.add(getRemoveSourceBtn(), null);
			settingsPanel.add(sourceFolderLbl, null);
		}
		return settingsPanel;
	}

	/**
	 * This method initializes autostartBackupChb	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getAutostartBackupChb() {
		// The stored autostart value is an int and the box starts checked only when it equals 1;
		// save() passes 1 or 0 back to Main.setAutostart.
		if (autostartBackupChb == null) {
			autostartBackupChb = new JCheckBox();
			autostartBackupChb.setText(Language.getCheckBox(3));
			autostartBackupChb.setBounds(new Rectangle(15, 80, 290, 20));
			autostartBackupChb.setSelected(Main.getLiveSettingsAutostartChb()==1);
		}
		return autostartBackupChb;
	}

	/**
	 * onDayLbl and clockLbl get their starting visibility from the stored time unit index, using
	 * the same rules the time unit combo's listener applies later. They are created before
	 * getTimeunitsCmb is added, while onDayCmb and hourEdt are created afterwards by their own
	 * getters.
	 */
	private JDesktopPane getAdvancedSettingsPanel() {
		if (advancedSettingsPanel == null) {
			languageLbl = new JLabel();
			languageLbl.setBounds(new Rectangle(15, 13, 159, 16));
			languageLbl.setText(Language.getLabel(32));
			onlyWindowsLbl = new JLabel();
			onlyWindowsLbl.setBounds(new Rectangle(39, 100, 266, 16));
			onlyWindowsLbl.setText(Language.getLabel(31));
			timeseparatorLbl = new JLabel();
			// The separator sits in the gap between hourEdt (x 109 to 130) and minuteEdt (starting
			// at x 132).
			timeseparatorLbl.setBounds(new Rectangle(130, 230, 5, 15));
			timeseparatorLbl.setText(":");
			clockLbl = new JLabel();
			clockLbl.setBounds(new Rectangle(160, 230, 145, 15));
			clockLbl.setText(Language.getLabel(6));
			clockLbl.setVisible(isHourVisible(Main.getLiveSettingsTimeUnitsCmb()));
			everyIntervallLbl = new JLabel();
			everyIntervallLbl.setBounds(new Rectangle(39, 187, 64, 15));
			everyIntervallLbl.setText(Language.getLabel(3));
			atTimeLbl = new JLabel();
			atTimeLbl.setBounds(new Rectangle(38, 230, 66, 15));
			atTimeLbl.setText(Language.getLabel(5));
			onDayLbl = new JLabel();
			onDayLbl.setBounds(new Rectangle(39, 209, 64, 15));
			onDayLbl.setText(Language.getLabel(4));
			onDayLbl.setVisible(isOnDayVisible(Main.getLiveSettingsTimeUnitsCmb()));
			keptVersionsLbl = new JLabel();
			keptVersionsLbl.setBounds(new Rectangle(15, 269, 250, 16));
			keptVersionsLbl.setText(Language.getLabel(2));
			// The panel is created only after its plain labels, then filled. Components added
			// first are drawn on top where bounds overlap.
			advancedSettingsPanel = new JDesktopPane();
			advancedSettingsPanel.add(getSoundChb(), null);
			advancedSettingsPanel.add(getShutdownBackupChb(), null);
			advancedSettingsPanel.add(getSchedulechb(), null);
			advancedSettingsPanel.add(getIntervallEdt(), null);
			advancedSettingsPanel.add(getTimeunitsCmb(), null);
			advancedSettingsPanel.add(getExcludeFilesChb(), null);
			advancedSettingsPanel.add(getExcludeFilesScroll(), null);
			advancedSettingsPanel.add(getAddExcludeFilesBtn(), null);
			advancedSettingsPanel.add(getRemoveExcludeFilesBtn(), null);
			advancedSettingsPanel.add(getRemoveDeletedFilesChb(), null);
			advancedSettingsPanel.add(getBackupRegistryChb(), null);
			advancedSettingsPanel.add(keptVersionsLbl, null);
			advancedSettingsPanel.add(getKeptVersionsEdt(), null);
			// The autostart checkbox sits on the advanced panel, not on the settings panel.
			advancedSettingsPanel.add(getAutostartBackupChb(), null);
			advancedSettingsPanel.add(onDayLbl, null);
			advancedSettingsPanel.add(atTimeLbl, null);
			advancedSettingsPanel.add(everyIntervallLbl, null);
			advancedSettingsPanel.add(getOnDayCmb(), null);
			advancedSettingsPanel.add(getHourEdt(), null);
			advancedSettingsPanel.add(clockLbl, null);
			advancedSettingsPanel.add(timeseparatorLbl, null);
			advancedSettingsPanel.add(getMinuteEdt(), null);
			advancedSettingsPanel.add(onlyWindowsLbl, null);
			advancedSettingsPanel.add(getLanguageCmb(), null);
			advancedSettingsPanel.add(languageLbl, null);
		}
		return advancedSettingsPanel;
	}


	private JScrollPane getSourceBackupScroll() {
		if (SourceBackupScroll == null) {
			SourceBackupScroll = new JScrollPane();
			SourceBackupScroll.setBounds(new Rectangle(15, 29, 688, 223));
			SourceBackupScroll.setViewportView(getSourceBackupTable());
		}
		return SourceBackupScroll;
	}

	/**
	 * Columns must be added before Main.getBackupDataCopy fills the model, because rows map onto
	 * existing columns by position.
	 */
	private JTable getSourceBackupTable() {
		if (SourceBackupTable == null) {

			backupData.addColumn(Language.getColumn(1));
			backupData.addColumn(Language.getColumn(2));
			backupData.addColumn(Language.getColumn(3));

			Main.getBackupDataCopy(backupData);

			// Only column 1 can be edited in place; the source and destination columns change only
			// through the add and remove buttons.
			SourceBackupTable = new JTable(backupData){
				public boolean isCellEditable(int row, int column) {
					if(column==1) return true;	//only the subfolder column is editable
					else return false;
				}
			};

			// Preferred widths 230/40/230 give the narrow middle column to the subfolder value.
			SourceBackupTable.getColumnModel().getColumn(0).setPreferredWidth(230);
			SourceBackupTable.getColumnModel().getColumn(1).setPreferredWidth(40);
			SourceBackupTable.getColumnModel().getColumn(2).setPreferredWidth(230);

			//specific editor for subfolder column
			SourceBackupTable.getColumnModel().getColumn(1).setCellEditor(new MyTableCellEditor());
			// The same renderer class is registered for String and Character cells; which columns
			// report those classes is decided by MyTableModel.
			SourceBackupTable.setDefaultRenderer(String.class, new MyTableCellRenderer());
			SourceBackupTable.setDefaultRenderer(Character.class, new MyTableCellRenderer());
		}
		return SourceBackupTable;
	}

	private JButton getAddSourceBtn() {
		if (addSourceBtn == null) {
			addSourceBtn = new JButton();
			addSourceBtn.setBounds(new Rectangle(15, 260, 102, 26));
			addSourceBtn.setText(Language.getButton(1));
			addSourceBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// SelectDialog gets the same model instance that backs the table, so any row
					// it adds to that model shows in the table without further refresh here.
					SelectDialog dialog=new SelectDialog(backupData);
					dialog.setVisible(true);
				}
			});
		}
		return addSourceBtn;
	}

	private JButton getRemoveSourceBtn() {
		if (removeSourceBtn == null) {
			removeSourceBtn = new JButton();
			removeSourceBtn.setBounds(new Rectangle(130, 260, 102, 26));
			removeSourceBtn.setText(Language.getButton(2));
			removeSourceBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// The selected view indices are copied and sorted ascending, then removed from
					// the highest down. With rows 1 and 3 selected, row 3 goes first; removing row
					// 1 first would shift the old row 3 to index 2. No row sorter is installed, so
					// view and model indices are the same.
					if(SourceBackupTable.getSelectedRowCount()>0) {

							List<Integer>rows=new ArrayList<Integer>();		//put all selected colums indesese in Arraylist
							for(int i=0;i<SourceBackupTable.getSelectedRowCount();i++) {
								rows.add(SourceBackupTable.getSelectedRows()[i]);
						}

							Collections.sort(rows);		//sort rows othwise wrong rows are deleted.

							for(int i=SourceBackupTable.getSelectedRowCount()-1;i>=0;i--) {
									backupData.removeRow(rows.get(i));
						}
					}
				}
			});
		}
		return removeSourceBtn;
	}

	/**
	 * This method initializes backupBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	public JButton getBackupBtn() {
		// The button text alone decides what a click does. While it reads button text 5, a click
		// saves and starts a backup only if save() succeeds. With any other text, a click asks
		// confirmation dialog 12, and answer 0 sets Main.cancelbackup.
		if (backupBtn == null) {
			backupBtn = new JButton();
			backupBtn.setText(Language.getButton(5));
			backupBtn.setBounds(new Rectangle(15, 7, 219, 26));
			backupBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					if(backupBtn.getText().equals(Language.getButton(5))) {
						if(save()) Main.backupnow();			//save all data to registry and start backup
					}
					else {
						if(0==Language.showOptionDialog(12,Language.WARNING,1,0)) Main.cancelbackup=true;
					}
				}
			});
		}
		return backupBtn;
	}

	/**
	 * This method initializes saveBtn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSaveBtn() {
		// The result of save() is ignored here; on failure save() has already shown the error and
		// re-enabled the frame.
		if (saveBtn == null) {
			saveBtn = new JButton();
			saveBtn.setText(Language.getButton(12));
			saveBtn.setBounds(new Rectangle(361, 7, 113, 26));
			saveBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					save();							//save all data to registry

				}
			});
		}
		return saveBtn;
	}

	/**
	 * Closes through Main.close without saving, the same call the window-closing handler makes.
	 */
	private JButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new JButton();
			cancelBtn.setText(Language.getButton(8));
			cancelBtn.setBounds(new Rectangle(602, 7, 102, 26));
			cancelBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.close(); //close without saving data
				}
			});
		}
		return cancelBtn;
	}


	/**
	 * The help tab shows fixed text labels, a logo and an icon from Main, the version string from
	 * Main.getVersion, and the update, help and licence buttons.
	 */
	private JDesktopPane getHelpPanel() {
		if (helpPanel == null) {
			copyrightLbl = new JLabel();
			copyrightLbl.setBounds(new Rectangle(15, 140, 245, 22));
			copyrightLbl.setText("Copyright:");
			iconLbl = new JLabel();
			iconLbl.setBounds(new Rectangle(400, 15, 56, 52));
			iconLbl.setText("");
			iconLbl.setIcon(Main.getActive(0));
			internetLbl = new JLabel();
			internetLbl.setBounds(new Rectangle(15, 255, 245, 22));
			internetLbl.setText("Internet: www.sample-it.example");
			landLbl = new JLabel();
			landLbl.setBounds(new Rectangle(15, 230, 245, 22));
			landLbl.setText("Austria");
			ortLbl = new JLabel();
			ortLbl.setBounds(new Rectangle(15, 210, 245, 22));
			ortLbl.setText("0000 Sampletown");
			strasseLbl = new JLabel();
			strasseLbl.setBounds(new Rectangle(15, 190, 245, 22));
			strasseLbl.setText("Example Street 1");
			firmaLbl = new JLabel();
			firmaLbl.setBounds(new Rectangle(15, 170, 245, 22));
			firmaLbl.setFont(Main.getStandardFontBigBold());
			firmaLbl.setText("Sample IT Services");
			versionLbl = new JLabel();
			versionLbl.setBounds(new Rectangle(460, 52, 156, 16));
			versionLbl.setText(Language.getLabel(28));
			versionsnummerLbl = new JLabel();
			versionsnummerLbl.setBounds(new Rectangle(619, 52, 74, 16));
			versionsnummerLbl.setText(Main.getVersion());
			LogoLbl = new JLabel();
			LogoLbl.setBounds(new Rectangle(15, 15, 197, 100));
			LogoLbl.setText("");
			LogoLbl.setIcon(Main.getLogo(0));
			helpPanel = new JDesktopPane();
			helpPanel.add(getHelpBtn(), null);
			helpPanel.add(LogoLbl, null);
			helpPanel.add(versionsnummerLbl, null);
			helpPanel.add(versionLbl, null);
			helpPanel.add(firmaLbl, null);
			helpPanel.add(strasseLbl, null);
			helpPanel.add(ortLbl, null);
			helpPanel.add(landLbl, null);
			helpPanel.add(internetLbl, null);
			helpPanel.add(getUpdateBtn(), null);
			helpPanel.add(iconLbl, null);
			helpPanel.add(copyrightLbl, null);
			helpPanel.add(getLicenceBtn(), null);
		}
		return helpPanel;
	}

	/**
	 * Starts from the stored sound setting; save() writes its state under "soundchb".
	 */
	private JCheckBox getSoundChb() {
		if (soundChb == null) {
			soundChb = new JCheckBox();
			soundChb.setBounds(new Rectangle(15, 41, 290, 24));
			soundChb.setText(Language.getCheckBox(1));
			soundChb.setSelected(Main.getLiveSettingsSoundChb());
		}
		return soundChb;
	}

	/**
	 * The box is hidden, yet save() still reads it and stores its state under "shutdownbackupchb".
	 */
	private JCheckBox getShutdownBackupChb() {
		if (shutdownBackupChb == null) {
			shutdownBackupChb = new JCheckBox();
			shutdownBackupChb.setBounds(new Rectangle(15, 124, 290, 21));
			shutdownBackupChb.setText(Language.getCheckBox(2));
			shutdownBackupChb.setSelected(Main.getLiveSettingsShutdownBackupChb());
			shutdownBackupChb.setVisible(false);
		}
		return shutdownBackupChb;
	}

	/**
	 * save() stores this state and also passes it to Main.setSchedule.
	 */
	private JCheckBox getSchedulechb() {
		if (scheduleChb == null) {
			scheduleChb = new JCheckBox();
			scheduleChb.setBounds(new Rectangle(15, 155, 290, 21));
			scheduleChb.setText(Language.getCheckBox(4));
			scheduleChb.setSelected(Main.getLiveSettingsScheduleChb());
		}
		return scheduleChb;
	}

	/**
	 * This method initializes intervallEdt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getIntervallEdt() {
		// The key filter caps typed values at 999. save() puts the stored value back if the field
		// was emptied and rejects 0.
		if(intervallEdt==null) {
			intervallEdt= new JTextField();
			intervallEdt.setBounds(109, 186, 42, 16);
			intervallEdt.setText(Integer.toString(Main.getLiveSettingsIntervallEdt()));

			intervallEdt.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					Main.KeyPressedIsInteger(e, intervallEdt.getCaret(), intervallEdt.getText(), 999);  //only an Integer value smaller than 1000 is allowed
				}
			});
		}
		return intervallEdt;
	}

	/**
	 * Four time units with indices 0 to 3. Index 0 hides the hour field; 2 (weekly) and 3
	 * (monthly) show the day combo.
	 */
	private JComboBox getTimeunitsCmb() {
		if (timeunitsCmb == null) {
			timeunitsCmb = new JComboBox();
			timeunitsCmb.addItem(Language.getComboBox(12));
			timeunitsCmb.addItem(Language.getComboBox(13));
			timeunitsCmb.addItem(Language.getComboBox(14));
			timeunitsCmb.addItem(Language.getComboBox(15));
			timeunitsCmb.setBounds(new Rectangle(160, 185, 145, 20));
			// The stored index is set before the listener is attached, so no action event runs the
			// listener while onDayCmb and hourEdt are still null; they are created later in
			// getAdvancedSettingsPanel.
			timeunitsCmb.setSelectedIndex(Main.getLiveSettingsTimeUnitsCmb());
			timeunitsCmb.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only these four components follow the unit; atTimeLbl, timeseparatorLbl and
					// minuteEdt stay visible for every unit. Rebuilding the day list leaves the
					// first entry selected, so switching from weekly to monthly resets the chosen
					// day to index 0.
					onDayLbl.setVisible(isOnDayVisible(timeunitsCmb.getSelectedIndex()));
					onDayCmb.setVisible(isOnDayVisible(timeunitsCmb.getSelectedIndex()));
					hourEdt.setVisible(isHourVisible(timeunitsCmb.getSelectedIndex()));
					clockLbl.setVisible(isHourVisible(timeunitsCmb.getSelectedIndex()));
					setOnDayItemlist(timeunitsCmb.getSelectedIndex());
				}
			});
		}
		return timeunitsCmb;
	}

	/**
	 * True only for index 2 or 3.
	 */
	private boolean isOnDayVisible(int status){
		if(status==2 || status==3)return true;
		else return false;
	}

	/**
	 * Weekly fills 7 entries from combo texts 1 to 7. Monthly fills 31 entries: texts 8 to 10,
	 * then days 4 to 31. Any other unit gets a single empty entry, so getSelectedIndex still
	 * returns 0 when save() stores "ondaycmb".
	 */
	private void setOnDayItemlist(int status){
		switch(status){
			case 2: //weekly
				onDayCmb.removeAllItems();
				onDayCmb.addItem(Language.getComboBox(1));
				onDayCmb.addItem(Language.getComboBox(2));
				onDayCmb.addItem(Language.getComboBox(3));
				onDayCmb.addItem(Language.getComboBox(4));
				onDayCmb.addItem(Language.getComboBox(5));
				onDayCmb.addItem(Language.getComboBox(6));
				onDayCmb.addItem(Language.getComboBox(7));
				break;
			case 3: //monthly
				onDayCmb.removeAllItems();
				onDayCmb.addItem(Language.getComboBox(8));
				onDayCmb.addItem(Language.getComboBox(9));
				onDayCmb.addItem(Language.getComboBox(10));
				// Builds entries "4" through "31", each followed by suffix text 11: 28 entries
				// that follow the 3 named ones.
				for(int i=4; i<32; i++) onDayCmb.addItem(Integer.toString(i)+Language.getComboBox(11));
				break;
			default:
				onDayCmb.removeAllItems();
				onDayCmb.addItem("");
		}

	}

	/**
	 * Every unit except index 0 shows the hour field and clock label.
	 */
	private boolean isHourVisible(int status){
		if(status!=0) return true;
		else return false;
	}

	/**
	 * Starts from the stored exclusion setting; save() writes it under "excludechb".
	 */
	private JCheckBox getExcludeFilesChb() {
		if (excludeFilesChb == null) {
			excludeFilesChb = new JCheckBox();
			excludeFilesChb.setBounds(new Rectangle(336, 10, 363, 21));
			excludeFilesChb.setText(Language.getCheckBox(5));
			excludeFilesChb.setSelected(Main.getLiveSettingsExcludeFilesChb());
		}
		return excludeFilesChb;
	}

	private JScrollPane getExcludeFilesScroll() {
		if (ExcludeFilesScroll == null) {
			ExcludeFilesScroll = new JScrollPane();
			ExcludeFilesScroll.setBounds(new Rectangle(337, 41, 365, 144));
			ExcludeFilesScroll.setViewportView(getExcludeFilesTable());
		}
		return ExcludeFilesScroll;
	}

	/**
	 * The columns are added before Main.getExcludeDataCopy fills the model. Automatic column
	 * creation is switched off before the type column is removed from the view, so a later
	 * structure change in the model does not rebuild the columns and show it again. save() still
	 * reads the type from model column 1.
	 */
	private JTable getExcludeFilesTable() {
		if (ExcludeFilesTable == null) {
			excludeData.addColumn(Language.getColumn(4));
			excludeData.addColumn(Language.getColumn(5));

			Main.getExcludeDataCopy(excludeData);

			ExcludeFilesTable = new JTable(excludeData){
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			ExcludeFilesTable.getColumnModel().getColumn(0).setPreferredWidth(250);
			ExcludeFilesTable.setAutoCreateColumnsFromModel(false);
			ExcludeFilesTable.removeColumn(ExcludeFilesTable.getColumnModel().getColumn(1));
			ExcludeFilesTable.setDefaultRenderer(String.class, new MyTableCellRenderer());
		}
		return ExcludeFilesTable;
	}

	/**
	 * new JDialog(this) is modeless, so setVisible returns at once and the folder option is
	 * selected while the dialog is already open.
	 */
	private JButton getAddExcludeFilesBtn() {
		if (addExcludeFilesBtn == null) {
			addExcludeFilesBtn = new JButton();
			addExcludeFilesBtn.setBounds(new Rectangle(339, 190, 96, 26));
			addExcludeFilesBtn.setText(Language.getButton(1));
			addExcludeFilesBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getExclusionDialog().setVisible(true);  //show dialog, folder button default
					setExclusionDialogRbn(1);
				}
			});
		}
		return addExcludeFilesBtn;
	}

	/**
	 * getSelectedRow() is -1 when nothing is selected. Removal then follows the same ascending
	 * sort and reverse deletion as the source table, so earlier deletions do not shift rows still
	 * to be removed.
	 */
	private JButton getRemoveExcludeFilesBtn() {
		if (removeExcludeFilesBtn == null) {
			removeExcludeFilesBtn = new JButton();
			removeExcludeFilesBtn.setBounds(new Rectangle(446, 190, 96, 26));
			removeExcludeFilesBtn.setText(Language.getButton(2));
			removeExcludeFilesBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(ExcludeFilesTable.getSelectedRow()>=0) {

							List<Integer>rows=new ArrayList<Integer>();		//put all selected colums indesese in Arraylist
							for(int i=0;i<ExcludeFilesTable.getSelectedRowCount();i++) {
								rows.add(ExcludeFilesTable.getSelectedRows()[i]);
						}

							Collections.sort(rows);		//sort rows othwise wrong rows are deleted.

							for(int i=ExcludeFilesTable.getSelectedRowCount()-1;i>=0;i--) {
									excludeData.removeRow(rows.get(i));
						}
					}
				}
			});
		}
		return removeExcludeFilesBtn;
	}

	private JCheckBox getRemoveDeletedFilesChb() {
		if (RemoveDeletedFilesChb == null) {
			RemoveDeletedFilesChb = new JCheckBox();
			RemoveDeletedFilesChb.setBounds(new Rectangle(336, 267, 367, 21));
			RemoveDeletedFilesChb.setText(Language.getCheckBox(7));
			RemoveDeletedFilesChb.setSelected(Main.getLiveSettingsRemoveDeletedFilesChb());
		}
		return RemoveDeletedFilesChb;
	}

	/**
	 * The box is hidden and left unchecked when created; save() still stores its state under
	 * "registrychb".
	 */
	private JCheckBox getBackupRegistryChb() {
		if (backupRegistryChb == null) {
			backupRegistryChb = new JCheckBox();
			backupRegistryChb.setSelected(Main.getLiveSettingsBackupRegistryChb());
			backupRegistryChb.setVisible(false);

			backupRegistryChb.setSelected(false);
			backupRegistryChb.setBounds(new Rectangle(335, 242, 367, 21));
			backupRegistryChb.setText(Language.getCheckBox(6));
		}
		return backupRegistryChb;
	}

	/**
	 * This method initializes keptVersionsEdt	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getKeptVersionsEdt() {
		// Disabled when the stored licence status equals 2. The key filter caps typed values at
		// 99, and save() compares the new value with the stored one to decide whether to offer
		// deleting versions.
		if (keptVersionsEdt == null) {
			keptVersionsEdt = new JTextField();
			keptVersionsEdt.setBounds(new Rectangle(268, 267, 37, 19));
			if (Main.getLiveSettingsLicenceStatus()==2) keptVersionsEdt.setEnabled(false);
			keptVersionsEdt.setText(Integer.toString(Main.getLiveSettingsKeptVersionsEdt()));
			keptVersionsEdt.addKeyListener(new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					Main.KeyPressedIsInteger(e, keptVersionsEdt.getCaret(), keptVersionsEdt.getText(),99);
				}
			});
		}
		return keptVersionsEdt;
	}

	/**
	 * The window closes only if save() returns true; after a rejected interval it stays open.
	 */
	private JButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new JButton();
			okBtn.setText(Language.getButton(7));
			okBtn.setBounds(new Rectangle(487, 7, 102, 26));
			okBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(save()) Main.close();
				}
			});
		}
		return okBtn;
	}

	/**
	 * Created once, owned by this frame, fixed at 312x141 and not resizable. Its center holds a
	 * JDesktopPane, so the radio buttons and buttons use absolute bounds.
	 */
	private JDialog getExclusionDialog() {
		if (exclusionDialog == null) {
			exclusionDialog = new JDialog(this);
			exclusionDialog.setSize(new Dimension(312, 141));
			exclusionDialog.setResizable(false);
			exclusionDialog.setTitle(Language.getTitle(1));
			exclusionDialog.setContentPane(getExclusionPane());
		}
		return exclusionDialog;
	}

	private JPanel getExclusionPane() {
		if (ExclusionPane == null) {
			ExclusionPane = new JPanel();
			ExclusionPane.setLayout(new BorderLayout());
			ExclusionPane.add(getExlusionPanel(), BorderLayout.CENTER);
		}
		return ExclusionPane;
	}

	private JDesktopPane getExlusionPanel() {
		if (exlusionPanel == null) {
			exlusionPanel = new JDesktopPane();
			exlusionPanel.add(getFolderRbn(), null);
			exlusionPanel.add(getExpressionRbn(), null);
			exlusionPanel.add(getExclusionOkBtn(), null);
			exlusionPanel.add(getExclusionCancelBtn(), null);
		}
		return exlusionPanel;
	}

	/**
	 * The two radio buttons are not in a ButtonGroup, so this method keeps exactly one selected
	 * for 1 (folder) or 2 (expression). Any other value clears both.
	 */
	private void setExclusionDialogRbn(int value) {
		getFolderRbn().setSelected(value==1);
		getExpressionRbn().setSelected(value==2);
	}

	private JRadioButton getFolderRbn() {
		if (folderRbn == null) {
			folderRbn = new JRadioButton();
			folderRbn.setBounds(new Rectangle(15, 15, 163, 21));
			folderRbn.setText(Language.getRadioButton(1));
			// Without a group, clicking an already selected radio button clears it; calling
			// setExclusionDialogRbn selects it again.
			folderRbn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setExclusionDialogRbn(1);
				}
			});
		}
		return folderRbn;
	}

	private JRadioButton getExpressionRbn() {
		if (expressionRbn == null) {
			expressionRbn = new JRadioButton();
			expressionRbn.setBounds(new Rectangle(15, 42, 163, 21));
			expressionRbn.setText(Language.getRadioButton(2));
			expressionRbn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setExclusionDialogRbn(2);
				}
			});
		}
		return expressionRbn;
	}

	/**
	 * The dialog is hidden before the chooser or input dialog opens, so the next question is not
	 * stacked over it.
	 */
	private JButton getExclusionOkBtn() {
		if (exclusionOkBtn == null) {
			exclusionOkBtn = new JButton();
			exclusionOkBtn.setBounds(new Rectangle(75, 73, 102, 26));
			exclusionOkBtn.setText(Language.getButton(7));
			exclusionOkBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getExclusionDialog().setVisible(false);
					if(getFolderRbn().isSelected()) {

						JFileChooser selectFolderDialog = new JFileChooser();
						// Files and directories can both be chosen, and hidden entries are listed
						// so they can be excluded too.
						selectFolderDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
						selectFolderDialog.setFileHidingEnabled(false);

						// A cancelled chooser adds nothing. An approved choice that is null, does
						// not exist, or whose canonical path cannot be resolved shows message 48
						// and adds nothing.
						if(selectFolderDialog.showOpenDialog(MainWindow.this)==JFileChooser.APPROVE_OPTION){
							if(selectFolderDialog.getSelectedFile()==null){
								Language.showMessageDialog(48, Language.ERROR);
								return;
							}
							else if(!selectFolderDialog.getSelectedFile().exists()) {
								Language.showMessageDialog(48, Language.ERROR);
								return; //every file has to exist
							}
							try {
								// The canonical path resolves relative parts and links before
								// storing; Boolean.TRUE marks a path entry.
								excludeData.addRow(new Object[]{selectFolderDialog.getSelectedFile().getCanonicalPath(), Boolean.TRUE});
							} catch (IOException e1) {
								Language.showMessageDialog(48, Language.ERROR);
								return;
							}
						}
					}
					else{

						// A cancelled or empty input adds nothing. A missing leading dot is added,
						// so "tmp" is stored as ".tmp" while ".log" stays ".log"; both are stored
						// with Boolean.FALSE.
						String expression=Language.showInputDialog(20);		//get expression

						if(expression==null || expression.equals("")) return; //if no expression defined do nothing
						else if(expression.charAt(0)=='.') {

							excludeData.addRow(new Object[]{expression, Boolean.FALSE});	//add expression to table
						}
						else {
							excludeData.addRow(new Object[]{"."+expression, Boolean.FALSE});
						}
					}
				}
			});
		}
		return exclusionOkBtn;
	}

	/**
	 * Only hides the dialog; the same dialog instance is shown again by the next add click.
	 */
	private JButton getExclusionCancelBtn() {
		if (exclusionCancelBtn == null) {
			exclusionCancelBtn = new JButton();
			exclusionCancelBtn.setBounds(new Rectangle(190, 73, 102, 26));
			exclusionCancelBtn.setText(Language.getButton(8));
			exclusionCancelBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					exclusionDialog.setVisible(false);
				}
			});
		}
		return exclusionCancelBtn;
	}

	/**
	 * This method initializes recoveryPanel
	 *
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getRecoveryPanel() {
		if (recoveryPanel == null) {
			recoveryPanel = new JDesktopPane();
		}
		return recoveryPanel;
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		// Tabs above and buttons below, with the divider at 325 px of the 399 px frame height.
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jSplitPane.setDividerLocation(325);
			jSplitPane.setBottomComponent(getButtonPanel());
			jSplitPane.setTopComponent(getBackupTab());
		}
		return jSplitPane;
	}

	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getButtonPanel() {
		// The four action buttons share y 7 and are placed left to right by x position.
		if (buttonPanel == null) {
			buttonPanel = new JDesktopPane();
			buttonPanel.add(getBackupBtn(), null);
			buttonPanel.add(getSaveBtn(), null);
			buttonPanel.add(getOkBtn(), null);
			buttonPanel.add(getCancelBtn(), null);
		}
		return buttonPanel;
	}

	/**
	 * Every child uses absolute bounds, so the frame is fixed at 730x399 and cannot be resized.
	 * Closing the window calls Main.close without saving.
	 */
	private void initialize() {

		this.setSize(new Dimension(730, 399));
		this.setTitle("ASampleBackup - Sample IT Services - www.sample-it.example");
		this.setResizable(false);
		this.setContentPane(getJSplitPane());
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				Main.close();   //Notify Main that we are shutting down.
			}
		});
	}

	/**
	 * Disables the frame, warns about an empty table or missing paths without stopping, and
	 * returns false only when the interval is 0. It then offers to delete versions only when the
	 * new kept count is below the stored one and the highest version minus 1 exceeds it. For
	 * example, stored 10, new 5, highest 8: 7 > 5, so dialog 43 is shown and answer 0 deletes
	 * versions above 5. Finally it stores all settings, sources and exclusions.
	 */
	private boolean save(){

		// Keeps the frame from taking input while the message dialogs run; each return path
		// re-enables it.
		setEnabled(false);

		// Only a warning; an empty source list is still saved.
		if(getSourceBackupTable().getRowCount()==0) {

			Language.showMessageDialog(14,Language.WARNING);          // Show warning if no source directory is defined
		}

		// Column 0 (source) and column 2 (destination) are checked as file paths; each missing one
		// gets its own warning naming the path.
		for(int row=0;row<getSourceBackupTable().getRowCount();row++) {

			File tempFile=new File(getSourceBackupTable().getValueAt(row,0).toString());

			if(!tempFile.exists()) {
				Language.showMessageDialog(15,getSourceBackupTable().getValueAt(row,0).toString(),Language.WARNING);	//Show warning if a file doesn't exist on this computer.
			}

			tempFile=new File(getSourceBackupTable().getValueAt(row,2).toString());

			if(!tempFile.exists()) {
				Language.showMessageDialog(16,getSourceBackupTable().getValueAt(row,2).toString(),Language.WARNING);	//Show warning if a file doesn't exist on this computer.
			}
		}

		//an emptied field keeps the stored value
		if(intervallEdt.getText().equals("")) intervallEdt.setText(Integer.toString(Main.getLiveSettingsIntervallEdt()));
		if(getKeptVersionsEdt().getText().equals("")) getKeptVersionsEdt().setText(Integer.toString(Main.getLiveSettingsKeptVersionsEdt()));

		// Rejection happens before any preference is written, so nothing is stored and callers
		// neither start a backup nor close.
		if(Integer.parseInt(intervallEdt.getText())==0){			//the time gap must be higher than 0

			Language.showMessageDialog(36,Language.ERROR);
			setEnabled(true);
			return false;
		}

		//check if deleting kept versions is OK
		if(Main.getLiveSettingsKeptVersionsEdt()>Integer.parseInt(getKeptVersionsEdt().getText()) &&
			//if there are no deleted folders we don't need to ask
			Main.getHighestVersion(backupData)-1>Integer.parseInt(getKeptVersionsEdt().getText()) &&
			0==Language.showOptionDialog(43,Language.WARNING,1, 0)) Main.deleteVersionHigherAs(Integer.parseInt(getKeptVersionsEdt().getText()), backupData);

		//write new data to registry
		Main.addPreference("languagecmb", Integer.toString(getLanguageCmb().getSelectedIndex()));
		// Settings are stored as strings: combo boxes by selected index, checkboxes as "true" or
		// "false", and text fields as typed. For example, a weekly unit is stored as "2" and an
		// hour typed as "07" stays "07".
		Main.addPreference("excludechb", Boolean.toString(getExcludeFilesChb().isSelected()));
		Main.addPreference("registrychb", Boolean.toString(getBackupRegistryChb().isSelected()));
		Main.addPreference("removedeletedfileschb", Boolean.toString(getRemoveDeletedFilesChb().isSelected()));
		Main.addPreference("soundchb", Boolean.toString(getSoundChb().isSelected()));
		Main.addPreference("timeunitscmb", Integer.toString(getTimeunitsCmb().getSelectedIndex()));
		Main.addPreference("intervalledt", getIntervallEdt().getText());
		Main.addPreference("ondaycmb", Integer.toString(getOnDayCmb().getSelectedIndex()));
		Main.addPreference("houredt", getHourEdt().getText());
		Main.addPreference("minuteedt", getMinuteEdt().getText());
		Main.addPreference("keptversionsedt", getKeptVersionsEdt().getText());
		Main.addPreference("schedulechb", Boolean.toString(getSchedulechb().isSelected()));
		// Runs after the time unit, interval, day, hour and minute values have been stored.
		Main.setSchedule(scheduleChb.isSelected(), true);
		Main.addPreference("shutdownbackupchb", Boolean.toString(getShutdownBackupChb().isSelected()));

		// The level is 0 when "none" is chosen or when the receiver, sender or SMTP host field is
		// empty. Otherwise it is 1 for errors only and 2 for always; "always" with an empty host
		// still stores 0. The address and login fields are stored at every level.
		if(getNotificationNoRbn().isSelected() || getReceiverMailEdt().getText().equals("")
				|| getSenderMailEdt().getText().equals("") || getSmtpHostEdt().getText().equals("")){
			
			Main.addPreference("emailnotification",Integer.toString(0));
		}
		else if(getNotificationErrorRbn().isSelected()) Main.addPreference("emailnotification",Integer.toString(1));
		else Main.addPreference("emailnotification",Integer.toString(2));
		
		Main.addPreference("recipientsmailaddress", getReceiverMailEdt().getText());
		Main.addPreference("sendermailaddress", getSenderMailEdt().getText());
		Main.addPreference("smtphost", getSmtpHostEdt().getText());
		Main.addPreference("smtpuser", getUsernameEdt().getText());
		// getPassword returns a char array, which is joined character by character into the String
		// passed to addPreference.
		char[] passwordchars = getPasswordEdt().getPassword();
		String passwordstring="";
		for(int i=0; i<passwordchars.length; i++){
			passwordstring += passwordchars[i];
		}
		Main.addPreference("smtppassword", passwordstring);
		
		//store the new autostart status to registry ==> also define it
		if(getAutostartBackupChb().isSelected()){
			if(!Main.setAutostart(1)) getAutostartBackupChb().setSelected(false);  //if not successful uncheck
		}
		else Main.setAutostart(0);

		//Save new source data to Registry, first delete "sources" node
		Main.deletePreferenceNode("sources");
		// Keys carry the row index as a prefix: row 0 writes "0source", "0sub" and "0destination".
		// The node was deleted just before, so when 3 rows shrink to 2, no stale "2…" keys remain.
		for(int row=0;row<getSourceBackupTable().getRowCount();row++) {
			Main.addPreferenceToNode("sources",
					new String[]{String.valueOf(row)+"source", String.valueOf(row)+ "sub", String.valueOf(row)+ "destination"},
					new String[]{backupData.getValueAt(row, 0).toString(), backupData.getValueAt(row, 1).toString(), backupData.getValueAt(row, 2).toString()});
		}

		//Save new exclude data to Registry ==> first delete "exclusions" node
		Main.deletePreferenceNode("exclusions");
		// Each row writes "<row>data" and "<row>type", where the type is the Boolean's text,
		// "true" for a path and "false" for an expression. The table's row count equals the
		// model's, because no rows are filtered.
		for(int row=0;row<getExcludeFilesTable().getRowCount();row++) {
			Main.addPreferenceToNode("exclusions", new String []{String.valueOf(row)+"data",String.valueOf(row)+"type"},
					new String[]{excludeData.getValueAt(row,0).toString(),excludeData.getValueAt(row,1).toString()});
		}

		// Runs after every value is stored, so the status reflects the saved settings.
		Main.setStatus();

		// Language.language counts from 1 and the combo index from 0, so index 0 matches language
		// 1. A different choice only shows message 37, because the visible texts are not swapped
		// while the program runs.
		if (Language.language!=getLanguageCmb().getSelectedIndex()+1) Language.showMessageDialog(37, Language.INFORMATION); //info you have to restart

		setEnabled(true);
		
		return true;
	}

	/**
	 * This method initializes onDayCmb
	 *
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getOnDayCmb() {
		// The item list must exist before an index can be selected, which is why setOnDayItemlist
		// runs here on first creation.
		if (onDayCmb == null) {
			onDayCmb = new JComboBox();
			onDayCmb.setBounds(new Rectangle(160, 207, 145, 20));
			onDayCmb.setVisible(isOnDayVisible(Main.getLiveSettingsTimeUnitsCmb()));
			setOnDayItemlist(Main.getLiveSettingsTimeUnitsCmb());  //the first access to cmb so we need setOnDayItemlist(),too
			// The stored day index is requested with the current item count: 7 for weekly, 31 for
			// monthly, 1 otherwise.
			onDayCmb.setSelectedIndex(Main.getLiveSettingsOnDayCmb(onDayCmb.getItemCount()));
		}
		return onDayCmb;
	}

	/**
	 * This method initializes hourEdt
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getHourEdt() {
		// Stored hours below 10 are padded, so 7 shows as "07" and 14 as "14". The key filter caps
		// typed values at 23, and the field is hidden when the time unit index is 0.
		if (hourEdt == null) {
			hourEdt = new JTextField();
			hourEdt.setBounds(new Rectangle(109, 230, 21, 16));
			hourEdt.setVisible(isHourVisible(Main.getLiveSettingsTimeUnitsCmb()));
			if (Main.getLiveSettingsHourEdt()<10) hourEdt.setText("0"+Integer.toString(Main.getLiveSettingsHourEdt()));
			else hourEdt.setText(Integer.toString(Main.getLiveSettingsHourEdt()));
			hourEdt.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyTyped(java.awt.event.KeyEvent e) {
					Main.KeyPressedIsInteger(e, hourEdt.getCaret(), hourEdt.getText(), 23);
				}
			});
		}
		return hourEdt;
	}

	/**
	 * This method initializes StatusPanel
	 *
	 * @return javax.swing.JDesktopPane
	 */
	private JDesktopPane getStatusPanel() {
		// Most labels here get only bounds. The date, status and registration labels are public
		// and get their text from outside this class.
		if (StatusPanel == null) {

			statusDemoLbl = new JLabel();
			statusDemoLbl.setBounds(new Rectangle(350, 50, 355, 15));
			statusRegistrationLbl = new JLabel();
			statusRegistrationLbl.setBounds(new Rectangle(350, 15, 355, 15));
			progressLbl = new JLabel();
			progressLbl.setBounds(new Rectangle(15, 242, 142, 17));
			progressLbl.setText(Language.getLabel(9));
			dateNextBackupLbl = new JLabel();
			dateNextBackupLbl.setBounds(new Rectangle(124, 123, 190, 15));
			nextBackupLbl = new JLabel();
			nextBackupLbl.setBounds(new Rectangle(15, 122, 106, 16));
			nextBackupLbl.setText(Language.getLabel(8));
			statusLbl = new JLabel();
			statusLbl.setBounds(new Rectangle(15, 154, 689, 34));
			dateLastBackupLbl = new JLabel();
			dateLastBackupLbl.setBounds(new Rectangle(124, 94, 190, 15));
			lastBackupLbl = new JLabel();
			lastBackupLbl.setBounds(new Rectangle(15, 94, 106, 15));
			lastBackupLbl.setText(Language.getLabel(7));
			dateLastBackupSuccessLbl = new JLabel();
			dateLastBackupSuccessLbl.setBounds(new Rectangle(514, 272, 190, 15));
			lastBackupSuccessLbl = new JLabel();
			lastBackupSuccessLbl.setBounds(new Rectangle(350, 272, 159, 15));
			lastBackupSuccessLbl.setText(Language.getLabel(30));
			autostartBackupLbl = new JLabel();
			autostartBackupLbl.setBounds(new Rectangle(15, 50, 300, 27));
			autoBackupLbl = new JLabel();
			autoBackupLbl.setBounds(new Rectangle(15, 16, 300, 28));
			StatusPanel = new JDesktopPane();
			StatusPanel.add(autoBackupLbl, null);
			StatusPanel.add(autostartBackupLbl, null);
			StatusPanel.add(lastBackupLbl, null);
			StatusPanel.add(lastBackupSuccessLbl, null);
			StatusPanel.add(dateLastBackupLbl, null);
			StatusPanel.add(dateLastBackupSuccessLbl, null);
			StatusPanel.add(statusLbl, null);
			StatusPanel.add(getLogfileBtn(), null);
			StatusPanel.add(nextBackupLbl, null);
			StatusPanel.add(dateNextBackupLbl, null);
			StatusPanel.add(progressLbl, null);
			StatusPanel.add(getProgressBar(), null);
			StatusPanel.add(statusRegistrationLbl, null);
			StatusPanel.add(statusDemoLbl, null);
			StatusPanel.add(getRegisterBtn(), null);
			StatusPanel.add(getRegisterKeyBtn(), null);
		}
		return StatusPanel;
	}

	/**
	 * This method initializes minuteEdt
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getMinuteEdt() {
		// Padded like the hour field, so 5 shows as "05"; the key filter caps typed values at 59.
		// Its visibility does not depend on the time unit.
		if (minuteEdt == null) {
			minuteEdt = new JTextField();
			minuteEdt.setBounds(new Rectangle(132, 230, 21, 16));
			if (Main.getLiveSettingsMinuteEdt()<10) minuteEdt.setText("0"+Integer.toString(Main.getLiveSettingsMinuteEdt()));
			else minuteEdt.setText(Integer.toString(Main.getLiveSettingsMinuteEdt()));
			minuteEdt.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyTyped(java.awt.event.KeyEvent e) {
					Main.KeyPressedIsInteger(e, minuteEdt.getCaret(), minuteEdt.getText(), 59);
				}
			});
		}
		return minuteEdt;
	}

	/**
	 * This method initializes logfileBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getLogfileBtn() {
		// Delegates entirely to Main.showLogfile.
		if (logfileBtn == null) {
			logfileBtn = new JButton();
			logfileBtn.setBounds(new Rectangle(15, 196, 150, 26));
			logfileBtn.setText(Language.getButton(3));
			logfileBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.showLogfile(); //show logfile
				}
			});
		}
		return logfileBtn;
	}

	/**
	 * This method initializes progressBar
	 *
	 * @return javax.swing.JProgressBar
	 */
	public JProgressBar getProgressBar() {
		// The range 0 to 10000 gives 0.01% per unit, so a value of 2500 shows 25%.
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setBounds(new Rectangle(15, 268, 300, 20));
			progressBar.setMinimum(0);
			progressBar.setValue(0);
			progressBar.setMaximum(10000);  //maximum parts of backuping progress (10000 parts->0,01%)
		}
		return progressBar;
	}

	/**
	 * This method initializes helpBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getHelpBtn() {
		// Delegates to Main.showHelp.
		if (helpBtn == null) {
			helpBtn = new JButton();
			helpBtn.setBounds(new Rectangle(400, 250, 162, 28));
			helpBtn.setText(Language.getButton(11));
			helpBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.showHelp();
				}
			});
		}
		return helpBtn;
	}

	/**
	 * This method initializes updateBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getUpdateBtn() {
		// Calls Main.checkforUpdate with (true, false); the register button calls the same method
		// with (false, false).
		if (updateBtn == null) {
			updateBtn = new JButton();
			updateBtn.setBounds(new Rectangle(400, 87, 162, 28));
			updateBtn.setText(Language.getButton(4));
			updateBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.checkforUpdate(true,false);
				}
			});
		}
		return updateBtn;
	}

	/**
	 * Two language entries. save() stores the selected index and compares it with
	 * Language.language minus 1 to decide whether to show the restart message.
	 */
	private JComboBox getLanguageCmb() {
		if (languageCmb == null) {
			languageCmb = new JComboBox();
			languageCmb.addItem(Language.getComboBox(16));
			languageCmb.addItem(Language.getComboBox(17));
			languageCmb.setBounds(new Rectangle(178, 10, 127, 22));
			languageCmb.setSelectedIndex(Main.getLiveSettingsLanguageCmb());
		}
		return languageCmb;
	}

	/**
	 * This method initializes registerBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRegisterBtn() {
		// Shares Main.checkforUpdate with the update button but passes false as the first
		// argument.
		if (registerBtn == null) {
			registerBtn = new JButton();
			registerBtn.setBounds(new Rectangle(350, 84, 150, 26));
			registerBtn.setText(Language.getButton(14));
			registerBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.checkforUpdate(false,false);
				}
			});
		}
		return registerBtn;
	}

	/**
	 * This method initializes registerKeyBtn
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRegisterKeyBtn() {
		// No text is set here; the field is public, so its caption comes from outside this class.
		if (registerKeyBtn == null) {
			registerKeyBtn = new JButton();
			registerKeyBtn.setBounds(new Rectangle(517, 84, 183, 26));
			registerKeyBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.setRegkey();
				}
			});
		}
		return registerKeyBtn;
	}

	/**
	 * Delegates to Main.showLicence.
	 */
	private JButton getLicenceBtn() {
		if (licenceBtn == null) {
			licenceBtn = new JButton();
			licenceBtn.setBounds(new Rectangle(400, 200, 162, 28));
			licenceBtn.setText(Language.getButton(17));
			licenceBtn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					Main.showLicence();
				}
			});
		}
		return licenceBtn;
	}
	
	/**
	 * Labels sit in a column at x 340 and their fields at x 500 on matching rows; the radio
	 * buttons are on the left at x 15.
	 */
	private JDesktopPane getNotificationPanel(){
		if(notificationPanel==null){
			passwordLbl=new JLabel();
			passwordLbl.setBounds(new Rectangle(340, 160, 152, 15));
			passwordLbl.setText(Language.getLabel(44));
			usernameLbl=new JLabel();
			usernameLbl.setBounds(new Rectangle(340, 140, 152, 15));
			usernameLbl.setText(Language.getLabel(43));
			smtpHostLbl=new JLabel();
			smtpHostLbl.setBounds(new Rectangle(340, 120, 152, 15));
			smtpHostLbl.setText(Language.getLabel(42));
			senderMailLbl=new JLabel();
			senderMailLbl.setBounds(new Rectangle(340, 100, 152, 15));
			senderMailLbl.setText(Language.getLabel(41));
			receiverMailLbl=new JLabel();
			receiverMailLbl.setBounds(new Rectangle(340, 35, 152, 15));
			receiverMailLbl.setText(Language.getLabel(40));

			notificationPanel=new JDesktopPane();
			notificationPanel.add(getNotificationNoRbn(), null);
			notificationPanel.add(getNotificationErrorRbn(), null);
			notificationPanel.add(getNotificationAlwaysRbn(), null);
			notificationPanel.add(receiverMailLbl, null);
			notificationPanel.add(getReceiverMailEdt(), null);
			notificationPanel.add(senderMailLbl, null);
			notificationPanel.add(getSenderMailEdt(), null);
			notificationPanel.add(smtpHostLbl, null);
			notificationPanel.add(getSmtpHostEdt(), null);
			notificationPanel.add(usernameLbl, null);
			notificationPanel.add(getUsernameEdt(), null);
			notificationPanel.add(passwordLbl, null);
			notificationPanel.add(getPasswordEdt(), null);
		}
		return notificationPanel;
	}

	/**
	 * The three radio buttons are not grouped, so this method keeps exactly one selected and
	 * enables the five mail fields only for levels 1 and 2. It uses the field variables directly,
	 * so getNotificationPanel must already have created them; this holds because the constructor
	 * builds every tab.
	 */
	private void setNotificationRbn(int value) {
		getNotificationNoRbn().setSelected(value==0);
		getNotificationErrorRbn().setSelected(value==1);
		getNotificationAlwaysRbn().setSelected(value==2);
		if(value==0){
			receiverMailEdt.setEnabled(false);
			senderMailEdt.setEnabled(false);
			smtpHostEdt.setEnabled(false);
			usernameEdt.setEnabled(false);
			passwordEdt.setEnabled(false);
		}
		else{
			receiverMailEdt.setEnabled(true);
			senderMailEdt.setEnabled(true);
			smtpHostEdt.setEnabled(true);
			usernameEdt.setEnabled(true);
			passwordEdt.setEnabled(true);
		}
	}

	private JRadioButton getNotificationNoRbn() {
		if (notificationNoRbn == null) {
			notificationNoRbn = new JRadioButton();
			notificationNoRbn.setBounds(new Rectangle(15, 33, 300, 23));
			notificationNoRbn.setText(Language.getRadioButton(5));
			// The starting selection comes from the stored level. Field enablement at startup is
			// handled by each field's own getter rather than by setNotificationRbn.
			notificationNoRbn.setSelected(Main.getLiveSettingsEmailNotification()==0);
			notificationNoRbn.addActionListener(new java.awt.event.ActionListener() {
				// Without a group, clicking the selected button would clear it; setNotificationRbn
				// selects it again and updates the fields.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setNotificationRbn(0);
				}
			});
		}
		return notificationNoRbn;
	}
	
	private JRadioButton getNotificationErrorRbn() {
		if (notificationErrorRbn == null) {
			notificationErrorRbn = new JRadioButton();
			notificationErrorRbn.setBounds(new Rectangle(15, 63, 300, 23));
			notificationErrorRbn.setText(Language.getRadioButton(6));
			notificationErrorRbn.setSelected(Main.getLiveSettingsEmailNotification()==1);
			notificationErrorRbn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setNotificationRbn(1);
				}
			});
		}
		return notificationErrorRbn;
	}
	
	private JRadioButton getNotificationAlwaysRbn() {
		if (notificationAlwaysRbn == null) {
			notificationAlwaysRbn = new JRadioButton();
			notificationAlwaysRbn.setBounds(new Rectangle(15, 93, 300, 23));
			notificationAlwaysRbn.setText(Language.getRadioButton(7));
			notificationAlwaysRbn.setSelected(Main.getLiveSettingsEmailNotification()==2);
			notificationAlwaysRbn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setNotificationRbn(2);
				}
			});
		}
		return notificationAlwaysRbn;
	}
	
	private JTextField getReceiverMailEdt(){
		if(receiverMailEdt==null){
			receiverMailEdt=new JTextField();
			receiverMailEdt.setBounds(new Rectangle(500, 35, 200, 16));
			// Starts disabled when the stored level is 0, matching what setNotificationRbn(0) does
			// later.
			if(Main.getLiveSettingsEmailNotification()==0) receiverMailEdt.setEnabled(false);
			receiverMailEdt.setText(Main.getLiveSettingsEmailReceipientsAddress());
		}
		return receiverMailEdt;
	}
	
	private JTextField getSenderMailEdt(){
		if(senderMailEdt==null){
			senderMailEdt=new JTextField();
			senderMailEdt.setBounds(new Rectangle(500, 100, 200, 16));
			if(Main.getLiveSettingsEmailNotification()==0) senderMailEdt.setEnabled(false);
			senderMailEdt.setText(Main.getLiveSettingsEmailSenderAddress());
		}
		return senderMailEdt;
	}
	
	private JTextField getSmtpHostEdt(){
		if(smtpHostEdt==null){
			smtpHostEdt=new JTextField();
			smtpHostEdt.setBounds(new Rectangle(500, 120, 200, 16));
			if(Main.getLiveSettingsEmailNotification()==0) smtpHostEdt.setEnabled(false);
			smtpHostEdt.setText(Main.getLiveSettingsSmtpHost());
		}
		return smtpHostEdt;
	}
	
	private JTextField getUsernameEdt(){
		if(usernameEdt==null){
			usernameEdt=new JTextField();
			usernameEdt.setBounds(new Rectangle(500, 140, 200, 16));
			if(Main.getLiveSettingsEmailNotification()==0) usernameEdt.setEnabled(false);
			usernameEdt.setText(Main.getLiveSettingsSmtpUser());
		}
		return usernameEdt;
	}
	
	private JPasswordField getPasswordEdt(){
		if(passwordEdt==null){
			passwordEdt=new JPasswordField();
			passwordEdt.setBounds(new Rectangle(500, 160, 200, 16));
			// Typed characters are shown as '*'.
			passwordEdt.setEchoChar('*');
			if(Main.getLiveSettingsEmailNotification()==0) passwordEdt.setEnabled(false);
			// Filled from the stored SMTP password so that save() writes it back unchanged unless
			// it is edited.
			passwordEdt.setText(Main.getLiveSettingsSmtpPassword());
		}
		return passwordEdt;
	}

}
