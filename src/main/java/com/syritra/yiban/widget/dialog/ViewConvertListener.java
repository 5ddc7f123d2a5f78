/*
 * Has the same signature as BaseDialog.convertView, taking the holder and the dialog.
 */
package com.syritra.yiban.widget.dialog;

/**
 * Fills a BaseDialog's views once its layout is inflated: the holder looks the views up, and the
 * dialog is passed so that a click handler can dismiss it.
 */
public interface ViewConvertListener {

    void convertView(ViewHolder holder, BaseDialog dialog);
}
