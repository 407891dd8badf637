/*
 * Starts both servers in the constructor and keeps them running until stop. Every HTTP path goes
 * to answer, which replies 404 to paths not ending in ep.pl and 400 to an unknown or missing task,
 * and each reply body ends in CRLF.
 */
package lab;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the lab, which can't be had here: its FTP server (Apache FtpServer on 127.0.0.1
 * port 21, one account) and its web service ep.pl over HTTP (port 80 unless told otherwise).
 * ep.pl answers task=server with the FTP account and its upload folder, task=ucheck always with
 * 0 (a refusal: no customer ID registers), and task=new with a new order number each time.
 *
 * Usage: LabStandIn home-folder account password [http-port]
 */
public class LabStandIn {
	public static final String UPLOAD_FOLDER = "EdgePack";

	private final FtpServer ftp;
	private final HttpServer http;
	private final AtomicInteger orders = new AtomicInteger(1000);

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("usage: LabStandIn home-folder account password [http-port]");
			return;
		}
		int port = (args.length > 3) ? Integer.parseInt(args[3]) : 80;
		new LabStandIn(new File(args[0]), args[1], args[2], port);
		System.out.println("lab stand-in: ftp://127.0.0.1:21, http://127.0.0.1:" + port + "/EdgeEx/ep.pl");
	}

	public LabStandIn(File home, String account, String password, int httpPort) throws IOException, FtpException {
		new File(home, UPLOAD_FOLDER).mkdirs();
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		UserManager userManager = users.createUserManager();
		BaseUser user = new BaseUser();
		user.setName(account);
		user.setPassword(password);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		userManager.save(user);

		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(userManager);
		ftp = factory.createServer();
		ftp.start();

		String server = "<server host=\"127.0.0.1\" acct=\"" + account + "\" pasd=\"" + password
				+ "\" path=\"" + UPLOAD_FOLDER + "\" />";
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		http.createContext("/", exchange -> answer(exchange, server));
		http.start();
	}

	private void answer(HttpExchange exchange, String server) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String task = "";
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith("task=")) task = pair.substring(5);
		}
		String reply;
		int code = 200;
		if (!path.endsWith("ep.pl")) { code = 404; reply = "not found"; }
		else if (task.equals("server")) reply = server;
		else if (task.equals("ucheck")) reply = "0";
		else if (task.equals("new")) reply = Integer.toString(orders.incrementAndGet());
		else { code = 400; reply = "unknown task"; }
		System.out.println("lab stand-in: " + path + "?" + query + " -> " + reply);
		byte[] body = (reply + "\r\n").getBytes("UTF-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		http.stop(0);
		ftp.stop();
	}
}
