package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {

	static File source = new File(Gui.HOME, "settings/source");
	static File destination = new File(Gui.HOME, "settings/destination");

	@BeforeClass
	public static void start() throws Exception {
		Gui.fresh("settings");
		source.mkdirs();
		for (int version = 1; version <= 4; version++) {
			new File(destination, "version" + version + "/source").mkdirs();
		}
		Gui.start(Gui.started("keptversionsedt", "4", "sources/0source", source.getPath(), "sources/0sub", "Y",
				"sources/0destination", destination.getPath()));
	}

	static JTextField field(int x, int y) {
		return Gui.at(Main.mainWindow, JTextField.class, x, y);
	}

	@Test
	public void applyStoresTheFieldsAndDeletesSurplusVersionsWhenAsked() throws Exception {
		Gui.openWindow();
		Gui.onEdt(() -> {
			field(109, 186).setText("2");
			Gui.at(Main.mainWindow, JComboBox.class, 160, 185).setSelectedIndex(2);
			Gui.at(Main.mainWindow, JComboBox.class, 160, 207).setSelectedIndex(3);
			field(109, 230).setText("08");
			field(132, 230).setText("15");
			field(268, 267).setText("1");
			Gui.find(Main.mainWindow, JRadioButton.class, Language.getRadioButton(7)).doClick();
			field(500, 35).setText("admin@localhost");
			field(500, 100).setText("backup@localhost");
			field(500, 120).setText("localhost");
		});
		Gui.click(Main.mainWindow, Language.getCheckBox(5));
		//an extension typed without its point...
		JButton addExclusion = Gui.at(Main.mainWindow, JButton.class, 339, 190);
		SwingUtilities.invokeLater(addExclusion::doClick);
		JDialog exclusion = Gui.dialog(JRadioButton.class);
		Gui.click(exclusion, Language.getRadioButton(2));
		Gui.click(exclusion, Language.getButton(7));
		assertEquals(Language.getMessage(20), Gui.answer("OK", "tmp"));
		Gui.click(Main.mainWindow, Language.getButton(12));
		assertEquals(Language.getMessage(43), Gui.answer("Yes"));
		//the exclusions are written last...
		Gui.waitFor(() -> ".tmp".equals(Gui.setting("exclusions/0data")));
		assertEquals("1", Gui.setting("keptversionsedt"));
		assertEquals("2", Gui.setting("intervalledt"));
		assertEquals("2", Gui.setting("timeunitscmb"));
		assertEquals("3", Gui.setting("ondaycmb"));
		assertEquals("08", Gui.setting("houredt"));
		assertEquals("15", Gui.setting("minuteedt"));
		assertEquals("true", Gui.setting("excludechb"));
		assertEquals(".tmp", Gui.setting("exclusions/0data"));
		assertEquals("false", Gui.setting("exclusions/0type"));
		assertEquals("2", Gui.setting("emailnotification"));
		assertEquals("localhost", Gui.setting("smtphost"));
		//the current copy and one previous version stay...
		assertTrue(new File(destination, "version2").exists());
		assertFalse(new File(destination, "version3").exists());
		assertFalse(new File(destination, "version4").exists());
	}

	@Test
	public void intervalZeroIsRefusedCancelDropsChangesAndOkKeepsThem() throws Exception {
		Gui.openWindow();
		Gui.onEdt(() -> field(109, 186).setText("0"));
		Gui.click(Main.mainWindow, Language.getButton(12));
		assertEquals(Language.getMessage(36), Gui.answer("OK"));
		assertNotEquals("0", Gui.setting("intervalledt"));
		Gui.onEdt(() -> field(109, 186).setText("7"));
		Gui.click(Main.mainWindow, Language.getButton(8));
		Gui.waitFor(() -> Main.mainWindow == null);
		assertNotEquals("7", Gui.setting("intervalledt"));
		Gui.openWindow();
		Gui.onEdt(() -> field(109, 186).setText("7"));
		Gui.click(Main.mainWindow, Language.getButton(7));
		Gui.waitFor(() -> Main.mainWindow == null);
		assertEquals("7", Gui.setting("intervalledt"));
		//emptied fields keep their stored values...
		String kept = Gui.setting("keptversionsedt");
		Gui.openWindow();
		Gui.onEdt(() -> {
			field(109, 186).setText("");
			field(268, 267).setText("");
		});
		Gui.click(Main.mainWindow, Language.getButton(7));
		Gui.waitFor(() -> Main.mainWindow == null);
		assertEquals("7", Gui.setting("intervalledt"));
		assertEquals(kept, Gui.setting("keptversionsedt"));
	}
}
