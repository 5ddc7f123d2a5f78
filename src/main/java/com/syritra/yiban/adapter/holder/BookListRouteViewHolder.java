/*
 * Shows the cover image of a BookListEntranceVo. On tap, it opens the book list recommendation
 * screen for a logged-in user and the login screen otherwise. The bound entrance is kept so the
 * tap handler can check that an item was bound.
 */
package com.syritra.yiban.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.utils.Navigator;

public class BookListRouteViewHolder extends BaseRecyclerHolder {
    @BindView(R.id.iv_book_route)
    ImageView ivBookRoute;
    private HomeRecommendBookBean.BookListEntranceVo entrance;

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (data instanceof HomeRecommendBookBean.BookListEntranceVo) {
            entrance = (HomeRecommendBookBean.BookListEntranceVo) data;
            // No load happens for an empty URL, and when a load fails Glide shows the default
            // drawable instead.
            if (!TextUtils.isEmpty(entrance.getCustomizeCoverUrl())) {
                Glide.with(ivBookRoute)
                        .load(entrance.getCustomizeCoverUrl())
                        .error(R.drawable.app_bg_booklist_default)
                        .into(ivBookRoute);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_custom_made_book_list_item;
    }

    @Override
    public void bindViews() { }

    @OnClick(R.id.iv_book_route)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_book_route:
                // Taps are ignored until bindData has stored an entrance.
                if (entrance != null){
                    // Login state is read at tap time, so it reflects logins made after the row
                    // was bound.
                    if (BasicConfigStore.getInstance(context).isLoggedIn()){
                        Navigator.openBookListRecommend(view.getContext(), false);
                    }else {
                        Navigator.openLogin(view.getContext());
                    }
                }

                break;
        }
    }
}
