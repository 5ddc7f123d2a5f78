/*
 * Shows the closing book card of a note-detail list, with cover, book name and author taken from a
 * BookNoteContentBean. bindViews caches the three views once, and bindData fills them for each
 * item it is given.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.note.BookNoteBean;

public class NoteDetailsFooterHolder extends BaseRecyclerHolder<Object> {

    private RoundImageView coverIv;
    private TextView bookNameTv;
    private TextView authorTv;

    @Override
    public void bindViews() {
        coverIv = findView(R.id.iv_note_details_book_cover);
        bookNameTv = findView(R.id.tv_note_details_book_name);
        authorTv = findView(R.id.tv_note_details_book_author);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        // The adapter must supply BookNoteContentBean items for this view type, or the cast
        // throws.
        BookNoteBean.BookNoteContentBean bean = (BookNoteBean.BookNoteContentBean) data;

        if (!TextUtils.isEmpty(bean.getCoverUrl())) {
            // Uses the application context; the book placeholder shows until the cover arrives,
            // and an empty cover URL skips loading.
            Glide.with(AppApplication.getApp())
                    .load(bean.getCoverUrl())
                    .placeholder(R.drawable.app_book_cover_placeholder)
                    .into(coverIv);
        }
        if (!TextUtils.isEmpty(bean.getBookName())) {
            bookNameTv.setText(bean.getBookName());
        }
        // When the author is empty, the row shows the app_operations_team string in its place
        // rather than a blank line.
        if (!TextUtils.isEmpty(bean.getAuthor())) {
            authorTv.setText(bean.getAuthor());
        } else {
            authorTv.setText(AppApplication.getApp().getString(R.string.app_operations_team));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_note_details_footer;
    }
}
