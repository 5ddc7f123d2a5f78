/*
 * Footer row shown at the end of a paged list. bindView stores the root view and looks up the text
 * view. bindData leaves the row unchanged, while renderData ignores its argument and writes the
 * text meaning that everything has been loaded.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;

public class UploadMoreFooterHolder extends BaseRecyclerViewHolder {
    TextView loadMoreTv;
    public View rootView;
    private Context context;

    public UploadMoreFooterHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void bindView(View rootView) {
        this.rootView = rootView;
        findViews(rootView);
    }

    @Override
    public void bindData(Object data, int position) {

    }

    @Override
    protected void renderData(Object data) {
        loadMoreTv.setText("已经全部加载完毕");
    }

    @Override
    protected void findViews(View view) {
        loadMoreTv = view.findViewById(R.id.app_pull_on_loading_more_tv);
    }
}
