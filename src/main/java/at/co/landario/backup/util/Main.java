/*
 * Runs a tray-resident file backup tool and holds all its shared state in static fields. main
 * takes a file lock so only one copy runs, reads settings from java.util.prefs, builds the tray
 * icon and popup menu, and starts a Timing task every five seconds. A run goes through backup(),
 * which reloads sources and exclusions into table models, snapshots them into the Settings*
 * fields, and walks each source with copyDirectory. copyDirectory shifts older copies up through
 * versionN folders before writing version1, then checkForDeletedFiles handles entries missing from
 * the source. The flags backupactive, cancelbackup, activatebackup and exitbackup link the menu,
 * the running backup and shutdown. The results stored back in preferences drive the colours and
 * labels set by setStatus.
 */
package at.co.landario.backup.util;

import at.co.landario.backup.gui.Browser;
import at.co.landario.backup.gui.FirstTimeDialog;
import at.co.landario.backup.gui.MainWindow;

import java.awt.AWTException;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Image;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Caret;

/**
 * dieses Hauptprogram startet das Programm. Es versteckt sich zuerst im Tray
 * von dem aus man alles Steuern kann.
 * 
 */
public class Main {
	public static final String PRODUCTNAME = "AWorkingBackup";
	/**
	 * Sent as the product id in the status query and the registration link of checkforUpdate.
	 */
	private static final int PRODUCTID = 20;
	/**
	 * Number of runs allowed while the licence status is 1; backup() refuses once backupcount
	 * reaches it, and checkforUpdate sends the remainder to the registration page.
	 */
	public static final int ALLOWEDDEMOCOUNT = 30;
	/**
	 * Address queried by checkforUpdate; the product, version, licence, language and run count are
	 * appended as query parameters.
	 */
	private static final String STATUSCHECK = "http://www.vendor.example/statuscheck.php";
	/**
	 * The four version parts are joined by getVersion for display and packed by getVersionForDB
	 * for the status query.
	 */
	private static final int versionmajor = 1;
	private static final int versionminor = 0;
	private static final int versionrelease = 0;
	private static final int versionsubrelease = 1;
	/**
	 * True only while backup() is copying; it switches the tray to the active image, enables the
	 * cancel item and makes realclose ask before quitting.
	 */
	private static boolean backupactive;
	/**
	 * Polled at the start of every copy, move and scan helper so a run unwinds quickly; it is set
	 * by the cancel menu item or by realclose, and reset at the start and end of backup().
	 */
	public static boolean cancelbackup;
	/**
	 * Request flag raised by backupnow and reported by isbackupnow; backup() clears it first
	 * thing, even when a run is already active.
	 */
	private static boolean activatebackup;
	/**
	 * Set by realclose once quitting is confirmed; setStatus then does nothing, and a running
	 * backup calls realclose again when it finishes.
	 */
	public static boolean exitbackup;
	/**
	 * Keeps a failing log file from raising the same error dialog on every log line; each backup
	 * run resets it.
	 */
	private static boolean logdisabled;
	private static Timer timer;
	private static BackupStatus backupStatus;
	private static ImageIcon logo;
	private static ImageIcon blue;
	private static ImageIcon green;
	private static ImageIcon yellow;
	private static ImageIcon red;
	private static ImageIcon active;
	private static JPopupMenu menu;
	/**
	 * Corners of the shown popup, used by the auto-hide timer to test whether the pointer has left
	 * the menu.
	 */
	private static Point menulefttop;
	private static Point menurightbottom;
	private static JMenuItem menuitemSchedule;
	private static JMenuItem menuitemCancelBackup;
	/**
	 * Held for the whole process so a second start fails to lock the same file; it is released
	 * only in realclose just before exit.
	 */
	private static FileLock lock;
	/**
	 * Log in HTML form in the home folder; it stays null until main has passed the licence check.
	 */
	public static File logfile;
	private static File lockfile;
	private static Font standardFontSmall;
	private static Font standardFontSmallBold;
	private static Font standardFontNormal;
	private static Font standardFontNormalBold;
	private static Font standardFontBig;
	private static Font standardFontBigBold;
	private static TrayIcon trayicon = null;
	protected static MainWindow mainWindow = null;
	/**
	 * Preference node used under the system root on Windows and under the user root elsewhere.
	 */
	private static String preferencePath = "/at/co/landario/backup";
	private static String userPath;
	private static Preferences preference;
	/**
	 * Live copies of the stored sources (source, sub flag, destination) and exclusions (pattern,
	 * is-path flag), rebuilt from preferences by updateDatabase.
	 */
	private static MyTableModel backupData = new MyTableModel();
	private static MyTableModel excludeData = new MyTableModel();
	/**
	 * Snapshots taken by getSettings at the start of a run; the copy helpers read only these, so
	 * edits made during a run do not affect it.
	 */
	private static MyTableModel SettingsbackupData = new MyTableModel();
	private static MyTableModel SettingsexcludeData = new MyTableModel();
	/**
	 * Exclusion switch, remove-deleted switch and kept-versions count frozen by getSettings for
	 * the current run.
	 */
	private static boolean SettingsExcludeFilesChb;
	private static boolean SettingsRemoveDeletedFilesChb;
	private static int SettingsKeptVersionsEdt;
	/**
	 * Every log line of the current run, collected by logOutput and used as the notification mail
	 * body; finishLog clears it.
	 */
	private static String backupmessages = "";

	public static String getVersion() {
		String version;
		version = String.valueOf(versionsubrelease);
		if (!version.equals("")) {
			version = String.valueOf(versionrelease) + "." + version;
		}
		if (version.equals("")) {
			version = String.valueOf(versionmajor) + "."
					+ String.valueOf(versionminor);
		} else {
			version = String.valueOf(versionmajor) + "."
					+ String.valueOf(versionminor) + "." + version;
		}
		return version;
	}

	/**
	 * Packs the version into one digit string by putting a zero before every part after major:
	 * "01", then "0001", then "1000001". Parts of two or more digits change the width.
	 */
	public static String getVersionForDB() {
		String version;
		version = "0" + String.valueOf(versionsubrelease);
		version = "0" + String.valueOf(versionrelease) + version;
		version = String.valueOf(versionmajor) + "0"
				+ String.valueOf(versionminor) + version;
		return version;
	}

	public static String getProductID() {
		return String.valueOf(PRODUCTID);
	}

