/*
 * Stand-in replacement of the app's backend server, for local runs and tests: its in-memory state,
 * loaded from seed.json ("{base}" in the seed text becomes http://127.0.0.1:PORT). Users, tokens,
 * SMS codes and push bindings are typed; the catalogue sections (categories, books with chapters,
 * banners, messages, launch images, popup, versions, yearBill, college, config sections) stay as the
 * seed's JSON for the areas that read them; per-user activity (likes, favourites, notes, study days,
 * records, wishes, teams, donations, pay orders, OSS objects) is typed below. Handlers run while
 * holding this object's monitor (see StubServer).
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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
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
        /** Study credit (学分, also the welfare "love value"); grade 0..3 (steward level). */
        public long credit;
        public int grade;
        public long superiorId;
        public int coupons;
        /** Profile (user/v1.0.0/save): gender, birthday, education, city, marriage, job, readingFancy. */
        public final Map<String, String> profile = new LinkedHashMap<>();
        public boolean detailCreditClaimed;
        public int signInReminder;
        /** Days signed in ("yyyy-MM-dd"). */
        public final Set<String> signDays = new TreeSet<>();
        /** Messages pushed up to this time (ms) count as seen (setUserNoticeState). */
        public long noticeSeenAt;
        public long studyingCourseId;

        public boolean hasPhone() {
            return phone != null && !phone.isEmpty();
        }

        public boolean memberValid() {
            return member && memberEndMillis > System.currentTimeMillis();
        }
    }

    /** A note: draft (noteType 1) or published (0); content = the app's BookNoteContentBean list. */
    public static final class Note {
        public long noteId;
        public long userId;
        public long bookId;
        public long chapterId;
        public String title = "";
        public JsonArray content = new JsonArray();
        public int isPublic = 1;
        public int noteType;
        public int wordCount;
        public int imgCount;
        /** 1 = approved (published notes are approved at once here). */
        public int reviewState = 1;
        public int shareCount;
        public long created;
        public long updated;
        public final Set<Long> likes = new LinkedHashSet<>();
    }

    /** One user's study day: listened seconds and the credit earned by listening that day. */
    public static final class Day {
        public int seconds;
        public int credit;
    }

    /** saveStudyRecordLog: one (user, book, chapter, media) per day, time = last. */
    public static final class Record {
        public long userId;
        public long bookId;
        public long chapterId;
        public int mediaType;
        public long time;
    }

    public static final class Team {
        public long teamId;
        public String title;
        public long captainId;
        public final List<Long> members = new ArrayList<>();
    }

    /** A wish of a partner (student): wishType 1 personal, 2 team (claimed by a team's captain). */
    public static final class Wish {
        public long wishId;
        public JsonObject partner;
        public JsonObject seed;
        public int wishType;
        public int target;
        public int donated;
        public long teamId;
        public long claimTime;
        public long finishTime;
        public long created;

        public int need() {
            return Math.max(0, target - donated);
        }
    }

    public static final class Donation {
        public long userId;
        public long wishId;
        public int credit;
        public long time;
    }

    /** A StarPay stand-in order; only a test's StubServer.markOrderPaid sets paid. */
    public static final class Order {
        public String orderId;
        public String channel;
        public String pageKey;
        public String items;
        public String openId;
        public long userId;
        public double amount;
        public long created;
        public boolean paid;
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

    // ---- per-user activity (areas Home/Listen/History/Mine/Share/Welfare) ------------------------
    /** Likes and favourites, key "userId:bookId:chapterId" (chapterId 0 = the book) → time (ms). */
    public final Map<String, Long> likes = new LinkedHashMap<>();
    public final Map<String, Long> favs = new LinkedHashMap<>();
    public final Map<Long, Note> notes = new LinkedHashMap<>();
    public final List<JsonObject> noteReports = new ArrayList<>();
    /** userId → day ("yyyy-MM-dd") → Day. */
    public final Map<Long, Map<String, Day>> days = new LinkedHashMap<>();
    /** "userId:chapterId" → listened seconds; finished chapters; chapter starts. */
    public final Map<String, Integer> chapterSeconds = new LinkedHashMap<>();
    public final Set<String> finished = new LinkedHashSet<>();
    /** "userId:courseId" → when the course's quiz was first passed (ms); unlocks the next course the day after. */
    public final Map<String, Long> courseFinishedAt = new LinkedHashMap<>();
    public final Set<String> chapterStarts = new LinkedHashSet<>();
    /** "userId:bookId" → last listened (ms). */
    public final Map<String, Long> bookListened = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** saveReadTime keys "userId:createTime:chapterId" already counted. */
    public final Set<String> compensated = new HashSet<>();
    /** "userId:courseId" → resume position (s); best quiz star. */
    public final Map<String, Long> coursePositions = new LinkedHashMap<>();
    public final Map<String, Integer> courseStars = new LinkedHashMap<>();
    /** "userId:activityId:type" → count (saveEggsNum). */
    public final Map<String, Integer> eggs = new LinkedHashMap<>();
    public final List<JsonObject> shareDots = new ArrayList<>();
    /** Generated book lists: booklistId → {id, userId, name, category, job, bookIds, created, cards}. */
    public final Map<String, JsonObject> booklists = new LinkedHashMap<>();
    public final Map<Long, Team> teams = new LinkedHashMap<>();
    public final Map<Long, Wish> wishes = new LinkedHashMap<>();
    public final List<Donation> donations = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** OSS stand-in objects: "bucket/key" → bytes. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    long nextNoteId = 1000;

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
            u.credit = (long) num(o, "credit", 0);
            u.grade = (int) num(o, "grade", 0);
            u.superiorId = (long) num(o, "superiorId", 0);
            u.coupons = (int) num(o, "coupons", 0);
            for (Map.Entry<String, JsonElement> p : obj(o, "profile").entrySet()) {
                u.profile.put(p.getKey(), p.getValue().getAsString());
            }
            for (JsonElement d : arr(o, "signInOffsets")) {
                u.signDays.add(day(loadedAt + d.getAsLong() * DAY_MS));
            }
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
        for (JsonElement b : books) {
            for (JsonElement c : arr(b.getAsJsonObject(), "chapters")) {
                JsonObject ch = c.getAsJsonObject();
                if (ch.has("createdOffsetDays")) {
                    ch.addProperty("gmtCreated", format(loadedAt + (long) (num(ch, "createdOffsetDays", 0) * DAY_MS)));
                }
            }
        }
        loadActivity();
    }

    /** Seeded notes, teams, wishes (from partners) and donations. */
    private void loadActivity() {
        for (JsonElement e : arr(seed, "notes")) {
            JsonObject o = e.getAsJsonObject();
            Note n = new Note();
            n.noteId = o.get("noteId").getAsLong();
            n.userId = o.get("userId").getAsLong();
            n.bookId = (long) num(o, "bookId", 0);
            n.chapterId = (long) num(o, "chapterId", 0);
            n.title = str(o, "noteTitle", "");
            n.isPublic = (int) num(o, "isPublic", 1);
            n.noteType = (int) num(o, "noteType", 0);
            String text = str(o, "text", "");
            n.content.add(jo("type", "text", "content", text, "wordsNum", String.valueOf(text.length())));
            n.wordCount = text.length();
            n.created = n.updated = loadedAt + (long) (num(o, "createdOffsetDays", 0) * DAY_MS);
            for (JsonElement l : arr(o, "likes")) {
                n.likes.add(l.getAsLong());
            }
            notes.put(n.noteId, n);
            nextNoteId = Math.max(nextNoteId, n.noteId + 1);
        }
        for (JsonElement e : arr(seed, "teams")) {
            JsonObject o = e.getAsJsonObject();
            Team t = new Team();
            t.teamId = o.get("teamId").getAsLong();
            t.title = str(o, "title", "助学小队");
            t.captainId = o.get("captainId").getAsLong();
            for (JsonElement m : arr(o, "members")) {
                t.members.add(m.getAsLong());
            }
            teams.put(t.teamId, t);
        }
        for (JsonElement p : arr(seed, "partners")) {
            for (JsonElement e : arr(p.getAsJsonObject(), "wishes")) {
                JsonObject o = e.getAsJsonObject();
                Wish w = new Wish();
                w.wishId = o.get("partnerWishId").getAsLong();
                w.partner = p.getAsJsonObject();
                w.seed = o;
                w.wishType = (int) num(o, "wishType", 1);
                w.target = (int) num(o, "targetCredit", 100);
                w.teamId = (long) num(o, "teamId", 0);
                w.created = loadedAt - 30 * DAY_MS;
                w.claimTime = w.teamId > 0 ? loadedAt - 7 * DAY_MS : 0;
                wishes.put(w.wishId, w);
            }
        }
        for (JsonElement e : arr(seed, "donations")) {
            JsonObject o = e.getAsJsonObject();
            Wish w = wishes.get(o.get("partnerWishId").getAsLong());
            if (w != null) {
                donate(o.get("userId").getAsLong(), w, (int) num(o, "credit", 0),
                        loadedAt + (long) (num(o, "offsetDays", 0) * DAY_MS));
            }
        }
    }

    public Donation donate(long userId, Wish w, int credit, long time) {
        Donation d = new Donation();
        d.userId = userId;
        d.wishId = w.wishId;
        d.credit = credit;
        d.time = time;
        donations.add(d);
        w.donated += credit;
        if (w.need() == 0 && w.finishTime == 0) {
            w.finishTime = time;
        }
        return d;
    }

    /** The user's study day (created on first use). */
    public Day dayOf(long userId, String day) {
        return days.computeIfAbsent(userId, k -> new TreeMap<>()).computeIfAbsent(day, k -> new Day());
    }

    public Map<String, Day> daysOf(long userId) {
        return days.getOrDefault(userId, new TreeMap<>());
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
        return keysOf(tokens, userId);
    }

    public List<String> registrationIdsOf(long userId) {
        return keysOf(pushBindings, userId);
    }

    private static List<String> keysOf(Map<String, Long> byKey, long userId) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : byKey.entrySet()) {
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
        o.addProperty("isMember", u.memberValid() ? 1 : 0);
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

    /** "yyyy-MM-dd" of an epoch ms in the local zone. */
    public static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Epoch ms of the start of a local day. */
    public static long startOf(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    public static String today() {
        return day(System.currentTimeMillis());
    }

    /** A JSON object from key/value pairs; null values are left out, beans go through Gson. */
    public static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof String) {
                o.addProperty(k, (String) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.add(k, StubServer.GSON.toJsonTree(v));
            }
        }
        return o;
    }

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

    /** A seed flag given as true/false or 1/0. */
    static boolean flag(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : e.getAsDouble() != 0);
    }

    static double num(JsonObject o, String k, double def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : def;
    }
}
