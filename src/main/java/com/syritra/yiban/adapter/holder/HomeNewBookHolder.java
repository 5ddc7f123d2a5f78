/*
 * Fills the new-book row: a header whose right side opens the book list with argument 0, and three
 * HomeRecommendBookItem slots filled from the first entries of a List of HomeBookBean. Each
 * visible slot opens the listen screen for its own book and passes the fixed label string as the
 * third argument.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.HomeItemHeader;
import com.syritra.yiban.widget.HomeRecommendBookItem;

import java.util.List;

/**
 * 首页-新书推荐样式
 */

public class HomeNewBookHolder extends BaseRecyclerHolder {

    private HomeItemHeader header;
    private HomeRecommendBookItem[] bookItems = new HomeRecommendBookItem[3];

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_new_book;
    }

    @Override
    public void bindViews() {
        header = (HomeItemHeader) findView(R.id.hih_recommend_book_item_header);
        bookItems[0] = (HomeRecommendBookItem) findView(R.id.recommend_new_book_item_one);
        bookItems[1] = (HomeRecommendBookItem) findView(R.id.recommend_new_book_item_two);
        bookItems[2] = (HomeRecommendBookItem) findView(R.id.recommend_new_book_item_three);
        header.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openBookList(ActivityManager.getInstance().getResumedActivity(), 0);
            }
        });
    }

    @Override
    public void bindData(Object data, final int position, BaseRecyclerAdapter adapter) {
        // data must be a non-null List; the unchecked cast and the size() call below run with no
        // guard.
        List<HomeBookBean> bookList = (List<HomeBookBean>) data;

        // Slot i is shown only when book i exists. With one book, slots 1 and 2 are hidden, and a
        // fourth book is never shown.
        for (int i = 0; i < bookItems.length; i++) {
            if (i < bookList.size()) {
                bookItems[i].setVisibility(View.VISIBLE);
                final HomeBookBean book = bookList.get(i);
                bookItems[i].setData(book);
                // Each bind replaces the slot's listener, so a click uses the book captured in the
                // most recent bind.
                bookItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openListen(ActivityManager.getInstance().getResumedActivity(), book.getBookId(), "新书推荐");
                    }
                });
            } else {
                bookItems[i].setVisibility(View.GONE);
            }
        }
    }
}
