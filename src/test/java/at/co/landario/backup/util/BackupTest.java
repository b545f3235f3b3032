package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BackupTest {

	static File source;
	static File destination;

	static void write(String name, String text) throws Exception {
		File file = new File(source, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	static String copy(int version, String name) throws Exception {
		File file = new File(destination, "version" + version + "/data/" + name);
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	@Test
	public void backupNowCopiesChangedFilesKeepsVersionsAndSkipsExclusions() throws Exception {
		source = Gui.fresh("backup/data");
		destination = Gui.fresh("backup/destination");
		write("a.txt", "first");
		write("sub/b.txt", "bee");
		write("c.tmp", "skipped by extension");
		write("skip/d.txt", "skipped as folder");
		Gui.start(Gui.started("keptversionsedt", "1", "soundchb", "false", "excludechb", "true",
				"sources/0source", source.getPath(), "sources/0sub", "Y", "sources/0destination", destination.getPath(),
				"exclusions/0data", ".tmp", "exclusions/0type", "false",
				"exclusions/1data", new File(source, "skip").getPath(), "exclusions/1type", "true"));
		String log = Gui.backupNow();
		assertTrue(log.contains(Language.getMessage(21)));
		assertTrue(log.contains(Language.getMessage(30, "2", "0.0", "2", "0.0")));
		assertTrue(log.contains(Language.getMessage(29, "2", "0.0")));
		assertEquals("first", copy(1, "a.txt"));
		assertEquals("bee", copy(1, "sub/b.txt"));
		assertFalse(new File(destination, "version1/data/c.tmp").exists());
		assertFalse(new File(destination, "version1/data/skip").exists());
		Gui.waitFor(() -> "false".equals(Gui.setting("lastbackuperror")));

		//a changed file moves the older copy to version2...
		write("a.txt", "second");
		assertTrue(Gui.backupNow().contains(Language.getMessage(29, "1", "0.0")));
		assertEquals("second", copy(1, "a.txt"));
		assertEquals("first", copy(2, "a.txt"));

		//a deleted file is kept as an older version...
		new File(source, "sub/b.txt").delete();
		Gui.backupNow();
		assertEquals(null, copy(1, "sub/b.txt"));
		assertEquals("bee", copy(2, "sub/b.txt"));

		//...or removed from all versions when so set
		Gui.set("removedeletedfileschb", "true");
		new File(source, "a.txt").delete();
		Gui.backupNow();
		assertEquals(null, copy(1, "a.txt"));
		assertEquals(null, copy(2, "a.txt"));

		//a source that no longer exists fails the run...
		Gui.set("sources/0source", new File(Gui.HOME, "backup/gone").getPath());
		log = Gui.backupNow();
		assertTrue(log.contains(Language.getMessage(7, new File(Gui.HOME, "backup/gone").getAbsolutePath())));
		assertTrue(log.contains(Language.getMessage(51)));
		Gui.waitFor(() -> "true".equals(Gui.setting("lastbackuperror")));
	}
}
