/*
 * Footer row of a supported student's page that shows one image. bindView stores the root and
 * finds the ImageView; bindData renders the bean and then tags the root view with it.
 */
package com.syritra.yiban.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.recycler.BaseRecyclerViewHolder;
import com.syritra.yiban.entity.welfare.WithSupportListBean;

public class WelfareSupportStudentFooterHolder extends BaseRecyclerViewHolder {
    ImageView statementIv;
    public View rootView;
    private Context context;

    public WelfareSupportStudentFooterHolder(Context context, View itemView) {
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
        renderData(data);
        rootView.setTag(data);
    }

    @Override
    protected void renderData(Object data) {
        // Any data type other than AssistForHimInfoBean throws ClassCastException. Glide loads the
        // image at getWhyUrl asynchronously into statementIv.
        WithSupportListBean.AssistForHimInfoBean infoBean = (WithSupportListBean.AssistForHimInfoBean) data;
        Glide.with(context).load(infoBean.getWhyUrl()).into(statementIv);
    }

    @Override
    protected void findViews(View view) {
        statementIv = view.findViewById(R.id.tv_welfare_student_apply_statement);
    }
}
