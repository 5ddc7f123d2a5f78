/*
 * Shows a full-screen card dialog over the currently resumed activity and lets the user save the
 * card as an image by long press or share it through SocialShareManager. show checks the activity,
 * resets the cached capture and initialises the share manager. buildCardView then fills the cover,
 * avatar, QR code, nickname and styled description from a ShareCardBean and wires the handlers.
 * All save and share handlers draw the same ConstraintLayout into shareBitmap, so one capture
 * serves every later action on that card.
 */
package com.syritra.yiban.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.coupon.ShareCardBean;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.widget.RadiusBackgroundSpan;

import java.util.Random;

public class CouponCardDialogManager {

    /**
     * Assigned and initialised with the resumed activity only in show, so the share handlers rely
     * on show having run first.
     */
    private SocialShareManager shareManager;
    /**
     * Captured on the first save or share. Every later save or share of the same card reuses it;
     * each show call clears it so the new card is captured again.
     */
    private Bitmap shareBitmap;

    /**
     * 请求授权使用的permission
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns without a dialog when the bean is null or no resumed activity is alive. The dialog
     * is bound to that activity, and later view and Glide calls look the activity up again each
     * time.
     */
    public void show(ShareCardBean response) {
        if (response == null ||
                ActivityManager.getInstance().getResumedActivity() == null ||
                ActivityManager.getInstance().getResumedActivity().isFinishing() ||
                ActivityManager.getInstance().getResumedActivity().isDestroyed()) {
            return;
        }

        shareBitmap = null;
        Dialog centerDialog = new Dialog(ActivityManager.getInstance().getResumedActivity());
        shareManager = SocialShareManager.getInstance();
        shareManager.init(ActivityManager.getInstance().getResumedActivity());
        Window window = centerDialog.getWindow();
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        centerDialog.setContentView(buildCardView(response, centerDialog));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The activity state is checked again just before showing; a freshly built dialog is never
        // already showing.
        if (!centerDialog.isShowing() && ActivityManager.getInstance().getResumedActivity() != null && !ActivityManager.getInstance().getResumedActivity().isFinishing()
                && !ActivityManager.getInstance().getResumedActivity().isDestroyed()) {
            centerDialog.show();
        }
    }

