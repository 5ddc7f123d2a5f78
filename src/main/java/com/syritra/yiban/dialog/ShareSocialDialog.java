/*
 * Bottom share dialog that fetches share content from the server and preloads its image. It then
 * shares to one of two WeChat targets or opens a poster or invitation-card screen. The id setters
 * and setShareType must be called before the dialog is created, since onCreate reads them once to
 * choose which of three requests to send. A successful response flows through onShareInfoLoaded
 * into shareInfo and, via Glide, into shareBitmap. share reads both, so share taps made before the
 * response arrives only track and dismiss.
 */
package com.syritra.yiban.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.APIUtil;
import com.syritra.yiban.api.IShareApiService;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.entity.share.ShareInfo;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ShareSocialDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout wechatLayout;
    private LinearLayout wechatFriendsLayout;
    private LinearLayout posterLayout;
    private TextView titleView;
    private TextView threeItemTitleView;
    private ViewConvertListener convertListener;

    /**
     * shareManager is initialized in onCreate with the application context; apiService is created
     * lazily by getApiService.
     */
    private SocialShareManager shareManager;
    private IShareApiService apiService;

    /**
     * Filled only by onShareInfoLoaded after a successful response. It stays null if a request
     * fails, because the loaders' onError handlers are empty.
     */
    private ShareInfo shareInfo;
    /**
     * initTitles sets shareCategory for share types 2, 4 and 7; for other types it stays empty.
     * onClick sets shareMessage before each tracking call. loadShareImage fills shareBitmap
     * asynchronously, and share substitutes the launcher icon if it is still null.
     */
    private String shareCategory = "";
    private String shareMessage = "";
    private Bitmap shareBitmap = null;

    /**
     * Nothing in this class changes shareChannel, so reportSharePage always receives 1. The id
     * fields use -1 to mean not set.
     */
    private int shareChannel = 1;
    private int shareType = 0;
    private long parentId = -1; // 书籍分享，全文分享参数
    private long subId = -1; // 全文分享参数
    private long noteId = -1;  // 笔记分享参数
    private long shareRecordId = -1; // 分享记录更新参数

    public static ShareSocialDialog newInstance() {
        return new ShareSocialDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareManager = SocialShareManager.getInstance();
        shareManager.init(AppApplication.getApp());

        // The full-text request needs both subId and noteId set, and it also sends parentId.
        // Otherwise parentId alone selects the book request, and with no ids the generic request
        // uses only shareType. For example, noteId 12 with subId left at -1 and parentId 5 falls
        // through to the book request.
        if (subId != -1 && noteId != -1){
            loadShareInfoFull();  // 全文分享
        }else if (parentId != -1){
            loadShareInfoByParent(); // 书籍分享
        }else{
            loadShareInfo();
        }
    }

    /**
     * Creates the service on first use and reuses it for every later request from this dialog.
     */
    private IShareApiService getApiService() {
        if (apiService == null) {
            apiService = NetWorkingHelper.getInstance().getNetService(IShareApiService.class);
        }
        return apiService;
    }

    /**
     * The type chooses the title in initTitles and the target in navigateToShareTarget, and
     * decides whether share reports the page. It is also sent with each info request.
     */
    public ShareSocialDialog setShareType(int type) {
        this.shareType = type;
        return this;
    }
    public ShareSocialDialog setParentId(long id){
        this.parentId = id;
        return this;
    }

    public ShareSocialDialog setSubId(long id){
        this.subId = id;
        return this;
    }

    public ShareSocialDialog setNoteId(long id){
        this.noteId = id;
        return this;
    }

    /**
     * When set, share asks the server to update this record together with noteId before sharing.
     */
    public ShareSocialDialog setShareRecordId(long id){
        this.shareRecordId = id;
        return this;
    }

    /* --------------------- [分享接口] start--------------------- */
    private void loadShareInfo() {
        // Runs the request on an IO thread and delivers the result to the main thread. Only a
        // successful result with data reaches onShareInfoLoaded.
        getApiService().getShareInfo(shareType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MAPIResult<ShareInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MAPIResult<ShareInfo> result) {
                    if (null == result) {
                        return;
                    }

                    if (result.isSuccess() && result.getData() != null) {
                        ShareInfo shareInfo = result.getData();
                        onShareInfoLoaded(shareInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
    }

    private void loadShareInfoByParent() {
        // Same flow as loadShareInfo, but keyed by parentId for book sharing.
        getApiService().getBookShareInfo(parentId,shareType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MAPIResult<ShareInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MAPIResult<ShareInfo> result) {
                    if (null == result) {
                        return;
                    }

                    if (result.isSuccess() && result.getData() != null) {
                        ShareInfo shareInfo = result.getData();
                        onShareInfoLoaded(shareInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onComplete() {
                }
            });
    }

    private void loadShareInfoFull() {
        // Same flow again, sending parentId, subId and noteId for full-text or note sharing.
        getApiService().getNoteShareInfo(parentId,subId,noteId,shareType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MAPIResult<ShareInfo>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(MAPIResult<ShareInfo> result) {
                    if (null == result) {
                        return;
                    }

                    if (result.isSuccess() && result.getData() != null) {
                        ShareInfo shareInfo = result.getData();
                        onShareInfoLoaded(shareInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
                @Override
                public void onComplete() {
                }
            });
    }

    private void updateShareInfo() {
        // The result is only logged, so it is observed on the IO thread instead of the main
        // thread.
        getApiService().updateNoteShareInfo(shareRecordId,noteId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MAPIResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MAPIResult result) {
                        if (null == result) {
                            return;
                        }

                        if (result.isSuccess()) {
                            QCLog.debug("updateShareInfo: " + AppApplication.getApp().getString(R.string.app_social_share_update_info));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void reportSharePage(int channel,int pageType) {
        // Builds a JSON body from channel and pageType. As with updateShareInfo, the outcome is
        // only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("pageType", pageType);
        getApiService().recordSharePageDot(APIUtil.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<MAPIResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MAPIResult result) {
                        if (null == result) {
                            return;
                        }

                        if (result.isSuccess()) {
                            QCLog.debug("sharePageDot: " + AppApplication.getApp().getString(R.string.app_social_share_page_dot));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    /* --------------------- [分享接口] end--------------------- */

    // 获取分享信息成功回调
    private void onShareInfoLoaded(ShareInfo info) {
        // Keeps the info for share and starts downloading its image. The download finishes later,
        // so shareBitmap may still be null when the user taps.
        if (null == info) {
            return;
        }
        shareInfo = info;
        loadShareImage();
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // The optional listener runs first. initTitles must come after titleView and
        // threeItemTitleView are assigned, since it writes to them.
        if (this.convertListener != null) {
            this.convertListener.convertView(holder, dialog);
        }

        wechatLayout = holder.getView(R.id.ll_share_social_wechat);
        wechatFriendsLayout = holder.getView(R.id.ll_share_social_wechat_friends);
        posterLayout = holder.getView(R.id.ll_share_social_other_poster);

        titleView = holder.getView(R.id.tv_share_social_title);
        threeItemTitleView = holder.getView(R.id.tv_share_three_item_title);
        initTitles();

        wechatLayout.setOnClickListener(this);
        wechatFriendsLayout.setOnClickListener(this);
        posterLayout.setOnClickListener(this);
    }
    // 初始化微信弹窗标题和第三者弹窗标题
    private void initTitles(){
        // Types 2 and 7 change the main title, and type 7 also changes the third item's title.
        // Types 2, 4 and 7 set the category sent to tracking. Types 1, 3, 5, 6 and unknown types
        // keep the layout's text and an empty category.
        switch (shareType){
            case 1:case 3:case 5:break;
            case 2:{
                titleView.setText(getString(R.string.app_home_listen_book_invite_friend));
                shareCategory = "书籍分享";
                break;
            }
            case 4:{
                shareCategory = "知识彩蛋分享";
                break;
            }
            case 6:break;
            case 7:{
                titleView.setText(getString(R.string.app_home_note_share_tips));
                threeItemTitleView.setText(getString(R.string.app_home_note_share_poster));
                shareCategory = "笔记分享";
                break;
            }
            default:break;
        }
    }
    // 加载分享图片
    private void loadShareImage() {
        if (null == shareInfo) {
            return;
        }

        // Loads with the application context, so the request is not tied to this dialog's
        // lifecycle. The callback only stores the bitmap for share to use.
        Glide.with(AppApplication.getApp())
                .asBitmap()
                .load(Uri.parse(shareInfo.getShareImg()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(
                            @NonNull Bitmap resource,
                            @Nullable Transition<? super Bitmap> transition
                    ) {
                        // Keeps the previous value if Glide hands back null.
                        if (resource != null) {
                            shareBitmap = resource;
                        }
                    }
                });
    }
    // 分享
    private void share(boolean isWeChat) {
        if (null == shareInfo) {
            return;
        }

        // Falls back to the launcher icon when the image download has not finished or produced
        // nothing.
        if (null == shareBitmap) {
            shareBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }

        // 更新分享记录
        if (shareRecordId != -1){
            updateShareInfo();
        }
        // 分享类型不为0时上报埋点
        if (shareType != 0){
            // The page report is skipped for type 0, which is the default when setShareType is
            // never called.
            reportSharePage(shareChannel,shareType);
        }

        // Both branches pass the same content and bitmap. They differ only in the second argument:
        // 1 for the WeChat item and 2 for the WeChat friends item.
        if (isWeChat) {
            shareManager.shareToWeChat(
                    AppApplication.getCurrentActivity(),
                    1,
                    shareInfo.getShareUrl(),
                    shareInfo.getShareInfo(),
                    shareInfo.getShareDesc(),
                    shareBitmap);
        } else {
            shareManager.shareToWeChat(
                    AppApplication.getCurrentActivity(),
                    2,
                    shareInfo.getShareUrl(),
                    shareInfo.getShareInfo(),
                    shareInfo.getShareDesc(),
                    shareBitmap);
        }

        // shareCategory is empty unless initTitles set it for type 2, 4 or 7.
        UmengBuryPointUtils.trackShareEvent(shareCategory, shareMessage);
    }

    // 点击第三项进入对应分享界面
    private void navigateToShareTarget(){
        // Types 1, 2 and 4 pass their own number to openInvitationCard, types 3 and 5 both pass 3,
        // and type 7 opens the note poster for noteId. Type 6, the default 0 and other values do
        // nothing, though onClick still dismisses the dialog.
        switch (shareType){
                case 1: {
                    Navigator.openInvitationCard(
                            ActivityManager.getInstance().getResumedActivity(),
                            1
                    );
                    break;
                }
                case 2: {
                    Navigator.openInvitationCard(
                            ActivityManager.getInstance().getResumedActivity(),
                            2
                    );
                    break;
                }
                case 3:case 5:{
                    Navigator.openInvitationCard(
                            ActivityManager.getInstance().getResumedActivity(),
                            3
                    );
                    break;
                }
                case 4: {
                    Navigator.openInvitationCard(
                            ActivityManager.getInstance().getResumedActivity(),
                            4
                    );
                    break;
                }
                case 6:break;
                case 7: {
                    Navigator.openNotesPoster(ActivityManager.getInstance().getResumedActivity(),noteId);
                    break;
                }
                default:break;
        }
    }

    @Override
    public void onClick(View view) {
        // Each registered view sets shareMessage before its action, so the tracking call after the
        // switch reports the item just tapped. Every click then dismisses the dialog, whether or
        // not a share happened.
        switch (view.getId()) {
            case R.id.ll_share_social_wechat:{
                shareMessage = getString(R.string.app_mine_share_to_wechat_msg);
                share(true);
                break;
            }
            case R.id.ll_share_social_wechat_friends:{
                shareMessage = getString(R.string.app_mine_share_to_wechat_friends);
                share(false);
                break;
            }
            case R.id.ll_share_social_other_poster: {
                shareMessage = getString(R.string.app_mine_share_invite_cards);
                navigateToShareTarget();
                break;
            }
        }
        UmengBuryPointUtils.trackInviteEvent(shareMessage);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_share_dialog_layout;
    }
}
