/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the views shared by
 * the areas (book, chapter, course, note, team-member and share beans built from State), paging,
 * per-user lookups and the rules they share (membership locks, study days, teams). All methods run
 * under the State lock held by the handlers.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Note;
import com.syritra.yiban.server.State.Team;
import com.syritra.yiban.server.State.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.str;

final class Catalog {

    /** Book types: 1 book, 2 knowledge eggs, 3 famous column; college sections count as 4. */
    static final int BOOK = 1;
    static final int EGGS = 2;
    static final int COLUMN = 3;
    static final int COURSE = 4;

    private Catalog() {
    }

    // ---- paging, keys, members ------------------------------------------------------------------

    /** Page pageIndex (1-based) of size rows; [] past the end. */
    static <T> List<T> page(List<T> all, long pageIndex, int size) {
        int from = (int) Math.max(0, (Math.max(1, pageIndex) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pageTotal(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** {pageIndex, pageTotal, recordVoList} of the paged list. */
    static JsonObject paged(List<JsonObject> all, long pageIndex, int size) {
        return jo("pageIndex", Math.max(1, pageIndex), "pageTotal", pageTotal(all.size(), size),
                "recordVoList", page(all, pageIndex, size));
    }

    static String key(long... ids) {
        StringBuilder b = new StringBuilder();
        for (long id : ids) {
            b.append(b.length() == 0 ? "" : ":").append(id);
        }
        return b.toString();
    }

    static boolean member(User u) {
        return u != null && u.memberValid();
    }

    static long uid(User u) {
        return u == null ? 0 : u.userId;
    }

    static <T> List<T> filter(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- books and chapters ---------------------------------------------------------------------

    static List<JsonObject> books(State s) {
        return objects(s.books);
    }

    static JsonObject book(State s, long bookId) {
        for (JsonObject b : books(s)) {
            if (b.get("id").getAsLong() == bookId) {
                return b;
            }
        }
        return null;
    }

    static JsonObject needBook(State s, long bookId) throws ApiError {
        JsonObject b = book(s, bookId);
        if (b == null) {
            throw new ApiError(500, "该书籍已下架");
        }
        return b;
    }

    static List<JsonObject> chapters(JsonObject book) {
        return objects(State.arr(book, "chapters"));
    }

    /** [book, chapter] of a chapter id, or null. */
    static JsonObject[] chapter(State s, long chapterId) {
        for (JsonObject b : books(s)) {
            for (JsonObject c : chapters(b)) {
                if (c.get("id").getAsLong() == chapterId) {
                    return new JsonObject[] {b, c};
                }
            }
        }
        return null;
    }

    static int type(JsonObject book) {
        return (int) num(book, "type", BOOK);
    }

    static boolean free(JsonObject chapterOrCourse) {
        return State.flag(chapterOrCourse, "isFree");
    }

    /** The JSON string BookChapter/CommercialCourseDetailBean read; locked media URLs blanked. */
    static String sourceInfo(JsonObject item, boolean unlocked) {
        JsonObject src = State.obj(item, "sourceInfo").deepCopy();
        if (!unlocked) {
            for (String k : new String[] {"audio_url", "video_url"}) {
                if (src.has(k)) {
                    src.addProperty(k, "");
                }
            }
        }
        return src.toString();
    }

    static boolean isNew(JsonObject chapter) {
        String created = str(chapter, "gmtCreated", "");
        return !created.isEmpty() && created.compareTo(State.format(System.currentTimeMillis() - 7 * State.DAY_MS)) > 0;
    }

    /** How many keys ("userId:…") end with ":" + tail, i.e. how many users marked that item. */
    static int count(Iterable<String> keys, String tail) {
        int n = 0;
        for (String k : keys) {
            n += k.endsWith(":" + tail) ? 1 : 0;
        }
        return n;
    }

    static int mark(Map<String, Long> set, User u, long bookId, long chapterId) {
        return u != null && set.containsKey(key(u.userId, bookId, chapterId)) ? 1 : 0;
    }

    static int readers(State s, long chapterId) {
        return count(s.chapterStarts, String.valueOf(chapterId));
    }

    /** BookChapter for the user: lock, sourceInfo string, learned state, like/favourite flags. */
    static JsonObject chapterVo(State s, User u, JsonObject book, JsonObject c) {
        long bookId = book.get("id").getAsLong();
        long id = c.get("id").getAsLong();
        boolean open = free(c) || member(u);
        boolean done = u != null && s.finished.contains(key(u.userId, id));
        int secs = u == null ? 0 : s.chapterSeconds.getOrDefault(key(u.userId, id), 0);
        int total = (int) num(State.obj(c, "sourceInfo"), "audio_time", num(State.obj(c, "sourceInfo"), "video_duration", 0)) / 1000;
        return jo("id", id, "bookId", bookId, "chapterName", str(c, "chapterName", ""),
                "chapterDesc", str(c, "chapterDesc", ""), "chapterNo", (int) num(c, "chapterNo", 0), "content", str(c, "content", ""),
                "chapterUrl", str(c, "chapterUrl", ""), "isFree", (int) num(c, "isFree", 0), "chapterIsFree", (int) num(c, "isFree", 0),
                "isLock", open ? 0 : 1, "isAlive", 1, "sourceInfo", sourceInfo(c, open),
                "chapterStatus", done ? 1 : 0, "listenProgress", done ? 100 : total == 0 ? 0 : Math.min(99, secs * 100 / total),
                "chapterReadPeople", readers(s, id), "chapterLike", mark(s.likes, u, bookId, id),
                "chapterFavorite", mark(s.favs, u, bookId, id), "gmtCreated", str(c, "gmtCreated", ""),
                "isNewChapter", isNew(c) ? 1 : 0);
    }

    /** BookInfo; chapters by chapterNo, descending when desc. */
    static JsonObject bookInfo(State s, User u, JsonObject b, boolean desc) {
        long id = b.get("id").getAsLong();
        List<JsonObject> chs = chapters(b);
        chs.sort(Comparator.comparingDouble(c -> num(c, "chapterNo", 0)));
        if (desc) {
            Collections.reverse(chs);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : chs) {
            list.add(chapterVo(s, u, b, c));
        }
        return jo("id", id, "bookName", str(b, "bookName", ""), "author", str(b, "author", ""),
                "speaker", str(b, "speaker", ""), "coverUrl", str(b, "coverUrl", ""), "bookDesc", str(b, "bookDesc", ""),
                "briefIntroduction", str(b, "briefIntroduction", ""), "bookVisit", (long) num(b, "bookVisit", 0),
                "playNumber", (long) num(b, "bookVisit", 0), "bookLike", mark(s.likes, u, id, 0), "bookFavorite", mark(s.favs, u, id, 0),
                "hasVideo", (int) num(b, "hasVideo", 0), "type", type(b), "chapterNumber", chs.size(),
                "totalChapterNum", chs.size(), "bookChapterVoList", list);
    }

    /** HomeBookBean (also TalkAuthorInfo: id, coverUrl, bookName, briefIntroduction, author, speaker). */
    static JsonObject homeBook(State s, JsonObject b) {
        long id = b.get("id").getAsLong();
        String cat = "";
        for (JsonObject c : objects(s.categories)) {
            if (c.get("id").getAsLong() == (long) num(b, "categoryId", 0)) {
                cat = str(c, "categoryName", "");
            }
        }
        return jo("bookId", id, "id", id, "bookName", str(b, "bookName", ""), "coverUrl", str(b, "coverUrl", ""),
                "info", str(b, "briefIntroduction", ""), "briefIntroduction", str(b, "briefIntroduction", ""),
                "playNumber", (long) num(b, "bookVisit", 0), "author", str(b, "author", ""), "speaker", str(b, "speaker", ""),
                "categoryName", cat);
    }

    static JsonArray homeBooks(State s, List<JsonObject> books) {
        JsonArray a = new JsonArray();
        for (JsonObject b : books) {
            a.add(homeBook(s, b));
        }
        return a;
    }

    /** Finished share of a book's chapters for the user, 0..100. */
    static int finishingRate(State s, long userId, JsonObject b) {
        List<JsonObject> chs = chapters(b);
        int done = 0;
        for (JsonObject c : chs) {
            if (s.finished.contains(key(userId, c.get("id").getAsLong()))) {
                done++;
            }
        }
        return chs.isEmpty() ? 0 : done * 100 / chs.size();
    }

    // ---- business college -----------------------------------------------------------------------

    static List<JsonObject> sections(State s) {
        return objects(State.arr(State.obj(s.seed, "college"), "sections"));
    }

    static JsonObject section(State s, long sectionId) {
        for (JsonObject sec : sections(s)) {
            if (sec.get("courseSectionId").getAsLong() == sectionId) {
                return sec;
            }
        }
        return null;
    }

    /** [section, course] of a course id, or null. */
    static JsonObject[] course(State s, long courseId) {
        for (JsonObject sec : sections(s)) {
            for (JsonObject c : objects(State.arr(sec, "courses"))) {
                if (c.get("courseId").getAsLong() == courseId) {
                    return new JsonObject[] {sec, c};
                }
            }
        }
        return null;
    }

    static JsonObject[] needCourse(State s, long courseId) throws ApiError {
        JsonObject[] sc = course(s, courseId);
        if (sc == null) {
            throw new ApiError(404, "课程不存在");
        }
        return sc;
    }

    /** A course as BookChapter / CommercialCollegeInfoEntity (search rows, favourites). */
    static JsonObject courseVo(State s, User u, JsonObject sec, JsonObject c) {
        long id = c.get("courseId").getAsLong();
        long sid = sec.get("courseSectionId").getAsLong();
        boolean open = free(c) || member(u);
        return jo("id", id, "bookId", sid, "chapterName", str(c, "title", ""), "chapterDesc", str(c, "chapterDesc", ""),
                "isFree", (int) num(c, "isFree", 0), "isLock", open ? 0 : 1, "sourceInfo", sourceInfo(c, open),
                "courseCoverUrl", str(c, "coverUrl", ""), "chapterLike", mark(s.likes, u, sid, id),
                "chapterFavorite", mark(s.favs, u, sid, id), "chapterStatus", s.finished.contains(key(uid(u), id)) ? 1 : 0);
    }

    // ---- notes ----------------------------------------------------------------------------------

    static boolean visible(Note n, User u) {
        return n != null && (n.userId == uid(u) || (n.noteType == 0 && n.isPublic == 1));
    }

    static boolean valid(State s, Note n) {
        return n.noteType == 0 && n.wordCount >= (int) num(State.obj(s.seed, "notesConfig"), "validMinWords", 50);
    }

    /** BookNoteBean: ids and counters as numeric strings, as the app parses them. */
    static JsonObject noteVo(State s, User viewer, Note n) {
        User a = s.user(n.userId);
        JsonObject b = book(s, n.bookId);
        JsonObject sec = b == null ? section(s, n.bookId) : null;
        return jo("noteId", String.valueOf(n.noteId), "bookId", String.valueOf(n.bookId),
                "chapterId", String.valueOf(n.chapterId), "userId", String.valueOf(n.userId),
                "noteAuthorId", String.valueOf(n.userId), "noteTitle", n.title, "noteContent", n.content,
                "nickname", a == null ? "" : a.nickname, "avatar", a == null ? "" : a.avatar,
                "bookName", b != null ? str(b, "bookName", "") : sec != null ? str(sec, "courseTypeTitle", "") : "",
                "author", b == null ? "" : str(b, "author", ""), "coverUrl", b == null ? "" : str(b, "coverUrl", ""),
                "isPublic", String.valueOf(n.isPublic), "noteType", String.valueOf(n.noteType),
                "reviewState", String.valueOf(n.reviewState), "likeType", n.likes.contains(uid(viewer)) ? "1" : "0",
                "likeCount", String.valueOf(n.likes.size()), "realLikeCount", String.valueOf(n.likes.size()),
                "wordCount", String.valueOf(n.wordCount), "imgCount", String.valueOf(n.imgCount),
                "gmtCreated", State.format(n.created), "createTime", State.format(n.created),
                "gmtUpdate", State.format(n.updated), "updateTime", State.format(n.updated),
                "isActiveNote", valid(s, n) ? 1 : 0, "isOwn", n.userId == uid(viewer) ? "1" : "0");
    }

    static Note ownNote(Req r, long noteId) throws ApiError {
        Note n = r.state.notes.get(noteId);
        if (n == null || n.userId != r.needUser().userId) {
            throw new ApiError(404, "笔记不存在或已删除");
        }
        return n;
    }

    /** The note text of its text items (for cards and share texts). */
    static String noteText(Note n) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : n.content) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("type") || "text".equals(str(o, "type", "")) || num(o, "detailType", -1) == 0) {
                b.append(str(o, "content", ""));
            }
        }
        return b.toString();
    }

    // ---- study plan (membership period) ---------------------------------------------------------

    /** [start, end] ms of the current plan: the membership year, else the last 30 days. */
    static long[] plan(State s, User u) {
        if (u.member) {
            long end = u.memberEndMillis;
            return new long[] {end - 365 * State.DAY_MS, end};
        }
        long now = System.currentTimeMillis();
        return new long[] {now - 30 * State.DAY_MS, now};
    }

    /** Study minutes of one day and whether it counts as a full ("打卡") day. */
    static int minutes(State.Day d) {
        return d == null ? 0 : d.seconds / 60;
    }

    static int fullMinutes(State s) {
        return (int) num(State.obj(s.seed, "rewardPlan"), "fullDayMinutes", 20);
    }

    /** Days with a valid note written by the user, "yyyy-MM-dd". */
    static List<String> noteDays(State s, long userId, long from, long to) {
        List<String> out = new ArrayList<>();
        for (Note n : s.notes.values()) {
            String d = State.day(n.created);
            if (n.userId == userId && valid(s, n) && n.created >= from && n.created <= to && !out.contains(d)) {
                out.add(d);
            }
        }
        return out;
    }

    // ---- teams and share cards ------------------------------------------------------------------

    static Team captainOf(State s, long userId) {
        for (Team t : s.teams.values()) {
            if (t.captainId == userId) {
                return t;
            }
        }
        return null;
    }

    static Team memberOf(State s, long userId) {
        for (Team t : s.teams.values()) {
            if (t.members.contains(userId)) {
                return t;
            }
        }
        return null;
    }

    static boolean inTeam(Team t, long userId) {
        return t != null && (t.captainId == userId || t.members.contains(userId));
    }

    /** 1 captain, 2 captain and member of another team, 3 member only, 4 no team. */
    static int haveTeamType(State s, User u) {
        boolean captain = u != null && captainOf(s, u.userId) != null;
        boolean member = u != null && memberOf(s, u.userId) != null;
        return captain ? (member ? 2 : 1) : (member ? 3 : 4);
    }

    /** A served H5/share page of this server, e.g. share-book-1.html?from=10001. */
    static String page(State s, String name, User u) {
        return s.base + "/media/html/" + name + ".html" + (u == null ? "" : "?from=" + u.userId);
    }

    static JsonObject share(State s) {
        return State.obj(s.seed, "share");
    }

    /** The common share-card fields (ShareCardBean / ShareCardInfo / WishCardBean). */
    static JsonObject card(State s, User u, String pageName, String info) {
        JsonArray posters = State.arr(share(s), "posters");
        long days = Math.max(1, (System.currentTimeMillis() - parseDay(u.registerTime)) / State.DAY_MS + 1);
        return jo("nickname", u.nickname, "avatar", u.avatar, "info", info, "shareUrl", page(s, pageName, u),
                "imgUrl", posters.size() > 0 ? posters.get(0).getAsString() : "", "imgUrlOther", posters, "days", days);
    }

    static long parseDay(String dateTime) {
        try {
            return State.startOf(LocalDate.parse(dateTime.substring(0, 10)));
        } catch (RuntimeException e) {
            return System.currentTimeMillis();
        }
    }

    static JsonObject parse(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
