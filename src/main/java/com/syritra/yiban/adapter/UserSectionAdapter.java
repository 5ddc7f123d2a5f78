/*
 * Renders the "mine" page as sections, using each section's type as its RecyclerView view type.
 * onCreateViewHolder maps types 3 and 5 to a titled grid list, 1 to a two-entry data centre, 2 and
 * 4 to a banner, and any other type to an empty placeholder. onBindViewHolder chooses what to fill
 * by the holder's class, so the two methods must stay in step. The click handlers open each item's
 * jump URL through Navigator.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.UserSectionBean;
import com.syritra.yiban.utils.Navigator;

import java.util.List;

/**
 *  我的， 资源分组 Adapter
 */
public class UserSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<UserSectionBean.UserSection> sections;

    /**
     * These are final fields with constant initialisers, which makes them compile-time constants
     * usable as switch case labels. Their values must match what UserSection.getType returns.
     */
    private final int viewTypeDataCenter = 1; // 课程资源管理、课程数据管理
    private final int viewTypeList = 5; // 列表
    private final int viewTypeListAlt = 3; // 列表
    private final int viewTypeBanner = 2; // 图片banner
    private final int viewTypeBannerAlt = 4; // 广告栏

    public UserSectionAdapter(Context context, List<UserSectionBean.UserSection>  sections) {
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case viewTypeListAlt:
            case viewTypeList: {
                // 列表
                View view = inflater.inflate(R.layout.app_user_section_list, parent, false);
                viewHolder = new ListViewHolder(view);
                break;
            }
            case viewTypeDataCenter: {
                // 课程资源管理、课程数据管理
                View view = inflater.inflate(R.layout.app_user_section_data_center, parent, false);
                viewHolder = new DataCenterViewHolder(view);
                break;
            }
            case viewTypeBanner:
            case viewTypeBannerAlt: {
                View view = inflater.inflate(R.layout.app_user_section_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;
            }
            // Any type not listed gets a placeholder with nothing bound, so an unexpected type
            // does not stop the list from rendering.
            default: {
                View view = inflater.inflate(R.layout.app_user_section_undefined, parent, false);
                viewHolder = new UndefinedViewHolder(view);
            }
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The section type is used unchanged as the view type. For example, type 3 leads to a
        // ListViewHolder.
        return sections.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserSectionBean.UserSection section = sections.get(position);
        if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;
            listViewHolder.titleTv.setText(section.getTitle());
            // A new 4-column grid manager and a new nested adapter are created on every bind of a
            // list section.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(listViewHolder.itemsRv.getContext(), 4);
            listViewHolder.itemsRv.setLayoutManager(gridLayoutManager);
            MineCenterItemAdapter infoAdapter = new MineCenterItemAdapter(holder.itemView.getContext(), section.getItems());
            listViewHolder.itemsRv.setAdapter(infoAdapter);
        } else if (holder instanceof DataCenterViewHolder) {
            // 课程资源管理、课程数据管理
            List<UserSectionBean.UserSection.ItemsBean> items = section.getItems();
            // The data centre needs exactly two items. Item 0 fills the store half and item 1 the
            // manage half. With any other count, or null, nothing is set.
            if (items != null && items.size() == 2) {
                DataCenterViewHolder dataCenterViewHolder = (DataCenterViewHolder) holder;
                dataCenterViewHolder.storeDataTitleTv.setText(items.get(0).getTitle());
                dataCenterViewHolder.storeDataSubTitleTv.setText(items.get(0).getSubtitle());
                dataCenterViewHolder.manageDataTitleTv.setText(items.get(1).getTitle());
                dataCenterViewHolder.manageDataSubTitleTv.setText(items.get(1).getSubtitle());

                Glide.with(holder.itemView.getContext())
                        .load(items.get(0).getIcon())
                        .into(dataCenterViewHolder.storeDataIconIv);

                Glide.with(holder.itemView.getContext())
                        .load(items.get(1).getIcon())
                        .into(dataCenterViewHolder.manageDataIconIv);

                dataCenterViewHolder.storeDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click reads the items list captured at bind time, so it opens item
                        // 0's URL from that bind.
                        Navigator.openUrl(holder.itemView.getContext(), items.get(0).getJumpUrl());
                    }
                });

                dataCenterViewHolder.manageDataLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openUrl(holder.itemView.getContext(), items.get(1).getJumpUrl());
                    }
                });
            }
        } else if (holder instanceof BannerViewHolder) {
            List<UserSectionBean.UserSection.ItemsBean> items = section.getItems();
            // Only the first item is used for the banner image and its click. A null or empty list
            // leaves the banner unbound.
            if (items != null && !items.isEmpty()) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                Glide.with(bannerViewHolder.bannerIv.getContext())
                        .load(items.get(0).getIcon())
                        .into(bannerViewHolder.bannerIv);

                bannerViewHolder.bannerIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openUrl(((BannerViewHolder) holder).bannerIv.getContext(), items.get(0).getJumpUrl());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null sections list reports zero rows. This keeps getItemViewType from ever being
        // called on null.
        return sections == null ? 0 : sections.size();
    }

    /**
     * Used only by the default case. It has no fields, and bind does nothing for it.
     */
    public static class UndefinedViewHolder extends RecyclerView.ViewHolder {
        public UndefinedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DataCenterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout storeDataLayout;
        LinearLayout manageDataLayout;
        ImageView storeDataIconIv;
        TextView storeDataTitleTv;
        TextView storeDataSubTitleTv;
        ImageView manageDataIconIv;
        TextView manageDataTitleTv;
        TextView manageDataSubTitleTv;

        public DataCenterViewHolder(@NonNull View itemView) {
            super(itemView);
            storeDataLayout = itemView.findViewById(R.id.ll_mine_center_store_data);
            manageDataLayout = itemView.findViewById(R.id.ll_mine_center_manage_data);
            storeDataIconIv = itemView.findViewById(R.id.iv_store_data);
            storeDataTitleTv = itemView.findViewById(R.id.tv_store_data_title);
            storeDataSubTitleTv = itemView.findViewById(R.id.tv_store_data_sub_title);
            manageDataIconIv = itemView.findViewById(R.id.iv_manage_data);
            manageDataTitleTv = itemView.findViewById(R.id.tv_manage_data_title);
            manageDataSubTitleTv = itemView.findViewById(R.id.tv_manage_data_sub_title);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView bannerIv;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The banner layout's root must itself be an ImageView, or this cast throws.
            bannerIv = (ImageView) itemView;
        }
    }

    public static class ListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private RecyclerView itemsRv;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_list_title);
            // The grid of entries is nested inside the section row and gets its layout manager and
            // adapter at bind time.
            itemsRv = itemView.findViewById(R.id.rv_mine_center_info);
        }
    }

}
