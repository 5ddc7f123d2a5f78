/*
 * Wraps BaseDialog so a caller can supply any layout resource and do all view binding in a
 * ViewConvertListener; the dialog itself binds nothing.
 */
package com.syritra.yiban.dialog;

import androidx.annotation.LayoutRes;

import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;

public class CustomLayoutDialog extends BaseDialog {

    private ViewConvertListener convertListener;

    public static CustomLayoutDialog newInstance() {
        return new CustomLayoutDialog();
    }

    /**
     * layoutRes is the inherited BaseDialog field that getLayoutId returns, so it must be set
     * before getLayoutId is read.
     */
    public CustomLayoutDialog setLayoutId(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutRes;
    }


    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        if (convertListener != null) {
            convertListener.convertView(holder, dialog);
        }
    }

    public CustomLayoutDialog setConvertListener(ViewConvertListener convertListener) {
        this.convertListener = convertListener;
        return this;
    }
}
