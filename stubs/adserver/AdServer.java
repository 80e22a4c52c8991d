// A small local stand-in for the ad server, JDK only. GET /app/getAds?appKey=... answers 200
// with the given JSON file's current bytes (read at each request); without an appKey 400,
// another method 405, any other path 404. Listens on 127.0.0.1 only.
// Run: java adserver.AdServer <json-file> [port]
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdServer {
    public static final String PATH = "/app/getAds";

    private HttpServer server;
    private Path jsonFile;

    /** Serves jsonFile on port (0 = any free port) and returns the bound port. */
    public synchronized int start(Path jsonFile, int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        this.jsonFile = jsonFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Only GET\n".getBytes(StandardCharsets.UTF_8));
            } else if (appKey(exchange.getRequestURI().getRawQuery()) == null) {
                send(exchange, 400, "text/plain", "Missing appKey\n".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", Files.readAllBytes(jsonFile));
            }
        } catch (IOException e) {
            send(exchange, 500, "text/plain", (e + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The first non-empty appKey value in the raw query, or null. */
    static String appKey(String rawQuery) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if ("appKey".equals(name) && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java adserver.AdServer <json-file> [port]");
            System.exit(2);
        }
        Path file = Paths.get(args[0]);
        int port = new AdServer().start(file, args.length == 2 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Serving " + file + " at http://127.0.0.1:" + port + PATH + "?appKey=YOUR_APP_KEY");
    }
}
