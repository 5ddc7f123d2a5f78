/*
 * Shows the steward screen. initViews hides both states and asks MineIndexPresent for the manager;
 * the presenter answers through onData or onError, and both lead to showSteward. showSteward
 * stores the bean and switches between the info block and the empty state. The stored bean then
 * feeds the copy buttons and the QR long press, which do nothing until a steward is shown.
 */
package com.syritra.yiban.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.BitmapUtils;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.QRCodeUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;

/**
 * The user's steward (管家): portrait, nickname, WeChat QR code, WeChat id and phone, loaded from
 * the user's superior (GET_MANAGER). The WeChat id and the phone are copied to the clipboard on a
 * tap, and a long press on the QR code saves it to the gallery. Without a steward the "on the way"
 * empty state is shown.
 */
public class AppMineStewardActivity extends BaseActivity implements IMineIndexView {

    @BindView(R.id.ll_mine_have_steward_info)
    LinearLayout mStewardInfoLl;
    @BindView(R.id.rl_mine_steward_info)
    RelativeLayout mStewardPortraitRl;
    @BindView(R.id.riv_mine_steward_head_portrait)
    RoundImageView mStewardPortraitIv;
    @BindView(R.id.tv_mine_steward_nick_name)
    TextView mNickNameTv;
    @BindView(R.id.ll_steward_not_upload_wechat_qrcode)
    LinearLayout mNotUploadQrCodeLl;
    @BindView(R.id.rl_mine_steward_wechat_qrcode)
    RelativeLayout mStewardQrCodeRl;
    @BindView(R.id.tv_mine_steward_qr_code)
    ImageView mQrCodeIv;
    @BindView(R.id.riv_mine_steward_inner_portrait)
    RoundImageView mStewardInnerRiv;
    @BindView(R.id.rl_mine_steward_wechat_info)
    RelativeLayout mCopyWechatNumRl;
    @BindView(R.id.tv_mine_steward_wechat_num)
    TextView mWechatNumTv;
    @BindView(R.id.tv_mine_copy_wechat_num)
    TextView mCopyWechatTv;
    @BindView(R.id.tv_mine_steward_phone_num)
    TextView mPhoneNumTv;
    @BindView(R.id.tv_mine_copy_phone_num)
    TextView mCopyPhoneTv;
    @BindView(R.id.longclick_tip)
    TextView mLongClickTip;
    @BindView(R.id.ll_mine_steward_on_the_way)
    LinearLayout mEmptyStewardLl;

    /**
     * The steward last loaded; null until GET_MANAGER answers with one.
     */
    private BasicUserBean steward;

