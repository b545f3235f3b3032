package at.co.landario.backup.util;

import at.co.landario.backup.gui.Browser;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as Main.main does and answers its dialogs, tray and menu
 * the way a user would.
 */
class Gui {

	static final File HOME = new File(System.getProperty("user.home"));
	static final File LOG = new File(HOME, ".AWorkingBackuplog.htm");

	/** a clean store with the given settings, then Main.main in a thread of its own */
	static void start(String... settings) throws Exception {
		HOME.mkdirs();
		node("").removeNode();
		for (int i = 0; i < settings.length; i += 2) {
			set(settings[i], settings[i + 1]);
		}
		node("").flush();
		LOG.delete();
		new Thread(() -> Main.main(new String[0])).start();
	}

	/** an empty folder of that name in the test home */
	static File fresh(String name) throws Exception {
		File dir = new File(HOME, name);
		if (dir.exists()) {
			try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(dir.toPath())) {
				all.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		dir.mkdirs();
		return dir;
	}

	/** settings of a licensed start that is not the first one, with auto backup off */
	static String[] started(String... more) {
		String[] base = { "licencestatus", "3", "alreadystarted", DateFormat.getDateTimeInstance().format(new Date()),
				"schedulechb", "false" };
		String[] all = new String[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/** the node of a setting, "key" or "node/key" */
	static Preferences node(String key) {
		Preferences node = Preferences.userRoot().node("/at/co/landario/backup");
		return key.indexOf('/') < 0 ? node : node.node(key.substring(0, key.indexOf('/')));
	}

	static String setting(String key) {
		return node(key).get(key.substring(key.indexOf('/') + 1), null);
	}

	static void set(String key, String value) {
		node(key).put(key.substring(key.indexOf('/') + 1), value);
	}

	static String text(JEditorPane pane) throws Exception {
		return pane.getDocument().getText(0, pane.getDocument().getLength());
	}

	/** the showing page window with that title, once its page is loaded */
	static JEditorPane page(String title) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Browser && w.isShowing() && title.equals(((Browser) w).getTitle())) {
					JEditorPane pane = find(w, JEditorPane.class, null);
					return pane.getDocument().getLength() > 0 ? pane : null;
				}
			}
			return null;
		});
	}

	static <T> T waitFor(Callable<T> what) throws Exception {
		for (int i = 0; i < 300; i++) {
			T value = what.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(100);
		}
		fail("waited 30 s in vain");
		return null;
	}

	static TrayIcon trayIcon() throws Exception {
		return waitFor(() -> SystemTray.getSystemTray().getTrayIcons().length == 1
				? SystemTray.getSystemTray().getTrayIcons()[0] : null);
	}

	/** a click on the tray icon: button 1 opens the window, others the menu */
	static void clickTray(int button) throws Exception {
		TrayIcon icon = trayIcon();
		MouseEvent e = new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 600, 700, 1, false, button);
		SwingUtilities.invokeLater(() -> icon.getMouseListeners()[0].mouseClicked(e));
	}

	static void trayMenu(String item) throws Exception {
		clickTray(MouseEvent.BUTTON3);
		JPopupMenu menu = waitFor(() -> {
			for (Window w : Window.getWindows()) {
				JPopupMenu m = find(w, JPopupMenu.class, null);
				if (w.isShowing() && m != null) {
					return m;
				}
			}
			return null;
		});
		click(menu, item);
	}

	static void openWindow() throws Exception {
		clickTray(MouseEvent.BUTTON1);
		waitFor(() -> Main.mainWindow != null && Main.mainWindow.isShowing());
	}

	/** the first component of that type in the tree that matches */
	static <T extends Component> T first(Component c, Class<T> type, Predicate<Component> match) {
		if (type.isInstance(c) && match.test(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = first(child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** the first component of that type (and button text, when given) in the tree */
	static <T extends Component> T find(Component c, Class<T> type, String text) {
		return first(c, type, b -> text == null || text.equals(((AbstractButton) b).getText()));
	}

	/** the component of that type at that place in its panel */
	static <T extends Component> T at(Component c, Class<T> type, int x, int y) {
		return first(c, type, b -> b.getX() == x && b.getY() == y);
	}

	/** presses the button (later, on the event thread, as a modal dialog may follow) */
	static void click(Component in, String text) throws Exception {
		AbstractButton button = waitFor(() -> find(in, AbstractButton.class, text));
		SwingUtilities.invokeLater(button::doClick);
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** the showing dialog that holds that type of component */
	static JDialog dialog(Class<? extends Component> holding) throws Exception {
		return waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && find(w, holding, null) != null) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	/** answers the showing message, option or input dialog; gives its message */
	static String answer(String button, String input) throws Exception {
		JDialog d = dialog(JOptionPane.class);
		JOptionPane pane = find(d, JOptionPane.class, null);
		String message = String.valueOf(pane.getMessage());
		if (input != null) {
			onEdt(() -> find(pane, JTextField.class, null).setText(input));
		}
		click(d, button);
		waitFor(() -> !d.isShowing());
		return message;
	}

	static String answer(String button) throws Exception {
		return answer(button, null);
	}

	/** picks the file in the showing file chooser */
	static void choose(File file) throws Exception {
		JFileChooser chooser = find(dialog(JFileChooser.class), JFileChooser.class, null);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	static String log() throws Exception {
		return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath())) : "";
	}

	/** waits until the log holds that many ends of backups (their last line); gives the log */
	static String backupEnded(int count) throws Exception {
		return waitFor(() -> log().split(Language.getMessage(24), -1).length > count ? log() : null);
	}

	/** Backup now in the tray menu, then the log once that backup has ended */
	static String backupNow() throws Exception {
		int ended = log().split(Language.getMessage(24), -1).length - 1;
		trayMenu(Language.getLabel(11));
		return backupEnded(ended + 1);
	}
}
