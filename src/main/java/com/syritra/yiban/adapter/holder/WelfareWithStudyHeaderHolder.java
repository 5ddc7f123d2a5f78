/*
 * Renders the header row of a list, showing a wish title and a participation count from an
 * AssistPartnerListBean. Unlike the reflective holders, it is a real RecyclerView.ViewHolder built
 * with a context and its item view. The adapter calls bindView first so findViews can look up both
 * text views. bindData then renders the bean and stores it as the header's tag.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.AssistPartnerListBean;

public class WelfareWithStudyHeaderHolder extends BaseRecyclerViewHolder<AssistPartnerListBean> {

    /**
     * The view passed to bindView, kept public so callers can reach the header's root view.
     */
    public View headerView;

    private TextView titleView;

    TextView participateCountView;

    private Context context;

    public WelfareWithStudyHeaderHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View view) {
        // Must run before bindData, because bindData writes the tag on headerView.
        headerView = view;
        findViews(headerView);
    }

    @Override
    protected void findViews(View view) {
        titleView = view.findViewById(R.id.tv_welfare_study_participate);
        participateCountView = view.findViewById(R.id.tv_welfare_study_participate_in);
    }

    @Override
    protected void renderData(AssistPartnerListBean item) {
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getWishTitle())) {
            titleView.setText(item.getWishTitle());
        }
        // The count is always written, so 0 shows as "0".
        participateCountView.setText(String.valueOf(item.getCountWish()));
    }

    @Override
    public void bindData(AssistPartnerListBean item, int position) {
        renderData(item);
        // Storing the bean as the tag lets a click listener on this view read the item back.
        headerView.setTag(item);
    }

}
