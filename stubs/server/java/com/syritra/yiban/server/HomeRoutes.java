/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the home area
 * (IHomeApiService): catalogue pages, search, banners, famous columns, knowledge-egg activity,
 * business-college course list and quiz, notes, sign-in, messages and book lists. getBookInfo,
 * shareInfo and getSts share their paths with other services and are registered by ListenRoutes,
 * ShareRoutes and MineRoutes. Paths are relative to /yiban-app/api/; see docs/API.md §4.3.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Note;
import com.syritra.yiban.server.State.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.syritra.yiban.server.Catalog.key;
import static com.syritra.yiban.server.Catalog.objects;
import static com.syritra.yiban.server.Catalog.page;
import static com.syritra.yiban.server.Catalog.uid;
import static com.syritra.yiban.server.State.arr;
import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() {
        // ---- catalogue ---------------------------------------------------------------------------
        route("GET", "course/v1.0.0/getBanner", Auth.OPT, r -> r.state.banners);
        route("GET", "course/v1.0.0/getAliveCategory", Auth.OPT, r -> {
            List<JsonObject> cats = objects(r.state.categories);
            cats.sort(Comparator.comparingDouble(c -> num(c, "sortIndex", 0)));
            return cats;
        });
        route("GET", "course/v1.0.0/getAllBookByCategory", Auth.OPT, HomeRoutes::booksByCategory);
        route("GET", "course/v1.0.0/getRecommendedPages", Auth.OPT, HomeRoutes::recommended);
        route("GET", "course/v1.0.0/getBookBySearch", Auth.OPT, HomeRoutes::search);
        route("GET", "famouscolumn/v1.0.0/famousColumnList", Auth.OPT, r -> {
            List<JsonObject> cols = Catalog.filter(Catalog.books(r.state), b -> Catalog.type(b) == Catalog.COLUMN);
            cols.sort(Comparator.comparing((JsonObject b) -> str(b, "gmtCreated", "")).reversed());
            return jo("newColumnVos", Catalog.homeBooks(r.state, cols),
                    "commendColumnVos", Catalog.homeBooks(r.state, Catalog.filter(cols, b -> State.flag(b, "commend"))));
        });
        route("GET", "activity/v1.0.0/getLotteryActivityInfo", Auth.OPT, r -> {
            JsonObject a = obj(r.state.seed, "lotteryActivity");
            boolean newEgg = false;
            for (JsonObject b : Catalog.books(r.state)) {
                for (JsonObject c : Catalog.chapters(b)) {
                    newEgg |= Catalog.type(b) == Catalog.EGGS && Catalog.isNew(c);
                }
            }
            return jo("activityId", (int) num(a, "activityId", 0), "isOpen", (int) num(a, "isOpen", 0),
                    "backUrl", str(a, "backUrl", ""), "isNewEggChapter", newEgg ? 1 : 0,
                    "endTime", State.format(r.state.loadedAt + (long) (num(a, "endOffsetDays", 7) * State.DAY_MS)));
        });

        // ---- business college --------------------------------------------------------------------
        route("GET", "college/v1.0.0/getCourseList", Auth.OPT, HomeRoutes::courseList);
        route("GET", "college/v1.0.0/getCoursePaper", Auth.TOKEN, r -> {
            JsonObject[] sc = Catalog.needCourse(r.state, r.lng("courseId", 0));
            JsonObject paper = paper(r, sc);
            JsonArray qs = new JsonArray();
            for (JsonObject q : objects(arr(paper, "questions"))) {
                JsonArray opts = new JsonArray();
                for (JsonObject o : objects(arr(q, "options"))) {
                    opts.add(jo("questionOptionId", o.get("id").getAsLong(), "optionContent", str(o, "content", ""), "isChoose", 0));
                }
                qs.add(jo("questionTitleId", q.get("questionTitleId").getAsLong(), "questionType", (int) num(q, "questionType", 1),
                        "questionTitle", str(q, "questionTitle", ""), "optionInfoVoList", opts));
            }
            return jo("paperInfoVo", jo("paperId", paper.get("paperId").getAsLong(), "courseId", sc[1].get("courseId").getAsLong(),
                    "paperTitle", str(paper, "paperTitle", ""), "paperContent", str(paper, "paperContent", "")),
                    "questionInfoVoList", qs);
        });
        route("POST", "college/v1.0.0/computeScore", Auth.TOKEN, HomeRoutes::computeScore);

        // ---- notes -------------------------------------------------------------------------------
        route("GET", "note/getApprovalNote", Auth.OPT, r -> {
            long bookId = r.lng("bookId", 0);
            long chapterId = r.lng("chapterId", 0);
            List<Note> list = Catalog.filter(r.state.notes.values(), n -> approved(n) && n.bookId == bookId
                    && (chapterId == 0 || n.chapterId == chapterId));
            Comparator<Note> newest = Comparator.comparingLong((Note n) -> n.created).reversed();
            list.sort(r.lng("sortOrder", 0) == 1 ? newest : Comparator.comparingInt((Note n) -> -n.likes.size()).thenComparing(newest));
            return notes(r, page(list, r.lng("pageIndex", 1), 20));
        });
        route("GET", "note/showDraft", Auth.TOKEN, r -> {
            Note d = draft(r.state, r.needUser().userId, r.lng("bookId", 0), r.lng("chapterId", 0));
            return d == null ? null : Catalog.noteVo(r.state, r.user, d);
        });
        route("POST", "note/createPersonalNote", Auth.TOKEN, r -> {
            long noteId = r.lng("noteId", 0);
            Note n = noteId > 0 ? Catalog.ownNote(r, noteId) : draft(r.state, r.needUser().userId, r.lng("bookId", 0), r.lng("chapterId", 0));
            if (n == null) {
                n = new Note();
                n.noteId = r.state.nextNoteId++;
                n.userId = r.user.userId;
                n.created = System.currentTimeMillis();
                n.noteType = 1;
            }
            fill(r, n);
            r.state.notes.put(n.noteId, n);
            return jo("noteId", String.valueOf(n.noteId), "tip", n.noteType == 1 ? "草稿已保存" : "发布成功");
        });
        route("POST", "note/editMyNote", Auth.TOKEN, r -> {
            fill(r, Catalog.ownNote(r, r.lng("noteId", 0)));
            return null;
        });
        route("POST", "note/delMyNote", Auth.TOKEN, r -> {
            r.state.notes.remove(Catalog.ownNote(r, r.lng("noteId", 0)).noteId);
            return null;
        });
        route("POST", "note/editNoteToPrivate", Auth.TOKEN, r -> {
            Catalog.ownNote(r, r.lng("noteId", 0)).isPublic = 0;
            return null;
        });
        route("GET", "note/getNoteDetails", Auth.OPT, r -> {
            Note n = r.state.notes.get(r.lng("noteId", 0));
            return Catalog.visible(n, r.user) ? Catalog.noteVo(r.state, r.user, n) : null;
        });
        route("POST", "note/noteLike", Auth.TOKEN, r -> {
            Note n = visibleNote(r);
            String type = r.need("likeType");
            if (!type.equals("0") && !type.equals("1")) {
                throw new ApiError(400, "参数错误 likeType");
            }
            if (type.equals("1")) {
                n.likes.add(r.user.userId);
            } else {
                n.likes.remove(r.user.userId);
            }
            return null;
        });
        route("GET", "note/noteReport", Auth.TOKEN, r -> {
            Note n = visibleNote(r);
            long type = r.lng("reportContentType", 0);
            if (type < 1 || type > 5) {
                throw new ApiError(400, "请选择举报类型");
            }
            r.state.noteReports.add(jo("userId", r.user.userId, "noteId", n.noteId, "noteAuthorId", n.userId,
                    "reportContentType", type, "time", System.currentTimeMillis()));
            return null;
        });

        // ---- sign-in -----------------------------------------------------------------------------
        route("GET", "course/v1.0.0/getSignInReward", Auth.TOKEN, r -> {
            User u = r.needUser();
            LocalDate today = LocalDate.now();
            boolean signed = u.signDays.contains(today.toString());
            int streak = streak(u.signDays, signed ? today : today.minusDays(1));
            return jo("beginDay", streak == 0 ? today.toString() : (signed ? today : today.minusDays(1)).minusDays(streak - 1).toString(),
                    "currentTime", today.toString(), "endDayOfWeek", today.plusDays(6).toString(),
                    "continuitySignInDays", streak, "isSignIn", signed ? 1 : 0, "totalCredit", u.credit,
                    "getCreditBySignIn", signInCredit(r.state));
        });
        route("POST", "course/v1.0.0/saveCreditBySignIn", Auth.TOKEN, r -> {
            User u = r.needUser();
            if (!u.signDays.add(State.today())) {
                throw new ApiError(409, "今天已经签到过了");
            }
            u.credit += signInCredit(r.state);
            return null;
        });
        route("GET", "course/v1.0.0/getSignInReminder", Auth.TOKEN, r -> r.needUser().signInReminder);
        route("POST", "course/v1.0.0/saveSignInReminder", Auth.TOKEN, r -> {
            long v = r.lng("signInStatus", -1);
            if (v != 0 && v != 1) {
                throw new ApiError(400, "参数错误 signInStatus");
            }
            r.needUser().signInReminder = (int) v;
            return null;
        });

        // ---- messages ----------------------------------------------------------------------------
        route("GET", "mail/v1.0.0/getUserMsgList", Auth.TOKEN, r -> {
            User u = r.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject m : page(messages(r.state, u), r.lng("pageIndex", 1), 20)) {
                JsonObject o = m.deepCopy();
                o.addProperty("readState", u.readMessages.contains(str(m, "id", "")) ? 1 : 0);
                list.add(o);
            }
            return jo("list", list);
        });
        route("GET", "mail/v1.0.0/unReadMsgNum", Auth.TOKEN, r -> {
            User u = r.needUser();
            int n = 0;
            for (JsonObject m : messages(r.state, u)) {
                n += !u.readMessages.contains(str(m, "id", "")) && num(m, "pushTime", 0) * 1000 > u.noticeSeenAt ? 1 : 0;
            }
            return jo("num", n);
        });
        route("PUT", "mail/v1.0.0/setUserNoticeState", Auth.TOKEN, r -> {
            r.needUser().noticeSeenAt = System.currentTimeMillis();
            return null;
        });

        // ---- book lists --------------------------------------------------------------------------
        route("GET", "course/v1.0.0/getBooklistCategoryList", Auth.TOKEN, r -> {
            JsonArray cats = new JsonArray();
            for (JsonObject c : objects(r.state.categories)) {
                if (!"推荐".equals(str(c, "categoryName", ""))) {
                    cats.add(jo("name", str(c, "categoryName", "")));
                }
            }
            return jo("bookCategories", cats, "rewardMemberDays", (int) num(booklistCfg(r.state), "rewardMemberDays", 0));
        });
        route("POST", "course/v1.0.0/generateBooklist", Auth.TOKEN, HomeRoutes::generateBooklist);
        route("GET", "course/v1.0.0/getBooklistInfo", Auth.TOKEN, HomeRoutes::booklistInfo);
        route("GET", "course/v1.0.0/getBooklistInvitationCardList", Auth.TOKEN, r -> {
            JsonObject cfg = booklistCfg(r.state);
            return jo("customerServiceUrl", str(cfg, "customerServiceUrl", ""), "ruleDesc", str(cfg, "ruleDesc", ""),
                    "invitationCards", myBooklist(r, r.need("booklistId")).get("cards"));
        });
        route("GET", "course/v1.0.0/getBooklistInvitationCard", Auth.TOKEN, r ->
                Catalog.card(r.state, r.needUser(), "booklist-invite", str(booklistCfg(r.state), "cardInfo", "送你一张听书权益卡")));
    }

    // ---- catalogue ------------------------------------------------------------------------------

    private static Object booksByCategory(Req r) throws ApiError {
        long cat = r.lng("categoryId", 0);
        String name = "";
        for (JsonObject c : objects(r.state.categories)) {
            name = c.get("id").getAsLong() == cat ? str(c, "categoryName", "") : name;
        }
        boolean all = "推荐".equals(name);
        List<JsonObject> list = Catalog.filter(Catalog.books(r.state), b -> Catalog.type(b) == Catalog.BOOK
                && (cat == -1 ? State.flag(b, "isFreeListen") : all || (long) num(b, "categoryId", 0) == cat));
        if (r.str("timeType") != null) {
            Comparator<JsonObject> byTime = Comparator.comparing(b -> str(b, "gmtCreated", ""));
            list.sort(r.lng("timeType", 0) == 1 ? byTime : byTime.reversed());
        }
        if (r.str("heatType") != null) {
            list.sort(Comparator.comparingDouble(b -> -num(b, "bookVisit", 0)));
        }
        return Catalog.homeBooks(r.state, page(list, r.lng("pageIndex", 1), 20));
    }

    private static Object recommended(Req r) {
        State s = r.state;
        List<JsonObject> books = Catalog.filter(Catalog.books(s), b -> Catalog.type(b) == Catalog.BOOK);
        List<JsonObject> hot = new ArrayList<>(books);
        hot.sort(Comparator.comparingDouble(b -> -num(b, "bookVisit", 0)));
        List<JsonObject> fresh = new ArrayList<>(books);
        fresh.sort(Comparator.comparing((JsonObject b) -> str(b, "gmtCreated", "")).reversed());
        JsonArray cats = new JsonArray();
        for (JsonObject c : objects(s.categories)) {
            long id = c.get("id").getAsLong();
            List<JsonObject> in = Catalog.filter(books, b -> (long) num(b, "categoryId", 0) == id);
            if (!in.isEmpty()) {
                JsonObject o = c.deepCopy();
                o.add("categoryBookVoList", Catalog.homeBooks(s, in));
                cats.add(o);
            }
        }
        JsonObject cfg = booklistCfg(s);
        JsonObject entrance = jo("isHaveBookList", 0, "customizeCoverUrl", str(cfg, "customizeCoverUrl", ""));
        for (JsonObject bl : s.booklists.values()) {
            if (r.user != null && num(bl, "userId", 0) == r.user.userId) {
                entrance.addProperty("isHaveBookList", 1);
                entrance.add("booklistVo", jo("id", str(bl, "id", ""), "coverUrl", str(bl, "coverUrl", ""),
                        "listName", str(bl, "name", ""), "listDesc", str(bl, "desc", "")));
            }
        }
        return jo("freeListenList", Catalog.homeBooks(s, Catalog.filter(books, b -> State.flag(b, "isFreeListen"))),
                "weekCommendList", Catalog.homeBooks(s, page(hot, 1, 6)),
                "newBookCommendList", Catalog.homeBooks(s, page(fresh, 1, 6)),
                "famousColumnList", Catalog.homeBooks(s, Catalog.filter(Catalog.books(s), b -> Catalog.type(b) == Catalog.COLUMN)),
                "aliveCategoryVoList", cats, "bookListEntranceVo", entrance);
    }

    /** HomeSearchBean rows: 1/3 books and columns, 2 knowledge-egg chapters, 4 college courses. */
    private static Object search(Req r) {
        String w = r.str("searchWord") == null ? "" : r.str("searchWord").trim().toLowerCase();
        JsonArray out = new JsonArray();
        if (w.isEmpty()) {
            return out;
        }
        for (JsonObject b : Catalog.books(r.state)) {
            long id = b.get("id").getAsLong();
            if (Catalog.type(b) == Catalog.EGGS) {
                for (JsonObject c : Catalog.chapters(b)) {
                    if (str(c, "chapterName", "").toLowerCase().contains(w)) {
                        out.add(jo("type", Catalog.EGGS, "bookId", id, "bookName", str(b, "bookName", ""),
                                "info", str(c, "chapterName", ""), "bookChapterVo", Catalog.chapterVo(r.state, r.user, b, c)));
                    }
                }
            } else if ((str(b, "bookName", "") + "\n" + str(b, "author", "") + "\n" + str(b, "briefIntroduction", "")).toLowerCase().contains(w)) {
                out.add(jo("type", Catalog.type(b), "bookId", id, "bookName", str(b, "bookName", ""), "info", str(b, "briefIntroduction", "")));
            }
        }
        for (JsonObject sec : Catalog.sections(r.state)) {
            for (JsonObject c : objects(arr(sec, "courses"))) {
                if (str(c, "title", "").toLowerCase().contains(w)) {
                    out.add(jo("type", Catalog.COURSE, "bookId", sec.get("courseSectionId").getAsLong(), "bookName", str(c, "title", ""),
                            "info", str(sec, "courseTypeTitle", ""), "bookChapterVo", Catalog.courseVo(r.state, r.user, sec, c)));
                }
            }
        }
        return out;
    }

    // ---- business college -----------------------------------------------------------------------

    /**
     * Lock: 1 open (a free course, or for a member the section's first course or one whose previous
     * course was passed before today), 2 the previous course was passed today (unlocks tomorrow),
     * 3 locked (not a member, or the previous course not passed yet).
     */
    private static Object courseList(Req r) {
        State s = r.state;
        long me = uid(r.user);
        JsonArray types = new JsonArray();
        for (JsonObject sec : Catalog.sections(s)) {
            JsonArray mods = new JsonArray();
            int done = 0;
            long prev = 0;
            for (JsonObject c : objects(arr(sec, "courses"))) {
                long id = c.get("courseId").getAsLong();
                Long prevAt = s.courseFinishedAt.get(key(me, prev));
                int lock = Catalog.free(c) || Catalog.member(r.user) && prev == 0 ? 1 : !Catalog.member(r.user) || prevAt == null ? 3
                        : State.day(prevAt).equals(State.day(System.currentTimeMillis())) ? 2 : 1;
                prev = id;
                done += s.finished.contains(key(me, id)) ? 1 : 0;
                mods.add(jo("courseId", id, "title", str(c, "title", ""), "coverUrl", str(c, "coverUrl", ""),
                        "star", s.courseStars.getOrDefault(key(me, id), 0),
                        "isStudying", r.user != null && r.user.studyingCourseId == id ? 1 : 0,
                        "courseLockStatus", lock));
            }
            types.add(jo("courseSectionId", sec.get("courseSectionId").getAsLong(), "courseTypeTitle", str(sec, "courseTypeTitle", ""),
                    "finishCourseNum", done, "allCourseNum", mods.size(), "courseModuleVoList", mods));
        }
        return jo("bannerUrl", str(obj(s.seed, "college"), "bannerUrl", ""), "courseTypeVoList", types);
    }

    private static JsonObject paper(Req r, JsonObject[] sc) throws ApiError {
        if (!sc[1].has("paper")) {
            throw new ApiError(404, "该课程暂无测试");
        }
        if (!Catalog.free(sc[1]) && !Catalog.member(r.needUser())) {
            throw new ApiError(403, "开通会员后才能参加测试");
        }
        return sc[1].getAsJsonObject("paper");
    }

    /** Scores the submitted choices against the seed's right options; a pass finishes the course. */
    private static Object computeScore(Req r) throws ApiError {
        JsonObject[] sc = Catalog.needCourse(r.state, r.lng("courseId", 0));
        JsonObject paper = paper(r, sc);
        if (r.lng("paperId", 0) != paper.get("paperId").getAsLong()) {
            throw new ApiError(400, "试卷与课程不符");
        }
        JsonArray sent = r.body.has("questionDtoList") && r.body.get("questionDtoList").isJsonArray()
                ? r.body.getAsJsonArray("questionDtoList") : new JsonArray();
        int total = 0;
        int mine = 0;
        int right = 0;
        List<JsonObject> qs = objects(arr(paper, "questions"));
        JsonArray explains = new JsonArray();
        for (JsonObject q : qs) {
            long qid = q.get("questionTitleId").getAsLong();
            Set<Long> chosen = new HashSet<>();
            for (JsonObject d : objects(sent)) {
                if ((long) num(d, "questionTitleId", -1) == qid) {
                    for (JsonObject o : objects(arr(d, "questionOptionId"))) {
                        if (num(o, "isChoose", 0) == 1) {
                            chosen.add((long) num(o, "questionOptionId", -1));
                        }
                    }
                }
            }
            Set<Long> correct = new HashSet<>();
            JsonArray rightOpts = new JsonArray();
            JsonArray selfOpts = new JsonArray();
            for (JsonObject o : objects(arr(q, "options"))) {
                long oid = o.get("id").getAsLong();
                JsonObject vo = jo("questionOptionId", oid, "optionContent", str(o, "content", ""));
                if (o.has("right") && o.get("right").getAsBoolean()) {
                    correct.add(oid);
                    rightOpts.add(vo);
                }
                if (chosen.contains(oid)) {
                    selfOpts.add(vo);
                }
            }
            int score = (int) num(q, "score", 10);
            boolean ok = correct.equals(chosen);
            total += score;
            mine += ok ? score : 0;
            right += ok ? 1 : 0;
            explains.add(jo("isTrue", ok ? 1 : 0, "questionExplain", str(q, "explain", ""), "questionTitle", str(q, "questionTitle", ""),
                    "questionTitleId", qid, "rightOptionInfoVoList", rightOpts, "selfOptionInfoVoList", selfOpts));
        }
        int star = right == qs.size() ? 3 : mine * 100 >= total * 60 ? 2 : right > 0 ? 1 : 0;
        long courseId = sc[1].get("courseId").getAsLong();
        String k = key(r.user.userId, courseId);
        r.state.courseStars.put(k, Math.max(star, r.state.courseStars.getOrDefault(k, 0)));
        if (star >= 2) {
            r.state.finished.add(k);
            r.state.courseFinishedAt.putIfAbsent(k, System.currentTimeMillis());
        }
        String[] titles = {"再接再厉", "继续加油", "表现不错", "满分学霸"};
        return jo("bookId", sc[0].get("courseSectionId").getAsLong(), "courseId", courseId, "countQuestionGrade", total,
                "countQuestionNum", qs.size(), "selfQuestionGrade", mine, "selfQuestionNum", right, "star", star,
                "gradeTitle", titles[star], "isPass", star >= 2 ? 1 : 0, "questionExplainVoList", explains);
    }

    // ---- notes ----------------------------------------------------------------------------------

    private static boolean approved(Note n) {
        return n.noteType == 0 && n.isPublic == 1 && n.reviewState == 1;
    }

    static int approvedCount(State s, long bookId, long chapterId) {
        return Catalog.filter(s.notes.values(), n -> approved(n) && n.bookId == bookId && (chapterId == 0 || n.chapterId == chapterId)).size();
    }

    static JsonArray notes(Req r, List<Note> list) {
        JsonArray a = new JsonArray();
        for (Note n : list) {
            a.add(Catalog.noteVo(r.state, r.user, n));
        }
        return a;
    }

    private static Note draft(State s, long userId, long bookId, long chapterId) {
        for (Note n : s.notes.values()) {
            if (n.userId == userId && n.noteType == 1 && n.bookId == bookId && n.chapterId == chapterId) {
                return n;
            }
        }
        return null;
    }

    private static Note visibleNote(Req r) throws ApiError {
        Note n = r.state.notes.get(r.lng("noteId", 0));
        if (!Catalog.visible(n, r.needUser()) || n.noteType != 0) {
            throw new ApiError(404, "笔记不存在或已删除");
        }
        return n;
    }

    /** The note fields of createPersonalNote/editMyNote; publishing an empty note is refused. */
    private static void fill(Req r, Note n) throws ApiError {
        long bookId = r.lng("bookId", n.bookId);
        if (Catalog.book(r.state, bookId) == null && Catalog.section(r.state, bookId) == null) {
            throw new ApiError(404, "书籍不存在");
        }
        JsonElement content = r.body.get("noteContent");
        JsonArray items = content != null && content.isJsonArray() ? content.getAsJsonArray() : n.content;
        int type = (int) r.lng("noteType", 0);
        String title = r.str("noteTitle") == null ? n.title : r.str("noteTitle").trim();
        int images = 0;
        StringBuilder text = new StringBuilder();
        for (JsonObject o : objects(items)) {
            boolean isText = "text".equals(str(o, "type", "")) || (!o.has("type") && num(o, "detailType", 0) == 0);
            images += isText ? 0 : 1;
            text.append(isText ? str(o, "content", "") : "");
        }
        if (type == 0 && (title.isEmpty() || (text.toString().trim().isEmpty() && images == 0))) {
            throw new ApiError(400, "标题和内容不能为空");
        }
        if (type == 0 && n.noteType == 1) {
            n.created = System.currentTimeMillis();
        }
        n.bookId = bookId;
        n.chapterId = r.lng("chapterId", n.chapterId);
        n.title = title;
        n.content = items;
        n.noteType = type;
        n.isPublic = (int) r.lng("isPublic", n.isPublic);
        n.wordCount = (int) r.lng("wordCount", text.length());
        n.imgCount = (int) r.lng("imgCount", images);
        n.reviewState = 1;
        n.updated = System.currentTimeMillis();
    }

    // ---- sign-in, messages, book lists ----------------------------------------------------------

    private static int signInCredit(State s) {
        return (int) num(obj(s.seed, "signIn"), "credit", 10);
    }

    /** Consecutive days in days ending at last. */
    static int streak(Set<String> days, LocalDate last) {
        int n = 0;
        while (days.contains(last.minusDays(n).toString())) {
            n++;
        }
        return n;
    }

    /** The user's messages (own and broadcast), newest first. */
    private static List<JsonObject> messages(State s, User u) {
        List<JsonObject> list = Catalog.filter(objects(s.messages), m -> {
            long owner = (long) num(m, "userId", 0);
            return owner == 0 || owner == u.userId;
        });
        list.sort(Comparator.comparingDouble(m -> -num(m, "pushTime", 0)));
        return list;
    }

    private static JsonObject booklistCfg(State s) {
        return obj(s.seed, "booklist");
    }

    private static JsonObject myBooklist(Req r, String id) throws ApiError {
        JsonObject bl = r.state.booklists.get(id);
        if (bl == null || (long) num(bl, "userId", 0) != r.needUser().userId) {
            throw new ApiError(404, "书单不存在");
        }
        return bl;
    }

    /** A list of the category's books for the user, with a task and invitation cards. */
    private static Object generateBooklist(Req r) throws ApiError {
        String cat = r.need("bookCategory");
        String job = r.need("job");
        long catId = -1;
        for (JsonObject c : objects(r.state.categories)) {
            catId = cat.equals(str(c, "categoryName", "")) ? c.get("id").getAsLong() : catId;
        }
        if (catId < 0) {
            throw new ApiError(400, "请选择书单分类");
        }
        long cid = catId;
        List<JsonObject> books = Catalog.filter(Catalog.books(r.state), b -> Catalog.type(b) == Catalog.BOOK && (long) num(b, "categoryId", 0) == cid);
        if (books.isEmpty()) {
            books = Catalog.filter(Catalog.books(r.state), b -> Catalog.type(b) == Catalog.BOOK);
        }
        JsonObject cfg = booklistCfg(r.state);
        String id = String.valueOf(100 + r.state.booklists.size() + 1);
        long now = System.currentTimeMillis();
        JsonArray ids = new JsonArray();
        for (JsonObject b : page(books, 1, 5)) {
            ids.add(b.get("id").getAsLong());
        }
        JsonArray cards = new JsonArray();
        for (int i = 1; i <= (int) num(cfg, "cards", 3); i++) {
            cards.add(jo("id", Integer.parseInt(id) * 10 + i, "validEndTime", now + 30 * State.DAY_MS, "status", 0));
        }
        r.state.booklists.put(id, jo("id", id, "userId", r.user.userId, "name", job + "的" + cat + "书单",
                "desc", "为" + job + "精选的" + cat + "好书", "category", cat, "job", job, "bookIds", ids,
                "coverUrl", str(books.get(0), "coverUrl", ""), "created", now,
                "taskEnd", now + (long) (num(cfg, "taskDays", 7) * State.DAY_MS), "cards", cards));
        return jo("booklistId", id);
    }

    /** BookListBean; the task is done (status 1) once every book is finished, 2 when time ran out. */
    private static Object booklistInfo(Req r) throws ApiError {
        JsonObject bl = myBooklist(r, r.need("booklistId"));
        JsonObject cfg = booklistCfg(r.state);
        JsonArray books = new JsonArray();
        boolean all = true;
        for (JsonElement e : arr(bl, "bookIds")) {
            JsonObject b = Catalog.book(r.state, e.getAsLong());
            if (b != null) {
                int rate = Catalog.finishingRate(r.state, r.user.userId, b);
                all &= rate == 100;
                books.add(jo("id", b.get("id").getAsLong(), "bookName", str(b, "bookName", ""), "author", str(b, "author", ""),
                        "coverUrl", str(b, "coverUrl", ""), "briefIntroduction", str(b, "briefIntroduction", ""), "finishingRate", rate));
            }
        }
        long now = System.currentTimeMillis();
        long end = (long) num(bl, "taskEnd", now);
        return jo("id", Integer.parseInt(str(bl, "id", "0")), "userId", r.user.userId, "booklistName", str(bl, "name", ""),
                "coverUrl", str(bl, "coverUrl", ""), "listDesc", str(bl, "desc", ""), "gmtCreated", State.format((long) num(bl, "created", now)),
                "rewardMemberDays", (int) num(cfg, "rewardMemberDays", 0), "taskMemberDays", (int) num(cfg, "taskMemberDays", 0),
                "invitationMemberDays", (int) num(cfg, "invitationMemberDays", 0), "customerServiceUrl", str(cfg, "customerServiceUrl", ""),
                "customizeCoverUrl", str(cfg, "customizeCoverUrl", ""), "bookVoList", books,
                "booklistTask", jo("leftTime", Math.max(0, end - now), "taskEndTime", State.format(end), "systemTime", State.now(),
                        "status", all ? 1 : end < now ? 2 : 0));
    }
}
