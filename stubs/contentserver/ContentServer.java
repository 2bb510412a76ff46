// Stand-in for the news service's content server (the API behind RfeRestInterface), its web pages, images and media.
package contentserver;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server answering every endpoint of org.pritetix.api.RfeRestInterface from a data
 * folder (see {@link ContentData} for its files). JSON answers carry an ETag and become a 304
 * when the request's If-None-Match matches. It also serves article web pages (/a/ID.html),
 * placeholder PNGs (/images/..., size from ?w= and ?h=), silent audio (/media/...) sent at the pace it
 * plays, as a stream arrives, and the proxy's server config (/proxy-config.json).
 * Point the app at it with the system property org.pritetix.serviceUrl set to {@link #getUrl()},
 * and the proxy's config URL with org.pritetix.proxyConfigUrl set to getUrl() + "proxy-config.json".
 */
public final class ContentServer {
    private static final Pattern ID = Pattern.compile("-?\\d+");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-\\d*");
    private static final int DEFAULT_IMAGE_WIDTH = 320;
    private static final int DEFAULT_IMAGE_HEIGHT = 180;
    /** Long enough for the TV's 15 s of playing before full screen, short enough to reach its end. */
    private static final int MEDIA_SECONDS = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requestTargets = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private ContentData data;
    private String url;

    /** Starts serving the folder on a free port of the loopback interface and returns the base URL. */
    public String start(File dataFolder) throws IOException {
        if (!dataFolder.isDirectory()) throw new IOException("No data folder: " + dataFolder);
        data = new ContentData(dataFolder);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The target of every request received, as sent: a path ("/categories") from a direct client,
     * the absolute form ("http://host:port/categories") from a proxy that forwards it as it came.
     */
    public List<String> getRequestTargets() {
        return requestTargets;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestTargets.add(exchange.getRequestURI().toString());
        try {
            if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Only GET".getBytes(StandardCharsets.UTF_8));
                return;
            }
            route(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String[] path = trim(uri.getPath()).split("/");
        Map<String, String> query = query(uri.getRawQuery());
        String first = path[0];
        int length = path.length;

        switch (first) {
            case "categories":
                if (length == 1) {
                    json(exchange, data.categories());
                    return;
                }
                if (length == 3 && isId(path[1]) && "articles".equals(path[2])) {
                    json(exchange, data.categoryArticles(Integer.parseInt(path[1])));
                    return;
                }
                break;
            case "articles":
                if (length == 2 && isId(path[1])) {
                    json(exchange, data.article(Integer.parseInt(path[1])));
                    return;
                }
                if (length == 3 && isId(path[1]) && "detail".equals(path[2])) {
                    json(exchange, data.articleDetail(Integer.parseInt(path[1])));
                    return;
                }
                break;
            case "search":
                if (length == 1) {
                    json(exchange, data.searchArticles(query.get("q")));
                    return;
                }
                if (length == 2 && "media".equals(path[1])) {
                    json(exchange, data.searchMedia(query.get("type"), query.get("q")));
                    return;
                }
                break;
            case "live":
                if (length == 1) {
                    json(exchange, data.live(query.get("set")));
                    return;
                }
                break;
            case "shows":
                if (length == 1) {
                    json(exchange, data.shows(query.get("type")));
                    return;
                }
                if (length == 2 && isId(path[1])) {
                    json(exchange, data.show(Integer.parseInt(path[1])));
                    return;
                }
                if (length == 3 && isId(path[1]) && ("episodes".equals(path[2]) || "clips".equals(path[2]))) {
                    String kind = "episodes".equals(path[2]) ? "episode" : "clip";
                    json(exchange, data.showMedia(Integer.parseInt(path[1]), kind, query.get("date")));
                    return;
                }
                break;
            case "videos":
                if (length == 2 && "latest".equals(path[1])) {
                    json(exchange, data.latestVideos());
                    return;
                }
                break;
            case "schedule":
                if (length == 1) {
                    json(exchange, data.schedule(query.get("type"), query.get("date")));
                    return;
                }
                break;
            case "home":
                if (length == 1) {
                    json(exchange, data.home());
                    return;
                }
                break;
            case "config":
                if (length == 1) {
                    json(exchange, data.config());
                    return;
                }
                break;
            case "proxy-config.json":
                if (length == 1) {
                    json(exchange, data.proxyConfig());
                    return;
                }
                break;
            case "pages":
                if (length == 2) {
                    html(exchange, data.page(path[1]));
                    return;
                }
                break;
            case "a":
                Matcher page = Pattern.compile("(\\d+)\\.html").matcher(path[length - 1]);
                if (page.matches()) {
                    html(exchange, data.articleHtml(Integer.parseInt(page.group(1))));
                    return;
                }
                break;
            case "images":
                if (length > 1) {
                    int width = number(query.get("w"), DEFAULT_IMAGE_WIDTH);
                    int height = number(query.get("h"), width * DEFAULT_IMAGE_HEIGHT / DEFAULT_IMAGE_WIDTH);
                    // Every image path gets a generated placeholder PNG sized from w and h, not a
                    // picture of the item; the real service sends the item's own image.
                    send(exchange, 200, "image/png", Placeholders.png(uri.getPath(), width, height));
                    return;
                }
                break;
            case "media":
                if (length > 1) {
                    // Every media path gets the same 20-second silent WAV, whatever item it names;
                    // the real service sends that item's own audio or video, of its own length.
                    stream(exchange, Placeholders.silentWav(MEDIA_SECONDS), Placeholders.WAV_BYTES_PER_SECOND);
                    return;
                }
                break;
            default:
                break;
        }
        notFound(exchange);
    }

    private void json(HttpExchange exchange, JsonElement body) throws IOException {
        if (body == null) {
            notFound(exchange);
            return;
        }
        byte[] bytes = gson.toJson(ContentData.absolutize(body, url)).getBytes(StandardCharsets.UTF_8);
        String etag = "\"" + sha1(bytes) + "\"";
        exchange.getResponseHeaders().set("ETag", etag);
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        if (ifNoneMatch != null && (ifNoneMatch.equals(etag) || ifNoneMatch.equals("W/" + etag))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", bytes);
    }

    private void html(HttpExchange exchange, String body) throws IOException {
        if (body == null) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * Sends the media as fast as it plays, on the clock the app's timers run on (under Robolectric the paused
     * looper's), so an item lasts as long on them as it says: where no sound card paces it, a player takes audio
     * as fast as it arrives. A range from a byte on (a seek) starts there.
     */
    private static void stream(HttpExchange exchange, byte[] body, int bytesPerSecond) throws IOException {
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        int from = range.matches() ? (int) Math.min(body.length - 1, Long.parseLong(range.group(1))) : 0;
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, head ? -1 : body.length - from);
        if (head) return;
        long start = SystemClock.uptimeMillis();
        try (OutputStream out = exchange.getResponseBody()) {
            for (int sent = from; sent < body.length; Thread.sleep(20)) {
                long due = from + (SystemClock.uptimeMillis() - start) * bytesPerSecond / 1000;
                int until = (int) Math.min(body.length, Math.max(sent, due));
                out.write(body, sent, until - sent);
                out.flush();
                sent = until;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String trim(String path) {
        String trimmed = path == null ? "" : path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }

    private static boolean isId(String segment) {
        return ID.matcher(segment).matches();
    }

    private static int number(String value, int fallback) {
        try {
            int parsed = value != null ? Integer.parseInt(value) : 0;
            return parsed > 0 ? parsed : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return result;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals >= 0 ? pair.substring(0, equals) : pair, "UTF-8");
            String value = equals >= 0 ? URLDecoder.decode(pair.substring(equals + 1), "UTF-8") : "";
            result.put(key, value);
        }
        return result;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
