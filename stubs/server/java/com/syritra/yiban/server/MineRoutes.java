/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the mine area
 * (IMineApiService; getNewestVersionInfo and the account cancellation pair are in AppRoutes):
 * profile read/save and the profile credit, steward (superior), favourites, my notes and plan
 * period, study history, module config, pay parameters, STS for OSS uploads (also
 * IHomeApiService.getSts), sales figures and value assessment. Paths are relative to
 * /yiban-app/api/; see docs/API.md §4.6.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Note;
import com.syritra.yiban.server.State.Record;
import com.syritra.yiban.server.State.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syritra.yiban.server.Catalog.key;
import static com.syritra.yiban.server.Catalog.objects;
import static com.syritra.yiban.server.Catalog.page;
import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class MineRoutes {

    /** The profile fields of user/v1.0.0/save that count for the profile credit. */
    private static final String[] PROFILE = {"gender", "birthday", "education", "city", "marriage", "job", "readingFancy"};

    private MineRoutes() {
    }

    static void register() {
        // ---- user and profile --------------------------------------------------------------------
        route("GET", "userCenter/v1.0.0/getUserInfo", Auth.TOKEN, r -> r.state.userVo(r.needUser()));
        route("GET", "userCenter/v1.0.0/myself", Auth.TOKEN, r -> {
            User u = r.needUser();
            double[] today = sales(r.state, u, State.today(), null).getOrDefault("", new double[2]);
            boolean expired = u.member && !u.memberValid();
            return jo("userInfo", r.state.userVo(u), "grade", u.grade, "creditTotal", u.credit,
                    "day", jo("totalOrders", (int) today[0], "totalRevenue", money(today[1]), "totalSaleVolume", money(today[1])),
                    "isShowTodayData", u.grade >= 1 ? 1 : 0, "buyTitle", u.member ? "续费会员" : "开通会员",
                    "memberExpiredDesc", expired ? "会员已于" + State.day(u.memberEndMillis) + "到期" : "");
        });
        route("GET", "userCenter/v1.0.0/getSuperior", Auth.TOKEN, r -> {
            User sup = r.state.user(r.needUser().superiorId);
            if (sup == null || sup.cancelled) {
                throw new ApiError(404, "暂无专属管家");
            }
            return r.state.userVo(sup);
        });
        route("POST", "user/v1.0.0/save", Auth.TOKEN, r -> {
            save(r);
            return null;
        });
        route("POST", "userCenter/v1.0.0/saveUserInfo", Auth.TOKEN, r -> {
            save(r);
            return r.state.userVo(r.user);
        });
        route("GET", "user/v1.0.0/getUserDetail", Auth.TOKEN, r -> {
            User u = r.needUser();
            JsonObject o = jo("avatar", u.avatar, "nickname", u.nickname, "receiveStatus", receiveStatus(u));
            for (String k : PROFILE) {
                o.addProperty(k, u.profile.getOrDefault(k, ""));
            }
            return o;
        });
        route("POST", "user/v1.0.0/saveCreditByUserDetail", Auth.TOKEN, r -> {
            User u = r.needUser();
            if (!"1".equals(receiveStatus(u))) {
                throw new ApiError(403, u.detailCreditClaimed ? "学分已领取" : "请先完善个人资料");
            }
            u.detailCreditClaimed = true;
            u.credit += (long) num(obj(r.state.seed, "profileCredit"), "credit", 50);
            return null;
        });
        route("GET", "user/v1.0.0/getReadingFancyConfig", Auth.TOKEN, r -> State.arr(r.state.seed, "readingFancy"));
        route("GET", "userCenter/v1.0.0/getModuleConfig", Auth.OPT, r -> {
            JsonArray sections = new JsonArray();
            for (JsonObject sec : objects(State.arr(r.state.seed, "moduleConfig"))) {
                if (num(sec, "type", 0) != 1 || (r.user != null && r.user.grade >= 1)) {
                    sections.add(sec);
                }
            }
            return jo("userSections", sections);
        });
        route("GET", "userCenter/v1.0.0/getSts", Auth.TOKEN, r -> {
            String type = r.need("type");
            if (!type.equals("2") && !type.equals("3")) {
                throw new ApiError(400, "参数错误 type");
            }
            return Oss.sts(r.state, r.needUser(), type.equals("2") ? "note/" : "avatar/");
        });
        route("POST", "v1.0.0/pay/prepareForTransferPayment", Auth.TOKEN, r -> {
            if (r.lng("userId", r.needUser().userId) != r.user.userId) {
                throw new ApiError(403, "用户信息不符");
            }
            return PayRoutes.payParams(r.state, r.user);
        });

        // ---- favourites, notes, study history ----------------------------------------------------
        route("GET", "course/v1.0.0/getMyFavBooks", Auth.TOKEN, MineRoutes::favourites);
        route("GET", "note/personalNote", Auth.TOKEN, r -> {
            User u = r.needUser();
            long[] plan = period(r, u);
            List<Note> mine = Catalog.filter(r.state.notes.values(), n -> n.userId == u.userId && n.noteType == 0
                    && n.created >= plan[0] && n.created <= plan[1]);
            mine.sort(Comparator.comparingLong((Note n) -> n.created).reversed());
            return HomeRoutes.notes(r, page(mine, r.lng("pageIndex", 1), 20));
        });
        route("GET", "note/myNoteCountInfo", Auth.TOKEN, r -> {
            User u = r.needUser();
            long[] plan = period(r, u);
            long count = Catalog.filter(r.state.notes.values(), n -> n.userId == u.userId && n.noteType == 0
                    && n.created >= plan[0] && n.created <= plan[1]).size();
            return jo("writeNoteDays", Catalog.noteDays(r.state, u.userId, plan[0], plan[1]).size(), "noteCount", count,
                    "validNoteDesc", "有效笔记：发布且不少于" + (int) num(obj(r.state.seed, "notesConfig"), "validMinWords", 50) + "字");
        });
        route("GET", "note/getUserPayAgainStatus", Auth.TOKEN, r -> {
            User u = r.needUser();
            long[] plan = Catalog.plan(r.state, u);
            return jo("payAgainStatus", u.payAgainStatus, "nowPlanStartTime", String.valueOf(plan[0]), "nowPlanEndTime", String.valueOf(plan[1]));
        });
        route("GET", "course/v1.0.0/getStudyRecordLogList", Auth.TOKEN, MineRoutes::studyRecords);

        // ---- sales and value assessment (stewards) -----------------------------------------------
        route("GET", "sale/v1.0.0/getRevenueList", Auth.TOKEN, r -> {
            User u = steward(r);
            LocalDate month = LocalDate.now().withDayOfMonth(1);
            JsonArray months = new JsonArray();
            double total = 0;
            for (int i = 5; i >= 0; i--) {
                LocalDate m = month.minusMonths(i);
                double rev = sales(r.state, u, m.toString().substring(0, 7), null).getOrDefault("", new double[2])[1];
                total += rev;
                months.add(jo("saleMonth", State.startOf(m) / 1000, "revenue", money(rev)));
            }
            return jo("totalRevenue", money(total), "monthRevenueVoList", months);
        });
        route("GET", "sale/v1.0.0/getMonthCourseList", Auth.TOKEN, r -> {
            User u = steward(r);
            String q = r.str("queryDate") == null ? State.today() : r.str("queryDate").trim();
            JsonArray list = new JsonArray();
            for (Map.Entry<String, double[]> e : sales(r.state, u, q.substring(0, Math.min(7, q.length())), "courseName").entrySet()) {
                list.add(jo("courseName", e.getKey(), "orderNum", (int) e.getValue()[0], "revenue", money(e.getValue()[1])));
            }
            return list;
        });
        route("GET", "valuecomment/v1.0.0/userValuePower", Auth.TOKEN, r -> {
            User u = r.needUser();
            JsonObject cfg = assess(r);
            JsonArray list = new JsonArray();
            int i = 0;
            for (JsonObject it : objects(State.arr(cfg, "items"))) {
                i++;
                list.add(jo("valueId", r.str("type") + "-" + i, "titleName", str(it, "titleName", ""), "type", r.lng("type", 1),
                        "coverUrl", r.state.base + "/media/img/value-" + r.lng("type", 1) + "-" + i + ".png",
                        "jumpUrl", Catalog.page(r.state, "value-" + r.lng("type", 1) + "-" + i, u), "quarter", str(it, "quarter", ""),
                        "openValueTime", str(it, "openValueTime", ""), "showStatus", 1, "isUpdate", 0,
                        "isEvaluated", evaluation(r.state, u.userId, r.lng("type", 1)) == null ? 0 : 1, "hasSuperior", u.superiorId > 0 ? 1 : 0));
            }
            return list;
        });
        route("GET", "valuecomment/v1.0.0/userValueLog", Auth.TOKEN, r -> {
            JsonObject cfg = assess(r);
            JsonArray list = new JsonArray();
            for (JsonObject h : objects(State.arr(cfg, "history"))) {
                list.add(jo("valueId", str(h, "quarterTitle", ""), "quarterTitle", str(h, "quarterTitle", ""),
                        "quarterPeriod", str(h, "quarterPeriod", ""), "levelImg", r.state.base + "/media/img/level-" + str(h, "level", "B") + ".png",
                        "jumpUrl", Catalog.page(r.state, "value-history", r.needUser())));
            }
            return jo("title", str(cfg, "title", ""), "valueExplain", str(cfg, "explain", ""), "valueHistoriesTitle", "历史评估",
                    "valueHistoriesVoList", list);
        });
        route("GET", "valuecomment/v1.0.0/managerUser", Auth.TOKEN, r -> {
            User me = r.needUser();
            long type = r.lng("type", 0); // the tab: 0 all, 1 not assessed, 2 assessed
            check(type >= 0 && type <= 2, "参数错误 type");
            JsonArray clients = new JsonArray();
            int all = 0;
            int done = 0;
            for (User c : r.state.users.values()) {
                if (c.superiorId == me.userId && !c.cancelled) {
                    JsonObject ev = evaluation(r.state, c.userId, 2); // the steward's 客户价值评估
                    all++;
                    done += ev == null ? 0 : 1;
                    if (type != 0 && (ev != null) != (type == 2)) {
                        continue;
                    }
                    String phone = c.phone.length() == 11 ? c.phone.substring(0, 3) + "****" + c.phone.substring(7) : c.phone;
                    clients.add(jo("userId", String.valueOf(c.userId), "nickname", c.nickname, "avatar", c.avatar,
                            "valueId", "2-" + c.userId, "jumpUrl", Catalog.page(r.state, "value-client-" + c.userId, me),
                            "isEvaluated", ev == null ? 0 : 1, "grade", ev == null ? 0 : (int) num(ev, "grade", 0),
                            "gradeIcon", r.state.base + "/media/img/grade-" + (ev == null ? 0 : (int) num(ev, "grade", 0)) + ".png",
                            "phoneNum", phone, "isUpdate", 0));
                }
            }
            return jo("unevaluateCount", all - done, "evaluatedCount", done, "clientsVoList", clients);
        });
    }

    // ---- profile --------------------------------------------------------------------------------

    /** "0" incomplete, "1" complete and claimable, "2" claimed. */
    private static String receiveStatus(User u) {
        if (u.detailCreditClaimed) {
            return "2";
        }
        for (String k : PROFILE) {
            if (u.profile.getOrDefault(k, "").isEmpty()) {
                return "0";
            }
        }
        return "1";
    }

    /** Partial profile update (user/v1.0.0/save, saveUserInfo); at least one known field. */
    private static void save(Req r) throws ApiError {
        User u = r.needUser();
        Map<String, String> in = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            in.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString().trim());
        }
        int known = 0;
        for (Map.Entry<String, String> e : in.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            switch (k) {
                case "nickname":
                    check(!v.isEmpty() && v.length() <= 20, "昵称需为1-20个字");
                    u.nickname = v;
                    break;
                case "avatar":
                    check(v.startsWith("http://") || v.startsWith("https://"), "头像地址无效");
                    u.avatar = v;
                    break;
                case "wxNumber":
                    u.wxNumber = v;
                    break;
                case "wxQrcode":
                    check(v.isEmpty() || v.startsWith("https://u.wechat.com/"), "请上传正确的微信二维码");
                    u.wxQrcode = v;
                    break;
                case "gender":
                    check(v.equals("男") || v.equals("女"), "性别只能是男或女");
                    u.profile.put(k, v);
                    break;
                case "birthday":
                    check(v.matches("\\d{4}-\\d{2}-\\d{2}") && v.compareTo(State.today()) <= 0, "生日格式应为yyyy-MM-dd");
                    u.profile.put(k, v);
                    break;
                case "readingFancy":
                    check(v.split(",").length <= 5, "阅读爱好最多选择5个");
                    u.profile.put(k, v);
                    break;
                case "education":
                case "city":
                case "marriage":
                case "job":
                    u.profile.put(k, v);
                    break;
                default:
                    known--;
            }
            known++;
        }
        check(known > 0, "没有可保存的资料");
    }

    private static void check(boolean ok, String msg) throws ApiError {
        if (!ok) {
            throw new ApiError(400, msg);
        }
    }

    /** type 1: the current plan period; else all time. */
    private static long[] period(Req r, User u) throws ApiError {
        return r.lng("type", 0) == 1 ? Catalog.plan(r.state, u) : new long[] {0, Long.MAX_VALUE};
    }

    // ---- favourites and study history -----------------------------------------------------------

    /** FavBookBean rows, newest first: 1 book, 2 (egg) chapter, 4 college course. */
    private static Object favourites(Req r) throws ApiError {
        User u = r.needUser();
        State s = r.state;
        List<Map.Entry<String, Long>> mine = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.favs.entrySet()) {
            if (e.getKey().startsWith(u.userId + ":")) {
                mine.add(e);
            }
        }
        mine.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : page(mine, r.lng("pageIndex", 1), 20)) {
            String[] k = e.getKey().split(":");
            long bookId = Long.parseLong(k[1]);
            long chapterId = Long.parseLong(k[2]);
            JsonObject b = Catalog.book(s, bookId);
            JsonObject[] bc = Catalog.chapter(s, chapterId);
            JsonObject[] sc = Catalog.course(s, chapterId);
            JsonObject row = jo("favoriteTime", State.format(e.getValue()));
            if (chapterId == 0 && b != null) {
                row = jo("type", 1, "id", bookId, "bookName", str(b, "bookName", ""), "info", str(b, "briefIntroduction", ""),
                        "coverUrl", str(b, "coverUrl", ""));
            } else if (bc != null) {
                row = jo("type", 2, "id", chapterId, "bookName", str(bc[0], "bookName", ""), "info", str(bc[1], "chapterName", ""),
                        "coverUrl", str(State.obj(bc[1], "sourceInfo"), "cover_url", str(bc[0], "coverUrl", "")),
                        "bookChapterVo", Catalog.chapterVo(s, u, bc[0], bc[1]));
            } else if (sc != null) {
                row = jo("type", 4, "id", chapterId, "bookName", str(sc[1], "title", ""), "info", str(sc[0], "courseTypeTitle", ""),
                        "coverUrl", str(sc[1], "coverUrl", ""), "collegeVo", Catalog.courseVo(s, u, sc[0], sc[1]));
            }
            row.addProperty("favoriteTime", State.format(e.getValue()));
            out.add(row);
        }
        return out;
    }

    /** BookStudyRecordInfo: the user's records, newest first, grouped by day (studyTime). */
    private static Object studyRecords(Req r) throws ApiError {
        User u = r.needUser();
        State s = r.state;
        List<Record> mine = Catalog.filter(s.records, x -> x.userId == u.userId);
        mine.sort(Comparator.comparingLong((Record x) -> x.time).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Record x : mine) {
            JsonObject b = Catalog.book(s, x.bookId);
            JsonObject[] bc = Catalog.chapter(s, x.chapterId);
            JsonObject[] sc = Catalog.course(s, x.chapterId);
            int type = b != null ? Catalog.type(b) : Catalog.COURSE;
            long secs = sc != null ? s.coursePositions.getOrDefault(key(u.userId, x.chapterId), 0L)
                    : s.chapterSeconds.getOrDefault(key(u.userId, x.chapterId), 0);
            String content = bc != null ? str(bc[0], "bookName", "") + " · " + str(bc[1], "chapterName", "")
                    : sc != null ? str(sc[0], "courseTypeTitle", "") + " · " + str(sc[1], "title", "") : "";
            rows.add(jo("bookType", type, "bookId", x.bookId, "chapterId", x.chapterId, "studyTime", State.day(x.time),
                    "mediaType", x.mediaType, "playedTime", secs >= 60 ? secs / 60 + "分钟" : secs + "秒", "content", content));
        }
        return Catalog.paged(rows, r.lng("pageIndex", 1), 20);
    }

    // ---- sales and value assessment -------------------------------------------------------------

    private static User steward(Req r) throws ApiError {
        User u = r.needUser();
        if (u.grade < 1) {
            throw new ApiError(403, "仅管家可查看店铺数据");
        }
        return u;
    }

    /**
     * The user's seeded sales whose day ("yyyy-MM-dd", daysAgo from now) starts with prefix, summed
     * as [orders, revenue] per value of groupBy (one "" group when groupBy is null).
     */
    private static Map<String, double[]> sales(State s, User u, String prefix, String groupBy) {
        Map<String, double[]> out = new LinkedHashMap<>();
        for (JsonObject sale : objects(State.arr(s.seed, "sales"))) {
            String day = State.day(s.loadedAt - (long) (num(sale, "daysAgo", 0) * State.DAY_MS));
            if ((long) num(sale, "userId", 0) == u.userId && day.startsWith(prefix)) {
                double[] sum = out.computeIfAbsent(groupBy == null ? "" : str(sale, groupBy, ""), k -> new double[2]);
                sum[0] += num(sale, "orders", 0);
                sum[1] += num(sale, "revenue", 0);
            }
        }
        return out;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static JsonObject assess(Req r) throws ApiError {
        JsonObject cfg = obj(obj(r.state.seed, "valueAssess"), String.valueOf(r.lng("type", 1)));
        if (cfg.size() == 0) {
            throw new ApiError(400, "参数错误 type");
        }
        return cfg;
    }

    private static JsonObject evaluation(State s, long userId, long type) {
        for (JsonObject ev : objects(State.arr(obj(s.seed, "valueAssess"), "evaluations"))) {
            if ((long) num(ev, "userId", 0) == userId && (long) num(ev, "type", 0) == type) {
                return ev;
            }
        }
        return null;
    }
}
