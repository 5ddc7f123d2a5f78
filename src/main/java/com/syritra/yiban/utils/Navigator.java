package com.syritra.yiban.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.home.HomeTestingPaperEntity;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.flutter.FNavigator;
import com.syritra.yiban.manager.PaymentManager;
import com.syritra.yiban.ui.activity.AppHomeActivity;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.ui.activity.diary.CouponActivity;
import com.syritra.yiban.ui.activity.diary.DiaryListenBooksActivity;
import com.syritra.yiban.ui.activity.home.EquityCardInviteActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListDetailActivity;
import com.syritra.yiban.ui.activity.home.HomeBookListRecommendActivity;
import com.syritra.yiban.ui.activity.home.HomeCommercialCollegeActivity;
import com.syritra.yiban.ui.activity.home.HomeFreeTrialActivity;
import com.syritra.yiban.ui.activity.home.HomeKnowledgeEggsActivity;
import com.syritra.yiban.ui.activity.home.HomeLectureActivity;
import com.syritra.yiban.ui.activity.home.HomeListenActivity;
import com.syritra.yiban.ui.activity.home.HomeListenCommercialActivity;
import com.syritra.yiban.ui.activity.home.HomeListenEggsActivity;
import com.syritra.yiban.ui.activity.home.HomeListenLectureActivity;
import com.syritra.yiban.ui.activity.home.HomeMessageCenterActivity;
import com.syritra.yiban.ui.activity.home.HomeNotesDetailActivity;
import com.syritra.yiban.ui.activity.home.HomeNotesPosterActivity;
import com.syritra.yiban.ui.activity.home.HomeSignedActivity;
import com.syritra.yiban.ui.activity.home.HomeTestingPaperActivity;
import com.syritra.yiban.ui.activity.home.HomeTestingPaperStartActivity;
import com.syritra.yiban.ui.activity.home.HomeTestingResultActivity;
import com.syritra.yiban.ui.activity.home.HomeWriteNotesActivity;
import com.syritra.yiban.ui.activity.mine.AccountCancellationActivity;
import com.syritra.yiban.ui.activity.mine.AppAboutYibanActivity;
import com.syritra.yiban.ui.activity.mine.AppChangePhoneActivity;
import com.syritra.yiban.ui.activity.mine.AppCompensateListActivity;
import com.syritra.yiban.ui.activity.mine.AppJobListActivity;
import com.syritra.yiban.ui.activity.mine.AppMineAssessClientActivity;
import com.syritra.yiban.ui.activity.mine.AppMineCollectActivity;
import com.syritra.yiban.ui.activity.mine.AppMineInvitationCardActivity;
import com.syritra.yiban.ui.activity.mine.AppMineInviteActivity;
import com.syritra.yiban.ui.activity.mine.AppMineNotesActivity;
import com.syritra.yiban.ui.activity.mine.AppMineStewardActivity;
import com.syritra.yiban.ui.activity.mine.AppMineValueAssessActivity;
import com.syritra.yiban.ui.activity.mine.AppNicknameEditActivity;
import com.syritra.yiban.ui.activity.mine.AppPersonalCenterActivity;
import com.syritra.yiban.ui.activity.mine.AppPersonalInfoActivity;
import com.syritra.yiban.ui.activity.mine.AppReadHobbyActivity;
import com.syritra.yiban.ui.activity.mine.AppStudyHistoryActivity;
import com.syritra.yiban.ui.activity.mine.AppWechatLoginActivity;
import com.syritra.yiban.ui.activity.mine.StoreAnalysisActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareAssistTeamActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudyRecordActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareStudySupportActivity;
import com.syritra.yiban.ui.activity.welfare.WelfareTeamSupportActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the class keeps no state of its own, so each call reads login,
 * membership, user id and token fresh from BasicConfigStore.
 */
public class Navigator {

    /**
     * Returns true when every listed key is present in the route, and also when no keys are passed
     * at all. It stops at the first missing key, shows one missing-parameter toast on the
     * application context and returns false. Callers skip their navigation on false, except the
     * "home" branch, which falls back to openHome.
     */
    private static boolean checkRequiredParams(Route route, String... requiredParams) {
        if (requiredParams == null || requiredParams.length <= 0) {
            return true;
        }
        for (int i = 0; i < requiredParams.length; i++) {
            // Presence is checked with containsKey only, so a key whose value is empty still
            // passes; Route.parse never stores such keys, though.
            if (!route.hasParam(requiredParams[i])) {
                QCToast.show(AppApplication.getApp(), "缺少必要参数", false);
                return false;
            }
        }
        return true;
    }

