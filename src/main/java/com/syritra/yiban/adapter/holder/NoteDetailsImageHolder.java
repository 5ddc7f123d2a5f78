/*
 * Renders an image block inside a note-detail list. It treats the bean's content string as an
 * image address and loads it with Glide into the cached ImageView.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.note.BookNoteBean;

public class NoteDetailsImageHolder extends BaseRecyclerHolder<Object> {

    private ImageView contentIv;

    @Override
    public void bindViews() {
        contentIv = findView(R.id.iv_note_details_content_img);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (null == data) {
            return;
        }
        BookNoteBean.BookNoteContentBean bean = (BookNoteBean.BookNoteContentBean) data;
        // for image items the content holds the image url
        if (!TextUtils.isEmpty(bean.getContent())) {
            // Loads through the application context with no placeholder of its own. An empty
            // content string skips the request entirely.
            Glide.with(AppApplication.getApp())
                    .load(bean.getContent())
                    .into(contentIv);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_note_details_image;
    }
}
