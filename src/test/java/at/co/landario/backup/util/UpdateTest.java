package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.Socket;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class UpdateTest {

	static final int PORT = 18765;
	static Process server;

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(PORT));
		Gui.start(Gui.started());
		Gui.openWindow();
	}

	/** the maker's status server, as stubs/StatusServer.java stands in for it */
	static void serve(String latest) throws Exception {
		server = new ProcessBuilder("java", "stubs/StatusServer.java", Integer.toString(PORT), latest).inheritIO().start();
		Gui.waitFor(() -> {
			try (Socket socket = new Socket("localhost", PORT)) {
				return true;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@After
	public void stop() throws Exception {
		if (server != null) {
			server.destroy();
			server.waitFor();
			server = null;
		}
	}

	static String searchForUpdates(String button) throws Exception {
		Gui.click(Main.mainWindow, Language.getButton(4));
		return Gui.answer(button);
	}

	@Test
	public void searchForUpdatesOffersANewerVersionOnly() throws Exception {
		serve("1000002");
		assertEquals(Language.getMessage(42), searchForUpdates("No"));
		stop();
		serve(Main.getVersionForDB());
		assertEquals(Language.getMessage(41), searchForUpdates("OK"));
	}

	@Test
	public void withoutTheServerThePageCouldNotBeOpened() throws Exception {
		assertEquals(Language.getMessage(47), searchForUpdates("OK"));
	}

	@Test
	public void helpAndLicenceButtonsShowTheirPages() throws Exception {
		Gui.click(Main.mainWindow, Language.getButton(11));
		JEditorPane help = Gui.page(Language.getTitle(4));
		assertTrue(Gui.text(help).contains("version1"));
		Gui.click(Main.mainWindow, Language.getButton(17));
		JEditorPane licence = Gui.page(Language.getTitle(5));
		assertTrue(Gui.text(licence).contains("30 backups"));
	}
}
