/*
 * Hosts the four bottom tabs and runs the startup checks whose results come back through the
 * presenter. initViews registers two event-bus keys, wires the tab views into AppPresent, and
 * fires the version, annual-bill, advertise and popup-config requests. Their answers arrive in
 * onData, which shows dialogs on whichever activity is resumed or caches advertise images. The
 * selected tab index is kept in the intent's "toPage" extra: onTabSelected writes it, onNewIntent
 * replaces the intent, and onResume reselects it. The event listeners added in initViews must be
 * removed in onDestroy with the same keys.
 */
package com.syritra.yiban.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.AdvertiseDialog;
import com.syritra.yiban.dialog.AnnualReportBillDialog;
import com.syritra.yiban.dialog.UpdateAppDialog;
import com.syritra.yiban.entity.AdvertiseBean;
import com.syritra.yiban.entity.PopupConfigBean;
import com.syritra.yiban.entity.diary.CheckAnnualReportBean;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.manager.CompensateTimeManager;
import com.syritra.yiban.manager.LocalCacheManager;
import com.syritra.yiban.present.AppPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.IAppHomeView;
import com.syritra.yiban.widget.KnowledgeEggsEntrance;
import com.umeng.analytics.MobclickAgent;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面
 */
public class AppHomeActivity extends BaseActivity<AppPresent> implements EventListener, AppPresent.ITabBarListener, IAppHomeView {

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * Indexed 0 to 3 in the order the four tab ids are looked up. clickTab and the "toPage" extra
     * use the same indices.
     */
    private View[] tabViews;

    private LinearLayout bottomLayout;

    private KnowledgeEggsEntrance eggsEntrance;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Both keys are handled in onEvent2 and are removed under the same names in onDestroy.
        EventManager.getInstance().addListener("pay_complete_home", this);
        EventManager.getInstance().addListener("refresh_pop", this);

        bottomLayout = (LinearLayout) findViewById(R.id.ll_app_home_bottom);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomLayout.setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        tabViews = new View[4];
        tabViews[0] = findViewById(R.id.rl_app_home_index);
        tabViews[1] = findViewById(R.id.rl_app_history_index);
        tabViews[2] = findViewById(R.id.rl_app_welfare_index);
        tabViews[3] = findViewById(R.id.rl_app_mine_index);
        // Tab 0 is marked selected before the presenter takes over the tabs, so the first screen
        // starts on it.
        tabViews[0].setSelected(true);

        getHeader().headerLayout.setVisibility(View.GONE);
        getTitleView().setVisibility(View.GONE);

        // Setting the listener before initTabs means any selection that initTabs reports already
        // reaches onTabSelected.
        presenter.setTabBarListener(this);
        presenter.initTabs(getSupportFragmentManager(), tabViews);

