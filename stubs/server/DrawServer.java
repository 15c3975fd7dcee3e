/*
 * Stand-in for the site's draw server (https://lotto.example), which is not to be had. Serves, on
 * 127.0.0.1, the draws of a JSON file: GET /draws?after=ID answers those with a larger id,
 * ascending, as a JSON array; POST /register (body token=...) stores the token.
 * Alone: java stubs/server/DrawServer.java DRAWS_FILE [PORT]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrawServer {
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    public DrawServer(Path drawsFile, int port) throws IOException {
        // A draw is a flat object, keyed by its drawID.
        TreeMap<Long, String> draws = new TreeMap<>();
        Matcher draw = Pattern.compile("\\{[^{}]*\"drawID\"\\s*:\\s*\"?(\\d+)[^{}]*\\}").matcher(Files.readString(drawsFile));
        while (draw.find()) {
            draws.put(Long.parseLong(draw.group(1)), draw.group());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/draws", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            long after = query.matches("after=\\d+") ? Long.parseLong(query.substring(6)) : 0;
            answer(exchange, "[" + String.join(",", draws.tailMap(after, false).values()) + "]");
        });
        http.createContext("/register", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            tokens.add(URLDecoder.decode(body.replaceFirst("^token=", ""), StandardCharsets.UTF_8));
            System.out.println("registered token " + tokens.get(tokens.size() - 1));
            answer(exchange, "ok");
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static void answer(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        DrawServer server = new DrawServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Draw server at " + server.url());
    }
}
