/*
 * Binds one question-explanation row of the testing result list; the row's root view is itself a
 * HomeTestingResultItemLayout.
 */
package com.syritra.yiban.adapter.holder;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.entity.home.HomeTestingResultEntity;
import com.syritra.yiban.widget.HomeTestingResultItemLayout;

public class HomeTestingResultHolder extends BaseRecyclerHolder {
    HomeTestingResultItemLayout resultItem;
    @Override
    public int getLayoutId() {
        return R.layout.app_activity_home_testing_result_list_item_layout;
    }

    @Override
    public void bindViews() {
        resultItem = (HomeTestingResultItemLayout) getItemView();
    }

    @Override
    public void bindData(Object data, int position, BaseRecyclerAdapter adapter) {
        // Data of any other type, or null, is ignored, so the recycled row keeps the content it
        // showed before.
        if (data instanceof HomeTestingResultEntity.QuestionExplainVoListBean) {
            HomeTestingResultEntity.QuestionExplainVoListBean questionExplainVoListBean = (HomeTestingResultEntity.QuestionExplainVoListBean) data;
            resultItem.setData(questionExplainVoListBean);
        }
    }
}
