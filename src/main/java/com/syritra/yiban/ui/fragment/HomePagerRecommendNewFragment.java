/*
 * Drives the home recommendation tab: a pull-to-refresh RecyclerView whose two headers are an
 * image banner and a row of shortcut buttons, followed by one row per non-empty recommendation
 * group. initData builds the views. loadCachedData then shows the last banner and recommendation
 * JSON stored in MMKV and asks the presenter for fresh data. Results arrive through onData and
 * onError; handleResponse updates the banner list or rebuilds recommendList, redraws, and writes
 * the result back to MMKV so the next start can show it at once. Every response or error ends the
 * refresh animation.
 */
package com.syritra.yiban.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BaseRecyclerAdapter;
import com.syritra.yiban.adapter.holder.HomeCategoryBookNewHolder;
import com.syritra.yiban.adapter.holder.HomeFreeListenHolder;
import com.syritra.yiban.adapter.holder.HomeNewBookHolder;
import com.syritra.yiban.adapter.holder.HomeWeekRecommendHolder;
import com.syritra.yiban.adapter.recycler.BaseRecyclerHolder;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DensityUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.BannerBean;
import com.syritra.yiban.entity.home.HomeBookBean;
import com.syritra.yiban.entity.home.HomeRecommendBookBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.home.HomeBookListActivity;
import com.syritra.yiban.ui.activity.home.HomeSignedActivity;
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