    /**
     * A parsed link. path is everything before the first '?' and params holds the query pairs; the
     * map starts empty so hasParam and getParams work on links without a query.
     */
    public static class Route {
        public String path;
        public HashMap<String, String> params = new HashMap<>();

        /**
         * Returns the live map, not a copy, so callers that change it change the route.
         */
        public HashMap<String, String> getParams() {
            return params;
        }

        public boolean hasParam(String key) {
            return params.containsKey(key);
        }

        /**
         * Splits the link at the first '?'. The text before it becomes path, and the text after it
         * is cut on '&' and then on '='. Example: "bookinfo?bookId=12&x" gives path "bookinfo" and
         * params {bookId=12}; "x" is dropped because it has no '='. Without a '?' the whole input
         * is the path and params stays empty. A null input throws on indexOf.
         */
        public static Route parse(String inputUrl) {
            Route route = new Route();
            // Only the first '?' separates path from query; any later '?' stays inside a value.
            int queryIndex = inputUrl.indexOf("?");
            if (queryIndex != -1) {
                // 有参数
                route.path = inputUrl.substring(0, queryIndex);
                HashMap<String, String> paramsMap = new HashMap<>();
                String paramsStr = inputUrl.substring(queryIndex + 1, inputUrl.length());
                String[] paramsArr = paramsStr.split("&");
                if (paramsArr != null && paramsArr.length > 0) {
                    for (int i = 0; i < paramsArr.length; i++) {
                        // For "a=b=c" split yields ["a","b","c"] and only "b" is stored, so the
                        // text after a second '=' is lost. For "k=" split drops the trailing empty
                        // string, leaving length 1, so the pair is skipped.
                        String[] keyValue = paramsArr[i].split("=");
                        if (keyValue.length >= 2) {
                            // Values are stored exactly as they appear, without URL-decoding. A
                            // repeated key keeps its last value.
                            paramsMap.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
                route.params = paramsMap;
            } else {
                // 无参数
                route.path = inputUrl;
            }
            return route;
        }
    }

    private static String buildUrlWithUserInfo(Context context, String urlLink) {
        String hashTag = "";
        String routeLink = urlLink;
        if (routeLink.contains("#")) {
            // When the link has several '#', only the first two pieces are kept and any later
            // fragment text is dropped. A link ending in a single '#' splits into one piece, so
            // routeLink keeps the '#' and hashTag stays empty.
            String[] array = routeLink.split("#");
            if (array.length > 1) {
                hashTag = array[1];
                routeLink = array[0];
            }
        }
        StringBuilder stringBuilder = new StringBuilder(routeLink);
        if (!TextUtils.isEmpty(hashTag)) {
            stringBuilder.append("#");
            stringBuilder.append(hashTag);
            // The separator is chosen from the part the parameters join: the fragment when one
            // exists, otherwise the main link. "#/p?y=2" gets "&" and "#/p" gets "?".
            if (hashTag.contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
        } else {
            if (routeLink.contains("?")) {
                stringBuilder.append("&");
            } else {
                stringBuilder.append("?");
            }
        }
        // The id and token are appended as returned by the store, with no encoding.
        return stringBuilder.append("userId=")
                .append(BasicConfigStore.getInstance(context).getUserId())
                .append("&token=")
                .append(BasicConfigStore.getInstance(context).getToken())
                .toString();
    }


    /**
     * Decides whether a link may receive the user id and token. It accepts only a non-empty host
     * that equals one of the two listed domains or ends with "." plus one of them. A link that
     * carries a user-info part before the host is always refused.
     */
    private static boolean isUserInfoHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host) || uri.getUserInfo() != null) {
            return false;
        }
        // Lower-casing with Locale.ROOT makes the match case-insensitive without locale-specific
        // letter rules, so "A.H5-B.EXAMPLE" still matches.
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : new String[]{"h5-c.example", "h5-b.example"}) {
            // Requiring the leading dot for suffix matches keeps a host such as "xh5-b.example"
            // from matching; only the exact domain or a real subdomain passes.
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public static void openUrl(Context context, String inputUrl) {
        // A null context or an empty or null link does nothing, which also keeps Route.parse from
        // getting null.
        if (context == null || TextUtils.isEmpty(inputUrl)) {
            return;
        }
        String routeUrl = inputUrl.trim();
        // This first parse covers the whole link, so a "payAgain=1" query turns any link into the
        // renewal flow, whatever its scheme or path.
        Route route = Route.parse(routeUrl);
        // 是否支付
        if (route.hasParam("payAgain") && "1".equalsIgnoreCase(route.getParams().get("payAgain"))) {
            // A logged-out user gets the login prompt from DialogUtils instead of the payment
            // flow.
            if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                DialogUtils.navigate(context);
                return;
            }
            // The renewal needs an Activity; with any other context the call returns without
            // navigating.
            if (context instanceof Activity) {
                PaymentManager.startRenewPay((Activity) context);
            }
            return;
        }
        // 如果传入的url为https或者http的url则直接跳h5页面
        if (routeUrl.startsWith("http://") || routeUrl.startsWith("https://")) {
            // 拼接公共参数
            if (routeUrl.startsWith("https://") && isUserInfoHost(routeUrl)) {
                // Only https links whose host passes isUserInfoHost get the user id and token
                // appended; plain http links and other hosts open unchanged.
                routeUrl = buildUrlWithUserInfo(context, routeUrl);
            }
            openH5(context, "", routeUrl);
            return;
        }
        if (!routeUrl.startsWith("yiban://")) {
            QCToast.show(context, "暂不支持此链接，请升级版本~", false);
            return;
        }

        route = Route.parse(routeUrl.substring("yiban://".length()));
        // Shared argument map for the FNavigator branches; each branch fills only the keys its
        // Flutter page reads.
        HashMap<String, Object> params = new HashMap<>();
        String host = route.path;
        // path is never null after parse, so the string switch cannot throw here; unknown paths
        // fall to the default toast.
        switch (host) {
            case "signin":
                // 如果没有登录，提示用户登录，调转登录
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // 非会员提示会员引导页
                if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                    DialogUtils.showMemberDialog(context);
                    return;
                }
                // Reached only for logged-in users whose getIsMember2 returns 1; the others get
                // the login prompt or the member dialog and the method returns.
                openSigned(context, "推送");
                break;
            case "feedback":
                // H5问卷
                openH5(context, "", "https://jinshuju.net/f/feedbackForm");
                break;
            case "freebooks":
                // 免费试读
                openFreeTrial(context);
                break;
            case "allbooks":
                // Stays 0 when "id" is missing or not a number, because parseInt then throws and
                // the exception is caught, so the book list opens with category 0.
                int categoryId = 0;
                try {
                    categoryId = Integer.parseInt(route.getParams().get("id"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openBookList(context, categoryId);
                break;
            case "messagecenter":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                openMessageCenter(context);
                break;
            case "bookinfo":
                // 听书
                if (checkRequiredParams(route, "bookId")) {
                    // checkRequiredParams guarantees the key is present, but the value is parsed
                    // without a guard.
                    long bookId = Long.parseLong(route.getParams().get("bookId"));
                    openListen(context, bookId, "banner");
                }
                break;
            case "home":
                // 首页，index 不超过 3 时切换到对应标签
                if (checkRequiredParams(route, "index")) {
                    String index = route.getParams().get("index");
                    if (context instanceof AppHomeActivity) {
                        AppHomeActivity appHomeActivity = (AppHomeActivity) context;
                        if (!TextUtils.isEmpty(index) && Integer.parseInt(index) <= 3) {
                            appHomeActivity.clickTab(Integer.parseInt(index));
                        }
                    }
                } else {
                    // Reached when "index" is missing, after checkRequiredParams has already shown
                    // its missing-parameter toast.
                    openHome(context);
                }
                break;
            case "smalltalk":
                // 小课堂
                try {
                    if (route.hasParam("bookId")) {
                        // A missing bookId skips navigation, and a non-numeric one is caught
                        // below, so the lecture page opens only for a valid id.
                        openListenLecture(context, Long.parseLong(route.getParams().get("bookId")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "invitefriend":
                // 推送
                try {
                    if (route.hasParam("type")) {
                        Integer.parseInt(route.getParams().get("type"));
                    }
                } catch (Exception e) {
                   //Do nothing
                }
                // The invite page opens whether or not "type" is present or numeric; the parsed
                // value is not passed on.
                openInvite(context, "推送");
                break;
            case "login":
                openLogin(context);
                break;
            case "helpdetail":
                // 如果没有登录，提示用户登录，调转登录
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // 非会员提示会员引导页
                if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                    DialogUtils.showMemberDialog(context);
                    return;
                }
                if (checkRequiredParams(route, "partnerId", "partnerWishId")) {
                    try {
                        long partnerId = Long.parseLong(route.getParams().get("partnerId"));
                        long partnerWishId = Long.parseLong(route.getParams().get("partnerWishId"));
                        // The link carries no receive or team state, so -1 is passed for both
                        // canReceive and haveTeamType.
                        int canReceive = -1;
                        int haveTeamType = -1;
                        openStudySupport(context, partnerId, partnerWishId,
                                canReceive, haveTeamType);
                    } catch (Exception e) {
                       //Do nothing
                    }
                }
                break;
            case "assistteam":
                // 如果没有登录，提示用户登录，调转登录
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // 非会员提示会员引导页
                if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                    DialogUtils.showMemberDialog(context);
                    return;
                }
                // 0 is the "nothing to show" value. A missing, unparsable or explicit 0 team type
                // leaves it at 0, and the page is not opened.
                int haveTeamType = 0;
                try {
                    if (route.hasParam("haveTeamType")) {
                        haveTeamType = Integer.parseInt(route.getParams().get("haveTeamType"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (haveTeamType != 0) {
                    openAssistTeam(context, haveTeamType);
                }
                break;
            case "managecustomers":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // Defaults to 0 when "type" is absent or unparsable; unlike assistteam, the client
                // page still opens with 0.
                int type = 0;
                try {
                    if (route.hasParam("type")) {
                        type = Integer.parseInt(route.getParams().get("type"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openAssessClient(context, type);
                break;
            case "helpcenter":
                // The member flag is appended as a query after the fragment path, which gives
                // "#/helpCenter?isMember=1" for a member.
                StringBuffer url = new StringBuffer("https://h5-c.example/app-h5/index.html#/helpCenter");
                // 获取是否为会员
                int isMember = BasicConfigStore.getInstance(context).getIsMember2();
                url.append("?isMember=").append(isMember);
                openH5(context, "", url.toString());

                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_help));
                break;
            case "valueexamination":
                if (checkRequiredParams(route, "type")) {
                    String assessType = route.getParams().get("type");
                    // Only "1" and "2" open the assessment page; any other type value does
                    // nothing. Logged-out users go straight to the login screen here, not to the
                    // login prompt dialog.
                    if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                        if("1".equals(assessType)){
                            openValueAssess(context,1);
                        }else if("2".equals(assessType)){
                            openValueAssess(context,2);
                        }
                    } else {
                        openLogin(context);
                    }
                }
                break;
            case "contactbutler":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_steward));
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // The event is reported before the login check, so taps by logged-out users
                    // are counted too.
                    context.startActivity(new Intent(context, AppMineStewardActivity.class));
                } else {
                    openLogin(context);
                }
                break;
            case "mynotes":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_note));
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    openMineNotes(context);
                } else {
                    openLogin(context);
                }
                break;
            case "notecontentdetail":
                //如果没有登录，提示用户登录，调转登录
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // A missing or unparsable noteId leaves 0, and the detail page is still opened
                // with note id 0.
                long noteId = 0;
                try {
                    noteId = Long.parseLong(route.getParams().get("noteId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openNotesDetail(context, noteId);
                break;
            case "mycollections":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_collect));
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    context.startActivity(new Intent(context, AppMineCollectActivity.class));
                } else {
                    openLogin(context);
                }
                break;
            case "settings":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_personal));
                context.startActivity(new Intent(context, AppPersonalCenterActivity.class));
                break;
            case "learinghistory":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_history));
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    context.startActivity(new Intent(context, AppStudyHistoryActivity.class));
                } else {
                    openLogin(context);
                }
                break;
            case "webview":
                if (checkRequiredParams(route, "url")) {
                    String url1 = route.getParams().get("url");
                    String title = route.getParams().get("title");
                    try {
                        // The inner URL must arrive percent-encoded, because parse splits on '&'
                        // and '=' and would otherwise cut it up; it is decoded here as UTF-8.
                        // "title" is passed undecoded and is null when absent.
                        openH5(context, title, URLDecoder.decode(url1, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "dataviewer":
                // 如果没有登录，跳转登录
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // This branch opens the login screen directly instead of the login prompt
                    // dialog used by most other branches.
                    openLogin(context);
                    return;
                }
                if (checkRequiredParams(route, "type")) {
                    // "1" opens the store data page and "2" the management data page, each with
                    // its own title and type; any other value does nothing.
                    String type1 = route.getParams().get("type");
                    // 1是店铺数据，2是管理数据
                    if ("1".equals(type1)) {
                        //数据统计
                        reportMyPageEvent(context.getString(R.string.app_mine_center_store_data));
                        // 店铺数据
                        params.put("title", "店铺数据中心");
                        params.put("type", 1);
                        // The context is cast to Activity for FNavigator, so this branch, like the
                        // other Flutter branches, needs an Activity context.
                        FNavigator.open((Activity) context, "dataviewer", params);
                    } else if ("2".equals(type1)) {
                        //数据统计
                        reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_manager_data));
                        // 管理数据
                        params.put("title", "管理数据中心");
                        params.put("type", 2);
                        FNavigator.open((Activity) context, "dataviewer", params);
                    }
                }
                break;
            case "myscore":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // No arguments are passed to this Flutter page.
                FNavigator.open((Activity) context, "myscore", null);
                break;
            case "mywallet":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                FNavigator.open((Activity) context, "mywallet", null);
                break;
            case "membermanager":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_member_item_custom));
                // The user's grade is read from the stored user info and forwarded as the page
                // argument "grade".
                params.put("grade", BasicConfigStore.getInstance(context).getUserInfo().getGrade());
                FNavigator.open((Activity) context, "membermanager", params);
                break;
            case "shopdatacenter":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // Same target and arguments as the "dataviewer" type 1 branch, without the
                // analytics event or the type parameter.
                params.put("title", "店铺数据中心");
                params.put("type", 1);
                FNavigator.open((Activity) context, "dataviewer", params);
                break;
            case "shopdatadetail":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                // The date string is forwarded as given, and the Flutter "datadetail" page also
                // receives type 2 from this branch.
                if (checkRequiredParams(route, "date")) {
                    String date = route.getParams().get("date");
                    params.put("date", date);
                    params.put("type", 2);
                    FNavigator.open((Activity) context, "datadetail", params);
                }
                break;
            case "managerdatacenter":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                params.put("title", "管理数据中心");
                params.put("type", 2);
                FNavigator.open((Activity) context, "dataviewer", params);
                break;
            case "managerdatadetail":
                if (!BasicConfigStore.getInstance(context).isLoggedIn()) {
                    DialogUtils.navigate(context);
                    return;
                }
                if (checkRequiredParams(route, "date")) {
                    String date = route.getParams().get("date");
                    params.put("date", date);
                    // Same Flutter page as "shopdatadetail", but with type 1.
                    params.put("type", 1);
                    FNavigator.open((Activity) context, "datadetail", params);
                }
                break;
            case "teamperformancepage":
                //数据统计
                reportMyPageEvent(context.getString(R.string.app_mine_center_team_performance));
                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                    // Logged-out users get the login screen; the event is reported either way.
                    FNavigator.open((Activity) context, "teamperformancepage", null);
                } else {
                    openLogin(context);
                }
                break;

            default:
                QCToast.show(context, "暂不支持此链接，请升级版本~", false);
                break;
        }
    }

    /**
     * 听书详情页
     *
     * @param bookId    听书ID
     * @param openWhere 是从哪个页面进入此页面的
     */
    public static void openListen(Context context, long bookId, String openWhere) {
        Intent intent = new Intent(context, HomeListenActivity.class);
        // The extra keys must match what HomeListenActivity reads; openUrl passes "banner" as the
        // entry source.
        intent.putExtra("bookId", bookId);
        intent.putExtra("listening_from", openWhere);
        context.startActivity(intent);
    }

    /**
     * 邀请页
     *
     * @param context
     * @param fromPage 从哪推入
     */
    public static void openInvite(Context context, String fromPage) {
        Intent intent = new Intent(context, AppMineInviteActivity.class);
        // openUrl passes its push-source label as from_page.
        intent.putExtra("from_page", fromPage);
        context.startActivity(intent);

    }

    /**
     * 邀请卡
     *
     * @param context
     * @param type    邀请卡类型
     */
    public static void openInvitationCard(Context context, int type) {
        Intent intent = new Intent(context, AppMineInvitationCardActivity.class);
        // The card type is passed through unchanged under "type".
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        // Opens the login screen directly, with no dialog; the login-required branches in openUrl
        // use this or DialogUtils.navigate.
        context.startActivity(new Intent(context, AppWechatLoginActivity.class));
    }

    public static void openHome(Context context) {
        Intent intent = new Intent(context, AppHomeActivity.class);
        // Adds the clear-task flag to the home launch; the same flag is used by openH5WithHome.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openH5(Context context, String title, String url) {
        // Used both for plain web links and for the decoded "webview" target; the title may be
        // empty or null.
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Launches home and the H5 page together with startActivities, so the H5 page sits on top of
     * home and going back from it returns to home.
     */
    public static void openH5WithHome(Context context, String title, String url) {
        Intent homeIntent = new Intent(context, AppHomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent h5Intent = new Intent(context, H5Activity.class);
        h5Intent.putExtra("title", title);
        h5Intent.putExtra("url", url);
        context.startActivities(new Intent[]{homeIntent, h5Intent});
    }

    /**
     * All four values go under their own names. Callers without receive or team state pass -1, as
     * the "helpdetail" branch does.
     */
    public static void openStudySupport(Context context, long partnerId, long partnerWishId,
                                        int canReceive, int haveTeamType) {
        Intent intent = new Intent(context, WelfareStudySupportActivity.class);
        intent.putExtra("partnerId", partnerId);
        intent.putExtra("partnerWishId", partnerWishId);
        intent.putExtra("canReceive", canReceive);
        intent.putExtra("haveTeamType", haveTeamType);
        context.startActivity(intent);
    }


    /**
     * @param categoryId 分类ID
     */
    public static void openBookList(Context context, int categoryId) {
        Intent intent = new Intent(context, HomeBookListActivity.class);
        // The id goes under "category_id"; 0 is what openUrl sends when it has no usable id.
        intent.putExtra("category_id", categoryId);
        context.startActivity(intent);
    }

    public static void openFreeTrial(Context context) {
        Intent intent = new Intent(context, HomeFreeTrialActivity.class);
        // -1 is sent as the book type and the header text comes from a string resource.
        intent.putExtra("book_type", -1);
        intent.putExtra("header_title", context.getString(R.string.app_home_recommend_free_read));
        context.startActivity(intent);
    }

    public static void openMessageCenter(Context context) {
        context.startActivity(new Intent(context, HomeMessageCenterActivity.class));
    }

    public static void openSigned(Context context, String fromPage) {
        Intent intent = new Intent(context, HomeSignedActivity.class);
        // The entry label goes under "signed_entrance_type"; openUrl passes its push-source label.
        intent.putExtra("signed_entrance_type", fromPage);
        context.startActivity(intent);
    }

    public static void openChangePhone(Context context, String phoneNum) {
        Intent intent = new Intent(context, AppChangePhoneActivity.class);
        // Passes the current number so the next screen can show or compare it.
        intent.putExtra("current_phone_num", phoneNum);
        context.startActivity(intent);
    }

    /**
     * @param info 新版本信息
     */
    public static void openAboutYiban(Context context, NewestVersionInfo info) {
        Intent intent = new Intent(context, AppAboutYibanActivity.class);
        // This putExtra overload compiles only if NewestVersionInfo is Serializable or Parcelable;
        // it may be null when no newer version is known.
        intent.putExtra("newestVersionInfo", info);
        context.startActivity(intent);
    }

    public static void openPersonalCenter(Context context) {
        context.startActivity(new Intent(context, AppPersonalCenterActivity.class));
    }

    public static void openKnowledgeEggs(Context context) {
        context.startActivity(new Intent(context, HomeKnowledgeEggsActivity.class));
    }

    /**
     * @param chapterInfo 章节信息
     * @param type        类型
     */
    public static void openListenEggs(Context context, BookChapter chapterInfo, int type) {
        Intent intent = new Intent(context, HomeListenEggsActivity.class);
        // Sends the whole chapter object; openListenEggsById opens the same screen with only the
        // chapter id, so that screen has to handle either key.
        intent.putExtra("chapter_info", chapterInfo);
        intent.putExtra("time_type", type);
        context.startActivity(intent);
    }

    public static void openListenEggsById(Context context, long bookChapterId, int type) {
        Intent intent = new Intent(context, HomeListenEggsActivity.class);
        // The id form of openListenEggs, using "chapter_id" instead of "chapter_info" with the
        // same "time_type".
        intent.putExtra("chapter_id", bookChapterId);
        intent.putExtra("time_type", type);
        context.startActivity(intent);
    }

    /**
     * Unlike the other helpers, the Context comes third here; notesDraftBean carries a saved draft
     * and goes under "notesDraftBean".
     */
    public static void openWriteNotes(long bookId, long chapterId, Context context, BookNoteBean notesDraftBean) {
        Intent intent = new Intent(context, HomeWriteNotesActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookChapterId", chapterId);
        intent.putExtra("notesDraftBean", notesDraftBean);
        context.startActivity(intent);
    }

    public static void openMineNotes(Context context) {
        context.startActivity(new Intent(context, AppMineNotesActivity.class));
    }

    public static void openNotesDetail(Context context, long notesId) {
        Intent intent = new Intent(context, HomeNotesDetailActivity.class);
        // Detail and poster both use the key "note_id"; openUrl may pass 0 when the link has no
        // usable id.
        intent.putExtra("note_id", notesId);
        context.startActivity(intent);
    }

    public static void openNotesPoster(Context context, long notesId) {
        Intent intent = new Intent(context, HomeNotesPosterActivity.class);
        intent.putExtra("note_id", notesId);
        context.startActivity(intent);
    }


    public static void openTeamSupport(Context context, long partnerWishId, int isSelfWish) {
        Intent intent = new Intent(context, WelfareTeamSupportActivity.class);
        // isSelfWish is an int flag and goes under "isSelfWish" as given.
        intent.putExtra("partner_wish_id", partnerWishId);
        intent.putExtra("isSelfWish", isSelfWish);
        context.startActivity(intent);
    }

    /**
     * 助力团页面
     *
     * @param haveTeamType 是否有自己的助力团
     */
    public static void openAssistTeam(Context context, int haveTeamType) {
        Intent intent = new Intent(context, WelfareAssistTeamActivity.class);
        // Called from openUrl only with a non-zero team type.
        intent.putExtra("have_team_type", haveTeamType);
        context.startActivity(intent);
    }

    /**
     * 助力记录
     *
     * @param haveTeamType 是否有自己的助力团
     */
    public static void openStudyRecord(Context context, int haveTeamType) {
        Intent intent = new Intent(context, WelfareStudyRecordActivity.class);
        // Shares the "have_team_type" key with openAssistTeam.
        intent.putExtra("have_team_type", haveTeamType);
        context.startActivity(intent);
    }

    /**
     * @param assessType 评估类型
     */
    public static void openValueAssess(Context context, int assessType) {
        Intent intent = new Intent(context, AppMineValueAssessActivity.class);
        // openUrl only ever passes 1 or 2 here.
        intent.putExtra("assess_type", assessType);
        context.startActivity(intent);
    }

    /**
     * @param haveAssessType 是否有我的客户
     */
    private static void openAssessClient(Context context, int haveAssessType) {
        // Private, so it is reachable only from the "managecustomers" branch, which may pass 0.
        Intent intent = new Intent(context, AppMineAssessClientActivity.class);
        intent.putExtra("have_assess_type", haveAssessType);
        context.startActivity(intent);
    }

    public static void openListenLecture(Context context, long lectureId) {
        Intent intent = new Intent(context, HomeListenLectureActivity.class);
        // openUrl passes the link's bookId as the lecture id.
        intent.putExtra("lecture_id", lectureId);
        context.startActivity(intent);
    }

    public static void openLecture(Context context) {
        context.startActivity(new Intent(context, HomeLectureActivity.class));
    }

    public static void openCommercialCollege(Context context) {
        context.startActivity(new Intent(context, HomeCommercialCollegeActivity.class));
    }

    /**
     * @param courseSectionId 商学院课程子课程ID
     * @param parentCourseId  父课程ID
     */
    public static void openListenCommercial(Context context, long courseSectionId, long parentCourseId) {
        Intent intent = new Intent(context, HomeListenCommercialActivity.class);
        // The sub-course id and its parent id travel under separate keys.
        intent.putExtra("course_section_id", courseSectionId);
        intent.putExtra("course_id", parentCourseId);
        context.startActivity(intent);
    }

    /**
     * 开始考试页
     *
     * @param courseId  课程ID
     * @param bookId    书籍ID
     */
    public static void openTestingPaperStart(Context context, long courseId, long bookId) {
        Intent intent = new Intent(context, HomeTestingPaperStartActivity.class);
        // Only the course and book ids are sent; the paper itself is loaded by the next screen or
        // passed later through openTestingPaper.
        intent.putExtra("courseId", courseId);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    /**
     * 测试页
     *
     * @param courseId  课程ID
     * @param bookId    书籍ID
     * @param paperId  试卷ID
     * @param listData  所有问题列表
     */
    public static void openTestingPaper(Context context, long courseId, long bookId, long paperId,
                                        List<HomeTestingPaperEntity.QuestionInfoVoListBean> listData ) {
        Intent intent = new Intent(context, HomeTestingPaperActivity.class);
        Bundle bundleExtra = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable implementation
        // such as ArrayList or the cast throws. The receiver reads "bundleExtra" first and then
        // "listData" from it.
        bundleExtra.putSerializable("listData", (Serializable) listData);// 序列化
        intent.putExtra("bundleExtra", bundleExtra);
        intent.putExtra("courseId", courseId);
        intent.putExtra("bookId", bookId);
        intent.putExtra("paperId", paperId);
        context.startActivity(intent);
    }

    /**
     * 测试结果页
     *
     * @param entity    测试结果bean
     */
    public static void openTestingResult(Context context,HomeTestingResultEntity entity) {
        Intent intent = new Intent(context, HomeTestingResultActivity.class);
        Bundle bundleExtra = new Bundle();
        // The result entity is wrapped in the same "bundleExtra" bundle pattern as
        // openTestingPaper, under "resultData".
        bundleExtra.putSerializable("resultData", entity);// 序列化
        intent.putExtra("bundleExtra", bundleExtra);
        context.startActivity(intent);
    }

    /**
     * @param listenBookCounts 听书数量
     */
    public static void openDiaryListenBooks(Context context, int listenBookCounts) {
        Intent intent = new Intent(context, DiaryListenBooksActivity.class);
        // The count is passed as is under "listen_book_counts".
        intent.putExtra("listen_book_counts", listenBookCounts);
        context.startActivity(intent);
    }

    public static void openCompensateList(Context context) {
        context.startActivity(new Intent(context, AppCompensateListActivity.class));
    }

    public static void openStoreAnalysis(Context context) {
        context.startActivity(new Intent(context, StoreAnalysisActivity.class));
    }

    /**
     * 注销账号
     */
    public static void openAccountCancellation(Context context) {
        context.startActivity(new Intent(context, AccountCancellationActivity.class));
    }

    public static void openCoupon(Context context, String title, String url) {
        // Same extras as openH5, but aimed at the coupon screen.
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openPersonalInfo(Context context) {
        context.startActivity(new Intent(context, AppPersonalInfoActivity.class));
    }

    public static void openNicknameEdit(Context context, String nickname) {
        Intent intent = new Intent(context, AppNicknameEditActivity.class);
        // Each of these profile editors receives the current value under its own key: "nickname",
        // "job" or "hobby".
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    public static void openJobList(Context context, String jobName) {
        Intent intent = new Intent(context, AppJobListActivity.class);
        intent.putExtra("job", jobName);
        context.startActivity(intent);
    }

    public static void openReadHobby(Context context, String readHobby) {
        Intent intent = new Intent(context, AppReadHobbyActivity.class);
        intent.putExtra("hobby", readHobby);
        context.startActivity(intent);
    }

    public static void openBookListDetail(Context context, String hobbyId) {
        Intent intent = new Intent(context, HomeBookListDetailActivity.class);
        // The id travels as a String under "bookListId", the key also used by
        // openEquityCardInvite.
        intent.putExtra("bookListId", hobbyId);
        context.startActivity(intent);
    }

    /**
     * @param auto 是否自动
     */
    public static void openBookListRecommend(Context context, boolean auto) {
        Intent intent = new Intent(context, HomeBookListRecommendActivity.class);
        // The boolean goes under "auto" as given.
        intent.putExtra("auto", auto);
        context.startActivity(intent);
    }

    /**
     * @param bookListId 书单ID
     * @param rewardDay  奖励天数
     */
    public static void openEquityCardInvite(Context context, String bookListId, int rewardDay) {
        Intent intent = new Intent(context, EquityCardInviteActivity.class);
        // The book list id and the reward day count go under "bookListId" and "rewardDay".
        intent.putExtra("bookListId", bookListId);
        intent.putExtra("rewardDay", rewardDay);
        context.startActivity(intent);
    }

    /**
     * Records a "yb_um_mypage" analytics event tagged with the stored nickname and the tapped
     * item's label. It uses the application context, so it works from any caller; the openUrl
     * branches pass string resources as the label.
     */
    private static void reportMyPageEvent(String button) {
        HashMap<String, String> analysisMap = new HashMap<>();
        analysisMap.put("userNickName", BasicConfigStore.getInstance(AppApplication.getApp()).getNickname());
        analysisMap.put("button", button);
        MobclickAgent.onEvent(AppApplication.getApp(), "yb_um_mypage", analysisMap);
    }

}
