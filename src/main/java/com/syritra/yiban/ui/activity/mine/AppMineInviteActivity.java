/*
 * Shows the invite-friends screen: membership price, copy, buyer count and a list of images. The
 * content is fetched through SharePresent in initViews and filled in by onData and showBuyInfo.
 * Both the header's right button and the invite text open the share dialog, or a login navigation
 * for guests. onCreate records an analytics event with the nickname and source page. Leaving the
 * screen finishes the activity and, after a delay, drops the image references and clears Glide's
 * memory cache.
 */
package com.syritra.yiban.ui.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.MineInviteImageAdapter;
import com.syritra.yiban.api.EShareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.share.ShareBuyInfo;
import com.syritra.yiban.present.share.SharePresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.view.share.IShareView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppMineInviteActivity extends BaseActivity implements IShareView {

    @BindView(R.id.tv_mine_invite_friends_desc)
    TextView mInviteDesc;
    @BindView(R.id.tv_mine_invite_friends)
    TextView mInviteFriendsTv;
    @BindView(R.id.tv_member_bought_counts)
    TextView mBoughtCountsTv;
    @BindView(R.id.tv_invite_member_tip)
    TextView mMemberShipTv;
    @BindView(R.id.tv_invite_member_price_year)
    TextView mMemberPriceTv;
    @BindView(R.id.rv_invite_friends_images)
    VerRecyclerView mInviteImagesRv;

    /**
     * Comes from the "from_page" intent extra and is sent as the invite_from analytics value, so
     * it may be null.
     */
    private String fromPage;
    private MineInviteImageAdapter imageAdapter;
    /**
     * Backing list shared with imageAdapter by reference. showBuyInfo refills it in place so the
     * adapter sees the new items.
     */
    private List<ShareBuyInfo.Img> images;

    public void setPresenter(Object presenter) {
        this.attachPresenter((SharePresent) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_invite_friends;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected SharePresent newPresenter() {
        return new SharePresent(new WeakReferenceContext(this), this);
    }

    public void attachPresenter(SharePresent presenter) {

    }

    @Override
    protected void initViews() {
        getHeader().rightButton.setBackgroundResource(R.drawable.app_mine_share_icon);
        getHeader().rightButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        images = new ArrayList<>();
        imageAdapter = new MineInviteImageAdapter(this, images);
        if (mInviteImagesRv != null) {
            mInviteImagesRv.setAdapter(imageAdapter);
        }

        // Runs after the list and adapter exist, because the response fills that list.
        loadBuyInfo();
    }

    private void loadBuyInfo() {
        ((SharePresent) presenter).fetchBuyInfo();
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(R.string.app_mine_center_invite_friends);
    }

    @Override
    public void onData(EShareApiAction action, Object data, int errorCode) {
        switch (action) {
            case BUY_INFO:
                // The instanceof check drops null or unexpected data before the cast.
                if (data instanceof ShareBuyInfo) {
                    ShareBuyInfo buyInfo = (ShareBuyInfo) data;
                    showBuyInfo(buyInfo);
                }
                break;
        }
    }

    private void showBuyInfo(ShareBuyInfo buyInfo) {
        if (buyInfo == null) {
            return;
        }
        // The amount is truncated to whole units, e.g. 199.9 becomes "￥199".
        String tempPrice = "￥" + String.valueOf((int) buyInfo.getAmount());
        mMemberPriceTv.setText(tempPrice);

        // Each text view is replaced only when the server value is non-empty, otherwise the layout
        // text stays.
        if (!TextUtils.isEmpty(buyInfo.getPageInfo())) {
            mMemberShipTv.setText(buyInfo.getPageInfo());
        }

        if (!TextUtils.isEmpty(buyInfo.getPageDesc())) {
            mInviteDesc.setText(buyInfo.getPageDesc());
        }

        if (!TextUtils.isEmpty(buyInfo.getButtonDesc())) {
            mInviteFriendsTv.setText(buyInfo.getButtonDesc());
        }

        String tempBoughtCount = getString(R.string.app_mine_invite_buy_counts, buyInfo.getBuyCount());
        mBoughtCountsTv.setText(tempBoughtCount);

        List<ShareBuyInfo.Img> imgList = buyInfo.getImgList();
        // An empty or missing image list keeps the current images, but the adapter is still
        // notified.
        if (imgList != null && imgList.size() > 0) {
            // images is null after releaseAndFinish has run, so a late response is not added to
            // the list.
            if (images != null) {
                images.clear();
                images.addAll(imgList);
            }
        }

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            fromPage = getIntent().getStringExtra("from_page");
        }
        trackInviteEvent();
    }

    private void trackInviteEvent() {
        HashMap<String,String> umParam=new HashMap<>();
        umParam.put("userNickName",BasicConfigStore.getInstance(this).getNickname());
        umParam.put("invite_from",fromPage);
        MobclickAgent.onEvent(this,"yb_um_invite",umParam);
    }

    @OnClick(R.id.tv_mine_invite_friends)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_invite_friends:
                showShareDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAndFinish();
    }

    @Override
    public void onBackPressed() {
        releaseAndFinish();
    }

    private void releaseAndFinish() {
        // The cleanup runs 200ms later on the thread that created the Handler. Back press and
        // onDestroy both call this method, so it may be scheduled twice. Each step tolerates the
        // fields already being null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                images = null;
                if (imageAdapter != null) {
                    imageAdapter.setImages(null);
                    imageAdapter = null;
                }

                Glide.get((Context) AppMineInviteActivity.this).clearMemory();
                System.gc();
            }
        }, 200);
        // Finish is requested right away, without waiting for the delayed cleanup.
        finish();
    }

    private void showShareDialog() {
        BasicConfigStore basicConfigStore = BasicConfigStore.getInstance(this);
        // Guests are sent through DialogUtils.navigate instead of seeing the share dialog.
        if (basicConfigStore.isLoggedIn()) {
            ShareSocialDialog.newInstance()
                    .setShareType(1)
                    .setCancelableFlag(true)
                    .setWindowAnimations(R.style.DialogEnterExitAnimation)
                    .showDialog(getSupportFragmentManager());
        } else {
            DialogUtils.navigate(this);
        }
    }

    @Override
    public void onRequestStart(EShareApiAction action) {

    }

    @Override
    public void onError(EShareApiAction action, int result, String message, Object data, int errorCode) {

    }

    @Override
    public void onComplete(EShareApiAction action) {

    }
}
