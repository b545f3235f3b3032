/*
 * Stand-in for the maker's status/registration server (Main.STATUSCHECK), which this machine
 * can't reach. Written from what Main.checkforUpdate and Main.showRegistration read, nothing more.
 *
 * Start:  java stubs/StatusServer.java PORT LATEST   (LATEST in the 7-digit form of
 *         Main.getVersionForDB, e.g. 1000002 for 1.0.0.2)
 * The program reaches it through the JVM's proxy setting:
 *         java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT -jar target/AWorkingBackup.jar
 * Nothing can be bought or registered here: the buy page answers unpaid.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatusServer {

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		long latest = Long.parseLong(args[1]);
		String site = "http://localhost:" + port + "/";
		String version = (latest / 1000000) + "." + (latest / 10000 % 100) + "."
				+ (latest / 100 % 100) + "." + (latest % 100);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		//the status lines checkforUpdate parses...
		server.createContext("/statuscheck.php", exchange -> {
			long sent = Long.parseLong(getQuery(exchange).getOrDefault("produktversion", "0"));
			answer(exchange, "text/plain", "update:" + (sent < latest) + "\nversion:" + version
					+ "\nversionpath:" + site + "version\nregistrationpath:" + site
					+ "registration\nbuypath:" + site + "buy\n");
		});
		server.createContext("/version", exchange -> answer(exchange, "text/html",
				"<html><body><h2>AWorkingBackup " + version + "</h2>"
				+ "<p>This is the latest version on this stand-in server.</p></body></html>"));
		server.createContext("/registration", exchange -> {
			Map<String, String> query = getQuery(exchange);
			answer(exchange, "text/html", "<html><body><h2>Registration</h2>"
					+ "<p>Product id: " + query.get("produktid") + "</p>"
					+ "<p>Remaining backups: " + query.get("count") + "</p></body></html>");
		});
		server.createContext("/buy", exchange -> answer(exchange, "text/html",
				"<html><body><h2>Buy</h2><p>Nothing can be bought here: this is a stand-in server."
				+ " Your copy stays unpaid.</p></body></html>"));
		server.start();
		System.out.println("StatusServer on port " + port + ", latest version " + version);
	}

	private static Map<String, String> getQuery(HttpExchange exchange) {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] parts = pair.split("=", 2);
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String type, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
