package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.co.landario.backup.gui.FirstTimeDialog;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartAsksForTheLicenceThenOpensTheSettingsFromTheTray() throws Exception {
		Gui.start();
		JDialog licence = Gui.dialog(JCheckBox.class);
		assertTrue(licence instanceof FirstTimeDialog);
		Gui.click(licence, Language.getCheckBox(8));
		Gui.click(licence, Language.getButton(7));
		//autostart is for Windows only...
		assertEquals(Language.getMessage(35), Gui.answer("OK"));
		assertEquals("3", Gui.setting("licencestatus"));
		Gui.trayIcon();
		Gui.waitFor(() -> Main.mainWindow != null && Main.mainWindow.isShowing());
		assertEquals(5, Main.mainWindow.getBackupTab().getTabCount());
		Gui.waitFor(() -> Main.mainWindow.getBackupTab().getSelectedIndex() == 1);
	}
}
