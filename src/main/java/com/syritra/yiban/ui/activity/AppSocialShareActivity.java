/*
 * Screen with two share buttons: one sends a fixed text share to WeChat and the other a
 * text-plus-image share to Weibo, both through SocialShareManager, which is initialized in
 * onCreate. Weibo's result returns through onActivityResult and is passed to the Weibo share
 * handler with this activity as the WbShareCallback. It then ends in one of the three toast
 * callbacks.
 */
package com.syritra.yiban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.share.SocialShareUtils;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * 分享统一相关操作
 */
public class AppSocialShareActivity extends AppCompatActivity implements WbShareCallback {

    @BindView(R.id.social_share_wechat_bt)
    Button mSocialShareWechatBt;
    @BindView(R.id.social_share_webo_bt)
    Button mSocialShareWeboBt;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler reads the returned intent and reports success, cancel or failure to the
        // callbacks below.
        SocialShareUtils.initWeiboShareHandler(this).doResultIntent(data, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_social_share);
        // Binding must follow setContentView so the button IDs can be found.
        ButterKnife.bind(this);
        SocialShareManager.getInstance().init(this);
    }

    @OnClick({R.id.social_share_wechat_bt, R.id.social_share_webo_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.social_share_wechat_bt://微信分享
                SocialShareManager.getInstance().shareToWeChat(this, 1, "", "益伴微信分享测试", "", null);
                break;
            case R.id.social_share_webo_bt://微博分享
                // The image is decoded again from a bundled drawable on each click.
                Bitmap imageToShare = BitmapFactory.decodeResource(getResources(), R.drawable.test);
                SocialShareManager.getInstance().shareToWeibo(this, "益伴微博分享测试", "", imageToShare);
                break;
        }
    }

    /**
     * 微博分享回调
     */
    @Override
    public void onWbShareSuccess() {
        QCToast.show(this, "微博分享成功", false);
    }

    @Override
    public void onWbShareCancel() {
        QCToast.show(this, "微博分享取消", false);
    }

    @Override
    public void onWbShareFail() {
        QCToast.show(this, "微博分享失败", false);
    }
}
