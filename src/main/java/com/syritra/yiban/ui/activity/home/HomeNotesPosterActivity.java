/*
 * Shows one note as a poster card that the user can restyle, save to storage or share as an image.
 * onCreate reads the note id from the intent and asks the presenter for the card data. onData then
 * fills the card in bindNoteCard, builds one thumbnail per style, and applies a randomly chosen
 * style. The cached capture in posterBitmap is shared by the long-press save and the WeChat
 * buttons, and applyCardStyle clears it. The bottom area switches between a share panel and a
 * style panel.
 */
package com.syritra.yiban.ui.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EShareApiAction;
import com.syritra.yiban.baselibrary.application.AppInfo;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.share.ShareNoteCardInfo;
import com.syritra.yiban.present.share.SharePresent;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.share.SocialShareUtils;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.PhoneUtils;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.view.share.IShareView;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;

public class HomeNotesPosterActivity extends BaseActivity implements View.OnLongClickListener, IShareView, WbShareCallback {

    @BindView(R.id.tv_note_poster_nike_name)
    TextView mNikeNameTv;
    @BindView(R.id.tv_note_poster_description)
    TextView mDescriptionTv;
    @BindView(R.id.iv_note_poster_qr_code)
    ImageView mShareQrcodeIv;
    @BindView(R.id.tv_note_poster_book_name)
    TextView mBookNameTv;
    @BindView(R.id.tv_note_poster_book_author)
    TextView mBookAuthorTv;
    @BindView(R.id.iv_note_poster_book_cover)
    RoundImageView mBookCoverIv;
    @BindView(R.id.rl_share_note_poster_card)
    RelativeLayout mNotePosterRl;
    @BindView(R.id.civ_note_poster_head_portrait)
    QCCircleImageView mPosterPortraitIv;
    @BindView(R.id.tv_note_poster_note_author)
    TextView mNoteAuthorTv;
    @BindView(R.id.iv_share_note_poster_card_bg)
    ImageView mNotePosterBgIv;
    @BindView(R.id.tv_note_poster_note_title)
    TextView mNoteTitleTv;
    @BindView(R.id.tv_note_poster_note_content)
    TextView mNoteContentTv;
    @BindView(R.id.tv_note_poster_card_days)
    TextView mPosterDaysTv;
    @BindView(R.id.tv_note_poster_card_week)
    TextView mPosterWeekTv;
    @BindView(R.id.tv_note_poster_card_year)
    TextView mPosterYearTv;
    @BindView(R.id.tv_note_poster_note_tail_title)
    TextView mNoteTailTitleTv;

    @BindView(R.id.tv_note_poster_qr_hint1)
    TextView mTvNotePosterQrHint1;
    @BindView(R.id.tv_note_poster_qr_hint2)
    TextView mTvNotePosterQrHint2;

    @BindView(R.id.scrollview_content)
    ScrollView mScrollview;

    /**
     * Set in calculatePosterSize from the free screen height.
     */
    private int posterWidth;
    private int posterHeight;
    /**
     * Cached capture of the poster card. It is null until the first save or share, and
     * applyCardStyle sets it back to null.
     */
    private Bitmap posterBitmap;

    private SocialShareManager shareManager;
    private List<String> imageUrls;
    /**
     * Stays -1 when the launching intent carries no "note_id" extra. The card is still requested
     * with that value.
     */
    private long noteId = -1;
    /**
     * Set once the content line limit has been chosen. It is never reset, so the limit is chosen
     * only on the first layout pass after content is bound.
     */
    boolean maxLinesAdjusted = false;
    /**
     * Permissions requested before the poster bitmap is written to storage.
     */
    String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Overlay views of the style thumbnails, in the same order as the style list.
     * highlightStyleCard uses the list position as the style index.
     */
    private List<View> diyCardHideViews = new ArrayList<>();
    /**
     * The card most recently bound in bindNoteCard. shareToWeibo does nothing while it is null.
     */
    ShareNoteCardInfo noteCardInfo;

    @BindView(R.id.nsv_note_poster)
    HorizontalScrollView mNsvNotePoster;

