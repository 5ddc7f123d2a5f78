/*
 * Shows a ranked list of supporters in a RecyclerView, one row per WishLoveTopBean, with avatar,
 * nickname, donated credits and a background that marks the top rows. The RecyclerView callbacks
 * pass straight to createHolder and bindHolder, which inflate the row layout and fill the holder's
 * ButterKnife-bound views. The list given to the constructor is kept by reference, and
 * replaceSupporters refills that same instance, so the caller and the adapter share one list.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.QCCircleImageView;
import com.syritra.yiban.entity.welfare.WishLoveTopBean;

import java.util.List;

public class WelfareSupportListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Held by reference and never null-checked, so getItemCount and bindHolder both need a
     * non-null list.
     */
    private List<WishLoveTopBean> supporters;

    public WelfareSupportListAdapter(Context context, List<WishLoveTopBean> supporters) {
        this.context = context;
        this.supporters = supporters;
    }

    /**
     * Refills the shared list in place. Nothing here tells the RecyclerView, so the caller has to
     * signal the change for rows to redraw.
     */
    public void replaceSupporters(List<WishLoveTopBean> list) {
        supporters.clear();
        supporters.addAll(list);
    }

    @Override
    public int getItemCount() {
        return supporters.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder, the only factory used by onCreateViewHolder,
        // returns this adapter's ViewHolder.
        bindHolder((ViewHolder)holder, position);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_activity_welfare_support_item,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null entry clears the recycled views and returns early.
     */
    public void bindHolder(@NonNull ViewHolder holder, int position) {
        WishLoveTopBean wish = supporters.get(position);
        if (wish == null) {
            // Loading a null model replaces whatever image a recycled row still showed with the
            // default portrait.
            Glide.with(context)
                    .load((String) null)
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(holder.mSupportPortrait);
            holder.mSupportNickname.setText("");
            holder.mSupportCredit.setText("");
            return;
        }

        // Avatar and nickname are set only when present. When absent, the view shows the default
        // portrait and an empty nickname.
        if (!TextUtils.isEmpty(wish.getAvatar())) {
            Glide.with(context)
                    .load(wish.getAvatar())
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(holder.mSupportPortrait);
        } else {
            Glide.with(context)
                    .load((String) null)
                    .placeholder(R.drawable.app_mine_center_default_portrait)
                    .into(holder.mSupportPortrait);
        }

        if (!TextUtils.isEmpty(wish.getNickname())) {
            holder.mSupportNickname.setText(wish.getNickname());
        } else {
            holder.mSupportNickname.setText("");
        }

        // The donated credit is written before a fixed unit suffix, so a credit of 120 shows as
        // 120 followed by that suffix.
        String credits = wish.getUserDonateCredit() + "学分";
        holder.mSupportCredit.setText(credits);

        // Positions 0, 1 and 2 get the highlighted background; position 3 and later get the normal
        // one. The background is set on every non-null bind, but a null entry returns above and
        // keeps the recycled row's previous background.
        if (position >= 3) {
            holder.mSupportBg.setBackground(context.getResources()
                    .getDrawable(R.drawable.app_welfare_supporter_item_normal_bg));
        } else {
            holder.mSupportBg.setBackground(context.getResources()
                    .getDrawable(R.drawable.app_welfare_supporter_item_bg));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_welfare_supporter_information) LinearLayout mSupportBg;

        @BindView(R.id.civ_welfare_supporter_portrait) QCCircleImageView mSupportPortrait;

        @BindView(R.id.civ_welfare_supporter_nickname) TextView mSupportNickname;

        @BindView(R.id.civ_welfare_supported_credit) TextView mSupportCredit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
