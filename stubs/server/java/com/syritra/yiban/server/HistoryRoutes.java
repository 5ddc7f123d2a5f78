/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the study-diary area
 * (IHistoryApiService; yearBillIfOpen is in AppRoutes): reward plan, calendar, statistics and the
 * listened-books list computed from the user's study days (ListenRoutes), sign-ins and notes; study
 * card and card coupons by membership. Paths are relative to /yiban-app/api/; docs/API.md §4.5.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Day;
import com.syritra.yiban.server.State.User;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class HistoryRoutes {

    private HistoryRoutes() {
    }

    static void register() {
        route("GET", "course/v1.0.1/getRewardPlan", Auth.OPT, HistoryRoutes::rewardPlan);
        route("GET", "course/v1.0.1/getCalendar", Auth.TOKEN, r -> {
            User u = r.needUser();
            LocalDate first = date(r).withDayOfMonth(1);
            JsonArray list = new JsonArray();
            for (LocalDate d = first; d.getMonthValue() == first.getMonthValue(); d = d.plusDays(1)) {
                list.add(dayVo(r.state, u, d.toString()));
            }
            return list;
        });
        route("GET", "course/v1.0.1/getStudyStatistics", Auth.TOKEN, r -> {
            User u = r.needUser();
            LocalDate end = date(r);
            LocalDate registered = LocalDate.parse(u.registerTime.substring(0, 10));
            JsonArray stats = new JsonArray();
            for (LocalDate d = end.minusDays(6); !d.isAfter(end); d = d.plusDays(1)) {
                if (!d.isBefore(registered)) {
                    stats.add(jo("id", d.toEpochDay(), "statTime", d.toString(), "studyDuration",
                            Catalog.minutes(r.state.daysOf(u.userId).get(d.toString()))));
                }
            }
            int total = totalMinutes(r.state, u);
            long notes = Catalog.filter(r.state.notes.values(), n -> n.userId == u.userId && Catalog.valid(r.state, n)).size();
            long fullDays = Catalog.filter(r.state.daysOf(u.userId).values(), d -> Catalog.minutes(d) >= Catalog.fullMinutes(r.state)).size();
            long books = Catalog.filter(r.state.bookListened.keySet(), k -> k.startsWith(u.userId + ":")).size();
            // StudyStatisticsItemAdapter reads the rows by position: 1 valid study days (with its
            // explanation), 2 listened books (opens their list).
            return jo("totalStudyDuration", total, "statisticsList", stats, "userLearnDataVoList", new JsonObject[] {
                learn(r.state, "total", "累计学习", total, "分钟", ""),
                learn(r.state, "days", "有效学习日", fullDays, "天", "每天学习满" + Catalog.fullMinutes(r.state) + "分钟记为一个有效学习日"),
                learn(r.state, "books", "已听书目", books, "本", ""),
                learn(r.state, "notes", "有效笔记", notes, "篇", "字数不少于" + (int) num(obj(r.state.seed, "notesConfig"), "validMinWords", 50) + "字的公开或私密笔记")});
        });
        route("GET", "course/v1.0.0/getListenBookRecord", Auth.TOKEN, r -> {
            User u = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            r.state.bookListened.entrySet().stream().filter(e -> e.getKey().startsWith(u.userId + ":"))
                    .sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> {
                        JsonObject b = Catalog.book(r.state, Long.parseLong(e.getKey().split(":")[1]));
                        if (b != null) {
                            rows.add(jo("bookId", b.get("id").getAsLong(), "userId", u.userId, "bookName", str(b, "bookName", ""),
                                    "author", str(b, "author", ""), "coverUrl", str(b, "coverUrl", ""),
                                    "listenBookFinishingRate", Catalog.finishingRate(r.state, u.userId, b),
                                    "lastListenBookTime", String.valueOf(e.getValue())));
                        }
                    });
            return Catalog.paged(rows, r.lng("pageIndex", 1), 10);
        });
        route("GET", "course/v1.0.1/getStudyCard", Auth.OPT, r -> {
            User u = r.user;
            if (!Catalog.member(u)) {
                return jo("isHaveStudyCard", 0);
            }
            return jo("isHaveStudyCard", 1, "studyCardVo", jo("userId", u.userId, "nickname", u.nickname, "avatar", u.avatar,
                    "studyDays", r.state.daysOf(u.userId).size(), "totalStudyDuration", totalMinutes(r.state, u),
                    "totalCredit", u.credit, "memberEndTime", State.format(u.memberEndMillis),
                    "cardUrl", Catalog.page(r.state, "study-card-" + u.userId, u)));
        });
        route("GET", "course/v1.0.0/isHaveCardCoupon", Auth.TOKEN, r -> {
            User u = r.needUser();
            return jo("isShow", u.member ? "1" : "0", "isHave", u.coupons > 0 ? "1" : "0", "validCount", String.valueOf(u.coupons),
                    "cardCouponRuleDesc", str(obj(r.state.seed, "cardCoupon"), "ruleDesc", ""));
        });
        route("GET", "course/v1.0.0/getCardCouponCard", Auth.TOKEN, r -> {
            User u = r.needUser();
            if (!u.member) {
                throw new ApiError(403, "开通会员后才能邀请好友");
            }
            return Catalog.card(r.state, u, "coupon-" + u.userId, str(obj(r.state.seed, "cardCoupon"), "cardInfo", "送你一张听书卡"));
        });
    }

    private static LocalDate date(Req r) throws ApiError {
        String q = r.str("queryDate");
        try {
            return q == null || q.trim().isEmpty() ? LocalDate.now() : LocalDate.parse(q.trim().substring(0, Math.min(10, q.trim().length())));
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "参数错误 queryDate");
        }
    }

    private static int totalMinutes(State s, User u) {
        int secs = 0;
        for (Day d : s.daysOf(u.userId).values()) {
            secs += d.seconds;
        }
        return secs / 60;
    }

    private static JsonObject learn(State s, String icon, String title, long data, String unit, String desc) {
        return jo("coverImage", s.base + "/media/img/learn-" + icon + ".png", "title", title, "data", data, "dataUnit", unit,
                "isDesc", desc.isEmpty() ? 0 : 1, "desc", desc);
    }

    /** CalendarHistoryBean of one day: tasks = full study day, sign-in, valid note. */
    private static JsonObject dayVo(State s, User u, String day) {
        Day d = s.daysOf(u.userId).get(day);
        int min = Catalog.minutes(d);
        boolean full = min >= Catalog.fullMinutes(s);
        boolean note = Catalog.noteDays(s, u.userId, 0, Long.MAX_VALUE).contains(day);
        int tasks = (full ? 1 : 0) + (u.signDays.contains(day) ? 1 : 0) + (note ? 1 : 0);
        return jo("statTime", day, "studyDuration", min, "studyCredit", d == null ? 0 : d.credit, "finishTaskNum", tasks,
                "colorType", full ? 2 : min > 0 ? 1 : 0, "charType", note ? 1 : 0, "isFinishPlan", full ? 1 : 0, "noteIsValid", note ? 1 : 0);
    }

    /**
     * StudyRewardPlanBean: members have a plan over their membership year (haveScholarship "1";
     * status "2" once the full study days reach the top rule, else "1"); others "0".
     */
    private static Object rewardPlan(Req r) {
        State s = r.state;
        JsonObject cfg = obj(s.seed, "rewardPlan");
        JsonArray rules = new JsonArray();
        int top = 0;
        int i = 0;
        for (JsonObject rule : Catalog.objects(State.arr(cfg, "rules"))) {
            i++;
            top = Math.max(top, (int) num(rule, "studyNum", 0));
            rules.add(jo("grade", str(rule, "grade", ""), "studyNum", (int) num(rule, "studyNum", 0),
                    "rewardNum", (int) num(rule, "rewardNum", 0), "position", num(rule, "position", 0),
                    "icon", s.base + "/media/img/reward-" + i + ".png", "reachedIcon", s.base + "/media/img/reward-" + i + "-done.png"));
        }
        JsonObject o = jo("configType", (int) num(cfg, "configType", 1), "scholarshipJumpUrl", str(cfg, "scholarshipJumpUrl", ""),
                "rewardPlanRuleVo", jo("targetNoteDays", (int) num(cfg, "targetNoteDays", 0), "ruleContentVoList", rules),
                "haveScholarship", "0", "scholarshipStatus", "0", "totalCredit", 0, "studyCredit", 0, "studyDuration", 0,
                "finishTaskNum", 0, "nowSerialStudiesDays", 0, "historySerialStudiesDays", 0, "noteDays", 0);
        User u = r.user;
        if (u == null) {
            return o;
        }
        long[] plan = Catalog.plan(s, u);
        Set<String> full = new TreeSet<>();
        for (Map.Entry<String, Day> e : s.daysOf(u.userId).entrySet()) {
            if (Catalog.minutes(e.getValue()) >= Catalog.fullMinutes(s)) {
                full.add(e.getKey());
            }
        }
        int best = 0;
        for (String d : full) {
            best = Math.max(best, HomeRoutes.streak(full, LocalDate.parse(d)));
        }
        String today = State.today();
        Day d = s.daysOf(u.userId).get(today);
        long inPlan = full.stream().filter(x -> x.compareTo(State.day(plan[0])) >= 0 && x.compareTo(State.day(plan[1])) <= 0).count();
        JsonObject pay = PayRoutes.payParams(s, u);
        o.addProperty("haveScholarship", Catalog.member(u) ? "1" : "0");
        o.addProperty("scholarshipStatus", !Catalog.member(u) ? "0" : top > 0 && inPlan >= top ? "2" : "1");
        o.addProperty("planBeginTime", State.day(plan[0]));
        o.addProperty("planEndTime", State.day(plan[1]));
        o.addProperty("totalCredit", u.credit);
        o.addProperty("studyCredit", d == null ? 0 : d.credit);
        o.addProperty("studyDuration", Catalog.minutes(d));
        o.add("finishTaskNum", dayVo(s, u, today).get("finishTaskNum"));
        o.addProperty("nowSerialStudiesDays", HomeRoutes.streak(full, full.contains(today) ? LocalDate.now() : LocalDate.now().minusDays(1)));
        o.addProperty("historySerialStudiesDays", best);
        o.addProperty("noteDays", Catalog.noteDays(s, u.userId, plan[0], plan[1]).size());
        for (String k : new String[] {"openId", "unionId", "pageKey"}) {
            o.add(k, pay.get(k));
        }
        return o;
    }
}
