/*
 * Shows a swipeable set of invitation cards and lets the user share or save an image of the
 * current card. The flow starts in onCreate: it reads the share type, then initData asks
 * SharePresent for card data. onData hands the result to addCards, which turns it into
 * ShareCardBean entries, builds one indicator dot per card and sets up the ViewPager with
 * InviteCardPagerAdapter. Sharing and long-press saving both snapshot the pager's primary view
 * into cardBitmap, the one bitmap field that captureView recycles before each new capture. Card
 * size is computed from the screen in initViews and passed to both the pager layout and the
 * adapter.
 */
package com.syritra.yiban.ui.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.InviteCardPagerAdapter;
import com.syritra.yiban.api.EShareApiAction;
import com.syritra.yiban.baselibrary.application.AppInfo;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.share.ShareCardBean;
import com.syritra.yiban.entity.share.ShareCardInfo;
import com.syritra.yiban.present.share.SharePresent;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.view.share.IShareView;

import java.util.ArrayList;
import java.util.List;

public class AppMineInvitationCardActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, IShareView {

    @BindView(R.id.rl_mine_share_card_layout)
    RelativeLayout mInviteCardLayout;
    @BindView(R.id.vp_mine_share_invite_card)
    ViewPager mInviteCardVp;

    @BindView(R.id.ll_mine_share_invite_card_indicator)
    LinearLayout mInviteCardIndicatorLl;
    @BindView(R.id.ll_mine_share_card_wechat)
    LinearLayout mShareCardWechatLl;
    @BindView(R.id.ll_mine_share_card_wechat_friends)
    LinearLayout mShareWechatFriendsLl;

    /**
     * Read from the "type" intent extra in onCreate, with 1 as the default. It is passed to the
     * presenter request and to the adapter, and picks the analytics label in shareCard.
     */
    private int shareType = 1;
    private InviteCardPagerAdapter pagerAdapter;
    /**
     * Created in initData before the card request is sent, so addCards can append to it without a
     * null check. getCardCount treats null as zero cards.
     */
    private List<ShareCardBean> shareCards;

    @DrawableRes
    private int indicatorNormalRes;
    @DrawableRes
    private int indicatorSelectedRes;

    /**
     * Card size in pixels with a 280:380 width-to-height ratio, set once by computeCardSize.
     */
    private int cardWidth, cardHeight;
    /**
     * Holds the latest snapshot of the current card. captureView recycles it before making a new
     * one, and the caller stores the new bitmap here for sharing or saving.
     */
    private Bitmap cardBitmap;

    private SocialShareManager shareManager;

