/*
 * Shows a full-screen share poster for a wish-assist card and fills it from a WishCardBean. The
 * card is either passed in through setWishCard or fetched from the share API using wishId and
 * shareMode. shareMode 1 shows the personal partner section; any other value, including the unset
 * -1, shows the team sections. The user can share a snapshot of the poster through
 * SocialShareManager with the two share buttons, or save it to storage by long-pressing the
 * poster. Setters must be called before onCreate, because that is where the fetch is decided. A
 * preset card is bound in bindViews, and a fetched card is bound on the main thread when the
 * response arrives.
 */
package com.syritra.yiban.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.api.IShareApiService;
import com.syritra.yiban.baselibrary.net.NetWorkingHelper;
import com.syritra.yiban.baselibrary.net.entity.MAPIResult;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.PermissionUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.entity.welfare.WishCardBean;
import com.syritra.yiban.share.SocialShareManager;
import com.syritra.yiban.utils.UmengBuryPointUtils;
import com.syritra.yiban.widget.AssistTeamMemberView;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.syritra.yiban.widget.webview.NativeWebView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;

public class WelfareAssistShareDialog extends DialogFragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Permission requested before a long-press save writes the poster bitmap.
     */
    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Host context captured in onAttach and used in onClick to read the share message strings.
     */
    private Context context;


    private RelativeLayout shareInfoLayout;

    private ImageView backgroundView;
    private ImageView closeView;
    private TextView successInfoView;

    // 助力部分
    private QCCircleImageView assistAvatar;
    private TextView assistNameView;
    private NativeWebView assistInfoWebView;

    // 个人助力拼
    private LinearLayout personalPartnerLayout;
    private QCCircleImageView partnerAvatar;
    private TextView partnerNameView, partnerAgesView, partnerBriefView;
    private TextView wishTitleView, wishSuggestView;

    // 团队助力拼
    private LinearLayout partnerTeamLayout;
    private AssistTeamMemberView teamMemberView;

    private RelativeLayout teamPartnerLayout;
    private QCCircleImageView teamPartnerAvatar;
    private TextView teamPartnerNameView, wishBriefView;


    // 分享部分
    private TextView shareTitleView, shareBriefView;
    private ImageView qrCodeView;
    private LinearLayout wechatShareLayout, wechatFriendsShareLayout;

    private SocialShareManager shareManager;

    /**
     * Snapshot of shareInfoLayout. shareImage recaptures it on every share, while a long press
     * creates it only if none exists yet and otherwise reuses the earlier capture.
     */
    private Bitmap shareBitmap = null;
    /**
     * Set by the share button handlers just before shareImage, because trackShareEvent reports it.
     */
    private String shareMessage = "";

    private WishCardBean wishCard;
    /**
     * -1 means unset; 1 selects the personal layout and any other value the team layout.
     */
    private int shareMode = -1;
    /**
     * -1 means unset; the fetch in onCreate needs both this and shareMode to be set.
     */
    private long wishId = -1;

    private IShareApiService apiService;

    public static WelfareAssistShareDialog newInstance() {
        return new WelfareAssistShareDialog();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or it does not take effect.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogTheme);
        shareManager = SocialShareManager.getInstance();
        shareManager.init(AppApplication.getApp());

        // Without both ids the dialog relies on a card passed through setWishCard.
        if (wishId != -1 && shareMode !=-1) {
            loadWishCard();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_share_wish_personal_card, container, false);
        bindViews(ViewHolder.of(view));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    /**
     * Runs from onStart because the dialog's window exists by then. It makes the dialog fill the
     * screen with a half-dimmed backdrop and turns off cancelling with back or an outside tap,
     * leaving the buttons as the way out.
     */
    private void configureWindow() {
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.5f;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setWindowAnimations(R.style.DialogEnterExitAnimation);
            window.setAttributes(wlp);
        }
        setCancelable(false);
    }

    /**
     * The timestamp gives each show call its own fragment tag. Any exception from showing, for
     * example after the host's state is saved, is swallowed, and the instance is returned either
     * way.
     */
    public WelfareAssistShareDialog show(FragmentManager manager) {
        try {
            super.show(manager, String.valueOf(System.currentTimeMillis()));
        } catch (Throwable e) {

        }
        return this;
    }

    /**
     * Created on first use and cached for later requests.
     */
    private IShareApiService getApiService() {
        if (apiService == null) {
            apiService = NetWorkingHelper.getInstance()
                    .getNetService(IShareApiService.class);
        }
        return apiService;
    }

    public WelfareAssistShareDialog setWishCard(WishCardBean wishCard) {
        this.wishCard = wishCard;
        return this;
    }

    public WelfareAssistShareDialog setShareMode(int  shareMode){
        this.shareMode = shareMode;
        return this;
    }

    public WelfareAssistShareDialog setWishId(long wishId) {
        this.wishId = wishId;
        return this;
    }

    /**
     * The request runs on the io scheduler and the result is handled on the main thread. onError
     * and the other callbacks do nothing, so a failed request leaves the poster as it was bound so
     * far.
     */
    private void loadWishCard() {
        getApiService().getShareWishCard(wishId,shareMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer receives Object, so the response is cast to the API's
                        // result type here.
                        handleWishResult((MAPIResult<WishCardBean>) o);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Binds only when the call succeeded and carried data; anything else leaves the views
     * unchanged.
     */
    private void handleWishResult(MAPIResult<WishCardBean> result) {
        if (result != null && result.isSuccess() && result.getData() != null) {
            WishCardBean data = result.getData();
            bindWishCard(data);
        }
    }

    /**
     * Chooses the section visibility from shareMode, then fills each field only when its value is
     * present, so missing fields keep the layout's defaults. Both the personal and the team views
     * are filled, and only the visible ones show.
     */
    private void bindWishCard(WishCardBean wishCard) {
        if (wishCard == null) {
            return;
        }
        if (shareMode != 1) {
            if (personalPartnerLayout.getVisibility() != View.GONE) {
                personalPartnerLayout.setVisibility(View.GONE);
            }
            if (partnerTeamLayout.getVisibility() != View.VISIBLE) {
                partnerTeamLayout.setVisibility(View.VISIBLE);
            }
            if (teamPartnerLayout.getVisibility() != View.VISIBLE) {
                teamPartnerLayout.setVisibility(View.VISIBLE);
            }
        } else {
           // 个人助力
            if (personalPartnerLayout.getVisibility() != View.VISIBLE) {
                personalPartnerLayout.setVisibility(View.VISIBLE);
            }
            if (partnerTeamLayout.getVisibility() != View.GONE) {
                partnerTeamLayout.setVisibility(View.GONE);
            }
            if (teamPartnerLayout.getVisibility() != View.GONE) {
                teamPartnerLayout.setVisibility(View.GONE);
            }
        }
        // Kept as the current card, so later reads of the field see the bound data.
        this.wishCard = wishCard;
        List<String> imgs = wishCard.getImgUrlOther();
        if (imgs != null && imgs.size() > 0) {
            // Picks one of the extra images at random; with 3 images nextInt yields 0, 1 or 2.
            // Repeated opens may therefore show different backgrounds, with the default card
            // drawable as the placeholder while loading.
            int index = new Random().nextInt(imgs.size());
            if (index < imgs.size()) {
                String url = imgs.get(index);
                if (!TextUtils.isEmpty(url)) {
                    Glide.with(AppApplication.getApp())
                            .load(url)
                            .placeholder(R.drawable.app_welfare_invitation_card_bg)
                            .into(backgroundView);
                }
            }
        }

        if (!TextUtils.isEmpty(wishCard.getCongratulationInfo())) {
            if (successInfoView.getVisibility() != View.VISIBLE) {
                successInfoView.setVisibility(View.VISIBLE);
            }

            String text = wishCard.getCongratulationInfo();
            // Breaks the line after the last full-width comma. For "A，B，C" lastIndexOf gives 3, so
            // index 4 yields "A，B，" and "C". With no such comma, index is 0 and the text is shown
            // after an empty first line.
            int index = text.lastIndexOf("，") + 1;
            String part1 = text.substring(0, index);
            String part2 = text.substring(index);
            successInfoView.setText(part1 + "\n" + part2);

        } else if (successInfoView.getVisibility() != View.GONE) {
            successInfoView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(wishCard.getAvatar())) {
            Glide.with(AppApplication.getApp())
                    .load(wishCard.getAvatar())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(assistAvatar);
        }
        if (!TextUtils.isEmpty(wishCard.getNickname())) {
            assistNameView.setText(wishCard.getNickname());
        }

        // An empty or null rank list leaves the team member view with whatever data it held
        // before.
        List<TeamMemberBean> list = wishCard.getAssistRank();
        if (list != null && list.size() > 0) {
            teamMemberView.setData(list);
        }

        // The partner avatar and name feed both the team section and the personal section further
        // down, since only one of them is visible.
        if (!TextUtils.isEmpty(wishCard.getPartnerHeadUrl())) {
            Glide.with(AppApplication.getApp())
                    .load(wishCard.getPartnerHeadUrl())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(teamPartnerAvatar);
        }
        if (!TextUtils.isEmpty(wishCard.getPartnerName())) {
            teamPartnerNameView.setText(wishCard.getPartnerName());
        }
        if (!TextUtils.isEmpty(wishCard.getPartnerWishTitle())) {
            wishBriefView.setText(wishCard.getPartnerWishTitle());
        }

        // The invitation text is rendered as HTML with no base URL. The transparent background
        // lets the poster image show through the web view.
        assistInfoWebView.loadDataWithBaseURL(null, wishCard.getAssistInvitationInfo(), "text/html;charset=UTF-8", "utf-8", null);
        assistInfoWebView.setBackgroundColor(Color.TRANSPARENT);
        assistInfoWebView.getBackground().setAlpha(0);


        if (!TextUtils.isEmpty(wishCard.getPartnerHeadUrl())) {
            Glide.with(AppApplication.getApp())
                    .load(wishCard.getPartnerHeadUrl())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(partnerAvatar);
        }

        if (!TextUtils.isEmpty(wishCard.getPartnerName())) {
            partnerNameView.setText(wishCard.getPartnerName());
        }

        // Always set, even if other fields are missing: the partner age is followed by the age
        // suffix string resource.
        String temp = wishCard.getPartnerAge() + AppApplication.getApp().getString(R.string.app_welfare_partner_ages_tail);
        partnerAgesView.setText(temp);

        // Shows school followed by class position, only when both are non-empty.
        if (!TextUtils.isEmpty(wishCard.getPartnerClassPosition())
                && !TextUtils.isEmpty(wishCard.getPartnerSchool())) {
            temp = wishCard.getPartnerSchool() + wishCard.getPartnerClassPosition();
            partnerBriefView.setText(temp);
        }

        if (!TextUtils.isEmpty(wishCard.getPartnerWishTitle())) {
            wishTitleView.setText(wishCard.getPartnerWishTitle());
        }

        if (!TextUtils.isEmpty(wishCard.getPartnerWishDetail())) {
            wishSuggestView.setText(wishCard.getPartnerWishDetail());
        }
        if (!TextUtils.isEmpty(wishCard.getSharePageDesc())) {
            shareTitleView.setText(wishCard.getSharePageDesc());
        }
        if (!TextUtils.isEmpty(wishCard.getInfo())) {
            shareBriefView.setText(wishCard.getInfo());
        }
        if (!TextUtils.isEmpty(wishCard.getShareUrl())) {
            // Encodes the share URL as a QR code, 46dp square converted to pixels for the current
            // screen density.
            Bitmap qrCodeBitmap = QRCodeUtils.createQRCodeBitmap(wishCard.getShareUrl(),
                    DensityUtils.dp2px(AppApplication.getApp(), 46.0f),
                    DensityUtils.dp2px(AppApplication.getApp(), 46.0f));
            qrCodeView.setImageBitmap(qrCodeBitmap);
        }
    }

    /**
     * Called from onCreateView with the inflated layout. It looks up every view and attaches the
     * listeners, then binds a card that was set before the view existed.
     */
    public void bindViews(ViewHolder holder) {
        shareInfoLayout = holder.getView(R.id.rl_welfare_assist_share_info);

        backgroundView = holder.getView(R.id.iv_welfare_assist_share_bg);

        closeView = holder.getView(R.id.tv_welfare_share_close);
        successInfoView = holder.getView(R.id.tv_welfare_assist_success_info);
        assistAvatar = holder.getView(R.id.iv_welfare_assist_avatar);
        assistNameView = holder.getView(R.id.tv_welfare_assist_name);
        assistInfoWebView = holder.getView(R.id.tv_welfare_assist_info);


        partnerTeamLayout = holder.getView(R.id.ll_welfare_partner_team);
        teamMemberView = holder.getView(R.id.tmv_welfare_assist_team_list);
        teamPartnerLayout = holder.getView(R.id.rl_welfare_team_assist_partner);
        teamPartnerAvatar = holder.getView(R.id.iv_team_assist_partner_avatar);
        teamPartnerNameView = holder.getView(R.id.tv_team_assist_partner_name);
        wishBriefView = holder.getView(R.id.tv_welfare_assist_wish_brief);

        personalPartnerLayout = holder.getView(R.id.ll_welfare_personal_partner);
        partnerAvatar = holder.getView(R.id.iv_welfare_assist_partner_avatar);
        partnerNameView = holder.getView(R.id.tv_welfare_assist_partner_name);
        partnerAgesView = holder.getView(R.id.tv_welfare_assist_partner_ages);
        partnerBriefView = holder.getView(R.id.tv_welfare_assist_partner_brief);
        wishTitleView = holder.getView(R.id.tv_welfare_assist_wish_title);
        wishSuggestView = holder.getView(R.id.tv_welfare_assist_wish_suggest);


        shareTitleView = holder.getView(R.id.tv_welfare_assist_share_title);
        shareBriefView = holder.getView(R.id.tv_welfare_assist_share_brief);
        qrCodeView = holder.getView(R.id.iv_welfare_assist_wish_qrcode);
        wechatShareLayout = holder.getView(R.id.ll_welfare_wish_share_wechat);
        wechatFriendsShareLayout = holder.getView(R.id.ll_welfare_wish_share_wechat_friends);



        // Long-pressing the poster area starts the save flow.
        shareInfoLayout.setOnLongClickListener(this);

        closeView.setOnClickListener(this);
        wechatShareLayout.setOnClickListener(this);
        wechatFriendsShareLayout.setOnClickListener(this);

        if (wishCard != null) {
            bindWishCard(wishCard);
        }
    }

    /**
     * Captures the poster as it is currently drawn. It passes "0" for the chat button and "1" for
     * the friends button, with the same caption string, then records the share for analytics.
     */
    private void shareImage(boolean isWechat) {
        shareBitmap = BitmapUtils.createBitmapFromView(shareInfoLayout);
        if (isWechat) {
            shareManager.shareImage(getContext(), shareBitmap, "0", getString(R.string.app_mine_center_with_reading));
        } else {
            shareManager.shareImage(getContext(), shareBitmap, "1", getString(R.string.app_mine_center_with_reading));
        }
        trackShareEvent();
    }

    /**
     * Whatever was tapped, the dialog is dismissed after the case runs, so sharing also closes the
     * poster.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_welfare_share_close:
                dismiss();
                break;
            case R.id.ll_welfare_wish_share_wechat:
                // Assigned before shareImage because trackShareEvent, called inside it, reads
                // shareMessage.
                shareMessage = context.getString(R.string.app_mine_share_to_wechat_msg);
                shareImage(true);
                break;
            case R.id.ll_welfare_wish_share_wechat_friends:
                shareMessage = context.getString(R.string.app_mine_share_to_wechat_friends);
                shareImage(false);
                break;
        }
        dismiss();
    }


    /**
     * The analytics label follows the same shareMode rule as the layout: 1 is the personal poster,
     * and every other value counts as the team poster.
     */
    private void trackShareEvent() {
        String value;
        if (shareMode !=1) {
            value = "团队助力海报";
        } else {
            value = "个人助力海报";
        }
        UmengBuryPointUtils.trackShareEvent(value, shareMessage);
    }


    /**
     * Returning true consumes the long press. The cast assumes the host context is an Activity.
     */
    @Override
    public boolean onLongClick(View v) {
        if (shareBitmap == null) {
            shareBitmap = BitmapUtils.createBitmapFromView(shareInfoLayout);
        }
        requestSavePermission((Activity) getContext());
        return true;
    }

    /**
     * On grant it saves shareBitmap through BitmapUtils; on denial it shows the permission-denied
     * toast.
     */
    private void requestSavePermission(final Activity activity) {
        PermissionUtils.getInstance().requestPermissions(activity, permissions, new PermissionUtils.IPermissionsResult() {
            @Override
            public void onGranted() {
                BitmapUtils.saveBitmap(activity, shareBitmap);
            }

            @Override
            public void onDenied() {
                QCToast.show(AppApplication.getApp(), getResources().getString(R.string.app_mine_steward_permission_denial), false);
            }
        });
    }

    /**
     * Passes the permission outcome on to PermissionUtils together with the host activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.getInstance().onRequestPermissionsResult((Activity) getContext(), requestCode, permissions, grantResults);
    }
}
