/*
 * Drives a QuickRecyclerViewAdapter list of PartnerInfoListBean rows topped by a header. Item rows
 * are built as WelfareAssistPartnerListHolder, and the header as WelfareWithStudyHeaderHolder,
 * which is bound from the AssistPartnerListBean given at construction. No footer holder is
 * created, and bindFooter does nothing.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.WelfareAssistPartnerListHolder;
import com.syritra.yiban.adapter.holder.WelfareWithStudyHeaderHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.adapter.recycler.QuickRecyclerViewAdapter;
import com.syritra.yiban.entity.welfare.AssistPartnerListBean;
import com.syritra.yiban.entity.welfare.PartnerInfoListBean;

import java.util.List;

public class WelfareWithStudyAdapter<T> extends QuickRecyclerViewAdapter<PartnerInfoListBean> {

    private AssistPartnerListBean assistPartnerList;

    public WelfareWithStudyAdapter(Context context, List<PartnerInfoListBean> dataList,
            AssistPartnerListBean assistPartnerList, int layoutResourceId) {
        super(context, dataList, layoutResourceId);
        this.assistPartnerList = assistPartnerList;
    }

    @Override
    public void bindFooter(BaseRecyclerViewHolder holder, int position) {}

    @Override
    public void bindHeader(BaseRecyclerViewHolder holder, int position) {
        // Only a WelfareWithStudyHeaderHolder receives data, together with the header's position;
        // any other header holder is left untouched.
        if (holder instanceof WelfareWithStudyHeaderHolder) {
            ((WelfareWithStudyHeaderHolder) holder).bindData(assistPartnerList, position);
        }
    }

    @Override
    public BaseRecyclerViewHolder createItemHolder(View view) {
        return new WelfareAssistPartnerListHolder(context, view);
    }

    @Override
    public BaseRecyclerViewHolder createFooterHolder(View view) {
        // No footer holder is supplied, and bindFooter above is empty to match.
        return null;
    }

    @Override
    public BaseRecyclerViewHolder createHeaderHolder(View view) {
        return new WelfareWithStudyHeaderHolder(context, view);
    }

}