public class HomePagerRecommendNewFragment extends BaseMVPFragment<HomeIndexPresent, EHomeApiAction> implements View.OnClickListener, IHomeIndexView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.srl_app_home_recommend_refresh)
    SmartRefreshLayout mRefreshLayout;

    XBanner banner;
    HomeRecommendAdapter adapter;
    LinearLayout headerView;
    LinearLayout bannerView;
    /**
     * Rows below the headers; each row's type picks its holder in HomeRecommendAdapter: 0 free
     * listen, 1 weekly picks, 2 new books, 3 one category.
     */
    List<HomeRecommendData> recommendList;

    private List<BannerBean> bannerList; //首页banner集合
    private List<HomeBookBean> freeListenList;
    private List<HomeBookBean> weekRecommendList;
    private List<HomeBookBean> newBookList;
    private List<HomeRecommendBookBean.HomeCategoryListBean> categoryList;
    /**
     * Ids returned by the presenter when a pull-to-refresh starts; handleResponse compares the
     * banner id with each response's requestCode.
     */
    private int bannerRequestId = 0;
    private int recommendRequestId = 0;

    public void setPresent(HomeIndexPresent present) {
    }

    @Override
    public void attachPresenter(HomeIndexPresent present) {
        setPresent(present);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_recommend_item_new;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bannerList = new ArrayList<>();
        freeListenList = new ArrayList<>();
        weekRecommendList = new ArrayList<>();
        newBookList = new ArrayList<>();
        categoryList = new ArrayList<>();
        recommendList = new ArrayList<>();

        // Refresh only: load-more and over-scroll bounce are off, and pulling the header does not
        // move the content.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both requests are sent again on each refresh, and each returned id is stored for
                // matching its response.
                bannerRequestId = ((HomeIndexPresent) presenter).getBanner();
                recommendRequestId = ((HomeIndexPresent) presenter).getRecommendedPages();
            }
        });

        adapter = new HomeRecommendAdapter();
        bannerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_banner, recyclerView, false);
        banner = bannerView.findViewById(R.id.banner_app_home_recommend);
        banner.setPageTransformer(Transformer.Default);

        // 按 343:130 的比例设置 banner 高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Width minus 16 dp per side, times 130 over 343 with integer division: a 1080 px screen
        // where 16 dp is 48 px gives (1080 - 96) * 130 / 343 = 127920 / 343 = 372 px.
        params.height = (PhoneUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 16.0F) * 2) * 130 / 343;
        banner.setLayoutParams(params);

        // Click and image-loading callbacks are registered before any data is set, and the banner
        // becomes the first header, ahead of the shortcut row.
        setupBanner(banner);
        adapter.addHeaderView(bannerView);

        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.app_fragment_recommend_header, recyclerView, false);
        // All four shortcuts share this fragment's onClick, which dispatches on view id.
        headerView.findViewById(R.id.ll_app_home_knowledge_eggs).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_invite_friend).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_sign_reward).setOnClickListener(this);
        headerView.findViewById(R.id.ll_app_home_all_books).setOnClickListener(this);
        adapter.addHeaderView(headerView);

        recyclerView.setAdapter(adapter);

        // Runs last because it renders into the banner and adapter created above and calls the
        // presenter.
        loadCachedData();
    }

    @Override
    protected HomeIndexPresent createPresenter() {
        return createPresent();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    protected HomeIndexPresent createPresent() {
        // The presenter gets the hosting activity wrapped in a WeakReferenceContext, and this
        // fragment as the view it reports to.
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void toggleShade(boolean b) {

    }

    @Override
    public void onError(EHomeApiAction actionCode, int errCode, String errMessage, Object args, int requestCode) {
        handleError(actionCode, errCode, errMessage, args, requestCode);
    }

    @Override
    public void onData(EHomeApiAction actionCode, Object result, int requestCode) {
        handleResponse(actionCode, result, requestCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindRecommendData(HomeRecommendBookBean homeRecommendBookBean) {
        // A null bean leaves the previous group lists in place, so the rows are rebuilt from them.
        if (homeRecommendBookBean != null) {
            freeListenList = homeRecommendBookBean.getFreeListenList();
            weekRecommendList = homeRecommendBookBean.getWeekCommendList();
            newBookList = homeRecommendBookBean.getNewBookCommendList();
            categoryList = homeRecommendBookBean.getAliveCategoryVoList();
        }
        // Rows are rebuilt from scratch in a fixed order: free listen, weekly, new books, then
        // categories in list order; null or empty groups add no row. For example, no free listen,
        // 5 weekly books, no new books and two categories of which one has no books yield rows of
        // types 1 and 3.
        recommendList.clear();
        if (freeListenList != null && freeListenList.size() > 0) {
            recommendList.add(new HomeRecommendData(0, freeListenList));
        }
        if (weekRecommendList != null && weekRecommendList.size() > 0) {
            recommendList.add(new HomeRecommendData(1, weekRecommendList));
        }
        if (newBookList != null && newBookList.size() > 0) {
            recommendList.add(new HomeRecommendData(2, newBookList));
        }

        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getCategoryBookVoList() != null
                        && categoryList.get(i).getCategoryBookVoList().size() > 0) {
                    recommendList.add(new HomeRecommendData(3, categoryList.get(i)));

                }
            }
        }

        // A full redraw, since both the row count and the row types can change.
        adapter.notifyDataSetChanged();

    }

    /**
     * Header views are registered on the base adapter through addHeaderView; these overrides
     * describe only recommendList.
     */
    class HomeRecommendAdapter extends BaseRecyclerAdapter {

        @Override
        public int getRealItemCount() {
            return recommendList.size();
        }

        @Override
        public int getRealItemViewType(int position) {
            return recommendList.get(position).type;
        }

        @Override
        public BaseRecyclerHolder createRealViewHolder(int viewType) {

            switch (viewType) {
                case 0:
                    return new HomeFreeListenHolder();
                case 1:
                    return new HomeWeekRecommendHolder();
                case 2:
                    return new HomeNewBookHolder();
                case 3:
                    return new HomeCategoryBookNewHolder();
            }
            // bindRecommendData produces only types 0 to 3; any other type gets null.
            return null;
        }

        @Override
        public Object getRealItem(int position) {
            // Holders receive the group payload: a List of HomeBookBean for types 0 to 2, or one
            // HomeCategoryListBean for type 3.
            return recommendList.get(position).data;
        }
    }

    /**
     * Pairs a row type with its payload so the adapter can choose a holder and hand it the data.
     */
    class HomeRecommendData {
        int type;
        Object data;

        public HomeRecommendData(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_app_home_knowledge_eggs: //我的彩蛋
                Navigator.openKnowledgeEggs(getContext());
                break;
            case R.id.ll_app_home_invite_friend:  //邀请好友
                // Invite and daily reward both need a logged-in user whose getIsMember2() is 1; a
                // non-member sees the member dialog, and a logged-out user gets
                // DialogUtils.navigate.
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(getContext()).getIsMember2() == 1) {
                        Navigator.openInvite(getContext(), "首页按钮");
                    } else {
                        DialogUtils.showMemberDialog(getContext());
                    }
                } else {
                    DialogUtils.navigate(getContext());
                }
                break;
            case R.id.ll_app_home_sign_reward: //每日赠送奖励
                if (BasicConfigStore.getInstance(getContext()).isLoggedIn()) {
                    if (BasicConfigStore.getInstance(getContext()).getIsMember2() == 1) {
                        intent = new Intent(getActivity(), HomeSignedActivity.class);
                        startActivity(intent);
                    } else {
                        DialogUtils.showMemberDialog(getContext());
                    }
                } else {
                    DialogUtils.navigate(getContext());
                }

                break;
            case R.id.ll_app_home_all_books: //所有产品列表
                intent = new Intent(getActivity(), HomeBookListActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void setupBanner(XBanner banner) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                BannerBean bean = (BannerBean) model;
                // Banners with an empty or null link do nothing on click; otherwise the trimmed
                // link goes to Navigator.openUrl.
                if (!TextUtils.isEmpty(bean.getBannerLink())) {
                    Navigator.openUrl(getContext(), bean.getBannerLink().trim());
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The cast assumes the root of app_home_banner_imageview, the layout passed in
                // renderBanner, is a SimpleDraweeView.
                SimpleDraweeView draweeView = (SimpleDraweeView) view;
                draweeView.setImageURI(Uri.parse(((BannerBean) model).getBannerUrl()));
            }
        });
    }

    private void renderBanner() {
        // Auto-play runs only with two or more banners; one or zero banners stay still.
        banner.setAutoPlayAble(bannerList.size() > 1);
        banner.setIsClipChildrenMode(true);
        banner.setBannerData(R.layout.app_home_banner_imageview, bannerList);
    }


    /**
     * Errors only stop the refresh animation; whatever data is on screen stays.
     */
    public void handleError(EHomeApiAction apiAction, int errorCode, String errorMsg, Object msg, int requestCode) {
        finishRefresh();
    }

    public void handleResponse(EHomeApiAction apiAction, Object result, int requestCode) {
        // Called for every response type, so a refresh ends on whichever of the two requests
        // answers first.
        finishRefresh();
        if (apiAction.equals(EHomeApiAction.GETBANNER)) {
            // When the id matches the last refresh request, the new items are copied into the
            // existing list. Otherwise the field is replaced by the result list itself, as for the
            // requests sent from loadCachedData, whose ids are not stored (both fields are 0
            // before any refresh).
            if (bannerRequestId == requestCode) {
                List<BannerBean> data = (List<BannerBean>) result;
                bannerList.clear();
                bannerList.addAll(data);
            } else {
                bannerList = (List<BannerBean>) result;
            }
            renderBanner();

            // Stored as JSON under home_banner, which loadCachedData reads back on the next start.
            MMKV.defaultMMKV().encode("home_banner", GsonUtil.toJson(bannerList));
        } else if (apiAction.equals(EHomeApiAction.GETRECOMMENDEDPAGES)) {
            int requestId = recommendRequestId;

            HomeRecommendBookBean homeRecommendBookBean = (HomeRecommendBookBean) result;
            bindRecommendData(homeRecommendBookBean);

            // Stored as JSON under home_recommend_data for loadCachedData.
            MMKV.defaultMMKV().encode("home_recommend_data", GsonUtil.toJson(homeRecommendBookBean));
        }
    }

    private void finishRefresh() {
        mRefreshLayout.finishRefresh();
    }


    public void loadCachedData() {
        // decodeString returns null when the key was never written, as on a first run, which skips
        // rendering.
        String banner = MMKV.defaultMMKV().decodeString("home_banner");
        if (banner != null) {
            bannerList = GsonUtil.fromJsonType(banner, new TypeToken<List<BannerBean>>() {
            });
            renderBanner();
        }
        String recommendData = MMKV.defaultMMKV().decodeString("home_recommend_data");
        if (recommendData != null) {
            // Showing cached content first lets the page fill before the network answers.
            bindRecommendData(GsonUtil.fromJson(recommendData, HomeRecommendBookBean.class));
        }

        ((HomeIndexPresent) presenter).getBanner();
        ((HomeIndexPresent) presenter).getRecommendedPages();
    }
}
