package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScheduleTest {

	@BeforeClass
	public static void start() throws Exception {
		Gui.start(Gui.started());
		Gui.trayIcon();
	}

	static String date(int year, int month, int day, int hour, int minute) {
		return DateFormat.getDateTimeInstance().format(new GregorianCalendar(year, month, day, hour, minute).getTime());
	}

	/** the next backup after Wednesday, 9 Dec 2026, 10:00 */
	static String next(int unit, int interval, int onDay, String hour, String minute) {
		Gui.set("lastbackupdate", date(2026, Calendar.DECEMBER, 9, 10, 0));
		Gui.set("timeunitscmb", Integer.toString(unit));
		Gui.set("intervalledt", Integer.toString(interval));
		Gui.set("ondaycmb", Integer.toString(onDay));
		Gui.set("houredt", hour);
		Gui.set("minuteedt", minute);
		return DateFormat.getDateTimeInstance().format(Main.getNextBackupDate().getTime());
	}

	@Test
	public void nextBackupIsTheFirstChosenTimeAfterTheIntervalFromTheLastBackup() {
		assertEquals(date(2026, Calendar.DECEMBER, 9, 13, 15), next(0, 3, 0, "19", "15"));
		assertEquals(date(2026, Calendar.DECEMBER, 11, 19, 0), next(1, 2, 0, "19", "00"));
		//weekly on Mondays...
		assertEquals(date(2026, Calendar.DECEMBER, 14, 19, 0), next(2, 1, 0, "19", "00"));
		//monthly on the 1st...
		assertEquals(date(2027, Calendar.JANUARY, 1, 19, 0), next(3, 1, 0, "19", "00"));
		//every 3 months on the 30th, which February lacks...
		assertEquals(date(2027, Calendar.MARCH, 1, 19, 0), next(3, 3, 29, "19", "00"));
	}

	@Test
	public void theBackupRunsByItselfOnceItsTimeHasPassed() throws Exception {
		File source = Gui.fresh("schedule/source");
		new File(source, "a.txt").createNewFile();
		Gui.set("sources/0source", source.getPath());
		Gui.set("sources/0sub", "Y");
		Gui.set("sources/0destination", Gui.fresh("schedule/destination").getPath());
		Gui.set("timeunitscmb", "0");
		Gui.set("intervalledt", "1");
		Gui.set("lastbackupdate", DateFormat.getDateTimeInstance().format(new GregorianCalendar().getTime()));
		assertFalse(Main.isTimeForBackup());
		Gui.set("lastbackupdate", date(2020, Calendar.JANUARY, 1, 10, 0));
		assertTrue(Main.isTimeForBackup());
		Gui.set("schedulechb", "true");
		Gui.backupEnded(1);
		assertTrue(new File(Gui.HOME, "schedule/destination/version1/source/a.txt").exists());
		Gui.waitFor(() -> !Main.isTimeForBackup());
		Gui.set("schedulechb", "false");
	}
}
