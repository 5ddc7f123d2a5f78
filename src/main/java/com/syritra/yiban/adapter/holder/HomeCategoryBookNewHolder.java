/*
 * Shows one home-page category as a header plus up to three book cards. bindViews must run before
 * bindData, because it finds the header and the three card views that bindData fills. The header's
 * right side opens the category's book list and each card opens its book, both through the resumed
 * activity.
 */
package com.syritra.yiban.adapter.holder;

import android.view.View;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.HomeItemHeader;
import com.syritra.yiban.widget.HomeRecommendBookItem;

import java.util.List;

public class HomeCategoryBookNewHolder extends BaseRecyclerHolder {

    /**
     * Set on each bind and read by the click listeners when they fire, so taps use the most
     * recently bound category.
     */
    HomeRecommendBookBean.HomeCategoryListBean category;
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
        // Registered once per view; it reads category at tap time instead of capturing it, so it
        // needs no rebinding.
        header.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openBookList(ActivityManager.getInstance().getResumedActivity(), category.getId());
            }
        });
    }

    @Override
    public void bindData(Object t, int position, final BaseRecyclerAdapter adapter) {
        category = (HomeRecommendBookBean.HomeCategoryListBean) t;
        header.setLeftText(category.getCategoryName());
        List<HomeBookBean> bookList = category.getCategoryBookVoList();
        // Slots past the end of the book list are hidden and books past the third are not shown:
        // two books fill slots 0 and 1 and hide slot 2.
        for (int i = 0; i < bookItems.length; i++) {
            if (i < bookList.size()) {
                bookItems[i].setVisibility(View.VISIBLE);
                // final lets the listener capture this slot's book, while the category name is
                // read from the field when tapped.
                final HomeBookBean book = bookList.get(i);
                bookItems[i].setData(book);
                bookItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openListen(ActivityManager.getInstance().getResumedActivity(), book.getBookId(), category.getCategoryName());
                    }
                });
            } else {
                bookItems[i].setVisibility(View.GONE);
            }
        }
    }
}
