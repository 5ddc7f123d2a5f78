/*
 * Binds one row of a statistics list of listened books from a StatisticsBookBean, showing cover,
 * name, author, last listen time and finishing rate. findViews caches the views and makes this
 * holder the click listener of the next arrow, and renderData fills the values for each item.
 * Tapping the arrow checks login and membership in BasicConfigStore. Depending on that state, it
 * shows a dialog over the resumed activity.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.diary.StatisticsBookBean;
import com.syritra.yiban.utils.DialogUtils;

public class StatisticsBookListHolder
        extends BaseRecyclerViewHolder<StatisticsBookBean>
        implements View.OnClickListener {

    private Context context;
    private RoundImageView coverIv;
    private TextView nameTv;
    private TextView authorTv;
    private TextView dateTv;
    private TextView processTv;
    private ImageView nextIv;

    private StatisticsBookBean bookBean;

    public StatisticsBookListHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void findViews(View rootView) {
        coverIv = rootView.findViewById(R.id.riv_statistics_book_cover);
        nameTv = rootView.findViewById(R.id.tv_statistics_listen_book_name);
        authorTv = rootView.findViewById(R.id.tv_statistics_listen_book_author);
        dateTv = rootView.findViewById(R.id.tv_statistics_listen_book_date);
        processTv = rootView.findViewById(R.id.tv_statistics_listen_book_process);
        nextIv = rootView.findViewById(R.id.tv_statistics_listen_book_next);
        nextIv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the arrow registers this listener. A logged-in non-member (getIsMember2() != 1)
        // gets the member dialog, and a logged-in member gets nothing. A user who is not logged in
        // goes through DialogUtils.navigate.
        switch (v.getId()) {
            case R.id.tv_statistics_listen_book_next:
                if (BasicConfigStore.getInstance(AppApplication.getApp()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(AppApplication.getApp()).getIsMember2() != 1) {
                        DialogUtils.showMemberDialog(ActivityManager.getInstance().getResumedActivity());
                    }
                } else {
                    DialogUtils.navigate(ActivityManager.getInstance().getResumedActivity());
                }
                break;
        }
    }

    @Override
    protected void renderData(StatisticsBookBean data) {
        if (null == data) {
            return;
        }
        bookBean = data;

        if (!TextUtils.isEmpty(data.getCoverUrl())) {
            // Unlike the other holders, this load uses the context given to the constructor rather
            // than the application. The placeholder shows while loading.
            Glide.with(context).load(data.getCoverUrl())
                    .placeholder(R.drawable.app_book_cover_placeholder).into(coverIv);
        }

        if (!TextUtils.isEmpty(data.getBookName())) {
            nameTv.setText(data.getBookName());
        }

        if (!TextUtils.isEmpty(data.getAuthor())) {
            // The "by" prefix has no space after it, so author "X" shows as "byX".
            String authorName = "by" + data.getAuthor();
            authorTv.setText(authorName);
        }

        String timeStr = data.getLastListenBookTimeStr();
        // The time string is inserted as the format argument with no empty check, unlike the
        // fields above.
        dateTv.setText(context.getResources().getString(R.string.app_diary_last_listen_time, timeStr));
        // The finishing rate gets a percent sign, so 45 shows as "45%".
        processTv.setText(data.getListenBookFinishingRate() + "%");
    }
}
