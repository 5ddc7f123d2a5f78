/*
 * Shows a paged message list with pull-to-refresh and load-more, plus a banner asking the user to
 * turn on system notifications while they are off. initViews creates the empty list and asks the
 * presenter to set the notice state; whether that call succeeds (onData) or fails (onError), page
 * 1 is requested next. List responses come back through onData, which picks replace or append by
 * comparing the request id and hands the page to updateMessageList. pageIndex is shared by
 * refresh, load-more and the error rollback. The "pay_complete_home" event closes the screen; the
 * listener is added in initViews and removed in onDestroy.
 */
package com.syritra.yiban.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HomeMessageItemAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.baselibrary.utils.NotificationUtils;
import com.syritra.yiban.baselibrary.widgets.QCToast;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.message.MessageInfo;
import com.syritra.yiban.listener.OnItemClickListener;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.push.PushModelManager;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.recycler.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 消息中心
 * </pre>
 */
public class HomeMessageCenterActivity extends BaseActivity implements EventListener, IHomeIndexView {
    @BindView(R.id.rl_message_center_tips)
    RelativeLayout mMessageTipsRl;
    @BindView(R.id.tv_message_center_to_open)
    TextView mMessageOpenTv;
    @BindView(R.id.ll_message_center_close)
    LinearLayout mMessageCloseLl;
    @BindView(R.id.rv_message_center_list)
    RecyclerView mMessageListRv;
    @BindView(R.id.ll_message_center_empty)
    LinearLayout mMessageEmptyLl;
    @BindView(R.id.srl_message_center_refresh)
    SmartRefreshLayout mMessageRefresh;

