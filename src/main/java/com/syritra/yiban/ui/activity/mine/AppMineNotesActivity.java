/*
 * Shows the user's book notes as a paged list with a header that holds a plan-period picker. Data
 * is loaded through MineIndexPresent and comes back through the IMineIndexView callbacks onData
 * and onError. A GET_USER_PAY_AGAIN_STATUS result sets mPeriodType, then reloads page 1 and the
 * note counts. A GET_PERSONAL_NOTES result either replaces mNotes or appends to it, depending on
 * which stored request id it answers. mNotes and mNoteCountBean are created once and handed to the
 * adapter, so every later update changes them in place and then notifies the adapter.
 */
package com.syritra.yiban.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syritra.yiban.R;
import com.syritra.yiban.adapter.MineBookNoteAdapter;
import com.syritra.yiban.adapter.recycler.IRecycleViewItemListener;
import com.syritra.yiban.api.EMineApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.dialog.CustomLayoutDialog;
import com.syritra.yiban.entity.note.BookNoteBean;
import com.syritra.yiban.entity.note.BookNoteCountBean;
import com.syritra.yiban.listener.RecyclerViewScrollListener;
import com.syritra.yiban.present.MineIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.DialogUtils;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IMineIndexView;
import com.syritra.yiban.widget.dialog.BaseDialog;
import com.syritra.yiban.widget.dialog.ViewConvertListener;
import com.syritra.yiban.widget.dialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for MineIndexPresent and as the click listener for the header's period icon;
 * the inherited presenter field is cast to MineIndexPresent wherever it is used.
 */
