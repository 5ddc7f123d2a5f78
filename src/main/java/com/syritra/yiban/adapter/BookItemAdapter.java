package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.BookListBean;

import java.util.List;

/**
 * RecyclerView adapter that shows a list of books with name, author, description, cover and study
 * progress. Each holder gets one click listener when it is created. The listener reads the row's
 * position from the view tag, which bindItemViewHolder refreshes on every bind, so recycled rows
 * report their current item.
 */
public class BookItemAdapter extends RecyclerView.Adapter {

    private List<BookListBean.BookVoListBean> books;
    private LayoutInflater inflater;

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public BookItemAdapter(Context context, List<BookListBean.BookVoListBean> list) {
        books = list;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    public BookItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.app_booklist_book_item, parent, false);
        BookItemViewHolder holder = new BookItemViewHolder(view);
        // The listener is attached once per holder rather than per bind. It depends on the tag set
        // in bindItemViewHolder, and clicking before the first bind would fail the int cast.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return holder;
    }

    public void bindItemViewHolder(@NonNull BookItemViewHolder holder, int position) {
        BookListBean.BookVoListBean book = books.get(position);
        holder.itemView.setTag(position);
        holder.nameView.setText(book.getBookName());
        holder.authorView.setText(String.format("by %s", book.getAuthor()));
        holder.descView.setText(book.getBriefIntroduction());
        // Progress text: 0 shows nothing, 100 shows a finished label, and any other value shows a
        // percentage, for example 45 becomes "已学习45%".
        if (book.getFinishingRate() == 0) {
            holder.progressView.setText("");
        }else if(book.getFinishingRate() == 100) {
            holder.progressView.setText("已学完");
        }else {
            holder.progressView.setText("已学习" + book.getFinishingRate() + "%");
        }
        // The load is scoped to the cover view, so Glide ties the request to that view's lifecycle
        // and replaces any earlier request when the row is recycled.
        Glide.with(holder.cover)
                .load(book.getCoverUrl())
                .into(holder.cover);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindItemViewHolder((BookItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return books == null ? 0 : books.size();
    }

    /**
     * Looks up its views once so binding avoids repeated findViewById calls.
     */
    public static class BookItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView cover;
        TextView nameView;
        TextView descView;
        TextView authorView;
        TextView progressView;

        public BookItemViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_book_thumb);
            nameView = itemView.findViewById(R.id.tv_book_name);
            descView = itemView.findViewById(R.id.tv_book_desc);
            authorView = itemView.findViewById(R.id.tv_book_author);
            progressView = itemView.findViewById(R.id.tv_book_progress);
        }
    }

}
