// Stand-in for the weather-key service and the weather service, which can't be had here. Run from the project folder:
// java stubs/server/WeatherServer.java [port]   (8631 is the port that res/values/strings.xml names)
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

    // The key is made at start; the host is this server's own address. Weather comes from weather.csv beside this file.
    public static void start(int port) throws IOException {
        Map<String, String[]> rows = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/server/weather.csv"))) rows.put(line.substring(0, line.indexOf(',')), line.split(","));
        String key = UUID.randomUUID().toString().replace("-", "");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/key", exchange -> send(exchange, "{'key':'" + key + "','host':'http://" + exchange.getRequestHeaders().getFirst("Host") + "'}"));
        server.createContext("/v7/weather/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) query.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
            boolean keyRight = key.equals(query.get("key"));
            String[] row = keyRight ? rows.get(query.get("location")) : null;
            if (row == null) {
                send(exchange, "{'code':'" + (keyRight ? 404 : 401) + "'}");
            } else if (exchange.getRequestURI().getPath().endsWith("now")) {
                send(exchange, "{'code':'200','now':{'temp':'" + row[1] + "'}}");
            } else {
                StringJoiner days = new StringJoiner(",", "{'code':'200','daily':[", "]}");
                for (int i = 0; i < 7; i++) days.add(String.format("{'fxDate':'%s','tempMax':'%s','tempMin':'%s','iconDay':'%s'}",
                        LocalDate.now().plusDays(i), row[2 + 3 * i], row[3 + 3 * i], row[4 + 3 * i]));
                send(exchange, days.toString());
            }
        });
        server.start();
    }

    // The answers above are written with ' for ".
    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.replace('\'', '"').getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
