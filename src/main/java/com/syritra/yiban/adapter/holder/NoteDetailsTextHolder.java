/*
 * Shows one text paragraph of a note-detail list by copying the bean's content into the cached
 * text view.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.note.BookNoteBean;

public class NoteDetailsTextHolder extends BaseRecyclerHolder<Object> {

    private TextView contentTv;

    @Override
    public void bindViews() {
        contentTv = findView(R.id.tv_note_details_content_word);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        BookNoteBean.BookNoteContentBean bean = (BookNoteBean.BookNoteContentBean) data;
        // The same content field holds an image address for NoteDetailsImageHolder; here it is
        // shown as plain text, and an empty value leaves the view unchanged.
        if (!TextUtils.isEmpty(bean.getContent())) {
            contentTv.setText(bean.getContent());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_note_details_text;
    }
}
