/*
 * Stand-in replacement of the app's backend server, for local runs and tests: its in-memory state,
 * loaded from seed.json ("{base}" in the seed text becomes http://127.0.0.1:PORT). Users, tokens,
 * SMS codes and push bindings are typed; the catalogue sections (categories, books with chapters,
 * banners, messages, launch images, popup, versions, yearBill) stay as the seed's JSON for the
 * areas that read them. Handlers run while holding this object's monitor (see StubServer).
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    public static final long DAY_MS = 24L * 3600 * 1000;

    public static final class User {
        public long userId;
        public String nickname;
        public String avatar;
        public String phone = "";
        /** The WeChat auth code that stands for this WeChat identity (code string = identity). */
        public String wxCode;
        public boolean member;
        public long memberEndMillis;
        public String registerTime;
        public int canPayAgainDays;
        public int payAgainStatus;
        public int authenticateStatus;
        public String wxNumber = "";
        public String wxQrcode = "";
        public boolean cancelled;
        public String cancelReason;
        public boolean hasYearBill;
        public boolean yearBillPresented;
        public boolean popupShown;
        public long oldPhoneVerifiedUntil;
        public final Set<String> readMessages = new HashSet<>();

        public boolean hasPhone() {
            return phone != null && !phone.isEmpty();
        }

        public boolean memberValid() {
            return member && memberEndMillis > System.currentTimeMillis();
        }
    }

    public static final class Sms {
        public String msgId;
        public String phone;
        public String code;
        public long expiresAt;
        public boolean used;
    }

    public final String base;
    public final long loadedAt = System.currentTimeMillis();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new LinkedHashMap<>();
    public final Map<String, Sms> sms = new LinkedHashMap<>();
    public final Map<String, String> lastCodeByPhone = new LinkedHashMap<>();
    /** JPush registrationId → userId. */
    public final Map<String, Long> pushBindings = new LinkedHashMap<>();
    /** Push notices opened (readAppNotice): "userId:id", userId 0 when logged out. */
    public final List<String> openedNotices = new ArrayList<>();

    public final JsonArray categories;
    public final JsonArray books;
    public final JsonArray banners;
    public final JsonArray messages;
    public final JsonArray launchImages;
    public final JsonObject versions;
    public final JsonObject popup;
    public final JsonObject yearBill;
    public final JsonObject seed;

    private long nextUserId = 20001;
    private int nextMsgId = 1;
    private final Random random = new Random();

    State(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        for (JsonElement e : arr(seed, "users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = o.get("userId").getAsLong();
            u.nickname = str(o, "nickname", "用户" + u.userId);
            u.avatar = str(o, "avatar", base + "/media/img/avatar-" + u.userId + ".png");
            u.phone = str(o, "phone", "");
            u.wxCode = str(o, "wxCode", null);
            u.member = o.has("member") && o.get("member").getAsBoolean();
            u.memberEndMillis = loadedAt + (long) (num(o, "memberEndOffsetDays", 0) * DAY_MS);
            u.registerTime = str(o, "registerTime", now());
            u.canPayAgainDays = (int) num(o, "canPayAgainDays", 0);
            u.payAgainStatus = (int) num(o, "payAgainStatus", 0);
            u.authenticateStatus = (int) num(o, "authenticateStatus", 0);
            u.wxNumber = str(o, "wxNumber", "");
            u.wxQrcode = str(o, "wxQrcode", "");
            u.hasYearBill = o.has("yearBill") && o.get("yearBill").getAsBoolean();
            users.put(u.userId, u);
            nextUserId = Math.max(nextUserId, u.userId + 1);
            String token = str(o, "token", null);
            if (token != null) {
                tokens.put(token, u.userId);
            }
        }
        categories = arr(seed, "categories");
        books = arr(seed, "books");
        banners = arr(seed, "banners");
        messages = arr(seed, "messages");
        launchImages = arr(seed, "launchImages");
        versions = obj(seed, "versions");
        popup = obj(seed, "popup");
        yearBill = obj(seed, "yearBill");
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("pushTime", loadedAt / 1000 + (long) num(m, "pushTimeOffset", 0));
        }
    }

    // ---- seed loading ---------------------------------------------------------------------------

    static State load(String base) {
        String text = readSeed();
        return new State(JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject(), base);
    }

    private static String readSeed() {
        try {
            String prop = System.getProperty("yiban.stub.seed");
            List<Path> candidates = new ArrayList<>();
            if (prop != null && !prop.isEmpty()) {
                candidates.add(Paths.get(prop));
            }
            candidates.add(Paths.get("stubs", "server", "seed.json"));
            candidates.add(Paths.get("seed.json"));
            for (Path p : candidates) {
                if (Files.isRegularFile(p)) {
                    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
                }
            }
            try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
                if (in != null) {
                    return new String(StubServer.readAll(in), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stub server seed", e);
        }
        throw new IllegalStateException("stub server seed not found: set -Dyiban.stub.seed=<path to seed.json>"
                + " or run from the project root (stubs/server/seed.json)");
    }

    // ---- users and tokens -----------------------------------------------------------------------

    public User user(long userId) {
        return users.get(userId);
    }

    /** The active (not cancelled) user of a token, or null. */
    public User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Long id = tokens.get(token);
        User u = id == null ? null : users.get(id);
        return u == null || u.cancelled ? null : u;
    }

    public User userByWxCode(String code) {
        for (User u : users.values()) {
            if (code.equals(u.wxCode)) {
                return u;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User createUser(String wxCode, String phone) {
        User u = new User();
        u.userId = nextUserId++;
        u.wxCode = wxCode;
        u.phone = phone == null ? "" : phone;
        String tail = u.phone.length() >= 4 ? u.phone.substring(u.phone.length() - 4) : String.valueOf(u.userId);
        u.nickname = (wxCode != null ? "微信用户" : "易伴用户") + tail;
        u.avatar = base + "/media/img/avatar-" + u.userId + ".png";
        u.registerTime = now();
        users.put(u.userId, u);
        return u;
    }

    public String issueToken(User u) {
        String token = "tk-" + u.userId + "-" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    public void revokeToken(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    public void revokeAll(User u) {
        tokens.values().removeIf(id -> id == u.userId);
        pushBindings.values().removeIf(id -> id == u.userId);
    }

    public List<String> tokensOf(long userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : tokens.entrySet()) {
            if (e.getValue() == userId) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    public List<String> registrationIdsOf(long userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : pushBindings.entrySet()) {
            if (e.getValue() == userId) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    /** The BasicUserBean the app reads (userVo, the 431 user, userInfo): no token key. */
    public JsonObject userVo(User u) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis();
        o.addProperty("userId", u.userId);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("phone", u.phone);
        o.addProperty("isMember", u.member ? 1 : 0);
        o.addProperty("hasExpired", u.member && u.memberEndMillis <= now ? 1 : 0);
        o.addProperty("registerTime", u.registerTime);
        o.addProperty("remainMemberDays", u.memberValid() ? (int) ((u.memberEndMillis - now + DAY_MS - 1) / DAY_MS) : 0);
        o.addProperty("canPayAgainDays", u.canPayAgainDays);
        o.addProperty("memberEndTime", u.member ? format(u.memberEndMillis) : "");
        o.addProperty("payAgainStatus", u.payAgainStatus);
        o.addProperty("wxNumber", u.wxNumber);
        o.addProperty("wxQrcode", u.wxQrcode);
        o.addProperty("authenticateStatus", u.authenticateStatus);
        return o;
    }

    /** BasicLoginInfoBean: a fresh token and the userVo. */
    public JsonObject login(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", issueToken(u));
        o.add("userVo", userVo(u));
        return o;
    }

    // ---- SMS codes ------------------------------------------------------------------------------

    public Sms sendSms(String phone) {
        Sms s = new Sms();
        s.msgId = "msg" + (100000 + nextMsgId++);
        s.phone = phone;
        s.code = String.format("%06d", random.nextInt(1000000));
        s.expiresAt = System.currentTimeMillis() + 5 * 60 * 1000;
        sms.put(s.msgId, s);
        lastCodeByPhone.put(phone, s.code);
        StubServer.log("SMS code for " + phone + ": " + s.code + " (msgId " + s.msgId + ", not sent: no SMS here)");
        return s;
    }

    public String lastSmsCode(String phone) {
        return phone == null ? null : lastCodeByPhone.get(phone);
    }

    /**
     * Checks and uses up a code. msgId null → the latest unused code sent to phone; phone null →
     * the phone the msgId was sent to.
     */
    public Sms useSms(String msgId, String phone, String code) throws StubServer.ApiError {
        Sms s = null;
        if (msgId != null && !msgId.isEmpty()) {
            s = sms.get(msgId);
        } else if (phone != null) {
            for (Sms c : sms.values()) {
                if (c.phone.equals(phone) && !c.used) {
                    s = c;
                }
            }
        }
        if (s == null || (phone != null && !phone.equals(s.phone)) || code == null || !code.trim().equals(s.code)) {
            throw new StubServer.ApiError(400, "验证码错误");
        }
        if (s.used || s.expiresAt < System.currentTimeMillis()) {
            throw new StubServer.ApiError(400, "验证码已失效，请重新获取");
        }
        s.used = true;
        return s;
    }

    // ---- helpers --------------------------------------------------------------------------------

    public static String now() {
        return format(System.currentTimeMillis());
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
    }

    static double num(JsonObject o, String k, double def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def;
    }
}