	/**
	 * Versteckt das Programm im Tray und verwaltet es, bis manuell der Close
	 * Button geklickt wird, oder der Beenden Punkt im Popup Menü.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Ends with a separator, because the lock, log and autostart paths are built by plain
		// concatenation.
		userPath = System.getProperty("user.home") + File.separator;
		if (System.getProperty("os.name").contains("indows")) {
			preference = Preferences.systemRoot().node(preferencePath);
		} else {
			preference = Preferences.userRoot().node(preferencePath);
		}
		// The combo index (0 shows English help, 1 German) becomes 1 or 2 here, which is what
		// Language.language expects.
		Language.language = getLiveSettingsLanguageCmb() + 1;
		// The lock file sits in the home folder with a leading dot; the channel stays open so the
		// lock lasts until exit.
		lockfile = new File(getUserPath() + "." + PRODUCTNAME
				+ ".lock");
		try {
			FileChannel channel = new RandomAccessFile(lockfile
					.getAbsolutePath(), "rw").getChannel();
			// tryLock returns null when another process holds the lock and throws
			// OverlappingFileLockException when this JVM already does; both count as a second
			// instance. realclose exits here because no backup is active yet.
			lock = channel.tryLock();
			if (lock == null) {
				Language.showMessageDialog(9, Language.ERROR);
				realclose();
			}
		} catch (OverlappingFileLockException ex) {
			Language.showMessageDialog(9, Language.ERROR);
			realclose();
		} catch (FileNotFoundException ex) {
			Language.showMessageDialog(10, Language.ERROR);
			realclose();
		} catch (IOException ex) {
			Language.showMessageDialog(11, Language.ERROR);
			realclose();
		}
		// Status 0 means no licence choice has been made yet. The status is read again afterwards,
		// and if it is still 0 the else branch calls close(), which exits because no tray icon
		// exists.
		if (getLiveSettingsLicenceStatus() == 0) {
			FirstTimeDialog firstTimeDialog = new FirstTimeDialog();
			firstTimeDialog.setVisible(true);
		}
		if (getLiveSettingsLicenceStatus() != 0) {
			logfile = new File(getUserPath() + "." + PRODUCTNAME
					+ "log.htm");
			// A stored backupactive of true means the last process ended during a run, so that run
			// is logged as aborted and marked as an error for the status colour.
			if (preference.get("backupactive", "").equals("true")) {
				logOutput(Language.ERROR, new GregorianCalendar(), "------"
						+ Language.getMessage(31)
						+ "------");
				preference.put("lastbackuperror", Boolean.toString(true));
				preference.put("backupactive", Boolean.toString(false));
			}
			standardFontSmall = new Font("Arial", Font.PLAIN, 11);
			standardFontSmallBold = new Font("Arial", Font.BOLD, 11);
			standardFontNormal = new Font("Arial", Font.PLAIN, 12);
			standardFontNormalBold = new Font("Arial", Font.BOLD, 12);
			standardFontBig = new Font("Arial", Font.PLAIN, 13);
			standardFontBigBold = new Font("Arial", Font.BOLD, 13);
			// A look and feel failure is ignored; the font defaults below are set either way.
			try {
				UIManager.setLookAndFeel(UIManager
						.getCrossPlatformLookAndFeelClassName());
			} catch (Exception e) {
			}
			UIManager.put("Label.font", getStandardFontSmall());
			UIManager.put("Button.font", getStandardFontSmallBold());
			UIManager.put("TabbedPane.font", getStandardFontSmallBold());
			UIManager.put("TextField.font", getStandardFontNormalBold());
			UIManager.put("CheckBox.font", getStandardFontNormalBold());
			UIManager.put("ComboBox.font", getStandardFontNormalBold());
			UIManager.put("RadioButton.font", getStandardFontNormalBold());

			// Must run once before any updateDatabase call, because it adds the table columns that
			// later rows fill.
			initializeDatabase();
			// Without tray support the scheduler still runs, and the window is the only way in.
			// getLiveSettingsFirstStartDate(true) stores the date on its first call, so only that
			// very first start passes true.
			if (!SystemTray.isSupported()) {
				timer = new Timer(true);
				timer.schedule(new Timing(), 5000, 5000);
				if (getLiveSettingsFirstStartDate(true).equals("")) {
					showMainWindow(true);
				} else {
					showMainWindow(false);
				}
				return;
			}
			menu = new JPopupMenu();
			JMenuItem menuitem;
			menuitem = new JMenuItem();
			JLabel menuitemLabel = new JLabel();
			menuitemLabel.setText(Main.PRODUCTNAME);
			menuitemLabel.setFont(Main.getStandardFontBigBold());
			menuitemLabel.setIcon(Main.getLogo(70));
			// Header entry showing the logo scaled to 70 pixels wide next to the product name.
			menu.add(menuitem.add(menuitemLabel));
			menu.addSeparator();
			menuitem = new JMenuItem();
			menuitem.setText(Language.getLabel(11));
			menuitem.setFont(Main.getStandardFontSmall());
			menuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					backupnow();
				}
			});
			menu.add(menuitem);
			menuitemCancelBackup = new JMenuItem();
			menuitemCancelBackup.setEnabled(false);
			menuitemCancelBackup.setText(Language.getLabel(12));
			menuitemCancelBackup.setFont(getStandardFontSmall());
			menuitemCancelBackup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					// Only a confirming answer (option 0) sets cancelbackup; the running copy sees
					// it at its next file or directory.
					if (0 == Language.showOptionDialog(12, Language.WARNING, 1, 0)) {
						Main.cancelbackup = true;
					}
				}
			});
			menu.add(menuitemCancelBackup);
			menu.addSeparator();
			menuitemSchedule = new JMenuItem();
			// save=false only labels the item from the stored schedule setting without writing it
			// back.
			setSchedule(getLiveSettingsScheduleChb(), false);
			menuitemSchedule.setFont(getStandardFontSmall());
			menuitemSchedule.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					changeSchedule();
				}
			});
			menu.add(menuitemSchedule);
			menuitem = new JMenuItem();
			menuitem.setText(Language.getLabel(27));
			menuitem.setFont(Main.getStandardFontSmall());
			menuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					showLogfile();
				}
			});
			menu.add(menuitem);
			menuitem = new JMenuItem();
			menuitem.setText(Language.getLabel(34));
			menuitem.setFont(Main.getStandardFontSmall());
			menuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					showHelp();
				}
			});
			menu.add(menuitem);
			menu.addSeparator();
			menuitem = new JMenuItem();
			menuitem.setText(Language.getLabel(13));
			menuitem.setFont(Main.getStandardFontSmall());
			menuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					showMainWindow(false);
				}
			});
			menu.add(menuitem);
			menuitem = new JMenuItem();
			menuitem.setText(Language.getLabel(14));
			menuitem.setFont(Main.getStandardFontSmall());
			menuitem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					menu.setVisible(false);
					realclose();
				}
			});
			menu.add(menuitem);
			// Starts with the blue image; setStatus then replaces it with red, yellow or green
			// from the stored last-run state.
			trayicon = new TrayIcon(getInitializingImage().getImage(),
					PRODUCTNAME);
			setStatus();
			trayicon.setImageAutoSize(true);
			trayicon.addMouseListener(new MouseListener() {

				// A left click opens the window; any other button opens the popup with its lower
				// right corner at the click point.
				public void mouseClicked(MouseEvent e) {
					if (e.getButton() == MouseEvent.BUTTON1) {
						showMainWindow(false);
					} else {
						menu.setVisible(true);
						menu
								.setLocation(e.getX() - menu.getWidth(), e
										.getY()
										- menu.getHeight());
						menulefttop = new Point(
								e.getX() - menu.getWidth(), e
										.getY() - menu.getHeight());
						menurightbottom = new Point(e.getX(), e
								.getY());
						menu.setInvoker(menu);
						SwingUtilities.windowForComponent(menu)
								.setAlwaysOnTop(true);
						// Auto-hide timer: after one second it checks the pointer every 100 ms.
						// Once the pointer is more than 5 px outside the stored corners it hides
						// the menu and stops, e.g. with the right edge at x 1000, a pointer at
						// 1006 gives 1001 > 1000. It also stops when the menu was closed some
						// other way.
						Timer menutimer = new Timer(true);
						menutimer.schedule(new TimerTask() {

							@Override
							public void run() {
								if (menu.isVisible()) {
									Point point = MouseInfo.getPointerInfo()
											.getLocation();
									if (point.getX() + 5 < menulefttop.getX()
											|| point.getX() - 5 > menurightbottom
													.getX()
											|| point.getY() + 5 < menulefttop
													.getY()
											|| point.getY() - 5 > menurightbottom
													.getY()) {
										menutimer.cancel();
										menu.setVisible(false);
									}
								} else {
									menutimer.cancel();
								}
							}
						}, 1000, 100);
					}
				}

				public void mouseEntered(MouseEvent arg0) {

				}

				public void mouseExited(MouseEvent arg0) {

				}

				public void mousePressed(MouseEvent arg0) {

				}

				public void mouseReleased(MouseEvent arg0) {

				}

			});
			try {
				// If adding the icon fails, trayicon is set to null so close() and setStatus fall
				// back to window-only behaviour.
				SystemTray.getSystemTray().add(trayicon);
				timer = new Timer(true);
				timer.schedule(new Timing(), 5000, 5000);
				if (getLiveSettingsFirstStartDate(true).equals("")) {
					showMainWindow(true);
				} else {
					// On later starts the autostart script is brought in line with the stored
					// choice, with error dialogs suppressed.
					copyorremoveautostart(getLiveSettingsAutostartChb(), false);
				}
			} catch (AWTException ex) {
				trayicon = null;
				if (getLiveSettingsFirstStartDate(true).equals("")) {
					showMainWindow(true);
				} else {
					showMainWindow(false);
				}
			}
		} else {
			// Reached when the first-run dialog left the licence status at 0.
			close();
		}
	}

	/**
	 * Reloads the live tables from preferences and creates the window only once. It then sets the
	 * registration controls from the licence status: 1 and 2 show both register buttons and differ
	 * only in the demo label, 3 hides everything, and 4 hides the buttons and shows the registered
	 * labels. Status 0 leaves them as built. On first start it turns autostart on and selects the
	 * second backup tab.
	 */
	private static void showMainWindow(boolean firststart) {
		updateDatabase();
		if (mainWindow == null) {
			mainWindow = new MainWindow();
		}
		switch (Main.getLiveSettingsLicenceStatus()) {
		case 1:
			mainWindow.registerBtn.setVisible(true);
			mainWindow.registerKeyBtn.setVisible(true);
			mainWindow.registerKeyBtn.setText(Language
					.getButton(15));
			mainWindow.statusRegistrationLbl.setText(Language
					.getLabel(35));
			mainWindow.statusDemoLbl.setText(Language
					.getLabel(38));
			break;
		case 2:
			mainWindow.registerBtn.setVisible(true);
			mainWindow.registerKeyBtn.setVisible(true);
			mainWindow.registerKeyBtn.setText(Language
					.getButton(15));
			mainWindow.statusRegistrationLbl.setText(Language
					.getLabel(35));
			mainWindow.statusDemoLbl.setText(Language
					.getLabel(37));
			break;
		case 3:
			mainWindow.registerKeyBtn.setVisible(false);
			mainWindow.registerBtn.setVisible(false);
			mainWindow.statusRegistrationLbl.setVisible(false);
			mainWindow.statusDemoLbl.setVisible(false);
			break;
		case 4:
			mainWindow.registerBtn.setVisible(false);
			mainWindow.registerKeyBtn.setVisible(false);
			mainWindow.statusDemoLbl.setText(Language
					.getLabel(39));
			mainWindow.statusRegistrationLbl.setText(Language
					.getLabel(36));
			break;
		}
		mainWindow.setVisible(true);
		if (firststart) {
			setAutostart(1);
			mainWindow.getBackupTab().setSelectedIndex(1);
		}
		setBackupState();
	}

	/**
	 * Picks the status colour by precedence: a failed last run is red, then a last run older than
	 * 30 days or one with no files is yellow, and anything else is green. While a backup runs the
	 * tray keeps the active image set by setBackupState, but the window icon and labels are still
	 * updated. The autostart label is yellow for 0, green for 1 and blue for any other value, such
	 * as 2 when no startup folder was found.
	 */
	public static void setStatus() {
		if (exitbackup) {
			return;
		}
		ImageIcon icon;
		if (getLiveSettingsLastBackupError()) {
			icon = Main.getRed(0);
		} else if (isLiveLastBackupOld() || getLiveSettingsLastBackupNoFiles()) {
			icon = Main.getYellow(0);
		} else {
			icon = Main.getGreen(0);
		}
		if(trayicon!=null) {
			if(!backupactive) {
				trayicon.setImage(icon.getImage());
			}
		}
		if (mainWindow != null) {
			mainWindow.setIconImage(icon.getImage());
			if (mainWindow.statusLbl != null) {
				mainWindow.statusLbl.setIcon(new ImageIcon(icon.getImage()
						.getScaledInstance(20,20,Image.SCALE_SMOOTH)));
				if (getLiveSettingsLastBackupError()) {
					mainWindow.statusLbl.setText(Language
							.getLabel(17));
				} else if (isLiveLastBackupOld()) {
					if (Main.getLiveSettingsLastBackupDate() == "") {
						mainWindow.statusLbl.setText(Language
								.getLabel(33));
					} else {
						mainWindow.statusLbl.setText(Language
								.getLabel(18));
					}
				} else if (getLiveSettingsLastBackupNoFiles()) {
					mainWindow.statusLbl.setText(Language
							.getLabel(19));
				} else {
					mainWindow.statusLbl.setText(Language
							.getLabel(20));
				}
			}
			if (mainWindow.autostartBackupLbl != null) {
				switch (getLiveSettingsAutostartChb()) {
				case 0:
					mainWindow.autostartBackupLbl.setIcon(getYellow(20));
					mainWindow.autostartBackupLbl.setText(Language
							.getLabel(22));
					break;
				case 1:
					mainWindow.autostartBackupLbl.setIcon(getGreen(20));
					mainWindow.autostartBackupLbl.setText(Language
							.getLabel(21));
					break;
				default:
					mainWindow.autostartBackupLbl.setIcon(getBlue(20));
					mainWindow.autostartBackupLbl.setText(Language
							.getLabel(29));
					break;
				}
			}
			if (mainWindow.autoBackupLbl != null) {
				if (getLiveSettingsScheduleChb()) {
					mainWindow.autoBackupLbl.setIcon(getGreen(20));
					mainWindow.autoBackupLbl.setText(Language
							.getLabel(23));
				} else {
					mainWindow.autoBackupLbl.setIcon(getYellow(20));
					mainWindow.autoBackupLbl.setText(Language
							.getLabel(24));
				}
			}
			if (mainWindow.dateLastBackupLbl != null) {
				mainWindow.dateLastBackupLbl.setText(Main
						.getLiveSettingsLastBackupDate());
			}
			if (mainWindow.dateLastBackupSuccessLbl != null) {
				mainWindow.dateLastBackupSuccessLbl.setText(Main
						.getLiveSettingsLastBackupSuccessDate());
			}
			if (mainWindow.dateNextBackupLbl != null) {
				if (getLiveSettingsScheduleChb()) {
					mainWindow.dateNextBackupLbl.setText(DateFormat
							.getDateTimeInstance().format(
									Main.getNextBackupDate().getTime()));
				} else {
					mainWindow.dateNextBackupLbl.setText("");
				}
			}
		}
	}

