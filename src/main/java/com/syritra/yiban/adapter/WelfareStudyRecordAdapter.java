/*
 * Fills the header, list and footer hooks for partner entries. The header shows the
 * WelfareStudyRecordBean passed to the constructor, list rows use WelfareStudyListHolder, and the
 * footer uses UploadMoreFooterHolder. The base class decides which hook runs for each position.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.UploadMoreFooterHolder;
import com.syritra.yiban.adapter.holder.WelfareStudyHeaderHolder;
import com.syritra.yiban.adapter.holder.WelfareStudyListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.WelfareStudyRecordBean;
import com.syritra.yiban.entity.welfare.PartnerListBean;

import java.util.List;

public class WelfareStudyRecordAdapter<T> extends BaseWelfareStudyRecordAdapter<PartnerListBean.PartnerInfoBean> {

    private WelfareStudyRecordBean headerBean;
    private WelfareStudyRecordBean footerBean;

    public WelfareStudyRecordAdapter(Context context, List<PartnerListBean.PartnerInfoBean> list,
                                     WelfareStudyRecordBean headBean, int resId) {
        super(context, list, resId);
        this.headerBean = headBean;
    }

    @Override
    void bindHeaderHolder(BaseRecyclerViewHolder holder, int position) {
        // The instanceof guard skips a holder of any other type instead of failing a cast.
        if(holder instanceof WelfareStudyHeaderHolder) {
            ((WelfareStudyHeaderHolder) holder).bindData(headerBean, position);
        }
    }

    @Override
    BaseRecyclerViewHolder createHeaderHolder(View headerView) {
        // Wraps the view given to setHeaderView; the base calls this only when a header view is
        // set.
        return new WelfareStudyHeaderHolder(context, headerView);
    }

    @Override
    void bindFooterHolder(BaseRecyclerViewHolder holder, int position) {
        // Receives the raw adapter position, which is the list count at the footer row.
        if(holder instanceof UploadMoreFooterHolder) {
            ((UploadMoreFooterHolder) holder).bindData(footerBean, position);
        }
    }

    @Override
    BaseRecyclerViewHolder createFooterHolder(View footerView) {
        return new UploadMoreFooterHolder(context, footerView);
    }

    @Override
    BaseRecyclerViewHolder createListHolder(View itemView) {
        return new WelfareStudyListHolder(context, itemView);
    }
}
