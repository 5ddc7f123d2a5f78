/*
 * Shows the About screen. It displays the installed version name, then compares the
 * NewestVersionInfo passed in the "newestVersionInfo" intent extra against the installed version
 * code. Based on that, it shows either an update link or a current-version label. Tapping the
 * update link hands the jump URL and version to UpdateNewAppService and shows a toast. The tail of
 * the agreement text is colored and made clickable, opening the user agreement and the privacy
 * policy through Navigator.openH5. The presenter is created, but its result callbacks do nothing
 * here.
 */
package com.syritra.yiban.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.AppUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.mine.NewestVersionInfo;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.service.UpdateNewAppService;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;

/**
 * 关于一伴App
 */
public class AppAboutYibanActivity extends BaseActivity implements IMineIndexView {
    @BindView(R.id.tv_app_mine_current_version)
    TextView mCurrentVersionTv;

    @BindView(R.id.tv_app_mine_update_new_version)
    TextView mUpdateNewVersionTv;

    @BindView(R.id.tv_app_mine_now_current_version)
    TextView mNewCurrentVersionTv;

    @BindView(R.id.tv_app_mine_user_and_privacy)
    TextView mUserPrivacyTv;

    /**
     * These three values come only from the intent extra in initViews. They stay null when the
     * extra is absent, which turns the update tap into a no-op.
     */
    private String latestVersion;
    private String jumpUrl;
    private String latestVersionCode;
    private SpannableString privacyText;
    private NewestVersionInfo newestVersionInfo;

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
        onPresenterReady(presenter);
    }
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }
    public void onPresenterReady(MineIndexPresent present) {

    }
    @OnClick(R.id.tv_app_mine_update_new_version)
    public void onViewClicked(View view) {
        // Both the URL and the version must be non-empty. Otherwise no download starts and no
        // toast appears.
        if (view.getId() == R.id.tv_app_mine_update_new_version) {
            if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(latestVersion)){
                UpdateNewAppService.startDownload(jumpUrl,latestVersion);
                QCToast.show(this, getResources().getString(R.string.app_download_new_version_tips), false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind creates AppAboutYibanActivity_ViewBinding for this activity, which
        // fills the @BindView fields and routes update taps to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_about;
    }
    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(R.string.app_mine_about_yiban_title);
    }

    @Override
    protected void initViews() {
        // If the extra is missing, neither version label's visibility is changed, so both keep the
        // layout's defaults.
        newestVersionInfo = (NewestVersionInfo) getIntent().getSerializableExtra("newestVersionInfo");
        String currentVersionName = AppUtils.getVersionName(getApplicationContext());
        int currentVersionCode = AppUtils.getVersionCode(getApplicationContext());
        StringBuilder sbCurrentVersion = new StringBuilder();
        sbCurrentVersion.append(getResources().getString(R.string.app_mine_about_current_version_num)).append(currentVersionName);
        mCurrentVersionTv.setText(sbCurrentVersion.toString());
        if (newestVersionInfo != null){
            latestVersion = newestVersionInfo.getVersion();
            latestVersionCode = newestVersionInfo.getVersionCode();
            jumpUrl = newestVersionInfo.getJumpUrl();
            // latestVersionCode is a string. Integer.parseInt throws NumberFormatException on
            // non-numeric text. For example, "25" against an installed 24 shows the update link,
            // while "24" or "23" shows the current-version label.
            if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(latestVersionCode)
                    && Integer.parseInt(latestVersionCode) > currentVersionCode){
                mUpdateNewVersionTv.setVisibility(View.VISIBLE);
                mNewCurrentVersionTv.setVisibility(View.GONE);
                StringBuilder sb = new StringBuilder();
                // Produces the update label followed by the version in full-width parentheses, for
                // example "（2.1.0）".
                sb.append(getResources().getString(R.string.app_mine_update_new_version_num)).
                        append("（").
                        append(latestVersion).
                        append("）");
                mUpdateNewVersionTv.setText(sb.toString());
            }else {
                mUpdateNewVersionTv.setVisibility(View.GONE);
                mNewCurrentVersionTv.setVisibility(View.VISIBLE);
            }
        }

        // The user agreement and privacy policy names sit at fixed offsets from the end of the text
        privacyText = new SpannableString(mUserPrivacyTv.getText().toString());
        ForegroundColorSpan privacySpan = new ForegroundColorSpan(getResources().getColor(
                R.color.app_mine_user_protocol_color));
        // Offsets are counted from the end. For a 30-character text, the agreement range is
        // characters 17 to 22 (six characters) and the privacy range is 26 to 29. Text shorter
        // than 13 characters gives a negative start, and setSpan throws IndexOutOfBoundsException.
        privacyText.setSpan(privacySpan, privacyText.length() - 13, privacyText.length() - 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setSpan(privacySpan, privacyText.length() - 4, privacyText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Overrides the draw state so the link shows in the protocol color without an underline.
        // Tapping it opens the user agreement from a remote page.
        privacyText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Navigator.openH5(AppAboutYibanActivity.this, getString(R.string.app_mine_user_policy), "https://app.example/sys-common/user.html");
            }
        }, privacyText.length() - 13, privacyText.length() - 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the last four characters and opens the privacy policy bundled in the app's
        // assets.
        privacyText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_mine_user_protocol_color));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Navigator.openH5(AppAboutYibanActivity.this, getString(R.string.app_mine_privacy_policy), "file:///android_asset/privacypolicy.html");
            }
        }, privacyText.length() - 4, privacyText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps a tapped span from flashing a background color.
        mUserPrivacyTv.setHighlightColor(Color.TRANSPARENT);
        mUserPrivacyTv.setText(privacyText);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it, onClick
        // never fires.
        mUserPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public void onRequestStart(EMineApiAction action) {

    }
    /**
     * Every action falls to default, so the presenter's results are ignored on this screen.
     */
    public void onData(EMineApiAction action, Object result, int requestID) {
        switch (action) {
            default:
                break;
        }
    }
    public void onError(EMineApiAction action, int code, String msg, Object result, int requestID) {

    }
    public void onComplete(EMineApiAction action) {
    }
}
