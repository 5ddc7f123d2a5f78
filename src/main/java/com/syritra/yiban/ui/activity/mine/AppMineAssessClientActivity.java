/*
 * Shows the clients under management in three tabs (all, not assessed, assessed), with counts in
 * the tab titles. The type comes from the "have_assess_type" extra; requestManagerClients asks the
 * presenter for the clients from initViews and again from each onResume, but only when a type was
 * given. onData passes a GET_MANAGER_USER result to updateTabs, which rebuilds the titles, the
 * pager adapter and the indicator, and returns to the last selected page. Between onCreate and
 * onDestroy the activity also listens for "assess_client_counts" events, each of which retitles
 * one tab.
 */
package com.syritra.yiban.ui.activity.mine;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.syritra.yiban.Event.EventListener;
import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.MineManagerClientPageAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.entity.mine.AssessManagerClientBean;
import com.syritra.yiban.indicator.TabPagerIndicator;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;

import java.util.ArrayList;
import java.util.List;

public class AppMineAssessClientActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EventListener,IMineIndexView {

    @BindView(R.id.tpi_mine_assess_manager_client_navigation)
    TabPagerIndicator mAssessInfoTpi;

    @BindView(R.id.vp_mine_assess_manager_client)
    ViewPager mAssessInfoVp;

    private List<String> titleList;
    private String[] tabTitles;
    /**
     * -1 means the extra was absent; then no client request is ever sent.
     */
    private int assessType = -1;
    /**
     * Set by onPageSelected and kept across rebuilds, so after data reloads in onResume the pager
     * and indicator return to the same tab.
     */
    private int currentPosition = -1;
    private MineManagerClientPageAdapter pageAdapter;

    @Override
    public void attachPresenter(MineIndexPresent present) {
        setPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.getInstance().addListener("assess_client_counts", this);
        assessType = getIntent().getIntExtra("have_assess_type", -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().removeListener("assess_client_counts", this);
    }

    @Override
    public void onEvent2(String key, Object value) {
        if (value != null){
            // The value is read as an Object array of tab index and count. Index 1 uses the
            // not-assessed title and 2 the assessed one; any other index gets an empty title. For
            // example, {2, 7} sets tab 2 to the assessed string formatted with 7.
            Object []data = (Object[]) value;
            int index = (int) data[0];
            int counts = (int)data[1];
            String tabTitle = "";
            if (data[0].toString().equals("1")){
                tabTitle = getString(R.string.app_mine_value_not_assess,counts);
            }else if (data[0].toString().equals("2")){
                tabTitle = getString(R.string.app_mine_value_assessed,counts);
            }
            // Events that arrive before the first updateTabs find no adapter and are dropped.
            if (pageAdapter != null){
                pageAdapter.setTitle(index, tabTitle);
            }
        }
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void initViews() {
        initTitleList();
        requestManagerClients();
    }

    private void initTitleList() {
        titleList = new ArrayList<>();
    }
    /**
     * request manage users
     */
    private void requestManagerClients() {
        if (assessType != -1){
            ((MineIndexPresent) presenter).loadManagerUser(assessType);
        }
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_assess_manager_client);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_assess_client_index;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onRequestStart(EMineApiAction action) {

    }


    @Override
    public void onError(EMineApiAction action, int errCode, String errString, Object originData, int errSrccode) {

    }

    @Override
    public void onData(EMineApiAction action, Object data, int srccode) {
        switch (action){
            case GET_MANAGER_USER:
                if (data instanceof AssessManagerClientBean){
                    updateTabs((AssessManagerClientBean)data);
                }
                break;
        }
    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    private void updateTabs(AssessManagerClientBean data) {
        if (data == null){
            return;
        }
        if (titleList != null){
            titleList.clear();
            // The fixed positions 0, 1 and 2 set the tab order, and each count is formatted into
            // its string resource.
            titleList.add(0, getString(R.string.app_mine_value_assess_all));
            titleList.add(1, getString(R.string.app_mine_value_not_assess,data.getUnevaluateCount()));
            titleList.add(2, getString(R.string.app_mine_value_assessed,data.getEvaluatedCount()));
            // The indicator takes titles as an array, so the list is copied into tabTitles here.
            setTitles(titleList);
        }
        pageAdapter = new MineManagerClientPageAdapter(getSupportFragmentManager(),titleList);
        if (mAssessInfoVp != null){
            mAssessInfoVp.setAdapter(pageAdapter);
            mAssessInfoVp.addOnPageChangeListener(this);
            // With three pages and a limit of 2, all three fragments stay alive from any selected
            // position.
            mAssessInfoVp.setOffscreenPageLimit(2);
            if (currentPosition != -1){
                mAssessInfoVp.setCurrentItem(currentPosition);
            }
            // The indicator is bound only once titles exist, so it never receives a null or empty
            // title array.
            if (mAssessInfoTpi != null && tabTitles != null && tabTitles.length > 0){
                mAssessInfoTpi.setViewPager(mAssessInfoVp,tabTitles);
                if (currentPosition != -1){
                    // Also tells the indicator which page is selected, so its highlight matches
                    // the restored page.
                    mAssessInfoTpi.onPageSelected(currentPosition);
                }
            }
        }
    }

    private void setTitles(List<String> titleList) {
        // A null or empty list leaves tabTitles as it was.
        if (titleList != null && titleList.size() > 0){
            tabTitles = new String[titleList.size()];
            for (int i = 0;i < titleList.size();i++){
                tabTitles[i] = titleList.get(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the clients and rebuilds the tabs every time the activity resumes.
        requestManagerClients();
    }
    public void setPresent(MineIndexPresent present) {

    }

}
