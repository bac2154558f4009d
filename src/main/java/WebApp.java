/*
 * Starts the route finder: loads europeanRail.dot into a Backend over a DijkstraGraph and serves,
 * on localhost at the port given as the first argument (8000 if none), one page with the
 * Frontend's two prompts and the answer to the form that was sent.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebApp {
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(new DijkstraGraph<String, Double>());
        backend.loadGraphData("europeanRail.dot");
        Frontend frontend = new Frontend(backend);
        // The first argument must be an integer, or Integer.parseInt throws before the server is
        // created.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;

        // The server binds to localhost only, and a backlog of 0 lets the system pick its default
        // queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // Every path under "/" reaches this handler, and each request rebuilds the whole page from
        // the current query.
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                // For example, "start=Paris&end=Rome" gives {start=Paris, end=Rome}. The limit of
                // 2 keeps any later '=' inside the value. A key with no '=' maps to "". Only
                // values are decoded, and a repeated key keeps its last value.
                for (String pair : rawQuery.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
                }
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Route finder</title></head><body>\n");
            html.append("<form>\n").append(frontend.generateShortestPathPromptHTML()).append("</form>\n");
            // A path answer is added only when both fields were sent.
            if (query.containsKey("start") && query.containsKey("end")) {
                html.append(frontend.generateShortestPathResponseHTML(query.get("start"), query.get("end")));
            }
            html.append("<form>\n").append(frontend.generateTenClosestLocationsPromptHTML()).append("</form>\n");
            if (query.containsKey("from")) {
                html.append(frontend.generateTenClosestLocationsResponseHTML(query.get("from")));
            }
            // The body is encoded before the headers are sent, because sendResponseHeaders needs
            // its length in UTF-8 bytes, not characters.
            byte[] body = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Route finder at http://localhost:" + port + "/");
    }
}
