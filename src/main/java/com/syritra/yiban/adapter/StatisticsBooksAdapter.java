/*
 * Plugs the book-statistics screen into QuickRecyclerViewAdapter by supplying its holders. The
 * base class receives the data list and header layout. This class creates a
 * StatisticsBookHeaderHolder for the header and a StatisticsBookListHolder for each item. Only the
 * header is bound here, from the note-count summary. No footer is provided.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.StatisticsBookHeaderHolder;
import com.syritra.yiban.adapter.holder.StatisticsBookListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.adapter.recycler.QuickRecyclerViewAdapter;
import com.syritra.yiban.entity.diary.StatisticsBookBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;

import java.util.List;

public class StatisticsBooksAdapter<T> extends QuickRecyclerViewAdapter<StatisticsBookBean> {

    /**
     * Set once in the constructor and passed unchanged to the header every time it is bound.
     */
    private BookNoteCountBean noteCount;

    public StatisticsBooksAdapter(Context context, List<StatisticsBookBean> data, BookNoteCountBean noteCount, int headerResource) {
        super(context, data, headerResource);
        this.noteCount = noteCount;
    }

    @Override
    public BaseRecyclerViewHolder createHeaderHolder(View view) {
        return new StatisticsBookHeaderHolder(context, view);
    }

    @Override
    public BaseRecyclerViewHolder createItemHolder(View view) {
        return new StatisticsBookListHolder(context, view);
    }

    @Override
    public void bindHeader(BaseRecyclerViewHolder holder, int i) {
        // The type check keeps a holder of another class from being cast.
        if (holder instanceof StatisticsBookHeaderHolder) {
            StatisticsBookHeaderHolder headerHolder = (StatisticsBookHeaderHolder) holder;
            headerHolder.bindData(noteCount, i);
        }
    }

    @Override
    public BaseRecyclerViewHolder createFooterHolder(View view) {
        // Returns null because this list has no footer view.
        return null;
    }

    @Override
    public void bindFooter(BaseRecyclerViewHolder holder, int i) {
    }
}