    @BindView(R.id.ll_note_poster_share_wechat_friends)
    LinearLayout mNoteFriendsLl;
    @BindView(R.id.ll_note_poster_share_wechat)
    LinearLayout mNoteWechatLl;
    @BindView(R.id.ll_note_poster_share_webo)
    LinearLayout mNoteWeboLl;

    @BindView(R.id.ll_note_poster_share)
    LinearLayout mLlNotePosterShare;
    @BindView(R.id.tv_note_poster_btn_ok)
    TextView mTvNotePosterBtnOk;
    @BindView(R.id.ll_note_poster_btn_ok_area)
    LinearLayout mLlNotePosterBtnOkArea;

    @BindView(R.id.ll_note_poster_panel_container)
    LinearLayout mLlNotePosterPanelContainer;
    @BindView(R.id.ll_note_poster_diy_panel)
    LinearLayout mLlNotePosterDiyPanel;
    @BindView(R.id.iv_note_poster_line)
    ImageView mIvNotePosterLine;


    /**
     * Forwards to bindPresent, whose body is empty, so attaching a presenter here stores nothing.
     */
    @Override
    public void attachPresenter(SharePresent present) {
        bindPresent(present);
    }

    public void bindPresent(SharePresent present) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Gives the presenter a weak context and this activity as its view. Its results arrive through
     * the IShareView callbacks below.
     */
    protected SharePresent newPresenter() {
        return new SharePresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_note_poster;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    /**
     * Sets the poster size, fills the date fields from the current clock, and makes a long press
     * on the card save it as an image.
     */
    @Override
    protected void initViews() {
        calculatePosterSize();
        // getCurrentDate formats a new string on each call, so the check and the shown text are
        // two separate calls.
        if (!TextUtils.isEmpty(getCurrentDate())) {
            mPosterDaysTv.setText(getCurrentDate());
        }
        if (!TextUtils.isEmpty(getCurrentWeekday())) {
            mPosterWeekTv.setText(getCurrentWeekday());
        }
        mPosterYearTv.setText(String.valueOf(getCurrentYear()));
        mNotePosterRl.setOnLongClickListener(this);
    }

    /**
     * Casts the base presenter to SharePresent, which createPresenter supplies. The
     * SHARE_NOTE_CARD case of onData is where a returned ShareNoteCardInfo gets bound.
     */
    private void loadNote() {
        ((SharePresent) presenter).shareNoteCard(noteId);
    }


    /**
     * Takes the screen height and subtracts two status bar heights: the system status_bar_height
     * dimension and AppInfo's value. It also subtracts 144dp for the bottom area. The result is
     * capped at 512dp and used as the width, and the height is 310/512 of that width. At density 3
     * the cap is 1536px. A free height of 1400px gives width 1400 and height 310*1400/512 = 847,
     * since integer division drops the fraction.
     */
    private void calculatePosterSize() {
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int realScreenHeight = outMetrics.heightPixels;
        int statusBarHeightNativeMethod = (int) AppInfo.getInstance().getStatusBarHeight();
        int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
        int bottomHeight = DensityUtils.dp2px(this, 144);
        int screenHeight = realScreenHeight - statusBarHeight - (statusBarHeightNativeMethod + bottomHeight);
        int designHeight = DensityUtils.dp2px(this, 512);
        if (screenHeight >= designHeight) {
            posterWidth = designHeight;
            // Multiplying before dividing keeps the integer result close. 1536 gives 310*1536/512
            // = 930.
            posterHeight = 310 * posterWidth / 512;
        } else {
            posterWidth = screenHeight;
            posterHeight = 310 * posterWidth / 512;
        }
    }


    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, which uses 4 bytes per
     * pixel. Bitmap.createBitmap throws IllegalArgumentException if the view has not been measured
     * and has zero width or height.
     */
    public Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The white fill shows through any transparent parts of the card, so they come out white
        // and not transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected String getHeaderTitle() {
        return getResources().getString(R.string.app_mine_center_invite_friends);
    }

