package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TrayTest {

	@BeforeClass
	public static void startAfterACrash() throws Exception {
		Gui.start(Gui.started("backupactive", "true"));
		Gui.trayIcon();
	}

	@Test
	public void aBackupLeftActiveIsLoggedAsUnexpectedErrorAndTheStatusTurnsRed() throws Exception {
		Gui.waitFor(() -> Gui.log().contains(Language.getMessage(31)));
		assertEquals("false", Gui.setting("backupactive"));
		Gui.openWindow();
		Gui.waitFor(() -> Language.getLabel(17).equals(Main.mainWindow.statusLbl.getText()));
	}

	@Test
	public void leftClickOpensTheWindowAndTheMenuSwitchesAutoBackup() throws Exception {
		Gui.openWindow();
		assertTrue(Main.mainWindow.isShowing());
		Gui.trayMenu(Language.getLabel(26));
		Gui.waitFor(() -> "true".equals(Gui.setting("schedulechb")));
		Gui.trayMenu(Language.getLabel(25));
		Gui.waitFor(() -> "false".equals(Gui.setting("schedulechb")));
	}
}
