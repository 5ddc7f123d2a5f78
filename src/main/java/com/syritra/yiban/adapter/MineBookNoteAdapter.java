/*
 * Lists a user's book notes under a header of note counts, plugging note-specific holders into
 * QuickRecyclerViewAdapter. The base adapter receives the item layout id. This class creates the
 * header and item holders and fills the header from the count bean given at construction. No
 * footer holder is created, and footer binding does nothing.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.MineBookNoteHeaderHolder;
import com.syritra.yiban.adapter.holder.MineBookNoteListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.adapter.recycler.QuickRecyclerViewAdapter;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;

import java.util.List;

public class MineBookNoteAdapter<T> extends QuickRecyclerViewAdapter<BookNoteBean> {

    /**
     * Set only by the constructor, so the header keeps showing this object until a new adapter is
     * built.
     */
    private BookNoteCountBean noteCount;

    public MineBookNoteAdapter(Context context, List<BookNoteBean> items, BookNoteCountBean noteCount, int layoutId) {
        super(context, items, layoutId);
        this.noteCount = noteCount;
    }
    @Override
    public BaseRecyclerViewHolder createHeaderHolder(View view) {
        return new MineBookNoteHeaderHolder(context, view);
    }

    @Override
    public BaseRecyclerViewHolder createItemHolder(View view) {
        return new MineBookNoteListHolder(context, view);
    }

    @Override
    public void bindHeader(BaseRecyclerViewHolder holder, int position) {
        // Holders of any other type are skipped, so only the note header receives the counts.
        if (holder instanceof MineBookNoteHeaderHolder){
            MineBookNoteHeaderHolder headerHolder = (MineBookNoteHeaderHolder)holder;
            headerHolder.bindData(noteCount, position);
        }
    }

    @Override
    public void bindFooter(BaseRecyclerViewHolder holder, int position) {
        
    }

    @Override
    public BaseRecyclerViewHolder createFooterHolder(View view) {
        return null;
    }
}
