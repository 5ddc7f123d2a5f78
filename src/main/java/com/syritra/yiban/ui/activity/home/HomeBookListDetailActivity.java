/*
 * Shows one book list's details: its cover, description, reward texts, a row of progress icons,
 * the books themselves and the state of its reading task. initViews reads the book list id from
 * the intent, makes the status bar transparent over the content and wires the back, customer
 * service and invite buttons. It then sets up the book RecyclerView, requests the detail from the
 * presenter and logs a booklist_task analytics event with the user's nickname. When
 * GET_BOOK_LIST_DETAIL answers, onData stores the BookListBean and renderBookList fills the views
 * from it. A task in progress starts a countdown that ticks once a second, and onDestroy disposes
 * its subscription.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.syritra.yiban.R;
import com.syritra.yiban.adapter.BookItemAdapter;
import com.syritra.yiban.adapter.OnItemClickListener;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.manager.ActivityManager;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.baselibrary.utils.DateUtils;
import com.syritra.yiban.baselibrary.widgets.imageview.RoundImageView;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.BookListBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.view.IHomeIndexView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeBookListDetailActivity extends BaseActivity<HomeIndexPresent> implements IHomeIndexView {
    private String bookListId;
    /**
     * Null until the detail arrives, so the customer service and invite buttons do nothing before
     * then.
     */
    private BookListBean bookListBean;
    private LayoutInflater inflater;
    private BookItemAdapter bookItemAdapter;
    /**
     * Shared with bookItemAdapter. renderBookList refills this list in place and the item click
     * reads from it, so click positions match the rows the adapter shows.
     */
    private List<BookListBean.BookVoListBean> bookVoList = new ArrayList<>();

    @BindView(R.id.iv_list_thumb)
    RoundImageView ivListThumb;//书单封面
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_booklist_title)
    TextView tvBookListTitle;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_booklist_desc)
    TextView tvBookListDesc;//书单描述
    @BindView(R.id.tv_reward_day)
    TextView tvRewardDay;//好友邀请奖励
    @BindView(R.id.tv_invite)
    TextView tvInvite;//好友邀请
    @BindView(R.id.tv_task_reward)
    TextView tvTaskReward;//任务奖励
    @BindView(R.id.ll_study_progress)
    LinearLayout llStudyProgress;//任务进度条
    @BindView(R.id.tv_study_status)
    TextView tvStudyStatus;//学习状态
    @BindView(R.id.rv_book_list)
    RecyclerView rvBookList;
    @BindView(R.id.ll_task)
    LinearLayout llTask;//任务标识
    /**
     * Subscription of the task countdown, kept so onDestroy can stop the ticks.
     */
    private Disposable timerDisposable;

    @Override
    protected HomeIndexPresent createPresenter() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bookListId = getIntent().getStringExtra("bookListId");
        inflater = LayoutInflater.from(this);
        // On API 21 and above, the window draws a transparent status bar and lays the content out
        // under it. On API 19 and 20, a translucent status flag gives a similar effect, and older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookListBean != null) {
                    Navigator.openH5(HomeBookListDetailActivity.this, "", bookListBean.getCustomerServiceUrl());
                }
            }
        });
        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookListBean != null) {
                    // Opens the friend card screen with this list's id as a string and the friend
                    // reward days, which that screen shows in each card name.
                    Navigator.openEquityCardInvite(HomeBookListDetailActivity.this, String.valueOf(bookListBean.getId()), bookListBean.getRewardMemberDays());//权益卡列表
                }
            }
        });
        rvBookList.setLayoutManager(new LinearLayoutManager(this));
        bookItemAdapter = new BookItemAdapter(this, bookVoList);
        bookItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A null entry is skipped. Otherwise the player is opened from the resumed
                // activity that ActivityManager reports, with "书单" as the source label.
                BookListBean.BookVoListBean bookVoListBean = bookVoList.get(position);
                if (bookVoListBean == null) {
                    return;
                }
                Navigator.openListen(ActivityManager.getInstance().getResumedActivity(), bookVoListBean.getId(), "书单");
            }
        });
        rvBookList.setAdapter(bookItemAdapter);
        presenter.getBookListDetail(bookListId);//获取书单详情
        Map<String, String> params = new HashMap<>();
        params.put("nickname", BasicConfigStore.getInstance(this).getNickname());
        // Sends a booklist_task analytics event whose only parameter is the stored nickname.
        MobclickAgent.onEvent(this, "booklist_task", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_book_list_detail;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }


    @Override
    public void attachPresenter(HomeIndexPresent present) {

    }

    @Override
    public void onData(EHomeApiAction action, Object data, int resultType) {
        // Only the detail action is handled, and only when the payload is a BookListBean.
        switch (action) {
            case GET_BOOK_LIST_DETAIL:
                if (data instanceof BookListBean) {
                    bookListBean = (BookListBean) data;
                    renderBookList(bookListBean);
                }
                break;
        }
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onError(EHomeApiAction action, int code, String msg, Object showType, int msgShowType) {

    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    /**
     * Sets the header texts, rebuilds the progress row, refills the book list and sets the task
     * state. With a null or empty book list, only the cover and header texts change, and the task
     * area stays as laid out.
     */
    private void renderBookList(BookListBean bookListBean) {
        if (!TextUtils.isEmpty(bookListBean.getCoverUrl())) {
            Glide.with(this)
                    .load(bookListBean.getCoverUrl())
                    .into(ivListThumb);
        }
        tvBookListTitle.setText(bookListBean.getBooklistName());
        tvBookListDesc.setText(bookListBean.getListDesc());
        // With 7 reward days and 3 invitation days, this reads "好友免费得7天会员，自己亦可延长3天会员".
        tvRewardDay.setText(String.format("好友免费得%d天会员，自己亦可延长%d天会员", bookListBean.getRewardMemberDays(), bookListBean.getInvitationMemberDays()));
        tvTaskReward.setText("规定时间内学完全部书籍，可再体验" + bookListBean.getTaskMemberDays() + "天会员");
        List<BookListBean.BookVoListBean> voLists = bookListBean.getBookVoList();
        // Clearing first keeps a second response from appending another set of icons.
        llStudyProgress.removeAllViews();
        if (voLists != null && !voLists.isEmpty()) {
            // Counts the books whose finishing rate is exactly 100, then lights that many icons
            // from the left, in whatever order the finished books appear. For example, five books
            // with two finished give two lit icons followed by three dim ones.
            int learned = 0;
            for(BookListBean.BookVoListBean book : voLists){
                if(book.getFinishingRate() == 100){
                    learned++;
                }
            }
            for (int i = 0; i < voLists.size(); i++) {
                ImageView progressItem = (ImageView) inflater.inflate(R.layout.app_layout_task_progress_item, llStudyProgress, false);
                if (i < learned) {
                    progressItem.setImageResource(R.drawable.app_icon_study_progress_able);
                } else {
                    progressItem.setImageResource(R.drawable.app_icon_study_progress_unable);
                }
                llStudyProgress.addView(progressItem);
            }
            // Clearing and then calling addAll keeps the same list instance that the adapter and
            // the click listener use, and the adapter is notified afterwards.
            bookVoList.clear();
            bookVoList.addAll(voLists);
            bookItemAdapter.notifyDataSetChanged();
            //有参与任务
            BookListBean.BooklistTaskBean booklistTaskBean = bookListBean.getBooklistTask();
            if(booklistTaskBean != null){
                //状态(0-进行中，1-完成)
                int status = booklistTaskBean.getStatus();
                if (status == 0) {//进行中
                    // leftTime is in milliseconds and is cut to whole seconds, so 5500 becomes 5.
                    // The interval below emits 0 through remainingDuration once a second, starting
                    // at once, so with 5 seconds left the label shows 5, 4, 3, 2, 1 and 0 before
                    // the stream completes. The ticks run on the io scheduler, but the label
                    // updates are observed on the main thread.
                    long remainingDuration = booklistTaskBean.getLeftTime() / 1000;
                    tvStudyStatus.setText("进行中");
                    tvStudyStatus.setVisibility(View.VISIBLE);
                    // counts elapsed seconds to refresh the remaining time
                    timerDisposable = Observable.intervalRange(0L, remainingDuration + 1L, 0L, 1L, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext((Consumer<Long>) elapsed -> updateRemainingTime(remainingDuration, elapsed))
                            .doOnComplete(() -> onCountdownEnd())
                            .subscribe();
                } else if (status == 1) {//完成
                    tvStudyStatus.setText("已完成，会员已延期");
                    // A finished task hides the remaining-time label, and any status other than 0
                    // or 1 hides the whole task area.
                    tvFinishTime.setVisibility(View.GONE);
                } else {
                    llTask.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the seconds still left, which is remainingDuration minus the elapsed ticks, formatted
     * by DateUtils.formatDuration.
     */
    private void updateRemainingTime(long remainingDuration, Long elapsed) throws Exception {
        tvFinishTime.setText("剩余时间：" + DateUtils.formatDuration(remainingDuration - elapsed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the interval so that no tick updates tvFinishTime after the activity is
        // destroyed. The null check covers book lists with no running task.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private static void onCountdownEnd() throws Exception {
    }

}
