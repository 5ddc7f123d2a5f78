/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the welfare area
 * (IWelfareApiService, and the wish card of IShareApiService): wishes of partners (students),
 * help teams and credit donations. Rules (docs/API.md §4.8 and WelfareStudySupportActivity):
 * a personal wish (wishType 1) takes donations from any member; a team wish (2) is first claimed
 * by a team captain (haveTeamType 1/2) whose team has no other open wish (canReceive), then takes
 * donations from that team's captain and members only. A donation moves credit from the user to
 * the wish (needCredit falls; at 0 the wish is fulfilled) and feeds the ranks. Paths are relative
 * to /yiban-app/api/.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.Donation;
import com.syritra.yiban.server.State.Team;
import com.syritra.yiban.server.State.User;
import com.syritra.yiban.server.State.Wish;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.syritra.yiban.server.Catalog.page;
import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;
import static com.syritra.yiban.server.StubServer.route;

final class WelfareRoutes {

    private WelfareRoutes() {
    }

    static void register() {
        route("GET", "course/v1.0.1/getLoveValueAndType", Auth.TOKEN, r -> {
            User u = r.needUser();
            return jo("loveId", u.userId, "userId", u.userId, "totalLove", u.credit, "canReceive", canReceive(r.state, u),
                    "haveTeamType", Catalog.haveTeamType(r.state, u));
        });
        route("GET", "wish/v1.0.1/getWishList", Auth.TOKEN, WelfareRoutes::wishList);
        route("GET", "wish/v1.0.1/getMyPartnerList", Auth.TOKEN, r -> {
            User u = r.needUser();
            long type = r.lng("wishType", 1);
            List<Wish> mine = Catalog.filter(r.state.wishes.values(), w -> w.wishType == type
                    && !donors(r.state, d -> d.wishId == w.wishId && d.userId == u.userId).isEmpty());
            return jo("wishTitle", "我助力的心愿", "countWish", mine.size(), "myPartnerInfoVoList", rows(r, page(mine, r.lng("pageIndex", 1), 20)));
        });
        route("GET", "wish/v1.0.1/sendPower", Auth.TOKEN, WelfareRoutes::detail);
        route("GET", "helpTeam/v1.0.1/getTeamRank", Auth.TOKEN, r -> {
            Wish w = wish(r, r.lng("partnerWishId", 0));
            long since = r.lng("todayOrGeneral", 2) == 1 ? State.startOf(LocalDate.now()) : 0;
            Team t = r.state.teams.get(w.teamId);
            List<JsonObject> ranked = rank(r, t == null ? Collections.emptyList() : people(t),
                    d -> d.wishId == w.wishId && d.time >= since);
            JsonObject mine = find(ranked, r.user.userId, r);
            if (r.lng("sortOrder", 1) == 2) { // 1 rank order (highest first), 2 lowest first
                Collections.reverse(ranked);
            }
            return jo("myAssistInfo", mine, "assistTeamMember", page(ranked, r.lng("pageIndex", 1), 20));
        });
        route("GET", "helpTeam/v1.0.1/getHelpTeamInfo", Auth.TOKEN, r -> {
            User u = r.needUser();
            long type = r.lng("helpTeamType", 1);
            Team t = type == 1 ? Catalog.captainOf(r.state, u.userId) : Catalog.memberOf(r.state, u.userId);
            int have = Catalog.haveTeamType(r.state, u);
            if (t == null) {
                return jo("mHaveTeamType", have, "haveTeamType", have, "mTitle", "", "title", "", "teamMemberNum", 0, "teamWishNum", 0,
                        "donatedCredit", 0, "assistTeamMember", new JsonArray());
            }
            List<Wish> teamWishes = Catalog.filter(r.state.wishes.values(), w -> w.teamId == t.teamId);
            List<JsonObject> ranked = rank(r, people(t), d -> Catalog.inTeam(t, d.userId) && r.state.wishes.get(d.wishId).teamId == t.teamId);
            long donated = 0;
            for (JsonObject m : ranked) {
                donated += m.get("totalDonatedCredit").getAsLong();
            }
            return jo("mHaveTeamType", have, "haveTeamType", have, "mTitle", t.title, "title", t.title,
                    "teamMemberNum", t.members.size() + 1, "teamWishNum", teamWishes.size(), "donatedCredit", donated,
                    "assistTeamCaptain", find(ranked, t.captainId, r), "myAssistInfo", find(ranked, u.userId, r),
                    "assistTeamMember", page(ranked, r.lng("pageIndex", 1), 20));
        });
        route("POST", "wish/v1.0.1/saveWishDraw", Auth.TOKEN, r -> {
            User u = member(r);
            Wish w = wish(r, r.lng("partnerWishId", 0), r.lng("partnerId", 0));
            Team t = Catalog.captainOf(r.state, u.userId);
            if (w.wishType != 2) {
                throw new ApiError(400, "个人心愿无需认领，可直接助力");
            }
            if (t == null) {
                throw new ApiError(403, Catalog.haveTeamType(r.state, u) == 4 ? "加入助学小队后才能认领心愿" : "只有队长才能认领心愿");
            }
            if (w.teamId != 0 || w.finishTime != 0) {
                throw new ApiError(409, "该心愿已被认领");
            }
            if (canReceive(r.state, u) == 0) {
                throw new ApiError(409, "你的小队还有正在助力中的心愿");
            }
            w.teamId = t.teamId;
            w.claimTime = System.currentTimeMillis();
            return null;
        });
        route("PUT", "course/v1.0.0/updateUserCredit", Auth.TOKEN, r -> {
            User u = member(r);
            Wish w = wish(r, r.lng("partnerWishId", 0), r.lng("partnerId", 0));
            long credit = r.lng("assistCredit", 0);
            if (w.finishTime != 0) {
                throw new ApiError(409, "该心愿已助力完成");
            }
            if (w.wishType == 2 && !Catalog.inTeam(r.state.teams.get(w.teamId), u.userId)) {
                throw new ApiError(403, w.teamId == 0 ? "该心愿还未被认领" : "只能助力本小队认领的心愿");
            }
            if (credit <= 0 || credit > w.need()) {
                throw new ApiError(400, "助力学分需在1到" + w.need() + "之间");
            }
            if (credit > u.credit) {
                throw new ApiError(400, "学分不足");
            }
            u.credit -= credit;
            return wishCard(r, w, r.state.donate(u.userId, w, (int) credit, System.currentTimeMillis()));
        });
    }

