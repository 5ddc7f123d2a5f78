/*
 * Shows the home recommendation tab as one RecyclerView: a banner carousel and a row of shortcut
 * tiles added as header views, followed by sections built from a recommendation bean. loadData
 * first renders banner and recommendation JSON cached in MMKV, then asks the presenter for fresh
 * banner, recommendation and lottery data. The presenter answers through onData, which rebinds the
 * rows and rewrites the cache. itemList is the shared state: bindRecommendData fills it and
 * HomeRecommendAdapter reads it. Login, logout and book-list events registered in onCreateView
 * trigger a full reload until onDestroyView removes the listeners.
 */
package com.syritra.yiban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.holder.BookListDetailViewHolder;
import com.syritra.yiban.adapter.holder.BookListRouteViewHolder;
import com.syritra.yiban.adapter.holder.HomeCategoryBookNewHolder;
import com.syritra.yiban.adapter.holder.HomeFreeListenHolder;
import com.syritra.yiban.adapter.holder.HomeLectureHolder;
import com.syritra.yiban.adapter.holder.HomeNewBookHolder;
import com.syritra.yiban.adapter.holder.HomeWeekRecommendHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.common.bean.BasicUserBean;
import com.syritra.yiban.common.bean.BasicUserInfoBean;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.eggs.EggsActivityBean;
import com.syritra.yiban.entity.home.BannerBean;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.imageloader.ImageLoader;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.home.HomeBookListActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.PhoneUtils;
import com.syritra.yiban.view.IHomeIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class HomePagerRecommendFragment extends BaseMVPFragment<HomeIndexPresent, EHomeApiAction> implements View.OnClickListener, EventListener, IHomeIndexView {
    @BindView(R.id.srl_app_home_recommend_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    XBanner banner;
    LinearLayout bannerView;
    LinearLayout headerView;
    /**
     * Rows shown below the two header views, in on-screen order; rebuilt by bindRecommendData and
     * read by the adapter.
     */
    List<HomeRecommendData> itemList;
    HomeRecommendAdapter adapter;
    /**
     * Section lists start empty and are replaced by the lists of each bound bean; they keep their
     * last values when a null bean is bound.
     */
    private List<BannerBean> bannerList;
    private List<HomeBookBean> freeListenList;
    private List<HomeBookBean> weekRecommendList;
    private List<HomeBookBean> newBookList;
    private List<HomeBookBean> famousColumnList;
    private List<HomeRecommendBookBean.HomeCategoryListBean> categoryList;

    /**
     * Page argument passed to the lottery request; nothing in this class changes it from 1.
     */
    private int page = 1;

    /**
     * 下拉刷新时 presenter 返回的轮播图、推荐页请求值
     */
    private int bannerPage = 0, recommendPage = 0;

    @Override
    protected HomeIndexPresent createPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bannerList = new ArrayList<>();
        freeListenList = new ArrayList<>();
        weekRecommendList = new ArrayList<>();
        newBookList = new ArrayList<>();
        famousColumnList = new ArrayList<>();
        categoryList = new ArrayList<>();
        itemList = new ArrayList<>();
        // Pull-to-refresh only: the header does not push the content down, load-more is off and
        // there is no overscroll bounce.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableHeaderTranslationContent(false);
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableOverScrollBounce(false);
            mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // Keeps what the presenter returns for this refresh, so onData can compare it
                    // with the page of each response.
                    bannerPage = presenter.getBanner();
                    recommendPage = presenter.getRecommendedPages();
                }
            });
        }
        // The adapter must exist before the header views are added to it, and before loadData
        // binds rows.
        adapter = new HomeRecommendAdapter();
        //添加首页轮播图
        bannerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_banner, recyclerView, false);
        banner = bannerView.findViewById(R.id.banner_app_home_recommend);
        banner.setPageTransformer(Transformer.Default);
        //初始化banner的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Height keeps a 343:130 ratio of the width minus 16dp on each side; a 1080px screen at
        // density 3 gives (1080 - 96) * 130 / 343 = 372px. Multiplying before dividing keeps
        // integer precision.
        layoutParams.height = (PhoneUtils.getScreenWidth(AppApplication.getApp()) - 2 * DensityUtils
                .dp2px(AppApplication.getApp(), 16.0F)) * 130 / 343;
        banner.setLayoutParams(layoutParams);
        setupBanner(banner);
        adapter.addHeaderView(bannerView);
        //添加头布局
        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_recommend_header, recyclerView, false);
        // All five shortcut tiles share this fragment as their listener, and onClick tells them
        // apart by id.
        headerView.findViewById(R.id.ll_app_home_knowledge_eggs).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_yiban_lecture).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_commercial_college).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_all_books).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_invite_friend).setOnClickListener(this);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        // Runs last because loadData uses the banner, bannerList and the adapter-backed itemList
        // set up above.
        loadData();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each of the three keys is registered with this fragment and must be removed in
        // onDestroyView with the same keys.
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);
        EventManager.getInstance().addListener("update_book_list", this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listeners stops later events from calling loadData on a fragment whose view
        // is gone.
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
        EventManager.getInstance().removeListener("update_book_list", this);
    }

    @Override
    public void onEvent2(String key, Object data) {
        Log.d("onEvent", "onEvent: " + key);
        loadData();
    }


    /**
     * 初始化广告位banner
     */
    private void setupBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean mItemBannerData = (BannerBean) model;
                // Banners with an empty link do nothing when tapped; otherwise the link is trimmed
                // before it is opened.
                if (!TextUtils.isEmpty(mItemBannerData.getBannerLink())) {
                    Navigator.openUrl(getBaseActivity(), mItemBannerData.getBannerLink().trim());
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                BannerBean mItemBannerData = (BannerBean) model;
                // Each page loads its banner image into the item view with corners rounded to 8.
                ImageLoader.getInstance().builder(HomePagerRecommendFragment.this.getContext())
                        .load(mItemBannerData.getBannerUrl())
                        .radius(8)
                        .into(view);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void attachPresenter(HomeIndexPresent presenter) {

    }

    /**
     * Cache first, then network: cached JSON fills the page at once, and the three presenter
     * requests later replace it through onData.
     */
    public void loadData() {
        //是基础缓存，注意
        String st1DataString = MMKV.defaultMMKV().decodeString("home_banner");
        // A missing cache key returns null and skips that part, so a first launch shows an empty
        // banner until the network replies.
        if (st1DataString != null) {
            bannerList = GsonUtil.fromJsonType(st1DataString, new TypeToken<List<BannerBean>>() {
            });
            refreshBanner();
        }

        String recommendData = MMKV.defaultMMKV().decodeString("home_recommend_data");
        if (recommendData != null) {
            HomeRecommendBookBean recommendBookBean = GsonUtil.fromJson(recommendData, HomeRecommendBookBean.class);
            bindRecommendData(recommendBookBean);
        }
        // Results arrive asynchronously in onData, tagged by EHomeApiAction.
        presenter.getBanner();
        presenter.getRecommendedPages();
        presenter.getLotteryActivityInfo(page);
    }


    @Override
    public void onData(EHomeApiAction apiAction, Object object, int page) {
        // Stops the refresh spinner for every response type, including the lottery info.
        hideRefreshing();
        if (apiAction.equals(EHomeApiAction.GETBANNER)) {
            // When the page matches the refresh value, the list is refilled in place; otherwise
            // the field is swapped for the returned list.
            if (bannerPage == page) {
                List<BannerBean> dataList = (List<BannerBean>) object;
                bannerList.clear();
                bannerList.addAll(dataList);
            } else {
                bannerList = (List<BannerBean>) object;
            }

            refreshBanner();
            //写缓存
            MMKV.defaultMMKV().encode("home_banner", GsonUtil.toJson(bannerList));
        } else if (apiAction.equals(EHomeApiAction.GETRECOMMENDEDPAGES)) {
            if (recommendPage == page) {

                // The fresh bean is bound, then stored under the same key that loadData reads, so
                // the next load shows it from cache.
                HomeRecommendBookBean recommendBookBean = (HomeRecommendBookBean) object;
                bindRecommendData(recommendBookBean);
                MMKV.defaultMMKV().encode("home_recommend_data", GsonUtil.toJson(recommendBookBean));
            } else {
                HomeRecommendBookBean recommendBookBean = (HomeRecommendBookBean) object;
                bindRecommendData(recommendBookBean);
                MMKV.defaultMMKV().encode("home_recommend_data", GsonUtil.toJson(recommendBookBean));
            }

        } else if (apiAction.equals(EHomeApiAction.GET_LOTTERY_ACTIVITY_INFO)) {
            // instanceof also skips a null result, so the badge is left as it was.
            if (object instanceof EggsActivityBean) {
                showEggsBadge((EggsActivityBean) object);
            }

        }
    }

    private void showEggsBadge(EggsActivityBean activityInfo) {
        if (activityInfo == null) {
            return;
        }
        // headerView is inflated in initData, so this needs initData to have run first.
        View llEggs = headerView.findViewById(R.id.ll_app_home_knowledge_eggs);
        ImageView ivBadge = llEggs.findViewById(R.id.iv_app_home_new_eggs);
        // Only a value of 1 shows the new-chapter badge; 0 or any other value hides it.
        if (activityInfo.getIsNewEggChapter() == 1) {
            ivBadge.setVisibility(View.VISIBLE);
        } else {
            ivBadge.setVisibility(View.GONE);
        }
        // The home's floating eggs entrance takes the activity; the tab decides whether it shows.
        if (getActivity() instanceof com.syritra.yiban.ui.activity.AppHomeActivity
                && ((com.syritra.yiban.ui.activity.AppHomeActivity) getActivity()).getKnowledgeEggsEntrance() != null) {
            ((com.syritra.yiban.ui.activity.AppHomeActivity) getActivity()).getKnowledgeEggsEntrance().setEggsActivityInfo(activityInfo);
            ((com.syritra.yiban.ui.activity.AppHomeActivity) getActivity()).onTabSelected(getActivity().getIntent().getIntExtra("toPage", 0));
        }

    }

    private void refreshBanner() {
        // Auto-play runs only with two or more banners; a single banner stays still.
        banner.setAutoPlayAble(bannerList.size() > 1);
        banner.setIsClipChildrenMode(true);
        banner.setBannerData(R.layout.app_home_banner_imageview, bannerList);
    }

    /**
     * Rebuilds itemList from the bean and refreshes the adapter; a null bean rebuilds from the
     * lists kept from the last bind, without a book-list row.
     */
    private void bindRecommendData(HomeRecommendBookBean bean) {
        HomeRecommendBookBean.BookListEntranceVo bookListEntranceVo = null;
        if (bean != null) {
            freeListenList = bean.getFreeListenList();
            weekRecommendList = bean.getWeekCommendList();
            newBookList = bean.getNewBookCommendList();
            famousColumnList = bean.getFamousColumnList();
            categoryList = bean.getAliveCategoryVoList();
            bookListEntranceVo = bean.getBookListEntranceVo();
        }
        // Clearing first keeps repeated binds from duplicating rows.
        itemList.clear();
        if (bookListEntranceVo != null) {
            // 1 adds a type 5 row with the book list when one is present; 0 adds a type 6 entrance
            // row; other values add no book-list row.
            if (bookListEntranceVo.getIsHaveBookList() == 1) {
                if (bookListEntranceVo.getBooklistVo() != null) {
                    itemList.add(new HomeRecommendData(5, bookListEntranceVo.getBooklistVo()));
                }
            } else if (bookListEntranceVo.getIsHaveBookList() == 0) {
                BasicUserInfoBean userInfoBean = BasicConfigStore.getInstance(getActivity()).getUserInfo();
                if (userInfoBean != null && userInfoBean.getUserInfo() != null) {
                    BasicUserBean userBasicInfo = userInfoBean.getUserInfo();
                    // The book-list recommend screen opens automatically only when user info
                    // exists, the open flag is false, the user is logged in, getIsMember2 is 0 and
                    // getHasExpired is not 1.
                    if (!BasicConfigStore.getInstance(getActivity()).isRecommendOpen()) {
                        if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
                            if (BasicConfigStore.getInstance(getActivity()).getIsMember2() == 0 && userBasicInfo.getHasExpired() != 1) { //非会员
                                Navigator.openBookListRecommend(getActivity(), true);
                                // Setting the flag stops later binds from opening the screen
                                // again.
                                BasicConfigStore.getInstance(getActivity()).setRecommendOpen(true);
                            }
                        }
                    }
                }
                itemList.add(new HomeRecommendData(6, bookListEntranceVo));
            }
        }
        // Null or empty lists add no row, so their sections disappear from the page.
        if (freeListenList != null && freeListenList.size() > 0) {
            itemList.add(new HomeRecommendData(0, freeListenList));
        }
        if (weekRecommendList != null && weekRecommendList.size() > 0) {
            itemList.add(new HomeRecommendData(1, weekRecommendList));
        }
        if (newBookList != null && newBookList.size() > 0) {
            itemList.add(new HomeRecommendData(2, newBookList));
        }
        if (famousColumnList != null && famousColumnList.size() > 0) {
            itemList.add(new HomeRecommendData(4, famousColumnList));
        }
        if (categoryList != null && categoryList.size() > 0) {
            // Each category with at least one book becomes its own type 3 row; with three
            // categories where the second has no books, two rows are added.
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getCategoryBookVoList() != null && categoryList.get(i).getCategoryBookVoList().size() > 0) {
                    itemList.add(new HomeRecommendData(3, categoryList.get(i)));
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    @Override
    public void onError(EHomeApiAction homeTab, int code, String message, Object tag, int page) {
        hideRefreshing();

    }

    @Override
    public void toggleShade(boolean show) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_app_home_all_books:
                startActivity(new Intent(getBaseActivity(), HomeBookListActivity.class));
                break;
            case R.id.ll_app_home_invite_friend:
                // A logged-in member (getIsMember2 of 1) opens the invite page, other logged-in
                // users get the member dialog, and logged-out users go through
                // DialogUtils.navigate.
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(getContext()).getIsMember2() == 1) {
                        Navigator.openInvite(getContext(), "首页按钮");
                    } else {
                        DialogUtils.showMemberDialog(getBaseActivity());
                    }
                } else {
                    DialogUtils.navigate(getBaseActivity());
                }
                break;
            case R.id.ll_app_home_yiban_lecture:
                // Opens from whichever activity is resumed at that moment rather than from this
                // fragment's activity.
                Navigator.openLecture(ActivityManager.getInstance().getResumedActivity());
                break;
            case R.id.ll_app_home_commercial_college:
                // Skipped when the fragment has no base activity.
                if (getBaseActivity() != null) {
                    Navigator.openCommercialCollege(getBaseActivity());
                }
                break;
            case R.id.ll_app_home_knowledge_eggs:
                Navigator.openKnowledgeEggs(getContext());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_recommend_item_new;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Null check lets responses that arrive without a bound refresh layout pass safely.
     */
    private void hideRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }

    }

    /**
     * Pairs a view type with its payload: 0, 1, 2 and 4 carry List<HomeBookBean>, 3 a
     * HomeCategoryListBean, 5 the book-list object and 6 the BookListEntranceVo.
     */
    class HomeRecommendData {
        int viewType;
        Object data;

        public HomeRecommendData(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Serves itemList rows by index; the header views are added to it separately in initData.
     */
    class HomeRecommendAdapter extends BaseRecyclerAdapter {

        @Override
        public int getRealItemCount() {
            return itemList.size();
        }

        @Override
        public int getRealItemViewType(int position) {
            return itemList.get(position).viewType;
        }

        @Override
        public BaseRecyclerHolder createRealViewHolder(int viewType) {
            // Maps each view type to its holder; type 4, the famous column list, uses
            // HomeLectureHolder.
            switch (viewType) {
                case 0:
                    return new HomeFreeListenHolder();
                case 1:
                    return new HomeWeekRecommendHolder();
                case 2:
                    return new HomeNewBookHolder();
                case 3:
                    return new HomeCategoryBookNewHolder();
                case 4:
                    return new HomeLectureHolder();
                case 5:
                    return new BookListDetailViewHolder();
                case 6:
                    return new BookListRouteViewHolder();
            }
            // Not reached from the rows built here, since bindRecommendData adds only types 0 to
            // 6.
            return null;
        }

        @Override
        public Object getRealItem(int pos) {
            return itemList.get(pos).data;
        }
    }


}
