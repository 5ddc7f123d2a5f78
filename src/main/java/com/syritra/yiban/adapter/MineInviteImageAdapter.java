/*
 * Shows a list of invite images, one ImageView per row, loading each URL through Glide into a
 * SimpleTarget. Each bind stores the row position as a tag on the ImageView before starting the
 * load. The callback compares that tag with its own position, so a load that finishes late cannot
 * overwrite the image of a reused row.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.share.ShareBuyInfo;

import java.util.List;

public class MineInviteImageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ShareBuyInfo.Img> images;

    public MineInviteImageAdapter(Context context, List<ShareBuyInfo.Img> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Replaces the whole list and redraws every row; the list may be null, which shows nothing.
     */
    public void setImages(List<ShareBuyInfo.Img> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createImageHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate
                (R.layout.app_activity_invite_image_item, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        bindImage(viewHolder, position);
    }

    public void bindImage(@NonNull final ViewHolder holder, final int position) {
        // getItemCount already returns 0 for a null list, so this guard matters only if the list
        // is swapped while binding is under way.
        if (images == null) {
            return;
        }
        final ShareBuyInfo.Img img = images.get(position);
        if (img == null) {
            return;
        }
        // The tag is written even when the URL is empty. For example, a holder bound to position 2
        // and then rebound to 5 has tag 5, so the result for 2 is dropped.
        holder.mInviteImageIv.setTag(R.id.invite_image_id, position);
        // With an empty URL no load starts, and the previous drawable stays in the view.
        if (!TextUtils.isEmpty(img.getImgUrl())) {
            Glide.with(context.getApplicationContext()).load(img.getImgUrl())
                    .placeholder(R.drawable.app_wish_arrived_placeholder).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(
                        @NonNull Drawable resource,
                        @Nullable Transition<? super Drawable> transition) {
                    // Skip results that arrive after the holder was recycled for another position
                    if (position == (int)holder.mInviteImageIv.getTag(R.id.invite_image_id)) {
                        holder.mInviteImageIv.setImageDrawable(resource);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_mine_invite_image)
        ImageView mInviteImageIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
