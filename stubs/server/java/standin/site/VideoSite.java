// Stand-in for the video site (m.youtube.com, www.youtube.com): a small HTTP server on a free
// loopback port that builds, from the request and its own data set (SiteData), the pages the
// app reads: the watch page, the search results page, a channel's videos page and the JSON of
// its next pages. An unknown id gets the site's "not there" answer; the id or query
// ROBOT_CHECK_ID gets the site's robot check.
package standin.site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class VideoSite {

    /** The video id, channel id or search query that is answered with the robot check. */
    public static final String ROBOT_CHECK_ID = "robotcheck0";

    private static final String HTML = "text/html; charset=utf-8";

    private HttpServer server;

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** "host:port" of the server: the loopback address and the port it got. */
    public String address() {
        String host = server.getAddress().getAddress().getHostAddress();
        return (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] segments = path.substring(1).split("/");
        boolean videosTab = segments.length == 3 && segments[2].equals("videos")
                && (segments[0].equals("channel") || segments[0].equals("user") || segments[0].equals("c"));
        if (ROBOT_CHECK_ID.equals(query.get("v")) || ROBOT_CHECK_ID.equals(query.get("search_query"))
                || (videosTab && segments[1].equals(ROBOT_CHECK_ID))) {
            // The site's robot check comes with "too many requests".
            respond(exchange, 429, HTML, SitePages.robotCheckPage());
            return;
        }
        String body = null;
        String type = HTML;
        if (path.equals("/watch") && query.containsKey("v")) {
            body = SitePages.watchPage(SiteData.video(query.get("v")));
        } else if (path.equals("/results") && query.containsKey("search_query")) {
            body = SitePages.searchPage(SiteData.search(query.get("search_query")));
        } else if (videosTab && query.containsKey("ctoken")) {
            body = SitePages.continuation(query.get("ctoken"));
            type = "application/json; charset=utf-8";
        } else if (videosTab) {
            SiteData.Channel channel = SiteData.channel(segments[0], segments[1]);
            body = channel == null ? null : SitePages.channelPage(channel);
        }
        if (body == null) {
            respond(exchange, 404, HTML, SitePages.notFoundPage());
        } else {
            respond(exchange, 200, type, body);
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
