/*
 * Confirmation dialog for claiming a wish, with an optional title and a cancel button that closes
 * it. Configuration is chained through setTitle and setConvertListener before showing. In
 * convertView, the external listener runs first, then the class sets the title and the cancel
 * handler.
 */
package com.syritra.yiban.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

/**
 * 确认-领取愿望
 *
 */
public class ConfirmClaimWishDialog extends BaseDialog {
    private TextView titleView;
    private TextView cancelView;

    private String title;
    private ViewConvertListener convertListener;

    public static ConfirmClaimWishDialog newInstance() {
        return new ConfirmClaimWishDialog();
    }

    /**
     * Returns this; a null or empty title leaves the layout's default title text.
     */
    public ConfirmClaimWishDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // The listener runs before the title and cancel handler are set below, so it cannot
        // override those two, but it can bind any other view in the layout, such as a confirm
        // action.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
        titleView = holder.getView(R.id.tv_welfare_claim_wishes_title);
        cancelView = holder.getView(R.id.tv_welfare_claim_wishes_cancel);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Cancel only dismisses; any confirm behaviour has to come from the convertListener.
        cancelView.setOnClickListener((v) -> dismiss());
    }

    /**
     * Must be called before the views are bound, since convertView reads the listener only once.
     */
    public ConfirmClaimWishDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_confirm_claim_wishes;
    }
}
