/*
 * Lists credit amounts to donate, with each string parsed as a long. A row is enabled and drawn
 * dark only when myCredit is non-zero and at least that amount; otherwise it is greyed and
 * disabled. The last row's label depends on whether myCredit reaches requiredCredit, and every
 * other row shows the amount followed by the credits word. isEnabled and getView apply the same
 * test, so colour and clickability agree.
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

public class WelfareDonatedCreditAdapter extends BaseAdapter {

    private Context context;
    private List<String> credits;
    private int requiredCredit;
    private long myCredit;

    public WelfareDonatedCreditAdapter(Context context, List<String> credits, int requiredCredit, long myCredit) {
        this.context = context;
        this.credits = credits;
        this.requiredCredit = requiredCredit;
        this.myCredit = myCredit;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but the other methods index credits without a check.
        return credits == null ? 0 : credits.size();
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
        // Each entry must be a numeric string, or Long.parseLong throws NumberFormatException. For
        // example, with myCredit 50 the entry "10" is enabled and "100" is not.
        if(myCredit < Long.parseLong(credits.get(position))){
            return false;
        }

        // Zero credit disables every row, including an entry of "0".
        if(myCredit == 0){
            return false;
        }

        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View result = null;
        if (null == convertView) {
            holder = new ViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.app_view_welfare_donated_layout_item, null);
            holder.creditTv = result.findViewById(R.id.tv_welfare_donated_item_credit);
            result.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        String credit;
        // The last row gets a longer label. If myCredit is at least requiredCredit, it reads as
        // the amount the wish still needs. Otherwise it reads as all of the user's credits.
        if(position == credits.size() - 1) {
            if(myCredit >= requiredCredit){
                credit = "心愿还需（" + String.valueOf(credits.get(position)) + "学分）";
            } else {
                credit = "我的全部（" + String.valueOf(credits.get(position)) + "学分）";
            }
        } else {
            credit = credits.get(position) + "学分";
        }

        // The same two checks as isEnabled, so disabled rows are greyed.
        if(myCredit < Long.parseLong(credits.get(position))){
            holder.creditTv.setTextColor(Color.parseColor("#C6C6C6"));
        } else if(myCredit == 0) {
            holder.creditTv.setTextColor(Color.parseColor("#C6C6C6"));
        } else {
            holder.creditTv.setTextColor(Color.parseColor("#151515"));
        }
        holder.creditTv.setText(credit);

        return result;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list call isEnabled for each row.
        return false;
    }

    class ViewHolder {
        public TextView creditTv;
    }
}