    @Override
    public void attachPresenter(MineIndexPresent present) {
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is given this activity wrapped in a WeakReferenceContext, and this
        // activity as its IMineIndexView.
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_steward;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_member_item_steward);
    }

    @Override
    protected void initViews() {
        // Nothing is shown until the steward has loaded.
        mStewardInfoLl.setVisibility(View.GONE);
        // Both states start hidden, so neither one shows before the answer arrives.
        mEmptyStewardLl.setVisibility(View.GONE);
        mQrCodeIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                saveQrCode();
                return true;
            }
        });
        ((MineIndexPresent) presenter).loadManager();
    }

    @Override
    public void onRequestStart(EMineApiAction action) {
    }

    @Override
    public void onData(EMineApiAction action, Object data, int requestId) {
        if (action == EMineApiAction.GET_MANAGER) {
            // A payload of any other type is treated as no steward.
            showSteward(data instanceof BasicUserBean ? (BasicUserBean) data : null);
        }
    }

    @Override
    public void onError(EMineApiAction action, int code, String msg, Object data, int requestId) {
        if (action == EMineApiAction.GET_MANAGER) {
            // A failed request shows the empty state, the same as having no steward.
            showSteward(null);
        }
    }

    @Override
    public void onComplete(EMineApiAction action) {
    }

    /**
     * A steward with neither a user id nor a nickname counts as none, and shows the empty state.
     */
    private void showSteward(BasicUserBean bean) {
        if (bean == null || (bean.getUserId() == 0 && TextUtils.isEmpty(bean.getNickname()))) {
            // Clearing the bean here makes the copy buttons and the long press do nothing.
            steward = null;
            mStewardInfoLl.setVisibility(View.GONE);
            mEmptyStewardLl.setVisibility(View.VISIBLE);
            return;
        }
        steward = bean;
        mEmptyStewardLl.setVisibility(View.GONE);
        mStewardInfoLl.setVisibility(View.VISIBLE);

        mNickNameTv.setText(TextUtils.isEmpty(bean.getNickname()) ? "" : bean.getNickname());
        // The same avatar goes into the top portrait and the one inside the QR card; with no
        // avatar, both keep whatever they showed before.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            Glide.with(this).load(bean.getAvatar())
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(mStewardPortraitIv);
            Glide.with(this).load(bean.getAvatar())
                    .placeholder(R.drawable.app_user_default_header_portrait)
                    .into(mStewardInnerRiv);
        }

        // The QR code is drawn from the link it encodes, at the same 264 dp as the user's own QR
        // screen.
        if (!TextUtils.isEmpty(bean.getWxQrcode())) {
            // With a link, the card and its long-press tip are shown in place of the not-uploaded
            // hint.
            mNotUploadQrCodeLl.setVisibility(View.GONE);
            mStewardQrCodeRl.setVisibility(View.VISIBLE);
            mLongClickTip.setVisibility(View.VISIBLE);
            mQrCodeIv.setImageBitmap(QRCodeUtils.createQRCodeBitmap(bean.getWxQrcode(),
                    DensityUtils.dp2px(this, 264.0F),
                    DensityUtils.dp2px(this, 264.0F),
                    "H"));
        } else {
            // Without a link, the not-uploaded hint replaces the card and the tip is hidden,
            // matching saveQrCode, which refuses in this case.
            mStewardQrCodeRl.setVisibility(View.GONE);
            mLongClickTip.setVisibility(View.GONE);
            mNotUploadQrCodeLl.setVisibility(View.VISIBLE);
        }

        // An empty WeChat id hides the whole row, copy button included.
        if (!TextUtils.isEmpty(bean.getWxNumber())) {
            mCopyWechatNumRl.setVisibility(View.VISIBLE);
            mWechatNumTv.setText(bean.getWxNumber());
        } else {
            mCopyWechatNumRl.setVisibility(View.GONE);
        }
        // The phone text is always set, but its copy button is shown only when there is a number.
        mPhoneNumTv.setText(TextUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());
        mCopyPhoneTv.setVisibility(TextUtils.isEmpty(bean.getPhone()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Both copy buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.tv_mine_copy_wechat_num, R.id.tv_mine_copy_phone_num})
    public void onViewClicked(View view) {
        // Taps before a steward has loaded, or after an empty answer, are ignored.
        if (steward == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_mine_copy_wechat_num:
                copyToClipboard(steward.getWxNumber(), getString(R.string.app_mine_steward_wechat_copied));
                break;
            case R.id.tv_mine_copy_phone_num:
                copyToClipboard(steward.getPhone(), getString(R.string.app_mine_steward_phone_copied));
                break;
            default:
                break;
        }
    }

    private void copyToClipboard(String text, String toast) {
        // Empty text copies nothing and shows no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast is shown only when the clipboard service was found and the copy was made.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("steward", text));
            QCToast.show(this, toast, false);
        }
    }

    /**
     * Saves the QR card (the code with the portrait on it) to the gallery; saveBitmap toasts the
     * result.
     */
    private void saveQrCode() {
        // The same guard as the view state: with no steward or no QR link, there is nothing to
        // save.
        if (steward == null || TextUtils.isEmpty(steward.getWxQrcode())) {
            return;
        }
        BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(mStewardQrCodeRl));
    }
}
