package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class LicenceTest {

	@BeforeClass
	public static void startAnExpiredCommercialDemo() throws Exception {
		Gui.start(Gui.started("licencestatus", "1", "backupcount", "30"));
		Gui.trayIcon();
	}

	@Test
	public void aWrongRegistrationKeyIsRefusedAndChangesNothing() throws Exception {
		Gui.openWindow();
		Gui.click(Main.mainWindow, Language.getButton(15));
		assertEquals(Language.getMessage(44), Gui.answer("OK", "abcdef"));
		assertEquals(Language.getMessage(45), Gui.answer("OK"));
		assertEquals("1", Gui.setting("licencestatus"));
		assertNull(Gui.setting("regkey"));
	}

	@Test
	public void theExpiredDemoRefusesToBackupAndShowsTheRegistrationPage() throws Exception {
		Gui.trayMenu(Language.getLabel(11));
		assertEquals(Language.getMessage(46), Gui.answer("OK"));
		assertTrue(Gui.log().contains(Language.getMessage(46)));
		assertFalse(Gui.log().contains(Language.getMessage(23)));
		//the registration server can't be reached here...
		assertTrue(Gui.text(Gui.page(Language.getTitle(6))).contains("Enter registration key"));
	}
}
