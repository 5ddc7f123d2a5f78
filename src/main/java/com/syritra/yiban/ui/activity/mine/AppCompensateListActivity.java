/*
 * Shows a paged list of compensation-time records for the current user, loaded through
 * CompensateDao rather than the presenter. initViews wires pull-to-refresh and load-more on the
 * refresh layout, hands compensateList to the adapter and loads the first page. loadCompensate
 * queries the page held in pageIndex on the io scheduler and passes the result to showCompensate
 * on the main thread. showCompensate replaces or appends rows, advances pageIndex and toggles the
 * empty view. The IMineIndexView callbacks have no bodies here.
 */
package com.syritra.yiban.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.CompensateAdapter;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.db.CompensateDao;
import com.syritra.yiban.db.bean.CompensateData;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.view.IMineIndexView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AppCompensateListActivity extends BaseActivity implements IMineIndexView {
    @BindView(R.id.rv_compensate)
    RecyclerView rvCompensate;
    @BindView(R.id.ll_compensate_empty)
    LinearLayout llCompensateEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private CompensateAdapter adapter;
    /**
     * Given to the adapter at construction and only cleared or appended in place, never
     * reassigned, so notifyDataSetChanged redraws from this same list.
     */
    private List<CompensateData> compensateList = new ArrayList<>();
    /**
     * Next page to fetch: 0 at start, reset to 0 by refresh, and raised by one in showCompensate
     * after each delivered page, even an empty one.
     */
    private int pageIndex = 0;

    @Override
    public void attachPresenter(MineIndexPresent present) {
        setPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().setBackgroundColor(getResources().getColor(R.color.app_mine_collect_bg_color));
    }

    /**
     * The activity is wrapped in a WeakReferenceContext before it goes to MineIndexPresent, and it
     * is passed again as the view that receives callbacks.
     */
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting first makes the refresh fetch page 0, and loadMore false makes
                // showCompensate clear the old rows before adding it.
                pageIndex = 0;
                loadCompensate(false);
                // The spinner closes after a fixed 1000 ms delay, whether or not the query has
                // returned by then.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the page held in pageIndex, which the previous showCompensate has
                // already advanced past the last page shown.
                loadCompensate(true);
                refreshLayout.finishLoadMore(1000);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvCompensate.setLayoutManager(manager);
        adapter = new CompensateAdapter(this, compensateList);
        rvCompensate.setAdapter(adapter);
        loadCompensate(false);
    }

    private void loadCompensate(final boolean loadMore) {
        // With no user there is no id to query, so nothing is loaded, and the list and empty view
        // keep their current state.
        if (BasicConfigStore.getInstance(this).getUserBean() == null) {
            return;
        }
        // The DAO query runs inside the callable on the io scheduler, for the page current at
        // this call. The chain is bound to DESTROY, so no result reaches views
        // after the activity is destroyed.
        final int page = pageIndex;
        Observable.fromCallable(new Callable<List<CompensateData>>() {
                    @Override
                    public List<CompensateData> call() throws Exception {
                        return CompensateDao.queryCompensateDataPage(AppCompensateListActivity.this, BasicConfigStore.getInstance(AppCompensateListActivity.this).getUserBean().getUserId(), page);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so the emitted value arrives as Object and is cast
                        // back to the list that the callable returned.
                        showCompensate(loadMore, (List<CompensateData>) o);
                    }

                    // A failed query is dropped: no rows change and pageIndex does not advance, so
                    // the next load-more asks for the same page again.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Example: the first page returns 10 rows, giving a list of 10 and pageIndex 1; load-more then
     * returns 5, giving 15 and pageIndex 2; a refresh sets pageIndex to 0, clears the list and
     * refills it from page 0.
     */
    private void showCompensate(boolean loadMore, List<CompensateData> apps) {
        if (!loadMore) {
            compensateList.clear();
        }
        compensateList.addAll(apps);
        adapter.notifyDataSetChanged();
        pageIndex++;
        // The empty view depends on the combined list, so an empty later page does not show it
        // while earlier rows remain.
        if (compensateList.isEmpty()){
            llCompensateEmpty.setVisibility(View.VISIBLE);
        }else {
            llCompensateEmpty.setVisibility(View.GONE);
        }
    }
    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onError(EMineApiAction action, int errCode, String errString, Object originData, int errSrccode) {

    }

    @Override
    public void onData(EMineApiAction action, Object data, int srccode) {

    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    public void setPresent(MineIndexPresent present) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_compensate_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "补时记录";
    }


}
