/*
 * Displays the title at the top of a note-detail list, taking it from a BookNoteContentBean after
 * bindViews has cached the single title view.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.note.BookNoteBean;

public class NoteDetailsHeaderHolder extends BaseRecyclerHolder<Object> {

    private TextView titleTv;

    @Override
    public void bindViews() {
        titleTv = findView(R.id.tv_home_note_details_title);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        BookNoteBean.BookNoteContentBean bean = (BookNoteBean.BookNoteContentBean) data;
        // An empty title leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            titleTv.setText(bean.getTitle());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_note_details_header;
    }
}