    // ---- lookups and rules ----------------------------------------------------------------------

    static Wish wish(Req r, long wishId) throws ApiError {
        Wish w = r.state.wishes.get(wishId);
        if (w == null) {
            throw new ApiError(404, "心愿不存在");
        }
        return w;
    }

    private static Wish wish(Req r, long wishId, long partnerId) throws ApiError {
        Wish w = wish(r, wishId);
        if ((long) num(w.partner, "partnerId", 0) != partnerId) {
            throw new ApiError(404, "心愿不存在");
        }
        return w;
    }

    private static User member(Req r) throws ApiError {
        if (!Catalog.member(r.needUser())) {
            throw new ApiError(403, "开通会员后才能参与助学");
        }
        return r.user;
    }

    /** 1 when the user captains a team that has no open (claimed, unfinished) wish. */
    private static int canReceive(State s, User u) {
        Team t = Catalog.captainOf(s, u.userId);
        return t != null && Catalog.filter(s.wishes.values(), w -> w.teamId == t.teamId && w.finishTime == 0).isEmpty() ? 1 : 0;
    }

    private static List<Long> people(Team t) {
        List<Long> ids = new ArrayList<>();
        ids.add(t.captainId);
        ids.addAll(t.members);
        return ids;
    }

    /** userId → [credit, count] of the donations that match, in first-donation order. */
    private static Map<Long, int[]> donors(State s, Predicate<Donation> p) {
        Map<Long, int[]> out = new LinkedHashMap<>();
        for (Donation d : s.donations) {
            if (p.test(d)) {
                int[] sum = out.computeIfAbsent(d.userId, k -> new int[2]);
                sum[0] += d.credit;
                sum[1]++;
            }
        }
        return out;
    }

