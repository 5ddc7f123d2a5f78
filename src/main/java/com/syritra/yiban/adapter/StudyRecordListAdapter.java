/*
 * Builds a grouped list of study records with GroupedRecyclerViewAdapter. Each
 * StudyRecordGroupBean is a group with a header title and a list of records as children. Groups
 * have headers but no footers. The base adapter turns group and child counts into flat positions,
 * then calls the header and child bind methods with those indexes.
 */
package com.syritra.yiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.entity.book.StudyRecordGroupBean;
import com.syritra.yiban.entity.book.StudyRecordListBean;

import java.util.List;

public class StudyRecordListAdapter extends GroupedRecyclerViewAdapter {

    private List<StudyRecordGroupBean> groups;

    public StudyRecordListAdapter(Context context, List<StudyRecordGroupBean> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list means no groups, so the bind methods are never reached.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A group whose record list is null has no children. The group itself must be non-null
        // here.
        List<StudyRecordListBean> lists = groups.get(i).getStudyRecordLists();
        return lists == null ? 0 : lists.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, which carries the group's title.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.app_activity_history_header_layout;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // 0 is never inflated, because hasFooter is always false.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.app_activity_history_item_layout;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        StudyRecordGroupBean groupBean = groups.get(groupPosition);
        if (groupBean == null) {
            return;
        }

        // The divider shows only above the first group's header; other headers hide it, which also
        // resets recycled views.
        if (groupPosition == 0) {
            holder.get(R.id.view_record_header_divider).setVisibility(View.VISIBLE);
        } else {
            holder.get(R.id.view_record_header_divider).setVisibility(View.GONE);
        }

        // An empty title leaves the text from any earlier bind of this reused view.
        if (!TextUtils.isEmpty(groupBean.getHeaderTitle())) {
            holder.setText(R.id.tv_history_record_data, groupBean.getHeaderTitle());
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // lists is non-null here, because getChildrenCount reports 0 children for a null list.
        List<StudyRecordListBean> lists = groups.get(groupPosition).getStudyRecordLists();
        StudyRecordListBean recordListBean = lists.get(childPosition);
        if (recordListBean == null) {
            return;
        }
        // mediaType 1 picks the audio description; any other value picks the video one. Both are
        // formatted with the played time.
        holder.setText(R.id.tv_history_time, recordListBean.getMediaType() == 1
                ? AppApplication.getApp().getString(R.string.app_listen_audio_desc, recordListBean.getPlayedTime())
                : AppApplication.getApp().getString(R.string.app_watch_video_desc, recordListBean.getPlayedTime()));
        // Empty content leaves the previous text in a reused row.
        if (!TextUtils.isEmpty(recordListBean.getContent())) {
            holder.setText(R.id.tv_history_record, recordListBean.getContent());
        }
    }
}
