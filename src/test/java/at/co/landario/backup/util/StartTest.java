package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.co.landario.backup.gui.FirstTimeDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.GregorianCalendar;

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

	/** the program in a JVM of its own, as Gui.start starts it */
	public static void main(String[] settings) throws Exception {
		Gui.start(settings);
	}

	@Test
	public void withNoTrayTheProgramStartsAndTheAutoBackupRuns() throws Exception {
		File home = Gui.fresh("notray");
		new File(home, "source").mkdirs();
		new File(home, "source/a.txt").createNewFile();
		new File(home, "destination").mkdirs();
		//a display of its own, with no tray...
		Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "1280x800x24")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home, "-Duser.language=en", "-Duser.country=US",
				"-cp", System.getProperty("java.class.path"), StartTest.class.getName());
		builder.command().addAll(java.util.Arrays.asList(Gui.started("schedulechb", "true", "timeunitscmb", "0",
				"intervalledt", "1", "lastbackupdate", DateFormat.getDateTimeInstance().format(new GregorianCalendar(2020, 0, 1).getTime()),
				"sources/0source", new File(home, "source").getPath(), "sources/0sub", "Y",
				"sources/0destination", new File(home, "destination").getPath())));
		builder.environment().put("DISPLAY", ":" + display);
		Process program = builder.redirectErrorStream(true).redirectOutput(new File(home, "output.txt")).start();
		try {
			Gui.waitFor(() -> new File(home, "destination/version1/source/a.txt").exists());
		} finally {
			program.destroy();
			xvfb.destroy();
		}
	}
}
