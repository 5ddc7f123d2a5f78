/*
 * Binds the free-trial row of the home list: a header whose right side opens
 * HomeFreeTrialActivity, and a horizontal list of the books passed in as a List. The first bind
 * creates the layout manager and HomeFreeTrialAdapter; later binds reuse that adapter and swap its
 * books.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.HomeFreeTrialAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.ui.activity.home.HomeFreeTrialActivity;
import com.syritra.yiban.widget.HomeItemHeader;

import java.util.List;

/**
 * 首页-免费试读样式
 */
public class HomeFreeListenHolder extends BaseRecyclerHolder {

    private RecyclerView trialListView;
    private HomeFreeTrialAdapter trialAdapter;
    private HomeItemHeader header;
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_recommend_center;
    }

    @Override
    public void bindViews() {
        trialListView = (RecyclerView) findView(R.id.rl_app_home_free_trial);
        header = (HomeItemHeader) findView(R.id.hih_app_home_free_header);

        header.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HomeFreeTrialActivity.class);
                // The activity receives book_type -1 and the free-read title string as extras.
                intent.putExtra("book_type",-1);
                intent.putExtra("header_title",context.getString(R.string.app_home_recommend_free_read));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void bindData(Object data, final int position, BaseRecyclerAdapter adapter) {
        if (data == null) {
            return;
        }
        List books = (List) data;
        // The layout manager and adapter are set up once per holder. Rebinds call replaceBooks and
        // then notifyDataSetChanged, so the whole row redraws with the new list.
        if (trialAdapter == null) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            trialListView.setLayoutManager(manager);
            trialAdapter = new HomeFreeTrialAdapter(context, books);
            trialListView.setAdapter(trialAdapter);
        } else {
            trialAdapter.replaceBooks(books);
            trialAdapter.notifyDataSetChanged();
        }
    }
}
