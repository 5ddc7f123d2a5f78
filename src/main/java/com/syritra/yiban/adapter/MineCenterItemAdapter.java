/*
 * Shows a user's center-menu entries in a RecyclerView as an icon and title that open a link when
 * tapped. Each row loads its icon through Glide into the holder's image view and sets the title
 * text. A tap passes the entry's jump URL to Navigator.openUrl with the row's context.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.UserSectionBean;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

public class MineCenterItemAdapter extends RecyclerView.Adapter<MineCenterItemAdapter.ViewHolder> {

    private Context context;
    private List<UserSectionBean.UserSection.ItemsBean> items;

    public MineCenterItemAdapter(Context context, List<UserSectionBean.UserSection.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs against it.
        return this.items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_fragment_mine_center_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The entry is fetched at bind time and captured by the click handler below, so a tap
        // opens the link of the entry shown at the last bind.
        final UserSectionBean.UserSection.ItemsBean item = items.get(position);

        // set icon
        Glide.with(holder.itemView.getContext())
                .load(item.getIcon())
                .into(holder.mItemIcon);
        holder.mItemName.setText(item.getTitle());

        // set listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's own context is used, so the link opens from whatever screen hosts
                // the list.
                Navigator.openUrl(holder.itemView.getContext(), item.getJumpUrl());
            }
        });
    }

    /**
     * Inner, not static; ButterKnife.bind fills both annotated fields through the generated
     * binding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mine_center_layout_icon)
        ImageView mItemIcon;
        @BindView(R.id.tv_mine_center_layout_desc)
        TextView mItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
