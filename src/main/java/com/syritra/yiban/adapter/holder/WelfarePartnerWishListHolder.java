/*
 * Shows a student's wishes as a nested vertical list inside one recycler row. bindViews finds the
 * inner VerRecyclerView. bindData casts the item to AssistPartnerWishListInfo and hands it to a
 * WelfareWishListAdapter built with the holder's context. That context is set by
 * BlankRecyclerHolder.bindHolder before any bind.
 */
package com.syritra.yiban.adapter.holder;

import android.graphics.Color;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.WelfareWishListAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.welfare.AssistPartnerWishListInfo;
import com.syritra.yiban.widget.decoration.DividerDecoration;
import com.syritra.yiban.widget.recycler.VerRecyclerView;

public class WelfarePartnerWishListHolder extends BaseRecyclerHolder<Object> {

    private VerRecyclerView wishesListView;

    /**
     * Null until the first bind, and bindData uses that null to tell the first bind from later
     * ones.
     */
    private WelfareWishListAdapter wishListAdapter;

    @Override
    public void bindViews() {
        wishesListView = findView(R.id.rv_welfare_help_student_wishes_list);
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        if (data == null) {
            return;
        }

        AssistPartnerWishListInfo wishList = (AssistPartnerWishListInfo) data;
        // The inner adapter is built on every bind with the bound list. The divider decoration is
        // added only on the first bind, which keeps a second one from being added on every bind.
        if (wishListAdapter == null) {
            wishListAdapter = new WelfareWishListAdapter(context, wishList);
            // If the layout has no such list view, the adapter is still built but attached to
            // nothing.
            if (wishesListView != null) {
                wishesListView.setAdapter(wishListAdapter);
                // The divider size is 10 dp converted to pixels for the screen's density through
                // DensityUtils.
                wishesListView.addItemDecoration(new DividerDecoration(Color.parseColor("#FFFFFF"), DensityUtils.dp2px(AppApplication.getInstance(), 10)));
            }
        } else {
            wishListAdapter = new WelfareWishListAdapter(context, wishList);
            if (wishesListView != null) {
                wishesListView.setAdapter(wishListAdapter);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_partner_wish_status_info;
    }
}
