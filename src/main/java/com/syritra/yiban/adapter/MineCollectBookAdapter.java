/*
 * Shows the user's collected items in a RecyclerView, with one optional footer view after them.
 * Each FavBookBean is drawn by its type: 2 is a chapter, 4 is a college course and 1 is a book.
 * Each type fills the title, brief, cover and click action from its own data. Every content row
 * also shows the reformatted favorite time. getItemCount and getItemViewType agree that the slot
 * at books.size() is the footer, and it is counted only while a footer view is set.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.commercial.CommercialCollegeInfoEntity;
import com.syritra.yiban.entity.mine.FavBookBean;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

public class MineCollectBookAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Content rows occupy positions 0 to books.size() - 1; the footer type is used only for the
     * slot after them.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Optional. While null, getItemCount adds no footer row, so the footer type is never
     * requested.
     */
    private View footView;
    private List<FavBookBean> books;

    public MineCollectBookAdapter(Context context, List<FavBookBean> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder wraps the single footView instance. Any other type, or a footer
        // request with no view set, inflates a normal row.
        if (viewType == TYPE_FOOTER && footView != null) {
            return new CollectFootHolder(footView);
        }
        View contentView = LayoutInflater.from(context).
                inflate(R.layout.app_activity_collect_book_item, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only content rows are bound; the footer carries its own view and needs no data.
        if (getItemViewType(holder.getAdapterPosition()) == TYPE_CONTENT) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final FavBookBean bookBean = books.get(position);
            // A null entry returns before anything is set, including the date, so the row keeps
            // what the recycled holder showed before.
            if (bookBean == null) {
                return;
            }

            int type = bookBean.getType();
            final BookChapter chapterVo = bookBean.getBookChapterVo();
            // Type 2 is a chapter. The brief is hidden, and the title comes from the chapter,
            // while the cover comes from the outer bean.
            if (2 == type) {
                if (chapterVo != null) {
                    chapterVo.getIsFree();
                    viewHolder.mBookName.setText(chapterVo.getChapterName());
                    viewHolder.mBookBrief.setVisibility(View.GONE);

                    // An empty cover URL skips the load, so the placeholder is not applied either.
                    if (!TextUtils.isEmpty(bookBean.getCoverUrl())) {
                        Glide.with(context.getApplicationContext()).load(bookBean.getCoverUrl())
                                .placeholder(R.drawable.app_book_cover_placeholder).into(viewHolder.mBookImage);
                    }

                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A chapter with no play URL sends a logged-out user to
                            // DialogUtils.navigate and shows the member dialog to a logged-in user
                            // whose getIsMember2 is not 1. A logged-in user whose value is 1 gets
                            // no action. A chapter with a URL opens the player with -1 as the last
                            // argument.
                            if (TextUtils.isEmpty(chapterVo.getPlayUrl())) {
                                if (BasicConfigStore.getInstance(context).isLoggedIn()) {
                                    if (BasicConfigStore.getInstance(context).getIsMember2() != 1) {
                                        DialogUtils.showMemberDialog(context);
                                    }
                                } else {
                                    DialogUtils.navigate(context);
                                }
                            } else {
                                Navigator.openListenEggs(context, chapterVo, -1);
                            }
                        }
                    });
                }

            } else if (4 == type) {
                final CommercialCollegeInfoEntity commercialCollegeInfoEntity = bookBean.getCollegeVo();
                if (commercialCollegeInfoEntity != null) {
                    // Empty or null course name and description are shown as empty text.
                    viewHolder.mBookName.setText(TextUtils.isEmpty(commercialCollegeInfoEntity.getChapterName()) ? "" :
                            commercialCollegeInfoEntity.getChapterName());
                    viewHolder.mBookBrief.setVisibility(View.VISIBLE);
                    viewHolder.mBookBrief.setText(TextUtils.isEmpty(commercialCollegeInfoEntity.getChapterDesc()) ? "" :
                            commercialCollegeInfoEntity.getChapterDesc());

                    if (!TextUtils.isEmpty(commercialCollegeInfoEntity.getCourseCoverUrl())) {
                        Glide.with(context.getApplicationContext()).load(commercialCollegeInfoEntity.getCourseCoverUrl())
                                .placeholder(R.drawable.app_book_cover_placeholder).into(viewHolder.mBookImage);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Navigator.openListenCommercial(context, commercialCollegeInfoEntity.getBookId(), commercialCollegeInfoEntity.getId());
                        }
                    });

                }

            } else if (1 == type) {
                // Type 1 is a whole book. A click opens the listen page by the bean's id with a
                // fixed label string. Other type values set only the date below.
                viewHolder.mBookName.setText(bookBean.getBookName());
                viewHolder.mBookBrief.setVisibility(View.VISIBLE);
                viewHolder.mBookBrief.setText(bookBean.getInfo());

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openListen(context, bookBean.getId(), "我的收藏");
                    }
                });

                if (!TextUtils.isEmpty(bookBean.getCoverUrl())) {
                    Glide.with(context.getApplicationContext()).load(bookBean.getCoverUrl())
                            .placeholder(R.drawable.app_book_cover_placeholder).into(viewHolder.mBookImage);
                }
            }
            // The stored time is parsed with seconds and reprinted with dots between the date
            // parts, wide spacing before the time, and no seconds.
            String time = DateUtils.convertDateFormat(bookBean.getFavoriteTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd      HH:mm");
            viewHolder.mCollectDate.setText(time);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 content rows; a set footer adds one. For example, 3
        // books plus a footer gives 4.
        int count = (books == null || books.size() == 0) ? 0 : books.size();
        if (footView != null) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int pos) {
        // With 3 books, positions 0 to 2 are content and position 3 is the footer. A null list
        // makes every position content.
        if (books == null || pos != books.size()) {
            return TYPE_CONTENT;
        } else {
            return TYPE_FOOTER;
        }
    }

    /**
     * Does not notify the adapter, so the footer appears on the next refresh.
     */
    public void setFootView(View view) {
        this.footView = view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv_mine_collect_book_cover)
        RoundImageView mBookImage;
        @BindView(R.id.tv_mine_collect_book_name)
        TextView mBookName;
        @BindView(R.id.tv_mine_collect_book_desc)
        TextView mBookBrief;
        @BindView(R.id.tv_mine_collect_book_date)
        TextView mCollectDate;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four annotated fields from itemView through the generated
            // binding class.
            ButterKnife.bind(this,itemView);
        }
    }

    class CollectFootHolder extends RecyclerView.ViewHolder {

        CollectFootHolder(View itemView) {
            super(itemView);
        }
    }
}
