/*
 * Shows a web page inside the H5Activity host under a custom header. The header hides the share
 * icon and starts with a fixed title. A page title that is non-empty and does not begin with
 * "http" then replaces that title. The header back arrow and the system back key both step back
 * through the web history first, and close the screen only when there is no history left. Titles
 * that arrive before createHeaderView has set titleTv are dropped by the null check.
 */
package com.syritra.yiban.ui.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritra.library.starpay.activity.H5Activity;
import com.syritra.library.starpay.webview.StarWebView;
import com.syritra.library.starpay.webview.WebViewCallback;
import com.syritra.yiban.R;

public class AppRenewActivity extends H5Activity {
  /**
   * Set in createHeaderView and rewritten by the web title callback.
   */
  private TextView      titleTv;
  
  @Override
  protected void initWebView(StarWebView mWebView, String dataString) {
    if (mWebView == null) {
      return;
    }
    mWebView.setWebViewCallback(new WebViewCallback() {
      @Override
      public void onProgressChanged(int newProgress) {
      }
      
      @Override
      public void onReceivedTitle(String title) {
        // 以http开头的标题不显示
        if (titleTv != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
          titleTv.setText(title);
        }
      }
      
      @Override
      public void onReceivedWebTitle(String webTitle) {
      }
    });
  }
  
  @Override
  protected View createHeaderView() {
    // The content view is passed only to resolve layout parameters; attachToRoot false leaves the
    // header unattached for whoever calls createHeaderView.
    View headerView = LayoutInflater.from(this).inflate(R.layout.app_view_custom_header_layout,
    (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content), false);
    ImageView shareImr = headerView.findViewById(R.id.iv_play_header_bar_share);
    if (shareImr != null) {
      shareImr.setVisibility(View.GONE);
    }
    ImageView backImr = headerView.findViewById(R.id.iv_play_header_bar_back);
    if (backImr != null) {
      backImr.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Same rule as onBackPressed, so the arrow and the back key behave alike.
          if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
          } else {
            finish();
          }
        }
      });
    }
    
    titleTv = headerView.findViewById(R.id.tv_play_header_bar_title);
    // Default title, kept until the page reports a usable one.
    titleTv.setText("益伴会员");
    return headerView;
  }
  
  @Override
  public void onBackPressed() {
    if (getWebView() != null && getWebView().canGoBack()) {
      getWebView().goBack();
    } else {
      super.onBackPressed();
    }
  }
}
