/*
 * Butter Knife binding for AppMineStewardActivity: it assigns fifteen view fields by id and wires
 * the two copy views, for the WeChat number and the phone number, to the activity's onViewClicked.
 * It keeps its own references to those two views, so unbind can detach their click listeners after
 * clearing the activity's fields. unbind can succeed only once per binding.
 */
package com.syritra.yiban.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;

public class AppMineStewardActivity_ViewBinding implements Unbinder {
  private AppMineStewardActivity target;

  private View mCopyWechatView;
  private View mCopyPhoneView;

  @UiThread
  public AppMineStewardActivity_ViewBinding(AppMineStewardActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mStewardInfoLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_have_steward_info, "field 'mStewardInfoLl'", LinearLayout.class);
    target.mStewardPortraitRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_steward_info, "field 'mStewardPortraitRl'", RelativeLayout.class);
    target.mStewardPortraitIv = Utils.findRequiredViewAsType(source, R.id.riv_mine_steward_head_portrait, "field 'mStewardPortraitIv'", RoundImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_steward_nick_name, "field 'mNickNameTv'", TextView.class);
    target.mNotUploadQrCodeLl = Utils.findRequiredViewAsType(source, R.id.ll_steward_not_upload_wechat_qrcode, "field 'mNotUploadQrCodeLl'", LinearLayout.class);
    target.mStewardQrCodeRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_steward_wechat_qrcode, "field 'mStewardQrCodeRl'", RelativeLayout.class);
    target.mQrCodeIv = Utils.findRequiredViewAsType(source, R.id.tv_mine_steward_qr_code, "field 'mQrCodeIv'", ImageView.class);
    target.mStewardInnerRiv = Utils.findRequiredViewAsType(source, R.id.riv_mine_steward_inner_portrait, "field 'mStewardInnerRiv'", RoundImageView.class);
    target.mCopyWechatNumRl = Utils.findRequiredViewAsType(source, R.id.rl_mine_steward_wechat_info, "field 'mCopyWechatNumRl'", RelativeLayout.class);
    target.mWechatNumTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_steward_wechat_num, "field 'mWechatNumTv'", TextView.class);
    // Fetched as a plain View first because the same object is cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_mine_copy_wechat_num, "field 'mCopyWechatTv' and method 'onViewClicked'");
    target.mCopyWechatTv = Utils.castView(view, R.id.tv_mine_copy_wechat_num, "field 'mCopyWechatTv'", TextView.class);
    // Kept so unbind can remove the listener even after the activity's field is cleared.
    mCopyWechatView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one, so a
    // quick double tap triggers a single copy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both copy views call the same method, which has to tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_mine_steward_phone_num, "field 'mPhoneNumTv'", TextView.class);
    // Same pattern as the WeChat copy view: one lookup serves as field, stored reference and click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_mine_copy_phone_num, "field 'mCopyPhoneTv' and method 'onViewClicked'");
    target.mCopyPhoneTv = Utils.castView(view, R.id.tv_mine_copy_phone_num, "field 'mCopyPhoneTv'", TextView.class);
    mCopyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLongClickTip = Utils.findRequiredViewAsType(source, R.id.longclick_tip, "field 'mLongClickTip'", TextView.class);
    target.mEmptyStewardLl = Utils.findRequiredViewAsType(source, R.id.ll_mine_steward_on_the_way, "field 'mEmptyStewardLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMineStewardActivity target = this.target;
    // The first unbind nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStewardInfoLl = null;
    target.mStewardPortraitRl = null;
    target.mStewardPortraitIv = null;
    target.mNickNameTv = null;
    target.mNotUploadQrCodeLl = null;
    target.mStewardQrCodeRl = null;
    target.mQrCodeIv = null;
    target.mStewardInnerRiv = null;
    target.mCopyWechatNumRl = null;
    target.mWechatNumTv = null;
    target.mCopyWechatTv = null;
    target.mPhoneNumTv = null;
    target.mCopyPhoneTv = null;
    target.mLongClickTip = null;
    target.mEmptyStewardLl = null;

    // Listeners are removed before the references are dropped, so taps on these views no longer
    // call into the activity.
    mCopyWechatView.setOnClickListener(null);
    mCopyWechatView = null;
    mCopyPhoneView.setOnClickListener(null);
    mCopyPhoneView = null;
  }
}
