/*
 * Shows credit amounts, held as numeric strings, in a ListView, and greys out and disables each
 * row the user's own credit cannot cover. Callers set myCredit and requiredCredit before the list
 * draws. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritra.yiban.R;

import java.util.List;

/**
 * 捐赠向上调节适配器
 */

public class UpListAdapter extends BaseAdapter {

    private Context context;
    private List<String> credits;
    private long myCredit;

    public UpListAdapter(Context context, List<String> credits) {
        this.context = context;
        this.credits = credits;
    }

    private int requiredCredit;

    public void setRequiredCredit(int requiredCredit) {
        this.requiredCredit = requiredCredit;
    }


    public void setMyCredit(long myCredit) {
        this.myCredit = myCredit;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return credits.size();
    }

    @Override
    public Object getItem(int position) {
        return credits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public boolean isEnabled(int position) {

        // A row is enabled only when myCredit is nonzero and at least the row's amount: with
        // myCredit 50, rows of 30 and 50 are enabled and a row of 80 is not. Every entry must
        // parse as a long.
        return myCredit < Long.parseLong(credits.get(position)) ? false : myCredit != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.app_view_welfare_donated_layout_item, null);
            viewHolder.creditView = view.findViewById(R.id.tv_welfare_donated_item_credit);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Only the last row gets a bracketed label, and its prefix depends on whether myCredit
        // reaches requiredCredit; other rows show the amount with a credit suffix.
        String credit = ((position == credits.size() - 1) ? (myCredit >= requiredCredit
                ? "心愿还需（" : "我的全部（") + credits.get(position) + "学分）" : credits.get(position) + "学分");
        // Uses the same test as isEnabled, so disabled rows get the lighter grey.
        viewHolder.creditView.setTextColor(myCredit < Long.parseLong(credits.get(position)) || myCredit == 0 ?
                Color.parseColor("#C6C6C6") :
                Color.parseColor("#151515"));
        viewHolder.creditView.setText(credit);
        return view;
    }


    class ViewHolder {
        public TextView creditView;
    }
}
