/*
 * Binds the five views of a statistics row holder by id from a source view, and clears them again
 * on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which fails at
 * once if the id is absent or the view has another type. unbind nulls every field and can run only
 * once per binding.
 */
package com.syritra.yiban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritra.yiban.R;

public class StudyStatisticsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holds the bound holder until unbind. A null value marks a binding that is already cleared.
	 */
	private StudyStatisticsItemAdapter.ViewHolder target;

	@UiThread
	public StudyStatisticsItemAdapter$ViewHolder_ViewBinding(StudyStatisticsItemAdapter.ViewHolder target, View source) {
		this.target = target;

		// The description string names the target field, so a lookup failure points to the field
		// it was meant to fill.
		target.mItemIconIv = Utils.findRequiredViewAsType(source, R.id.iv_study_statistics_data_icon, "field 'mItemIconIv'", ImageView.class);
		target.mItemTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_study_statistics_data_title, "field 'mItemTitleTv'", TextView.class);
		target.mItemDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_study_statistics_data_desc, "field 'mItemDetailTv'", TextView.class);
		target.mDataDoubtIv = Utils
				.findRequiredViewAsType(source, R.id.tv_study_statistics_data_doubt, "field 'mDataDoubtIv'",
						ImageView.class);
		target.mItemNextIv = Utils
				.findRequiredViewAsType(source, R.id.tv_study_statistics_data_detail, "field 'mItemNextIv'",
						ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The field is copied to a local first, so it can be nulled before the holder's views are
		// released.
		StudyStatisticsItemAdapter.ViewHolder target = this.target;
		// A second unbind finds target null and throws, rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mItemIconIv = null;
		target.mItemTitleTv = null;
		target.mItemDetailTv = null;
		target.mDataDoubtIv = null;
		target.mItemNextIv = null;
	}
}
