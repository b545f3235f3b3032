package at.co.landario.backup.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class LogViewerTest {

	@Test
	public void showLogFileShowsTheLogAndCloseAndDeleteRemovesIt() throws Exception {
		//a start after a crash writes a log line...
		Gui.start(Gui.started("backupactive", "true"));
		Gui.waitFor(() -> Gui.LOG.exists());
		Gui.trayMenu(Language.getLabel(27));
		JEditorPane page = Gui.page(Language.getTitle(3));
		assertTrue(Gui.text(page).contains(Language.getMessage(31)));
		Gui.click(SwingUtilities.getWindowAncestor(page), Language.getButton(10));
		Gui.waitFor(() -> !page.isShowing());
		assertFalse(Gui.LOG.exists());
	}
}
