/*
 * ListView adapter for a full-screen speed picker that shows one title per PopupListItemBean and
 * highlights the selected one. Rows are recycled through a ViewHolder stored in the view tag. Each
 * newly inflated row is sized from the screen height so that five rows fill the screen minus a
 * 76dp margin.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.PopupListItemBean;

import java.util.List;

public class FullScreenSpeedListAdapter extends BaseAdapter {

    private Context context;
    private List<PopupListItemBean> items;

    public FullScreenSpeedListAdapter(Context ctx, List<PopupListItemBean> list) {
        this.context = ctx;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.app_full_screen_speed_layout_item, null);
            viewHolder.titleView = view.findViewById(R.id.tv_full_screen_multi_speed_item);
            // Height is measured only when a row is first inflated. Recycled rows keep the height
            // they were given then.
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels; // 获取屏幕高度
            ViewGroup.LayoutParams layoutParams = viewHolder.titleView.getLayoutParams();
            // For example, with a 1920 px screen and a dp2px result of 228 px, (1920 - 228) / 5 =
            // 338 px after integer division.
            layoutParams.height = (screenHeight - DensityUtils.dp2px(context, 76.0F)) / 5;//每项高度为（屏幕高度 - 76dp）的 1/5
            viewHolder.titleView.setLayoutParams(layoutParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        PopupListItemBean item = items.get(i);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                viewHolder.titleView.setText(item.getTitle());
            }
            // The selected item is shown in #F27272 and all others in white. Color is set on every
            // bind so recycled rows do not keep a stale highlight.
            if (item.isSelected()) {
                viewHolder.titleView.setTextColor(Color.parseColor("#F27272"));
            } else {
                viewHolder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
        return view;
    }

    class ViewHolder {
        public TextView titleView;
    }
}
