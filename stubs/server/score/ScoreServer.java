// Stand-in for the game's score server (score-server.example/Score/Water.php): keeps its players in
// memory and answers on 127.0.0.1. start() points the JVM's HTTP proxy at it, so the game's own URLs
// reach it unchanged.
package score;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScoreServer {
	/** Each player's nickname with the query of its last score upload (empty before one). */
	public static final Map<String, Map<String, String>> players = new ConcurrentHashMap<>();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Score/Water.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			String nick = query.get("Nick");
			String answer = "0";
			switch (query.get("Type")) {
			case "NickCheck_Android":
				answer = players.containsKey(nick) ? "1" : "0";
				break;
			case "NickSave_Android":
				players.putIfAbsent(nick, new HashMap<>());
				answer = "1";
				break;
			case "CommentUpgrade_Android":
				players.put(nick, query);
				answer = "1";
				break;
			}
			byte[] body = (answer + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
