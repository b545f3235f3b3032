package at.co.landario.backup.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class MailAuthenticator extends Authenticator
{
	//login for the smtp host...
	private String username;
	private String password;


	public MailAuthenticator(String username, String password)
	{
		this.username = username;
		this.password = password;
	}


	//will be called by javamail when the smtp host asks for a login...
	protected PasswordAuthentication getPasswordAuthentication()
	{
		return new PasswordAuthentication(username, password);
	}
}
