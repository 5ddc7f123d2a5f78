/*
 * Fills the lecture column row: a header whose right side opens the lecture screen, and three
 * fixed HomeLectureItem slots filled from the front of a List of HomeBookBean. bindViews looks up
 * the slots once, and bindData shows one slot per book and hides the rest.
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
import com.syritra.yiban.widget.HomeLectureItem;

import java.util.List;

/**
 * 专栏样式
 */

public class HomeLectureHolder extends BaseRecyclerHolder {
    private HomeItemHeader header;
    private HomeLectureItem[] lectureItems = new HomeLectureItem[3];
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_lecture_column;
    }

    @Override
    public void bindViews() {
        header = (HomeItemHeader) findView(R.id.hih_lecture_item_header);
        lectureItems[0] = (HomeLectureItem) findView(R.id.lecture_column_item_one);
        lectureItems[1] = (HomeLectureItem) findView(R.id.lecture_column_item_two);
        lectureItems[2] = (HomeLectureItem) findView(R.id.lecture_column_item_three);
        header.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openLecture(ActivityManager.getInstance().getResumedActivity());
            }
        });
    }

    @Override
    public void bindData(Object data, final int position, BaseRecyclerAdapter adapter) {
        // data must be a non-null List; it is cast without a check, and size() is called on it
        // below.
        List<HomeBookBean> bookList = (List<HomeBookBean>) data;
        // Slot i shows book i while i is below the list size. E.g. two books fill slots 0 and 1
        // and hide slot 2, and any book past the third is not shown.
        for (int i = 0; i < lectureItems.length; i++) {
            if (i < bookList.size()) {
                lectureItems[i].setVisibility(View.VISIBLE);
                final HomeBookBean book = bookList.get(i);
                lectureItems[i].setData(book);
                // The listener is replaced on each bind, so a recycled slot opens the book bound
                // last. A null book makes the click do nothing.
                lectureItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (book != null) {
                            Navigator.openListenLecture(ActivityManager.getInstance().getResumedActivity(), book.getBookId());
                        }
                    }
                });
            } else {
                lectureItems[i].setVisibility(View.GONE);
            }
        }
    }
}
