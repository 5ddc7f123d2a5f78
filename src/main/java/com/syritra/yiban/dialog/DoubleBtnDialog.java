/*
 * Two-button confirmation dialog on BaseDialog using the layout app_custon_double_btn_dialog.
 * Texts are set fluently before showing, and convertView writes them into the title, message and
 * button views. It then forwards confirm and cancel taps to a BtnClickListener along with the
 * dialog itself, so the listener decides whether to dismiss.
 */
package com.syritra.yiban.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class DoubleBtnDialog extends BaseDialog {

    private String title, message, confirmText, cancelText;
    private BtnClickListener btnClickListener;
    private ViewConvertListener convertListener;

    public DoubleBtnDialog setBtnClickListener(BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        return this;
    }

    public static DoubleBtnDialog newInstance() {
        return new DoubleBtnDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public DoubleBtnDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DoubleBtnDialog setMessage(String message) {
        this.message = message;
        return this;
    }


    public DoubleBtnDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DoubleBtnDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        holder.setText(R.id.tv_custom_center_dialog_title, title);
        // The message view is set to GONE when the message is null or empty, so a title-only
        // dialog takes no space for it; the title and button texts are written even when null.
        if (!TextUtils.isEmpty(message)) {
            holder.setText(R.id.tv_custom_center_dialog_message, message);
            holder.getView(R.id.tv_custom_center_dialog_message).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_custom_center_dialog_message).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_custom_center_dialog_confirm, confirmText);
        holder.setText(R.id.tv_custom_center_dialog_cancel, cancelText);
        // The convert listener runs after the default texts are written, so it can override any of
        // them.
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }

        // Click handlers are attached only if a BtnClickListener was set before convertView;
        // without one, this class gives the buttons no action and nothing here dismisses the
        // dialog.
        if (btnClickListener != null) {
            holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, v -> onConfirmClick(dialog, v));
            holder.setOnClickListener(R.id.tv_custom_center_dialog_cancel, v -> onCancelClick(dialog, v));
        }
    }

    private void onConfirmClick(BaseDialog dialog, View v) {
        btnClickListener.onConfirm(dialog);
    }

    private void onCancelClick(BaseDialog dialog, View v) {
        btnClickListener.onCancel(dialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_custon_double_btn_dialog;
    }

    public interface BtnClickListener {
        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