    @Override
    public void onRequestStart(EShareApiAction action) {
    }

    @Override
    public void onError(EShareApiAction action, int current, String count, Object progressInfo, int size) {
    }

    /**
     * Only SHARE_NOTE_CARD changes the screen, and a null payload is ignored. SHARE_PAGE_DOT only
     * writes a debug log, and other actions fall through unhandled.
     */
    @Override
    public void onData(EShareApiAction action, Object data, int page) {
        switch (action) {
            case SHARE_NOTE_CARD:
                ShareNoteCardInfo noteCardInfo = (ShareNoteCardInfo) data;
                if (noteCardInfo != null) {
                    bindNoteCard(noteCardInfo);
                }
                break;
            case SHARE_PAGE_DOT:
                QCLog.debug("shareNotePageDot: " + AppApplication.getApp().getString(R.string.app_social_share_page_dot));
                break;
        }
    }

    /**
     * Fills every card field from the info. Each text field is set only when its value is
     * non-empty, so an empty value leaves the text already in the view. When the style list is
     * null or empty, no thumbnails are built and no style is applied, so the layout's default look
     * remains.
     */
    private void bindNoteCard(ShareNoteCardInfo noteCardInfo1) {
        if (noteCardInfo1 == null) {
            return;
        }
        this.noteCardInfo = noteCardInfo1;
        this.imageUrls = noteCardInfo1.getImgUrlOther();
        if (noteCardInfo1.getShareCardStyles() == null || noteCardInfo1.getShareCardStyles().isEmpty()) {

        } else {
            // nextInt returns 0 up to size-1. With 3 styles the index is 0, 1 or 2.
            int selectIndex = new Random().nextInt(noteCardInfo1.getShareCardStyles().size());
            // The thumbnails must be added before highlightStyleCard runs, because it walks
            // diyCardHideViews, which addStyleCards fills.
            addStyleCards(noteCardInfo1.getShareCardStyles());
            if (selectIndex < noteCardInfo1.getShareCardStyles().size()) {
                applyCardStyle(noteCardInfo1.getShareCardStyles().get(selectIndex));
                highlightStyleCard(selectIndex);
            }
        }

        if (!TextUtils.isEmpty(noteCardInfo1.getNoteAuthorAvatar())) {
            Glide.with(this).load(noteCardInfo1.getNoteAuthorAvatar())
                    .into(mPosterPortraitIv);
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getNoteAuthorNickname())) {
            mNoteAuthorTv.setText(noteCardInfo1.getNoteAuthorNickname());
        }
        // With no note title, the title is built from the book name in updateTitleLayout.
        // Otherwise the note title is shown and the tail title line is hidden.
        if (TextUtils.isEmpty(noteCardInfo1.getNoteTitle())) {
            updateTitleLayout(noteCardInfo1);
        } else {
            mNoteTitleTv.setText(noteCardInfo1.getNoteTitle());
            if (mNoteTailTitleTv.getVisibility() != View.GONE) {
                mNoteTailTitleTv.setVisibility(View.GONE);
            }
        }
        // Real content is start-aligned and then limited in lines. With no content, a centered
        // placeholder string is shown instead. Both branches set the text gravity and the
        // FrameLayout gravity, and the cast needs the parent to be a FrameLayout.
        if (!TextUtils.isEmpty(noteCardInfo1.getNoteContentStr())) {
            mNoteContentTv.setGravity(Gravity.START);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNoteContentTv.getLayoutParams();
            layoutParams.gravity = Gravity.START;
            mNoteContentTv.setLayoutParams(layoutParams);
            mNoteContentTv.setText(noteCardInfo1.getNoteContentStr());
            limitNoteContentLines();
        } else {
            mNoteContentTv.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNoteContentTv.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            mNoteContentTv.setLayoutParams(layoutParams);
            mNoteContentTv.setText(getString(R.string.app_mine_notes_details_empty));
        }

