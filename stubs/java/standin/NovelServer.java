// Stand-in for the app's servers (api.novelapp.example, cdn.apps.novelapp.example): an HTTP server that the
// JVM's http proxy points at, answering from a folder: app.json for POST /app, users.json (token -> user)
// for POST /user/info, files/ for every GET.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class NovelServer {
    private NovelServer() {
    }

    /** Starts the server on data folder dir and points the JVM's http proxy (the app's setting) at it. */
    public static HttpServer start(File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                answer(dir, exchange);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void answer(File dir, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = exchange.getRequestMethod().equals("POST");
        JsonObject reply = new JsonObject();
        if (post && path.equals("/app")) {
            reply.addProperty("code", 100);
            reply.add("data", read(dir, "app.json"));
        } else if (post && path.equals("/user/info")) {
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            JsonElement user = read(dir, "users.json").getAsJsonObject().get(token);
            reply.addProperty("code", user == null ? 401 : 100);
            reply.add("data", user);
        } else {
            File file = new File(dir, "files" + path);
            send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }
}
