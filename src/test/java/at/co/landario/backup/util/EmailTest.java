package at.co.landario.backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class EmailTest {

	static GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));

	@BeforeClass
	public static void start() throws Exception {
		smtp.start();
		File source = Gui.fresh("email/source");
		new File(source, "a.txt").createNewFile();
		Gui.start(Gui.started("emailnotification", "1", "recipientsmailaddress", "admin@localhost",
				"sendermailaddress", "backup@localhost", "smtphost", "localhost",
				"sources/0source", source.getPath(), "sources/0sub", "Y",
				"sources/0destination", Gui.fresh("email/destination").getPath()));
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
	}

	@Test
	public void onlyAFailedBackupSendsAnHtmlMailWithItsLogLines() throws Exception {
		Gui.backupNow();
		Gui.set("sources/0source", new File(Gui.HOME, "email/gone").getPath());
		Gui.backupNow();
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("admin@localhost", mail.getAllRecipients()[0].toString());
		assertTrue(mail.getContentType().startsWith("text/html"));
		String body = GreenMailUtil.getBody(mail);
		assertTrue(body.contains(Language.getMessage(23)));
		assertTrue(body.contains(Language.getMessage(51)));
		//none for the good backup before...
		assertEquals(1, smtp.getReceivedMessages().length);
	}
}