    /**
     * Built in initViews from messageList; updateMessageList calls notifyDataSetChanged on it
     * after every change to the list.
     */
    private HomeMessageItemAdapter messageAdapter;
    /**
     * Row count just before the last append, kept only to scroll back to the last old row.
     */
    private int previousListSize = 0;
    /**
     * Recomputed from every list response: true when the page held 20 or more items. onReachBottom
     * reads it to decide whether load-more is switched on.
     */
    private Boolean hasMoreData = false;
    /**
     * 推送状态是否开启
     */
    private boolean notificationEnabled = false;
    /**
     * 1-based page number sent to getUserMsgList: reset to 1 on refresh and after the notice-state
     * call, raised before each load-more, lowered again when that load-more fails.
     */
    private int pageIndex = 1;
    /**
     * Ids returned by getUserMsgList for the latest refresh and load-more; onData and onError
     * compare the incoming requestId with them to tell which kind of request answered. Both start
     * at 0.
     */
    private int refreshRequestId = 0;
    private int loadMoreRequestId = 0;
    /**
     * Created in initMessages and afterwards only cleared or appended to, never reassigned.
     * Item clicks index into it, so it has to stay in step with the rows on screen.
     */
    private List<MessageInfo.MessageBean> messageList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_message_center;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Passes this activity both wrapped as a WeakReferenceContext and as the view argument.
     */
    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }


    @Override
    public void attachPresenter(HomeIndexPresent object) {
        setPresenter(object);
    }

    public void setPresenter(HomeIndexPresent presenter) {
    }


    /**
     * Both spinners are stopped before the action is checked, so a failure never leaves the
     * refresh or load-more indicator running.
     */
    @Override
    public void onError(EHomeApiAction action, int msg, String errCause, Object result, int requestId) {
        finishRefreshing();
        switch (action) {
            case SET_USER_NOTICE_STATE:
                // 设置消息状态之后,重新获取列表
                pageIndex = 1;
                ((HomeIndexPresent) presenter).getUserMsgList(pageIndex);
                break;
            case GET_USER_MSG_LIST:
                // 加载更多失败时回退页码
                if (requestId == loadMoreRequestId && pageIndex > 1) {
                    pageIndex--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before the adapter is built below, because it creates messageList, which the
        // adapter receives.
        initMessages();
        EventManager.getInstance().addListener("pay_complete_home", this);
        // 设置推送通知状态
        notificationEnabled = NotificationUtils.isNotificationEnabled(this);
        if (notificationEnabled) {
            mMessageTipsRl.setVisibility(View.GONE);
        } else {
            mMessageTipsRl.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        messageAdapter = new HomeMessageItemAdapter(this, messageList);
        if (null != mMessageListRv) {
            mMessageListRv.setLayoutManager(layoutManager);

            mMessageListRv.addItemDecoration(new SpacesItemDecoration(0, DensityUtils.dp2px(this, 8),
                    0, 0));
            mMessageListRv.setAdapter(messageAdapter);
        }

        messageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick2(View view, int position) {
                // position indexes messageList directly, so the list must match the rows the
                // adapter shows.
                MessageInfo.MessageBean bean = messageList.get(position);
                if (bean == null) {
                    return;
                }
                // Marks the message read, then redraws only that row.
                PushModelManager.getInstance().reportMessageRead(bean.getId());
                messageAdapter.notifyItemChanged(position);
                String url = bean.getJumpLink();
                if (!TextUtils.isEmpty(url)) {

                    String routeString = url.substring("yiban://".length());
                    Navigator.Route route = Navigator.Route.parse(routeString);
                    // A link carrying a payAgain parameter is stopped with a toast when the user's
                    // pay-again status is 1.
                    if (route.hasParam("payAgain") && BasicConfigStore.getInstance(HomeMessageCenterActivity.this).getUserBean().getPayAgainStatus() == 1) {
                        QCToast.show(HomeMessageCenterActivity.this, "您已续费成功，会员到期前30天才可再次续费哦～", false);
                        return;
                    }

                    // 已在消息中心，不再跳转
                    if (url.startsWith("yiban://") && route.path.equals("messagecenter")) {
                        return;
                    }

                    Navigator.openUrl(HomeMessageCenterActivity.this, url);
                }
            }
        });
        if (mMessageRefresh != null) {
            // Pull-down resets to page 1 and stores the id so onData replaces the list instead of
            // appending.
            mMessageRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    pageIndex = 1;
                    refreshRequestId = ((HomeIndexPresent) presenter).getUserMsgList(pageIndex);
                }
            });
            // 关闭SmartRefreshLayout的上拉刷新
            mMessageRefresh.setEnableLoadMore(false);
        }
        addLoadMoreListener();
    }

    /**
     * 初始化消息列表并请求设置消息状态
     */
    private void initMessages() {
        messageList = new ArrayList<>();
        ((HomeIndexPresent) presenter).setUserNoticeState();
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_message_center_title);
    }


    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    public void onData(EHomeApiAction action, Object result, int requestId) {
        finishRefreshing();
        if (action.equals(EHomeApiAction.GET_USER_MSG_LIST)) {
            MessageInfo messageInfo = (MessageInfo) result;
            // Example: a page of 20 items sets hasMoreData true; a page of 7 sets it false, so
            // load-more is turned off at the next bottom reach.
            List<MessageInfo.MessageBean> list = messageInfo.getList();
            // 判断是否还有更多数据
            hasMoreData = !(list.size() < 20);
            if (requestId == refreshRequestId) {
                // 刷新之后数据重置
                updateMessageList(list, false);
            } else if (requestId == loadMoreRequestId) {
                // 加载更多之后增加数据
                updateMessageList(list, true);
            } else {
                // The page 1 request sent after the notice-state call stores its id in neither
                // field, so its response lands here and replaces the list.
                updateMessageList(list, false);
            }
        } else if (action.equals(EHomeApiAction.SET_USER_NOTICE_STATE)) {
            // 设置消息状态之后,重新获取列表
            pageIndex = 1;
            ((HomeIndexPresent) presenter).getUserMsgList(pageIndex);
        }
    }

    /**
     * 刷新消息列表
     */
    private void updateMessageList(List<MessageInfo.MessageBean> list, boolean isMore) {
        // Replace mode clears the list and switches between the list and the empty view; append
        // mode adds rows without touching the empty view.
        if (!isMore) {
            // 刷新消息
            if (null != messageList) {
                messageList.clear();
                if (list != null && list.size() > 0) {
                    mMessageListRv.setVisibility(View.VISIBLE);
                    mMessageEmptyLl.setVisibility(View.GONE);
                    messageList.addAll(list);
                } else {
                    mMessageListRv.setVisibility(View.GONE);
                    mMessageEmptyLl.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (null != messageList) {
                // Example: with 20 rows and 20 more appended, previousListSize is 20 and the list
                // scrolls to position 19, the last row that was already shown.
                previousListSize = messageList.size();
                messageList.addAll(list);
                mMessageListRv.scrollToPosition(previousListSize - 1);
            }
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    private void addLoadMoreListener() {
        // On every bottom reach, load-more is switched on with a fresh listener when hasMoreData
        // is true, and switched off otherwise.
        mMessageListRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mMessageRefresh != null) {
                    if (hasMoreData) {
                        // 开启加载更多
                        mMessageRefresh.setEnableLoadMore(true);
                        mMessageRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // pageIndex is raised before the request, so a failure must lower
                                // it again, which onError does.
                                pageIndex++;
                                loadMoreRequestId = ((HomeIndexPresent) presenter).getUserMsgList(pageIndex);
                            }
                        });
                    } else {
                        mMessageRefresh.setEnableLoadMore(false);
                    }
                }
            }
        });
    }


    /**
     * Called at the start of every response or error, whichever request it belongs to;
     * finishLoadMore(true) ends load-more as a success.
     */
    private void finishRefreshing() {
        if (mMessageRefresh != null) {
            mMessageRefresh.finishRefresh();
            mMessageRefresh.finishLoadMore(true);
        }
    }

    @OnClick({R.id.ll_message_center_close, R.id.tv_message_center_to_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_message_center_close:
                // 关闭消息推送提示框
                mMessageTipsRl.setVisibility(View.GONE);
                break;
            case R.id.tv_message_center_to_open:
                // 打开推送通知
                NotificationUtils.openNotificationSettings(HomeMessageCenterActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        notificationEnabled = NotificationUtils.isNotificationEnabled(this);
        if (notificationEnabled) {
            mMessageTipsRl.setVisibility(View.GONE);
        } else {
            mMessageTipsRl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent2(String eventKey, Object object) {
        // The key is matched ignoring case.
        if ("pay_complete_home".equalsIgnoreCase(eventKey)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initViews, so finished activities are not called on later
        // events.
        EventManager.getInstance().removeListener("pay_complete_home", this);
    }
}
