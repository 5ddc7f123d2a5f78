/*
 * Shows the clients of one assessment category in a refreshable list, with an empty-state panel
 * and tip when there are none. The category comes from the fragment arguments in onCreate.
 * initData then builds the adapter over the shared clients list, wires item clicks and
 * pull-to-refresh, and sends the first request through the MineIndexPresent presenter. Replies
 * come back through onData, which stops the refresh indicator and hands the payload to
 * showClients, which either fills the list or shows the empty panel. Both onData and onError end
 * the refresh animation, so it stops after every response.
 */
package com.syritra.yiban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.MineValueClientListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.mine.AssessClientListBean;
import com.syritra.yiban.entity.mine.AssessManagerClientBean;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.H5Activity;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ValueAssessClientFragment extends BaseMVPFragment<MineIndexPresent, EMineApiAction> implements IMineIndexView {

        @BindView(R.id.srl_refresh_assess_client)
        SmartRefreshLayout mRefreshLayout;
        @BindView(R.id.rv_mine_value_assess_client)
        VerRecyclerView mAssessClientRv;
        @BindView(R.id.ll_mine_assess_client_empty)
        LinearLayout mEmptyLl;
        @BindView(R.id.tv_assess_client_empty_tips)
        TextView mEmptyTipsTv;

        /**
         * -1 means no category was supplied, and requestAssessList then sends nothing. Values 0, 1
         * and 2 select the category sent to the presenter and the empty-state tip.
         */
        private int assessType = -1;
        /**
         * Backing list shared with the adapter; it is refilled in place and never replaced, so the
         * adapter keeps showing this same list.
         */
        private List<AssessClientListBean> clients;
        private SimpleRecyclerAdapter adapter;

        /**
         * Id returned by the presenter for the latest pull-to-refresh request; it stays 0 until
         * the first refresh.
         */
        private int requestId = 0;

        @Override
        protected MineIndexPresent createPresenter() {
                return newPresenter();
        }

        @Override
        public void attachPresenter(MineIndexPresent presenter) {
                onPresenterAttached(presenter);

        }

        @Override
        protected String getTitle() {
                return null;
        }

        protected MineIndexPresent newPresenter() {

                // The activity is wrapped in WeakReferenceContext, and this fragment is the view
                // that receives the onData and onError callbacks.
                return new MineIndexPresent(new WeakReferenceContext(getActivity()), this);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                if (getArguments() != null) {
                        // A missing key also falls back to -1, which skips the first load.
                        assessType = getArguments().getInt("have_assess_type", -1);
                }


        }

        @Override
        protected void initData(final Bundle savedInstanceState) {

                clients = new ArrayList<>();
                // The adapter holds clients by reference, which is why showClients edits that list
                // and then calls notifyDataSetChanged.
                adapter = new SimpleRecyclerAdapter<>(clients, MineValueClientListHolder.class);

                // Without a bound list view the adapter is not attached, but the adapter, click
                // listener and first request are still set up.
                if (mAssessClientRv != null) {

                        mAssessClientRv.setAdapter(adapter);
                }

                adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                                // position is used directly as an index into clients, so it must
                                // fall within the list the adapter is currently showing.
                                if (clients != null && clients.size() > 0) {

                                        AssessClientListBean bean = clients.get(position);

                                        // Items without a jump URL do nothing when tapped.
                                        if (bean == null || TextUtils.isEmpty(bean.getJumpUrl())) {
                                                return;
                                        }
                                        // Opens the client's web page, using the nickname as the
                                        // page title and passing along the update and evaluation
                                        // flags.
                                        Intent intent = new Intent(getActivity(), H5Activity.class);
                                        intent.putExtra("title", bean.getNickname());
                                        intent.putExtra("url", bean.getJumpUrl());
                                        intent.putExtra("is_update", bean.getIsUpdate());
                                        intent.putExtra("is_evaluated", bean.getIsEvaluated());
                                        startActivity(intent);

                                }

                        }
                });

                if (mRefreshLayout != null) {

                        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                @Override
                                public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                                        // Unlike the first load, a refresh sends the request even
                                        // when assessType is -1, and it records the call id.
                                        requestId = presenter.loadManagerUser(assessType);
                                }
                        });

                        // The list is not paged; only pull-to-refresh is offered.
                        mRefreshLayout.setEnableLoadMore(false);

                }

                // The first load runs at the end of initData, after the adapter and listeners
                // exist, so the reply has an adapter to fill.
                requestAssessList();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);

        }

        private void requestAssessList() {

                if (assessType != -1) {
                        // The call id is not kept here; onData shows the result whatever id it
                        // carries.
                        presenter.loadManagerUser(assessType);

                }

        }

        @Override
        public void onData(EMineApiAction action, Object data, int callId) {

                // Stopped before the action check so the indicator ends for every reply, including
                // actions this fragment does not handle.
                stopRefreshing();

                switch (action) {

                        case GET_MANAGER_USER:

                                if (data instanceof AssessManagerClientBean) {

                                        AssessManagerClientBean client = (AssessManagerClientBean) data;

                                        // Both branches show the clients, so a reply is displayed
                                        // whether it came from the first load or a refresh.
                                        if (callId == requestId) {

                                                showClients(client);
                                        } else {
                                                showClients(client);
                                        }

                                }

                                break;
                }
        }

        private void showClients(AssessManagerClientBean bean) {

                if (bean == null) {

                        return;
                }

                List<AssessClientListBean> beans = bean.getClientsVoList();

                // Category 0 sends no count event. Other categories publish their count; for
                // example, assessType 2 with 5 clients dispatches {2, 5}, and a null list counts
                // as 0.
                if (assessType != 0) {
                        //更新客户数量
                        EventManager.getInstance().dispatchEvent("assess_client_counts",
                                        new Object[]{assessType, beans == null ? 0 : beans.size()});
                }
                // A null or empty list hides the RecyclerView and shows the empty panel. clients
                // keeps its previous entries, but they are no longer visible.
                if (beans != null && beans.size() > 0) {

                        mAssessClientRv.setVisibility(View.VISIBLE);
                        mEmptyLl.setVisibility(View.GONE);

                        if (clients != null) {
                                clients.clear();
                                clients.addAll(beans);
                        }

                        if (adapter != null) {

                                adapter.notifyDataSetChanged();

                        }
                } else {
                        mAssessClientRv.setVisibility(View.GONE);
                        mEmptyLl.setVisibility(View.VISIBLE);
                        showEmptyTips();
                }


        }

        private void stopRefreshing() {
                if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        // Passing true marks load-more as finished successfully; calling both
                        // finish methods covers whichever gesture started the request.
                        mRefreshLayout.finishLoadMore(true);
                }
        }

        @Override
        public void onError(EMineApiAction action, int errCode, String errMsg, Object errData, int id) {
                stopRefreshing();

        }

        private void showEmptyTips() {

                String str;
                // Categories 1 and 2 each get their own tip, while 0 and any other value share the
                // empty-client text.
                switch (assessType) {

                        case 0:
                                str = getString(R.string.app_mine_center_value_empty_client);
                                break;
                        case 1:
                                str = getString(R.string.app_mine_center_value_not_assess);
                                break;
                        case 2:
                                str = getString(R.string.app_mine_center_value_no_assessed);
                                break;
                        default:
                                str = getString(R.string.app_mine_center_value_empty_client);
                                break;


                }

                mEmptyTipsTv.setText(str);
        }

        @Override
        public void toggleShade(boolean showShade) {

        }

        public void onPresenterAttached(MineIndexPresent presenter) {

        }


        @Override
        protected int getLayoutId() {
                return R.layout.app_activity_mine_assess_client;
        }
}
