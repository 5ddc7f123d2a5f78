/*
 * Shows a web page from the intent's "url" extra in a NativeWebView and adapts the header's right
 * button to the URL. Pages whose URL contains "breakEgg" get a share button gated on login and
 * membership. Pages containing "worthThought" get the token and user id appended, and may get an
 * edit button that reopens the page with the isupdate flag flipped. Web view callbacks set the
 * title, and file picks return through onActivityResult with code 100. The back button walks the
 * web history unless the page was opened in update mode.
 */
package com.syritra.yiban.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.api.AppAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.present.AppWebPresent;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.view.IAppWebView;
import com.syritra.yiban.widget.webview.NativeWebView;
import com.syritra.yiban.widget.webview.WebViewCallback;

public class H5Activity extends BaseActivity<AppWebPresent> implements IAppWebView, WebViewCallback {
    @BindView(R.id.webview)
    NativeWebView mWebView;
    private String pageTitle;
    private String url;
    private int isUpdate;
    private int isEvaluated;
    private int resultCode;
    private int resultType;
    /**
     * Replaced by each new instance in onCreate, so it refers to the most recently created page.
     */
    public static WeakReferenceContext weakContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weakContext = new WeakReferenceContext(this);
        pageTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // Both extras default to -1. An is_update of -1 means the page was not opened by
        // reopenWithUpdate, which changes how back behaves.
        isUpdate = getIntent().getIntExtra("is_update", -1);
        isEvaluated = getIntent().getIntExtra("is_evaluated", -1);
        if (!TextUtils.isEmpty(url)) {
            // "breakEgg" is tested first, so a URL containing both markers gets the share button.
            if (url.contains("breakEgg")) {
                //更新分享按钮
                getHeader().rightTitleBt.setBackgroundResource(R.drawable.app_mine_share_icon);
                getHeader().rightTitleBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //此处要判断是否是会员

                        if (BasicConfigStore.getInstance(H5Activity.this).isLoggedIn()) {
                            if (BasicConfigStore.getInstance(H5Activity.this).getIsMember2() == 1) {
                                showShareDialog();
                            } else {
                                DialogUtils.showMemberDialog(H5Activity.this);
                            }
                        } else {
                            DialogUtils.navigate(H5Activity.this);
                        }
                    }
                });
            } else if (url.contains("worthThought")) {
                //更新右侧按钮为修改按钮
                if (!url.contains("&token=")) {
                    StringBuilder builder = new StringBuilder(url);
                    String token = BasicConfigStore.getInstance(this).getToken();
                    long userid = BasicConfigStore.getInstance(this).getUserId();
                    //此数据为明文
                    if (!TextUtils.isEmpty(token)) {
                        builder.append("&token=").append(token).append("&userid=").append(userid);
                        url = builder.toString();
                    }
                }
                // With resultCode -1 the first test in handleWebResult fails, so the edit button
                // depends only on isEvaluated not being 0 and isUpdate not being 1.
                handleWebResult(-1, 1);
            }
        }

        mWebView.setWebViewCallback(this);
        mWebView.loadUrl(url);
    }


    private void setupEditHeader() {
        BaseHeader baseHeader = getHeader();
        if (baseHeader != null) {
            baseHeader.setRightTitleBtText("修改");
            baseHeader.rightTitleBt.setTextColor(Color.parseColor("#B09B7F"));
            baseHeader.rightTitleBt.setTextSize(14);
            baseHeader.rightTitleBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the url field at click time, so the reopened page keeps the appended
                    // token.
                    reopenWithUpdate(url, pageTitle, isUpdate);
                }
            });
        }
    }

    private void reopenWithUpdate(String url, String title, int isUpdate) {
        if (!TextUtils.isEmpty(url)) {
            int i;
            // Flips the mode: 0 becomes 1, and any other value (1 or the default -1) becomes 0.
            if (isUpdate == 0) {
                i = 1;

            } else {
                i = 0;
            }
            StringBuilder builder = new StringBuilder(url);
            // Each reopen adds another isupdate pair to the URL it was given.
            builder.append("&isupdate=").append(i);
            QCLog.error("url:" + builder.toString());
            url = builder.toString();
            Intent intent = new Intent(this, H5Activity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("is_update", i);
            startActivity(intent);
            // Finishing replaces this page with the reopened one, so back does not return to the
            // old mode.
            finish();
        }
    }

    public void handleWebResult(int resultCode, int resultType) {
        QCLog.error("code:" + resultCode + "type:" + resultType);
        this.resultCode = resultCode;
        this.resultType = resultType;
        // Traces: (0, 2) shows the edit button. (-1, 1) with isEvaluated -1 and isUpdate -1 also
        // shows it. (-1, 1) with isUpdate 1 clears the title instead.
        if (resultCode == 0 && resultType != 1) {
            setupEditHeader();
        } else if (isEvaluated != 0 && isUpdate != 1) {
            setupEditHeader();
        } else {
            getHeader().setTitle("");
        }

    }

    protected AppWebPresent createPresenter() {
        return new AppWebPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    public void attachPresenter(AppWebPresent present) {

    }

    public String getTitleText() {
        return pageTitle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_h5;
    }

    @Override
    protected void initViews() {
        super.initViews();
        getHeader().setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onTitleReceived(String title) {
        if (!TextUtils.isEmpty(title)) {
            getHeader().setTitle(title);
        }
    }

    public void onRequestStart(AppAction action) {

    }

    public void onComplete(AppAction action) {

    }

    public void onData(AppAction action, Object o, int code) {
        switch (action) {
        }
    }

    public void onError(AppAction action, int code, String desc, Object reserved, int reserved2) {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    private void showShareDialog() {
        ShareSocialDialog.newInstance()
                .setShareType(4)
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        // Child views are removed before super.onDestroy runs the base teardown.
        mWebView.removeAllViews();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(mWebView!=null){
            // Any page opened by reopenWithUpdate (is_update 0 or 1) closes on back instead of
            // walking its web history.
            if (isUpdate != -1) {
                finish();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries a file pick for the web view. A cancelled or empty result passes null,
        // so the web view still receives an answer.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                mWebView.deliverFileResult(uri);
            } else {
                mWebView.deliverFileResult(null);
            }
        }
    }


    @Override
    public void onPageFinished(String url) {

    }
}
