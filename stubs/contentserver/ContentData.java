// Stand-in for the news service's content API data: computes each answer from a folder of JSON files.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the data folder on every call, so a test may change the files while the server runs.
 * <p>
 * Files (each optional): config.json (object), categories.json, articles.json, galleries.json,
 * shows.json, media.json, live.json, schedule.json (arrays), pages/NAME.html, proxy-config.json
 * (the proxy's Shadowsocks server: method, password, server, server_port).
 * Dates are ISO-8601 ("2025-12-15T12:40:00Z"), "now", "now-90m", "now+2h", "now-3d", or
 * "today 08:00" (local time); "now" is when the server started, so answers (and their ETags) stay
 * the same between calls. Times of day in live.json and schedule.json are "HH:mm" local time.
 * URLs without a scheme are relative to the server and are made absolute when served.
 */
final class ContentData {
    static final DateTimeFormatter APP_DATE = DateTimeFormatter
            .ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);
    static final int BREAKING_NEWS = -1001;
    static final int TOP_STORIES = -1002;

    private static final Set<String> URL_FIELDS = new HashSet<>(Arrays.asList(
            "image", "icon", "square_icon", "wide_image", "url", "download_url", "avatar", "test_page_url"));
    private static final Set<String> DATE_FIELDS = new HashSet<>(Arrays.asList("pub_date", "last_updated"));
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-])(\\d+)([mhd]))?");
    private static final Pattern TODAY = Pattern.compile("today (\\d{1,2}:\\d{2})");
    private static final int LATEST_LIMIT = 10;

    private final File folder;
    private final Instant anchor = Instant.now();

    ContentData(File folder) {
        this.folder = folder;
    }

    // ---- categories and articles ----

    JsonArray categories() {
        return array("categories.json");
    }

    JsonArray categoryArticles(int categoryId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject article : publishedArticles()) {
            boolean match;
            if (categoryId == BREAKING_NEWS) {
                match = bool(article, "breaking");
            } else if (categoryId == TOP_STORIES) {
                match = bool(article, "top");
            } else {
                match = integer(article, "category_id", 0) == categoryId;
            }
            if (match) result.add(article);
        }
        return listForm(result);
    }

    JsonObject article(int articleId) {
        JsonObject article = findArticle(articleId);
        return article != null ? articleListForm(article) : null;
    }

    JsonObject articleDetail(int articleId) {
        JsonObject article = findArticle(articleId);
        if (article == null) return null;
        JsonObject detail = articleListForm(article);
        JsonArray content = new JsonArray();
        JsonArray blocks = article.has("content") ? article.getAsJsonArray("content") : new JsonArray();
        for (JsonElement element : blocks) {
            content.add(resolveBlock(element.getAsJsonObject().deepCopy()));
        }
        detail.add("content", content);
        List<JsonObject> related = new ArrayList<>();
        if (article.has("related_ids")) {
            for (JsonElement id : article.getAsJsonArray("related_ids")) {
                JsonObject relatedArticle = findArticle(id.getAsInt());
                if (relatedArticle != null) related.add(relatedArticle);
            }
        }
        detail.add("related", listForm(related));
        if (article.has("audio_id")) {
            JsonObject audio = findMedia(article.get("audio_id").getAsInt());
            if (audio != null) detail.add("audio", mediaForm(audio));
        }
        return detail;
    }

    JsonArray searchArticles(String query) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject article : publishedArticles()) {
            if (titleMatches(article, query)) result.add(article);
        }
        return listForm(result);
    }

    /** A plain web page of an article, for articles shown in a web view. */
    String articleHtml(int articleId) {
        JsonObject article = findArticle(articleId);
        if (article == null) return null;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(string(article, "title"))).append("</title></head><body><h1>")
                .append(escape(string(article, "title"))).append("</h1><p>")
                .append(escape(string(article, "introduction"))).append("</p>");
        if (article.has("content")) {
            for (JsonElement element : article.getAsJsonArray("content")) {
                JsonObject block = element.getAsJsonObject();
                if ("text".equals(string(block, "type"))) html.append(string(block, "html"));
            }
        }
        return html.append("</body></html>").toString();
    }

    private List<JsonObject> publishedArticles() {
        Instant now = Instant.now();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject article : objects(array("articles.json"))) {
            Instant pubDate = date(article, "pub_date");
            if (pubDate == null || !pubDate.isAfter(now)) result.add(article);
        }
        result.sort(newestFirst());
        return result;
    }

    private JsonObject findArticle(int id) {
        for (JsonObject article : objects(array("articles.json"))) {
            if (integer(article, "id", Integer.MIN_VALUE) == id) return article;
        }
        return null;
    }

    private JsonArray listForm(List<JsonObject> articles) {
        JsonArray result = new JsonArray();
        for (JsonObject article : articles) result.add(articleListForm(article));
        return result;
    }

    /** An article without its body, with its video, gallery and category title filled in. */
    private JsonObject articleListForm(JsonObject article) {
        JsonObject copy = article.deepCopy();
        copy.remove("content");
        copy.remove("related_ids");
        copy.remove("audio_id");
        if (!copy.has("category_title") && copy.has("category_id")) {
            JsonObject category = findById(categories(), integer(copy, "category_id", 0));
            if (category != null) copy.addProperty("category_title", string(category, "name"));
        }
        if (copy.has("video_id")) {
            JsonObject video = findMedia(copy.remove("video_id").getAsInt());
            if (video != null) copy.add("video", mediaForm(video));
        }
        if (copy.has("gallery_id")) {
            JsonObject gallery = findById(array("galleries.json"), copy.remove("gallery_id").getAsInt());
            if (gallery != null) copy.add("gallery", gallery);
        }
        normalizeDates(copy);
        return copy;
    }

    /** A body block; video, audio and gallery blocks name their item by id in the data. */
    private JsonObject resolveBlock(JsonObject block) {
        String type = string(block, "type");
        if (("video".equals(type) || "audio".equals(type)) && block.has(type + "_id")) {
            JsonObject media = findMedia(block.remove(type + "_id").getAsInt());
            if (media != null) block.add(type, mediaForm(media));
        } else if ("gallery".equals(type) && block.has("gallery_id")) {
            JsonObject gallery = findById(array("galleries.json"), block.remove("gallery_id").getAsInt());
            if (gallery != null) block.add("gallery", gallery);
        }
        return block;
    }

    // ---- shows and media ----

    JsonArray shows(String type) {
        JsonArray result = new JsonArray();
        for (JsonObject show : objects(array("shows.json"))) {
            if (type == null || type.equals(string(show, "type"))) result.add(show);
        }
        return result;
    }

    JsonObject show(int showId) {
        return findById(array("shows.json"), showId);
    }

    /** The published episodes (or clips) of a show, newest first, optionally of one local day. */
    JsonArray showMedia(int showId, String kind, String date) {
        LocalDate day = date != null && !date.isEmpty() ? LocalDate.parse(date) : null;
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject media : publishedMedia()) {
            if (integer(media, "show_id", -1) != showId) continue;
            if (!kind.equals(mediaKind(media))) continue;
            if (day != null && !day.equals(localDate(date(media, "pub_date")))) continue;
            result.add(media);
        }
        return mediaList(result);
    }

    JsonArray latestVideos() {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject media : publishedMedia()) {
            if ("video".equals(string(media, "type")) && result.size() < LATEST_LIMIT) result.add(media);
        }
        return mediaList(result);
    }

    JsonArray searchMedia(String type, String query) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject media : publishedMedia()) {
            if ((type == null || type.equals(string(media, "type"))) && titleMatches(media, query)) result.add(media);
        }
        return mediaList(result);
    }

    private String mediaKind(JsonObject media) {
        return media.has("kind") ? string(media, "kind") : "episode";
    }

    private List<JsonObject> publishedMedia() {
        Instant now = Instant.now();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject media : objects(array("media.json"))) {
            Instant pubDate = date(media, "pub_date");
            if (pubDate == null || !pubDate.isAfter(now)) result.add(media);
        }
        result.sort(newestFirst());
        return result;
    }

    private JsonObject findMedia(int id) {
        return findById(array("media.json"), id);
    }

    private JsonArray mediaList(List<JsonObject> media) {
        JsonArray result = new JsonArray();
        for (JsonObject item : media) result.add(mediaForm(item));
        return result;
    }

    /** A media item as the app reads it: show title filled in, dates in the app's format. */
    private JsonObject mediaForm(JsonObject media) {
        JsonObject copy = media.deepCopy();
        copy.remove("kind");
        copy.remove("views");
        copy.remove("editors_choice");
        if (!copy.has("show_id")) copy.addProperty("show_id", -1);
        if (!copy.has("show_title") && integer(copy, "show_id", -1) != -1) {
            JsonObject show = show(integer(copy, "show_id", -1));
            if (show != null) copy.addProperty("show_title", string(show, "name"));
        }
        normalizeDates(copy);
        return copy;
    }

    // ---- live and schedule ----

    /** What is live now for a set (ALL, AUDIO_PAGE, VIDEO_PAGE), with today's schedule. */
    JsonObject live(String set) {
        boolean audio = set == null || "ALL".equals(set) || "AUDIO_PAGE".equals(set);
        boolean video = set == null || "ALL".equals(set) || "VIDEO_PAGE".equals(set);
        JsonObject result = new JsonObject();
        result.add("live_audios", audio ? liveStreams("live_audio") : new JsonArray());
        result.add("live_videos", video ? liveStreams("live_video") : new JsonArray());
        JsonArray blogs = new JsonArray();
        if (audio && video) {
            List<JsonObject> liveBlogs = new ArrayList<>();
            for (JsonObject article : publishedArticles()) {
                if ("live_blog".equals(string(article, "type")) && bool(article, "live")) liveBlogs.add(article);
            }
            blogs = listForm(liveBlogs);
        }
        result.add("live_blogs", blogs);
        JsonArray today = new JsonArray();
        if (audio) today.addAll(schedule("audio", null));
        if (video) today.addAll(schedule("video", null));
        result.add("today_schedule", sortByDate(today));
        return result;
    }

    /** The streams of a type that are on air now: round-the-clock ones and those inside their daily window. */
    JsonArray liveStreams(String type) {
        JsonArray result = new JsonArray();
        LocalDate today = LocalDate.now();
        Instant now = Instant.now();
        for (JsonObject stream : objects(array("live.json"))) {
            if (!type.equals(string(stream, "type"))) continue;
            JsonObject copy = stream.deepCopy();
            boolean is24 = bool(stream, "is_24");
            copy.remove("is_24");
            copy.remove("start");
            copy.remove("end");
            if (!is24) {
                Instant start = atLocal(today, string(stream, "start"));
                Instant end = atLocal(today, string(stream, "end"));
                if (now.isBefore(start) || !now.isBefore(end)) continue;
                copy.addProperty("pub_date", APP_DATE.format(start));
                copy.addProperty("duration", Duration.between(start, end).getSeconds());
            } else {
                copy.addProperty("pub_date", APP_DATE.format(today.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            }
            JsonObject liveStream = new JsonObject();
            liveStream.addProperty("is_24", is24);
            copy.add("live_stream", liveStream);
            copy.addProperty("live", true);
            if (!copy.has("show_id")) copy.addProperty("show_id", -1);
            result.add(copy);
        }
        return result;
    }

    /** The daily programs of a type on a local day (today without a date), in time order; those on air now are live. */
    JsonArray schedule(String type, String date) {
        LocalDate day = date != null && !date.isEmpty() ? LocalDate.parse(date) : LocalDate.now();
        Instant now = Instant.now();
        JsonArray result = new JsonArray();
        for (JsonObject program : objects(array("schedule.json"))) {
            if (type != null && !type.equals(string(program, "type"))) continue;
            JsonObject copy = program.deepCopy();
            Instant start = atLocal(day, string(program, "start"));
            long duration = integer(program, "duration", 0);
            copy.remove("start");
            copy.addProperty("pub_date", APP_DATE.format(start));
            boolean onAir = !now.isBefore(start) && now.isBefore(start.plusSeconds(duration));
            copy.addProperty("live", onAir);
            result.add(mediaForm(copy));
        }
        return sortByDate(result);
    }

    // ---- TV home, config, pages ----

    JsonObject home() {
        JsonObject result = new JsonObject();
        result.add("live_videos", liveStreams("live_video"));
        result.add("live_audios", liveStreams("live_audio"));
        List<JsonObject> editors = new ArrayList<>();
        List<JsonObject> popular = new ArrayList<>();
        for (JsonObject media : publishedMedia()) {
            if (bool(media, "editors_choice")) editors.add(media);
            if (integer(media, "views", 0) > 0) popular.add(media);
        }
        popular.sort(Comparator.comparingInt((JsonObject media) -> integer(media, "views", 0)).reversed());
        result.add("editors_choice", mediaList(editors));
        result.add("latest_videos", latestVideos());
        result.add("video_categories", shows("video"));
        result.add("audio_categories", shows("audio"));
        result.add("most_popular", mediaList(popular.subList(0, Math.min(LATEST_LIMIT, popular.size()))));
        return result;
    }

    JsonObject config() {
        JsonElement config = read("config.json");
        return config != null && config.isJsonObject() ? config.getAsJsonObject() : new JsonObject();
    }

    JsonElement proxyConfig() {
        return read("proxy-config.json");
    }

    String page(String name) {
        if (!name.matches("[A-Za-z0-9_-]+")) return null;
        File file = new File(new File(folder, "pages"), name + ".html");
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    // ---- serving helpers ----

    /** Makes relative URLs absolute against the server's base URL, in place. */
    static JsonElement absolutize(JsonElement element, String baseUrl) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) absolutize(item, baseUrl);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) {
                JsonElement value = object.get(key);
                if (URL_FIELDS.contains(key) && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    String url = value.getAsString();
                    if (!url.isEmpty() && !url.contains("://")) {
                        object.addProperty(key, baseUrl + (url.startsWith("/") ? url.substring(1) : url));
                    }
                } else {
                    absolutize(value, baseUrl);
                }
            }
        }
        return element;
    }

    private void normalizeDates(JsonObject object) {
        for (String field : DATE_FIELDS) {
            Instant value = date(object, field);
            if (value != null) object.addProperty(field, APP_DATE.format(value));
        }
    }

    private JsonArray sortByDate(JsonArray items) {
        List<JsonObject> list = objects(items);
        list.sort(Comparator.comparing((JsonObject item) -> date(item, "pub_date"), Comparator.nullsLast(Comparator.naturalOrder())));
        JsonArray result = new JsonArray();
        for (JsonObject item : list) result.add(item);
        return result;
    }

    private Comparator<JsonObject> newestFirst() {
        return Comparator.comparing((JsonObject item) -> date(item, "pub_date"), Comparator.nullsFirst(Comparator.<Instant>naturalOrder())).reversed();
    }

    private static boolean titleMatches(JsonObject item, String query) {
        if (query == null || query.trim().isEmpty()) return false;
        String title = string(item, "title").toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!title.contains(word)) return false;
        }
        return true;
    }

    Instant parseDate(String value) {
        if (value == null || value.isEmpty()) return null;
        Matcher relative = RELATIVE.matcher(value);
        if (relative.matches()) {
            Instant now = anchor;
            if (relative.group(1) == null) return now;
            long amount = Long.parseLong(relative.group(2)) * ("-".equals(relative.group(1)) ? -1 : 1);
            switch (relative.group(3)) {
                case "m":
                    return now.plus(Duration.ofMinutes(amount));
                case "h":
                    return now.plus(Duration.ofHours(amount));
                default:
                    return now.plus(Duration.ofDays(amount));
            }
        }
        Matcher today = TODAY.matcher(value);
        if (today.matches()) return atLocal(LocalDate.now(), today.group(1));
        try {
            return OffsetDateTime.parse(value).toInstant();
        } catch (DateTimeParseException e) {
            return Instant.from(APP_DATE.parse(value));
        }
    }

    private static Instant atLocal(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time.length() == 4 ? "0" + time : time)).atZone(ZoneId.systemDefault()).toInstant();
    }

    private static LocalDate localDate(Instant instant) {
        return instant != null ? instant.atZone(ZoneId.systemDefault()).toLocalDate() : null;
    }

    private Instant date(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() ? parseDate(value.getAsString()) : null;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static int integer(JsonObject object, String field, int fallback) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber() ? value.getAsInt() : fallback;
    }

    private static boolean bool(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    private static JsonObject findById(JsonArray items, int id) {
        for (JsonObject item : objects(items)) {
            if (integer(item, "id", Integer.MIN_VALUE) == id) return item.deepCopy();
        }
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement element : array) {
            if (element.isJsonObject()) result.add(element.getAsJsonObject());
        }
        return result;
    }

    private JsonArray array(String name) {
        JsonElement element = read(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    private JsonElement read(String name) {
        File file = new File(folder, name);
        if (!file.isFile()) return null;
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