	/**
	 * Accepts keys of at least 6 characters. The hex pairs before the last two characters are
	 * summed modulo 255, and that sum must equal the last pair. Example "010203040a": pairs
	 * 01+02+03+04 = 10 = 0x0a, so it passes. sumabs is the reduced sum before the final pair plus
	 * that pair, so a key where both are zero is rejected. With an odd length the character just
	 * before the checksum is skipped, and a non-hex character counts as -1 from Character.digit.
	 */
	private static boolean checkRegKey(String key) {
		if (key.length() < 6) {
			return false;
		}
		int sum = 0;
		int sumabs = 0;
		for (int i = 0; i < (key.length() - 2) / 2; i++) {
			sumabs = sum
					+ Character.digit(key.charAt(i * 2), 16) * 16
					+ Character
							.digit(key.charAt(i * 2 + 1), 16);
			sum = (sum + Character.digit(key.charAt(i * 2), 16) * 16 + Character
					.digit(key.charAt(i * 2 + 1), 16)) % 255;
		}
		if (sumabs == 0) {
			return false;
		}
		if (sum == Character
				.digit(key.charAt(key.length() - 2), 16) * 16
				+ Character.digit(
						key.charAt(key.length() - 1), 16)) {
			return true;
		}
		return false;
	}

	/**
	 * A null input means the dialog was dismissed. A key that passes is stored as typed (only the
	 * check uses lower case), and the licence status becomes 4. The window's registration controls
	 * are updated, so mainWindow must exist, and the kept-versions field is unlocked and reset to
	 * 0.
	 */
	public static void setRegkey() {
		String regkey = Language.showInputDialog(44);
		if (regkey != null) {
			if (checkRegKey(regkey.toLowerCase())) {
				preference.put("regkey", regkey);
				preference.putInt("licencestatus", 4);
				mainWindow.registerBtn.setVisible(false);
				mainWindow.registerKeyBtn.setVisible(false);
				mainWindow.statusDemoLbl.setText(Language
						.getLabel(39));
				mainWindow.statusRegistrationLbl.setText(Language
						.getLabel(36));
				mainWindow.keptVersionsEdt.setEnabled(true);
				mainWindow.keptVersionsEdt.setText("0");
				preference.putInt("keptversionsedt", 0);
			} else {
				Language.showMessageDialog(45, 1);
			}
		}
	}

	/**
	 * Returns true only when autostart was switched on and the script was written. Turning it off
	 * stores "0" and returns false even on success, and state 2 changes nothing because the file
	 * step returns false.
	 */
	public static boolean setAutostart(int state) {
		if (copyorremoveautostart(state, true)) {
			if (state == 1) {
				preference.put("autostartbackupchb",
						"1");
				return true;
			} 
				preference.put(
						"autostartbackupchb", "0");
				return false;
		} 
			return false;
		
	}

	/**
	 * Shows the running state in the menu, the button and the tray; when idle, setStatus restores
	 * the status colour.
	 */
	private static void setBackupState() {
		if (backupactive) {
			if (menuitemCancelBackup != null)
				menuitemCancelBackup.setEnabled(true);
			if (Main.mainWindow != null)
				Main.mainWindow.getBackupBtn().setText(
						Language.getButton(13));
			if(Main.trayicon!=null) {
				Main.trayicon.setImage(Main.getActive(0).getImage());
			}
		} else {
			if (menuitemCancelBackup != null)
				menuitemCancelBackup.setEnabled(false);
			if (Main.mainWindow != null)
				Main.mainWindow.getBackupBtn().setText(
						Language.getButton(5));
			setStatus();
		}
	}