        //启动软件升级检查任务
        presenter.checkNewVersion("1");
        //检查年度账单的展示情况
        presenter.checkAnnualBillPresented();
        //获取广告列表
        presenter.getAdvertise();
        //获取弹窗配置信息
        presenter.getPopupConfig();
    }

    /** Forwards permission answers so PermissionUtils can call back (the coupon card's save asks here). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.syritra.yiban.baselibrary.utils.PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    protected AppPresent createPresenter() {
        // The presenter gets the activity through a WeakReferenceContext and this instance as its
        // view callback.
        return new AppPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    protected boolean createHeader() {
        // Returning true makes BaseActivity add the floating bottom player to this screen. The
        // header layout itself is hidden in initViews.
        return true;
    }

    @Override
    public void attachPresenter(AppPresent present) {
    }

    public void onRequestStart(AppAction action) {
    }

    public void onComplete(AppAction action) {
    }

    /**
     * Every request started in initViews answers here, keyed by its action. A result of the wrong
     * type is dropped without feedback. The shade is cleared first, whatever the action.
     */
    public void onData(AppAction action, Object o, int code) {
        toggleShade(false);
        switch (action) {
            //检查升级
            case GET_NEW_VERSION_INFO:
                if (o instanceof NewestVersionInfo) {
                    NewestVersionInfo info = (NewestVersionInfo) o;
                    checkAppUpdate(info);
                }
                break;
            //检测账单展示
            case CHECK_ANNUAL_BILL_IS_PRESENTED:
                if (o instanceof CheckAnnualReportBean) {
                    CheckAnnualReportBean bean = (CheckAnnualReportBean) o;
                    showAnnualReportDialog(bean);
                }
                break;
            case GET_ADVERTISE:
                if (o instanceof AdvertiseBean) {
                    //存储并下载广告图片资源
                    AdvertiseBean bean = (AdvertiseBean) o;
                    cacheAdvertiseImages(bean);
                }
                break;
            case GET_POPUP_CONFIG:
                if (o instanceof PopupConfigBean) {
                    //首页的广告,主要的视窗在最前面
                    if (ActivityManager.getInstance().isForeground()) {
                        Activity activity = ActivityManager.getInstance().getResumedActivity();
                        if (activity != null) {
                            showAdvertiseDialog(activity, (PopupConfigBean) o);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 下载并缓存图片资源
     */
    private void cacheAdvertiseImages(AdvertiseBean bean) {
        // An empty or missing list leaves both the stored list and the image flags unchanged.
        List<AdvertiseBean.LaunchImageInfoVosBean> list = bean.getLaunchImageInfoVos();
        if (list == null || list.isEmpty()) {
            return;
        }
        // The list is stored before any download starts, so the entries are saved even if an image
        // fails to load.
        LocalCacheManager.saveAdvertiseList(list);
        for (final AdvertiseBean.LaunchImageInfoVosBean info : list) {
            // A URL whose flag is already set is skipped, so each cover is fetched once. The flag
            // is set only in onResourceReady, so a failed load is tried again on the next
            // GET_ADVERTISE result.
            if (!TextUtils.isEmpty(info.getCoverUrl()) && !LocalCacheManager.isEncryptedFlagSet(info.getCoverUrl())) {
                //获取图片
                Glide.with(this)
                        .asBitmap()
                        .load(info.getCoverUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //设置缓存图片
                                LocalCacheManager.setEncryptedFlag(info.getCoverUrl());
                            }
                        });
            }
        }

    }

    /**
     * 检测更新
     */
    private void checkAppUpdate(NewestVersionInfo info) {
        if (info == null) {
            return;
        }
        // Compares integer version codes: with a local code of 120, a server value of "121" leads
        // to a dialog, while "120" or "119" does nothing. A non-numeric server value makes
        // parseInt throw.
        int versionCode = AppUtils.getVersionCode(AppApplication.getApp());
        String versionCode1 = info.getVersionCode();
        if (TextUtils.isEmpty(versionCode1)) return;
        int serverCode = Integer.parseInt(versionCode1);
        if (serverCode > versionCode) {
            // date2 is the date stored under "update_info", compared as "yyyy.MM.dd" text with
            // today's date. A non-forced update is skipped when the two strings match.
            String date2 = (String) SPUtils.get(AppPath.SP_NAME, AppApplication.getApp(), "update_info", "");
            String todayDate = DateUtils.formatDate(GregorianCalendar.getInstance().getTime(), "yyyy.MM.dd");

            // A forced update (flag 1) ignores the stored date and shows whenever the app is in
            // the foreground.
            if (info.getForcedUpdate() == 1) {
                if (ActivityManager.getInstance().isForeground()) {
                    Activity activity = ActivityManager.getInstance().getResumedActivity();
                    if (activity != null) {
                        showUpdateDialog(activity, info);
                    }
                }
            } else {
                if (!todayDate.equals(date2)) {
                    if (ActivityManager.getInstance().isForeground()) {
                        Activity activity = ActivityManager.getInstance().getResumedActivity();
                        if (activity != null) {
                            showUpdateDialog(activity, info);
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示升级对话框
     */
    private void showUpdateDialog(Activity activity, NewestVersionInfo info) {
        if (info == null) {
            return;
        }
        // Not cancelable, so the dialog can be closed only through its own controls.
        UpdateAppDialog.newInstance()
                .setVersionInfo(info)
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }

    /**
     * 显示年度账单对话框
     */
    private void showAnnualReportDialog(CheckAnnualReportBean bean) {
        if (bean == null) {
            return;
        }
        // The bill dialog appears only when hasPresented equals 1, and only if an activity is
        // currently resumed.
        if (bean.getHasPresented() == 1) {
            if (ActivityManager.getInstance().isForeground()) {
                Activity activity = ActivityManager.getInstance().getResumedActivity();
                if (activity != null) {
                    AnnualReportBillDialog.newInstance()
                            .setAnnualReport(bean)
                            .setHorizontalMargin(36)
                            .setCancelableFlag(false)
                            .showDialog(((FragmentActivity) activity).getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * 显示广告对话框
     */
    private void showAdvertiseDialog(Activity activity, PopupConfigBean bean) {
        if (bean == null) {
            return;
        }

        // A popup config with no image is ignored.
        if (TextUtils.isEmpty(bean.getImage())) {
            return;
        }

        AdvertiseDialog.newInstance()
                .setPopupConfig(bean)
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public void onTabClicked(View view) {
        // The presenter decides the selection and reports it back through onTabSelected.
        presenter.onTabClick(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without setIntent, getIntent would keep returning the original launch intent, and
        // onResume would miss a "toPage" value sent with the new intent.
        setIntent(intent);
    }

    @Override
    public void onTabSelected(int index) {
        // Storing the index in the intent lets onResume reselect the same tab after the user
        // returns from another screen.
        getIntent().putExtra("toPage", index);
        getHeader().headerLayout.setVisibility(View.GONE);
        // BaseActivity creates the entrance only in onPostResume, so it can still be null here;
        // the lookup is retried on each later selection.
        if (eggsEntrance == null) {
            eggsEntrance = getKnowledgeEggsEntrance();
        }
        if (eggsEntrance != null) {
            // The entrance shows only on tab 0 and only while its activity is not closed; every
            // other case hides it.
            if (index == 0 && !eggsEntrance.isActivityClosed()) {
                eggsEntrance.showEntrance();
            } else {
                eggsEntrance.hideEntrance();
            }
        }
    }

    public void clickTab(int id) {
        // id must be 0 to 3; performClick sends it through the same click path as a real tap.
        tabViews[id].performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.setCurrentActivity(this);

        Bundle bundle = getIntent().getExtras();
        // Any extras bundle triggers openUrl with the "jumpLink" value, which is null when the
        // bundle lacks that key.
        if (bundle != null) {
            String jumpLink = bundle.getString("jumpLink");
            Navigator.openUrl(this, jumpLink);
        }

        String userName = BasicConfigStore.getInstance(this).getNickname();
        //ua统计
        final HashMap<String, String> map = new HashMap<>();
        map.put("userNickName", userName);
        // Events are sent only for logged-in users: one pair for the membership kind, and one pair
        // for all users.
        if (BasicConfigStore.getInstance(this).isLoggedIn()) {
            if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                /** 友盟统计，会员身份 */
                MobclickAgent.onEvent(this, "yb_um_001_03", map);
                MobclickAgent.onEvent(this, "yb_um_004_03", map);
            } else {
                /** 友盟统计，非会员身份 */
                MobclickAgent.onEvent(this, "yb_um_001_02", map);
                MobclickAgent.onEvent(this, "yb_um_004_02", map);
            }
            /** 友盟统计，总身份 */
            MobclickAgent.onEvent(this, "yb_um_001_01", map);
            MobclickAgent.onEvent(this, "yb_um_004_01", map);
        }

        // Holds a single entry whose value is the logged-in or logged-out string, sent with the
        // device-state log.
        HashMap<String, String> etraVars = new HashMap<>(4);
        etraVars.put("应用启动", getString(BasicConfigStore.getInstance(AppApplication.getApp())
                .isLoggedIn() ? R.string.app_login_state_logged_in : R.string.app_login_state_logged_out));
        UploadLogMsgUtils.getInstance().uploadLog("设备状态变更", null, etraVars);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the application-wide current activity set in onCreate.
        AppApplication.setCurrentActivity(null);

        if (eggsEntrance != null) {
            // The entrance exists only if onPostResume ran, so the countdown is cancelled only in
            // that case.
            eggsEntrance.cancelCountDown();
        }

        EventManager.getInstance().removeListener("pay_complete_home", this);
        EventManager.getInstance().removeListener("refresh_pop", this);
    }

    public void onError(AppAction action, int code, String desc, Object reserved, int reserved2) {

    }

    @Override
    public void onBackPressed() {
        toggleShade(false);
        long curtime = System.currentTimeMillis();
        // Example: presses at t and t+1500 ms finish the activity, while a press at t+2500 ms
        // shows the toast again and restarts the window.
        if (curtime - lastBackPressTime > 2000) {
            lastBackPressTime = curtime;
            QCToast.show(this, getString(R.string.app_home_back_pressed_tip), false);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // -1 means no tab was requested; any index of 0 or more is handed to the presenter.
        int toPage = getIntent().getIntExtra("toPage", -1);
        if (toPage > -1) {
            presenter.selectTab(toPage);
        }

        //是否有离线补偿
        CompensateTimeManager.getInstance().submitCompensate();
    }

    @Override
    public void onEvent2(String eventID, Object data) {
        // Event ids are compared without regard to case. A completed payment returns to tab 0
        // through clickTab, and "refresh_pop" fetches the popup config again.
        if ("pay_complete_home".equalsIgnoreCase(eventID)) {
            clickTab(0);
            return;
        }

        if ("refresh_pop".equalsIgnoreCase(eventID)) {
            presenter.getPopupConfig();
            return;
        }
    }
}
