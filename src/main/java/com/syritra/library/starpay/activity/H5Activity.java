/*
 * The pay page activity. onCreate registers it with StarPay as the top page and lays out an
 * optional header above a StarWebView that fills the rest. It then lets subclasses set up the web
 * view and loads the intent's data URL. onDestroy tears the web view down and then reports the
 * close to StarPay, which delivers any outcome not yet told.
 */
package com.syritra.library.starpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.syritra.library.starpay.StarPay;
import com.syritra.library.starpay.webview.StarWebView;

/**
 * Hosts the pay page: an optional header (createHeaderView) above a StarWebView that loads the
 * intent's data URL. Subclasses set up the web view in initWebView. When it is destroyed, StarPay
 * tells the pay listener the outcome it was not yet told.
 */
public class H5Activity extends AppCompatActivity {
    private StarWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached first, so StarPay has a context and a top page before anything else runs.
        StarPay.attachActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View header = createHeaderView();
        if (header != null) {
            root.addView(header);
        }
        mWebView = new StarWebView(this);
        // Height 0 with weight 1 gives the web view all the height the header leaves.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String dataString = getIntent().getDataString();
        initWebView(mWebView, dataString);
        // An intent without data leaves the web view empty.
        if (!TextUtils.isEmpty(dataString)) {
            mWebView.loadUrl(dataString);
        }
    }

    /** Called once the web view exists, before it loads dataString (the page URL). */
    protected void initWebView(StarWebView webView, String dataString) {
    }

    /** The view shown above the page; none by default. */
    protected View createHeaderView() {
        return null;
    }

    public StarWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the page only when there is none
        // left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        StarPay.onPayPageClosed(this);
        super.onDestroy();
    }
}
