/*
 * Shows a full-screen share card over the currently resumed activity, using the same layout and
 * flow as CouponCardDialogManager. show checks the activity, resets the cached capture and
 * initialises SocialShareManager, and buildCardView fills the card from a ShareCardBean and wires
 * the handlers; long press saves, and the two share rows send the captured card image. It differs
 * in that the QR URL also carries the booklistId passed to show, and each share is reported
 * through UmengBuryPointUtils. The shareBitmap and shareManager fields are used by all handlers,
 * so show has to run first.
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
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.widget.RadiusBackgroundSpan;

import java.util.Random;

public class EquityCardDialogManager {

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
     * Each call returns a new manager, so the cached capture and share manager reference are not
     * shared between cards shown through separate instances.
     */
    public static EquityCardDialogManager create() {
        return new EquityCardDialogManager();
    }

    /**
     * Gives up silently when the bean is null or there is no live resumed activity; booklistId is
     * not checked and goes into the QR URL as given.
     */
    public void show(ShareCardBean response, String booklistId) {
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
        // Must run before setContentView below, because requesting a window feature after content
        // is added throws on Android.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A transparent background plus the MATCH_PARENT layout makes the inflated root, rather
        // than the default dialog frame, cover the screen.
        centerDialog.setContentView(buildCardView(response, booklistId, centerDialog));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (!centerDialog.isShowing() && ActivityManager.getInstance().getResumedActivity() != null && !ActivityManager.getInstance().getResumedActivity().isFinishing()
                && !ActivityManager.getInstance().getResumedActivity().isDestroyed()) {
            centerDialog.show();
        }
    }

    /**
     * cardBgLy is the only region drawn into the shared image, and a tap on fl_dialog_bg dismisses
     * the dialog.
     */
    private View buildCardView(ShareCardBean response, String booklistId, Dialog centerDialog) {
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
            // The cover is chosen at random from imgUrlOther; with a null or empty list no cover
            // is loaded, and a null avatar leaves the header image as inflated.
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
            // The 46 dp square QR code encodes the share URL with shareUserId and booklistId
            // appended; no QR is drawn when the share URL is null or empty.
            if (!TextUtils.isEmpty(url)) {
                String shareUrl = buildShareUrl(url, booklistId);
                qrCode.setImageBitmap(QRCodeUtils.createQRCodeBitmap(shareUrl, DensityUtils.dp2px(ActivityManager.getInstance().getResumedActivity(), 46.0F), DensityUtils.dp2px(ActivityManager.getInstance().getResumedActivity(), 46.0F)));
            }

            String nickNameStr = response.getNickname();
            nickName.setText(nickNameStr == null ? "" : nickNameStr);
            String descriptionStr = response.getInfo();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            descriptionStr = descriptionStr == null ? "" : descriptionStr;
            // Literal backslash-n sequences become newlines, and ';' splits the text into
            // segments; segments starting with '$' lose every '$' and become bold on a rounded
            // background span. Example: "A;$B$;C" gives a plain "A", a styled "B" and a plain "C".
            // Text made only of semicolons splits to nothing, leaving the description empty.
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
            // Long press consumes the event and saves; both share rows reuse the cached capture of
            // cardBgLy once it exists.
            dialogView.setOnLongClickListener(v -> onCardLongClick(cardBgLy, v));
            shareWechatLy.setOnClickListener(v -> shareToWechat(cardBgLy, v));
            shareFriendsLy.setOnClickListener(v -> shareToFriends(cardBgLy, v));
        }
        return dialogView;
    }

    /**
     * The bitmap is captured now but written only in the permission callback, which reads
     * shareBitmap when the grant arrives.
     */
    private boolean onCardLongClick(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        saveCardImage(ActivityManager.getInstance().getResumedActivity());
        return true;
    }

    private void shareToWechat(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        shareManager.shareImage(ActivityManager.getInstance().getResumedActivity(), shareBitmap, "0", "益伴读书");
        // Recorded right after shareImage returns, without checking any result; the second label
        // and the "0"/"1" argument are the only differences from shareToFriends.
        UmengBuryPointUtils.trackShareEvent("书单邀请", "微信");
    }

    private void shareToFriends(ConstraintLayout cardBgLy, View view) {
        if (shareBitmap == null) {
            shareBitmap = captureView(cardBgLy);
        }
        shareManager.shareImage(ActivityManager.getInstance().getResumedActivity(), shareBitmap, "1", "益伴读书");
        UmengBuryPointUtils.trackShareEvent("书单邀请", "朋友圈");
    }

    /**
     * Uses the same separator rules as the coupon card: '?' or '&' is chosen by looking in the '#'
     * fragment if one exists, otherwise in the URL, and then shareUserId and booklistId are
     * appended. Example: "base#/list" with booklistId 7 and user u gives
     * "base#/list?shareUserId=u&booklistId=7". A null booklistId is appended as the text "null".
     */
    private String buildShareUrl(String url, String booklistId) {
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
        result.append("&booklistId=");
        result.append(booklistId);
        return result.toString();
    }

    /**
     * 截屏
     *
     * @return Bitmap
     */
    public Bitmap captureView(View view) {
        // Uses the view's current size; Bitmap.createBitmap throws IllegalArgumentException for a
        // zero width or height, so the card must have been laid out first.
        Bitmap returnBt = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnBt);
        // The white backing keeps transparent areas of the card from staying transparent in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        //返回一个Bitmap
        return returnBt;
    }

    /**
     * 保存分享图片
     */
    private void saveCardImage(Activity activity) {
        // Saving needs WRITE_EXTERNAL_STORAGE. If granted, shareBitmap is written through
        // BitmapUtils; if denied, the permission-denial toast is shown and nothing is written.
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