    /** TeamMemberBean rows of base ∪ donors, ranked by donated credit (rank 1 = most). */
    private static List<JsonObject> rank(Req r, List<Long> base, Predicate<Donation> p) {
        Map<Long, int[]> sums = donors(r.state, p);
        Set<Long> ids = new LinkedHashSet<>(base);
        ids.addAll(sums.keySet());
        List<Long> order = new ArrayList<>(ids);
        order.sort((a, b) -> sums.getOrDefault(b, new int[2])[0] - sums.getOrDefault(a, new int[2])[0]);
        List<JsonObject> out = new ArrayList<>();
        for (long id : order) {
            User u = r.state.user(id);
            int[] sum = sums.getOrDefault(id, new int[2]);
            if (u != null) {
                out.add(jo("userId", id, "avatarId", 0, "nickname", u.nickname, "avatar", u.avatar, "grade", u.grade,
                        "assistRank", out.size() + 1, "totalDonatedCredit", sum[0], "assistNum", sum[1],
                        "isSelf", id == Catalog.uid(r.user) ? 1 : 0, "isShow", 1));
            }
        }
        return out;
    }

    /** The user's row in ranked, else an unranked row. */
    private static JsonObject find(List<JsonObject> ranked, long userId, Req r) {
        for (JsonObject o : ranked) {
            if (o.get("userId").getAsLong() == userId) {
                return o;
            }
        }
        User u = r.state.user(userId);
        return u == null ? null : jo("userId", userId, "nickname", u.nickname, "avatar", u.avatar, "grade", u.grade,
                "assistRank", 0, "totalDonatedCredit", 0, "assistNum", 0, "isSelf", userId == Catalog.uid(r.user) ? 1 : 0, "isShow", 1);
    }

    private static JsonObject teamVo(Req r, Wish w) {
        Team t = r.state.teams.get(w.teamId);
        if (t == null) {
            return null;
        }
        List<JsonObject> ranked = rank(r, people(t), d -> d.wishId == w.wishId);
        JsonObject leader = find(ranked, t.captainId, r);
        ranked.remove(leader);
        return jo("teamLeader", leader, "teamMembers", ranked);
    }

    // ---- views ----------------------------------------------------------------------------------

    /** PartnerInfoListBean rows. */
    private static JsonArray rows(Req r, List<Wish> wishes) {
        JsonArray out = new JsonArray();
        User u = r.user;
        for (Wish w : wishes) {
            JsonObject p = w.partner;
            JsonObject teacher = obj(p, "teacher");
            Map<Long, int[]> sums = donors(r.state, d -> d.wishId == w.wishId);
            long first = Long.MAX_VALUE;
            for (Donation d : r.state.donations) {
                first = d.wishId == w.wishId ? Math.min(first, d.time) : first;
            }
            out.add(jo("partnerId", (long) num(p, "partnerId", 0), "partnerName", str(p, "name", ""), "partnerHeadUrl", str(p, "headUrl", ""),
                    "partnerAge", (int) num(p, "age", 0), "partnerSex", (int) num(p, "sex", 0), "partnerSchool", str(p, "school", ""),
                    "partnerClassPosition", str(p, "classPosition", ""), "partnerBirthplace", str(p, "birthplace", ""),
                    "partnerMotto", str(p, "motto", ""), "teacherId", (long) num(p, "partnerId", 0) * 10, "teacherName", str(teacher, "name", ""),
                    "teacherSchool", str(teacher, "school", ""), "partnerWishId", w.wishId, "partnerWishTitle", str(w.seed, "title", ""),
                    "partnerWishDetail", str(w.seed, "detail", ""), "wishType", w.wishType, "wishStatus", status(w),
                    "targetCredit", w.target, "needCredit", w.need(), "donatedCredit", w.donated,
                    "myDonateCredit", sums.getOrDefault(Catalog.uid(u), new int[2])[0], "helpPeoples", sums.size(),
                    "helpDays", first == Long.MAX_VALUE ? 0 : (System.currentTimeMillis() - first) / State.DAY_MS + 1,
                    "canReceive", canReceive(r.state, u), "haveTeamType", Catalog.haveTeamType(r.state, u),
                    "captainId", r.state.teams.containsKey(w.teamId) ? r.state.teams.get(w.teamId).captainId : 0,
                    "teamMembersVo", teamVo(r, w), "wishTime", State.format(w.created),
                    "receiveTime", w.claimTime == 0 ? "" : State.format(w.claimTime),
                    "helpFinishTime", w.finishTime == 0 ? "" : State.format(w.finishTime)));
        }
        return out;
    }

