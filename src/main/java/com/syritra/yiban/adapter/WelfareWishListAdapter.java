/*
 * Lists the wishes of an assisted partner, one row per WishesListBean, showing a cover, a title,
 * whether the wish is helped personally or by a team, and a status with a per-status text colour.
 * The constructor reads the wish list and the partner-level values out of
 * AssistPartnerWishListInfo once. Binding fills only the views whose data is present, except for
 * visibility, which is set on every bind. Tapping a row shows a hint if it is the wish already
 * being viewed; otherwise it opens the study support screen for that wish with the stored partner
 * values.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.welfare.AssistPartnerWishListInfo;
import com.syritra.yiban.entity.welfare.WishesListBean;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

public class WelfareWishListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * May be null; getItemCount and bindHolder both treat null as an empty list.
     */
    private List<WishesListBean> assistWishes;

    private AssistPartnerWishListInfo wishInfo;

    private long partnerId;

    /**
     * Id of the wish currently being viewed, which the click handler compares against each row's
     * wish id.
     */
    private long partnerWishId;

    private int haveTeamTime;

    private int canReceive;

    /**
     * wishListInfo must be non-null, since every field is read from it here without a check.
     */
    public WelfareWishListAdapter(Context context, AssistPartnerWishListInfo wishListInfo) {
        this.context = context;
        wishInfo = wishListInfo;
        assistWishes = wishListInfo.getAssistWishList();
        partnerId = wishListInfo.getPartnerId();
        partnerWishId = wishListInfo.getPartnerWishId();
        haveTeamTime = wishListInfo.getHaveTeamTime();
        canReceive = wishListInfo.getCanReceive();
    }

    @Override
    public int getItemCount() {
        return assistWishes == null ? 0 : assistWishes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns this adapter's ViewHolder for every row.
        bindHolder((ViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_fragment_support_student_wishes_item,
                parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(@NonNull ViewHolder holder, int position) {
        if (assistWishes == null) {
            return;
        }
        WishesListBean wish = assistWishes.get(position);

        if (wish == null) {
            return;
        }

        // Cover and title are set only when present; an empty value leaves what the recycled row
        // showed. The application context ties the Glide request to the app's lifecycle rather
        // than the Activity's.
        if (!TextUtils.isEmpty(wish.getWishInfo())) {
            Glide.with(context.getApplicationContext())
                    .load(wish.getWishInfo())
                    .placeholder(R.drawable.app_wish_cover_placeholder)
                    .into(holder.mWishCoverIv);
        }

        if (!TextUtils.isEmpty(wish.getPartnerWishTitle())) {
            holder.mWishNameTv.setText(wish.getPartnerWishTitle());
        }

        // Wish type 1 is personal: the team block is hidden and the helper-count sentence shown.
        // Every other type takes the team branch.
        if (wish.getWishType() == 1) {
            if (holder.mAssistTeamInfoLl.getVisibility() != View.GONE) {
                holder.mAssistTeamInfoLl.setVisibility(View.GONE);
            }

            if (holder.mAssistPersonalTv.getVisibility() != View.VISIBLE) {
                holder.mAssistPersonalTv.setVisibility(View.VISIBLE);
            }
            // The helper count is inserted into a fixed sentence, so 5 helpers reads as that
            // sentence with 5.
            String personalDetail = "个人助力心愿，共" + wish.getHelpPeoples() + "人助力";
            holder.mAssistPersonalTv.setText(personalDetail);
        } else {
            if (holder.mAssistTeamInfoLl.getVisibility() != View.VISIBLE) {
                holder.mAssistTeamInfoLl.setVisibility(View.VISIBLE);
            }

            if (holder.mAssistPersonalTv.getVisibility() != View.GONE) {
                holder.mAssistPersonalTv.setVisibility(View.GONE);
            }

            // With a nickname, both captain views are shown and the name is prefixed by a
            // full-width comma. Without one, both are hidden so the tail text never appears alone.
            if (!TextUtils.isEmpty(wish.getNickname())) {
                if (holder.mTeamCaptainTv.getVisibility() != View.VISIBLE) {
                    holder.mTeamCaptainTv.setVisibility(View.VISIBLE);
                }

                if (holder.mCaptainTailTv.getVisibility() != View.VISIBLE) {
                    holder.mCaptainTailTv.setVisibility(View.VISIBLE);
                }

                String captain = "，" + wish.getNickname();
                holder.mTeamCaptainTv.setText(captain);
            } else {
                if (holder.mTeamCaptainTv.getVisibility() != View.GONE) {
                    holder.mTeamCaptainTv.setVisibility(View.GONE);
                }

                if (holder.mCaptainTailTv.getVisibility() != View.GONE) {
                    holder.mCaptainTailTv.setVisibility(View.GONE);
                }
            }
        }

        // Statuses 1 and 3 each have their own colour, 0, 2, 5 and 7 share one colour, and 4 and 6
        // share another. Any other value keeps the colour from the recycled row.
        switch (wish.getWishStatus()) {
            case 0:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#151515"));
                break;
            case 1:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#E14638"));
                break;
            case 2:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#151515"));
                break;
            case 3:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#85C343"));
                break;
            case 4:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#C6C6C6"));
                break;
            case 5:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#151515"));
                break;
            case 6:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#C6C6C6"));
                break;
            case 7:
                holder.mWishStatusTv.setTextColor(Color.parseColor("#151515"));
                break;
            default:
                break;
        }

        // An empty description leaves the previous status text on a recycled row.
        if (!TextUtils.isEmpty(wish.getStatusDesc())) {
            holder.mWishStatusTv.setText(wish.getStatusDesc());
        }

        // A new listener is set on each bind and captures this row's wish, so a recycled view acts
        // on the item it now shows. The -1 check keeps a row with id -1 from counting as the
        // current wish.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the wish currently shown only gets a hint instead of opening again
                if (wish.getPartnerWishId() != -1 &&
                        wish.getPartnerWishId() == partnerWishId) {
                    QCToast.show(AppApplication.getApp(),
                            context.getString(R.string.app_welfare_assist_current_wish),
                            false);
                } else {
                    // Opens from whichever activity is resumed at tap time, passing the partner
                    // values read in the constructor with this row's wish id.
                    Navigator.openStudySupport(
                            ActivityManager.getInstance().getResumedActivity(),
                            partnerId,
                            wish.getPartnerWishId(),
                            canReceive,
                            haveTeamTime);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.riv_welfare_student_wish_cover) RoundImageView mWishCoverIv;

        @BindView(R.id.tv_welfare_student_wish_name) TextView mWishNameTv;

        @BindView(R.id.tv_welfare_assist_personal_detail) TextView mAssistPersonalTv;

        @BindView(R.id.ll_welfare_assist_team_detail) LinearLayout mAssistTeamInfoLl;

        @BindView(R.id.tv_welfare_assist_captain_name) TextView mTeamCaptainTv;

        @BindView(R.id.tv_welfare_assist_captain_tail) TextView mCaptainTailTv;

        @BindView(R.id.tv_welfare_student_wish_status) TextView mWishStatusTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
