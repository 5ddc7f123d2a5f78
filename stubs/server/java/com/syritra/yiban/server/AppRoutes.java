/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the login and
 * app-bootstrap area (ILoginApiService, IAppService, and the account-cancellation pair of
 * IMineApiService). Paths are relative to /yiban-app/api/; see docs/API.md §3, §4.1, §4.2.
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.StubServer.Auth;
import com.syritra.yiban.server.StubServer.Req;
import com.syritra.yiban.server.State.User;

import static com.syritra.yiban.server.StubServer.route;

final class AppRoutes {

    static final String CANCELLED = "该账号已注销";
    private static final String PHONE_RE = "1\\d{10}";

    private AppRoutes() {
    }

    static void register() {
        // ---- ILoginApiService --------------------------------------------------------------------
        route("POST", "user/v1.0.0/wxLoginInfo", Auth.NONE, AppRoutes::wxLogin);
        route("POST", "user/v2.0.0/sendVerificationCode", Auth.NONE, r -> {
            String phone = r.need("phone");
            if (!phone.matches(PHONE_RE)) {
                throw new ApiError(400, "请输入正确的手机号");
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgId", r.state.sendSms(phone).msgId);
            return o;
        });
        route("POST", "user/v1.0.0/getCheckcode", Auth.NONE, AppRoutes::checkCode);
        route("GET", "userCenter/v1.0.0/checkOldPhoneNum", Auth.TOKEN, r -> {
            User u = r.needUser();
            State.Sms s = r.state.sms.get(r.need("msgId"));
            if (s != null && !s.phone.equals(u.phone)) {
                throw new ApiError(400, "验证码不是发给当前绑定手机号的");
            }
            r.state.useSms(r.need("msgId"), u.phone, r.need("code"));
            u.oldPhoneVerifiedUntil = System.currentTimeMillis() + 10 * 60 * 1000;
            return null;
        });
        route("POST", "userCenter/v1.0.0/checkNewPhoneNum", Auth.TOKEN, r -> {
            User u = r.needUser();
            String newPhone = r.need("newPhone");
            if (!r.need("oldPhone").equals(u.phone)) {
                throw new ApiError(400, "原手机号与当前账号不符");
            }
            if (u.oldPhoneVerifiedUntil < System.currentTimeMillis()) {
                throw new ApiError(400, "请先验证原手机号");
            }
            if (!newPhone.matches(PHONE_RE)) {
                throw new ApiError(400, "请输入正确的手机号");
            }
            if (newPhone.equals(u.phone)) {
                throw new ApiError(400, "新手机号不能与原手机号相同");
            }
            if (r.state.userByPhone(newPhone) != null) {
                throw new ApiError(409, "该手机号已绑定其他账号");
            }
            r.state.useSms(r.need("msgId"), newPhone, r.need("code"));
            u.phone = newPhone;
            u.oldPhoneVerifiedUntil = 0;
            return null;
        });

        // ---- IAppService -------------------------------------------------------------------------
        route("GET", "statistic/v1.0.0/yearBillIfPresented", Auth.OPT, r -> yearBill(r, true));
        route("GET", "statistic/v1.0.0/yearBillIfOpen", Auth.OPT, r -> yearBill(r, false));
        route("GET", "v1.0.0/getSts", Auth.OPT, AppRoutes::logSts);
        route("DELETE", "jpush/v1.0.0/unbindRelUserIdAndRegistrationId", Auth.NONE, r -> {
            r.state.pushBindings.remove(r.need("registrationId"));
            return null;
        });
        route("POST", "jpush/v1.0.0/bindRelUserIdAndRegistrationId", Auth.TOKEN, r -> {
            r.state.pushBindings.put(r.need("registrationId"), r.needUser().userId);
            return null;
        });
        route("GET", "user/v1.0.0/getLaunchImageList", Auth.NONE, AppRoutes::launchImages);
        route("GET", "userCenter/v1.0.0/getNewestVersionInfo", Auth.NONE, r -> {
            String type = r.str("systemType") == null ? "1" : r.str("systemType");
            JsonElement v = r.state.versions.get(type);
            if (v == null || !v.isJsonObject()) {
                throw new ApiError(404, "暂无版本信息");
            }
            return v;
        });
        route("PUT", "mail/v1.0.0/readAppMsg", Auth.TOKEN, r -> {
            User u = r.needUser();
            String id = r.need("id");
            for (JsonElement e : r.state.messages) {
                JsonObject m = e.getAsJsonObject();
                long owner = m.has("userId") ? m.get("userId").getAsLong() : 0;
                if (id.equals(State.str(m, "id", "")) && (owner == 0 || owner == u.userId)) {
                    u.readMessages.add(id);
                    return null;
                }
            }
            throw new ApiError(404, "消息不存在");
        });
        route("GET", "userCenter/v1.0.0/getPopupWindowConfig", Auth.OPT, AppRoutes::popup);
        route("PUT", "mail/v1.0.1/readAppNotice", Auth.OPT, r -> {
            r.state.openedNotices.add((r.user == null ? 0 : r.user.userId) + ":" + r.need("id"));
            return null;
        });
        route("PUT", "user/v1.0.0/exit", Auth.TOKEN, r -> {
            r.state.revokeToken(r.token);
            return null;
        });

        // ---- account cancellation (IMineApiService) ----------------------------------------------
        route("GET", "user/v1.0.0/canCancelAccount", Auth.TOKEN, r -> {
            checkCancellable(r.needUser());
            return null;
        });
        route("POST", "user/v1.0.0/cancelAccount", Auth.TOKEN, r -> {
            User u = r.needUser();
            checkCancellable(u);
            u.cancelled = true;
            u.cancelReason = r.str("reason") == null ? "" : r.str("reason");
            r.state.revokeAll(u);
            return null;
        });
    }

    /** WeChat code = WeChat identity: bound phone → 200 + login; no phone (or new) → 431 + bare user. */
    private static Object wxLogin(Req r) throws ApiError {
        String code = r.need("code");
        User u = r.state.userByWxCode(code);
        if (u == null) {
            u = r.state.createUser(code, null);
        }
        if (u.cancelled) {
            throw new ApiError(403, CANCELLED);
        }
        if (!u.hasPhone()) {
            throw new ApiError(431, "请绑定手机号", r.state.userVo(u));
        }
        return r.state.login(u);
    }

    /** Verifies the SMS code; binds the phone to the 431 user (userId > 0) or finds/creates by phone. */
    private static Object checkCode(Req r) throws ApiError {
        String phone = r.need("phone");
        if (!phone.matches(PHONE_RE)) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        State st = r.state;
        User byId = st.user(r.lng("userId", -1));
        User owner = st.userByPhone(phone);
        if (owner != null && owner.cancelled) {
            throw new ApiError(403, CANCELLED);
        }
        User target;
        if (byId != null && !byId.hasPhone()) {
            if (byId.cancelled) {
                throw new ApiError(403, CANCELLED);
            }
            if (owner != null && owner != byId) {
                throw new ApiError(409, "该手机号已绑定其他账号");
            }
            target = byId;
        } else {
            target = owner;
        }
        st.useSms(r.str("msgId"), phone, r.need("code"));
        if (target == null) {
            target = st.createUser(null, phone);
        }
        target.phone = phone;
        return st.login(target);
    }

    /** CheckAnnualReportBean; "presented" answers hasPresented=1 once per user. */
    private static Object yearBill(Req r, boolean presentOnce) {
        JsonObject cfg = r.state.yearBill;
        boolean open = cfg.has("open") && cfg.get("open").getAsBoolean();
        User u = r.user;
        JsonObject o = new JsonObject();
        boolean has = open && u != null && u.hasYearBill;
        o.addProperty("hasBill", has ? 1 : 0);
        int presented = 0;
        if (has && presentOnce && !u.yearBillPresented) {
            u.yearBillPresented = true;
            presented = 1;
        }
        o.addProperty("hasPresented", presented);
        if (has) {
            JsonObject card = new JsonObject();
            card.addProperty("nickname", u.nickname);
            card.addProperty("billUrl", State.str(cfg, "billUrl", "") + "?userId=" + u.userId);
            card.addProperty("dueTime", r.state.loadedAt + (long) (State.num(cfg, "dueOffsetDays", 30) * State.DAY_MS));
            o.add("cardInfoVo", card);
        }
        return o;
    }

    /** AdvertiseBean; start/end times (epoch seconds) come from the seed's offsets to now. */
    private static Object launchImages(Req r) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : r.state.launchImages) {
            JsonObject s = e.getAsJsonObject();
            JsonObject i = new JsonObject();
            i.addProperty("startTime", now + (long) State.num(s, "startOffset", -3600));
            i.addProperty("endTime", now + (long) State.num(s, "endOffset", 86400));
            i.addProperty("coverUrl", State.str(s, "coverUrl", ""));
            i.addProperty("jumpUrl", State.str(s, "jumpUrl", ""));
            i.addProperty("background", State.str(s, "background", ""));
            i.addProperty("type", (int) State.num(s, "type", 1));
            i.addProperty("duration", (int) State.num(s, "duration", 3));
            list.add(i);
        }
        o.addProperty("isOpen", list.size() > 0 ? 1 : 0);
        o.add("launchImageInfoVos", list);
        return o;
    }

    /** PopupConfigBean; with "oncePerUser" a logged-in user gets the image once, then image "". */
    private static Object popup(Req r) {
        JsonObject cfg = r.state.popup;
        String image = State.str(cfg, "image", "");
        boolean once = cfg.has("oncePerUser") && cfg.get("oncePerUser").getAsBoolean();
        if (r.user != null && once && !image.isEmpty()) {
            if (r.user.popupShown) {
                image = "";
            }
            r.user.popupShown = true;
        }
        JsonObject o = new JsonObject();
        o.addProperty("image", image);
        o.addProperty("jumpUrl", image.isEmpty() ? "" : State.str(cfg, "jumpUrl", ""));
        return o;
    }

    /** LogStsBean (reader missing from the app): StsBean-shaped stand-in credentials (see Oss). */
    private static Object logSts(Req r) throws ApiError {
        JsonObject o = Oss.sts(r.state, r.user, "log/" + (r.user == null ? "anonymous" : r.user.userId) + "/");
        o.addProperty("optionType", r.lng("optionType", 0));
        o.addProperty("project", "yiban");
        o.addProperty("logStore", "app-log");
        return o;
    }

    /** Members whose membership still runs cannot cancel; the msg is shown as the reason. */
    private static void checkCancellable(User u) throws ApiError {
        if (u.memberValid()) {
            throw new ApiError(403, "您的会员尚在有效期内，暂时无法注销账号");
        }
    }
}
