package com.syritra.yiban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.HomeTabPageIndicatorAdapter;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.log.QCLog;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.AliveCategoryBean;
import com.syritra.yiban.entity.message.MessageNumBean;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.indicator.listener.OnTabSelectedListener;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.home.HomeSearchActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.GsonUtil;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHomeIndexView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab：搜索框、消息铃铛（未读数）和分类tab。第0页是推荐页，其余每个分类一页
 * （HomeTabPageIndicatorAdapter）。分类先取MMKV缓存"home_tab_category"显示，再以接口结果替换并写回缓存；
 * 书单页和搜索页也读这份缓存。
 */
public class HomeIndexFragment extends BaseMVPFragment<HomeIndexPresent, EHomeApiAction>
        implements EventListener, OnTabSelectedListener, IHomeIndexView {

    @BindView(R.id.tpi_app_home_navigation)
    TabPagerIndicator mTabPageIndicator;

    @BindView(R.id.vp_app_home_content)
    ViewPager mHomeContentVp;

    //搜索框文字
    @BindView(R.id.et_app_home_search_input)
    TextView mSearchInputTv;

    @BindView(R.id.iv_app_home_search_icon)
    ImageView mSearchIv;

    //搜索框
    @BindView(R.id.ll_app_home_search)
    LinearLayout mSearchLl;

    //未读消息数
    @BindView(R.id.tv_app_home_message_push_counts)
    TextView mMessageCountsTv;

    //消息铃铛
    @BindView(R.id.fl_app_home_message_push)
    RelativeLayout mMessagePushRl;

    /**
     * The JSON of the categories the pager shows now, or null before any is shown. A result equal
     * to it leaves the pages as they are.
     */
    private String shownCategories;

    private List<AliveCategoryBean> categories;

    private HomeTabPageIndicatorAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_home_index;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected HomeIndexPresent createPresenter() {
        return newPresenter();
    }

    protected HomeIndexPresent newPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void attachPresenter(HomeIndexPresent presenter) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Removed in onDestroyView with the same names.
        EventManager.getInstance().addListener("login", this);
        EventManager.getInstance().addListener("logout", this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getInstance().removeListener("login", this);
        EventManager.getInstance().removeListener("logout", this);
    }

    @Override
    public void onEvent2(String eventId, Object data) {
        switch (eventId) {
            case "login":
            case "logout":
                loadUnreadCount();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        categories = new ArrayList<>();
        // Cached tabs show at once; the request below replaces them when they changed.
        String cacheTabs = MMKV.defaultMMKV().decodeString("home_tab_category");
        if (!TextUtils.isEmpty(cacheTabs)) {
            showCategories(cacheTabs);
        }
        presenter.getAliveCategory();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUnreadCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden tab does not call onResume, so the count is refreshed here too.
        if (!hidden) {
            loadUnreadCount();
        }
    }

    /**
     * The unread count needs a login; logged out, the bell shows no count.
     */
    private void loadUnreadCount() {
        if (presenter == null || getActivity() == null) {
            return;
        }
        if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
            presenter.getUnreadMsgNum();
        } else {
            showMessageCount(0);
        }
    }

    /**
     * Builds the pages from the categories' JSON. Index 0 is always the recommend page; an empty
     * list still gets that one page under the recommend title.
     */
    private void showCategories(String categoriesJson) {
        if (mHomeContentVp == null || categoriesJson == null || categoriesJson.equals(shownCategories)) {
            return;
        }
        List<AliveCategoryBean> list = null;
        try {
            list = GsonUtil.fromJsonType(categoriesJson, new TypeToken<List<AliveCategoryBean>>() {
            });
        } catch (Exception e) {
            QCLog.error("home_tab_category: " + e.getMessage());
        }
        categories = new ArrayList<>();
        if (list != null) {
            categories.addAll(list);
        }
        if (categories.isEmpty()) {
            AliveCategoryBean recommend = new AliveCategoryBean();
            recommend.setCategoryName(getString(R.string.app_home_tab_recommend));
            categories.add(recommend);
        }
        shownCategories = categoriesJson;
        int current = mHomeContentVp.getCurrentItem();
        tabAdapter = new HomeTabPageIndicatorAdapter(getChildFragmentManager(), categories);
        mHomeContentVp.setAdapter(tabAdapter);
        mHomeContentVp.setOffscreenPageLimit(1);
        if (current > 0 && current < categories.size()) {
            mHomeContentVp.setCurrentItem(current, false);
        }
        mTabPageIndicator.setViewPager(mHomeContentVp);
        mTabPageIndicator.setOnTabSelectListener(this);
    }

    private void showMessageCount(int count) {
        if (mMessageCountsTv == null) {
            return;
        }
        if (count > 0) {
            mMessageCountsTv.setText(count > 99 ? "99+" : String.valueOf(count));
            mMessageCountsTv.setVisibility(View.VISIBLE);
        } else {
            mMessageCountsTv.setText("");
            mMessageCountsTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onData(EHomeApiAction action, Object data, int requestId) {
        switch (action) {
            case GETALIVECATEGORY:
                if (data instanceof List) {
                    List<AliveCategoryBean> list = (List<AliveCategoryBean>) data;
                    if (!list.isEmpty()) {
                        String json = GsonUtil.toJson(list);
                        //写缓存，书单页、搜索页读同一份
                        MMKV.defaultMMKV().encode("home_tab_category", json);
                        showCategories(json);
                    }
                }
                break;
            case UNREAD_MSG_NUM:
                if (data instanceof MessageNumBean) {
                    showMessageCount(((MessageNumBean) data).getNum());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(EHomeApiAction action, int code, String errorMsg, Object data, int requestId) {
        QCLog.error("action:" + action + " code:" + code + " message:" + errorMsg);
        // With neither cache nor answer the recommend page still shows.
        if (action == EHomeApiAction.GETALIVECATEGORY && shownCategories == null) {
            showCategories("[]");
        }
    }

    @Override
    public void toggleShade(boolean show) {
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @OnClick({R.id.ll_app_home_search, R.id.fl_app_home_message_push})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_app_home_search:
                startActivity(new Intent(getActivity(), HomeSearchActivity.class));
                break;
            case R.id.fl_app_home_message_push:
                // The message center needs a login, as its yiban://messagecenter route does.
                if (BasicConfigStore.getInstance(getActivity()).isLoggedIn()) {
                    Navigator.openMessageCenter(getActivity());
                } else {
                    DialogUtils.navigate(getBaseActivity());
                }
                break;
            default:
                break;
        }
    }
}
