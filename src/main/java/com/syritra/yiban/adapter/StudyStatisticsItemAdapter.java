/*
 * Feeds a RecyclerView with study statistic rows, each inflated from one layout and filled from
 * the StudyDataBean at the same index. onBindViewHolder sets the icon, the title and the value
 * joined to its unit, and shows the question icon when isDesc equals 1. It then applies behaviour
 * chosen by position: row 1 opens a one-button explanation dialog, and row 2 shows the arrow and
 * opens the listened-books screen. A non-null itemClickListener then replaces any row click set
 * before it.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.dialog.SingleBtnDialog;
import com.syritra.yiban.entity.diary.StudyDataBean;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;

import java.util.List;

/**
 * The raw Adapter type means bind receives a plain RecyclerView.ViewHolder. The casts in
 * onBindViewHolder rely on onCreateViewHolder always returning this class's ViewHolder.
 */
public class StudyStatisticsItemAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<StudyDataBean> items;

	public StudyStatisticsItemAdapter(Context context, List<StudyDataBean> items) {
		this.context = context;
		this.items = items;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).
						inflate(R.layout.app_activity_study_statistics_item, parent, false);
		// Every position uses the same layout, since getItemViewType is not overridden.
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		// Items are read from the list passed in, so the list may contain nulls. A null item is
		// skipped and its row is left as bound before.
		final StudyDataBean item = items.get(position);
		if (item == null) {
			return;
		}

		if (!TextUtils.isEmpty(item.getCoverImage())) {
			Glide.with(context)
				 .load(item.getCoverImage())
				 .into(((ViewHolder)holder).mItemIconIv);
		}

		if (!TextUtils.isEmpty(item.getTitle())) {
			((ViewHolder)holder).mItemTitleTv.setText(item.getTitle());
		}

		String dataUnit = item.getDataUnit();
		if (!TextUtils.isEmpty(dataUnit)) {
			// The number and its unit are joined with no space. For example, data 12 with unit
			// "min" gives "12min". With an empty unit, the detail text is not set at all.
			String data = String.valueOf(item.getData()) + dataUnit;
			((ViewHolder)holder).mItemDetailTv.setText(data);
		}

		// Only a value of exactly 1 shows the question icon. A value of 0, or any other value,
		// hides it.
		if (item.getIsDesc() != 1) {
			((ViewHolder)holder).mDataDoubtIv.setVisibility(View.GONE);
		} else {
			((ViewHolder)holder).mDataDoubtIv.setVisibility(View.VISIBLE);
		}
		((ViewHolder)holder).mItemNextIv.setVisibility(View.GONE);

		// Behaviour is tied to the adapter position, not to the item's content. Reordering the
		// list moves the dialog and the navigation to different data.
		if (position == 1) {
			// 有效学习日
			((ViewHolder)holder).mDataDoubtIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context is cast to FragmentActivity to get the fragment manager, so this
					// adapter must be built with an activity of that type, or the click throws
					// ClassCastException.
					SingleBtnDialog.newInstance()
							.setTitle(item.getDesc())
							.setMessage("*有效学习日：当日有效学习时长≥20分钟")
							.setConfirmText("知道了")
							.setConvertListener(new ViewConvertListener() {
								@Override
								public void convertView(com.syritra.yiban.widget.dialog.ViewHolder holder, final BaseDialog dialog) {
									holder.setOnClickListener(R.id.tv_custom_center_dialog_confirm, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// The confirm button only dismisses. The dialog is
											// also cancelable by the flag set below.
											dialog.dismiss();
										}
									});
								}
							})
							.setHorizontalMargin(40)
							.setCancelableFlag(true)
							.showDialog(((FragmentActivity)context).getSupportFragmentManager());
				}
			});
		} else if (position == 2) {
			// 已听书目
			((ViewHolder)holder).mItemNextIv.setVisibility(View.VISIBLE);
			((ViewHolder)holder).mDataDoubtIv.setVisibility(View.GONE);
			((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item's data value is passed as the argument for the listened-books
					// screen.
					Navigator.openDiaryListenBooks(context, item.getData());
				}
			});
		}

		// This runs after the position checks, so when set it overwrites the row 2 navigation
		// click on the same itemView.
		if (itemClickListener != null) {
			((ViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position captured at bind time is reported, not the holder's current
					// adapter position.
					itemClickListener.onItemClick2(((ViewHolder)holder).itemView, position);
				}
			});
		}


	}

	@Override
	public int getItemCount() {
		// The item list must not be null. Unlike some adapters here, there is no null check.
		return items.size();
	}

	/**
	 * A non-static inner class. Its fields are package-visible so that the generated binding class
	 * can assign them.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.iv_study_statistics_data_icon)
		ImageView mItemIconIv;
		@BindView(R.id.tv_study_statistics_data_title)
		TextView mItemTitleTv;
		@BindView(R.id.tv_study_statistics_data_desc)
		TextView mItemDetailTv;
		@BindView(R.id.tv_study_statistics_data_doubt)
		ImageView mDataDoubtIv;
		@BindView(R.id.tv_study_statistics_data_detail)
		ImageView mItemNextIv;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the five annotated fields through the matching _ViewBinding class.
			ButterKnife.bind(this, itemView);
		}
	}



	// 点击 RecyclerView 某条时的监听器
    private OnItemClickListener itemClickListener;
}