    public void setPresenter(Object presenter) {
        this.attachPresenter((SharePresent) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_invite_cards;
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

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        // Card size must be known before applyViewPagerSize and setupViewPager read cardWidth and
        // cardHeight.
        computeCardSize();

        shareManager = SocialShareManager.getInstance();
        shareManager.init(this);
        applyViewPagerSize();
    }

    private void initData() {
        shareCards = new ArrayList<>();
        indicatorNormalRes = R.drawable.app_invite_card_indicator_normal;
        indicatorSelectedRes = R.drawable.app_invite_card_indicator_selected;
        ((SharePresent) presenter).shareCard(shareType);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetRemove) {
    }

    @Override
    public void onPageSelected(int position) {
        int playerSize = getCardCount();
        // Guards the modulo below, which would throw ArithmeticException with zero cards.
        if (playerSize == 0) {
            return;
        }
        // Maps the pager position onto the card list, e.g. 3 cards and position 4 give dot 1.
        position = position % playerSize;
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void createIndicators() {
        if (mInviteCardIndicatorLl != null) {
            mInviteCardIndicatorLl.removeAllViews();
            // One LayoutParams object is shared by every dot. The margins are set to the same
            // value on each pass, so sharing it gives each dot the same layout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (shareCards != null && shareCards.size() > 0) {
                int marginPx = DensityUtils.dp2px(this, 4);
                for (int i = 0; i < getCardCount(); i++) {
                    ImageView iv = new ImageView(this);
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Half of 4dp on each side leaves 4dp between neighbouring dots.
                    lp.leftMargin = lp.rightMargin = marginPx / 2;
                    iv.setLayoutParams(lp);

                    // Dots get an image only when both drawables are set, since updateIndicator
                    // swaps between the two.
                    if (indicatorNormalRes != 0 && indicatorSelectedRes != 0) {
                        iv.setImageResource(indicatorNormalRes);
                    }
                    mInviteCardIndicatorLl.addView(iv);
                }
            }
        }
    }

    private void updateIndicator(int position) {
        if (mInviteCardIndicatorLl == null || shareCards == null ||
                getCardCount() <= 1) {
            return;
        }
        mInviteCardIndicatorLl.setVisibility(View.VISIBLE);
        for (int i = 0; i < mInviteCardIndicatorLl.getChildCount(); i++) {
            // The dot at the selected index gets the selected drawable and every other dot gets
            // the normal one, so exactly one dot is highlighted when the index is in range.
            if (i == position) {
                ((ImageView) mInviteCardIndicatorLl.getChildAt(i)).setImageResource(indicatorSelectedRes);
            } else {
                ((ImageView) mInviteCardIndicatorLl.getChildAt(i)).setImageResource(indicatorNormalRes);

            }
            mInviteCardIndicatorLl.getChildAt(i).requestLayout();
        }
    }

    public int getCardCount() {
        return shareCards == null ? 0 : shareCards.size();
    }

    private void computeCardSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int allHeight = metrics.heightPixels;
        int height = (int) AppInfo.getInstance().getTitleBarHeight();
        int statusBar = Resources.getSystem().getDimensionPixelSize(Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android"));
        // Vertical space below the status bar and title bar, read from the full display height.
        int residualHeight = allHeight - statusBar - height;

        // Space kept for the dots and share buttons. It is subtracted before the card height is
        // chosen.
        int indicatorHeight = DensityUtils.dp2px(this, 249);
        int defaultHeight = DensityUtils.dp2px(this, 380);

        int tempHeight = residualHeight - indicatorHeight;
        // Caps the card at 380dp. Example: at 3x density a 1920px screen with a 72px status bar
        // and 144px title bar leaves 1704px; minus 747 gives 957, which is below 1140, so the card
        // is 957px tall and 957*280/380 = 705px wide. No lower bound is applied to tempHeight.
        if (tempHeight >= defaultHeight) {
            cardHeight = defaultHeight;
            cardWidth = cardHeight * 280 / 380;
        } else {
            cardHeight = tempHeight;
            cardWidth = cardHeight * 280 / 380;
        }
    }

    private void applyViewPagerSize() {
        ViewGroup.LayoutParams lp = mInviteCardVp.getLayoutParams();
        lp.width = cardWidth;
        // The pager is 80dp taller than the card, giving room around the scaled pages.
        lp.height = cardHeight + DensityUtils.dp2px(this, 80);
        mInviteCardVp.setLayoutParams(lp);
    }

    public Bitmap captureView(View view) {
        if (cardBitmap != null) {
            // Frees the previous snapshot before making a new one, so only one capture bitmap is
            // held at a time.
            cardBitmap.recycle();
            cardBitmap = null;
        }
        // Bitmap.createBitmap throws IllegalArgumentException if the view has not been laid out
        // yet and its width or height is zero.
        Bitmap capture = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        // Fills with white first so transparent parts of the card come out white in the shared or
        // saved image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return capture;
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(R.string.app_mine_center_invite_friends);
    }

    @Override
    public void onData(EShareApiAction action, Object data, int errorCode) {
        switch (action) {
            case SHARE_CARD:
                ShareCardInfo cardInfo = (ShareCardInfo) data;
                addCards(cardInfo);
                break;
        }
    }

    private void addCards(ShareCardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        List<String> imgList = cardInfo.getImgUrlOther();
        // Each extra image URL becomes its own card that repeats the shared profile fields.
        // Without extra URLs a single card uses the main imgUrl. Example: three URLs give three
        // cards and three dots.
        if (imgList != null && imgList.size() > 0) {
            for (String imgUrl : imgList) {
                ShareCardBean cardBean = new ShareCardBean();
                cardBean.setInfo(cardInfo.getInfo());
                cardBean.setAvatar(cardInfo.getAvatar());
                cardBean.setDays(cardInfo.getDays());
                cardBean.setImgUrl(imgUrl);
                cardBean.setNickname(cardInfo.getNickname());
                cardBean.setShareUrl(cardInfo.getShareUrl());

                this.shareCards.add(cardBean);
            }
        } else {
            ShareCardBean cardBean = new ShareCardBean();
            cardBean.setInfo(cardInfo.getInfo());
            cardBean.setAvatar(cardInfo.getAvatar());
            cardBean.setDays(cardInfo.getDays());
            cardBean.setImgUrl(cardInfo.getImgUrl());
            cardBean.setNickname(cardInfo.getNickname());
            cardBean.setShareUrl(cardInfo.getShareUrl());

            this.shareCards.add(cardBean);

        }
        // Dots are built before the pager so that updateIndicator(0) finds them and highlights the
        // first card. Each call appends to shareCards and rebuilds the adapter.
        createIndicators();
        setupViewPager();
        updateIndicator(0);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViewPager() {

        pagerAdapter = new InviteCardPagerAdapter(this, shareCards, shareType, cardWidth, cardHeight);

        pagerAdapter.setLongClickCallBack(new LongClickCallBack() {
            @Override
            public void onLongClick(int position) {
                // A long press snapshots the page the adapter reports as primary, not the page at
                // the callback position, then asks for storage permission to save it.
                cardBitmap = captureView(pagerAdapter.getPrimaryView());
                saveCard(AppMineInvitationCardActivity.this);
            }
        });

        if (mInviteCardVp != null) {
            mInviteCardVp.setAdapter(pagerAdapter);
            // Keeps every card page alive off screen, so all pages are created up front.
            mInviteCardVp.setOffscreenPageLimit(shareCards.size());
            mInviteCardVp.setPageMargin(10);
            // Scales neighbouring pages down so the centered card stands out.
            mInviteCardVp.setPageTransformer(true, new ZoomOutPageTransformer());

            // Forward touches on the surrounding layout so the pager can be swiped outside its bounds
            mInviteCardLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mInviteCardVp != null) {
                        return mInviteCardVp.dispatchTouchEvent(event);
                    }
                    return false;
                }
            });
            mInviteCardVp.addOnPageChangeListener(this);
        }
    }

    /**
     * Lets InviteCardPagerAdapter report long presses back to the activity, which saves a snapshot
     * of the current card.
     */
    public interface LongClickCallBack {
        void onLongClick(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            shareType = getIntent().getIntExtra("type", 1);
        }
        // Runs after ButterKnife.bind so the view fields are set before the card data comes back.
        initData();

    }

    @OnClick({R.id.ll_mine_share_card_wechat_friends,
            R.id.ll_mine_share_invite_card_wechat})
    public void onViewClicked(View view) {
        // The friends button passes false and the other button passes true, and shareCard maps
        // these to the "1" and "0" arguments.
        switch (view.getId()) {
            case R.id.ll_mine_share_card_wechat_friends:
                shareCard(false);
                break;
            case R.id.ll_mine_share_invite_card_wechat:
                shareCard(true);
                break;
        }
    }

    private void shareCard(boolean friend) {
        if (pagerAdapter != null) {
            // Shares a fresh snapshot of the primary page. Nothing is shared while no cards have
            // loaded, because the adapter is still null.
            cardBitmap = captureView(pagerAdapter.getPrimaryView());
            if (friend) {
                shareManager.shareImage(this, cardBitmap, "0", getString(R.string.app_mine_center_with_reading));
            } else {
                shareManager.shareImage(this, cardBitmap, "1", getString(R.string.app_mine_center_with_reading));
            }
        }

        // The analytics event is sent even when no image was shared. Share types other than 2 and
        // 4 send an empty label.
        String shareCardName = "";
        if (shareType == 2) {
            shareCardName = "书籍分享";
        } else if (shareType == 4) {
            shareCardName = "知识彩蛋分享";
        }
        UmengBuryPointUtils.trackShareEvent(shareCardName,"邀请卡");
    }

    private void saveCard(Activity activity) {
        PermissionUtils.getInstance().requestPermissions(activity, permissions,
                new PermissionUtils.IPermissionsResult() {
                    @Override
                    public void onGranted() {
                        // Saves whatever cardBitmap holds when permission is granted, which is the
                        // snapshot taken by the long press.
                        BitmapUtils.saveBitmap(activity, cardBitmap);
                    }

                    @Override
                    public void onDenied() {
                        QCToast.show(AppMineInvitationCardActivity.this, getResources().getString(R.string.app_mine_steward_permission_denial), false);
                    }
                });
    }

    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionUtils can call the onGranted or onDenied callback given
        // in saveCard.
        PermissionUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Scale falls off linearly with distance from center: position 0 gives 1.0, ±0.5 gives
            // 0.925 and ±1 gives 0.85. Pages beyond +1 stay at 0.85, but the formula keeps running
            // for positions below -1, so -2 gives 0.7.
            if (position <= 1) {
                float scaleFactor = 0.85f;
                float factor = scaleFactor + (1 - scaleFactor) * (1 - Math.abs(position));
                view.setScaleX(factor);
                if (position > 0) {
                    // Shifts side pages about 2px toward the center, scaled by the same factor.
                    view.setTranslationX(-factor * 2);
                } else if (position < 0) {
                    view.setTranslationX(factor * 2);
                }

                view.setScaleY(factor);
            } else {
                view.setScaleX(0.85f);
                view.setScaleY(0.85f);
            }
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the share callback in DialogUtils when the screen is left with the back button.
        if (DialogUtils.getShareCallback() != null) {
            DialogUtils.clearShareCallback();
        }
    }
}
