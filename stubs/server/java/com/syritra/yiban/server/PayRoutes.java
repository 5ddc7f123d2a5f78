/*
 * Stand-in replacement of the app's backend server, for local runs and tests: the plain billing
 * stand-in for the StarPay payment library (docs/API.md §6.1) and the app's pay parameters
 * (prepareForTransferPayment, reward-plan pageKey). The library posts forms to ApiHost, whose base
 * URL the app setting (SharedPreferences "star_pay", key "base_url") points at this server.
 *
 * Paths (as library/starpay/api/ApiHost names them; adjust PATHS below if ApiHost changes):
 *   POST /starpay/pay/wechat   form pageKey, sellPageItemId | sellPageItemIds, sellPageUrl,
 *                              userSelections, bundleId, appUserInfo, openId, unionId
 *                              → {"code":0,"data":{appid, partnerid, prepayid, noncestr, timestamp,
 *                                 package, sign, outTradeNo}}
 *   POST /starpay/pay/alipay   same form → {"code":0,"data":{payInfo, outTradeNo}}
 *   POST /starpay/pay/jd       same form → {"code":0,"data":{outTradeNo, url}} (url relative to the base)
 *   POST /starpay/order/query  form outTradeNo → {"code":0,"data":{outTradeNo, tradeStatus}}:
 *                              NOTPAY until a test marks the order paid, then SUCCESS
 *   GET  /starpay/page?pageKey=&openId=&unionId=&nickName=&avatar=   the sell page (HTML)
 *   GET  /starpay/jd/cashier?outTradeNo=                            the JD cashier page (HTML)
 * Each prepay creates an unpaid order (State.orders). Failures answer HTTP 200 with code ≠ 0
 * (400 bad parameters, 404 unknown page key, item or order), as the library reads them.
 * Nothing here marks an order paid: only a test's StubServer.markOrderPaid(orderId).
 */
package com.syritra.yiban.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import com.syritra.yiban.server.StubServer.ApiError;
import com.syritra.yiban.server.State.Order;
import com.syritra.yiban.server.State.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import static com.syritra.yiban.server.State.jo;
import static com.syritra.yiban.server.State.num;
import static com.syritra.yiban.server.State.obj;
import static com.syritra.yiban.server.State.str;

final class PayRoutes {

    static final String PREFIX = "/starpay/";
    /** Prepay path (under PREFIX) → channel. */
    private static final String[][] PATHS = {{"pay/wechat", "wechat"}, {"pay/alipay", "alipay"}, {"pay/jd", "jd"}};
    private static final String QUERY = "order/query";
    private static final String PAGE = "page";
    private static final String JD_CASHIER = "jd/cashier";

    private PayRoutes() {
    }

    static JsonObject cfg(State s) {
        return obj(s.seed, "pay");
    }

    /** RenewPayParams (also the reward plan's openId/unionId/pageKey): stand-in WeChat identity per user. */
    static JsonObject payParams(State s, User u) {
        JsonObject c = cfg(s);
        return jo("openId", "stub-openid-" + u.userId, "unionId", "stub-unionid-" + u.userId, "nickName", u.nickname,
                "avatar", u.avatar, "userId", u.userId, "pageKey", str(c, "pageKey", ""), "buyPageKey", str(c, "buyPageKey", ""),
                "isOpenBuyPage", (int) num(c, "isOpenBuyPage", 1));
    }