    /** 1 waiting to be claimed (team), 2 being helped, 3 fulfilled. */
    private static int status(Wish w) {
        return w.finishTime != 0 ? 3 : w.wishType == 2 && w.teamId == 0 ? 1 : 2;
    }

    /**
     * SupportWishInfoBean. Personal: wishStatus 1 under way, 2 done. Team: 1 claimed (own team's
     * in myTeamWish, other teams' in othersTeamWish), 2 done, 3 waiting to be claimed.
     */
    private static Object wishList(Req r) throws ApiError {
        User u = r.needUser();
        long type = r.lng("wishType", 1);
        long st = r.lng("wishStatus", 1);
        int want = st == 2 ? 3 : type == 2 && st == 3 ? 1 : 2;
        List<Wish> all = Catalog.filter(r.state.wishes.values(), w -> w.wishType == type && status(w) == want);
        List<Wish> mine = Catalog.filter(all, w -> type == 2 && st == 1 && Catalog.inTeam(r.state.teams.get(w.teamId), u.userId));
        all.removeAll(mine);
        return jo("myTeamWish", rows(r, mine), "othersTeamWish", rows(r, page(all, r.lng("pageIndex", 1), 20)));
    }

    /** PartnerDetailInfoBean of sendPower. */
    private static Object detail(Req r) throws ApiError {
        User u = r.needUser();
        Wish w = wish(r, r.lng("partnerWishId", 0), r.lng("partnerId", 0));
        JsonObject p = w.partner;
        JsonObject t = obj(p, "teacher");
        Map<Long, int[]> sums = donors(r.state, d -> d.wishId == w.wishId);
        JsonArray top = new JsonArray();
        for (JsonObject o : page(rank(r, Collections.emptyList(), d -> d.wishId == w.wishId), 1, 10)) {
            top.add(jo("avatar", o.get("avatar"), "nickname", o.get("nickname"), "userDonateCredit", o.get("totalDonatedCredit")));
        }
        JsonArray trends = new JsonArray();
        if (w.finishTime != 0) {
            trends.add(jo("messages", "心愿已达成，感谢每一位助力的书友！", "statusDesc", "已完成", "urls", "", "wishStatus", 3, "date", w.finishTime));
        }
        if (w.claimTime != 0) {
            trends.add(jo("messages", r.state.teams.get(w.teamId).title + "认领了这个心愿", "statusDesc", "已认领", "urls", "",
                    "wishStatus", 2, "date", w.claimTime));
        }
        for (JsonObject o : Catalog.objects(State.arr(p, "trends"))) {
            trends.add(jo("messages", str(o, "messages", ""), "statusDesc", str(o, "statusDesc", ""), "urls", str(o, "urls", ""),
                    "wishStatus", (int) num(o, "wishStatus", 2), "date", r.state.loadedAt + (long) (num(o, "offsetDays", 0) * State.DAY_MS)));
        }
        JsonArray others = new JsonArray();
        for (Wish o : r.state.wishes.values()) {
            if (o.partner == p) {
                others.add(jo("partnerWishId", o.wishId, "partnerWishTitle", str(o.seed, "title", ""), "wishInfo", str(o.seed, "detail", ""),
                        "partnerWishDetail", str(o.seed, "detail", ""), "targetCredit", o.target, "wishStatus", status(o),
                        "statusDesc", new String[] {"", "待认领", "助力中", "已完成"}[status(o)], "wishType", o.wishType,
                        "helpPeoples", donors(r.state, d -> d.wishId == o.wishId).size(),
                        "captainId", r.state.teams.containsKey(o.teamId) ? r.state.teams.get(o.teamId).captainId : 0,
                        "nickname", r.state.teams.containsKey(o.teamId) ? r.state.teams.get(o.teamId).title : ""));
            }
        }
        long first = w.claimTime != 0 ? w.claimTime : w.created;
        JsonObject team = teamVo(r, w);
        return jo("partnerSummartVo", jo("wishType", w.wishType, "isSelfWish", Catalog.inTeam(r.state.teams.get(w.teamId), u.userId) ? 1 : 0,
                        "teamMembersVo", team, "name", str(p, "name", ""), "age", (int) num(p, "age", 0), "avatar", str(p, "headUrl", ""),
                        "identity", str(p, "identity", ""), "needCredit", w.need(), "school", str(p, "school", ""), "wishTitle", str(w.seed, "title", "")),
                "wishProgressVo", jo("wishType", w.wishType, "targetCredit", w.target, "needCredit", w.need(), "assistedPeople", sums.size(),
                        "assistedDuration", (System.currentTimeMillis() - first) / State.DAY_MS + 1, "totalCredit", u.credit),
                "studentInfoVo", jo("name", str(p, "name", ""), "sex", (int) num(p, "sex", 0), "age", (int) num(p, "age", 0),
                        "address", str(p, "address", ""), "school", str(p, "school", ""), "identity", str(p, "identity", ""),
                        "requisitionImg", str(p, "requisitionImg", ""), "requisitionText", str(p, "requisitionText", "")),
                "teacherInfoVo", t.size() == 0 ? null : jo("avatar", str(t, "avatar", ""), "name", str(t, "name", ""),
                        "sex", (int) num(t, "sex", 0), "teacherGraduateSchool", str(t, "graduateSchool", ""), "teacherSchool", str(t, "school", ""),
                        "teacherWhy", str(t, "why", ""), "teachingAddress", str(t, "address", ""), "teachingGrade", str(t, "grade", ""),
                        "teachingStartTime", r.state.loadedAt + (long) (num(t, "startOffsetDays", 0) * State.DAY_MS),
                        "teachingEndTime", r.state.loadedAt + (long) (num(t, "endOffsetDays", 0) * State.DAY_MS)),
                "latestTrendsVoList", trends, "wishLoveTop10VoList", top, "wishesList", others);
    }

