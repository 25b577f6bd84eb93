/*
 * Stand-in for the app's backend (the real one can't be had here): a loopback HTTP server on the
 * JDK's com.sun.net.httpserver. It answers the app's endpoints in the envelope the app reads
 * (status, data, errorMessage; 200 is success), computed from what was sent and from in-memory
 * state, refuses a request whose sign is not the one app.util.SignUtils makes, and seeds what
 * users can't make from stubs/server/seed.json. Each area adds its endpoints in its own
 * Endpoints class. It also keeps uploaded files for the Qiniu stand-in, and serves a placeholder
 * picture for each picture key that seed.json names.
 */
package com.telvavio.yuyueba.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.TripleDesCipher;

public class StubServer {

    /** The area registrations, loaded when present. */
    static final String[] AREAS = {"AccountEndpoints", "HomeEndpoints", "MallEndpoints",
            "UserCenterEndpoints", "UserToolsEndpoints", "MerchantEndpoints", "ChatEndpoints", "OldVersionEndpoints"};

    /** Answers a request with the data of a 200 envelope, or throws {@link Refusal}. */
    public interface Handler {
        Object handle(Call call) throws Refusal;
    }

    /** A refused request: answered with this status and message. */
    public static class Refusal extends Exception {
        public final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A registered user; profile holds the UserBean fields the app reads. */
    public static class User {
        public final String userId;
        public String phone;
        public String password;
        public final String token;
        public final Map<String, Object> profile = new LinkedHashMap<>();

        User(String userId, String phone, String token) {
            this.userId = userId;
            this.phone = phone;
            this.token = token;
        }
    }

    /** An answer whose entries stand beside status in the envelope, where the older upload pages read them. */
    public static class Fields extends LinkedHashMap<String, Object> {
    }

    /** One request: its parameters (query, form, JSON body and an encrypted h-field merged). */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        /** True when the parameters came in an encrypted field. */
        public final boolean encrypted;

