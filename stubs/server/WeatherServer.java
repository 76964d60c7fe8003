// Stand-in for the weather-key service and the weather service, which can't be had here.
// Run from the project folder: java stubs/server/WeatherServer.java [port]  (8631 is the port res/values/strings.xml names)
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;

public class WeatherServer {
  public static void main(String[] args) throws IOException {
    start(args.length > 0 ? Integer.parseInt(args[0]) : 8631);
  }

  // The key is made at start, the host is this server's own address, and weather.csv beside this file holds the weather.
  public static void start(int port) throws IOException {
    Map<String, String[]> rows = new HashMap<>();
    for (String line : Files.readAllLines(Paths.get("stubs/server/weather.csv"))) rows.put(line.split(",")[0], line.split(","));
    String key = UUID.randomUUID().toString();
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/key", exchange -> send(exchange, "{'key':'" + key + "','host':'http://" + exchange.getRequestHeaders().getFirst("Host") + "'}"));
    server.createContext("/v7/weather/", exchange -> {
      Map<String, String> query = new HashMap<>();
      for (String pair : exchange.getRequestURI().getQuery().split("&")) query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
      String[] row = key.equals(query.get("key")) ? rows.get(query.get("location")) : null;
      StringJoiner days = new StringJoiner(",", "{'code':'200','daily':[", "]}");
      for (int i = 0; row != null && i < 7; i++) {
        days.add(String.format("{'fxDate':'%s','tempMax':'%s','tempMin':'%s','iconDay':'%s'}", LocalDate.now().plusDays(i), row[2 + 3 * i], row[3 + 3 * i], row[4 + 3 * i]));
      }
      send(exchange, row == null ? "{'code':'" + (key.equals(query.get("key")) ? 404 : 401) + "'}"
          : exchange.getRequestURI().getPath().endsWith("now") ? "{'code':'200','now':{'temp':'" + row[1] + "'}}" : days.toString());
    });
    server.start();
  }

  // The answers are written with ' for ".
  private static void send(HttpExchange exchange, String body) throws IOException {
    byte[] bytes = body.replace('\'', '"').getBytes("UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