    /** WishCardBean for sharing a wish (after a donation: its thanks). */
    static JsonObject wishCard(Req r, Wish w, Donation d) throws ApiError {
        User u = r.needUser();
        JsonObject p = w.partner;
        JsonObject o = Catalog.card(r.state, u, "share-wish-" + w.wishId, "我在易伴读书为" + str(p, "name", "") + "助力心愿");
        o.addProperty("congratulationInfo", d == null ? "一起帮" + str(p, "name", "") + "实现心愿吧"
                : "感谢你为" + str(p, "name", "") + "助力" + d.credit + "学分" + (w.finishTime != 0 ? "，心愿已达成！" : "，还差" + w.need() + "学分"));
        o.addProperty("invitationInfo", "邀请好友一起读书助学");
        o.addProperty("sharePageDesc", "扫码查看心愿详情");
        o.addProperty("partnerId", (long) num(p, "partnerId", 0));
        o.addProperty("partnerName", str(p, "name", ""));
        o.addProperty("partnerHeadUrl", str(p, "headUrl", ""));
        o.addProperty("partnerAge", (int) num(p, "age", 0));
        o.addProperty("partnerSchool", str(p, "school", ""));
        o.addProperty("partnerClassPosition", str(p, "classPosition", ""));
        o.addProperty("partnerWishId", w.wishId);
        o.addProperty("partnerWishTitle", str(w.seed, "title", ""));
        o.addProperty("partnerWishDetail", str(w.seed, "detail", ""));
        o.add("assistRank", StubServer.GSON.toJsonTree(page(rank(r, Collections.emptyList(), x -> x.wishId == w.wishId), 1, 10)));
        return o;
    }
}
