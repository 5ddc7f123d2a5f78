/*
 * Builds a team member list with a header on QuickRecyclerViewAdapter. It supplies the header and
 * item holder types and binds the header from the AssistTeamInfoBean given at construction. Member
 * rows come from the list passed to super, together with the header layout id. No footer holder is
 * supplied, and the footer bind does nothing.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.View;

import com.syritra.yiban.adapter.holder.WelfareAssistTeamHeaderHolder;
import com.syritra.yiban.adapter.holder.WelfareAssistTeamItemHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.adapter.recycler.QuickRecyclerViewAdapter;
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;

import java.util.List;

public class WelfareAssistMemberAdapter<T> extends QuickRecyclerViewAdapter<TeamMemberBean> {

	/**
	 * Team info for the header. It is set once in the constructor.
	 */
	private AssistTeamInfoBean assistTeamInfo;

	public WelfareAssistMemberAdapter(Context context, AssistTeamInfoBean assistTeamInfo, List<TeamMemberBean> datas, int headResId) {
		super(context, datas, headResId);
		this.assistTeamInfo = assistTeamInfo;
	}

	@Override
	public BaseRecyclerViewHolder createHeaderHolder(View contentView) {
		// The context comes from the base class.
		return new WelfareAssistTeamHeaderHolder(context, contentView);
	}

	@Override
	public BaseRecyclerViewHolder createItemHolder(View contentView) {
		return new WelfareAssistTeamItemHolder(context, contentView);
	}

	@Override
	public void bindHeader(BaseRecyclerViewHolder holder, int position) {
		// The instanceof check means any other holder type given here is ignored rather than cast.
		if (holder instanceof WelfareAssistTeamHeaderHolder) {
			((WelfareAssistTeamHeaderHolder) holder).bindData(assistTeamInfo, position);
		}
	}

	@Override
	public BaseRecyclerViewHolder createFooterHolder(View contentView) {
		// No footer holder is supplied; this returns null.
		return null;
	}

	@Override
	public void bindFooter(BaseRecyclerViewHolder holder, int position) {

	}

}