        if (!TextUtils.isEmpty(noteCardInfo1.getCoverUrl())) {
            Glide.with(this).load(noteCardInfo1.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(mBookCoverIv);
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getBookName())) {
            mBookNameTv.setText(noteCardInfo1.getBookName());
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getAuthor())) {
            mBookAuthorTv.setText(noteCardInfo1.getAuthor());
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getNickname())) {
            mNikeNameTv.setText(noteCardInfo1.getNickname());
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getInfo())) {
            mDescriptionTv.setText(noteCardInfo1.getInfo());
        }
        if (!TextUtils.isEmpty(noteCardInfo1.getShareUrl())) {
            // Encodes the share URL as a 46dp square QR bitmap.
            Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(noteCardInfo1.getShareUrl(), DensityUtils.dp2px(this, 46), DensityUtils.dp2px(this, 46));
            mShareQrcodeIv.setImageBitmap(bitmap);
        }
    }

    /**
     * Inflates one thumbnail per style and appends it to the panel. A thumbnail image takes
     * precedence over a thumbnail color. Color.parseColor throws IllegalArgumentException on
     * unrecognized strings, and each parse falls back to a resource color. Inflating with a null
     * root drops the layout_* attributes of the card's root view.
     */
    private void addStyleCards(List<ShareNoteCardInfo.ShareCardStyle> shareCardStyles) {
        for (ShareNoteCardInfo.ShareCardStyle style : shareCardStyles) {
            View view = LayoutInflater.from(this).inflate(R.layout.app_view_note_poster_diy_card, null);
            RoundImageView previewIv = view.findViewById(R.id.iv_note_poster_diy_card);
            RoundImageView previewHideIv = view.findViewById(R.id.iv_note_poster_diy_card_hide);
            // Added before the container null check, so the overlay list keeps one entry per style
            // even when a view is not attached.
            diyCardHideViews.add(previewHideIv);
            TextView diyName = view.findViewById(R.id.tv_note_poster_diy_card);
            if (!TextUtils.isEmpty(style.getThumbImg())) {
                Glide.with(this).load(style.getThumbImg()).into(previewIv);
            } else if (!TextUtils.isEmpty(style.getThumbColor())) {
                String thumbColor = style.getThumbColor();
                try {
                    int parseColor = Color.parseColor(thumbColor);
                    // The cast needs the thumbnail's background in the layout to be a shape
                    // drawable. The color is set on that drawable.
                    GradientDrawable drawable = (GradientDrawable) previewIv.getBackground();
                    drawable.setColor(parseColor);
                } catch (IllegalArgumentException e) {
                    GradientDrawable drawable = (GradientDrawable) previewIv.getBackground();
                    drawable.setColor(getResources().getColor(R.color.yiban_app_color_151515));
                }
            }
            if (!TextUtils.isEmpty(style.getStyleName())) {
                diyName.setText(style.getStyleName());
            }
            if (!TextUtils.isEmpty(style.getThumbnailTextColor())) {
                String thumbnailTextColor = style.getThumbnailTextColor();
                try {
                    int parseColor = Color.parseColor(thumbnailTextColor);
                    diyName.setTextColor(parseColor);
                } catch (IllegalArgumentException e) {
                    diyName.setTextColor(getResources().getColor(R.color.yiban_app_color_9C9C9C));
                }
            }
            // Each thumbnail's click selects its own style out of the same list.
            previewIv.setOnClickListener(view1 -> selectStyle(shareCardStyles, style, view1));
            if (mLlNotePosterPanelContainer != null) {
                mLlNotePosterPanelContainer.addView(view);
            }
        }
    }

    /**
     * indexOf compares with equals, so if two styles are equal, the first one's position is
     * highlighted.
     */
    private void selectStyle(List<ShareNoteCardInfo.ShareCardStyle> shareCardStyles, ShareNoteCardInfo.ShareCardStyle style, View view) {
        int index = shareCardStyles.indexOf(style);
        highlightStyleCard(index);
        applyCardStyle(style);
    }

    /**
     * Hides the overlay of the chosen thumbnail and shows all others. An index of -1 or one past
     * the end leaves every overlay visible.
     */
    private void highlightStyleCard(int index) {
        for (int i = 0; i < diyCardHideViews.size(); i++) {
            if (index == i) {
                diyCardHideViews.get(i).setVisibility(View.GONE);
            } else {
                diyCardHideViews.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing posterBitmap makes the next save or share capture the card again with the new look.
     * For each color group, an unparseable value falls back to the gray resource. An empty value
     * leaves the color from the previous style in place.
     */
    private void applyCardStyle(ShareNoteCardInfo.ShareCardStyle style) {
        posterBitmap = null;
        if (!TextUtils.isEmpty(style.getBgImgUrl())) {
            Glide.with(this)
                    .load(style.getBgImgUrl())
                    .into(mNotePosterBgIv);
        }
        if (!TextUtils.isEmpty(style.getDateTextColor())) {
            int parseColor;
            String thumbnailTextColor = style.getDateTextColor();
            try {
                parseColor = Color.parseColor(thumbnailTextColor);
            } catch (IllegalArgumentException e) {
                parseColor = getResources().getColor(R.color.yiban_app_color_9C9C9C);
            }
            mPosterDaysTv.setTextColor(parseColor);
            mPosterYearTv.setTextColor(parseColor);
            mPosterWeekTv.setTextColor(parseColor);
        }
        if (!TextUtils.isEmpty(style.getSloganTextColor())) {
            int parseColor;
            String thumbnailTextColor = style.getSloganTextColor();
            try {
                parseColor = Color.parseColor(thumbnailTextColor);
            } catch (IllegalArgumentException e) {
                parseColor = getResources().getColor(R.color.yiban_app_color_9C9C9C);
            }
            mNikeNameTv.setTextColor(parseColor);
            mDescriptionTv.setTextColor(parseColor);
        }

        if (!TextUtils.isEmpty(style.getQrcodeDescTextColor())) {
            int parseColor;
            String thumbnailTextColor = style.getQrcodeDescTextColor();
            try {
                parseColor = Color.parseColor(thumbnailTextColor);
            } catch (IllegalArgumentException e) {
                parseColor = getResources().getColor(R.color.yiban_app_color_9C9C9C);
            }
            mTvNotePosterQrHint1.setTextColor(parseColor);
            mTvNotePosterQrHint2.setTextColor(parseColor);
        }
    }

    // Shows the tail title line only when the book title is too wide to fit beside it
    private void updateTitleLayout(ShareNoteCardInfo info) {
        // The limit is the screen width minus 124dp, and the book part is measured as "《" plus the
        // name. With a 1080px screen at density 3 the limit is 708. A 120px tail leaves 588, so a
        // 600px book title shows "《name" plus the tail line, while a narrower title uses the
        // formatted title string alone. With no book name the width counts as 0.
        if (mNoteTailTitleTv != null) {
            String tailTitle = getString(R.string.app_mine_notes_poster_notes);
            int tailTitleWidth = getTextViewWidth(mNoteTailTitleTv, tailTitle);
            int maxWidth = PhoneUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 124);
            String bookTitle = "";
            int bookTitleWidth;
            if (!TextUtils.isEmpty(info.getBookName())) {
                bookTitle = "《" + info.getBookName();
                bookTitleWidth = getTextViewWidth(mNoteTitleTv, bookTitle);
            } else {
                bookTitleWidth = 0;
            }
            if (bookTitleWidth > maxWidth - tailTitleWidth) {
                mNoteTailTitleTv.setVisibility(View.VISIBLE);
                mNoteTitleTv.setText(bookTitle);
            } else {
                mNoteTailTitleTv.setVisibility(View.GONE);
                String title = getString(R.string.app_mine_notes_poster_title, info.getBookName());
                mNoteTitleTv.setText(title);
            }
        }
    }

    /**
     * Measures the tight bounds of the drawn glyphs using the view's own paint. This can be
     * slightly narrower than the advance width that TextPaint.measureText returns.
     */
    private int getTextViewWidth(TextView textView, String s) {
        Rect bounds = new Rect();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(s, 0, s.length(), bounds);
        return bounds.width();
    }

    @Override
    public boolean onLongClick(View v) {
        // The capture is cached until a style is applied. Later text changes are not in the bitmap
        // that long press and WeChat use. shareToWeibo always captures again.
        if (posterBitmap == null) {
            posterBitmap = captureView(mNotePosterRl);
        }
        // Saving waits for the storage permission callback.
        savePosterImage(HomeNotesPosterActivity.this);
        // Returning true consumes the long press so no click is delivered after it.
        return true;
    }

    @Override
    public void onComplete(EShareApiAction action) {
    }

    /**
     * The note request is sent before shareManager is set up. The share buttons use shareManager,
     * and the views must be bound before any callback touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        noteId = getIntent().getLongExtra("note_id", -1);
        loadNote();

        shareManager = SocialShareManager.getInstance();
        shareManager.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Every activity result's data is passed to the Weibo share handler, whatever the request
     * code. Its outcome comes back through the WbShareCallback methods at the end of this class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareUtils.initWeiboShareHandler(this).doResultIntent(data, this);
    }

    /**
     * The OK button returns from the style panel to the share panel, and the customize entry opens
     * the style panel.
     */
    @OnClick({R.id.ll_note_poster_share_wechat_friends, R.id.ll_note_poster_share_wechat, R.id.ll_note_poster_share_webo, R.id.ll_note_poster_share_diy, R.id.tv_note_poster_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_note_poster_btn_ok:
                showSharePanel();
                break;
            case R.id.ll_note_poster_share_wechat_friends:
                sharePosterImage(false);
                break;
            case R.id.ll_note_poster_share_wechat:
                sharePosterImage(true);
                break;
            case R.id.ll_note_poster_share_webo:
                shareToWeibo();
                break;
            case R.id.ll_note_poster_share_diy:
                showDiyPanel();
                break;
            default:
        }
    }

    /**
     * Reuses the cached capture when there is one. The WeChat button passes true, which sends "0",
     * and the friends button passes false, which sends "1". Both paths log the same share event
     * labels.
     */
    private void sharePosterImage(boolean isWxTimeline) {
        if (posterBitmap == null) {
            posterBitmap = captureView(mNotePosterRl);
        }
        if (isWxTimeline) {
            shareManager.shareImage(HomeNotesPosterActivity.this, posterBitmap, "0", getString(R.string.app_mine_center_with_reading));
        } else {
            shareManager.shareImage(HomeNotesPosterActivity.this, posterBitmap, "1", getString(R.string.app_mine_center_with_reading));
        }
        UmengBuryPointUtils.trackShareEvent("笔记分享", "海报");
    }

    /**
     * Hides the share buttons and shows the style thumbnails with the OK area and divider.
     * showSharePanel sets the exact opposite visibility on the same five views.
     */
    private void showDiyPanel(){
        mLlNotePosterShare.setVisibility(View.GONE);
        mNsvNotePoster.setVisibility(View.VISIBLE);
        mLlNotePosterBtnOkArea.setVisibility(View.VISIBLE);
        mLlNotePosterDiyPanel.setVisibility(View.VISIBLE);
        mIvNotePosterLine.setVisibility(View.VISIBLE);
    }

    private void showSharePanel(){
        mLlNotePosterShare.setVisibility(View.VISIBLE);
        mNsvNotePoster.setVisibility(View.GONE);
        mLlNotePosterBtnOkArea.setVisibility(View.GONE);
        mLlNotePosterDiyPanel.setVisibility(View.GONE);
        mIvNotePosterLine.setVisibility(View.GONE);
    }

    /**
     * env is fixed to "production", so the second URL is the one built. The poster is always
     * captured again here, which replaces the cached bitmap. The title stays empty when there is
     * no book name.
     */
    private void shareToWeibo() {
        if (noteCardInfo == null) {
            return;
        }
        String title = "";
        String content = "";
        String env = "production";
        String preUrl;
        if (!"production".equals(env)) {
            preUrl = "http://staging.example/appH5/index.html#/noteShare";
        } else {
            preUrl = "https://share.example/app-h5/index.html#/noteShare";
        }
        String shareUrl = noteCardInfo.getShareUrl();
        // Keeps the query string of the share URL, from the first '?' onward. For example,
        // "a?id=5" becomes preUrl + "?id=5". A URL without '?', or a null URL, adds no query
        // string.
        int queryIndex = shareUrl == null ? -1 : shareUrl.indexOf("?");
        String url = preUrl + (queryIndex >= 0 ? shareUrl.substring(queryIndex) : "");
        posterBitmap = captureView(mNotePosterRl);
        if (noteCardInfo != null) {
            if (!TextUtils.isEmpty(noteCardInfo.getBookName())) {
                title = getString(R.string.app_social_share_note_title, noteCardInfo.getBookName());
            }
            if (!TextUtils.isEmpty(noteCardInfo.getNoteContentStr())) {
                // Content longer than 52 characters is cut to its first 52 characters plus "...".
                // A 60-character note sends 52 plus the dots, while a note of exactly 52
                // characters is sent unchanged.
                int limit = 52;
                String noteContentStr = noteCardInfo.getNoteContentStr();
                if (noteContentStr.length() > limit) {
                    noteContentStr = noteContentStr.substring(0, limit) + "...";
                }
                content = getString(R.string.app_social_share_note_content, noteContentStr, url);
            } else {
                content = getString(R.string.app_social_share_note_content, "", url);
            }
        }
        shareManager.shareToWeibo(HomeNotesPosterActivity.this, title, content, posterBitmap);
        UmengBuryPointUtils.trackShareEvent("笔记分享", "微博");
        ((SharePresent) presenter).sharePageDot(2, 7);
    }


    /**
     * Reads the default calendar, so the year follows the device clock and time zone.
     */
    public int getCurrentYear() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives indexes 0 to 6.
     * Wednesday is 4, which gives index 3. DateUtils.WEEKDAYS therefore needs seven entries in
     * that order.
     */
    public String getCurrentWeekday() {
        Calendar calendar = GregorianCalendar.getInstance();
        return DateUtils.WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Formats month and day as two zero-padded digits each, separated by "/", using the default
     * locale.
     */
    public String getCurrentDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * posterBitmap is read when the grant callback runs, not when the request is made. A denial
     * shows a toast and saves nothing.
     */
    private void savePosterImage(final Activity activity) {
        PermissionUtils.getInstance().requestPermissions(activity, storagePermissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                BitmapUtils.saveBitmap(activity, posterBitmap);
            }

            @Override
            public void onDenied() {
                QCToast.show(HomeNotesPosterActivity.this, getResources().getString(R.string.app_mine_steward_permission_denial), false);
            }
        });
    }

    /**
     * Forwards the permission result to PermissionUtils so that the onGranted or onDenied callback
     * of a pending request can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.getInstance().onRequestPermissionsResult(HomeNotesPosterActivity.this, requestCode, permissions, grantResults);
    }

    /**
     * Waits for layout so that real heights are known. If the content view is taller than the
     * scroll view, it is limited to 3 lines, otherwise to 6. A 520px text in a 400px scroll view
     * gets 3 lines. The flag makes every later layout pass skip this.
     */
    private void limitNoteContentLines(){
        mNoteContentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!maxLinesAdjusted) {
                    int svHeight = mScrollview.getHeight();
                    int tvHeight = mNoteContentTv.getHeight();
                    if (svHeight < tvHeight) {
                        mNoteContentTv.setMaxLines(3);
                    } else {
                        mNoteContentTv.setMaxLines(6);
                    }
                    maxLinesAdjusted = true;
                }
            }
        });
    }


    /**
     * The three Weibo outcomes each show a short toast and change no state.
     */
    @Override
    public void onWbShareSuccess() {
        QCToast.show(this, getString(R.string.social_share_success_tips), false);
    }

    @Override
    public void onWbShareCancel() {
        QCToast.show(this, getString(R.string.social_share_cancel_tips), false);
    }

    @Override
    public void onWbShareFail() {
        QCToast.show(this, getString(R.string.social_share_fail_tips), false);
    }

}