public class AppMineNotesActivity extends BaseActivity implements View.OnClickListener, IMineIndexView {
    @BindView(R.id.rv_mine_book_notes)
    RecyclerView mBookNotesRv;
    @BindView(R.id.srl_refresh_book_notes)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_mine_note_empty_notes)
    LinearLayout mEmptyNotesLl;

    /**
     * Backing list given to the adapter; after initNoteData it is cleared and refilled, never
     * reassigned.
     */
    private List<BookNoteBean> mNotes;
    /**
     * Gets plan start and end times from bindPlanInfo and counts from updateNoteCount; fields are
     * copied into this one object so the instance handed to the adapter stays the same.
     */
    private BookNoteCountBean mNoteCountBean;
    private MineBookNoteAdapter mAdapter;
    private int mPeriodType;//1代表当前周期 0代表全部
    /**
     * True when the last notes page had at least 20 entries; it decides whether reaching the
     * bottom turns load-more on.
     */
    private Boolean mHasMore = false;
    /**
     * 1-based page number. It is reset to 1 on pull-to-refresh and advanced when a load-more
     * page arrives.
     */
    private int mPage = 1;
    /**
     * Id the presenter returned for the latest pull-to-refresh request; onData compares requestId
     * against it to treat a page as a replacement.
     */
    private int mRefreshRequestId = 0;
    /**
     * Id of the latest load-more request; a page carrying this id is appended and advances mPage.
     */
    private int mLoadMoreRequestId = 0;
    private View mHeaderView;
    private RelativeLayout mPlanPeriodRl;
    private TextView mPlanPeriodTv;

    @Override
    public void attachPresenter(MineIndexPresent presenter) {
        onPresenterReady(presenter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter, so a subclass can override the presenter that gets built.
        return newPresenter();
    }

    /**
     * 创建持有弱引用上下文的Presenter
     */
    protected MineIndexPresent newPresenter() {
        return new MineIndexPresent(new WeakReferenceContext(this), this);
    }

    /**
     * Presenter绑定回调
     */
    public void onPresenterReady(MineIndexPresent present) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_mine_notes;
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getHeader().setBackgroundColor(getResources().getColor(R.color.app_mine_collect_bg_color));
    }

    @Override
    protected void initViews() {
        // Must run before the adapter is built, because the adapter receives mNotes and
        // mNoteCountBean and those same objects are updated later.
        initNoteData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mBookNotesRv.setLayoutManager(layoutManager);
        mAdapter = new MineBookNoteAdapter<>(this, mNotes, mNoteCountBean, R.layout.app_activity_personal_note_item);
        mAdapter.setOnItemClickListener(new IRecycleViewItemListener() {
            @Override
            public void onItemClick(View itemView, Object item) {
                BookNoteBean bookNoteBean = (BookNoteBean) item;
                // Opening a note needs a login; without one, DialogUtils.navigate runs instead of
                // opening the detail page.
                if (BasicConfigStore.getInstance(AppMineNotesActivity.this).isLoggedIn()) {
                    if (bookNoteBean != null) {
                        // The note id is a String parsed here, so it must hold a decimal number or
                        // parseLong throws NumberFormatException.
                        Navigator.openNotesDetail(AppMineNotesActivity.this, Long.parseLong(bookNoteBean.getNoteId()));
                    }
                } else {
                    DialogUtils.navigate(AppMineNotesActivity.this);
                }
            }
        });
        // Needs mAdapter to exist already, since the header is attached through
        // mAdapter.setHeaderView.
        initHeader();
        mBookNotesRv.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A pull resets to page 1 and keeps the returned id, so onData replaces the
                    // list rather than appending to it.
                    mPage = 1;
                    mRefreshRequestId = ((MineIndexPresent) presenter).loadPersonalNotes(mPage, mPeriodType, false);
                    ((MineIndexPresent) presenter).loadNotesCount(mPeriodType, false);
                }
            });
            // Load-more starts off; setupLoadMore turns it on only once the list reaches the
            // bottom while mHasMore is true.
            mRefreshLayout.setEnableLoadMore(false);
        }
        setupLoadMore();
    }

    private void initNoteData() {
        mNotes = new ArrayList<>();
        mNoteCountBean = new BookNoteCountBean();
    }

    /**
     * Reloads page 1 and the counts for the current mPeriodType without keeping the request id, so
     * unless that id equals a stored one its page is handled by onData's last branch, which also
     * replaces the list.
     */
    private void requestNotes() {
        // The result replaces the list, so it is the first page.
        mPage = 1;
        ((MineIndexPresent) presenter).loadPersonalNotes(mPage, mPeriodType, true);
        ((MineIndexPresent) presenter).loadNotesCount(mPeriodType, true);
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.app_mine_center_member_item_note);
    }

    @Override
    public void onRequestStart(EMineApiAction action) {

    }

    @Override
    public void onComplete(EMineApiAction action) {

    }

    @Override
    public void onData(EMineApiAction action, Object entity, int requestId) {
        // Every result, whatever its action, ends both the refresh and the load-more indicators.
        finishRefresh();
        switch (action) {
            case GET_USER_PAY_AGAIN_STATUS:
                if (entity instanceof BookNoteCountBean) {
                    bindPlanInfo((BookNoteCountBean) entity);
                }
                break;
            case GET_PERSONAL_NOTES:
                //entity有时候直接返回的是一个String类型的数据为""
                if (!entity.equals("")) {
                    List<BookNoteBean> notes = (List<BookNoteBean>) entity;
                    // 20 is taken as a full page: 20 notes means another page may follow, while 13
                    // means the end was reached.
                    mHasMore = notes.size() >= 20;
                    // A pull-to-refresh page replaces the list; an empty one clears it and shows
                    // the empty-state view.
                    if (requestId == mRefreshRequestId
                    ) {
                        if (notes != null && notes.size() > 0) {
                            showNotes(notes, false);
                        } else {
                            mNotes.clear();
                            mAdapter.notifyDataSetChanged();
                            mEmptyNotesLl.setVisibility(View.VISIBLE);
                        }
                    } else if (requestId == mLoadMoreRequestId) {
                        if (notes != null && notes.size() > 0) {
                            mPage++;
                            showNotes(notes, true);
                        }
                    } else {
                        // Any other id, such as a page from requestNotes, is handled the same way
                        // as a refresh.
                        if (notes != null && notes.size() > 0) {
                            showNotes(notes, false);
                        } else {
                            mNotes.clear();
                            mAdapter.notifyDataSetChanged();
                            mEmptyNotesLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case GET_NOTES_COUNT_INFO:
                if (entity instanceof BookNoteCountBean) {
                    updateNoteCount((BookNoteCountBean) entity);

                }
                break;
        }
    }

    /**
     * Copies only the plan times, then picks the period. A non-empty start time means the current
     * period (1); otherwise a pay-again status of 0 means all notes (0), and any other status
     * keeps the previous mPeriodType. For any non-null bean it ends by reloading page 1.
     */
    private void bindPlanInfo(BookNoteCountBean noteCountBean) {
        if (noteCountBean == null) {
            return;
        }
        mNoteCountBean.setNowPlanStartTime(noteCountBean.getNowPlanStartTime());
        mNoteCountBean.setNowPlanEndTime(noteCountBean.getNowPlanEndTime());
        if (!TextUtils.isEmpty(noteCountBean.getNowPlanStartTime())) {//当前计划周期
            mPlanPeriodRl.setVisibility(View.VISIBLE);
            mPeriodType = 1;
            updatePlanPeriodText();
        } else if (noteCountBean.getPayAgainStatus() == 0) {
            mPlanPeriodRl.setVisibility(View.GONE);
            mPeriodType = 0;
        }
        requestNotes();
    }

    /**
     * In both modes the list is shown and the empty-state view hidden.
     */
    private void showNotes(List<BookNoteBean> notes, boolean isLoadMore) {
        mBookNotesRv.setVisibility(View.VISIBLE);
        mEmptyNotesLl.setVisibility(View.GONE);
        if (isLoadMore) {
            mNotes.addAll(notes);
        } else {
            mNotes.clear();
            mNotes.addAll(notes);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Copies only the count fields, leaving the plan times set by bindPlanInfo in place, then
     * redraws the list.
     */
    private void updateNoteCount(BookNoteCountBean noteCountBean) {
        if (noteCountBean == null) {
            return;
        }
        mNoteCountBean.setNoteCount(noteCountBean.getNoteCount());
        mNoteCountBean.setWriteNoteDays(noteCountBean.getWriteNoteDays());
        mNoteCountBean.setValidNoteDesc(noteCountBean.getValidNoteDesc());
        mAdapter.notifyDataSetChanged();
    }

    private void initHeader() {
        // Inflated without a parent and handed to the adapter, which places it as the list header.
        mHeaderView = View.inflate(this, R.layout.app_activity_mine_note_header, null);
        mPlanPeriodRl = mHeaderView.findViewById(R.id.rl_current_plan_period);
        mPlanPeriodTv = mHeaderView.findViewById(R.id.tv_current_plan_period_date);
        ImageView periodIv = mHeaderView.findViewById(R.id.iv_current_plan_period);
        // The activity's onClick opens the period dialog when this icon is tapped.
        periodIv.setOnClickListener(this);
        mAdapter.setHeaderView(mHeaderView);
        showHeaderViews();
    }

    /**
     * For the current period, the start and end times are read as epoch-millisecond strings, each
     * formatted as yyyy.MM.dd and joined by a hyphen; for all notes, a fixed label is shown.
     */
    private void updatePlanPeriodText() {
        if (mNoteCountBean != null) {
            if (mPeriodType == 1) {
                // Both times must be numeric strings for parseLong to succeed.
                String periodTime = DateUtils.formatMillis(Long.parseLong(mNoteCountBean.getNowPlanStartTime()), "yyyy.MM.dd") + "-"
                        + DateUtils.formatMillis(Long.parseLong(mNoteCountBean.getNowPlanEndTime()), "yyyy.MM.dd");
                mPlanPeriodTv.setText(getString(R.string.app_mine_note_plan_period, periodTime));
            } else if (mPeriodType == 0) {
                mPlanPeriodTv.setText(getString(R.string.app_mine_value_assess_all));
            }
        }
    }

    private void showHeaderViews() {
        if (mAdapter != null && mAdapter.getHeaderView() != null) {
            mAdapter.getHeaderView().setVisibility(View.VISIBLE);
        }
        if (mAdapter != null && mAdapter.getFooterView() != null) {
            mAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The load-more listener requests the page after mPage; mPage itself is advanced only when
     * that page arrives.
     */
    private void setupLoadMore() {
        // The listener is added once. Each time the list hits the bottom it checks mHasMore again,
        // either enabling load-more and installing a fresh load-more listener or disabling it.
        mBookNotesRv.addOnScrollListener(new RecyclerViewScrollListener() {
            @Override
            public void onReachBottom() {
                if (mRefreshLayout != null) {
                    if (mHasMore) {
                        mRefreshLayout.setEnableLoadMore(true);
                        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                // Asks for mPage + 1 without changing mPage, so after a failed
                                // request the next attempt asks for the same page again.
                                mLoadMoreRequestId = ((MineIndexPresent) presenter).loadPersonalNotes(mPage + 1, mPeriodType, false);

                            }
                        });
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });
    }


    @Override
    public void onError(EMineApiAction action, int errCode, String message,
                           Object apiErrorResponse, int requestId) {
        // Errors end the indicators too, so a failed pull or load-more stops spinning.
        finishRefresh();
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore(true);
        }

    }

    @Override
    protected void onResume() {
        // Each return to this screen asks again for the pay-again status; the
        // GET_USER_PAY_AGAIN_STATUS case of onData is what resets the period and reloads the
        // notes.
        super.onResume();
        ((MineIndexPresent) presenter).loadPayAgainStatus(false);
    }


    /**
     * Bottom dialog with three choices. "Current period" and "all" each set mPeriodType, reload
     * page 1 and update the header text before dismissing; cancel only dismisses.
     */
    private void showPeriodDialog() {
        CustomLayoutDialog.newInstance()
                .setLayoutId(R.layout.app_dialog_select_note_period)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        holder.setOnClickListener(
                                R.id.tv_mine_note_current_period,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPeriodType = 1;
                                        requestNotes();
                                        updatePlanPeriodText();
                                        dialog.dismiss();
                                    }
                                });
                        holder.setOnClickListener(
                                R.id.tv_mine_note_all,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mPeriodType = 0;
                                        requestNotes();
                                        updatePlanPeriodText();
                                        dialog.dismiss();
                                    }
                                });
                        holder.setOnClickListener(
                                R.id.tv_mine_note_cancel,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                    }
                })
                .setGravityBottom(true)
                .setWindowAnimations(R.style.DialogEnterExitAnimation)
                .showDialog(getSupportFragmentManager());
    }


    @Override
    public void onClick(View view) {
        // Only the period icon is handled; any other id reaches the empty default.
        switch (view.getId()) {
            case R.id.iv_current_plan_period:
                showPeriodDialog();
                break;

            default:
        }
    }
}
