/*
 * Hosts a ViewPager of wish tabs with a TabPagerIndicator strip; the set of tabs depends on the
 * assist wish type passed in the arguments. onCreate reads the arguments and picks the titles.
 * initData then builds WishesPageIndicatorAdapter once with those titles and flags, attaches it,
 * jumps to any requested tab and links the indicator. Each page selection is rebroadcast through
 * EventManager under one of two event names, chosen by the type. The presenter callbacks are
 * accepted but do nothing here.
 */
package com.syritra.yiban.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syritra.yiban.AppApplication;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.WishesPageIndicatorAdapter;
import com.syritra.yiban.api.EWelfareApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.mvp.view.BaseMVPFragment;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.present.WelfareIndexPresent;
import com.syritra.yiban.view.IWelfareIndexView;

public class WelfareAssistWishesFragment extends BaseMVPFragment<WelfareIndexPresent, EWelfareApiAction> implements ViewPager.OnPageChangeListener, IWelfareIndexView {
    /**
     * Resolved from application resources when the class is first loaded, so they use the language
     * active at that moment; these are the three tabs for type 2.
     */
    private static final String[] claimedTitles = {AppApplication.getApp().getString(R.string.app_welfare_with_wishes_claimed),
            AppApplication.getApp().getString(R.string.app_welfare_study_supported_done),
            AppApplication.getApp().getString(R.string.app_welfare_with_wishes_wait_claim)};
    /**
     * The two tabs used for type 1.
     */
    private static final String[] underWayTitles = {AppApplication.getApp().getString(R.string.app_welfare_with_wishes_under_way),
            AppApplication.getApp().getString(R.string.app_welfare_study_supported_done)};
    @BindView(R.id.tpi_welfare_with_support_wishes)
    TabPagerIndicator mWishesTpi;
    @BindView(R.id.vp_welfare_with_support_wishes)
    ViewPager mWishesVp;
    /**
     * Kept across initData calls so the pager adapter is built only once.
     */
    WishesPageIndicatorAdapter pagerAdapter;
    // 切换到具体的item位置
    private int selectedPosition = -1;

    private int assistWishType;
    private String[] titles;
    private int wishCanReceive;
    private int haveTeamType;

    public void bindPresenter(WelfareIndexPresent presenter) {

    }

    @Override
    public void onError(EWelfareApiAction action, int httpCode, String bizCode, Object data, int requestId) {
        onApiRequestEnd(action, httpCode, bizCode, data, requestId);
    }

    @Override
    public void onData(EWelfareApiAction action, Object data, int requestId) {
        handleApiResult(action, data, requestId);
    }

    @Override
    protected WelfareIndexPresent createPresenter() {
        return createWelfarePresenter();
    }

    @Override
    public void attachPresenter(WelfareIndexPresent present) {
        bindPresenter(present);
    }

    protected WelfareIndexPresent createWelfarePresenter() {
        return new WelfareIndexPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            assistWishType = args.getInt("assist_wish_type", -1);
            wishCanReceive = args.getInt("wish_can_receive", -1);
            haveTeamType = args.getInt("have_team_type", -1);
            // 位置
            selectedPosition = args.getInt("selected_item_position", -1);

        }
        // Type 2 gives three tabs and type 1 gives two; any other value leaves titles null, and
        // null is what the adapter then receives.
        if (assistWishType == 2) {
            titles = claimedTitles;
        } else if (assistWishType == 1) {
            titles = underWayTitles;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (pagerAdapter == null) {
            // The child fragment manager is used, so the tab pages are nested inside this
            // fragment.
            pagerAdapter = new WishesPageIndicatorAdapter(getChildFragmentManager(), titles, assistWishType, wishCanReceive, haveTeamType);
        }
        if (mWishesVp != null) {
            mWishesVp.setAdapter(pagerAdapter);
            // Keeps up to two pages on each side alive, so with three tabs none of them is
            // recreated when switching.
            mWishesVp.setOffscreenPageLimit(2);
            // 设置视图监听器
            mWishesVp.addOnPageChangeListener(this);
            // 设置当前选中的位置
            if (selectedPosition != -1) {
                // The pager moves first; the indicator is linked afterwards and told about the
                // selection explicitly so its highlight matches.
                mWishesVp.setCurrentItem(selectedPosition);
            }
            if (mWishesTpi != null) {
                mWishesTpi.setViewPager(mWishesVp);
                if (selectedPosition != -1) {
                    mWishesTpi.onPageSelected(selectedPosition);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Type 1 uses the select-item event; every other value, including 2 and -1, uses the
        // select-two event. The payload is the page index.
        if (assistWishType != 1) {
            EventManager.getInstance().dispatchEvent("welfare_inner_select_two", position);
        } else {
            EventManager.getInstance().dispatchEvent("welfare_inner_select_item", position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_with_support_wishes;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * No-op; errors need no handling in this container.
     */
    public void onApiRequestEnd(EWelfareApiAction action, int httpCode, String bizCode, Object data, int requestId) {

    }

    /**
     * No-op; this container does not consume presenter data.
     */
    public void handleApiResult(EWelfareApiAction action, Object data, int requestId) {

    }

    @Override
    public void toggleShade(boolean show) {

    }
}
