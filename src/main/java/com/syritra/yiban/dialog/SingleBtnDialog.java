/*
 * Single-button confirmation dialog. Chained setters supply the title, an optional message and the
 * button text before showing, and convertView applies them.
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

public class SingleBtnDialog extends BaseDialog{
    private String title;
    private String message;
    private String confirmText;
    private ViewConvertListener convertListener;

    public static SingleBtnDialog newInstance(){
        return new SingleBtnDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SingleBtnDialog setTitle(String title){
        this.title = title;
        return this;
    }
    public SingleBtnDialog setMessage(String message){
        this.message = message;
        return this;
    }
    public SingleBtnDialog setConfirmText(String confirmText){
        this.confirmText = confirmText;
        return this;

    }

    public SingleBtnDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_custom_single_btn_dialog;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Title and confirm text are written even when null. The message row is shown only for a
        // non-empty message and set to GONE otherwise, so both an empty string and null hide it.
        holder.setText(R.id.tv_custom_center_dialog_title,title);
        // 如果 message 为空，则不显示
        if (!TextUtils.isEmpty(message)) {
            holder.setText(R.id.tv_custom_center_dialog_message,message);
            holder.getView(R.id.tv_custom_center_dialog_message).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_custom_center_dialog_message).setVisibility(View.GONE);

        }
        holder.setText(R.id.tv_custom_center_dialog_confirm,confirmText);
        // The listener runs last, after the texts are bound, so it sees them and can overwrite
        // them. This dialog itself sets no click listener.
        if (this.convertListener != null) {
            this.convertListener.convertView(holder, dialog);
        }
    }
}
