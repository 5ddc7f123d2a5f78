/*
 * Backs a popup list in which each row is a single TextView showing an item's title. The title is
 * drawn in a highlight colour when the item is selected and in a dark default colour otherwise.
 * getView reuses a recycled row when one is given, and finds its holder through the view's tag.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.entity.PopupListItemBean;

import java.util.List;

public class UpSpeedListAdapter extends BaseAdapter {

	private Context context;
	private List<PopupListItemBean> items;

	public UpSpeedListAdapter(Context context, List<PopupListItemBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemBean(position);
	}

	public PopupListItemBean getItemBean(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View result = null;
		// A new row is inflated only when the list has no view to recycle. The holder is stored as
		// the tag so that later calls can skip findViewById.
		if (null == convertView) {
			holder = new ViewHolder();
			result = LayoutInflater.from(context).inflate(R.layout.app_view_welfare_donated_layout_item, null);
			holder.creditTv = result.findViewById(R.id.tv_welfare_donated_item_credit);
			result.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
			result = convertView;
		}

		PopupListItemBean item = items.get(position);
		// A null item leaves the row's text and colour as they were before.
		if (null != item) {

			if (!TextUtils.isEmpty(item.getTitle())) {
				holder.creditTv.setText(item.getTitle());
			}

			// Both branches set the colour, so a recycled row never keeps the highlight from
			// another item.
			if (item.isSelected()) {
				holder.creditTv.setTextColor(Color.parseColor("#E45D5D"));
			} else {
				holder.creditTv.setTextColor(Color.parseColor("#151515"));
			}
		}


		return result;
	}

	class ViewHolder {
		public TextView creditTv;
	}
}
