/*
 * Shows a web page in a NativeWebView that is created at runtime and added to the bound container.
 * The page is the intent's "url" with the stored user id and token appended as query parameters,
 * and the intent's "title" becomes the header title. The activity also acts as the view for a
 * HistoryIndexPresent made in createPresenter. Of that presenter's results it only acts on
 * GET_COUPON_CARD with a ShareCardBean, which it shows as a coupon card dialog. Back presses step
 * through web history before the activity is closed.
 */
package com.syritra.yiban.ui.activity.diary;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.api.EHistoryApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.widgets.BaseHeader;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CouponCardDialogManager;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.present.HistoryIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IHistoryIndexView;
import com.syritra.yiban.widget.webview.NativeWebView;

/**
 * 优惠券（优惠码）
 */
public class CouponActivity extends BaseActivity implements IHistoryIndexView {

    /**
     * Created in onCreate rather than bound from the layout, so it is null until then;
     * onBackPressed checks for that.
     */
    private NativeWebView webView;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private String pageTitle;
    //如果需要拼接参数，则参数拼接在此url后面
    private String url;

    @Override
    public void attachPresenter(HistoryIndexPresent presenter) {
        this.bindPresent(presenter);
    }

    @Override
    protected String getHeaderTitle() {
        // Null here because the real title comes from the intent's "title" extra and is set on the
        // header at the end of onCreate.
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return this.newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //优惠码/优惠券 标题
        pageTitle = getIntent().getStringExtra("title");
        //如果url需要拼接，则 在此url基础上 拼接
        url = getIntent().getStringExtra("url");

        webView = new NativeWebView(this);
        flContainer.addView(webView);

        // With a missing or empty "url" nothing is loaded, and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            StringBuilder stringBuilder;
            // Examples: "page?a=1" becomes "page?a=1&userId=U&token=T", "page?" becomes
            // "page?userId=U&token=T", and "page" becomes "page?userId=U&token=T".
            if (url.contains("?")) {
                stringBuilder = new StringBuilder(url);
                //已有参数时用 & 连接
                if (!url.endsWith("?") && !url.endsWith("&")) {
                    stringBuilder.append("&");
                }
                stringBuilder.append("userId=")
                        .append(BasicConfigStore.getInstance(this).getUserId())
                        .append("&token=")
                        .append(BasicConfigStore.getInstance(this).getToken());
            } else {
                stringBuilder = new StringBuilder(url + "?");
                stringBuilder.append("userId=")
                        .append(BasicConfigStore.getInstance(this).getUserId())
                        .append("&token=")
                        .append(BasicConfigStore.getInstance(this).getToken());
            }

            webView.loadUrl(stringBuilder.toString());
        }
        // The header can be null here, and pageTitle is null when the intent has no "title" extra.
        BaseHeader header = getHeader();
        if (header != null) {
            header.setTitle(pageTitle);
        }
    }

    /** Forwards permission answers so PermissionUtils can call back (the coupon card's save asks here). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        com.syritra.yiban.baselibrary.utils.PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The cast assumes presenter is the HistoryIndexPresent built in newPresenter; the answer
     * comes back through onData as GET_COUPON_CARD.
     */
    public void loadCouponCard() {
        ((HistoryIndexPresent) presenter).getCouponCard();
    }

    protected HistoryIndexPresent newPresenter() {
        return new HistoryIndexPresent(new WeakReferenceContext(this), this);
    }

    /**
     * Empty, so attachPresenter stores nothing; presenter calls go through the field set up from
     * createPresenter.
     */
    public void bindPresent(HistoryIndexPresent present) {

    }

    @Override
    public void onRequestStart(EHistoryApiAction action) {

    }

    @Override
    public void onData(EHistoryApiAction action, Object result, int requestCode) {
        switch (action) {
            case GET_COUPON_CARD:
                // A result of any other type falls through to the break, and no dialog is shown.
                if (result instanceof ShareCardBean) {
                    CouponCardDialogManager manager = new CouponCardDialogManager();
                    manager.show((ShareCardBean) result);
                    return;
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onComplete(EHistoryApiAction action) {

    }

    @Override
    public void onError(EHistoryApiAction action, int code, String msg, Object data, int requestId) {

    }


    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
