package at.co.landario.backup.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.activation.DataSource;

class MailHTMLContent implements DataSource
{
	//the mail body, the log lines hold umlauts so it is sent as utf-8...
	private String html;


	public MailHTMLContent(String html)
	{
		this.html = html;
	}


	public String getContentType()
	{
		return "text/html; charset=UTF-8";
	}


	public InputStream getInputStream() throws IOException
	{
		return new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8));
	}


	//the body is only read...
	public OutputStream getOutputStream() throws IOException
	{
		throw new IOException("MailHTMLContent is read only");
	}


	public String getName()
	{
		return "MailHTMLContent";
	}
}
