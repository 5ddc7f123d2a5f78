/*
 * Wires a dialog's confirm view so that tapping it dismisses that dialog.
 */
package com.syritra.yiban.adapter;

import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

class DismissConfirmListener implements ViewConvertListener {

    final HomeCategoryListAdapter adapter;

    DismissConfirmListener(HomeCategoryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
