/*
 * Shows the note-count header of a statistics list. bindView must run first, because it stores
 * rootView and finds the count view. bindData then renders a BookNoteCountBean into the count text
 * and tags the root view with the bound item.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.note.BookNoteCountBean;

public class StatisticsBookHeaderHolder extends BaseRecyclerViewHolder {

    public View rootView;

    TextView countTv;

    private Context context;

    public StatisticsBookHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View itemView) {
        rootView = itemView;
        findViews(itemView);
    }

    @Override
    protected void findViews(View rootView) {
        countTv = rootView.findViewById(R.id.tv_statistics_listen_book_count);
    }

    @Override
    protected void renderData(Object data) {
        if (null == data) {
            return;
        }
        BookNoteCountBean bean = (BookNoteCountBean) data;
        // Concatenating with an empty string turns the count into text whatever its type; for
        // example, 12 becomes "12".
        String count = "" + bean.getNoteCount();
        countTv.setText(count);
    }

    @Override
    public void bindData(Object data, int position) {
        renderData(data);
        // The tag is set even for null data, because renderData's null check returns only from
        // renderData; a null item therefore clears the tag.
        rootView.setTag(data);
    }

}