    static void serve(HttpExchange ex, State s) throws IOException {
        String rel = ex.getRequestURI().getRawPath().substring(PREFIX.length());
        Map<String, String> q = StubServer.parseForm(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            q.putAll(StubServer.parseForm(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (s) {
            try {
                if (rel.equals(PAGE) || rel.equals(JD_CASHIER)) {
                    type = "text/html; charset=utf-8";
                    out = (rel.equals(PAGE) ? sellPage(s, q) : cashier(s, q)).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = answer(0, "success", rel.equals(QUERY) ? query(s, q) : prepay(s, rel, q));
                }
            } catch (ApiError e) {
                type = "application/json; charset=utf-8";
                out = answer(e.code, e.getMessage(), null);
            }
        }
        if (!Boolean.getBoolean("yiban.stub.quiet")) {
            StubServer.log(ex.getRequestMethod() + " " + PREFIX + rel);
        }
        StubServer.send(ex, 200, type, out);
    }

    private static byte[] answer(int code, String msg, JsonObject data) {
        JsonObject o = jo("code", code, "msg", msg, "message", msg, "data", data);
        return StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static String need(Map<String, String> q, String k) throws ApiError {
        String v = q.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(400, "缺少参数 " + k);
        }
        return v.trim();
    }

    private static JsonObject item(State s, String id) throws ApiError {
        for (JsonElement e : State.arr(cfg(s), "items")) {
            if (id.equals(str(e.getAsJsonObject(), "id", ""))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(404, "商品不存在: " + id);
    }

    /** Creates an unpaid order for the page's item(s) and answers the channel's pay parameters. */
    private static JsonObject prepay(State s, String rel, Map<String, String> q) throws ApiError {
        String channel = null;
        for (String[] p : PATHS) {
            channel = p[0].equals(rel) ? p[1] : channel;
        }
        if (channel == null) {
            throw new ApiError(404, "接口不存在");
        }
        String pageKey = need(q, "pageKey");
        if (!pageKey.equals(str(cfg(s), "pageKey", "")) && !pageKey.equals(str(cfg(s), "buyPageKey", ""))) {
            throw new ApiError(404, "售卖页不存在");
        }
        String items = q.getOrDefault("sellPageItemIds", "").replaceAll("[\\[\\]\" ]", "");
        items = items.isEmpty() ? need(q, "sellPageItemId") : items;
        Order o = new Order();
        for (String id : items.split(",")) {
            o.amount += num(item(s, id), "price", 0);
        }
        String openId = need(q, "openId");
        need(q, "unionId");
        o.orderId = "SP" + System.currentTimeMillis() + (s.orders.size() + 1);
        o.channel = channel;
        o.pageKey = pageKey;
        o.items = items;
        o.openId = openId;
        o.userId = (long) num(Catalog.parse(q.getOrDefault("appUserInfo", "{}")), "userId", 0);
        if (o.userId == 0 && openId.matches("stub-openid-\\d{1,18}")) {
            o.userId = Long.parseLong(openId.substring("stub-openid-".length()));
        }
        o.created = System.currentTimeMillis();
        s.orders.put(o.orderId, o);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        switch (channel) {
            case "wechat":
                // Here prepayid and sign are random text cut from one UUID, unlike WeChat Pay,
                // where the prepay id is issued by WeChat and sign is computed over the other
                // fields with the merchant's key.
                return jo("appid", str(cfg(s), "wxAppId", "wx-stub-appid"), "partnerid", "stub-partner", "prepayid", "wx" + nonce,
                        "noncestr", nonce.substring(0, 16), "timestamp", String.valueOf(o.created / 1000), "package", "Sign=WXPay",
                        "sign", nonce.substring(16).toUpperCase(), "outTradeNo", o.orderId);
            case "alipay":
                // The order string carries no sign field, unlike an Alipay payInfo, which is
                // signed by the merchant.
                return jo("payInfo", "app_id=stub&biz_content=" + o.orderId + "&total_amount=" + o.amount, "outTradeNo", o.orderId);
            default:
                return jo("outTradeNo", o.orderId, "url", "starpay/" + JD_CASHIER + "?outTradeNo=" + o.orderId);
        }
    }

    private static JsonObject query(State s, Map<String, String> q) throws ApiError {
        Order o = s.orders.get(need(q, "outTradeNo"));
        if (o == null) {
            throw new ApiError(404, "订单不存在");
        }
        return jo("outTradeNo", o.orderId, "tradeStatus", o.paid ? "SUCCESS" : "NOTPAY", "amount", o.amount, "channel", o.channel);
    }

    /** For tests only (StubServer.markOrderPaid): pays the order and extends its user's membership. */
    static boolean markPaid(State s, String orderId) {
        Order o = s.orders.get(orderId);
        if (o == null || o.paid) {
            return o != null;
        }
        o.paid = true;
        User u = s.user(o.userId);
        if (u != null) {
            long from = Math.max(System.currentTimeMillis(), u.memberEndMillis);
            u.payAgainStatus = u.member ? 1 : u.payAgainStatus;
            u.member = true;
            u.memberEndMillis = from + (long) (num(cfg(s), "memberDays", 365) * State.DAY_MS);
        }
        return true;
    }

    private static String sellPage(State s, Map<String, String> q) throws ApiError {
        String pageKey = q.getOrDefault("pageKey", "");
        if (!pageKey.equals(str(cfg(s), "pageKey", "")) && !pageKey.equals(str(cfg(s), "buyPageKey", ""))) {
            throw new ApiError(404, "售卖页不存在");
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(cfg(s), "pageTitle", "开通会员")).append("</title></head><body><h1>")
                .append(str(cfg(s), "pageTitle", "开通会员")).append("</h1><p>").append(esc(q.getOrDefault("nickName", ""))).append("</p>");
        JsonArray items = State.arr(cfg(s), "items");
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            String param = StubServer.GSON.toJson(jo("pageKey", pageKey, "sellPageItemId", str(it, "id", ""),
                    "openId", q.getOrDefault("openId", ""), "unionId", q.getOrDefault("unionId", ""), "userSelections", "{}"));
            b.append("<div><b>").append(esc(str(it, "name", ""))).append("</b> ¥").append(num(it, "price", 0));
            for (String m : new String[] {"wechatPay", "aliPay", "jdPay"}) {
                b.append(" <button onclick='StarPayBridge.invokeNative(\"starpay\",\"").append(m).append("\",")
                        .append(esc(StubServer.GSON.toJson(param))).append(")'>").append(m).append("</button>");
            }
            b.append("</div>");
        }
        return b.append("</body></html>").toString();
    }

    private static String cashier(State s, Map<String, String> q) throws ApiError {
        Order o = s.orders.get(q.getOrDefault("outTradeNo", ""));
        if (o == null) {
            throw new ApiError(404, "订单不存在");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>京东支付</title></head><body><h1>京东支付</h1><p>订单 "
                + o.orderId + "，金额 ¥" + o.amount + "，" + (o.paid ? "已支付" : "待支付") + "</p></body></html>";
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;");
    }
}