        Call(String method, String path, Map<String, String> params, byte[] body, boolean encrypted) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.encrypted = encrypted;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or a refusal naming it when it is missing or empty. */
        public String require(String name) throws Refusal {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Refusal(201, "缺少参数 " + name);
            }
            return v;
        }
    }

    private static StubServer running;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();
    private final Map<String, List<String>> signedFields = new HashMap<>();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final JsonObject seed;
    private final byte[] placeholder;

    /** Starts the server once (per class loader) and points the app at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    private StubServer() throws IOException {
        seed = loadSeed();
        placeholder = Files.readAllBytes(Paths.get(System.getProperty("yuyueba.seed", "stubs/server/seed.json")).resolveSibling("placeholder.png"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(ApiUrls.SERVER_PROPERTY, base);
        http.createContext("/", this::dispatch);
        http.start();
        registerAreas();
    }

    /** Forgets every user, code, file and area state, and registers the areas anew. */
    public synchronized void reset() {
        handlers.clear();
        signed.clear();
        signedFields.clear();
        usersById.clear();
        usersByPhone.clear();
        smsCodes.clear();
        files.clear();
        registerAreas();
    }

    private void registerAreas() {
        for (String area : AREAS) {
            Class<?> c;
            try {
                c = Class.forName(StubServer.class.getPackage().getName() + "." + area);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Endpoints) c.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The base address, e.g. http://127.0.0.1:PORT */
    public String base() {
        return base;
    }

    public Gson gson() {
        return gson;
    }

    /** A top-level entry of seed.json, or null. */
    public JsonElement seed(String key) {
        return seed.get(key);
    }

    /** Registers a handler for the path of url (an ApiUrls constant); signed ones need a sign. */
    public synchronized void on(String url, boolean needsSign, Handler handler) {
        String path = normalize(URI.create(url).getPath());
        handlers.put(path, handler);
        signed.put(path, needsSign);
    }

    /** Registers a signed handler whose sign covers just these fields with nonceStr and timestamp. */
    public synchronized void on(String url, List<String> fields, Handler handler) {
        on(url, true, handler);
        signedFields.put(normalize(URI.create(url).getPath()), fields);
    }

    // ---- state shared by the areas ----

    public synchronized User user(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    /** Every registered user. */
    public synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    public synchronized User userByPhone(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    public synchronized User addUser(String phone, String password) {
        String id = String.valueOf(ids.incrementAndGet());
        User u = new User(id, phone, UUID.randomUUID().toString().replace("-", ""));
        u.password = password;
        u.profile.put("userId", id);
        u.profile.put("userPhonenum", phone);
        u.profile.put("userName", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        u.profile.put("token", u.token);
        u.profile.put("imUserId", "im" + id);
        u.profile.put("imUserPassword", u.token.substring(0, 8));
        u.profile.put("inviteCode", "YY" + id);
        u.profile.put("userHeadimg", seed.get("defaultHeadImage").getAsString());
        u.profile.put("isSetPassword", password == null ? 0 : 1);
        usersById.put(id, u);
        usersByPhone.put(phone, u);
        return u;
    }

    /** Binds the phone to the user (null: the user gives the phone up). */
    public synchronized void setPhone(User u, String phone) {
        usersByPhone.remove(u.phone);
        u.phone = phone;
        if (phone != null) {
            usersByPhone.put(phone, u);
        }
        u.profile.put("userPhonenum", phone == null ? "" : phone);
    }

    /** The user the request names by userId, or a refusal that the app reads as logged out. */
    public User requireUser(Call call) throws Refusal {
        User u = user(call.param("userId"));
        if (u == null) {
            throw new Refusal(200001, "登录已失效，请重新登录");
        }
        return u;
    }

    /** Issues a new SMS code for the phone and keeps it. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%04d", new java.security.SecureRandom().nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] code for " + phone + ": " + code);
        return code;
    }

    /** The last code issued to the phone (for tests), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Checks the phone's code. It stays valid until a new one is issued: the app checks a code,
     * then logs in with it, then may set a password with it.
     */
    public synchronized void useSmsCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            throw new Refusal(201, "验证码错误");
        }
    }

    /** A stored file, or null; a picture key that seed.json names is answered with a plain placeholder picture. */
    public synchronized byte[] file(String key) {
        byte[] data = files.get(key);
        return data != null || !key.contains(".") || !seed.toString().contains("\"" + key + "\"") ? data : placeholder;
    }

    /** Stores a file under the key (as an upload does). */
    public synchronized void store(String key, byte[] data) {
        files.put(key, data);
    }

    /** Data encrypted the way the app's TripleDesCipher.decrypt reads it. */
    public String encrypt(Object data) throws Refusal {
        try {
            Cipher c = cipher(Cipher.ENCRYPT_MODE, "DECRYPT_KEY");
            return Base64.getEncoder().encodeToString(c.doFinal(gson.toJson(data).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new Refusal(500, "encrypt: " + e);
        }
    }

    private String decrypt(String value) throws Exception {
        Cipher c = cipher(Cipher.DECRYPT_MODE, "ENCRYPT_KEY");
        return new String(c.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    /** The app's cipher with the key it uses for the other direction. */
    private static Cipher cipher(int mode, String keyField) throws Exception {
        String key = (String) field(keyField);
        Cipher c = Cipher.getInstance((String) field("TRANSFORMATION"));
        c.init(mode, SecretKeyFactory.getInstance((String) field("ALGORITHM"))
                        .generateSecret(new DESedeKeySpec(key.getBytes())),
                new IvParameterSpec(((String) field("IV")).getBytes()));
        return c;
    }

    private static Object field(String name) throws Exception {
        Field f = TripleDesCipher.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    // ---- HTTP ----

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = normalize(ex.getRequestURI().getPath());
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/stub/qiniu/upload")) {
                upload(ex, body);
                return;
            }
            if (path.startsWith("/stub/files/")) {
                byte[] data = file(path.substring("/stub/files/".length()));
                if (data == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", data);
                }
                return;
            }
            Handler handler;
            boolean needsSign;
            synchronized (this) {
                handler = handlers.get(path);
                needsSign = Boolean.TRUE.equals(signed.get(path));
            }
            if (handler == null) {
                send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Call call = parse(ex, path, body);
                checkSign(call, needsSign);
                Object data;
                synchronized (this) {
                    data = handler.handle(call);
                }
                envelope.put("status", 200);
                if (data instanceof Fields) {
                    envelope.putAll((Fields) data);
                } else {
                    envelope.put("data", data);
                }
                // The older version reads message and errorMessage in every answer.
                if (path.startsWith("/old/") || path.endsWith(".php")) {
                    envelope.put("message", "操作成功");
                    envelope.put("errorMessage", "操作成功");
                }
            } catch (Refusal r) {
                envelope.put("status", r.status);
                envelope.put("errorMessage", r.getMessage());
                // Some screens (and the older version) read a refusal's text as "message".
                envelope.put("message", r.getMessage());
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String key = query(ex.getRequestURI().getRawQuery()).get("key");
        String hash;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(body)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            hash = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (key == null || key.isEmpty()) {
            key = hash;
        }
        synchronized (this) {
            files.put(key, body);
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("key", key);
        answer.put("hash", hash);
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Call parse(HttpExchange ex, String path, byte[] body) throws Refusal {
        Map<String, String> params = new TreeMap<>(query(ex.getRequestURI().getRawQuery()));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(query(text));
        } else if (type != null && type.startsWith("application/json") && !text.trim().isEmpty()) {
            putJson(params, text);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            params.putAll(multipart(type, body));
        }
        boolean encrypted = false;
        for (String name : new ArrayList<>(params.keySet())) {
            if (name.matches("h\\d+") && params.size() == 1) {
                try {
                    String json = decrypt(params.remove(name));
                    putJson(params, json);
                    encrypted = true;
                } catch (Exception e) {
                    throw new Refusal(201, "参数解密失败");
                }
            }
        }
        return new Call(ex.getRequestMethod(), path, params, body, encrypted);
    }

    /** The text fields of a multipart form; file parts are left out. */
    private static Map<String, String> multipart(String type, byte[] body) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split || part.substring(0, split).contains("filename=")) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            m.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private void putJson(Map<String, String> params, String json) throws Refusal {
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (RuntimeException bad) {
            throw new Refusal(201, "JSON 格式错误");
        }
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    /**
     * The sign must be the one SignUtils makes over the signed set. Callers sign a set that may
     * differ from what they post: the user's token (and the platform) can be signed without being
     * sent, and a few sent fields (paging, flags) are not signed. So the check tries those
     * variants: the sent fields with up to three of them left out, with and without the token and
     * platform. A sign made any other way matches none of them.
     */
    private void checkSign(Call call, boolean needsSign) throws Refusal {
        String sign = call.params.get("sign");
        if (sign == null) {
            if (needsSign) {
                throw new Refusal(201, "签名错误");
            }
            return;
        }
        TreeMap<String, String> sent = new TreeMap<>(call.params);
        sent.remove("sign");
        List<String> only;
        synchronized (this) {
            only = signedFields.get(call.path);
        }
        if (only != null) {
            sent.keySet().removeIf(k -> !only.contains(k) && !k.equals("nonceStr") && !k.equals("timestamp"));
        }
        List<Map<String, String>> extras = new ArrayList<>();
        extras.add(new HashMap<String, String>());
        User u = user(sent.get("userId"));
        if (u == null) {
            // The password change names its user by phone and signs the user's token.
            u = userByPhone(sent.get("user_phoneNum"));
        }
        if (u != null && !sent.containsKey("token")) {
            extras.add(one("token", u.token));
        }
        // A homepage names the user shown as userId and signs the requester's token.
        User requester = user(sent.get("requesterId"));
        if (requester != null && requester != u && !sent.containsKey("token")) {
            extras.add(one("token", requester.token));
        }
        if (!sent.containsKey("platform")) {
            for (Map<String, String> e : new ArrayList<>(extras)) {
                Map<String, String> p = new HashMap<>(e);
                p.put("platform", "android");
                extras.add(p);
            }
        }
        List<String> optional = new ArrayList<>();
        for (String k : sent.keySet()) {
            if (!k.equals("nonceStr") && !k.equals("timestamp")) {
                optional.add(k);
            }
        }
        for (Map<String, String> extra : extras) {
            if (matches(sign, sent, extra, optional, 0, 3)) {
                return;
            }
        }
        throw new Refusal(201, "签名错误");
    }

    private static boolean matches(String sign, TreeMap<String, String> set, Map<String, String> extra,
                                   List<String> optional, int from, int drops) {
        TreeMap<String, String> signedSet = new TreeMap<>(set);
        signedSet.putAll(extra);
        if (SignUtils.sign("UTF-8", signedSet).equals(sign)) {
            return true;
        }
        if (drops == 0) {
            return false;
        }
        for (int i = from; i < optional.size(); i++) {
            String k = optional.get(i);
            String v = set.remove(k);
            boolean ok = matches(sign, set, extra, optional, i + 1, drops - 1);
            set.put(k, v);
            if (ok) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> one(String k, String v) {
        Map<String, String> m = new HashMap<>();
        m.put(k, v);
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                m.put(k, v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static String normalize(String path) {
        return path == null ? "/" : path.replaceAll("/{2,}", "/");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static JsonObject loadSeed() throws IOException {
        String file = System.getProperty("yuyueba.seed", "stubs/server/seed.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }
}
