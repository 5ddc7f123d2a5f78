/*
 * Shows one book's knowledge-egg chapters under a collapsing header, with a time-order toggle, a
 * share button and an entrance to a lottery activity. setupList builds the list, and loadData
 * sends two presenter requests: the chapter list, in an order chosen by membership, and the
 * activity info. Both replies come back through onData to showBookInfo and showEggsActivity. The
 * app bar listener and the activity reply share headerCollapsed and eggsActivity, and the entrance
 * is shown only while the activity is open and the header is collapsed. Taps on chapters and on
 * the activity area are checked for login and membership before anything opens.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.adapter.holder.KnowledgeEggsListHolder;
import com.syritra.yiban.adapter.recycler.SimpleRecyclerAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.ShareSocialDialog;
import com.syritra.yiban.entity.book.BookChapter;
import com.syritra.yiban.entity.book.BookInfo;
import com.syritra.yiban.entity.eggs.EggsActivityBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.CustomHeaderBar;
import com.syritra.yiban.widget.KnowledgeEggsEntrance;
import com.syritra.yiban.widget.recycler.RecyclerViewItemMargin;
import com.syritra.yiban.widget.recycler.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-知识彩蛋页
 */

public class HomeKnowledgeEggsActivity extends BaseActivity implements OnItemClickListener,
        IHomeIndexView {
    
    @BindView(R.id.tv_home_knowledge_eggs_by_time)
    TextView mEggsSortByTimeTv;
    @BindView(R.id.rv_home_knowledge_eggs_list)
    RecyclerView mEggsListRv;
    @BindView(R.id.iv_home_knowledge_eggs_bg)
    ImageView mKnowledgeEggsBgIv;
    @BindView(R.id.tv_home_knowledge_eggs_brief)
    TextView mEggsBrief;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.custom_header_bar)
    CustomHeaderBar mCustomHeaderBar;
    @BindView(R.id.tv_home_knowledge_eggs_updated)
    TextView mEggsUpdatedTv;
    @BindView(R.id.fl_home_knowledge_eggs_header)
    FrameLayout mHeaderFl;
    @BindView(R.id.rl_home_throwing_knowledge_eggs)
    RelativeLayout mThrowingEggsRl;
    @BindView(R.id.iv_home_go_throwing_eggs)
    ImageView mGoThrowingEggsIv;
    
    private SimpleRecyclerAdapter adapter;
    
    /**
     * 章节列表
     */
    private List<BookChapter> chapters;
    
    /**
     * 升降序
     */
    private boolean ascending = true;
    /**
     * 排序方式
     */
    private int sortOrder = -1;
    /**
     * 书籍id
     */
    private long bookId;
    /**
     * 列表item间距
     */
    private RecyclerViewItemMargin itemMargin;
    
    private BookInfo bookInfo;
    
    /**
     * Set by the app bar listener when the header has scrolled at least two thirds of its height
     * away. Together with eggsActivity, it decides whether the entrance is shown.
     */
    private boolean headerCollapsed = false;
    /**
     * Latest lottery activity reply. It is null until the reply arrives; until then updateEntrance
     * does nothing and taps on the throwing-eggs views are ignored.
     */
    private EggsActivityBean eggsActivity;
    /**
     * Fetched lazily from getKnowledgeEggsEntrance and retried on each use while it returns null.
     * The countdown it runs is cancelled in onDestroy.
     */
    private KnowledgeEggsEntrance entrance;
    
    @Override
    public void attachPresenter(HomeIndexPresent presenter) {
        onPresentReady(presenter);
    }
    
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    
    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the views being bound once super.onCreate returns. The left button goes back;
        // the right one opens the share dialog for logged-in users and otherwise goes through
        // DialogUtils.navigate.
        mCustomHeaderBar.getLeftBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mCustomHeaderBar.getRightBt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BasicConfigStore.getInstance(HomeKnowledgeEggsActivity.this).isLoggedIn()) {
                    showShareDialog();
                } else {
                    DialogUtils.navigate(HomeKnowledgeEggsActivity.this);
                }
            }
        });
        setupAppBarListener();
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        setupList();
    }
    
    private void setupAppBarListener() {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it scrolls
        // up. With a header 300px high, the threshold is -(600/3) = -200, so an offset of -250
        // counts as collapsed and -150 as expanded.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //处于收缩状态
                if (mHeaderFl != null && verticalOffset <= -(mHeaderFl.getHeight() * 2) / 3) {
                    //设置新的标题
                    if (mCustomHeaderBar != null) {
                        mCustomHeaderBar.setTitle(
                                getString(R.string.app_home_knowledge_eggs_desc));
                    }
                    if (mCollapsingToolbarLayout != null) {
                        // The collapsed state gets the eggs title and the header background as
                        // scrim. On expanding, only the title is cleared; the scrim stays set.
                        mCollapsingToolbarLayout.setContentScrim(getResources().getDrawable(R.drawable.app_home_knowledge_header_bg));
                    }
                    headerCollapsed = true;
                } else {
                    //展开状态，清空标题
                    if (mCustomHeaderBar != null) {
                        mCustomHeaderBar.setTitle("");
                    }
                    headerCollapsed = false;
                }
                // Runs on every offset change, so the entrance appears or hides as soon as the
                // collapsed state flips.
                updateEntrance();
            }
        });
    }
    
    /**
     * The entrance is shown only when the activity reply has isOpen 1 and the header is collapsed;
     * otherwise it is hidden. showEggsActivity applies the same rule when the reply arrives.
     */
    private void updateEntrance() {
        if (entrance == null) {
            entrance = getKnowledgeEggsEntrance();
        }
        if (entrance != null && eggsActivity != null) {
            //活动开启且头部处于收缩状态时才显示入口
            if (eggsActivity.getIsOpen() == 1 && headerCollapsed) {
                entrance.setEggsActivityInfo(eggsActivity);
                entrance.showEntrance();
            } else {
                //关闭入口
                entrance.hideEntrance();
            }
        }
    }
    
    private void setupList() {
        // The first comparison is always false and the second always true, so bookId is always 64.
        // The chapter list is only requested while bookId is non-zero.
        if ("test".equals("production")) {
            bookId = 99999999L;
        } else if ("production".equals("production")) {
            bookId = 64L;
        }
        chapters = new ArrayList<>();
        // Item spacing from createItemMargin, applied through SpacesItemDecoration.
        itemMargin = createItemMargin();
        if (itemMargin != null) {
            mEggsListRv.addItemDecoration(new SpacesItemDecoration(itemMargin.left, itemMargin.top,
                    itemMargin.right, itemMargin.bottom));
        }
        // The adapter holds the chapters list itself, so showBookInfo refreshes rows by changing
        // that list and calling notifyDataSetChanged rather than building a new adapter.
        adapter = new SimpleRecyclerAdapter(chapters, KnowledgeEggsListHolder.class);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mEggsListRv.setLayoutManager(layoutManager);
        mEggsListRv.setAdapter(adapter);
        loadData();
    }
    
    
    private void loadData() {
        // The first order depends on membership. getIsMember2 equal to 1 loads with sortOrder 1
        // and ascending false; any other value loads with sortOrder 0 and ascending true. The time
        // tab later flips both.
        if (BasicConfigStore.getInstance(this).getIsMember2() != 1) {
            //非会员按正序，会员按倒序
            sortOrder = 0;
            ascending = true;
        } else {
            sortOrder = 1;
            ascending = false;
        }
        // Both requests answer through onData in whatever order they arrive. The activity request
        // is sent even when bookId is 0.
        if (bookId != 0) {
            ((HomeIndexPresent) presenter).getEggsInfo(bookId, sortOrder, 2);
        }
        //请求活动信息
        ((HomeIndexPresent) presenter).getLotteryActivityInfo(1);
    }
    
    public void onPresentReady(HomeIndexPresent present) {
    
    }
    
    @Override
    public void onRequestStart(EHomeApiAction action) {
    
    }
    
    @Override
    public void onComplete(EHomeApiAction action) {
    
    }
    
    @Override
    public void onError(EHomeApiAction action,
            int code,
            String msg,
            Object extra,
            int requestId) {
    
    }
    
    /**
     * Replies are told apart by action and by the runtime type of data, and data of any other type
     * is ignored. requestId is not checked, so when sort taps overlap, the last reply to arrive is
     * the one shown.
     */
    @Override
    public void onData(EHomeApiAction action, Object data, int requestId) {
        switch (action) {
        case GET_EGGS_INFO:
            if (data instanceof BookInfo) {
                BookInfo bookInfo = (BookInfo) data;
                showBookInfo(bookInfo);
            }
            break;
        case GET_LOTTERY_ACTIVITY_INFO:
            if (data instanceof EggsActivityBean) {
                showEggsActivity((EggsActivityBean) data);
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * The brief and update count always follow the new info; for example, a total of 12 shows
     * 已更新12期. The chapter list is replaced only when the reply has at least one chapter, so an
     * empty or null list leaves the previous chapters on screen.
     */
    private void showBookInfo(BookInfo bookInfo) {
        if (bookInfo == null) return;
        this.bookInfo = bookInfo;
        
        //更新简介
        mEggsBrief.setText(bookInfo.getBriefIntroduction());
        
        //更新期数
        String string = "已更新" + bookInfo.getTotalChapterNum() + "期";
        mEggsUpdatedTv.setText(string);
        
        List<BookChapter> chapterVoList = bookInfo.getBookChapterVoList();
        if (chapterVoList != null && chapterVoList.size() > 0) {
            chapters.clear();
            chapters.addAll(chapterVoList);
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Stores the reply for later updateEntrance and openActivityUrl calls, and applies the
     * open-and-collapsed rule right away, since the header may already be collapsed when the reply
     * comes in.
     */
    private void showEggsActivity(EggsActivityBean eggsActivity) {
        if (eggsActivity == null) return;
        this.eggsActivity = eggsActivity;
        if (entrance == null) {
            entrance = getKnowledgeEggsEntrance();
        }
        if (entrance != null) {
            //活动开启且头部处于收缩状态时才显示入口
            if (eggsActivity.getIsOpen() == 1 && headerCollapsed) {
                entrance.setEggsActivityInfo(eggsActivity);
                entrance.showEntrance();
            } else {
                entrance.hideEntrance();
            }
        }
    }
    
    /**
     * Bottom-aligned, cancelable share dialog with its enter and exit animation, opened from the
     * right header button for logged-in users.
     */
    private void showShareDialog() {
        ShareSocialDialog.newInstance()
                .setShareType(4)
                .setCancelableFlag(true)
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }
    
    @OnClick({R.id.tv_home_knowledge_eggs_by_time, R.id.rl_home_throwing_knowledge_eggs, R.id.iv_home_go_throwing_eggs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.iv_home_go_throwing_eggs:
        case R.id.rl_home_throwing_knowledge_eggs:
            openActivityUrl();
            break;
        case R.id.tv_home_knowledge_eggs_by_time:
            mEggsSortByTimeTv.setSelected(true);
            Drawable drawable;
            // The icon is picked from the state before the flip. Starting from ascending, a tap
            // shows the up icon, sets ascending false and requests sortOrder 1; the next tap shows
            // the down icon and requests sortOrder 0.
            if (ascending) {
                drawable = getResources().getDrawable(R.drawable.app_home_time_up_select_sequence);
                ascending = false;
            } else {
                drawable = getResources().getDrawable(
                        R.drawable.app_home_time_down_select_sequence);
                ascending = true;
            }
            // 设置左边图标
            mEggsSortByTimeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            //设置文字与左边图标的间距
            mEggsSortByTimeTv.setCompoundDrawablePadding(DensityUtils.dp2px(this, 3.0F));
            ///请求列表的排序参数
            sortOrder = ascending ? 0 : 1;
            // Re-requests the list in the new order, and showBookInfo then replaces the chapters
            // with the reply.
            if (bookId != 0) {
                ((HomeIndexPresent) presenter).getEggsInfo(bookId, sortOrder, 2);
            }
            break;
        }
    }
    
    /**
     * Builds the activity link by adding userId, token and activityId, choosing the joiner from
     * backUrl: a URL ending in ? gets the pairs directly, one containing ? gets &, and any other
     * gets ?. For example, page?a=1 becomes page?a=1&userId=…&token=…&activityId=7. Nothing
     * happens while eggsActivity is null or backUrl is empty.
     */
    private void openActivityUrl() {
        if (eggsActivity != null) {
            String backUrl = eggsActivity.getBackUrl();
            int activityId = eggsActivity.getActivityId();
            if (!TextUtils.isEmpty(backUrl)) {
                StringBuilder stringBuilder = new StringBuilder(backUrl);
                if (backUrl.endsWith("?")) {
                    //拼接userId、token、activityId
                    stringBuilder.append("userId=")
                            .append(BasicConfigStore.getInstance(this).getUserId())
                            .append("&")
                            .append("token=")
                            .append(BasicConfigStore.getInstance(this).getToken())
                            .append("&")
                            .append("activityId=")
                            .append(activityId);
                } else {
                    //拼接userId、token、activityId
                    stringBuilder.append(backUrl.contains("?") ? "&" : "?")
                            .append("userId=")
                            .append(BasicConfigStore.getInstance(this).getUserId())
                            .append("&")
                            .append("token=")
                            .append(BasicConfigStore.getInstance(this).getToken())
                            .append("&")
                            .append("activityId=")
                            .append(activityId);
                }
                // Only logged-in members open the page. Logged-in non-members get the member
                // dialog, and logged-out users go through DialogUtils.navigate.
                if (BasicConfigStore.getInstance(this).isLoggedIn()) {
                    //如果是会员进入活动详情，否则弹出会员提示
                    if (BasicConfigStore.getInstance(this).getIsMember2() == 1) {
                        Navigator.openH5(this, "", stringBuilder.toString());
                    } else {
                        DialogUtils.showMemberDialog(this);
                    }
                } else {
                    DialogUtils.navigate(this);
                }
            }
        }
    }
    
    @Override
    protected String getHeaderTitle() {
        return "";
    }
    
    /**
     * No base-class header is used. The layout's own CustomHeaderBar takes that role, and the app
     * bar listener drives its title.
     */
    @Override
    protected boolean hasHeader() {
        return false;
    }
    
    @Override
    protected boolean createHeader() {
        return false;
    }
    
    /**
     * A chapter with a play URL opens the listening screen with the current sortOrder. A chapter
     * without one sends logged-out users through DialogUtils.navigate and shows non-members the
     * member dialog, while a logged-in member gets no response. position must be a valid index
     * into chapters.
     */
    @Override
    public void onItemClick(int position) {
        if (chapters != null && chapters.size() > 0) {
            BookChapter bookChapter = chapters.get(position);
            if (bookChapter != null) {
                bookChapter.getIsFree();
                if (TextUtils.isEmpty(bookChapter.getPlayUrl())) {
                    if (!BasicConfigStore.getInstance(this).isLoggedIn()) {
                        DialogUtils.navigate(this);
                    } else if (BasicConfigStore.getInstance(this).getIsMember2() != 1) {
                        //非会员弹出会员提示
                        DialogUtils.showMemberDialog(this);
                    }
                } else {
                    //有音频播放地址，直接能听
                    Navigator.openListenEggs(this, bookChapter, sortOrder);
                }
            }
        }
    }
    
    /**
     * recyclerview itemView 左右上下边距设置
     */
    private RecyclerViewItemMargin createItemMargin() {
        // Spacing is given as left, top, right and bottom, read by setupList as itemMargin.left,
        // top, right and bottom; only the top is non-zero.
        return new RecyclerViewItemMargin(0, 20, 0, 0);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_home_knowledge_eggs;
    }
    
    @Override
    protected int getPlayerBottomMargin() {
        // 20dp converted to pixels for this screen, given to the base class as the player bottom
        // margin.
        int bottomMargin = DensityUtils.dp2px(this, 20f);
        return bottomMargin;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the entrance countdown so it does not keep running after the screen is gone.
        if (entrance != null) {
            entrance.cancelCountDown();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the chapter rows each time the screen returns. This depends on initViews having
        // created the adapter before the first resume.
        adapter.notifyDataSetChanged();
    }
}
