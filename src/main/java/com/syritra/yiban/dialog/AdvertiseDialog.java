/*
 * Popup dialog that shows a remote image loaded with Glide, plus a close button. The caller sets
 * the popup configuration through the chained setter before the dialog is shown. convertView then
 * binds the views and loads the image, and onClick either dismisses the dialog or opens the
 * configured link before dismissing.
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.PopupConfigBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class AdvertiseDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeView;
    private ImageView thumbView;

    private PopupConfigBean popupConfig;
    private ViewConvertListener convertListener;

    /**
     * Returns a new dialog with no configuration; setPopupConfig must be called before the
     * dialog's views are bound.
     */
    public static AdvertiseDialog newInstance() {
        return new AdvertiseDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this, so creation and configuration can be chained in one expression.
     */
    public AdvertiseDialog setPopupConfig(PopupConfigBean popupConfig) {
        this.popupConfig = popupConfig;
        return this;
    }

    /**
     * Any external convertListener runs before this class binds its own views and click handlers.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        closeView = holder.getView(R.id.iv_advertise_close);
        thumbView = holder.getView(R.id.iv_advertise_thumb);
        // popupConfig is dereferenced here without a null check, so a dialog shown without a
        // configuration throws at this point.
        Glide.with(getContext()).load(popupConfig.getImage()).into(thumbView);
        closeView.setOnClickListener(this);
        thumbView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advertise_close:
                dismiss();
                break;
            case R.id.iv_advertise_thumb:
                // Tapping the image opens the jump URL only when it is non-empty; the dialog is
                // dismissed in either case.
                if (popupConfig != null && !TextUtils.isEmpty(popupConfig.getJumpUrl())) {
                    Navigator.openUrl(getContext(), popupConfig.getJumpUrl());
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_show_advertise;
    }
}
