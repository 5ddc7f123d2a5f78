/*
 * Lists the members of an assist team, with a header, pull-to-refresh and page-by-page loading.
 * onCreate reads the team types and title from the arguments. initData creates the member list and
 * a shared AssistTeamInfoBean, hands both to the adapter, adds the header and listeners, and
 * requests page 1. Every request through WelfareIndexPresent stores its call id in one of three
 * fields, and onData uses the matching id to decide whether the reply replaces the list (first
 * load or refresh) or is appended (load more). updateTeamInfo publishes the user's own assist info
 * as an event, copies the team totals into the shared bean, filters and merges the members, and
 * refreshes the adapter.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WelfareAssistMemberAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.entity.welfare.AssistTeamInfoBean;
import com.syritra.yiban.entity.welfare.TeamMemberBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.view.IWelfareIndexView;
import com.syritra.yiban.widget.recycler.SpacesItemDecoration;
import com.syritra.yiban.widget.recycler.VerRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareAssistTeamListFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements IWelfareIndexView {

        /**
         * Title compared in filterTeamMembers; a type-2 list whose title equals this label is
         * never capped.
         */
        private final String teamLabel = "我的团队";

        @BindView(R.id.srl_welfare_assist_page_item_refresh)
        SmartRefreshLayout mRefreshLayout;
        @BindView(R.id.rv_welfare_assist_team_list)
        VerRecyclerView mAssistListRv;

        //是否还有更多数据
        private Boolean hasMoreData = false;

        /**
         * Created once in initData and reused if initData runs again.
         */
        private WelfareAssistMemberAdapter memberAdapter;

        /**
         * Page to request next. It is 1-based, reset to 1 on refresh, incremented on load more,
         * and rolled back if that load-more request fails.
         */
        private int pageIndex = 1;

        //已有团队类型/帮助团队类型
        private int haveTeamType = -1;
        /**
         * Sent to the presenter with every page request. haveTeamType instead chooses the event
         * payload and the list filter.
         */
        private int helpTeamType = -1;

        /**
         * Values of haveTeamType that filterTeamMembers recognises; any other type leaves the
         * members unfiltered apart from the later isShow removal.
         */
        private int listTypePrimary = 2;
        private int listTypeSecondary = 3;

        //加载更多的请求ID
        private int moreRequestId = 0;
        //刷新的请求ID
        private int refreshRequestId = 0;
        //首次请求ID
        private int helpRequestId = 0;
        //团队详情查询结果Bean
        private AssistTeamInfoBean teamInfo;
        //团队成员数据列表
        private List<TeamMemberBean> teamMembers;

        private String title;

        @Override
        protected WelfareIndexPresent createPresenter() {
                return newPresenter();
        }

        @Override
        public void attachPresenter(WelfareIndexPresent presenter) {

                onPresenterAttached(presenter);
        }

        @Override
        protected String getTitle() {
                return null;
        }

        protected WelfareIndexPresent newPresenter() {

                // The activity is wrapped in WeakReferenceContext, and this fragment receives the
                // onData and onError callbacks.
                return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                Bundle bundle = getArguments();
                if (bundle != null) {
                        // getInt without a default returns 0 for a missing key, so a bundle that
                        // lacks these keys replaces the -1 starting values with 0.
                        haveTeamType = bundle.getInt("have_team_type");
                        helpTeamType = bundle.getInt("help_team_type");
                        title = bundle.getString("title");
                }

        }

        @Override
        protected int getLayoutId() {
                return R.layout.app_fragment_assist_team_list;
        }

        public void requestHelpTeamInfo() {
                // The id is stored so that onData treats the reply as a first load and replaces
                // the list.
                helpRequestId = presenter.loadHelpTeamInfo(helpTeamType, pageIndex);
        }

        @Override
        protected void initData(final Bundle savedInstanceState) {
                //团队成员
                if (teamMembers == null) {
                        teamMembers = new ArrayList<>();
                }
                //团队详情
                if (teamInfo == null) {
                        // This is the same object handed to the adapter below. updateTeamInfo
                        // later writes the totals into it instead of replacing it.
                        teamInfo = new AssistTeamInfoBean();
                }
                // Type and title are written on every initData call, so they always follow the
                // current arguments.
                teamInfo.setHaveTeamType(haveTeamType);
                teamInfo.setTitle(title);
                // teamMembers and teamInfo are passed by reference, so later edits to them appear
                // after notifyDataSetChanged.
                if (memberAdapter == null) {
                        //内容适配器
                        memberAdapter = new WelfareAssistMemberAdapter<>(getContext(), teamInfo, teamMembers, R.layout.app_fragment_assist_team_item);
                }

                if (mAssistListRv != null) {
                        mAssistListRv.setAdapter(memberAdapter);
                        // Adds 8dp of spacing, converted to pixels for the screen density.
                        mAssistListRv.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(AppApplication.getApp(), 8.0F), 0, 0));
                }
                //添加header
                addHeaderView();
                //刷新回调监听，下拉刷新
                if (mRefreshLayout != null) {
                        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                                @Override
                                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                        // Refresh starts over at page 1 and stores its own id, so
                                        // its reply replaces the list instead of being appended.
                                        pageIndex = 1;
                                        refreshRequestId = presenter.loadHelpTeamInfo(helpTeamType, pageIndex);
                                }
                        });
                        // Load more starts disabled; setupLoadMore turns it on only when the list
                        // reaches the bottom and more data is available.
                        mRefreshLayout.setEnableLoadMore(false);
                }
                setupLoadMore();

                requestHelpTeamInfo();
        }

        /**
         * 成员超过11个时屏蔽分页，只保留前10个显示状态的成员
         */
        private List<TeamMemberBean> filterTeamMembers(int listType, String title, List<TeamMemberBean> members) {
                // Works on a copy, so members itself is not changed and an uncapped list comes
                // back as a plain copy.
                List<TeamMemberBean> teamMemberBeans = new ArrayList<>(members);
                if (listType == listTypePrimary) {
                        if (!teamLabel.equals(title)) {
                                // More than 11 members (12 or more) triggers the cap: paging is
                                // switched off and only the first 10 members with isShow 1 are
                                // kept. For example, with 20 members where the 3rd and 7th have
                                // isShow 0, the kept members are the 1st, 2nd, 4th–6th and
                                // 8th–12th.
                                if (members.size() > 10 + 1) {
                                        //屏蔽分页
                                        hasMoreData = false;
                                        mRefreshLayout.setEnableLoadMore(false);
                                        teamMemberBeans.clear();
                                        for (TeamMemberBean teamMember : members) {
                                                if (teamMember.getIsShow() == 1) {
                                                        teamMemberBeans.add(teamMember);
                                                }
                                                // Checked after each add so the loop stops as soon
                                                // as ten are kept; if fewer than ten members are
                                                // shown, all of them are returned.
                                                if (teamMemberBeans.size() == 10) {
                                                        break;
                                                }
                                        }
                                }
                        }
                } else if (listType == listTypeSecondary) {
                        // Type 3 applies the same cap whatever the title.
                        if (members.size() > 10 + 1) {
                                //屏蔽分页
                                hasMoreData = false;
                                mRefreshLayout.setEnableLoadMore(false);
                                teamMemberBeans.clear();
                                for (TeamMemberBean teamMember : members) {
                                        if (teamMember.getIsShow() == 1) {
                                                teamMemberBeans.add(teamMember);
                                        }
                                        if (teamMemberBeans.size() == 10) {
                                                break;
                                        }
                                }
                        }
                }
                return teamMemberBeans;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
        }

        /**
         * 添加列表滑动监听，滑到底部时根据是否还有更多数据开启加载更多
         */
        private void setupLoadMore() {

                if (mAssistListRv != null) {
                        //加载更多回调监听
                        mAssistListRv.addOnScrollListener(new RecyclerViewScrollListener() {
                                @Override
                                public void onReachBottom() {

                                        if (mRefreshLayout != null) {
                                                // hasMoreData is read on each bottom reach, so load
                                                // more is enabled or disabled according to the last
                                                // reply.
                                                if (hasMoreData) {
                                                        mRefreshLayout.setEnableLoadMore(true);

                                                        // The listener is set again on every bottom reach.
                                                        // Each load more advances pageIndex and stores its
                                                        // id so the reply is appended.
                                                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                                @Override
                                                                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                                                        //上拉加载更多

                                                                        pageIndex++;
                                                                        moreRequestId = presenter.loadHelpTeamInfo(helpTeamType, pageIndex);

                                                                }
                                                        });

                                                } else {

                                                        mRefreshLayout.setEnableLoadMore(false);
                                                }
                                        }


                                }
                        });

                }

        }

        /**
         * 接口返回数据时，根据请求ID决定刷新或追加团队信息
         */
        @Override
        public void onData(EWelfareApiAction action, Object data, int callId) {
                // Stopped before the action check so the indicator ends for every reply.
                stopRefreshing();
                switch (action) {
                        case GET_HELP_TEAM_INFO:
                                if (data instanceof AssistTeamInfoBean) {
                                        AssistTeamInfoBean bean = (AssistTeamInfoBean) data;
                                        // callId is checked against the three stored ids in this
                                        // order, and a reply that matches none of them is ignored.
                                        if (callId == helpRequestId) {
                                                //初始化，第一页
                                                updateTeamInfo(bean, false);
                                        } else if (callId == moreRequestId) {
                                                //加载更多，从第二页开始递增
                                                updateTeamInfo(bean, true);
                                        } else if (callId == refreshRequestId) {
                                                //刷新，回到第一页
                                                updateTeamInfo(bean, false);
                                        }
                                }
                                break;
                }
        }

        /**
         * 根据当前页是否是第一页决定填充或追加团队成员数据，
         * 根据结果，当前页面如果小于20，则没有更多数据了
         */
        private void updateTeamInfo(AssistTeamInfoBean bean, boolean loadMore) {
                if (bean == null) {
                        return;
                }
                // Read before the branch below and sent alone as the payload when haveTeamType is
                // not 2.
                TeamMemberBean myAssistInfo = bean.getMyAssistInfo();
                // For types other than 2 the event carries the member info alone; for type 2 it
                // carries an array of helpTeamType and the member info, so the payload shape
                // depends on haveTeamType.
                if (haveTeamType != 2) {
                        //已有团队分类
                        //发送我的助力信息
                        EventManager.getInstance().dispatchEvent("assist_team_mine_info", myAssistInfo);
                } else {
                        //帮助团队分类
                        TeamMemberBean beanInfo;
                        // Both branches read the same getMyAssistInfo value.
                        if (helpTeamType == 2) {
                                beanInfo = bean.getMyAssistInfo();
                        } else {
                                beanInfo = bean.getMyAssistInfo();
                        }
                        //发送帮助团队类型和我的助力信息
                        EventManager.getInstance().dispatchEvent("assist_team_mine_info", new Object[]{helpTeamType, beanInfo});
                }
                //分类团队总人数
                teamInfo.setTeamMemberNum(bean.getTeamMemberNum());
                //团队愿望数
                teamInfo.setTeamWishNum(bean.getTeamWishNum());
                //已捐赠积分
                teamInfo.setDonatedCredit(bean.getDonatedCredit());
                //队长
                teamInfo.setAssistTeamCaptain(bean.getAssistTeamCaptain());
                //团队成员列表
                List<TeamMemberBean> members = bean.getAssistTeamMember();
                // A null or empty member list leaves teamMembers and hasMoreData unchanged, while
                // the totals above are still updated and the adapter still refreshed.
                if (members != null && members.size() > 0) {
                        // A full page is taken to be 20 members: 20 or more means another page may
                        // exist, and fewer means this was the last. It is computed before
                        // filtering, which can reset it to false; for example, 20 members of type
                        // 3 first set it to true, then the cap sets it back to false.
                        hasMoreData = members.size() >= 10 * 2;
                        if (teamMembers != null) {
                                // haveTeamType is passed as the list type, so only types 2 and 3
                                // can be capped.
                                members = filterTeamMembers(haveTeamType, title, members);
                                if (loadMore) {
                                        teamMembers.addAll(members);
                                } else {
                                        // A first load or refresh replaces the whole list, while
                                        // load more only appends.
                                        teamMembers.clear();
                                        teamMembers.addAll(members);
                                }
                                // Hidden members (isShow not 1) are dropped after merging.
                                // Stepping i back after each removal makes the loop check the
                                // element that moved into slot i.
                                for (int i = 0; i < teamMembers.size(); i++) {
                                        TeamMemberBean teamMemberBean = teamMembers.get(i);
                                        if (teamMemberBean.getIsShow() != 1) {
                                                //不显示的成员直接从列表中移除
                                                teamMembers.remove(teamMemberBean);
                                                i--;
                                        }
                                }
                        }
                }
                if (memberAdapter != null) {
                        memberAdapter.notifyDataSetChanged();
                }
        }

        @Override
        public void onError(EWelfareApiAction action, int errCode, String errMsg, Object errData, int id) {
                stopRefreshing();
                // Only a failed load more rolls back the page. For example, if page 3 fails,
                // pageIndex returns to 2, so the next load more asks for page 3 again; failures of
                // the first load or a refresh leave it unchanged.
                if (id == moreRequestId && pageIndex > 1) {
                        pageIndex--;
                }
                QCLog.error("code: " + errCode + " message: " + errMsg);
        }

        /**
         * 停止刷新
         */
        private void stopRefreshing() {
                if (mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        // Passing true marks load-more as finished successfully; calling both
                        // finish methods covers whichever gesture started the request.
                        mRefreshLayout.finishLoadMore(true);
                }
        }


        @Override
        public void toggleShade(boolean showShade) {

        }

        public void onPresenterAttached(WelfareIndexPresent presenter) {

        }

        /**
         * 为列表添加Header并显示
         */
        private void addHeaderView() {
                // Inflated without a parent and handed to the adapter as its header.
                View headView = View.inflate(getContext(), R.layout.app_activity_welfare_assist_team_header, null);
                if (memberAdapter != null) {
                        memberAdapter.setHeaderView(headView);
                }

                showHeaderViews();
        }

        /**
         * 显示Header和Footer视图
         */
        private void showHeaderViews() {
                // Both header and footer are made visible only if the adapter has them.
                if (memberAdapter != null && memberAdapter.getHeaderView() != null) {
                        memberAdapter.getHeaderView().setVisibility(View.VISIBLE);
                }
                if (memberAdapter != null && memberAdapter.getFooterView() != null) {
                        memberAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
        }

}
