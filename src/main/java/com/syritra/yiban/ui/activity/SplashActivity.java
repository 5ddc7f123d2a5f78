/*
 * Decides where the app goes at launch, showing a splash or cached advertisement image in the
 * meantime. On first use a non-cancelable privacy dialog must be agreed to; agreeing stores
 * agree_privacy = 1 and then requests permissions. Later launches load the advertisement and
 * request permissions directly. Granting permissions initialises Logic and posts a delayed message
 * to a static main-thread handler, which holds the activity only through a WeakReference and calls
 * the static navigateFromSplash; denial finishes the activity. The skip button, an advertisement
 * click and onDestroy all remove that pending message.
 */
package com.syritra.yiban.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syritra.yiban.R;
import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.application.AppPath;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.SPUtils;
import com.syritra.yiban.dialog.PrivacyPolicyDialog;
import com.syritra.yiban.entity.AdvertiseBean;
import com.syritra.yiban.logic.Logic;
import com.syritra.yiban.manager.LocalCacheManager;
import com.syritra.yiban.present.AppPresent;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IAppHomeView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity implements IAppHomeView {

    /**
     * Static, so the handler itself holds no activity reference; messages with what == 1 carry a
     * WeakReference and navigate only if the activity has not been collected.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // Callbacks and handleMessage still run through super before the what == 1 case is
            // checked.
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                WeakReference<Activity> activityRef = (WeakReference<Activity>) msg.obj;
                if (activityRef.get() != null) {
                    navigateFromSplash((Activity) (activityRef.get()));
                }
            }
        }
    };
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.fl_splash_bottom)
    FrameLayout flSplashBottom;

    /**
     * Requested together; onDenied finishes the splash.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Override
    public void attachPresenter(AppPresent presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Static, so the static navigateFromSplash can read it; reset on each launch and set from
     * the intent's extras.
     */
    private static String jumpLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the layout extends under a transparent status bar; on API 19 and 20 a
            // translucent status bar is used instead.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates immediately, then drops any queued timed jump so it cannot navigate a
                // second time.
                navigateFromSplash(SplashActivity.this);
                handler.removeMessages(1);

            }
        });
        // The stored flag defaults to 0, so anything other than an explicit 1 counts as not yet
        // agreed.
        if ((int) SPUtils.get(AppPath.SP_NAME, this, "agree_privacy", 0) != 1) {
            iv_splash.setImageResource(R.drawable.app_splash_bg);
            showPrivacyDialog();
        } else {
            // Only this path shows an advertisement; after agreeing in the dialog the default
            // background stays.
            loadAdvertise();
            requestPermissions();
        }

    }

    private void requestPermissions() {
        PermissionUtils.getInstance().requestPermissions(this, permissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                Logic.init();
                // The timed jump is scheduled only after permissions are granted.
                scheduleJump();
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
        // Cleared first so a link from an earlier launch is not reused, since the static field
        // outlives the activity. The 2500 ms delay means the timed jump reads the value set here.
        jumpLink = null;
        if (null != getIntent().getExtras()) {
            jumpLink = getIntent().getExtras().getString("jumpLink");
        }
    }

    private void showPrivacyDialog() {
        PrivacyPolicyDialog.newInstance()
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseDialog dialog) {

                        holder.setOnClickListener(R.id.tv_dialog_right_agreed, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Agreement is stored before permissions are requested, so later
                                // launches skip the dialog.
                                dialog.dismiss();
                                SPUtils.put(AppPath.SP_NAME, SplashActivity.this, "agree_privacy", 1);
                                requestPermissions();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(false)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void onRequestStart(AppAction action) {

    }

    @Override
    public void onData(AppAction action, Object result, int flag) {

    }

    @Override
    public void onComplete(AppAction action) {

    }

    public void bindPresenter(AppPresent presenter) {

    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_splash;
    }

    protected AppPresent newPresenter() {
        // The presenter gets the context wrapped in WeakReferenceContext and this activity as its
        // view.
        return new AppPresent(new WeakReferenceContext(this), this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionUtils so the onGranted or onDenied callbacks passed to
        // requestPermissions can run.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private static void navigateFromSplash(Activity activityRef) {

        // Defaults to true, so a device with no stored value counts as a first start. The flag is
        // cleared right away, so only that first navigation goes to login.
        boolean firstStartApp = (boolean) SPUtils.get(null, activityRef.getApplicationContext(), "first_start_app", true);
        SPUtils.put(null, activityRef.getApplicationContext(), "first_start_app", false);

        if (firstStartApp) {
            Navigator.openLogin(activityRef);
            activityRef.finish();

        } else {

            // With a link from the launch intent, home is opened with it as the "jumpLink" extra;
            // otherwise Navigator.openHome is used. Each branch finishes the splash.
            if (!TextUtils.isEmpty(jumpLink)) {
                Intent intent = new Intent(activityRef, AppHomeActivity.class);
                intent.putExtra("jumpLink", jumpLink);
                activityRef.startActivity(intent);
                activityRef.finish();

            } else {
                Navigator.openHome(activityRef);
                activityRef.finish();

            }

        }
    }

    private void loadAdvertise() {
        AdvertiseBean.LaunchImageInfoVosBean advertise = LocalCacheManager
                .getAdvertiseAt(System.currentTimeMillis() / 1000);
        // Without a current advertisement or a cover URL, the default background is shown and
        // nothing is loaded.
        if (advertise == null || TextUtils.isEmpty(advertise.getCoverUrl())) {
            iv_splash.setImageResource(R.drawable.app_splash_bg);
            return;
        }
        // Cover URLs that LocalCacheManager has not flagged also fall back to the default
        // background.
        if (!LocalCacheManager.isEncryptedFlagSet(advertise.getCoverUrl())) {
            iv_splash.setImageResource(R.drawable.app_splash_bg);
            return;
        }
        // error() shows the default background if the download fails. Both listener callbacks
        // return false, so Glide still sets the result into iv_splash.
        Glide.with(this).load(advertise.getCoverUrl())
                .error(R.drawable.app_splash_bg)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        // The image becomes clickable and the bottom bar appears only once the
                        // advertisement has actually loaded.
                        iv_splash.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An advertisement without a jump URL ignores clicks.
                                if (TextUtils.isEmpty(advertise.getJumpUrl())) {
                                    return;
                                }
                                // The timed jump is cancelled before the page opens, so the splash
                                // does not also route to login or home.
                                handler.removeMessages(1);
                                Navigator.openH5WithHome(SplashActivity.this, "", advertise.getJumpUrl());
                                finish();
                            }
                        });
                        if (flSplashBottom != null)
                            flSplashBottom.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(iv_splash);
    }

    /**
     * 获取广告返回错误处理
     */
    public void onError(AppAction action, int code, String msg, Object obj, int operationType) {
        switch (action) {
            case GET_ADVERTISE:
                // A failed advertisement request shows the default background and starts the timed
                // jump; other actions are ignored.
                iv_splash.setImageResource(R.drawable.app_splash_bg);
                scheduleJump();
                break;
            default:
                break;
        }
    }

    /**
     * 定时跳转
     */
    private void scheduleJump() {
        // what == 1 is the code that the static handler and every removeMessages call use.
        Message message = Message.obtain();
        message.what = 1;
        message.obj = new WeakReference<Activity>(this);
        // Keeps the splash visible for 2500 ms before navigateFromSplash runs.
        handler.sendMessageDelayed(message, 2500);
    }

    @Override
    protected void onDestroy() {
        // Removes every queued what == 1 message on the shared static handler, including any
        // posted by another SplashActivity instance.
        handler.removeMessages(1);
        super.onDestroy();
    }
}
