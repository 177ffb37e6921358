package academy.capsule.leitner.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had: the one server the app reaches under the placeholder hosts
 * api.backend.example, api.service.example, api.app.example, api.example, api.flashcards.example,
 * lws.service.example, backend.example and media.example. It serves the app's paths whatever the host, over plain
 * HTTP on a loopback port, and follows the app's transport (ApiRequest / WebServiceCallback): JSON body, query
 * string for GET, multipart for the profile save, POST + {@code _method} for PATCH, {@code authorization: Bearer
 * <api_token>}, and a {@code result} field ("success", "errMessage" + message, "noUser", "minimumAppVersion" +
 * update_url) in every reply. State is kept in memory. Packages, lessons, words, videos, articles, notifications and
 * texts come from the files in {@code /backend/} on the class path; media files are made by code. The SMS gateway is
 * stood in for by the log: each login code is written there, and {@link #lastCodeSentTo(String)} returns it.
 *
 * <p>In a test: {@code BackendServer s = new BackendServer(0).start(); s.getBaseUrl(); ... s.stop();}
 * <br>From a shell: {@code java -cp <stubs classes>:<gson jar> academy.capsule.leitner.backend.BackendServer
 * [port, default 8080] [public base url, e.g. http://10.0.2.2:8080 for an emulator]}
 */
public class BackendServer {

    static final String ZERO_DATE = "0000-00-00 00:00:00";
    static final long DAY = 24L * 60 * 60 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Set<String> AUTHED = new HashSet<>(Arrays.asList("PATCH /user", "GET /progress", "POST /progress",
            "DELETE /progress", "GET /word", "GET /download", "GET /article", "POST /article/favorite",
            "GET /notification", "GET /payment", "POST /purchase", "GET /app/invite", "POST /word/report",
            "POST /app/contact"));

    /** One account, found by its phone number or by any api_token issued to it. */
    static class Account {
        int id;
        String phone, name = "", email = "", inviteCode, invitedBy, firebaseToken = "", code;
        long codeTime, firstPurchase;   // firstPurchase 0 = has bought nothing
        byte[] avatar;
        int avatarVersion;
        final Map<Integer, JsonObject> progress = new TreeMap<>();        // word id -> progress row
        final Set<Integer> favorites = new HashSet<>();                   // article ids
        final Set<Integer> seen = new HashSet<>();                        // notification ids
        final List<JsonObject> notifications = new ArrayList<>();         // this account's own ones
        final Map<Integer, Long> paidUntil = new HashMap<>();             // package id -> end of access
        final Map<Integer, Long> paidAt = new HashMap<>();                // package id -> last purchase
        final List<JsonObject> payments = new ArrayList<>();
        final Set<String> usedDiscounts = new HashSet<>();
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final String publicUrl;
    private final SecureRandom random = new SecureRandom();

    private final JsonObject settings = read("settings.json").getAsJsonObject();
    private final List<JsonObject> packages = list(read("packages.json"));
    private final List<JsonObject> lessons = list(read("lessons.json"));
    private final List<JsonObject> words = list(read("words.json"));
    private final List<JsonObject> videos = list(read("videos.json"));
    private final List<JsonObject> categories = list(read("articles.json").getAsJsonObject().get("categories"));
    private final List<JsonObject> articles = list(read("articles.json").getAsJsonObject().get("articles"));
    private final List<JsonObject> notifications = list(read("notifications.json"));
    private int minimumAppVersion = settings.get("minimum_app_version").getAsInt();

    private final Map<String, Account> accounts = new LinkedHashMap<>();   // by phone number
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();             // download key -> zip
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private int nextNotificationId = 1000;

    public BackendServer(int port) throws IOException {
        this(port, null);
    }

    /** publicUrl: the base the app must use for the URLs this server hands out (null = {@link #getBaseUrl()}). */
    public BackendServer(int port, String publicUrl) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        this.publicUrl = publicUrl;
        for (JsonObject w : words) {   // each word's 4 answers must be words of its own lesson
            JsonArray answers = w.getAsJsonArray("answers");
            Set<Integer> lessonWords = new HashSet<>();
            for (JsonObject o : wordsOf(w.get("lesson_id").getAsInt())) lessonWords.add(o.get("id").getAsInt());
            Set<Integer> ids = new HashSet<>();
            for (JsonElement a : answers) ids.add(a.getAsInt());
            if (answers.size() != 4 || ids.size() != 4 || !ids.contains(w.get("id").getAsInt()) || !lessonWords.containsAll(ids))
                throw new IllegalStateException("word " + w.get("id") + ": answers must be 4 word ids of its lesson, itself included");
        }
    }

    public BackendServer start() {
        http.start();
        log("backend stand-in listening on " + getBaseUrl());
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last login code "sent by SMS" to this phone number, or null. */
    public synchronized String lastCodeSentTo(String phoneNumber) {
        return lastCodes.get(phoneNumber);
    }

    /** Stored word reports: {phonenumber, word_id, date}. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** Stored support messages (/app/contact): {phonenumber, title, text, date}. */
    public synchronized List<JsonObject> contactMessages() {
        return new ArrayList<>(messages);
    }

    /** Replies "minimumAppVersion" to any API call whose app_version is lower. */
    public synchronized void setMinimumAppVersion(int version) {
        minimumAppVersion = version;
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null).start();
    }

    // ---------------------------------------------------------------------------------------------------------
    // HTTP

    /** A request as the app sends it: params from the query string, the JSON body or the multipart text parts. */
    static class Req {
        String method, path, token = "";
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        Integer getInt(String name) {
            try {
                return Integer.valueOf(get(name));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req r = parse(ex);
            synchronized (this) {
                reply = route(r);
            }
            line = r.method + " " + ex.getRequestURI().getPath() + " -> " + reply.status
                    + (reply.type.startsWith("application/json") ? " " + new String(reply.body, StandardCharsets.UTF_8) : " " + reply.type);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, result("error"));
            line += " -> " + e;
        }
        log(line.length() > 300 ? line.substring(0, 300) + "..." : line);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                r.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            JsonElement json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonNull()) continue;
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        String override = r.params.get("_method");
        r.method = ex.getRequestMethod().equals("POST") && override != null ? override.toUpperCase() : ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7).trim();
        return r;
    }

    /** Text parts become params; parts with a file name become files (the app sends its avatar as part "image"). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] first = Arrays.copyOfRange(delimiter, 2, delimiter.length);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || end < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
            if (headers.toLowerCase().contains("filename=")) r.files.put(name, data);
            else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Reply route(Req r) {
        String p = r.path, key = r.method + " " + p;
        if (r.method.equals("GET")) {
            Reply file = file(p);
            if (file != null) return file;
        }
        String version = r.get("app_version");
        if (version.matches("\\d+") && Integer.parseInt(version) < minimumAppVersion) {
            JsonObject o = result("minimumAppVersion");
            o.addProperty("update_url", settings.get("app_update_url").getAsString());
            return json(200, o);
        }
        switch (key) {
            case "POST /user/login": return json(200, login(r));
            case "POST /user/validate": return json(200, resendCode(r));
            case "PUT /user/verify": return json(200, verify(r));
            case "GET /app/start": return json(200, appStart(r, tokens.get(r.token)));
        }
        if (!AUTHED.contains(key)) return json(404, error("No such endpoint: " + key));
        Account a = tokens.get(r.token);
        if (a == null) return json(200, result("noUser"));
        switch (key) {
            case "PATCH /user": return json(200, saveUser(r, a));
            case "GET /progress": return json(200, progress(a));
            case "POST /progress": return json(200, saveProgress(r, a));
            case "DELETE /progress": return json(200, deleteProgress(r, a));
            case "GET /word": return json(200, wordUpdate(r, a));
            case "GET /download": return json(200, lessonFiles(r, a));
            case "GET /article": return json(200, articles(r, a));
            case "POST /article/favorite": return json(200, favorite(r, a));
            case "GET /notification": return json(200, notifications(a));
            case "GET /payment": return json(200, payments(a));
            case "POST /purchase": return json(200, purchase(r, a));
            case "GET /app/invite": return json(200, invite(a));
            case "POST /word/report": return json(200, report(r, a));
            default: return json(200, contact(r, a));   // POST /app/contact
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // Accounts

    private JsonObject login(Req r) {
        String phone = r.get("phonenumber");
        if (!phone.matches("09\\d{9}")) return error("Please enter a valid mobile number (11 digits, 09...)");
        Account a = accounts.get(phone);
        if (a == null) {
            a = new Account();
            a.id = accounts.size() + 1;
            a.phone = phone;
            do a.inviteCode = randomText(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"); while (byInviteCode(a.inviteCode) != null);
            accounts.put(phone, a);
        }
        if (!r.get("firebase_token").isEmpty()) a.firebaseToken = r.get("firebase_token");
        sendCode(a);
        return result("success");
    }

    private JsonObject resendCode(Req r) {
        Account a = accounts.get(r.get("phonenumber"));
        if (a == null) return error("This number has not logged in yet");
        sendCode(a);
        return result("success");
    }

    private void sendCode(Account a) {
        a.code = randomText(5, "0123456789");
        a.codeTime = System.currentTimeMillis();
        lastCodes.put(a.phone, a.code);
        log("SMS to " + a.phone + ": your Leitner code is " + a.code);
    }

    private JsonObject verify(Req r) {
        Account a = accounts.get(r.get("phonenumber"));
        if (a == null || a.code == null || !a.code.equals(r.get("validation_code"))) return error("The code is not correct");
        if (System.currentTimeMillis() - a.codeTime > settings.get("code_valid_minutes").getAsLong() * 60_000)
            return error("The code has expired; ask for a new one");
        a.code = null;
        String token = randomText(40, "0123456789abcdef");
        tokens.put(token, a);
        JsonObject user = new JsonObject();
        user.addProperty("name", a.name);
        user.addProperty("api_token", token);
        user.addProperty("promoted_packages_details", promoted(a).toString());
        JsonObject o = result("success");
        o.add("user", user);
        return o;
    }

    /** PATCH /user: name + invite_code (complete sign-up, JSON) or name + email + avatar (profile, multipart). */
    private JsonObject saveUser(Req r, Account a) {
        if (r.params.containsKey("name") && r.get("name").isEmpty()) return error("Please enter your name");
        String email = r.get("email");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("The email address is not valid");
        String code = r.get("invite_code");
        if (!code.isEmpty() && a.invitedBy == null) {
            Account inviter = byInviteCode(code);
            if (inviter == null || inviter == a) return error("The invite code is not valid");
            a.invitedBy = inviter.inviteCode;
        }
        if (r.params.containsKey("name")) a.name = r.get("name");
        if (r.params.containsKey("email")) a.email = email;
        byte[] image = r.files.get("image");
        if (image != null && image.length > 0) {
            a.avatar = image;
            a.avatarVersion++;
        }
        JsonObject o = result("success");
        o.add("user", user(a));
        return o;
    }

    private Account byInviteCode(String code) {
        for (Account a : accounts.values()) if (a.inviteCode.equalsIgnoreCase(code)) return a;
        return null;
    }

    private JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("promoted_packages_details", promoted(a).toString());
        u.addProperty("name", a.name);
        u.addProperty("email", a.email);
        u.addProperty("image", a.avatar == null ? "" : url("/avatars/" + a.id + "-" + a.avatarVersion));
        u.addProperty("phonenumber", a.phone);
        int unseen = 0;
        for (JsonObject n : notificationsOf(a)) if (!a.seen.contains(n.get("id").getAsInt())) unseen++;
        u.addProperty("unseen_notifications_count", unseen);
        return u;
    }

    /** The bought packages still running: [{package_id, remain_days}], as the app stores and reads it. */
    private JsonArray promoted(Account a) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, Long> e : new TreeMap<>(a.paidUntil).entrySet()) {
            if (e.getValue() <= now) continue;
            JsonObject o = new JsonObject();
            o.addProperty("package_id", e.getKey());
            o.addProperty("remain_days", (e.getValue() - now + DAY - 1) / DAY);
            list.add(o);
        }
        return list;
    }

    private boolean isPromoted(Account a, int packageId) {
        Long until = a.paidUntil.get(packageId);
        return until != null && until > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------------------------------------------------
    // App start, packages and their files

    private JsonObject appStart(Req r, Account a) {
        JsonObject s = new JsonObject();
        s.addProperty("appImageDownload", url("/images/banners/download.png"));
        s.addProperty("appImageSidebar", url("/images/banners/sidebar.png"));
        JsonObject texts = settings.getAsJsonObject("texts");
        String since = r.get("update_date_texts").isEmpty() ? ZERO_DATE : r.get("update_date_texts");
        if (texts.get("update_date_texts").getAsString().compareTo(since) > 0) s.add("texts", texts);
        JsonArray list = new JsonArray();
        for (JsonObject p : packages) {
            JsonObject o = new JsonObject();
            int id = p.get("id").getAsInt();
            o.addProperty("id", id);
            o.add("name", p.get("name"));
            o.add("name_fa", p.get("name_fa"));
            o.add("price", p.get("price"));
            o.addProperty("image2", url("/images/packages/" + id + ".png"));
            o.addProperty("background", url("/images/packages/" + id + "-background.png"));
            o.addProperty("parent_id", p.get("parent_id").getAsString());
            list.add(o);
        }
        s.add("packages", list);
        JsonObject o = result("success");
        if (a != null) {
            if (!r.get("firebase_token").isEmpty()) a.firebaseToken = r.get("firebase_token");
            s.add("user", user(a));
            if (a.name.isEmpty()) o.addProperty("complete_profile_required", true);
        }
        o.add("settings", s);
        return o;
    }

    /** GET /word: a zip URL when the package (or this account's access to it) changed after update_date_words. */
    private JsonObject wordUpdate(Req r, Account a) {
        JsonObject p = pkg(r.getInt("package_id"));
        if (p == null || lessonsOf(p.get("id").getAsInt()).isEmpty()) return error("This package has no words");
        int id = p.get("id").getAsInt();
        String changed = p.get("updated_at").getAsString();
        if (a.paidAt.containsKey(id) && date(a.paidAt.get(id)).compareTo(changed) > 0) changed = date(a.paidAt.get(id));
        String since = r.get("update_date_words").isEmpty() ? ZERO_DATE : r.get("update_date_words");
        boolean full = isPromoted(a, id);
        JsonObject o = result("success");
        if (changed.compareTo(since) > 0) {
            String key = "words-" + id + "-" + randomText(16, "0123456789abcdef") + ".zip";
            files.put(key, wordsZip(id, full));
            o.addProperty("update_url", url("/files/" + key));
        } else {
            o.addProperty("update_url", "");
        }
        o.addProperty("update_date_words", changed);
        o.addProperty("is_full_package", full);
        return o;
    }

    /** The package zip DownloadActivity reads: JSON files videos, words, lessons at the root (free lessons' words only unless bought). */
    private byte[] wordsZip(int packageId, boolean full) {
        JsonArray lessonList = new JsonArray(), wordList = new JsonArray(), videoList = new JsonArray();
        Set<Integer> included = new HashSet<>();
        for (JsonObject l : lessonsOf(packageId)) {
            JsonObject lo = new JsonObject();
            for (String k : new String[]{"id", "name", "is_free", "package_id", "orders"}) lo.add(k, l.get(k));
            lessonList.add(lo);
            if (!full && l.get("is_free").getAsInt() != 1) continue;
            for (JsonObject w : wordsOf(l.get("id").getAsInt())) {
                int id = w.get("id").getAsInt();
                List<String> answers = new ArrayList<>();
                for (JsonElement e : w.getAsJsonArray("answers")) answers.add(e.getAsString());
                JsonObject wo = new JsonObject();
                wo.addProperty("id", String.valueOf(id));
                wo.add("word", w.get("word"));
                wo.add("translate", w.get("translate"));
                wo.addProperty("lesson_id", w.get("lesson_id").getAsString());
                wo.addProperty("answers", String.join(",", answers));
                wo.addProperty("image", id + ".png");
                wo.addProperty("audio_american", id + "-us.wav");
                wo.addProperty("audio_british", id + "-uk.wav");
                wo.add("example", w.get("example"));
                wo.add("example_translate", w.get("example_translate"));
                wo.addProperty("example_audio_american", id + "-example-us.wav");
                wo.addProperty("example_audio_british", id + "-example-uk.wav");
                wordList.add(wo);
                included.add(id);
            }
        }
        for (JsonObject v : videos) {
            if (!included.contains(v.get("word_id").getAsInt())) continue;
            JsonObject vo = new JsonObject();
            vo.add("id", v.get("id"));
            vo.addProperty("link", url(v.get("link").getAsString()));
            vo.addProperty("thumbnail", url("/images/videos/" + v.get("id").getAsInt() + ".png"));
            vo.add("word_id", v.get("word_id"));
            vo.add("dialog", v.get("dialog"));
            vo.add("dialog_translate", v.get("dialog_translate"));
            videoList.add(vo);
        }
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("videos", videoList.toString().getBytes(StandardCharsets.UTF_8));
        entries.put("words", wordList.toString().getBytes(StandardCharsets.UTF_8));
        entries.put("lessons", lessonList.toString().getBytes(StandardCharsets.UTF_8));
        return zip(entries);
    }

    /** GET /download: for each lesson in files_versions {"lessonId":"version"}, a media zip URL and the lesson's files version. */
    private JsonObject lessonFiles(Req r, Account a) {
        Integer packageId = r.getInt("package_id");
        JsonObject asked;
        try {
            asked = new JsonParser().parse(r.get("files_versions")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("files_versions is not valid");
        }
        JsonObject content = new JsonObject(), versions = new JsonObject();
        for (String key : asked.keySet()) {
            JsonObject lesson = null;
            for (JsonObject l : lessons) if (l.get("id").getAsString().equals(key)) lesson = l;
            if (lesson == null || packageId == null || lesson.get("package_id").getAsInt() != packageId)
                return error("Lesson " + key + " is not in this package");
            if (lesson.get("is_free").getAsInt() != 1 && !isPromoted(a, packageId))
                return error("Buy the package to download this lesson");
            String version = lesson.get("files_version").getAsString();
            String file = "lesson-" + key + "-v" + version + "-" + randomText(16, "0123456789abcdef") + ".zip";
            Map<String, byte[]> entries = new LinkedHashMap<>();
            entries.put("images/", null);
            entries.put("audios/", null);
            for (JsonObject w : wordsOf(lesson.get("id").getAsInt())) {
                int id = w.get("id").getAsInt();
                entries.put("images/" + id + ".png", png("word-" + id, 320, 240));
                for (String s : new String[]{"-us", "-uk", "-example-us", "-example-uk"}) entries.put("audios/" + id + s + ".wav", wav());
            }
            files.put(file, zip(entries));
            content.addProperty(key, url("/files/" + file));
            versions.addProperty(key, version);
        }
        JsonObject o = result("success");
        o.add("content", content);
        o.add("versions", versions);
        return o;
    }

    /** Files by path: download zips, generated images and sounds, avatars, web pages. Null when the path is not one. */
    private Reply file(String p) {
        String[] s = p.split("/");
        if (p.startsWith("/files/")) {
            byte[] zip = files.get(p.substring(7));
            return zip == null ? null : new Reply(200, "application/zip", zip);
        }
        if ((p.startsWith("/images/words/") || p.startsWith("/audios/words/")) && s.length == 5) {   // media.example fallback
            for (JsonObject l : lessons) {
                if (!l.get("package_id").getAsString().equals(s[3])) continue;
                for (JsonObject w : wordsOf(l.get("id").getAsInt())) {
                    int id = w.get("id").getAsInt();
                    if (s[1].equals("images") && s[4].equals(id + ".png")) return new Reply(200, "image/png", png("word-" + id, 320, 240));
                    if (s[1].equals("audios") && s[4].matches(id + "-(example-)?(us|uk)\\.wav")) return new Reply(200, "audio/wav", wav());
                }
            }
            return notFound();
        }
        if (p.startsWith("/images/") && p.endsWith(".png")) return new Reply(200, "image/png", png(p, 480, 270));
        if (p.startsWith("/avatars/") && s.length == 3) {
            for (Account a : accounts.values()) {
                if (a.avatar != null && s[2].equals(a.id + "-" + a.avatarVersion)) return new Reply(200, imageType(a.avatar), a.avatar);
            }
            return notFound();
        }
        if (p.equals("/app/terms")) return page("Terms", settings.get("terms").getAsString());
        if (p.equals("/privacypolicy") || p.equals("/privacypolicy/")) return page("Privacy policy", settings.get("privacy").getAsString());
        if (p.startsWith("/articles/") && s.length == 3) {
            for (JsonObject art : articles) {
                if (art.get("id").getAsString().equals(s[2])) return page(art.get("title").getAsString(), art.get("text").getAsString());
            }
            return notFound();
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------------------
    // Progress

    private JsonObject progress(Account a) {
        JsonArray list = new JsonArray();
        for (JsonObject row : a.progress.values()) list.add(row);
        JsonObject o = result("success");
        o.add("progresses", list);
        return o;
    }

    /** POST /progress: progresses = a JSON array as text, [{word_id, current_level, level_change_date, was_reviewed}]. */
    private JsonObject saveProgress(Req r, Account a) {
        JsonArray list;
        try {
            list = new JsonParser().parse(r.get("progresses")).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("progresses is not valid");
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject();
            int wordId = in.get("word_id").getAsInt(), level = in.get("current_level").getAsInt();
            if (word(wordId) == null || level < 0 || level > 6) continue;   // words no longer served, levels the app never makes
            JsonObject row = new JsonObject();
            row.addProperty("word_id", String.valueOf(wordId));
            row.addProperty("current_level", String.valueOf(level));
            row.addProperty("level_change_date", in.get("level_change_date").getAsLong());
            row.addProperty("was_reviewed", String.valueOf(in.get("was_reviewed").getAsInt()));
            a.progress.put(wordId, row);
        }
        return result("success");
    }

    private JsonObject deleteProgress(Req r, Account a) {
        JsonObject p = pkg(r.getInt("package_id"));
        if (p == null) return error("No such package");
        for (JsonObject l : lessonsOf(p.get("id").getAsInt())) {
            for (JsonObject w : wordsOf(l.get("id").getAsInt())) a.progress.remove(w.get("id").getAsInt());
        }
        return result("success");
    }

    // ---------------------------------------------------------------------------------------------------------
    // Articles, notifications, payments, purchases, invites, reports, contact

    private JsonObject articles(Req r, Account a) {
        int category = r.getInt("category_id") == null ? 0 : r.getInt("category_id");
        int loaded = r.getInt("loaded_count") == null ? 0 : r.getInt("loaded_count");
        boolean favorites = "1".equals(r.get("just_favorites"));
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject art : articles) {
            int id = art.get("id").getAsInt();
            if ((category == 0 || art.get("category_id").getAsInt() == category) && (!favorites || a.favorites.contains(id))) matching.add(art);
        }
        Collections.reverse(matching);   // newest first
        JsonArray page = new JsonArray();
        int size = settings.get("article_page_size").getAsInt();
        for (JsonObject art : matching.subList(Math.min(loaded, matching.size()), Math.min(loaded + size, matching.size()))) {
            int id = art.get("id").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.add("title", art.get("title"));
            o.addProperty("image", url("/images/articles/" + id + ".png"));
            o.addProperty("link", url("/articles/" + id));
            o.add("created_at_fa", art.get("created_at_fa"));
            o.addProperty("is_bookmark", a.favorites.contains(id) ? 1 : 0);
            for (JsonObject c : categories) if (c.get("id").equals(art.get("category_id"))) o.add("category", c);
            page.add(o);
        }
        JsonObject o = result("success");
        o.add("articles", page);
        JsonArray cats = new JsonArray();
        categories.forEach(cats::add);
        o.add("categories", cats);
        return o;
    }

    private JsonObject favorite(Req r, Account a) {
        Integer id = r.getInt("article_id");
        boolean exists = false;
        for (JsonObject art : articles) exists |= id != null && art.get("id").getAsInt() == id;
        if (!exists) return error("No such article");
        if ("1".equals(r.get("status"))) a.favorites.add(id);
        else a.favorites.remove(id);
        return result("success");
    }

    private List<JsonObject> notificationsOf(Account a) {
        List<JsonObject> list = new ArrayList<>(notifications);
        list.addAll(a.notifications);
        return list;
    }

    /** GET /notification: newest first, with is_seen as it was before this call; afterwards all count as seen. */
    private JsonObject notifications(Account a) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = notificationsOf(a);
        Collections.reverse(all);
        for (JsonObject n : all) {
            JsonObject o = n.deepCopy();
            o.addProperty("is_seen", a.seen.contains(n.get("id").getAsInt()) ? 1 : 0);
            list.add(o);
            a.seen.add(n.get("id").getAsInt());
        }
        JsonObject o = result("success");
        o.add("notifications", list);
        return o;
    }

    private JsonObject payments(Account a) {
        JsonArray list = new JsonArray();
        for (int i = a.payments.size() - 1; i >= 0; i--) list.add(a.payments.get(i));
        JsonObject o = result("success");
        o.add("payments", list);
        return o;
    }

    /**
     * POST /purchase {package_id, purchase_token (optional, the store's receipt, kept), discount_code (optional)}:
     * the purchase screen confirms a purchase here. It opens the package for purchase_days more days and records the
     * payment. Nothing else unlocks a package.
     */
    private JsonObject purchase(Req r, Account a) {
        JsonObject p = pkg(r.getInt("package_id"));
        if (p == null || lessonsOf(p.get("id").getAsInt()).isEmpty()) return error("This package cannot be bought");
        int id = p.get("id").getAsInt(), price = p.get("price").getAsInt();
        String code = r.get("discount_code");
        if (!code.isEmpty()) {
            JsonObject discount = null;
            for (JsonElement d : discountCodes(a)) if (d.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) discount = d.getAsJsonObject();
            if (discount == null) return error("The discount code is not valid");
            price = price * (100 - discount.get("percent").getAsInt()) / 100;
            a.usedDiscounts.add(discount.get("code").getAsString());
        }
        long now = System.currentTimeMillis();
        a.paidUntil.put(id, Math.max(now, a.paidUntil.getOrDefault(id, 0L)) + settings.get("purchase_days").getAsLong() * DAY);
        a.paidAt.put(id, now);
        if (a.firstPurchase == 0) a.firstPurchase = now;
        JsonObject pay = new JsonObject();
        pay.add("title", p.get("name_fa"));
        pay.addProperty("purchase_date_fa", jalali(LocalDate.now()));
        pay.addProperty("price", String.valueOf(price));
        pay.addProperty("purchase_token", r.get("purchase_token"));
        a.payments.add(pay);
        JsonObject n = new JsonObject();
        n.addProperty("id", nextNotificationId++);
        n.addProperty("title", p.get("name_fa").getAsString());
        n.addProperty("message", "Your package " + p.get("name").getAsString() + " is open.");
        n.addProperty("url", "leitner://app/package?id=" + id);
        n.addProperty("date_fa", jalali(LocalDate.now()));
        a.notifications.add(n);
        JsonObject o = result("success");
        o.addProperty("promoted_packages_details", promoted(a).toString());
        return o;
    }

    private List<Account> invited(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account o : accounts.values()) if (a.inviteCode.equals(o.invitedBy)) list.add(o);
        return list;
    }

    /** One code per gift level reached (by friends who bought), valid gift_valid_days from then, until used. */
    private JsonArray discountCodes(Account a) {
        List<Long> firstPurchases = new ArrayList<>();
        for (Account o : invited(a)) if (o.firstPurchase > 0) firstPurchases.add(o.firstPurchase);
        Collections.sort(firstPurchases);
        JsonArray list = new JsonArray();
        for (JsonObject level : list(settings.get("gift_levels"))) {
            int count = level.get("invite_count").getAsInt(), percent = level.get("discount_percent").getAsInt();
            if (firstPurchases.size() < count) continue;
            long until = firstPurchases.get(count - 1) + settings.get("gift_valid_days").getAsLong() * DAY;
            String code = a.inviteCode + "-" + count;
            if (until < System.currentTimeMillis() || a.usedDiscounts.contains(code)) continue;
            JsonObject d = new JsonObject();
            d.addProperty("code", code);
            d.addProperty("percent", percent);
            d.addProperty("validation_date_fa", jalali(Instant.ofEpochMilli(until).atZone(ZoneId.systemDefault()).toLocalDate()));
            d.addProperty("amount_text", percent + "%");
            d.addProperty("package_text", "All packages");
            d.addProperty("description", "Gift for " + count + " friends who bought a package");
            list.add(d);
        }
        return list;
    }

    private JsonObject invite(Account a) {
        List<Account> friends = invited(a);
        int bought = 0;
        for (Account o : friends) if (o.firstPurchase > 0) bought++;
        JsonObject u = new JsonObject();
        u.addProperty("invite_count", bought);
        u.addProperty("invite_code", a.inviteCode);
        u.addProperty("all_invite_count", friends.size());
        JsonObject o = result("success");
        o.add("user", u);
        for (JsonObject level : list(settings.get("gift_levels"))) {
            if (level.get("invite_count").getAsInt() > bought) {
                o.add("gift_level", level);
                break;
            }
        }
        o.add("discount_codes", discountCodes(a));
        return o;
    }

    private JsonObject report(Req r, Account a) {
        Integer id = r.getInt("word_id");
        if (id == null || word(id) == null) return error("No such word");
        JsonObject o = new JsonObject();
        o.addProperty("phonenumber", a.phone);
        o.addProperty("word_id", id);
        o.addProperty("date", date(System.currentTimeMillis()));
        reports.add(o);
        log("word report: " + o);
        return result("success");
    }

    private JsonObject contact(Req r, Account a) {
        if (r.get("text").isEmpty()) return error("Please write your message");
        JsonObject o = new JsonObject();
        o.addProperty("phonenumber", a.phone);
        o.addProperty("title", r.get("title"));
        o.addProperty("text", r.get("text"));
        o.addProperty("date", date(System.currentTimeMillis()));
        messages.add(o);
        log("support message: " + o);
        return result("success");
    }

    // ---------------------------------------------------------------------------------------------------------
    // Data and small helpers

    private JsonObject pkg(Integer id) {
        for (JsonObject p : packages) if (id != null && p.get("id").getAsInt() == id) return p;
        return null;
    }

    private List<JsonObject> lessonsOf(int packageId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : lessons) if (l.get("package_id").getAsInt() == packageId) list.add(l);
        return list;
    }

    private List<JsonObject> wordsOf(int lessonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject w : words) if (w.get("lesson_id").getAsInt() == lessonId) list.add(w);
        return list;
    }

    private JsonObject word(int id) {
        for (JsonObject w : words) if (w.get("id").getAsInt() == id) return w;
        return null;
    }

    private static JsonElement read(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<JsonObject> list(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) list.add(e.getAsJsonObject());
        return list;
    }

    private String url(String path) {
        return (publicUrl != null ? publicUrl.replaceAll("/+$", "") : getBaseUrl()) + path;
    }

    private String randomText(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static JsonObject result(String result) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = result("errMessage");
        o.addProperty("message", message);
        return o;
    }

    private static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply page(String title, String text) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String date(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(DATE);
    }

    /** A Gregorian date as a Persian (Jalali) one, "yyyy/mm/dd", as the app's *_fa fields show it. */
    static String jalali(LocalDate d) {
        int[] monthStart = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy = d.getYear(), gy2 = d.getMonthValue() > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.getDayOfMonth() + monthStart[d.getMonthValue() - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format("%d/%02d/%02d", jy, jm, jd);
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        return "application/octet-stream";
    }

    /** A zip of the given entries; a name ending in "/" is a folder. */
    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                if (e.getValue() != null) zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A placeholder picture: a flat colour chosen by the seed with a lighter disc (no text, so no fonts needed). */
    private byte[] png(String seed, int width, int height) {
        return images.computeIfAbsent(seed + width + "x" + height, k -> {
            BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color c = Color.getHSBColor((seed.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
            g.setColor(c);
            g.fillRect(0, 0, width, height);
            g.setColor(c.brighter());
            int r = Math.min(width, height) / 3;
            g.fillOval(width / 2 - r, height / 2 - r, 2 * r, 2 * r);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    /** A placeholder sound: a short soft beep, 8 kHz 8-bit mono WAV. */
    private static byte[] wav() {
        int rate = 8000, n = rate * 3 / 10;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + n, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);          // PCM
        writeLe(out, 1, 2);          // mono
        writeLe(out, rate, 4);
        writeLe(out, rate, 4);       // bytes per second
        writeLe(out, 1, 2);          // block align
        writeLe(out, 8, 2);          // bits per sample
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, n, 4);
        for (int i = 0; i < n; i++) {
            double fade = Math.min(1, Math.min(i, n - i) / 400.0);
            out.write((int) (128 + 40 * fade * Math.sin(2 * Math.PI * 660 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}
