/*
 * Lays out lecture lists as groups for the grouped RecyclerView adapter: every group has a header
 * showing its title and one row per author entry, and no group has a footer. The base adapter
 * calls the count methods to place headers and children, then the layout and bind methods for each
 * position. Child rows reset every text field and the cover image on each bind, so recycled rows
 * show nothing from earlier data.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syritra.yiban.R;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.entity.home.HomeTalkEntity;
import com.syritra.yiban.entity.home.HomeTalkGroupBean;

import java.util.List;

public class LectureGroupListAdapter extends GroupedRecyclerViewAdapter {

    private List<HomeTalkGroupBean> groups;

    public LectureGroupListAdapter(Context context, List<HomeTalkGroupBean> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null children counts as empty, so its header still shows without rows.
        // groups must be non-null here, which holds because getGroupCount returns 0 first when it
        // is null.
        List<HomeTalkEntity.TalkAuthorInfo> childrenList = groups.get(groupPosition).getChildren();
        return childrenList == null ? 0 : childrenList.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.app_activity_home_lecture_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.app_home_lecture_list_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // A null group skips binding entirely, so the header keeps its previous text.
        HomeTalkGroupBean group = groups.get(groupPosition);
        if (group == null) {
            return;
        }
        // Header fields are set only when non-empty. An empty value leaves whatever text
        // the view already had.
        if (!TextUtils.isEmpty(group.getHeaderTitle())) {
            holder.setText(R.id.tv_lecture_type_group_header, group.getHeaderTitle());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Children are fetched without a null check, so a group's child list must not change
        // between counting and binding, and its entries must be non-null.
        HomeTalkEntity.TalkAuthorInfo child = groups.get(groupPosition).getChildren().get(childPosition);
        RoundImageView ivHeader = holder.get(R.id.riv_home_lecture_blogger_header);
        if (!TextUtils.isEmpty(child.getCoverUrl())) {
            // mContext comes from the base adapter. An empty cover URL resets the view to the placeholder.
            Glide.with(mContext).load(child.getCoverUrl()).placeholder(R.drawable.app_book_cover_placeholder).into(ivHeader);
        } else {
            // The explicit String cast picks Glide's load(String) overload for the null model.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.app_book_cover_placeholder).into(ivHeader);
        }
        // Each empty field is written as an empty string rather than skipped, unlike the header,
        // so a recycled row never shows another lecture's text.
        if (!TextUtils.isEmpty(child.getBookName())) {
            holder.setText(R.id.tv_home_lecture_list_title, child.getBookName());
        } else {
            holder.setText(R.id.tv_home_lecture_list_title, "");
        }
        if (!TextUtils.isEmpty(child.getBriefIntroduction())) {
            holder.setText(R.id.tv_home_lecture_list_produce, child.getBriefIntroduction());
        } else {
            holder.setText(R.id.tv_home_lecture_list_produce, "");
        }
        if (!TextUtils.isEmpty(child.getAuthor())) {
            holder.setText(R.id.tv_home_lecture_list_blogger_name, child.getAuthor());
        } else {
            holder.setText(R.id.tv_home_lecture_list_blogger_name, "");
        }
        if (!TextUtils.isEmpty(child.getSpeaker())) {
            holder.setText(R.id.tv_home_lecture_list_blogger_brief, child.getSpeaker());
        } else {
            holder.setText(R.id.tv_home_lecture_list_blogger_brief, "");
        }
    }

}
