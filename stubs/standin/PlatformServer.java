// Stand-in for the platform's HTTP server that YZXSDK talks to (token check, orders, role info),
// in memory. By hand: java -cp target/classes standin.PlatformServer [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.*;

public class PlatformServer {
    public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();

    public PlatformServer(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // ctoken is {"token": ...}; data.data in the reply is URL-encoded JSON.
        server.createContext("/token", exchange -> {
            Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(form(exchange).getOrDefault("ctoken", ""));
            String json = token.find() ? "{\"islegal\":true,\"copenid\":\"" + openId(token.group(1)) + "\"}" : "{\"islegal\":false}";
            reply(exchange, 200, "{\"data\":{\"data\":\"" + URLEncoder.encode(json, "UTF-8") + "\"}}");
        });
        server.createContext("/order", exchange -> {
            Map<String, String> order = form(exchange);
            boolean ok = !order.getOrDefault("cuserid", "").isEmpty() && order.getOrDefault("price", "").matches("[1-9][0-9]*");
            reply(exchange, ok ? 200 : 400, ok ? "{\"orderid\":\"" + UUID.randomUUID() + "\"}" : "{}");
        });
        server.createContext("/role", exchange -> {
            roles.add(form(exchange));
            reply(exchange, 200, "{\"ok\":true}");
        });
        server.start();
    }

    public static String openId(String token) {
        return UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 18187);
    }
}
