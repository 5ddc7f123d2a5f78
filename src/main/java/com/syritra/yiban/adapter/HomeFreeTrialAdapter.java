/*
 * Shows books as rows with a cover, a name and a play count whose number is bold, and opens the
 * listening screen for a book when its row is tapped. The list passed to the constructor is used
 * directly, not copied. replaceBooks empties and refills that same list in place.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class HomeFreeTrialAdapter extends RecyclerView.Adapter<HomeFreeTrialAdapter.ViewHolder> {

    static int sCount;

    private Context context;

    /**
     * The empty list from the initializer is replaced by the constructor's argument, so the
     * adapter shares the caller's list.
     */
    private List<HomeBookBean> books = new ArrayList<>();

    public HomeFreeTrialAdapter(Context context, List<HomeBookBean> books) {
        this.context = context;
        this.books = books;
    }

    /**
     * Clears and refills the current list rather than swapping the reference, so any other code
     * holding that list sees the new books too.
     */
    public void replaceBooks(List<HomeBookBean> books) {
        this.books.clear();
        this.books.addAll(books);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.app_fragment_free_trail_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final HomeBookBean book = this.books.get(position);
        if (book == null) {
            return;
        }
        if (!TextUtils.isEmpty(book.getCoverUrl())) {
            // Loads through the application context rather than the adapter's own context.
            Glide.with(context.getApplicationContext()).load(book.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(holder.mBookImage);
        }
        if (!TextUtils.isEmpty(book.getBookName())) {
            holder.mBookName.setText(book.getBookName());
        }
        // A null value prints as "null" in the concatenated label, and String.valueOf below gives
        // the same four characters, so the span offsets still line up.
        String readCount = book.getPlayNumberStr();

        String readCounts = context.getString(R.string.app_home_book_play_number) + " " + readCount;
        SpannableString ss = new SpannableString(readCounts);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The bold span starts where the number begins, after the label and the space. Under 10000
        // it runs to the end: with a 10-character label and count "9876", readCounts has 15
        // characters and characters 11 to 14 are bold. From 10000 up, the span stops two
        // characters before the end, leaving the last two characters unbolded.
        if(book.getPlayNumber() < 10000) {
            ss.setSpan(styleSpan, readCounts.length() - String.valueOf(readCount).length(), readCounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ss.setSpan(styleSpan, readCounts.length() - String.valueOf(readCount).length(), readCounts.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mReadCounts.setText(ss);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the final book, so each row opens its own book id regardless of later
                // rebinding.
                Navigator.openListen(context, book.getBookId(), "免费试听");
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv_home_free_trail_img)
        RoundImageView mBookImage;
        @BindView(R.id.tv_home_free_trail_title)
        TextView mBookName;
        @BindView(R.id.tv_home_free_trial_counts)
        TextView mReadCounts;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