	/**
	 * Loads the image once and caches it. Size 0 returns the cached icon, any other size returns a
	 * new icon that wide with its height scaled by integer division, e.g. 100x50 at size 70 gives
	 * 70x35.
	 */
	public static ImageIcon getLogo(int size) {
		if (logo == null) {
			logo = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("workinglogo.gif")));
		}
		if (size == 0) {
			return logo;
		} else {
			return new ImageIcon(logo.getImage().getScaledInstance(
					size,logo.getIconHeight()*size/logo.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	/**
	 * Same cache-and-scale scheme as getLogo, applied to the status colour images.
	 */
	private static ImageIcon getGreen(int size) {
		if (green == null) {
			green = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("green.gif")));
		}
		if (size == 0) {
			return green;
		} else {
			return new ImageIcon(green.getImage().getScaledInstance(
					size,green.getIconHeight()*size/green.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	private static ImageIcon getYellow(int size) {
		if (yellow == null) {
			yellow = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("yellow.gif")));
		}
		if (size == 0) {
			return yellow;
		} else {
			return new ImageIcon(yellow.getImage().getScaledInstance(
					size,yellow.getIconHeight()*size/yellow.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	private static ImageIcon getRed(int size) {
		if (red == null) {
			red = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("red.gif")));
		}
		if (size == 0) {
			return red;
		} else {
			return new ImageIcon(red.getImage().getScaledInstance(
					size,red.getIconHeight()*size/red.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	private static ImageIcon getBlue(int size) {
		if (blue == null) {
			blue = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("blue.gif")));
		}
		if (size == 0) {
			return blue;
		} else {
			return new ImageIcon(blue.getImage().getScaledInstance(
					size,blue.getIconHeight()*size/blue.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	public static ImageIcon getActive(int size) {
		if (active == null) {
			active = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
					Main.class.getResource("active.gif")));
		}
		if (size == 0) {
			return active;
		} else {
			return new ImageIcon(active.getImage().getScaledInstance(
					size,active.getIconHeight()*size/active.getIconWidth(),Image.SCALE_SMOOTH));
		}
	}

	public static String getUserPath() {
		return userPath;
	}

	private static ImageIcon getInitializingImage() {
		return getBlue(0);
	}

	/**
	 * addColumn appends, so calling this twice would double the headers. Both live and snapshot
	 * models get identical columns so getBackupDataCopy can copy cell by cell.
	 */
	private static void initializeDatabase() {

		backupData.addColumn(Language.getColumn(1));
		backupData.addColumn(Language.getColumn(2));
		backupData.addColumn(Language.getColumn(3));
		excludeData.addColumn(Language.getColumn(4));
		excludeData.addColumn(Language.getColumn(5));
		SettingsbackupData.addColumn(Language.getColumn(1));
		SettingsbackupData.addColumn(Language.getColumn(2));
		SettingsbackupData.addColumn(Language.getColumn(3));
		SettingsexcludeData.addColumn(Language.getColumn(4));
		SettingsexcludeData.addColumn(Language.getColumn(5));
		Main.backupactive = false;
		Main.cancelbackup = false;
		Main.activatebackup = false;
	}

	/**
	 * Clears both live models and rebuilds them from the "sources" and "exclusions" child nodes.
	 * Each source row is stored as three keys, <i>source, <i>sub and <i>destination, so the row
	 * count is the key count divided by 3 and rows must be numbered 0 to n-1 without gaps. Each
	 * exclusion uses two keys, <i>data and <i>type, and a type of "true" means an exact path
	 * rather than a name ending.
	 */
	private static void updateDatabase() {
		while (backupData.getRowCount() > 0) {
			backupData.removeRow(0);
		}
		while (excludeData.getRowCount() > 0) {
			excludeData.removeRow(0);
		}
		Preferences prefsource = preference.node("sources");
		try {
			for (int i = 0; i < prefsource.keys().length / 3; i++) {
				backupData.addRow(new Object[] {
						prefsource.get(i + "source", ""),
						Character.valueOf(prefsource.get(i + "sub", "").charAt(0)),
						prefsource.get(i + "destination", "") });
			}
		} catch (BackingStoreException ex) {
			Language.showMessageDialog(39, Language.ERROR);
		}
		Preferences prefexclusion = preference.node("exclusions");
		try {
			for (int i = 0; i < prefexclusion.keys().length / 2; i++) {
				excludeData.addRow(new Object[] {
						prefexclusion.get(i + "data", ""),
						Boolean.valueOf(prefexclusion.get(i + "type", "")
								.equals("true")) });
			}
		} catch (BackingStoreException ex) {
			Language.showMessageDialog(39, Language.ERROR);
		}

	}

	/**
	 * Clears the target model and fills it with the live source rows; the cell objects themselves
	 * are placed in the target, not duplicated.
	 */
	public static void getBackupDataCopy(MyTableModel backupDataCopy) {
		while (backupDataCopy.getRowCount() > 0) {
			backupDataCopy.removeRow(0);
		}
		for (int i = 0; i < backupData.getRowCount(); i++) {
			backupDataCopy.addRow(new Object[] {
					backupData.getValueAt(i, 0), backupData.getValueAt(i, 1),
					backupData.getValueAt(i, 2) });
		}
	}

	public static void getExcludeDataCopy(MyTableModel excludeDataCopy) {
		while (excludeDataCopy.getRowCount() > 0) {
			excludeDataCopy.removeRow(0);
		}
		for (int i = 0; i < excludeData.getRowCount(); i++) {
			excludeDataCopy.addRow(new Object[] {
					excludeData.getValueAt(i, 0),
					excludeData.getValueAt(i, 1) });
		}
	}

	/**
	 * Returns the stored key, or an empty string when none is stored.
	 */
	public static String getRegkey() {
		if (preference.get("regkey", "").equals("")) {
			return "";
		}
		return preference.get("regkey", "");
	}

	public static Font getStandardFontSmall() {
		return standardFontSmall;
	}

	public static Font getStandardFontSmallBold() {
		return standardFontSmallBold;
	}

	public static Font getStandardFontNormal() {
		return standardFontNormal;
	}

	public static Font getStandardFontNormalBold() {
		return standardFontNormalBold;
	}

	public static Font getStandardFontBig() {
		return standardFontBig;
	}

	public static Font getStandardFontBigBold() {
		return standardFontBigBold;
	}

	public static void addPreference(String key, String value) {
		preference.put(key, value);
	}

	/**
	 * Removes the whole child node with all its keys, e.g. "sources" before a rewritten list is
	 * stored with addPreferenceToNode.
	 */
	public static void deletePreferenceNode(String node) {
		try {
			preference.node(node).removeNode();
		} catch (BackingStoreException ex) {
			Language.showMessageDialog(39, Language.ERROR);
		}
	}

	/**
	 * keys and values are paired by index, so values needs at least as many entries as keys.
	 */
	public static void addPreferenceToNode(String node, String[] keys,
			String[] values) {
		for (int i = 0; i < keys.length; i++) {
			preference.node(node).put(keys[i], values[i]);
		}
	}

	/**
	 * With a tray icon, closing only disposes the window and shows a balloon while the program
	 * keeps running; without one it quits through realclose.
	 */
	public static void close() {
		if (Main.trayicon == null) {
			realclose();
		} else {
			Main.trayicon.displayMessage(Language
					.getMessageType(Language.INFORMATION), Language
					.getMessage(38),
					TrayIcon.MessageType.INFO);
			Main.mainWindow.dispose();
			Main.mainWindow = null;
		}
	}

	/**
	 * While a backup runs it quits only after confirmation (option 0), and even then it just sets
	 * exitbackup and cancelbackup and returns. backup() calls it again once the run has unwound,
	 * and with backupactive now false it releases the lock and exits. A lock release failure is
	 * ignored because the process ends anyway.
	 */
	private static void realclose() {
		if ((!backupactive)
				|| (0 == Language.showOptionDialog(13, Language.WARNING, 1, 1))) {
			if (timer != null) {
				timer.cancel();
			}
			exitbackup = true;
			cancelbackup = true;
			if (!backupactive) {
				if (lock != null) {
					try {
						lock.release();
					} catch (IOException e) {
					}
				}
				System.exit(0);
			}
		}
	}

	/**
	 * Freezes the settings a run uses; called by backup() after updateDatabase so the snapshot
	 * matches the stored values.
	 */
	private static void getSettings() {
		getBackupDataCopy(SettingsbackupData);
		getExcludeDataCopy(SettingsexcludeData);
		SettingsExcludeFilesChb = getLiveSettingsExcludeFilesChb();
		SettingsRemoveDeletedFilesChb = getLiveSettingsRemoveDeletedFilesChb();
		SettingsKeptVersionsEdt = getLiveSettingsKeptVersionsEdt();
	}

	private static void changeSchedule() {
		setSchedule(!getLiveSettingsScheduleChb(), true);
	}

	/**
	 * save=false only relabels the menu item. The null checks allow calls before the menu exists
	 * or without a tray.
	 */
	public static void setSchedule(boolean active, boolean save) {
		if (active) {
			if (save) {
				addPreference("schedulechb",
						Boolean.toString(true));
			}
			if (menuitemSchedule != null)
				menuitemSchedule.setText(Language
						.getLabel(25));
		} else {
			if (save) {
				Main.addPreference("schedulechb",
						Boolean.toString(false));
			}
			if (menuitemSchedule != null)
				menuitemSchedule.setText(Language
						.getLabel(26));
		}
	}

	/**
	 * Reads an integer preference and falls back to defaultvalue when it is missing, not a number
	 * or out of range, and -1 as min or max turns that bound off. Example: houredt "25" with max
	 * 23 gives the default 19, and "abc" gives 19 too.
	 */
	private static int checkLiveSettings(String key, int min, int max,
			int defaultvalue) {
		String value = preference.get(key, "");
		if (value.equals("")) {
			return defaultvalue;
		}
		try {
			int temp = Integer.parseInt(value);
			if (temp < min && min != -1) {
				return defaultvalue;
			}
			if (temp > max && max != -1) {
				return defaultvalue;
			}
			return temp;
		} catch (NumberFormatException e) {
			return defaultvalue;
		}
	}

	/**
	 * Licence status 0 to 4; 0 is the first-run state that main checks.
	 */
	public static int getLiveSettingsLicenceStatus() {
		return checkLiveSettings("licencestatus", 0, 4, 0);
	}
	
	public static int getLiveSettingsBackupCount() {
		return checkLiveSettings("backupcount", 0, -1, 0);
	}
	
	/**
	 * Returns an empty string until a first-start date exists. With setDate it stores the current
	 * time on that call but still returns empty, so the caller treats the call as a first start.
	 * The value is later parsed with the same default DateFormat in getNextBackupDate.
	 */
	public static String getLiveSettingsFirstStartDate(boolean setDate) {
		if (preference.get("alreadystarted", "").equals("")) {
			if (setDate) {
				preference.put("alreadystarted", DateFormat
						.getDateTimeInstance().format(
								new GregorianCalendar().getTime()));
			}
			return "";
		} 
			return preference.get("alreadystarted", "");
		
	}

	/**
	 * The stored index is clamped to at most 1, while a negative stored number is returned as is.
	 * Without a usable value it picks 1 when the default locale's display language is "Deutsch"
	 * and 0 otherwise.
	 */
	public static int getLiveSettingsLanguageCmb() {
		if (preference.get("languagecmb", "").equals("")) {
			if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
				return 1;
			} 
				return 0;
			
		} else {
			try {
				int temp = Integer.parseInt(preference.get("languagecmb", ""));
				if (temp > 1) {
					return 1;
				}
				return temp;
			} catch (NumberFormatException e) {
				if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
					return 1;
				}
				return 0;
			}
		}
	}

	public static boolean getLiveSettingsExcludeFilesChb() {
		if (preference.get("excludechb", "").equals("")) {
			return false;
		} 
			return preference.get("excludechb", "").equals("true");
		
	}

	public static boolean getLiveSettingsBackupRegistryChb() {
		if (preference.get("registrychb", "").equals("")) {
			return false;
		} else {
			return preference.get("registrychb", "").equals("true");
		}
	}
	
	public static boolean getLiveSettingsRemoveDeletedFilesChb() {
		if (preference.get("removedeletedfileschb", "").equals("")) {
			return false;
		} 
			return preference.get("removedeletedfileschb", "").equals("true");
		
	}

	/**
	 * Sound and schedule default to on when unset, while the other switches default to off.
	 */
	public static boolean getLiveSettingsSoundChb() {
		if (preference.get("soundchb", "").equals("")) {
			return true;
		} 
			return preference.get("soundchb", "").equals("true");
	}

	/**
	 * Unit index 0 to 3, default 1. getNextBackupDate treats 0 as hours, 1 as days, 2 as weeks and
	 * 3 as months.
	 */
	public static int getLiveSettingsTimeUnitsCmb() {
		return checkLiveSettings("timeunitscmb", 0, 3, 1);
	}

	public static int getLiveSettingsIntervallEdt() {
		return checkLiveSettings("intervalledt", 0, -1, 1);
	}

	/**
	 * Licence status 2 always forces 0 kept versions whatever is stored; otherwise the default is
	 * 4.
	 */
	public static int getLiveSettingsKeptVersionsEdt() {
		if (Main.getLiveSettingsLicenceStatus() == 2) {
			return 0;
		}
		return checkLiveSettings("keptversionsedt", 0, -1, 4);
	}

	public static boolean getLiveSettingsScheduleChb() {
		if (preference.get("schedulechb", "").equals("")) {
			return true;
		} else {
			return preference.get("schedulechb", "").equals("true");
		}
	}

	public static boolean getLiveSettingsShutdownBackupChb() {
		if (preference.get("shutdownbackupchb", "").equals("")) {
			return false;
		} 
			return preference.get("shutdownbackupchb", "").equals("true");
	}

	/**
	 * 0 off, 1 on, 2 unknown or unavailable; the default 2 shows as blue in setStatus.
	 */
	public static int getLiveSettingsAutostartChb() {
		return checkLiveSettings("autostartbackupchb", 0, 2, 2);
	}

	public static String getLiveSettingsLastBackupDate() {
		return preference.get("lastbackupdate", "");
	}

	public static String getLiveSettingsLastBackupSuccessDate() {
		return preference.get("lastbackupsuccessdate", "");
	}

	public static boolean getLiveSettingsLastBackupError() {
		return preference.get("lastbackuperror", "").equals("true");
	}

	public static boolean getLiveSettingsLastBackupNoFiles() {
		return preference.get("lastbackupnofiles", "").equals("true");
	}

	public static boolean isTimeForBackup() {
		if (getNextBackupDate().before(new GregorianCalendar())) {
			return true;
		}
		return false;
	}

	/**
	 * Counts from the last run, or from the first start if there has been none. It adds 30
	 * minutes, then rounds up to the chosen minute, and for day-based units adds 11 or 12 hours
	 * before rounding up to the chosen hour, so runs cannot bunch up. Daily example, hour 19,
	 * minute 0, last run 10:15: 10:45, +15 gives 11:00, +12 h gives 23:00, then +20 h gives 19:00
	 * the next day. Hourly with interval 2 from 10:15: +1 h gives 11:15, then 11:45, then 12:00.
	 */
	public static GregorianCalendar getNextBackupDate() {
		DateFormat formater = DateFormat.getDateTimeInstance();
		GregorianCalendar lastBackup = new GregorianCalendar();
		try {
			if (getLiveSettingsLastBackupDate().equals("")) {
				lastBackup.setTime(formater
						.parse(getLiveSettingsFirstStartDate(false)));
			} else {
				lastBackup.setTime(formater
						.parse(getLiveSettingsLastBackupDate()));
			}
			int diffhour = 0;
			if (getLiveSettingsTimeUnitsCmb() == 0) {
				lastBackup.add(Calendar.HOUR_OF_DAY,
						getLiveSettingsIntervallEdt() - 1);
			}
			lastBackup.add(Calendar.MINUTE, 30);
			int min = getLiveSettingsMinuteEdt();
			int diffmin = min - lastBackup.get(Calendar.MINUTE);
			if (diffmin < 0) {
				diffmin = 60 + diffmin;
			}
			lastBackup.add(Calendar.MINUTE, diffmin);
			if (getLiveSettingsTimeUnitsCmb() != 0) {
				if (getLiveSettingsTimeUnitsCmb() == 1) {
					lastBackup.add(Calendar.DAY_OF_MONTH,
							getLiveSettingsIntervallEdt() - 1);
				}
				if (diffmin < 30) {
					lastBackup.add(Calendar.HOUR_OF_DAY, 12);
				} else {
					lastBackup.add(Calendar.HOUR_OF_DAY, 11);
				}
				int hour = getLiveSettingsHourEdt();
				diffhour = hour - lastBackup.get(Calendar.HOUR_OF_DAY);
				if (diffhour < 0) {
					diffhour = 24 + diffhour;
				}
				lastBackup.add(Calendar.HOUR_OF_DAY, diffhour);
			}
			// Weeks: goes forward interval*7-4 days, then by the day difference to the weekday
			// derived from the combo index.
			if (getLiveSettingsTimeUnitsCmb() == 2) {
				lastBackup.add(Calendar.DAY_OF_MONTH,
						getLiveSettingsIntervallEdt() * 7 - 4);
				int weekday = getLiveSettingsOnDayCmb(7)+1;
				int diff = weekday - lastBackup.get(Calendar.DAY_OF_WEEK) + 1;
				if (diff < 0) {
					diff = 7 + diff;
				}
				lastBackup.add(Calendar.DAY_OF_MONTH, diff);
			}
			// Months: goes forward interval-1 months and about half a month, then steps one day at
			// a time until the day of month equals onday. Example onday 5 from the 16th: it runs
			// to the month's end, wraps to 1 and continues up to the 5th. The loop ends on a wrap
			// only when the previous day was still below onday.
			if (getLiveSettingsTimeUnitsCmb() == 3) {
				lastBackup.add(Calendar.MONTH, getLiveSettingsIntervallEdt() - 1);
				if (diffhour * 60 + diffmin < 12*60) {
					lastBackup.add(Calendar.DAY_OF_MONTH,15);
				} else {
					lastBackup.add(Calendar.DAY_OF_MONTH,14);
				}
				GregorianCalendar temp;
				int onday = getLiveSettingsOnDayCmb(30)+1;
				do {
					if (lastBackup.get(Calendar.DAY_OF_MONTH) == onday) {
						return lastBackup;
					}
					temp = (GregorianCalendar) lastBackup.clone();
					lastBackup.add(Calendar.DAY_OF_MONTH, 1);
					//a month without the chosen day: the 1st of the next month
				} while (lastBackup.get(Calendar.DAY_OF_MONTH) >= temp.get(Calendar.DAY_OF_MONTH)
						|| temp.get(Calendar.DAY_OF_MONTH) >= onday);
			}
		} catch (ParseException e) {
		}
		// If a stored date fails to parse, this is the time taken when the method started, with
		// none of the adjustments applied.
		return lastBackup;
	}

	/**
	 * An empty or unparsable last-run date counts as old, as does one more than 30 days back.
	 */
	public static boolean isLiveLastBackupOld() {
		DateFormat formater = DateFormat.getDateTimeInstance();
		GregorianCalendar lastBackup = new GregorianCalendar();
		try {
			lastBackup.setTime(formater
					.parse(getLiveSettingsLastBackupDate()));
			lastBackup.add(Calendar.DAY_OF_MONTH, 30);
			if (lastBackup.before(new GregorianCalendar())) {
				return true;
			}
			return false;
		} catch (ParseException e) {
			return true;
		}
	}

	/**
	 * count bounds the index: 7 for the weekday combo, 30 for the day-of-month combo.
	 */
	public static int getLiveSettingsOnDayCmb(int count) {
		return checkLiveSettings("ondaycmb", 0, count, 0);
	}

	public static int getLiveSettingsHourEdt() {
		return checkLiveSettings("houredt", 0, 23, 19);
	}

	public static int getLiveSettingsMinuteEdt() {
		return checkLiveSettings("minuteedt", 0, 59, 0);
	}

	/**
	 * 0 sends no mail, 1 mails on errors, cancels and empty runs, and 2 also mails on success, as
	 * chosen in finishLog.
	 */
	public static int getLiveSettingsEmailNotification() {
		return checkLiveSettings("emailnotification", 0, 2, 0);
	}

	public static String getLiveSettingsEmailReceipientsAddress() {
		return preference.get("recipientsmailaddress", "");
	}
	
	public static String getLiveSettingsEmailSenderAddress() {
		return preference.get("sendermailaddress", "");
	}
	
	public static String getLiveSettingsSmtpHost() {
		return preference.get("smtphost", "");
	}
	
	public static String getLiveSettingsSmtpUser() {
		return preference.get("smtpuser", "");
	}
	
	public static String getLiveSettingsSmtpPassword() {
		return preference.get("smtppassword", "");
	}

	/**
	 * A missing copy always counts as new. Otherwise it is new when the modification times differ
	 * by more than 2001 ms, or the lengths differ, e.g. 1500 ms apart with equal length gives
	 * false.
	 */
	private static boolean isNewVersion(File sourceLocation,
			File targetLocation) {
		if (targetLocation.exists()) {
			long timedifference = sourceLocation.lastModified()
					- targetLocation.lastModified();
			if (timedifference < -2001 || timedifference > 2001) {
				// timestamps within about two seconds count as unchanged
				return true;
			} else if (sourceLocation.length() != targetLocation.length()) {
				return true;
			}
			return false;
		} 
			return true;
		
	}

	/**
	 * Excludes the destination folder itself, so a destination inside a source is not copied into
	 * itself. Rows are checked only when exclusion is on. A path row matches the exact absolute
	 * path of a file or folder, while an ending row matches only files by name ending, e.g. ".tmp"
	 * matches "a.tmp". Only the snapshot from getSettings is read.
	 */
	private static boolean isExcluded(File sourceFile, File targetFile) {
		if (sourceFile.getAbsolutePath().equals(targetFile.getAbsolutePath())) {
			return true;
		}
		if (Main.SettingsExcludeFilesChb) {
			for (int i = 0; i < Main.SettingsexcludeData.getRowCount(); i++) {
				if ((Boolean) Main.SettingsexcludeData.getValueAt(i, 1)) {
					if (Main.SettingsexcludeData.getValueAt(i, 0).toString()
							.equals(sourceFile.getAbsolutePath())) {
						return true;
					}
				} else if (sourceFile.isFile()) {
					if (sourceFile.getName().endsWith(
							Main.SettingsexcludeData.getValueAt(i, 0)
									.toString())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Creates missing parent folders, copies in 1 KB blocks and then copies the source's
	 * modification time, which isNewVersion compares on the next run. A failure while copying the
	 * program's own lock file is neither logged nor counted. getFreeSpace returns 0 when it cannot
	 * tell, so that case falls to the generic copy message.
	 */
	private static boolean FileCopy(File sourceLocation, File targetLocation) {
		boolean success = true;
		if (Main.cancelbackup) {
			return false;
		}
		try {
			if (!targetLocation.getParentFile().exists()) {
				if (!targetLocation.getParentFile().mkdirs()) {
					Main.logOutput(Language.ERROR, new GregorianCalendar(),
							Language.getMessage(1, targetLocation
									.getParentFile().getAbsolutePath()));
					return false;
				}
			}
			try (InputStream in = new FileInputStream(sourceLocation);
					OutputStream out = new FileOutputStream(targetLocation)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
			if (!targetLocation.setLastModified(sourceLocation.lastModified())) {
				Main.logOutput(Language.ERROR, new GregorianCalendar(),
						Language.getMessage(2, targetLocation
								.getAbsolutePath()));
				success = false;
			}
		} catch (IOException e) {
			if (!sourceLocation.getAbsolutePath().equals(
					lockfile.getAbsolutePath())) {
				if (targetLocation.getFreeSpace() < sourceLocation.length()
						&& targetLocation.getFreeSpace() > 0) {
					Main.logOutput(Language.ERROR, new GregorianCalendar(),
							Language.getMessage(8, sourceLocation
									.getAbsolutePath(), targetLocation
									.getAbsolutePath()));
				} else {
					Main.logOutput(Language.ERROR, new GregorianCalendar(),
							Language.getMessage(3, sourceLocation
									.getAbsolutePath(), targetLocation
									.getAbsolutePath()));
				}
				success = false;
			}
		}
		return success;
	}

	/**
	 * Deletes sourceLocation if it is empty, then climbs to its parent and repeats, stopping at
	 * sourceBase, which is never deleted. The stop test uses File.equals, a path string
	 * comparison, so sourceBase must be spelled like the ancestors. Example with base /t: emptying
	 * /t/version3/a/b removes b, then a and version3 if they become empty.
	 */
	private static boolean DeleteEmptyDirectory(File sourceBase,
			File sourceLocation) {
		boolean success = true;
		if (Main.cancelbackup) {
			return false;
		}
		if (!sourceBase.equals(sourceLocation)) {
			if (sourceLocation.list().length == 0) {
				File parentDirectory = sourceLocation.getParentFile();
				if (!sourceLocation.delete()) {
					Main.logOutput(Language.ERROR, new GregorianCalendar(),
							Language.getMessage(4, sourceLocation
									.getAbsolutePath()));
					success = false;
				}
				success &= DeleteEmptyDirectory(sourceBase, parentDirectory);
			}
		}
		return success;
	}

	/**
	 * Moves the copy in slot version-1 up to slot version, keeping its modification time, and does
	 * nothing when the lower slot is empty. Emptied folders are pruned only for version > 2, so
	 * the version1 tree, which mirrors the source, keeps its folders.
	 */
	private static boolean FileMove(String targetLocation, int version,
			String dataLocation, String dataContainer) {
		boolean success = true;
		if (Main.cancelbackup) {
			return false;
		}
		File targetFile = new File(getTargetFileString(targetLocation,
				dataLocation, dataContainer, version));
		File sourceFile = new File(getTargetFileString(targetLocation,
				dataLocation, dataContainer, version - 1));
		if (sourceFile.exists()) {
			if (!targetFile.getParentFile().exists()) {
				if (!targetFile.getParentFile().mkdirs()) {
					Main.logOutput(Language.ERROR, new GregorianCalendar(),
							Language.getMessage(1, targetFile
									.getParentFile().getAbsolutePath()));
					return false;
				}
			}
			long modified = sourceFile.lastModified();
			File parentDirectory = sourceFile.getParentFile();
			if (!sourceFile.renameTo(targetFile)) {
				Main.logOutput(Language.ERROR, new GregorianCalendar(),
						Language.getMessage(5, sourceFile
								.getAbsolutePath(), targetFile.getAbsolutePath()));
				return false;
			}
			if (!targetFile.setLastModified(modified)) {
				Main.logOutput(Language.ERROR, new GregorianCalendar(),
						Language.getMessage(2, targetFile
								.getAbsolutePath()));
				success = false;
			}
			if (version > 2) {
				success &= DeleteEmptyDirectory(new File(targetLocation),
						parentDirectory);
			}
		}
		return success;
	}

	/**
	 * A file that is already gone counts as success.
	 */
	private static boolean FileDelete(File targetFile) {
		if (targetFile.exists()) {
			if (!targetFile.delete()) {
				Main.logOutput(Language.ERROR, new GregorianCalendar(), Language
						.getMessage(4, targetFile
								.getAbsolutePath()));
				return false;
			}
		}
		return true;
	}

	/**
	 * Here targetFile is the live source path and sourceFile the copy inside a version folder. The
	 * top call (versionNow 0) scans version1, or versions keptVersions down to 1 when removal of
	 * deleted files is on, and recursive calls stay inside the version being walked. Folders are
	 * deleted after their children are handled, because only an empty folder can be deleted.
	 */
	private static boolean checkForDeletedFiles(String sourceLocation,
			String dataLocation, String dataContainer, String targetLocation,
			int versionNow, int keptVersions) {
		boolean success = true;
		if (Main.cancelbackup) {
			return false;
		}
		File targetFile = new File(getSourceFileString(sourceLocation,
				dataLocation, dataContainer));
		int begin;
		int end;
		if (versionNow == 0) {
			begin = 1;
			if (Main.SettingsRemoveDeletedFilesChb) {
				end = keptVersions;
			} else {
				end = 1;
			}
		} else {
			begin = versionNow;
			end = versionNow;
		}
		for (int version = end; version >= begin; version--) {
			File sourceFile = new File(getTargetFileString(targetLocation,
					dataLocation, dataContainer, version));
			if (isRealDirectory(sourceFile)) {
				String[] children = sourceFile.list();
				for (int i = 0; i < children.length; i++) {
					try {
						checkForDeletedFiles(sourceLocation, dataLocation
								+ File.separator + children[i], dataContainer,
								targetLocation, version, keptVersions);
					} catch (Exception e) {
						Main.logOutput(Language.ERROR, new GregorianCalendar(),Language
								.getMessage(6, sourceFile
										.getAbsolutePath()));
						success = false;
					}
				}
				if (!targetFile.exists()
						|| isExcluded(targetFile, new File(targetLocation))) {
					success &= FileDelete(sourceFile);
				}
			} else if (isRealFile(sourceFile)) {
				if (!targetFile.exists()
						|| isExcluded(targetFile, new File(targetLocation))) {
					File parentDirectory = sourceFile.getParentFile();
					// Without removal, the copies are shifted up one slot, so the version1 copy of
					// a deleted source file is kept as version2 and the delete below finds
					// nothing. With removal, each version's copy is deleted in turn.
					if (!Main.SettingsRemoveDeletedFilesChb) {
						for (int i = keptVersions; i > 1; i--) {
							success &= FileMove(targetLocation, i,
									dataLocation, dataContainer);
						}
					}
					if (sourceFile.exists()) {
						success &= FileDelete(sourceFile);
						if (version > 1) {
							success &= DeleteEmptyDirectory(new File(
									targetLocation), parentDirectory);
						}
					}
				}
			}
		}
		return success;
	}

	/**
	 * With no container, the path is the parent plus the relative name. With a container (a root
	 * such as C:\), dataLocation is already absolute, and only the top-level call, where the
	 * trailing separator was cut ("C:" is shorter than "C:\"), returns the container itself.
	 */
	private static String getSourceFileString(String sourceLocation,
			String dataLocation, String dataContainer) {
		if (dataContainer == null) {
			return sourceLocation + File.separator + dataLocation;
		}
		if (dataLocation.length() < dataContainer.length()) {
			return dataContainer;
		} 
			return dataLocation;
		
	}

	/**
	 * Example without a container: target /bak, dataLocation "docs", version 1 gives
	 * /bak/version1/docs. With container C:\ on Windows, "C:\docs\a.txt" loses its first three
	 * characters and becomes \bak\version1\C\docs\a.txt, so the drive letter becomes a folder
	 * name.
	 */
	private static String getTargetFileString(String targetLocation,
			String dataLocation, String dataContainer, int version) {
		int length;
		if (dataContainer == null) {
			return targetLocation + File.separator + "version"
					+ Integer.toString(version) + File.separator + dataLocation;
		} else {
			if (dataLocation.length() < dataContainer.length()) {
				length = dataLocation.length();
			} else {
				length = dataContainer.length();
			}
			return targetLocation + File.separator + "version"
					+ Integer.toString(version) + File.separator
					+ dataContainer.charAt(0) + File.separator
					+ dataLocation.substring(length, dataLocation.length());
		}
	}

	/**
	 * Only a folder whose absolute path equals its canonical path counts, so links and other
	 * aliased paths are skipped rather than followed. A canonical-path error is logged and also
	 * gives false.
	 */
	public static boolean isRealDirectory(File file) {
		if (file.isDirectory()) {
			try {
				if (file.getAbsolutePath()
						.equals(file.getCanonicalPath())) {
					return true;
				}
				return false;
			} catch (IOException e1) {
			}
				Main.logOutput(Language.ERROR, new GregorianCalendar(), Language
						.getMessage(6, file.getPath()));
				return false;
		} 
			return false;
		
	}

	/**
	 * Same canonical-path test as isRealDirectory, but for files, using the file-copy error
	 * message when it fails.
	 */
	public static boolean isRealFile(File file) {
		if (file.isFile()) {
			try {
				if (file.getAbsolutePath().equals(
						file.getCanonicalPath())) {
					return true;
				}
				return false;
			} catch (IOException e1) {
			}
				Main.logOutput(Language.ERROR, new GregorianCalendar(), Language
						.getMessage(3, file.getPath()));
				return false;
		} 
			return false;
	}

	/**
	 * firstdirectory marks the source root. Children are called with false, so without the sub
	 * flag subfolders are skipped while files directly in the root are still copied. The
	 * deleted-file scan runs once per source, from the root, after the whole tree is copied.
	 */
	private static boolean copyDirectory(String sourceLocation,
			String dataLocation, String dataContainer, String targetLocation,
			boolean firstdirectory, boolean subdirectory, int keptVersions) {
		boolean success = true;
		if (Main.cancelbackup) {
			return false;
		}
		File sourceFile = new File(getSourceFileString(sourceLocation,
				dataLocation, dataContainer));
		File targetFile = new File(getTargetFileString(targetLocation,
				dataLocation, dataContainer, 1));

		if (isExcluded(sourceFile, new File(targetLocation))) {
			return true;
		}
		// A missing source is logged and fails the run; an excluded one is skipped before this and
		// counts as success.
		if (!sourceFile.exists()) {
			Main.logOutput(Language.ERROR, new GregorianCalendar(), Language
					.getMessage(7, sourceFile.getAbsolutePath()));
			return false;
		}

		Main.backupStatus.setFileToDo(sourceFile);
		if (isRealDirectory(sourceFile)) {
			if (subdirectory || firstdirectory) {
				if (!targetFile.exists()) {
					if (!targetFile.mkdirs()) {
						Main.logOutput(Language.ERROR, new GregorianCalendar(),
								Language.getMessage(1, targetFile
										.getAbsolutePath()));
						return false;
					}
				}
				String[] children = sourceFile.list();
				if (children == null) {
					Main.logOutput(Language.ERROR, new GregorianCalendar(), Language
							.getMessage(6, sourceFile
									.getAbsolutePath()));
					return false;
				}
				for (int i = 0; i < children.length; i++) {
					success &= copyDirectory(sourceLocation, dataLocation
							+ File.separator + children[i], dataContainer,
							targetLocation, false, subdirectory, keptVersions);
				}
				Main.backupStatus.setFileDone(sourceFile, success, success);
				if (firstdirectory) {
					success &= checkForDeletedFiles(sourceLocation,
							dataLocation, dataContainer, targetLocation, 0,
							keptVersions);
				}
			}
		} else if (isRealFile(sourceFile)) {
			// For a changed file with keptVersions 3 (setting 2): delete the version3 copy, move
			// v2 to v3 and v1 to v2, then copy the new content into version1.
			if (isNewVersion(sourceFile, targetFile)) {
				if (keptVersions > 1) {
					success &= FileDelete(new File(getTargetFileString(
							targetLocation, dataLocation, dataContainer,
							keptVersions)));
				}
				for (int i = keptVersions; i > 1; i--) {
					success &= FileMove(targetLocation, i, dataLocation,
							dataContainer);
				}
				success &= FileCopy(sourceFile, targetFile);
				Main.backupStatus.setFileDone(sourceFile, success, success);
			} else {
				Main.backupStatus.setFileDone(sourceFile, false, true);
			}
		}
		// paintImmediately repaints the bar at once instead of waiting for the event queue to
		// repaint it.
		if (Main.mainWindow != null) {
			if (Main.mainWindow.getProgressBar() != null) {
				Main.mainWindow.getProgressBar().setValue(
						backupStatus.getPercentageDone());
				Rectangle rect = Main.mainWindow.getProgressBar().getBounds();
				rect.x = 0;
				rect.y = 0;
				Main.mainWindow.getProgressBar().paintImmediately(rect);
			}
		}
		return success;
	}

	/**
	 * Only raises the flag reported by isbackupnow; backup() clears it.
	 */
	public static void backupnow() {
		activatebackup = true;
	}

	public static boolean isbackupnow() {
		return activatebackup;
	}

	/**
	 * Returns the largest number in child folder names that start with "version", parsed from
	 * after those seven letters; it returns 0 when the folder is missing or has none.
	 */
	private static int getHighestVersion(String dataLocation) {
		int ret = 0;
		File targetFile = new File(dataLocation);
		if (targetFile.exists()) {
			if (targetFile.isDirectory()) {
				String[] children = targetFile.list();
				int temp;
				for (int i = 0; i < children.length; i++) {
					if (children[i].indexOf("version") == 0) {
						temp = Integer.parseInt(children[i].substring(7,
								children[i].length()));
						if (temp > ret) {
							ret = temp;
						}
					}
				}
			}
		}
		return ret;
	}

	public static int getHighestVersion(MyTableModel backupData) {
		int ret = 0;
		int temp;
		for (int i = 0; i < backupData.getRowCount(); i++) {
			temp = getHighestVersion(backupData.getValueAt(i, 2).toString());
			if (temp > ret) {
				ret = temp;
			}
		}
		return ret;
	}

	/**
	 * Deletes depth first so each folder is already empty when its own delete runs; failures are
	 * ignored.
	 */
	private static void delete(String dataLocation) {
		File targetFile = new File(dataLocation);
		if (targetFile.isDirectory()) {
			String[] children = targetFile.list();
			for (int i = 0; i < children.length; i++) {
				delete(dataLocation + File.separator + children[i]);
			}
		}
		targetFile.delete();
	}

	private static void deleteVersionHigherAs(int version, String dataLocation) {
		File targetFile = new File(dataLocation);
		if (targetFile.exists()) {
			if (targetFile.isDirectory()) {
				String[] children = targetFile.list();
				for (int i = 0; i < children.length; i++) {
					if (children[i].indexOf("version") == 0) {
						if (Integer.parseInt(children[i].substring(7, children[i]
								.length())) > version) {
							delete(dataLocation + File.separator + children[i]);
						}
					}
				}
			}
		}
	}

	/**
	 * version is raised by one first, matching the extra current-copy slot that backup() adds to
	 * the setting, e.g. a setting of 2 keeps version1 to version3 and deletes version4 and higher.
	 */
	public static void deleteVersionHigherAs(int version,
			MyTableModel backupData) {
		version++;
		for (int i = 0; i < backupData.getRowCount(); i++) {
			deleteVersionHigherAs(version, backupData.getValueAt(i, 2)
					.toString());
		}
	}

	/**
	 * auto=true means no end-of-run dialogs. The stored backupactive flag is set before copying
	 * and cleared after, so main can detect a run cut short. It returns false at once when a run
	 * is already active.
	 */
	protected static boolean backup(boolean auto) {
		activatebackup = false;

		if (!Main.backupactive) {
			boolean success;
			GregorianCalendar beginBackup = new GregorianCalendar();
			if ((Main.getLiveSettingsLicenceStatus() == 1)&&(Main.getLiveSettingsBackupCount() >= ALLOWEDDEMOCOUNT)) {
				Main.logOutput(1, beginBackup,"------"+Language.getMessage(46)+"------");
				Language.showMessageDialog(46, 1);
				Main.checkforUpdate(false,true);
				return false;
			}
			updateDatabase();
			getSettings();
			logdisabled = false;
			Main.logOutput(Language.INFORMATION, beginBackup, "------"
					+ Language.getMessage(23) + "------");
			Main.cancelbackup = false;
			preference.put("backupactive", Boolean
					.toString(true));
			Main.backupactive = true;
			Main.setBackupState();
			success = true;
			backupStatus = new BackupStatus(SettingsbackupData,
					SettingsexcludeData, SettingsExcludeFilesChb);
			for (int i = 0; i < SettingsbackupData.getRowCount(); i++) {
				File sourceFile = new File(SettingsbackupData.getValueAt(i, 0)
						.toString());
				// A source with no parent is a root: its trailing separator is cut, e.g. "C:\"
				// gives dataLocation "C:" with container "C:\", and getSourceFileString and
				// getTargetFileString handle that form.
				if (sourceFile.getParent() == null) {
					String dataLocation = SettingsbackupData
							.getValueAt(i, 0).toString();
					if (File.separator.equals(dataLocation.substring(
							dataLocation.length() - 1, dataLocation.length()))) {
						dataLocation = dataLocation.substring(0, dataLocation
								.length()
								- File.separator.length());
					}
					// The sub column holds a Character, whose text must be "Y" to recurse; kept
					// versions plus one gives the version1 slot for the current copy.
					success &= copyDirectory(null, dataLocation,
							SettingsbackupData.getValueAt(i, 0)
									.toString(), SettingsbackupData
									.getValueAt(i, 2).toString(), true,
							SettingsbackupData.getValueAt(i, 1)
									.toString().equals("Y"),
									SettingsKeptVersionsEdt + 1);
				} else {
					success &= copyDirectory(sourceFile.getParent(),
							sourceFile.getName(), null, SettingsbackupData
									.getValueAt(i, 2).toString(), true,
							SettingsbackupData.getValueAt(i, 1)
									.toString().equals("Y"),
									SettingsKeptVersionsEdt + 1);
				}
			}
			GregorianCalendar endBackup = new GregorianCalendar();
			preference.put("backupactive", Boolean
					.toString(false));
			finishLog(beginBackup, endBackup, success, !auto
					&& Main.mainWindow != null);
			preference.put("lastbackupdate", DateFormat
					.getDateTimeInstance().format(endBackup.getTime()));
			if (success) {
				preference.put("lastbackupsuccessdate", DateFormat
						.getDateTimeInstance().format(endBackup.getTime()));
			}
			preference.put("lastbackuperror", Boolean
					.toString(!success));
			// A run with zero files to back up is stored so setStatus can show yellow.
			preference.put("lastbackupnofiles", Boolean.toString(backupStatus
					.getFilesToBackup().equals("0")));
			Main.setStatus();
			if (Main.getLiveSettingsSoundChb()) {
				Toolkit.getDefaultToolkit().beep();
			}
			if (Main.mainWindow != null) {
				if (Main.mainWindow.getProgressBar() != null) {
					Main.mainWindow.getProgressBar().setValue(0);
					Rectangle rect = Main.mainWindow.getProgressBar()
							.getBounds();
					rect.x = 0;
					rect.y = 0;
					Main.mainWindow.getProgressBar().paintImmediately(rect);
				}
			}
			Main.cancelbackup = false;
			Main.backupactive = false;
			// Licence statuses 1 and 2 count each finished run and contact the status service
			// afterwards.
			if ((getLiveSettingsLicenceStatus() == 1)||(getLiveSettingsLicenceStatus() == 2)) {
				preference.put("backupcount", Integer.toString(getLiveSettingsBackupCount()+1));
				if ((getLiveSettingsLicenceStatus() == 1) && (Main.mainWindow!=null)&&(Main.mainWindow.statusDemoLbl!=null)) {
					Main.mainWindow.statusDemoLbl.setText(Language
						.getLabel(38));					
				}
				checkforUpdate(false, true);
			}
			// A quit requested during the run is carried out now that backupactive is false.
			if (exitbackup) {
				realclose();
			}
			Main.setBackupState();
			if (success) {
				return true;
			} 
				return false;
			
		}
		return false;
	}

	/**
	 * State 2 changes nothing and returns false. On Windows it uses the German or the English
	 * startup folder under the home folder, whichever exists. If neither exists, or on another
	 * system, it stores 2 and returns false; off-Windows an error shows only when enabling was
	 * asked for.
	 */
	public static boolean copyorremoveautostart(int setAutostart,
			boolean showerror) {
		if(setAutostart!=2) {
			if (System.getProperty("os.name").contains("indows")) {
				if (new File(getUserPath() + "Startmenü" + File.separator
						+ "Programme" + File.separator + "Autostart").exists()) {
					return copyorremoveautostart(getUserPath() + "Startmenü"
							+ File.separator + "Programme" + File.separator
							+ "Autostart", setAutostart == 1, showerror);
				} else if (new File(getUserPath() + "start menu"
						+ File.separator + "programs" + File.separator
						+ "startup").exists()) {
					return copyorremoveautostart(getUserPath() + "start menu"
							+ File.separator + "programs" + File.separator
							+ "startup", setAutostart == 1, showerror);
				}
				if (showerror) {
					Language.showMessageDialog(34, Language.ERROR);
				}
			} else {
				if (showerror) {
					if (setAutostart == 1) {
						Language.showMessageDialog(35, Language.ERROR);
					}
				}
			}
			preference.put("autostartbackupchb", "2");
		}
		return false;
	}

	/**
	 * Writes the startup script when enabling and deletes it when disabling. A failure stores 2
	 * and returns false only when showerror is set; otherwise the method returns true.
	 */
	private static boolean copyorremoveautostart(String autostartPath,
			boolean setAutostart, boolean showerror) {
		if (setAutostart) {
			if (!makevbs(autostartPath) && showerror) {
				preference.put("autostartbackupchb", "2");
				Language.showMessageDialog(33, Language.ERROR);
				return false;
			}
		} else {
			if (new File(autostartPath + File.separator + PRODUCTNAME + ".vbs")
					.exists()) {
				if (!new File(autostartPath + File.separator + PRODUCTNAME
						+ ".vbs").delete()
						&& showerror) {
					preference.put("autostartbackupchb", "2");
					Language.showMessageDialog(32, Language.ERROR);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Reads "key:value" lines from the status service, splitting each at its first colon so a URL
	 * value keeps its own colons. On a network error it shows the offline registration page when
	 * registration was asked for, or message 47 otherwise, and returns. The results then either
	 * offer the update page, open the registration page with the remaining demo runs, or open the
	 * buy page.
	 */
	public static void checkforUpdate(boolean showUpdateDialog, boolean showRegistrationDialog) {
		BufferedReader in;
		String line;
		boolean update = false;
		String version = "";
		String siteVersion = "";
		String siteRegistration = "";
		String siteBuy = "";
		try {
			in = new BufferedReader(new InputStreamReader(new URL(
					STATUSCHECK + "?produktname=" + PRODUCTNAME
					+ "&produktid=" + Main.getProductID() + "&produktversion="
					+ Main.getVersionForDB() + "&licence="
					+ Main.getLiveSettingsLicenceStatus() + "&language="
					+ Language.language + "&count=" + Integer.toString(Main.getLiveSettingsBackupCount())).openStream()));
			while ((line = in.readLine()) != null) {
				if (line.contains("update:")) {
					update = line.substring(line.indexOf(":") + 1, line.length())
							.equals("true");
				}
				if (line.contains("version:")) {
					version = line.substring(line.indexOf(":") + 1, line
							.length());
				}
				if (line.contains("versionpath:")) {
					siteVersion = line.substring(line.indexOf(":") + 1,
							line.length());
				}
				if (line.contains("registrationpath:")) {
					siteRegistration = line.substring(
							line.indexOf(":") + 1, line.length());
				}
				if (line.contains("buypath:")) {
					siteBuy = line.substring(line.indexOf(":") + 1, line
							.length());
				}
			}
			in.close();
		} catch (MalformedURLException e2) {
			Language.showMessageDialog(39, Language.ERROR);
		} catch (IOException e) {
			if (showRegistrationDialog) {
				showOfflineRegistration();
			} else {
				Language.showMessageDialog(47, Language.ERROR);
			}
			return;
		}
		if (showUpdateDialog) {
			if (update) {
				if (Desktop.isDesktopSupported()) {
					if (0 == Language.showOptionDialog(42, Language.QUESTION, 1, 0)) {
						try {
							Desktop.getDesktop().browse(new URI(siteVersion));
						} catch (IOException e) {
							Language.showMessageDialog(39, Language.ERROR);
						} catch (URISyntaxException e) {
							Language.showMessageDialog(39, Language.ERROR);
						}
					}
				} else {
					Language.showMessageDialog(40,
							siteVersion, Language.INFORMATION);
				}
			} else {
				Language.showMessageDialog(41, Language.INFORMATION);
			}
		} else {
			if(showRegistrationDialog) {
				try {
					showRegistration(new URL(siteRegistration + "?produktid="
							+ Main.getProductID()+"&count="+Integer.toString(ALLOWEDDEMOCOUNT-Main.getLiveSettingsBackupCount())), new URI(
							siteBuy));
				} catch (MalformedURLException e) {
					Language.showMessageDialog(39, Language.ERROR);
				} catch (URISyntaxException e) {
					Language.showMessageDialog(39, Language.ERROR);
				}
			} else {
				try {
					Desktop.getDesktop().browse(new URI(siteBuy));
				} catch (IOException e) {
					Language.showMessageDialog(47, Language.ERROR);
				} catch (URISyntaxException e) {
					Language.showMessageDialog(39, Language.ERROR);
				}
			}
		}
	}

	/**
	 * Combo index 0 loads the English page and any other value the German one.
	 */
	public static void showHelp() {
		if (getLiveSettingsLanguageCmb() == 0) {
			Browser.show(Language.getTitle(4),
					Main.class.getResource("helpEnglisch.htm"), false);
		} else {
			Browser.show(Language.getTitle(4),
					Main.class.getResource("helpDeutsch.htm"), false);
		}
	}

	public static void showLicence() {
		if (getLiveSettingsLanguageCmb() == 0) {
			Browser.show(Language.getTitle(5),
					Main.class.getResource("licenceEnglisch.htm"), false);
		} else {
			Browser.show(Language.getTitle(5),
					Main.class.getResource("licenceDeutsch.htm"), false);
		}
	}

	public static void showRegistration(URL url, URI anfordernUrl) {
		Browser.show(Language.getTitle(6), url,
				anfordernUrl);
	}
	
	/**
	 * Builds the resource name from the licence status and language, e.g. status 1 with index 0
	 * gives "offlineregCommercialE.htm", otherwise Private and D.
	 */
	public static void showOfflineRegistration() {
		String url = "offlinereg";
		if (getLiveSettingsLicenceStatus() == 1) {
			url = url+"Commercial";
		} else {
			url = url+"Private";
		}
		if (getLiveSettingsLanguageCmb() == 0) {
			url = url+"E";
		} else {
			url = url+"D";
		}
		url = url+".htm";
		Browser.show(Language.getTitle(6),Main.class.getResource(url),false);
	}

	private static boolean writeToFileln(File filetowrite, String text,
			boolean append) {
		return Main.writeToFile(filetowrite, text
				+ System.getProperty("line.separator"), append);
	}

	/**
	 * Returns false instead of throwing, so callers such as logOutput can react to an unwritable
	 * file.
	 */
	private static boolean writeToFile(File filetowrite, String text,
			boolean append) {
		try (FileWriter file = new FileWriter(filetowrite, append)) {
			file.write(text);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * The jar path is resolved against the working directory, and the folder is taken by cutting
	 * the product name plus five characters (".jar" and one separator). The script sets that
	 * folder as its working directory and, if the jar exists, starts it hidden (style 0) without
	 * waiting.
	 */
	private static boolean makevbs(String autostartPath) {
		try {
			String path = new File(PRODUCTNAME + ".jar").getAbsolutePath();
			String folder = path.substring(0, path.length()
					- PRODUCTNAME.length() - 5);
			try (FileWriter file = new FileWriter(autostartPath + File.separator
					+ PRODUCTNAME + ".vbs", false)) {
				file
						.write("Set objFSO = CreateObject(\"Scripting.FileSystemObject\")"
								+ System.getProperty("line.separator"));
				file.write("Set wshell = CreateObject(\"Wscript.Shell\")"
						+ System.getProperty("line.separator"));
				file.write("wshell.CurrentDirectory = \"" + folder + "\""
						+ System.getProperty("line.separator"));
				file.write("if objFSO.FileExists(\"" + path + "\") then"
						+ System.getProperty("line.separator"));
				// 2 x Quotes notwendig da " Escape Zeichen.
				file.write("wshell.Run \"\"\"\" & " + "\"" + path + "\" & \"\"\"\""
						+ ", 0, False" + System.getProperty("line.separator"));
				file.write("End If");
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Creates an empty log first so the browser has a file to open.
	 */
	public static void showLogfile() {
		try {
			if (!logfile.exists()) {
				if (!Main.writeToFile(logfile, "", false)) {
					Language.showMessageDialog(25, Language.ERROR);
					return;
				}
			}
			Browser.show(Language.getTitle(3), logfile.toURI()
					.toURL(), true);
		} catch (MalformedURLException e1) {
			Language.showMessageDialog(26, Language.ERROR);
		}
	}

	/**
	 * Wraps the text in coloured HTML by type, leaves unknown types unwrapped, and adds the date,
	 * the type label and "<br/>". The line goes both to the mail buffer and to the log. The first
	 * failed write in a run shows one dialog and suppresses the rest.
	 */
	private static void logOutput(int msgtype, GregorianCalendar time,
			String text) {
		switch (msgtype) {
		case Language.ERROR: {
			text = "<b><font color = \"#FF0000\">" + text + "</font></b>";
			break;
		}
		case Language.WARNING: {
			text = "<b><font color = \"#FFA800\">" + text + "</font></b>";
			break;
		}
		case Language.INFORMATION: {
			text = "<font color = \"#000000\">" + text + "</font>";
			break;
		}
		case Language.SUCCESS: {
			text = "<b><font color = \"#00FF00\">" + text + "</font></b>";
			break;
		}
		}
		text = DateFormat.getDateTimeInstance().format(time.getTime()) + " "
				+ Language.getMessageType(msgtype) + ": " + text + "<br/>";
		Main.backupmessages += text + "\r\n";
		if (!Main.writeToFileln(Main.logfile, text, true) && !logdisabled) {
			logdisabled = true;
			Language.showMessageDialog(25, Language.ERROR);
		}
	}

	/**
	 * SMTP authentication is used only when a user name is given. Session.getDefaultInstance
	 * returns the JVM-wide default session built from the properties of its first call. Any
	 * failure, including a host lookup or send error, is silently dropped.
	 */
	private static void sendEmail(String smtpHost, String senderAddress,
			String recipientsAddress, String username, String password,
			String subject, String message) {
		try {
			Properties properties = new Properties();
			properties.put("mail.smtp.host", smtpHost);
			Session session;
			if (username != null && !username.equals("")) {
				properties.put("mail.smtp.auth", "true");
				session = Session.getDefaultInstance(properties,
						new MailAuthenticator(username, password));
			} else {
				properties.put("mail.smtp.auth", "false");
				session = Session.getDefaultInstance(properties);
			}
			String computer = "Computer: "
					+ InetAddress.getLocalHost().getHostName() + "<br/>";
			Message msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(senderAddress));
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(
					recipientsAddress, false));
			msg.setSubject(subject);
			msg.setSentDate(new Date());
			msg.setDataHandler(new DataHandler(new MailHTMLContent(
					"<html><head><title>" + subject + "</title></head><body>"
							+ computer + message + "</body></html>")));
			Transport.send(msg);
		} catch (Exception e) {
		}
	}

	/**
	 * Picks one closing line: cancelled first, then success (a warning when no files were found),
	 * then failure; counts and an end marker follow. The same order chooses the mail subject, and
	 * the buffer is cleared afterwards. screen=true shows dialogs, otherwise a tray balloon, and
	 * an empty run or a cancel gets no dialog.
	 */
	private static void finishLog(GregorianCalendar beginBackup,
			GregorianCalendar endBackup, boolean success, boolean screen) {
		if (Main.cancelbackup) {
			Main.logOutput(Language.ERROR, endBackup, Language
					.getMessage(28));
		} else if (success) {
			if (backupStatus.getFilesToBackup().equals("0")) {
				Main.logOutput(Language.WARNING, endBackup, Language
						.getMessage(14));
			} else {
				Main.logOutput(Language.SUCCESS, endBackup, Language
						.getMessage(21));
			}
		} else {
			Main.logOutput(Language.ERROR, endBackup, Language
					.getMessage(51));
		}
		Main.logOutput(Language.INFORMATION, endBackup, Language
				.getMessage(30, backupStatus
						.getFilesSuccessfulDone(), backupStatus
						.getMBytesSuccessfulDone(), backupStatus
						.getFilesToBackup(), backupStatus.getMBytesToBackup()));
		Main.logOutput(Language.INFORMATION, endBackup, Language.getMessage(
				29, backupStatus.getFilesCopied(), backupStatus
						.getMBytesCopied()));
		Main.logOutput(Language.INFORMATION, endBackup, "------"
				+ Language.getMessage(24) + "------");
		if ((cancelbackup || !success)
				&& getLiveSettingsEmailNotification() != 0) {
			sendEmail(getLiveSettingsSmtpHost(),getLiveSettingsEmailSenderAddress(),getLiveSettingsEmailReceipientsAddress(),
					getLiveSettingsSmtpUser(),getLiveSettingsSmtpPassword(),"AworkingBackup - "+Language.getMessageType(Language.ERROR),
					backupmessages);
		} else if (backupStatus.getFilesToBackup().equals("0")
				&& getLiveSettingsEmailNotification() != 0) {
			sendEmail(getLiveSettingsSmtpHost(),getLiveSettingsEmailSenderAddress(),getLiveSettingsEmailReceipientsAddress(),
					getLiveSettingsSmtpUser(),getLiveSettingsSmtpPassword(),"AworkingBackup - "+Language.getMessageType(Language.WARNING),
					backupmessages);
		} else if (getLiveSettingsEmailNotification() == 2) {
			sendEmail(getLiveSettingsSmtpHost(),getLiveSettingsEmailSenderAddress(),getLiveSettingsEmailReceipientsAddress(),
					getLiveSettingsSmtpUser(),getLiveSettingsSmtpPassword(),"AworkingBackup - "+Language.getMessageType(Language.SUCCESS),
					backupmessages);
		}
		backupmessages = "";
		if (screen) {
			if (success) {
				if (!backupStatus.getFilesToBackup().equals("0")) {
					Language.showMessageDialog(21, Language.INFORMATION);
				}
			} else {
				if (!cancelbackup) {
					Language.showMessageDialog(22, Language.ERROR);
				}
			}
		} else {
			if (Main.trayicon != null) {
				if (success) {
					if (backupStatus.getFilesToBackup().equals("0")) {
						Main.trayicon.displayMessage(Language
								.getMessageType(Language.WARNING),
								Language.getMessage(14),
								TrayIcon.MessageType.WARNING);
					} else {
						Main.trayicon.displayMessage(Language
								.getMessageType(Language.INFORMATION), Language
								.getMessage(21),
								TrayIcon.MessageType.INFO);
					}
				} else {
					Main.trayicon.displayMessage(Language
							.getMessageType(Language.ERROR), Language
							.getMessage(22),
							TrayIcon.MessageType.ERROR);
				}
			}
		}
	}

	/**
	 * Backspace and delete pass through unchanged. Any other non-digit has its key character
	 * replaced with character code 12. A digit is tested by building the text as it would be after
	 * replacing the selection, e.g. "12" with the caret at the end and key 5 gives 125, which is
	 * rejected when max is 100.
	 */
	public static void KeyPressedIsInteger(KeyEvent e, Caret caret,
			String text, int max) {
		int key = e.getKeyChar();
		if (key != KeyEvent.VK_BACK_SPACE && key != KeyEvent.VK_DELETE) {
			if (key < 48 || key > 57) {
				e.setKeyChar((char) 12);
				return;
			} 
				int leftposition = caret.getDot();
				int rightposition = caret.getMark();
				if (rightposition < leftposition) {
					rightposition = caret.getDot();
					leftposition = caret.getMark();
				}
				int value = Integer.parseInt(text.substring(0, leftposition)
						+ e.getKeyChar()
						+ text.substring(rightposition, text.length()));
				if (value > max) {
					e.setKeyChar((char) 12);
				}
			
		}
	}

}
