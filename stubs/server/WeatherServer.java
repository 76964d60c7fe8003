// Stand-in for the weather-key and weather services; weather.csv: code, temp now, then max, min, icon for 7 days.
// Run from the project folder: java stubs/server/WeatherServer.java (port 8631, as in strings.xml).
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

public class WeatherServer {
	public static void main(String[] args) throws IOException {
		Map<String, String[]> rows = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get("stubs/server/weather.csv"))) rows.put(line.split(",")[0], line.split(","));
		String key = UUID.randomUUID().toString();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8631), 0);
		server.createContext("/key", exchange -> send(exchange, "{'key':'" + key + "','host':'http://" + exchange.getRequestHeaders().getFirst("Host") + "'}"));
		server.createContext("/v7/weather/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			boolean keyRight = query.endsWith("&key=" + key);
			// Location must be the first query parameter and key the last, whereas the real
			// service takes them in any order.
			String[] row = keyRight ? rows.get(query.replaceAll("location=|&.*", "")) : null;
			StringJoiner days = new StringJoiner(",", "{'code':'200','daily':[", "]}");
			for (int i = 0; row != null && i < 7; i++) {
				days.add(String.format("{'tempMax':'%s','tempMin':'%s','iconDay':'%s'}", row[2 + 3 * i], row[3 + 3 * i], row[4 + 3 * i]));
			}
			// Any path not ending in now gets seven days.
			send(exchange, row == null ? "{'code':'" + (keyRight ? 404 : 401) + "'}"
					: exchange.getRequestURI().getPath().endsWith("now") ? "{'code':'200','now':{'temp':'" + row[1] + "'}}" : days.toString());
		});
		server.start();
	}
	// The answers are written with ' for ".
	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.replace('\'', '"').getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
