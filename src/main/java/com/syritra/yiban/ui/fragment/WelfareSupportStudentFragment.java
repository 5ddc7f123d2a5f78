/*
 * Shows one supported student's wish list, with a header and a footer, in a recycler view.
 * onCreate reads the "with_support" argument and stores the wish list and the assist info.
 * initData then builds the adapter from those two fields, attaches the list, and inflates and adds
 * the header and footer. The presenter callbacks are empty, so the argument is the only data
 * source.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareSupportStudentAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.welfare.WishListBean;
import com.syritra.yiban.entity.welfare.WithSupportListBean;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.view.IWelfareIndexView;

import java.util.ArrayList;
import java.util.List;

public class WelfareSupportStudentFragment extends HomeLazyLoadFragment<WelfareIndexPresent, EWelfareApiAction>
        implements IWelfareIndexView {

    /**
     * onCreate replaces this list with the one taken from the argument bean, so the adapter works
     * on that bean's list.
     */
    private List<WishListBean> wishes = new ArrayList<>();
    private WelfareSupportStudentAdapter adapter;

    private View headerView;
    private View footerView;
    private WithSupportListBean.AssistForHimInfoBean assistInfo;
    @BindView(R.id.rv_welfare_help_student_wishes_list)
    RecyclerView mWishesListRv;

    /**
     * View.inflate is given no parent, so the header root's layout_ attributes are not applied,
     * unlike the footer, which is inflated against the recycler view.
     */
    private void addHeader() {
        headerView = View.inflate(getActivity(),
                R.layout.app_fragment_support_student_header, null);
        adapter.setHeaderView(headerView);
        showHeaderFooter();
    }

    private void addFooter() {
        // Passing mWishesListRv as parent with attach set to false lets the footer take its layout
        // params from the recycler view without adding it directly.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_support_student_footer, mWishesListRv, false);
        adapter.setFooterView(footerView);
        showHeaderFooter();
    }

    /**
     * Each view is null-checked, so this can run after only the header has been added; after
     * addFooter both are visible.
     */
    private void showHeaderFooter() {
        if (adapter != null) {
            if (adapter.getHeaderView() != null)
                adapter.getHeaderView().setVisibility(View.VISIBLE);
            if (adapter.getFooterView() != null)
                adapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_support_student_info;
    }

    @Override
    protected void initData(Bundle radio) {
        // assistInfo is passed for two constructor parameters. Both it and wishes must have been
        // set by onCreate before this runs.
        adapter = new WelfareSupportStudentAdapter<>(getActivity(), wishes, assistInfo,
                assistInfo, R.layout.app_fragment_support_student_wishes_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWishesListRv.setLayoutManager(layoutManager);
        mWishesListRv.setAdapter(adapter);
        addHeader();
        addFooter();
    }

    @Override
    public void onError(EWelfareApiAction action, int code, String msg, Object result,
            int eventId) {

    }

    @Override
    public void onData(EWelfareApiAction action, Object obj, int eventId) {

    }

    @Override
    public void attachPresenter(WelfareIndexPresent present) {

    }

    public void onUserVisible(boolean isVisible) {

    }

    @Override
    public void loadData() {

    }

    protected WelfareIndexPresent createHomePresenter() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "with_support" argument must be present, and getHisWishList supplies the rows shown.
        WithSupportListBean withSupportListBean = (WithSupportListBean) getArguments().getSerializable("with_support");
        wishes = withSupportListBean.getHisWishList();
        assistInfo = withSupportListBean.getAssistForHimInfoVo();
    }

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createHomePresenter();
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
