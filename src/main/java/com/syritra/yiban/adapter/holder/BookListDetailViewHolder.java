/*
 * Shows one book list entry (name, description and cover) and opens that list's detail screen when
 * the row is tapped. The bound item is kept in a field so the click handler can read its id.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.utils.Navigator;

public class BookListDetailViewHolder extends BaseRecyclerHolder {
    @BindView(R.id.tv_list_name)
    TextView tvListName;
    @BindView(R.id.tv_list_desc)
    TextView tvListDesc;
    @BindView(R.id.iv_list_thumb)
    RoundImageView ivListThumb;
    private HomeRecommendBookBean.BookListVo bookList;


    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // Data of any other type leaves the views and the stored item as they were.
        if (data instanceof HomeRecommendBookBean.BookListVo) {
            bookList = (HomeRecommendBookBean.BookListVo) data;
            tvListName.setText(bookList.getListName());
            tvListDesc.setText(bookList.getListDesc());
            // The cover is loaded only when a URL is present.
            if (!TextUtils.isEmpty(bookList.getCoverUrl())){
                Glide.with(ivListThumb).load(bookList.getCoverUrl()).into(ivListThumb);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_book_list_item;
    }

    @Override
    public void bindViews() { }

    @OnClick(R.id.cl_book_item)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_book_item:
                // Relies on bindData having stored a BookListVo before the row can be tapped.
                Navigator.openBookListDetail(view.getContext(),bookList.getId());
                break;
        }
    }
}
