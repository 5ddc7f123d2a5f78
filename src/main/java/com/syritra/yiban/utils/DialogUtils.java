/*
 * Shows the app's prompt dialogs and runs the WeChat share sheet. Every show method casts the
 * context to FragmentActivity to get its fragment manager, so the caller must pass one.
 * showShareDialog stores the caller's ShareCallback in static state and starts a Glide preload of
 * the share image into a static bitmap. It then wires the sheet buttons to shareToWechat, which
 * sends that bitmap with the link. The stored callback is read through getShareCallback. It is
 * released by clearShareCallback or by cancelling the sheet.
 */
package com.syritra.yiban.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syritra.yiban.R;
import com.syritra.yiban.callback.ShareCallback;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.dialog.DoubleBtnDialog;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.share.ShareInfo;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class DialogUtils {

    /**
     * Fetched once when the class loads; showShareDialog calls init with the current context
     * before each share.
     */
    private static SocialShareManager shareManager = SocialShareManager.getInstance();
    /**
     * Holds the last non-null callback given to showShareDialog. Because it is static, it stays
     * set after the sheet closes through a button, until a cancel or clearShareCallback.
     */
    private static ShareCallback shareCallback;
    /**
     * Written asynchronously by preloadShareImage and read by shareToWechat. It is not reset
     * between shares, and it gets the launcher icon when a share is tapped before any image has
     * loaded.
     */
    private static Bitmap cachedBitmap = null;

    /**
     * 跳转页面
     */
    public static void navigate(final Context context) {
        if (context == null) {
            return;
        }
        Navigator.openLogin(context);
    }

    /**
     * 开通会员弹窗
     */
    public static void showMemberDialog(final Context context) {
        if (context == null) return;

        // The cast below throws ClassCastException unless context is a FragmentActivity; the
        // single button only dismisses.
        SingleBtnDialog.newInstance()
                .setTitle(context.getString(R.string.app_dialog_member_title))
                .setMessage(context.getString(R.string.app_dialog_member_brief))
                .setConfirmText(context.getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 课程未解锁
     */
    public static void showCourseUnlockDialog(final Context context) {
        if (context == null) return;

        // Same dialog shape as showMemberDialog, but without a message line.
        SingleBtnDialog.newInstance()
                .setTitle(context.getString(R.string.app_home_course_unlock))
                .setConfirmText(context.getString(R.string.app_listen_book_video_have_known))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * 砸蛋提示
     */
    public static void showEggsDialog(final Context context, String title, final String dest) {
        // title and dest are used only when the confirm button is tapped: the dialog is dismissed
        // first, then the H5 page opens with them.
        if (context == null) return;
        SingleBtnDialog.newInstance()
                .setTitle(context.getString(R.string.app_dialog_eggs_title))
                .setConfirmText(context.getString(R.string.app_dialog_to_smash_eggs))
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Navigator.openH5(context, title, dest);
                            }
                        });
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }


    /**
     * Returns the callback stored by showShareDialog, or null after a cancel or
     * clearShareCallback.
     */
    public static ShareCallback getShareCallback() {
        return shareCallback;
    }

    public static void clearShareCallback() {
        shareCallback = null;
    }

    /**
     * The image loads asynchronously, so a share button tapped before onResourceReady runs sends
     * whatever bitmap is already cached.
     */
    private static void preloadShareImage(Context context, ShareInfo info) {
        if (context == null) return;
        if (info == null) return;
        Glide.with(context)
                .asBitmap()
                .load(Uri.parse(info.getShareImg()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Each loaded image replaces the shared bitmap, so the most recent
                        // completed load wins.
                        if (resource != null) cachedBitmap = resource;
                    }
                });
    }

    /**
     * 分享弹窗
     */
    public static void showShareDialog(final Context context, final ShareInfo info, ShareCallback callback) {
        if (context == null) {
            return;
        }
        // Passing null keeps the earlier callback instead of clearing it.
        if (callback != null) shareCallback = callback;
        shareManager.init(context);
        // The preload starts before the sheet appears, which gives the image the time the user
        // spends on the sheet to arrive.
        preloadShareImage(context, info);
        CustomLayoutDialog.newInstance()
                .setLayoutId(R.layout.mine_share_dialog_layout)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // Each button dismisses instead of cancelling, so the cancel listener
                        // below does not fire and the stored callback remains after a share is
                        // chosen.
                        holder.setOnClickListener(R.id.ll_mine_center_share_wechat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // true sends target code 1 (chat session) and false sends code 2
                                // (friends), as mapped in shareToWechat.
                                shareToWechat(context, info, true);
                            }
                        });
                        holder.setOnClickListener(R.id.ll_mine_center_share_wechat_friends, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                shareToWechat(context, info, false);
                            }
                        });
                        holder.setOnClickListener(R.id.ll_mine_center_invite_card, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The invitation card screen receives only the share type, not the
                                // rest of the share info.
                                Navigator.openInvitationCard(context, info.getType());
                            }
                        });
                    }
                })
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager())
                .getDialog()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs on back press or outside touch, since the sheet is cancelable; the
                        // callback is told once and then dropped, so a later cancel cannot reach
                        // it.
                        if (shareCallback != null) {
                            shareCallback.onCancel();
                            shareCallback = null;
                        }
                    }
                });
    }

    private static void shareToWechat(Context context, ShareInfo info, boolean isWechatSession) {
        if (context == null) return;
        if (info == null) return;
        // Falls back to the app launcher icon as the thumbnail and caches it for later shares.
        if (cachedBitmap == null) {
            cachedBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        // 1: 微信按钮，2: 微信朋友按钮
        if (isWechatSession) {
            // Both branches pass the same link, texts and bitmap from info; only the target code
            // differs.
            shareManager.shareToWeChat(
                    (FragmentActivity) context,
                    1,
                    info.getShareUrl(),
                    info.getShareInfo(),
                    info.getShareDesc(),
                    cachedBitmap);
        } else {
            shareManager.shareToWeChat(
                    (FragmentActivity) context,
                    2,
                    info.getShareUrl(),
                    info.getShareInfo(),
                    info.getShareDesc(),
                    cachedBitmap);
        }
    }


    /**
     * 未登录状态弹窗
     */
    public static void showNotLoggedInDialog(Context context, ActionCallback callback) {
        if (context == null) return;
        // Confirm continues playback and cancel goes to login. On cancel the callback runs before
        // the login screen opens, and both buttons dismiss afterward.
        DoubleBtnDialog.newInstance()
                .setTitle("当前处于未登录状态")
                .setMessage("学习时长和学习历史将不会被记录，\n仍要继续播放么？")
                .setConfirmText("继续播放")
                .setCancelText("去登录")
                .setBtnClickListener(new DoubleBtnDialog.BtnClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (callback != null) {
                            callback.onContinue();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        if (callback != null) {
                            callback.onLogin();
                        }
                        Navigator.openLogin(context);
                        dialog.dismiss();
                    }
                })
                .setHorizontalMargin(40)
                .setCancelableFlag(true)
                .showDialog(((FragmentActivity) context).getSupportFragmentManager());
    }

    /**
     * Lets the caller react to the two buttons of the not-logged-in dialog; passing null skips
     * both calls.
     */
    public interface ActionCallback {

        void onContinue();

        void onLogin();

    }
}
