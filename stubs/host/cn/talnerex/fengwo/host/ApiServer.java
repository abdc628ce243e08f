/*
 * Stand-in for the app's own HTTP servers: the JSON API at http://pws.api.example/?json=... and the
 * other *.example hosts that the code names (market, accounts, uploads, chat files, avatars,
 * backgrounds, the audio configuration, the start page, app updates, feedback, help). One JDK
 * HttpServer on 127.0.0.1, port 80 (system properties fengwo.api.address, fengwo.api.port), which the hosts file
 * points every such name at. It keeps what the app sends in memory and answers from it; the
 * market catalogue, the channels, the shake images and the client configuration come from the data
 * file api-data.json beside it, the audio configuration from audio_adapter.xml.
 *
 * Every JSON reply carries "code" (0 = done). A request whose login_auth_key belongs to no account,
 * or to another user than its user_id, gets code 1020001 (files: HTTP 403). The accounts are those
 * given to addAccount, or those of the Accounts set with setAccounts (the IM stand-in's).
 */
package cn.talnerex.fengwo.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** Who holds a login key; the IM stand-in can answer for its accounts. */
    public interface Accounts {
        /** The user whose current login_auth_key this is, or null. */
        Integer userOf(String authKey);

        /** Op 6004: true when oldPassword is the user's and newPassword is now set (md5 text as sent). */
        boolean changePassword(int userId, String oldPassword, String newPassword);
    }

    static final int BAD_KEY = 1020001;

    private static ApiServer instance;

    private HttpServer server;
    private ExecutorService executor;
    private JsonObject data;
    private String audioXml;

    private Accounts accounts;
    private final Map<String, Integer> keys = new HashMap<String, Integer>();
    private final Map<Integer, String> passwords = new HashMap<Integer, String>();

    private PostBoard board;
    private Map<String, byte[]> attaches;
    private Map<String, Integer> attachOwners;
    private Map<String, ChatFile> chatFiles;
    private Map<Integer, byte[]> avatars;
    private Map<Integer, String> zoneBgNames;
    private Map<String, byte[]> zoneBgFiles;
    private List<Map<String, String>> feedback;
    private Map<Integer, List<JsonObject>> honey;
    private Map<Integer, Boolean> noDisturb;
    private Map<Integer, JsonObject> pushRegistrations;
    private Map<Integer, JsonObject> publicAccounts;
    private List<JsonObject> publicMessages;
    private JsonObject config;
    private int configToken;
    private int releaseCode;
    private String releaseFeature;
    private byte[] releaseApk;
    private int startToken;
    private String startBegin;
    private String startEnd;
    private final Map<String, byte[]> made = new HashMap<String, byte[]>();
    private int serial;

    static final class ChatFile {
        int owner;
        String name;
        int type;
        byte[] bytes;
    }

    private ApiServer() {
        reset();
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized ApiServer start() {
        if (instance == null) {
            instance = new ApiServer();
        }
        if (instance.server == null) {
            instance.open(Integer.getInteger("fengwo.api.port", 80));
        }
        return instance;
    }

    public static synchronized ApiServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null && instance.server != null) {
            instance.server.stop(0);
            instance.executor.shutdownNow();
            instance.server = null;
        }
    }

    /**
     * One server per JVM and class loader: start it from inside the Robolectric sandbox (the tests
     * and the start runner), where every test of the one SDK shares it.
     */
    private void open(int port) {
        String address = System.getProperty("fengwo.api.address", "127.0.0.1");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind " + address + ":" + port, e);
        }
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Forgets everything the app sent and reloads the data files. Accounts stay. */
    public synchronized void reset() {
        data = JsonParser.parseString(new String(dataFile("api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        audioXml = new String(dataFile("audio_adapter.xml"), StandardCharsets.UTF_8);
        board = new PostBoard();
        // each post carries its channel's name from the channel list that this server hands out (1418)
        for (JsonElement group : data.getAsJsonObject("channels").getAsJsonArray("groups")) {
            for (JsonElement c : group.getAsJsonObject().getAsJsonArray("cin")) {
                board.channelNames.put(c.getAsJsonObject().get("cid").getAsInt(), str(c.getAsJsonObject(), "cn"));
            }
        }
        attaches = new HashMap<String, byte[]>();
        attachOwners = new HashMap<String, Integer>();
        chatFiles = new HashMap<String, ChatFile>();
        avatars = new HashMap<Integer, byte[]>();
        zoneBgNames = new HashMap<Integer, String>();
        zoneBgFiles = new HashMap<String, byte[]>();
        feedback = new ArrayList<Map<String, String>>();
        honey = new HashMap<Integer, List<JsonObject>>();
        noDisturb = new HashMap<Integer, Boolean>();
        pushRegistrations = new HashMap<Integer, JsonObject>();
        publicAccounts = new java.util.LinkedHashMap<Integer, JsonObject>();
        publicMessages = new ArrayList<JsonObject>();
        config = data.getAsJsonObject("config").deepCopy();
        configToken = 1;
        releaseCode = 0;
        releaseFeature = "";
        releaseApk = null;
        startToken = 0;
        startBegin = "";
        startEnd = "";
    }

    private static byte[] dataFile(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            if (in != null) {
                return readAll(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String dir = System.getProperty("fengwo.api.data", "stubs/host/cn/talnerex/fengwo/host");
        try {
            return Files.readAllBytes(new File(dir, name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name + " not found", e);
        }
    }

    // ---- what tests and the start runner use ----

    public synchronized void setAccounts(Accounts accounts) {
        this.accounts = accounts;
    }

    /** An account of the built-in list, used while no Accounts is set. */
    public synchronized void addAccount(int userId, String authKey) {
        keys.values().remove(userId);
        keys.put(authKey, userId);
    }

    /** The release that the update check offers: downloads.example/apk/fengmi_android_a.b.c.xml and Fengmi_a.b.c.apk. */
    public synchronized void setRelease(int versionCode, String feature, byte[] apk) {
        releaseCode = versionCode;
        releaseFeature = feature;
        releaseApk = apk;
    }

    /** The version code of the release set, 0 for none (what the IM stand-in reports as the latest client). */
    public synchronized int releaseVersion() {
        return releaseApk == null ? 0 : releaseCode;
    }

    /** Changes one value of the client configuration (op 1000); the app fetches it again as its token changes. */
    public synchronized void setConfig(String key, int value) {
        config.addProperty(key, value);
        configToken++;
    }

    /** A new start page picture (op 1012 and static.vendor.example/2010/...), shown from begin to end ("yyyy-MM-dd HH:mm:ss"). */
    public synchronized void setStartPage(int token, String begin, String end) {
        startToken = token;
        startBegin = begin;
        startEnd = end;
    }

    /** A line of a user's honey history (op 1420): the IM stand-in adds one for each change of a user's honey. */
    public synchronized void addHoneyRecord(int userId, String date, String event, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("event", event);
        o.addProperty("result", result);
        o.addProperty("commit_dt", board.nextDt());
        List<JsonObject> list = honey.get(userId);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            honey.put(userId, list);
        }
        list.add(0, o);
    }

    /** A user publishes a text post in a channel (4 private talk, 5 album ...), as op 1403 does; returns its thread id. */
    public synchronized String addPost(int userId, int channelId, String content) {
        return addPost(userId, channelId, content, "");
    }

    /** The same with a topic (active_name): how the official account (user 10000) posts one. */
    public synchronized String addPost(int userId, int channelId, String content, String topic) {
        JsonObject req = new JsonObject();
        req.addProperty("channel_id", channelId);
        req.addProperty("content", content);
        req.addProperty("active_name", topic);
        return board.publish(userId, req, "", 0).threadId;
    }

    /** The avatar file a user uploaded last (op 1002), or null. */
    public synchronized byte[] avatarOf(int userId) {
        return avatars.get(userId);
    }

    /** Whether the post is still on the board (not deleted). */
    public synchronized boolean hasPost(String threadId) {
        return board.find(threadId) != null;
    }

    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<Map<String, String>>(feedback);
    }

    public synchronized List<String> reports() {
        return new ArrayList<String>(board.reports);
    }

    /** The zone background that the user uploaded last (op 3005), as others download it, or null. */
    public synchronized byte[] zoneBackground(int userId) {
        String name = zoneBgNames.get(userId);
        return name == null ? null : zoneBgFiles.get(userId + "/" + name);
    }

    /** A public account (ops 1064, 1065, 1066) that every user follows. */
    public synchronized void addPublicAccount(int accountId, String name) {
        JsonObject a = new JsonObject();
        a.addProperty("account_id", accountId);
        a.addProperty("account_name", name);
        a.addProperty("is_sub", 1);
        a.addProperty("insert_dt", System.currentTimeMillis() * 1000L);
        a.addProperty("last_upd_dt", System.currentTimeMillis() * 1000L);
        publicAccounts.put(accountId, a);
    }

    /** A message of a public account, its own group (top message), sent at insertDt (microseconds). */
    public synchronized void addPublicAccountMessage(int accountId, String title, long insertDt) {
        JsonObject m = new JsonObject();
        int id = ++serial;
        m.addProperty("osms_id", String.valueOf(id));
        m.addProperty("account_id", accountId);
        m.addProperty("osms_title", title);
        m.addProperty("osms_url", "");
        m.addProperty("osms_pic", "");
        m.addProperty("insert_dt", insertDt);
        m.addProperty("is_top", 1);
        m.addProperty("order_id", 0);
        m.addProperty("seq_id", id);
        publicMessages.add(m);
    }

    /** The account's messages inserted after `after` and before `before` (0: no bound). */
    private JsonArray publicMessages(int accountId, long after, long before) {
        JsonArray list = new JsonArray();
        for (JsonObject m : publicMessages) {
            long at = m.get("insert_dt").getAsLong();
            if (num(m, "account_id", 0) == accountId && at > after && (before == 0 || at < before)) {
                list.add(m.deepCopy());
            }
        }
        return list;
    }

    public synchronized boolean isNoDisturb(int userId) {
        return Boolean.TRUE.equals(noDisturb.get(userId));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery(), false);
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            synchronized (this) {
                reply = route(host, ex.getRequestURI().getRawPath(), ex.getRequestMethod(), query, body);
            }
            send(ex, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, Reply.status(500));
        } finally {
            ex.close();
        }
    }

    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<String, String>();

        static Reply json(JsonObject o) {
            Reply r = new Reply();
            r.body = o.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply code(int code) {
            JsonObject o = new JsonObject();
            o.addProperty("code", code);
            return json(o);
        }

        static Reply text(String text, String type) {
            Reply r = new Reply();
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply bytes(byte[] bytes, String type) {
            Reply r = new Reply();
            r.type = type;
            r.body = bytes;
            return r;
        }

        static Reply status(int status) {
            Reply r = new Reply();
            r.status = status;
            r.type = "text/plain";
            r.body = new byte[0];
            return r;
        }
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    private Reply route(String host, String path, String method, Map<String, String> query, byte[] body) {
        if ("POST".equals(method) && body.length > 0 && !query.containsKey("json")
                && (host.equals("account.api.example") || host.equals("dl.api.example"))) {
            query = parseForm(new String(body, StandardCharsets.UTF_8), true);
        }
        switch (host) {
            case "pws.api.example":
                return "/".equals(path) ? jsonOp(query, body) : Reply.status(404);
            case "market.api.example":
            case "pas.api.example":
            case "amx.api.example":
            case "dl.api.example":
            case "account.api.example":
            case "fs02.api.example":
            case "pbs.api.example":
            case "pbsfs.api.example":
                return path.endsWith(".php") ? jsonOp(query, body) : Reply.status(404);
            case "avatar.api.example":
                if (path.equals("/avatar_file_pack.php")) {
                    return jsonOp(query, body);
                }
                return path.equals("/avatar_show.php") ? avatar(num(query.get("user_id"))) : Reply.status(404);
            case "avatars.example":
            case "cdn.pasfs.api.example": {
                String[] seg = path.split("/");
                if (seg.length >= 3 && (seg[1].equals("2008") || seg[1].equals("2014"))) {
                    return avatar(num(seg[2]));
                }
                return Reply.status(404);
            }
            case "sms.api.example":
                if (path.equals("/index.php")) {
                    return chatUpload(query, body);
                } else if (path.equals("/sms_svr_down.php")) {
                    return dynamicEmoji(query.get("path"));
                }
                return path.equals("/file_show.php") ? chatFile(query) : Reply.status(404);
            case "sms.example":
            case "sms.messenger.example":
            case "files.example":
                return path.equals("/file_show.php") ? chatFile(query) : Reply.status(404);
            case "market.messenger.example":
                return gifMessage(path);
            case "cfs02.api.example":
                return postFile(path);
            case "cdn.images.example":
            case "static.example":
                return zoneBackground(path);
            case "downloads.example":
                return release(path);
            case "static.vendor.example":
                return startPage(path);
            case "www.feedback-site.example":
                return submitFeedback(path, parseForm(new String(body, StandardCharsets.UTF_8), true));
            case "help.service.example":
                return help(query);
            case "www.probe.example":
                return Reply.text("", "text/plain");
            default:
                return Reply.status(404);
        }
    }

    // ---- JSON operations ----

    private Reply jsonOp(Map<String, String> query, byte[] body) {
        JsonObject req;
        try {
            req = JsonParser.parseString(query.getOrDefault("json", "")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Reply.code(-1);
        }
        int op = num(req, "op_type", 0);
        Integer me = requester(req, op);
        if (me == null) {
            return op == 1008 ? Reply.status(403) : op == 1012 ? Reply.text("0", "text/plain") : Reply.code(BAD_KEY);
        }
        board.noteUser(me, op == 1401 || op == 1403 ? req : new JsonObject());
        switch (op) {
            case 1401:
                return Reply.json(board.nearby(me, req));
            case 1402:
                return userPosts(me, req);
            case 1403:
                return publish(me, req);
            case 1404:
            case 1414:
            case 1405:
                board.reports.add(op + " " + me + " " + req.toString());
                return Reply.code(0);
            case 1407:
                return commentSent(req);
            case 1408:
                return delete(me, req);
            case 1409:
                return detail(me, req);
            case 1410:
                return topic(me, req);
            case 1411:
                return comments(me, req);
            case 1413:
                return channelCounts(me, req);
            case 1417:
                pushRegistrations.put(me, req);
                return reply(0, "op_type", 1417);
            case 1418:
                return channels(req);
            case 1419:
                return channel(me, req);
            case 1420:
                return honeyHistory(me, req);
            case 1421: {
                board.reports.add(op + " " + me + " " + req.toString());
                return reply(0, "thread_id", str(req, "thread_id"));
            }
            case 1422:
                return praise(me, req);
            case 1423:
                return album(me, req);
            case 1424:
                return recentOnline(me, req);
            case 1425:
                noDisturb.put(me, Boolean.TRUE);
                return Reply.code(0);
            case 1010: {
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                r.add("img_list", data.getAsJsonArray("shake_images").deepCopy());
                return Reply.json(r);
            }
            case 1000:
                return clientConfig(req);
            case 1003:
                return goodsList(req);
            case 1004:
                return goodsInfo(req);
            case 1005:
                return goodsAttach(req);
            case 1008:
                return Reply.bytes(Media.encrypt(str(req, "login_auth_key"), audioXml.getBytes(StandardCharsets.UTF_8)),
                        "application/octet-stream");
            case 1012:
                return Reply.text(String.valueOf(startToken), "text/plain");
            case 1064: {
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                JsonArray list = new JsonArray();
                for (JsonObject a : publicAccounts.values()) {
                    list.add(a.deepCopy());
                }
                r.add("account_info", list);
                return Reply.json(r);
            }
            case 1065: {
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                JsonArray list = new JsonArray();
                for (JsonObject a : publicAccounts.values()) {
                    JsonArray news = publicMessages(num(a, "account_id", 0), lng(req, "osms_upd_dt"), 0);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("account_id", num(a, "account_id", 0));
                    entry.addProperty("unread", news.size());
                    entry.add("osms_info", news);
                    list.add(entry);
                }
                r.add("account_info", list);
                return Reply.json(r);
            }
            case 1066: {
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                r.addProperty("task_id", str(req, "task_id"));
                r.addProperty("finish", 1);
                r.add("osms_info", publicMessages(num(req, "account_id", 0), 0, lng(req, "insert_dt")));
                return Reply.json(r);
            }
            case 1018: {
                String bg = zoneBgNames.get(num(req, "author_id", 0));
                JsonObject r = new JsonObject();
                r.addProperty("code", 0);
                r.addProperty("author_id", num(req, "author_id", 0));
                r.addProperty("bg_name", bg == null ? "" : bg);
                return Reply.json(r);
            }
            case 3005: {
                if (body.length == 0) {
                    return Reply.code(-1);
                }
                String name = "bg_" + me + "_" + (++serial) + ".jpg";
                zoneBgNames.put(me, name);
                zoneBgFiles.put(me + "/" + name, body);
                return Reply.code(0);
            }
            case 1002:
                if (body.length == 0) {
                    return Reply.code(-1);
                }
                avatars.put(me, body);
                return Reply.code(0);
            case 3002:
                return attach(me, req, body);
            case 6004:
                return changePassword(me, req);
            default:
                return Reply.code(-1);
        }
    }

    /**
     * The user that sent the request: the holder of its key, who must be its user_id too, except in
     * op 1408, where user_id names the author of the comment to delete.
     */
    private Integer requester(JsonObject req, int op) {
        String key = str(req, "login_auth_key");
        Integer holder = key.isEmpty() ? null : accounts != null ? accounts.userOf(key) : keys.get(key);
        if (holder == null || (op != 1408 && holder != num(req, "user_id", -1))) {
            return null;
        }
        return holder;
    }

    private static Reply reply(int code, String key, Object value) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        if (value instanceof Number) {
            r.addProperty(key, (Number) value);
        } else {
            r.addProperty(key, String.valueOf(value));
        }
        return Reply.json(r);
    }

    private Reply attach(int me, JsonObject req, byte[] body) {
        int type = num(req, "file_type", 0);
        byte[] bytes;
        if (type == 12) {
            String shake = str(req, "assist");
            if (!data.getAsJsonArray("shake_images").contains(new JsonPrimitive(shake))) {
                return Reply.code(-1);
            }
            bytes = shakeImage(shake, false);
        } else {
            bytes = body;
            long length = lng(req, "file_length");
            if (bytes.length == 0 || (length > 0 && length != bytes.length)) {
                return Reply.code(-1);
            }
        }
        String name = "a" + me + "_" + (++serial);
        attaches.put(name, bytes);
        attachOwners.put(name, me);
        return reply(0, "attach_name", name);
    }

    private Reply publish(int me, JsonObject req) {
        JsonArray attach = req.has("attach") && req.get("attach").isJsonArray() ? req.getAsJsonArray("attach") : new JsonArray();
        String name = attach.size() > 0 ? str(attach.get(0).getAsJsonObject(), "attach_name") : "";
        if (!name.isEmpty() && !Integer.valueOf(me).equals(attachOwners.get(name))) {
            return Reply.code(-1);
        }
        String content = str(req, "content");
        for (JsonElement word : data.getAsJsonArray("banned_words")) {
            if (content.contains(word.getAsString())) {
                return reply(-1002, "content", word.getAsString());
            }
        }
        int assist = attach.size() > 0 ? num(attach.get(0).getAsJsonObject(), "assist", 0) : 0;
        PostBoard.Post p = board.publish(me, req, name, assist);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("thread_id", p.threadId);
        r.addProperty("commit_dt", p.commitDt);
        r.addProperty("content", p.content);
        return Reply.json(r);
    }

    private Reply detail(int me, JsonObject req) {
        PostBoard.Post p = board.find(str(req, "thread_id"));
        if (p == null) {
            return Reply.code(-2);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.add("thread_info", board.toJson(p, me, ""));
        return Reply.json(r);
    }

    private Reply userPosts(int me, JsonObject req) {
        int channel = req.has("channel_id") ? num(req, "channel_id", 0) : -1;
        List<PostBoard.Post> list = board.select(channel, num(req, "target_id", 0), "");
        List<PostBoard.Post> page = PostBoard.page(list, cursor(str(req, "symbol")));
        return Reply.json(board.listReply(list, page, me, ""));
    }

    private Reply topic(int me, JsonObject req) {
        List<PostBoard.Post> list = board.topic(str(req, "active_name"));
        return Reply.json(board.listReply(list, PostBoard.page(list, lng(req, "commit_dt")), me, ""));
    }

    private Reply channel(int me, JsonObject req) {
        int cid = num(req, "cid", 0);
        List<PostBoard.Post> list = board.select(cid, 0, str(req, "addr_name"));
        long before = cursor(str(req, "symbol"));
        if (before == 0) {
            long d0 = lng(req, "commit_dt_0");
            long d1 = lng(req, "commit_dt_1");
            before = d0 > 0 && d1 > 0 ? Math.min(d0, d1) : Math.max(d0, d1);
        }
        JsonObject r = board.listReply(list, PostBoard.page(list, before), me, "");
        r.addProperty("cid", cid);
        r.addProperty("tips", "");
        return Reply.json(r);
    }

    private Reply album(int me, JsonObject req) {
        List<PostBoard.Post> list = board.select(5, num(req, "target_id", 0), "");
        JsonObject r = board.listReply(list, PostBoard.page(list, cursor(str(req, "symbol"))), me, "");
        r.addProperty("total_count", list.size());
        return Reply.json(r);
    }

    private static long cursor(String symbol) {
        return symbol.matches("\\d{4,}") ? Long.parseLong(symbol) : 0;
    }

    private Reply comments(int me, JsonObject req) {
        PostBoard.Post p = board.find(str(req, "thread_id"));
        return p == null ? Reply.code(-2) : Reply.json(board.comments(me, p, str(req, "symbol")));
    }

    private Reply commentSent(JsonObject req) {
        PostBoard.Post p = board.find(str(req, "thread_id"));
        if (p == null) {
            return Reply.code(-2);
        }
        board.comment(p, num(req, "send_uid", 0), num(req, "recive_uid", 0), str(req, "content"));
        return Reply.code(0);
    }

    private Reply delete(int me, JsonObject req) {
        String threadId = str(req, "thread_id");
        PostBoard.Post p = board.find(threadId);
        if (p == null) {
            return reply(-2, "thread_id", threadId);
        }
        if (num(req, "action_type", 0) == 0) {
            if (p.userId != me) {
                return reply(-1, "thread_id", threadId);
            }
            board.posts.remove(p);
        } else {
            PostBoard.Comment c = board.commentOf(p, num(req, "user_id", 0));
            if (c == null || (p.userId != me && c.senderId != me)) {
                return reply(-1, "thread_id", threadId);
            }
            p.comments.remove(c);
        }
        return reply(0, "thread_id", threadId);
    }

    private Reply praise(int me, JsonObject req) {
        PostBoard.Post p = board.find(str(req, "thread_id"));
        if (p == null) {
            return Reply.code(-2);
        }
        if (num(req, "action_type", 0) == 2) {
            p.praisedBy.add(me);
            return Reply.code(0);
        }
        PostBoard.Comment c = board.commentOf(p, num(req, "recver_id", 0));
        if (c == null) {
            return Reply.code(-1);
        }
        c.praisedBy.add(me);
        return Reply.code(0);
    }

    private Reply channelCounts(int me, JsonObject req) {
        JsonArray counts = new JsonArray();
        int total = 0;
        for (PostBoard.Post p : board.select(-1, me, "")) {
            total++;
        }
        for (String id : str(req, "channel_id").split(",")) {
            int cid = num(id.trim());
            if (cid > 0) {
                JsonObject c = new JsonObject();
                c.addProperty("channel_id", cid);
                c.addProperty("count", board.select(cid, me, "").size());
                counts.add(c);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("count", total);
        r.add("channel_count", counts);
        return Reply.json(r);
    }

    private Reply channels(JsonObject req) {
        JsonObject channels = data.getAsJsonObject("channels");
        int token = channels.get("last_upd_dt").getAsInt();
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("last_upd_dt", token);
        if (num(req, "last_upd_dt", 0) != token) {
            r.add("channels", channels.getAsJsonArray("groups").deepCopy());
        }
        return Reply.json(r);
    }

    private Reply recentOnline(int me, JsonObject req) {
        String symbol = str(req, "symbol");
        int from = symbol.matches("\\d+") ? Integer.parseInt(symbol) : 0;
        String locate = str(req, "locate");
        JsonArray users = board.online(me, num(req, "gender", 2), locate, from, PostBoard.PAGE);
        JsonArray rest = board.online(me, num(req, "gender", 2), locate, from + users.size(), 1);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("task_id", str(req, "task_id"));
        r.add("user_info", users);
        r.addProperty("symbol", String.valueOf(from + users.size()));
        r.addProperty("finish", rest.size() == 0 ? 1 : 0);
        return Reply.json(r);
    }

    private Reply honeyHistory(int me, JsonObject req) {
        List<JsonObject> list = honey.containsKey(me) ? honey.get(me) : Collections.<JsonObject>emptyList();
        long before = lng(req, "commit_dt");
        JsonArray items = new JsonArray();
        long last = 0;
        boolean more = false;
        for (JsonObject o : list) {
            long dt = o.get("commit_dt").getAsLong();
            if (before > 0 && dt >= before) {
                continue;
            }
            if (items.size() == PostBoard.PAGE) {
                more = true;
                break;
            }
            items.add(o);
            last = dt;
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.add("honey_info", items);
        r.addProperty("finish", more ? 0 : 1);
        r.addProperty("commit_dt", last);
        return Reply.json(r);
    }

    /** Op 1000: the client configuration, sent again only when the token the app holds is not the current one. */
    private Reply clientConfig(JsonObject req) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("token", configToken);
        if (num(req, "token", 0) != configToken) {
            r.add("info", config.deepCopy());
        }
        return Reply.json(r);
    }

    private Reply changePassword(int me, JsonObject req) {
        String oldPassword = str(req, "old_passwd");
        String newPassword = str(req, "new_passwd");
        if (newPassword.isEmpty()) {
            return Reply.code(-1);
        }
        boolean done;
        if (accounts != null) {
            done = accounts.changePassword(me, oldPassword, newPassword);
        } else {
            String current = passwords.get(me);
            done = current == null || current.equals(oldPassword);
            if (done) {
                passwords.put(me, newPassword);
            }
        }
        return Reply.code(done ? 0 : -1);
    }

    // ---- market ----

    private JsonArray goods() {
        return data.getAsJsonObject("market").getAsJsonArray("goods_info");
    }

    private JsonArray attachs() {
        return data.getAsJsonObject("market").getAsJsonArray("attach_info");
    }

    private JsonArray attachsOf(int goodsId) {
        JsonArray list = new JsonArray();
        for (JsonElement a : attachs()) {
            if (a.getAsJsonObject().get("goods_id").getAsInt() == goodsId) {
                list.add(a.deepCopy());
            }
        }
        return list;
    }

    /** Op 1003: goods of a type opened after open_dt, oldest first, a page at a time. */
    private Reply goodsList(JsonObject req) {
        int type = num(req, "goods_type", 0);
        long after = lng(req, "open_dt");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement g : goods()) {
            JsonObject o = g.getAsJsonObject();
            if (o.get("goods_type").getAsInt() == type && o.get("open_dt").getAsLong() > after) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(a.get("open_dt").getAsLong(), b.get("open_dt").getAsLong()));
        JsonArray goods = new JsonArray();
        JsonArray attachs = new JsonArray();
        for (JsonObject o : list.subList(0, Math.min(12, list.size()))) {
            goods.add(o.deepCopy());
            attachs.addAll(attachsOf(o.get("goods_id").getAsInt()));
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("finish", list.size() > 12 ? 0 : 1);
        r.add("goods_info", goods);
        r.add("attach_info", attachs);
        return Reply.json(r);
    }

    private Reply goodsInfo(JsonObject req) {
        int id = num(req, "goods_id", 0);
        JsonObject r = new JsonObject();
        JsonArray goods = new JsonArray();
        for (JsonElement g : goods()) {
            if (g.getAsJsonObject().get("goods_id").getAsInt() == id
                    && g.getAsJsonObject().get("goods_type").getAsInt() == num(req, "goods_type", 0)) {
                goods.add(g.deepCopy());
            }
        }
        r.addProperty("code", goods.size() == 0 ? -1 : 0);
        r.add("goods_info", goods);
        r.add("attach_info", goods.size() == 0 ? new JsonArray() : attachsOf(id));
        return Reply.json(r);
    }

    /** Op 1005: an attachment's bytes, made from its name: pictures, and the face pack zips. */
    private Reply goodsAttach(JsonObject req) {
        for (JsonElement e : attachs()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("goods_id").getAsInt() == num(req, "goods_id", 0)
                    && a.get("attach_type").getAsInt() == num(req, "attach_type", 0)
                    && a.get("attach_name").getAsString().equals(str(req, "attach_name"))) {
                String name = a.get("attach_name").getAsString();
                String key = "market/" + a.get("goods_id").getAsInt() + "/" + a.get("attach_type").getAsInt() + "/" + name;
                byte[] bytes = made.get(key);
                if (bytes == null) {
                    switch (a.get("attach_type").getAsInt()) {
                        case 3:
                            bytes = Media.facePack(name.replace(".zip", ""), name, 8);
                            break;
                        case 1:
                            bytes = Media.picture(key, 160, 160, "png");
                            break;
                        case 2:
                            bytes = Media.picture(key, 480, 320, "jpg");
                            break;
                        default:
                            bytes = Media.picture(key, 720, 1280, "jpg");
                            break;
                    }
                    made.put(key, bytes);
                }
                return Reply.bytes(bytes, name.endsWith(".zip") ? "application/zip" : "image/jpeg");
            }
        }
        return Reply.status(404);
    }

    // ---- files ----

    private Reply avatar(int userId) {
        byte[] bytes = avatars.get(userId);
        return bytes == null ? Reply.status(404) : Reply.bytes(bytes, "image/jpeg");
    }

    /** Files named in signed URLs (buildSignedUrl) need the sender's key. */
    private Integer signed(Map<String, String> query) {
        JsonObject req = new JsonObject();
        req.addProperty("user_id", query.getOrDefault("user_id", ""));
        req.addProperty("login_auth_key", query.getOrDefault("login_auth_key", ""));
        return requester(req, 0);
    }

    private Reply chatUpload(Map<String, String> query, byte[] body) {
        Integer me = signed(query);
        if (me == null) {
            return Reply.status(403);
        }
        if (body.length == 0) {
            return Reply.text("{\"code\":-1,\"status\":\"failed\"}", "application/json");
        }
        ChatFile f = new ChatFile();
        f.owner = me;
        f.name = query.getOrDefault("file_name", "").replaceFirst("^/", "");
        f.type = num(query.get("file_type"));
        f.bytes = body;
        String path = me + "/" + (++serial);
        chatFiles.put(path, f);
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        r.addProperty("status", "success");
        r.addProperty("path", path);
        return Reply.json(r);
    }

    private Reply chatFile(Map<String, String> query) {
        if (signed(query) == null) {
            return Reply.status(403);
        }
        ChatFile f = chatFiles.get(query.getOrDefault("file_path", ""));
        if (f == null || f.owner != num(query.get("sender_id"))) {
            return Reply.status(404);
        }
        String name = query.getOrDefault("file_name", "");
        if (name.equals(f.name + "_s") || num(query.get("file_type")) == -1) {
            return Reply.bytes(Media.thumbnail(f.bytes, 200, false), "image/jpeg");
        }
        return Reply.bytes(f.bytes, "application/octet-stream");
    }

    /** sms_svr_down.php?path=<pack>/dynamic/<name>: a moving emoji of a face pack of the market. */
    private Reply dynamicEmoji(String path) {
        String[] seg = path == null ? new String[0] : path.split("/");
        if (seg.length != 3 || !"dynamic".equals(seg[1]) || !facePack(seg[0])) {
            return Reply.status(404);
        }
        return Reply.bytes(made(path, 120, "gif"), "image/gif");
    }

    private boolean facePack(String pack) {
        for (JsonElement e : attachs()) {
            if (e.getAsJsonObject().get("attach_name").getAsString().equals(pack + ".zip")) {
                return true;
            }
        }
        return false;
    }

    /** market.messenger.example/2018/<pack>/<gif>/<0 thumb, 1 full>/0 */
    private Reply gifMessage(String path) {
        String[] seg = path.split("/");
        if (seg.length < 5 || !"2018".equals(seg[1])) {
            return Reply.status(404);
        }
        return Reply.bytes(made("gif/" + seg[2] + "/" + seg[3] + "/" + seg[4], "0".equals(seg[4]) ? 60 : 120, "gif"),
                "image/gif");
    }

    private byte[] made(String key, int size, String format) {
        byte[] bytes = made.get(key);
        if (bytes == null) {
            bytes = Media.picture(key, size, size, format);
            made.put(key, bytes);
        }
        return bytes;
    }

    /**
     * cfs02.api.example/2002/<thread>/<name><_s|_g|>/<type>/<dt>/0: a post's picture (type 0), a
     * shake image (12, no thread), a channel icon (13, "_n" the normal one).
     */
    private Reply postFile(String path) {
        String[] seg = path.split("/", -1);
        if (seg.length == 5) {
            // HttpClient 4.5 drops the empty segments: /2002/<name>/<type>/0 stands for /2002//<name>/<type>//0
            seg = new String[] {"", seg[1], "", seg[2], seg[3], "", seg[4]};
        }
        if (seg.length < 5 || !"2002".equals(seg[1])) {
            return Reply.status(404);
        }
        String name = seg[3];
        String type = seg[4];
        if ("12".equals(type)) {
            boolean thumb = name.endsWith("_s");
            String shake = thumb ? name.substring(0, name.length() - 2) : name;
            if (!data.getAsJsonArray("shake_images").contains(new JsonPrimitive(shake))) {
                return Reply.status(404);
            }
            return Reply.bytes(shakeImage(shake, thumb), "image/jpeg");
        }
        if ("13".equals(type)) {
            return Reply.bytes(made("icon/" + name, 96, "png"), "image/png");
        }
        PostBoard.Post post = board.find(seg[2]);
        if (post == null || post.attachName.isEmpty() || !name.startsWith(post.attachName)) {
            return Reply.status(404);
        }
        byte[] bytes = attaches.get(post.attachName);
        String suffix = name.substring(post.attachName.length());
        if ("_s".equals(suffix) || "_g".equals(suffix)) {
            bytes = Media.thumbnail(bytes, 240, "_g".equals(suffix));
        } else if (!suffix.isEmpty()) {
            return Reply.status(404);
        }
        return Reply.bytes(bytes, "image/jpeg");
    }

    private byte[] shakeImage(String name, boolean thumb) {
        String key = "shake/" + name + (thumb ? "_s" : "");
        byte[] bytes = made.get(key);
        if (bytes == null) {
            bytes = thumb ? Media.picture("shake/" + name, 160, 284, "jpg") : Media.picture("shake/" + name, 640, 1136, "jpg");
            made.put(key, bytes);
        }
        return bytes;
    }

    /** cdn.images.example / static.example: /2003/<author_id>/<bg_name>, a zone background uploaded with op 3005. */
    private Reply zoneBackground(String path) {
        String[] seg = path.split("/");
        if (seg.length != 4 || !"2003".equals(seg[1])) {
            return Reply.status(404);
        }
        byte[] bytes = zoneBgFiles.get(seg[2] + "/" + seg[3]);
        return bytes == null ? Reply.status(404) : Reply.bytes(bytes, "image/jpeg");
    }

    /** downloads.example/apk/fengmi_android_<a.b.c>.xml (feature, md5) and /apk/Fengmi_<a.b.c>.apk of the release set. */
    private Reply release(String path) {
        if (releaseApk == null) {
            return Reply.status(404);
        }
        String version = (releaseCode / 100000) + "." + (releaseCode / 1000 % 100) + "." + (releaseCode % 1000);
        if (path.equals("/apk/Fengmi_" + version + ".apk")) {
            return Reply.bytes(releaseApk, "application/vnd.android.package-archive");
        }
        if (path.equals("/apk/fengmi_android_" + version + ".xml")) {
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<version>\n<feature>" + escape(releaseFeature)
                    + "</feature>\n<md5>" + md5(releaseApk) + "</md5>\n</version>\n";
            return Reply.text(xml, "text/xml; charset=utf-8");
        }
        return Reply.status(404);
    }

    /** static.vendor.example/2010//<token>/<sex>/<age>/<screen>/<variant>: the start page, with its token and dates in headers. */
    private Reply startPage(String path) {
        String[] seg = path.split("/", -1);
        if (seg.length < 4 || !"2010".equals(seg[1])) {
            return Reply.status(404);
        }
        Reply r;
        if (startToken == 0) {
            r = Reply.text("", "text/plain");
            r.headers.put("code", "-1");
            return r;
        }
        r = Reply.bytes(made("start/" + startToken, 720, "jpg"), "image/jpeg");
        r.headers.put("code", "0");
        r.headers.put("token", String.valueOf(startToken));
        r.headers.put("begin_dt", startBegin);
        r.headers.put("end_dt", startEnd);
        return r;
    }

    private Reply submitFeedback(String path, Map<String, String> form) {
        if (!path.equals("/feedback/index.php")) {
            return Reply.status(404);
        }
        if (signed(form) == null) {
            return Reply.status(403);
        }
        if (form.getOrDefault("content", "").isEmpty()) {
            return Reply.status(400);
        }
        Map<String, String> entry = new LinkedHashMap<String, String>(form);
        entry.remove("login_auth_key");
        entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        feedback.add(entry);
        return Reply.text("ok", "text/plain");
    }

    private Reply help(Map<String, String> query) {
        int lang = 1;
        try {
            lang = num(JsonParser.parseString(query.getOrDefault("json", "{}")).getAsJsonObject(), "lang", 1);
        } catch (RuntimeException e) {
            lang = 1;
        }
        JsonObject help = data.getAsJsonObject("help");
        String page = help.has(String.valueOf(lang)) ? help.get(String.valueOf(lang)).getAsString() : help.get("1").getAsString();
        return Reply.text(page, "text/html; charset=utf-8");
    }

    // ---- small helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int fallback) {
        String s = str(o, key).trim();
        try {
            return s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static long lng(JsonObject o, String key) {
        String s = str(o, key).trim();
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Form fields; in a URL only the json field was encoded by the app (URLEncoder), the signed
     * fields are raw, so a "+" in them stays.
     */
    private static Map<String, String> parseForm(String raw, boolean form) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                boolean plusIsSpace = form || "json".equals(key);
                map.put(URLDecoder.decode(key, "UTF-8"),
                        URLDecoder.decode(plusIsSpace ? value : value.replace("+", "%2B"), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                map.put(key, value);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
