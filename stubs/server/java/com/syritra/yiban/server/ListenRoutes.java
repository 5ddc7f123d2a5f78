/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the player area
 * (IListenApiService): book, famous-column and college-course pages, like/favourite counts and
 * toggles, and the listening logs (book/chapter start, seconds listened → study days and credit,
 * chapter finished, study records, course resume position). The bodies built by the app's missing
 * ReadPresent are read leniently (docs/API.md §4.4). Paths are relative to /yiban-app/api/.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Record;
import com.syritra.yiban.server.State.User;

import java.util.Map;

import static com.syritra.yiban.server.Catalog.key;
import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class ListenRoutes {

    private ListenRoutes() {
    }

    static void register() {
        // ---- pages (IListenApiService + IHomeApiService.getBookInfo) -----------------------------
        route("GET", "course/v1.0.0/getBookInfo", Auth.OPT, r ->
                Catalog.bookInfo(r.state, r.user, Catalog.needBook(r.state, r.lng("bookId", 0)), r.lng("timeType", 0) == 1));
        route("GET", "famouscolumn/v1.0.0/getFamousColumnInfo", Auth.OPT, r -> {
            JsonObject b = Catalog.needBook(r.state, r.lng("bookId", 0));
            if (Catalog.type(b) != Catalog.COLUMN) {
                throw new ApiError(500, "专栏不存在");
            }
            return Catalog.bookInfo(r.state, r.user, b, false);
        });
        route("GET", "note/getNumOfBookInfo", Auth.OPT, ListenRoutes::numInfo);
        route("GET", "college/v1.0.0/getNumOfBookInfo", Auth.OPT, ListenRoutes::numInfo);
        route("GET", "college/v1.0.0/getCourseInfo", Auth.OPT, r -> {
            JsonObject[] sc = Catalog.needCourse(r.state, r.lng("courseId", 0));
            long sid = sc[0].get("courseSectionId").getAsLong();
            long id = sc[1].get("courseId").getAsLong();
            JsonObject vo = Catalog.courseVo(r.state, r.user, sc[0], sc[1]);
            return jo("bookId", sid, "courseId", id, "title", str(sc[1], "title", ""), "content", str(sc[1], "content", ""),
                    "coverUrl", str(sc[1], "coverUrl", ""), "sourceInfo", vo.get("sourceInfo"),
                    "readingTime", r.state.coursePositions.getOrDefault(key(Catalog.uid(r.user), id), 0L),
                    "chapterLike", vo.get("chapterLike"), "chapterFavorite", vo.get("chapterFavorite"),
                    "chapterReadPeople", Catalog.readers(r.state, id));
        });

        // ---- likes and favourites ----------------------------------------------------------------
        route("PUT", "course/v1.0.0/saveBookLike", Auth.TOKEN, r -> toggle(r, r.state.likes));
        route("PUT", "course/v1.0.0/saveFavBook", Auth.TOKEN, r -> toggle(r, r.state.favs));
        route("POST", "course/v1.0.0/saveEggsNum", Auth.TOKEN, r -> {
            long type = r.lng("type", 0);
            if (type != 1 && type != 2) {
                throw new ApiError(400, "参数错误 type");
            }
            r.state.eggs.merge(key(r.needUser().userId, r.lng("activityId", 0), type), 1, Integer::sum);
            return null;
        });

        // ---- listening logs ----------------------------------------------------------------------
        route("POST", "course/v1.0.0/saveBookReadingLog", Auth.TOKEN, r -> {
            JsonObject b = Catalog.needBook(r.state, r.lng("bookId", 0));
            b.addProperty("bookVisit", (long) num(b, "bookVisit", 0) + 1);
            r.state.bookListened.put(key(r.needUser().userId, b.get("id").getAsLong()), System.currentTimeMillis());
            return null;
        });
        route("POST", "course/v1.0.0/saveChapterReadingLog", Auth.TOKEN, r -> {
            JsonObject[] bc = needChapter(r);
            r.state.chapterStarts.add(key(r.needUser().userId, bc[1].get("id").getAsLong()));
            r.state.bookListened.put(key(r.user.userId, bc[0].get("id").getAsLong()), System.currentTimeMillis());
            return null;
        });
        route("PUT", "course/v1.0.0/updateFinStatusByChapter", Auth.TOKEN, r -> {
            r.state.finished.add(key(r.needUser().userId, needChapter(r)[1].get("id").getAsLong()));
            return null;
        });
        route("POST", "course/v1.0.2/saveCreditAndTime", Auth.TOKEN, r -> listen(r));
        route("POST", "upload/v1.0.0/saveReadTime", Auth.TOKEN, r -> {
            String k = key(r.needUser().userId, r.lng("createTime", 0), r.lng("chapterId", 0));
            if (r.state.compensated.contains(k)) {
                return null;
            }
            Object done = listen(r);
            r.state.compensated.add(k);
            return done;
        });
        route("POST", "course/v1.0.0/saveStudyRecordLog", Auth.TOKEN, r -> {
            long media = r.lng("mediaType", r.lng("type", 1));
            JsonObject[] sc = Catalog.course(r.state, r.lng("chapterId", 0));
            long chapterId = sc != null ? sc[1].get("courseId").getAsLong() : needChapter(r)[1].get("id").getAsLong();
            record(r.state, r.needUser(), r.lng("bookId", 0), chapterId, (int) media);
            return null;
        });
        route("POST", "college/v1.0.0/updateStudyingCourse", Auth.TOKEN, r -> {
            r.needUser().studyingCourseId = Catalog.needCourse(r.state, r.lng("courseId", 0))[1].get("courseId").getAsLong();
            return null;
        });
        route("POST", "college/v1.0.0/updateReadingTimeLog", Auth.TOKEN, r -> {
            JsonObject[] sc = Catalog.needCourse(r.state, r.lng("courseId", r.lng("chapterId", 0)));
            long id = sc[1].get("courseId").getAsLong();
            long secs = r.lng("readingTime", 0);
            if (secs < 0) {
                throw new ApiError(400, "参数错误 readingTime");
            }
            r.state.coursePositions.put(key(r.needUser().userId, id), secs);
            r.state.chapterStarts.add(key(r.user.userId, id));
            record(r.state, r.user, sc[0].get("courseSectionId").getAsLong(), id, 2);
            return null;
        });
    }

    /** BookNumInfo of a book (chapterId 0), chapter or college course. */
    private static Object numInfo(Req r) throws ApiError {
        long bookId = r.lng("bookId", 0);
        long chapterId = r.lng("chapterId", 0);
        return jo("bookLikeCount", Catalog.count(r.state.likes.keySet(), key(bookId, chapterId)),
                "bookFavoriteCount", Catalog.count(r.state.favs.keySet(), key(bookId, chapterId)),
                "approvalNoteCount", HomeRoutes.approvedCount(r.state, bookId, chapterId));
    }

    /** saveBookLike / saveFavBook: isAlive 1 adds the user's mark on the book/chapter/course, 0 removes it. */
    private static Object toggle(Req r, Map<String, Long> set) throws ApiError {
        long bookId = r.lng("bookId", 0);
        long chapterId = r.lng("chapterId", 0);
        long alive = r.lng("isAlive", -1);
        JsonObject b = Catalog.book(r.state, bookId);
        JsonObject[] bc = chapterId == 0 ? null : Catalog.chapter(r.state, chapterId);
        JsonObject[] sc = chapterId == 0 ? null : Catalog.course(r.state, chapterId);
        boolean ok = chapterId == 0 ? b != null
                : (bc != null && bc[0] == b) || (sc != null && sc[0].get("courseSectionId").getAsLong() == bookId);
        if (!ok) {
            throw new ApiError(404, "内容不存在");
        }
        if (alive != 0 && alive != 1) {
            throw new ApiError(400, "参数错误 isAlive");
        }
        String k = key(r.needUser().userId, bookId, chapterId);
        if (alive == 1) {
            set.putIfAbsent(k, System.currentTimeMillis());
        } else {
            set.remove(k);
        }
        return null;
    }

    private static JsonObject[] needChapter(Req r) throws ApiError {
        JsonObject[] bc = Catalog.chapter(r.state, r.lng("chapterId", 0));
        if (bc == null || (r.str("bookId") != null && bc[0].get("id").getAsLong() != r.lng("bookId", 0))) {
            throw new ApiError(404, "章节不存在");
        }
        return bc;
    }

    /**
     * Adds listened seconds to the user's day (of createTime) and chapter; the day's credit is one
     * per full minute (seed rewardPlan.creditPerMinute) up to dailyCreditCap, added to the user's credit.
     */
    private static Object listen(Req r) throws ApiError {
        User u = r.needUser();
        JsonObject[] bc = needChapter(r);
        long secs = r.lng("readingTime", 0);
        if (secs <= 0 || secs > 24 * 3600) {
            throw new ApiError(400, "参数错误 readingTime");
        }
        long when = r.lng("createTime", System.currentTimeMillis());
        JsonObject cfg = obj(r.state.seed, "rewardPlan");
        State.Day d = r.state.dayOf(u.userId, State.day(when));
        int before = d.credit;
        d.seconds += (int) secs;
        d.credit = (int) Math.min(num(cfg, "dailyCreditCap", 30), d.seconds / 60 * num(cfg, "creditPerMinute", 1));
        u.credit += d.credit - before;
        long chapterId = bc[1].get("id").getAsLong();
        r.state.chapterSeconds.merge(key(u.userId, chapterId), (int) secs, Integer::sum);
        r.state.bookListened.merge(key(u.userId, bc[0].get("id").getAsLong()), when, Math::max);
        return jo("bookId", bc[0].get("id").getAsLong(), "chapterId", chapterId, "studyDuration", Catalog.minutes(d),
                "studyCredit", d.credit, "totalCredit", u.credit);
    }

    /** One study record per (user, book, chapter, media, day); a repeat moves it to now. */
    static void record(State s, User u, long bookId, long chapterId, int media) {
        long now = System.currentTimeMillis();
        for (Record rec : s.records) {
            if (rec.userId == u.userId && rec.bookId == bookId && rec.chapterId == chapterId && rec.mediaType == media
                    && State.day(rec.time).equals(State.day(now))) {
                rec.time = now;
                return;
            }
        }
        Record rec = new Record();
        rec.userId = u.userId;
        rec.bookId = bookId;
        rec.chapterId = chapterId;
        rec.mediaType = media;
        rec.time = now;
        s.records.add(rec);
    }
}