    /**
     * Inflates the card without a parent; cardBgLy is the region later captured for sharing, and a
     * tap on fl_dialog_bg dismisses the dialog.
     */
    private View buildCardView(ShareCardBean response, Dialog centerDialog) {
        View dialogView = View.inflate(ActivityManager.getInstance().getResumedActivity(), R.layout.app_dialog_coupon_card, null);
        QCCircleImageView header = dialogView.findViewById(R.id.qciv_app_coupon_dialog_header);
        TextView nickName = dialogView.findViewById(R.id.tv_app_coupon_dialog_nick_name);
        TextView description = dialogView.findViewById(R.id.tv_app_coupon_dialog_description);
        LinearLayout shareWechatLy = dialogView.findViewById(R.id.ll_welfare_wish_share_wechat);
        LinearLayout shareFriendsLy = dialogView.findViewById(R.id.ll_welfare_wish_share_wechat_friends);

        ImageView couponCover = dialogView.findViewById(R.id.iv_coupon_cover);
        ImageView qrCode = dialogView.findViewById(R.id.iv_app_coupon_dialog_qr_code);
        ConstraintLayout cardBgLy = dialogView.findViewById(R.id.cl_app_dialog_bg);
        FrameLayout bgLy = dialogView.findViewById(R.id.fl_dialog_bg);
        bgLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (centerDialog != null) {
                    centerDialog.dismiss();
                }
            }
        });
        couponCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (response != null) {
            // Picks one cover uniformly at random from imgUrlOther, so showing the same bean twice
            // can give different covers; a null or empty list loads none.
            Random random = new Random();
            if (response.getImgUrlOther() != null && !response.getImgUrlOther().isEmpty()) {
                int index = random.nextInt(response.getImgUrlOther().size());
                String imgUrl = response.getImgUrlOther().get(index);
                Glide.with(ActivityManager.getInstance().getResumedActivity()).load(imgUrl).into(couponCover);
            }
            if (response.getAvatar() != null) {
                Glide.with(ActivityManager.getInstance().getResumedActivity()).load(response.getAvatar()).into(header);
            }

            // 二维码
            String url = response.getShareUrl();
            // Encodes the share URL, with shareUserId appended, as a 46 dp square QR code; a null
            // or empty URL leaves the QR view unset.
            if (!TextUtils.isEmpty(url)) {
                String shareUrl = buildShareUrl(url);
                qrCode.setImageBitmap(QRCodeUtils.createQRCodeBitmap(shareUrl, DensityUtils.dp2px(ActivityManager.getInstance().getResumedActivity(), 46.0F), DensityUtils.dp2px(ActivityManager.getInstance().getResumedActivity(), 46.0F)));
            }

            String nickNameStr = response.getNickname();
            nickName.setText(nickNameStr == null ? "" : nickNameStr);
            String descriptionStr = response.getInfo();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            descriptionStr = descriptionStr == null ? "" : descriptionStr;
            // Description markup: each literal backslash-n becomes a newline, ';' separates
            // segments, and a segment starting with '$' has every '$' removed and is drawn bold on
            // a RadiusBackgroundSpan. Example: "Save ;$5 off; today" gives "Save ", a styled "5
            // off" and " today", joined without the semicolons. split drops trailing empty
            // strings, so text made only of semicolons yields no segments.
            descriptionStr = descriptionStr.replace("\\n", "\n");
            String[] split = descriptionStr.split(";");
            if (split.length > 0) {
                for (String str : split) {
                    SpannableString spannableString;
                    if (str.startsWith("$")) {
                        String strSpan = str.replace("$", "");
                        spannableString = new SpannableString(strSpan);
                        RadiusBackgroundSpan span = new RadiusBackgroundSpan(DensityUtils.dp2px(AppApplication.getApp(), 9.0F), DensityUtils.dp2px(AppApplication.getApp(), 3.0F), DensityUtils.dp2px(AppApplication.getApp(), 7.0F), Color.parseColor("#575757"), Color.parseColor("#FFD560"));
                        span.setMargin(DensityUtils.dp2px(AppApplication.getApp(), 6.0F));
                        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString = new SpannableString(str);
                    }
                    stringBuilder.append(spannableString);
                }
            }
            description.setText(stringBuilder);
            // Long press on the dialog root view saves, the two share rows send, and all three
            // capture only cardBgLy.
            dialogView.setOnLongClickListener(v -> onCardLongClick(cardBgLy, v));
            shareWechatLy.setOnClickListener(v -> shareToWechat(cardBgLy, v));
            shareFriendsLy.setOnClickListener(v -> shareToFriends(cardBgLy, v));
        }
        return dialogView;
    }

    /**
     * Returns true to consume the long press. The capture is taken now, but the file is written in
     * the permission callback from whatever shareBitmap holds at that moment.
     */
    private boolean onCardLongClick(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        saveCardImage(ActivityManager.getInstance().getResumedActivity());
        return true;
    }

    /**
     * The third argument is "0" here and "1" in shareToFriends; the title string is the same for
     * both.
     */
    private void shareToWechat(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        shareManager.shareImage(ActivityManager.getInstance().getResumedActivity(), shareBitmap, "0", "益伴读书");
    }

    private void shareToFriends(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        shareManager.shareImage(ActivityManager.getInstance().getResumedActivity(), shareBitmap, "1", "益伴读书");
    }

    /**
     * Appends shareUserId with the stored user id, after the '#' fragment when there is one; '&'
     * or '?' is chosen by looking for '?' in the fragment if present, otherwise in the URL.
     * Examples: "base?x=1" gives "base?x=1&shareUserId=<id>", and "base#/page" gives
     * "base#/page?shareUserId=<id>". "base#" splits into one part, so the URL stays whole and
     * gives "base#?shareUserId=<id>".
     */
    private String buildShareUrl(String url) {
        String suffix = "";
        if (url.contains("#")) {
            String[] split = url.split("#");
            if (split.length > 1) {
                url = split[0];
                suffix = split[1];
            }
        }

        StringBuilder result = new StringBuilder(url);
        if (!TextUtils.isEmpty(suffix)) {
            result.append("#");
            result.append(suffix);
            if (suffix.contains("?")) {
                result.append("&");
            } else {
                result.append("?");
            }
        } else {
            if (url.contains("?")) {
                result.append("&");
            } else {
                result.append("?");
            }
        }
        result.append("shareUserId=");
        result.append(BasicConfigStore.getInstance(AppApplication.getApp()).getUserId());
        return result.toString();
    }

    /**
     * 截屏
     *
     * @return Bitmap
     */
    public Bitmap captureView(View view) {
        // Takes the view's current size; Bitmap.createBitmap throws IllegalArgumentException for a
        // zero width or height, so the view must already have been laid out.
        Bitmap returnBt = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnBt);
        // White is painted first so transparent parts of the view come out white in the image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        //返回一个Bitmap
        return returnBt;
    }

    /**
     * 保存分享图片
     */
    private void saveCardImage(Activity activity) {
        // Requests WRITE_EXTERNAL_STORAGE through PermissionUtils. On grant, shareBitmap is passed
        // to BitmapUtils.saveBitmap; on denial, the permission-denial string is toasted and
        // nothing is saved.
        PermissionUtils.getInstance().requestPermissions(activity, permissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                BitmapUtils.saveBitmap(activity, shareBitmap);
            }

            @Override
            public void onDenied() {
                QCToast.show(AppApplication.getApp(), AppApplication.getApp().getResources().getString(R.string.app_mine_steward_permission_denial), false);
            }
        });
    }

}
