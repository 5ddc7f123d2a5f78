/*
 * Fills the header, list and footer hooks for wish entries. Both the header and the footer show
 * AssistForHimInfoBean objects given to the constructor. List rows use
 * WelfareSupportStudyListHolder, the header WelfareSupportStudentHeaderHolder and the footer
 * WelfareSupportStudentFooterHolder, and the base class chooses the hook for each position.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.WelfareSupportStudentFooterHolder;
import com.syritra.yiban.adapter.holder.WelfareSupportStudentHeaderHolder;
import com.syritra.yiban.adapter.holder.WelfareSupportStudyListHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.WishListBean;
import com.syritra.yiban.entity.welfare.WithSupportListBean;

import java.util.List;

public class WelfareSupportStudentAdapter<T> extends BaseWelfareStudyRecordAdapter<WishListBean> {

    /**
     * The header and footer data are held separately, so the two rows can show different objects
     * or the same one.
     */
    private WithSupportListBean.AssistForHimInfoBean headerInfo;
    private WithSupportListBean.AssistForHimInfoBean footerInfo;

    public WelfareSupportStudentAdapter(Context context,
                                        List<WishListBean> list,
                                        WithSupportListBean.AssistForHimInfoBean headerInfo,
                                        WithSupportListBean.AssistForHimInfoBean footerInfo,
                                        int resId) {
        super(context, list, resId);
        this.headerInfo = headerInfo;
        this.footerInfo = footerInfo;
    }

    @Override
    void bindHeaderHolder(BaseRecyclerViewHolder holder, int position) {
        // Binds only a holder of the matching header type and leaves any other holder untouched.
        if(holder instanceof WelfareSupportStudentHeaderHolder) {
            ((WelfareSupportStudentHeaderHolder) holder).bindData(headerInfo, position);
        }
    }

    @Override
    BaseRecyclerViewHolder createHeaderHolder(View headerView) {
        return new WelfareSupportStudentHeaderHolder(context, headerView);
    }

    @Override
    void bindFooterHolder(BaseRecyclerViewHolder holder, int position) {
        // Same guard for the footer, which receives the raw adapter position.
        if(holder instanceof WelfareSupportStudentFooterHolder) {
            ((WelfareSupportStudentFooterHolder)holder).bindData(footerInfo, position);
        }
    }

    @Override
    BaseRecyclerViewHolder createFooterHolder(View footerView) {
        // Runs only when a footer view has been set; otherwise the base falls back to the list
        // factory.
        return new WelfareSupportStudentFooterHolder(context, footerView);
    }

    @Override
    BaseRecyclerViewHolder createListHolder(View itemView) {
        return new WelfareSupportStudyListHolder(context, itemView);
    }
}
