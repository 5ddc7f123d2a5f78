/*
 * Collects a user's occupation and a preferred book category, each picked from a row of tappable
 * tags, and asks the presenter to generate a personalised book list from the pair. initViews
 * builds the job tags from a fixed array and requests the category list. When the presenter
 * returns that list through onData, showBookCategories fills the second row. The receive button
 * acts only once both choices are set, and a GENERATE_BOOK_LIST result broadcasts a refresh event,
 * opens the new list's detail screen and closes this one. Skip, back and a valid receive tap each
 * upload a log with the current choices and the time spent on the page.
 */
package com.syritra.yiban.ui.activity.home;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syritra.yiban.Event.EventManager;
import com.syritra.yiban.R;
import com.syritra.yiban.api.EHomeApiAction;
import com.syritra.yiban.baselibrary.mvp.present.BasePresenter;
import com.syritra.yiban.baselibrary.reference.weakreference.WeakReferenceContext;
import com.syritra.yiban.common.store.BasicConfigStore;
import com.syritra.yiban.entity.home.BookCategoryBean;
import com.syritra.yiban.entity.home.GenerateBookListBean;
import com.syritra.yiban.present.HomeIndexPresent;
import com.syritra.yiban.ui.activity.BaseActivity;
import com.syritra.yiban.utils.Navigator;
import com.syritra.yiban.utils.UploadLogMsgUtils;
import com.syritra.yiban.view.IHomeIndexView;
import com.syritra.yiban.widget.QCFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兴趣引导信息收集页面
 */
public class HomeBookListRecommendActivity extends BaseActivity implements IHomeIndexView {

    @Override
    public void attachPresenter(HomeIndexPresent present) {
        attachPresent(present);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns a HomeIndexPresent, which is the type the handlers below cast the inherited
        // presenter field to.
        return newPresent();
    }

    @BindView(R.id.flow_job)
    QCFlowLayout flowJob;
    @BindView(R.id.flow_category)
    QCFlowLayout flCategory;
    @BindView(R.id.tv_receive_list)
    TextView tvReceiveList;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private LayoutInflater inflater;

    /**
     * Text of the currently selected occupation and category tags; each is null while nothing is
     * chosen in its row.
     */
    private String job;
    private String category;
    /**
     * Wall-clock time in ms when initViews ran; uploadInviteLog subtracts it to report how long
     * the user stayed.
     */
    private long startTime;

    protected HomeIndexPresent newPresent() {
        return new HomeIndexPresent(new WeakReferenceContext(this), this);
    }

    /**
     * Fixed occupation options; one tag is inflated per entry, in this order.
     */
    private String[] jobNames = new String[]{"学生", "全职宝妈/宝爸", "职场人士", "自由职业者", "其他"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_made_list;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected String getHeaderTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        startTime = System.currentTimeMillis();

        // On Lollipop and later the status bar is made fully transparent and the layout extends
        // under it. On KitKat only the translucent flag is available, so that is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInviteLog("跳过");
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInviteLog("返回");
                finish();
            }
        });
        // Created before the category request at the end of initViews is sent, because
        // showBookCategories inflates with it when the response arrives.
        inflater = LayoutInflater.from(this);

        //职业
        for (String jobName : jobNames) {
            TextView jobItem = (TextView) inflater.inflate(R.layout.app_book_category_item, flowJob, false);
            jobItem.setText(jobName);
            jobItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只能选择一个，可以取消选择
                    if (v.isSelected()) {
                        job = null;
                        v.setSelected(false);
                    } else {
                        // Selecting a new tag first clears every selected sibling in the row, so
                        // at most one job is selected. For example, tapping the third tag while
                        // the first is selected leaves only the third selected, with job set to
                        // its text.
                        int childCount = flowJob.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (flowJob.getChildAt(i).isSelected()) {
                                flowJob.getChildAt(i).setSelected(false);
                            }
                        }
                        v.setSelected(true);
                        job = ((TextView) v).getText().toString();
                    }
                    // The receive button's selected state mirrors whether both a job and a
                    // category are chosen, which gives it its active look. Tapping a selected tag
                    // again clears job and turns the button back off.
                    tvReceiveList.setSelected(!TextUtils.isEmpty(category) && !TextUtils.isEmpty(job));
                }
            });
            flowJob.addView(jobItem);
        }

        //领取书单
        tvReceiveList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard repeats the selected-state check, since an unselected button still
                // receives clicks.
                if (TextUtils.isEmpty(job) || TextUtils.isEmpty(category)) {
                    return;
                }

                // Logged before the request, so the log records the choices even if generation
                // fails.
                uploadInviteLog("领取书单");
                ((HomeIndexPresent) presenter).generateBookList(category, job);
            }
        });
        ((HomeIndexPresent) presenter).getBookCategoryList();
    }

    @Override
    public void onData(EHomeApiAction action, Object data, int requester) {
        switch (action) {
            case GENERATE_BOOK_LIST:
                if (data instanceof GenerateBookListBean) {
                    //请求书单创建 发 刷新消息
                    EventManager.getInstance().dispatchEvent("update_book_list", false);
                    Navigator.openBookListDetail(this, ((GenerateBookListBean) data).getBooklistId());
                    finish();
                }
                break;
            case GET_BOOK_CATEGORY_LIST:
                // Category tags appear only after this response. If it never arrives, the row
                // stays empty, category stays null and the receive button never acts.
                if (data instanceof BookCategoryBean) {
                    showBookCategories((BookCategoryBean) data);
                }
            default:
                break;
        }
    }

    private void showBookCategories(BookCategoryBean data) {
        List<BookCategoryBean.BookCategoriesBean> categories = data.getBookCategories();
        // A null or empty category list leaves the row empty and the button label unchanged.
        if (categories == null || categories.isEmpty()) {
            return;
        }
        for (BookCategoryBean.BookCategoriesBean categoryBean : categories) {
            TextView categoryItem = (TextView) inflater.inflate(R.layout.app_book_category_item, flCategory, false);
            categoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //只能选择一个，可以取消选择
                    if (v.isSelected()) {
                        category = null;
                        v.setSelected(false);
                    } else {
                        // Same single-choice logic as the job row, applied to the category row and
                        // the category field.
                        int childCount = flCategory.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            if (flCategory.getChildAt(i).isSelected()) {
                                flCategory.getChildAt(i).setSelected(false);
                            }
                        }
                        v.setSelected(true);
                        category = ((TextView) v).getText().toString();
                    }
                    tvReceiveList.setSelected(!TextUtils.isEmpty(category) && !TextUtils.isEmpty(job));
                }
            });
            categoryItem.setText(categoryBean.getName());
            flCategory.addView(categoryItem);
            // The button label embeds the response's reward member days through %d.
            tvReceiveList.setText(String.format("生成专属书单并领取%d天会员权限", data.getRewardMemberDays()));
        }
    }

    @Override
    public void onRequestStart(EHomeApiAction action) {

    }

    @Override
    public void onError(EHomeApiAction action, int code, String message, Object data, int requester) {
    }

    @Override
    public void onComplete(EHomeApiAction action) {

    }

    public void attachPresent(HomeIndexPresent present) {
    }

    /**
     * Builds a flat string map for the log: user id, page type, the job and category only when
     * non-empty, time on the page in whole seconds, and the position tapped.
     */
    private void uploadInviteLog(String position) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(BasicConfigStore.getInstance(this).getUserId()));
        map.put("页面类型", "APP");
        if (!TextUtils.isEmpty(job)) {
            map.put("职业", job);
        }
        if (!TextUtils.isEmpty(category)) {
            map.put("书籍类型", category);
        }
        // Integer division truncates, so a stay of 12,345 ms is reported as 12s.
        map.put("停留时间", (System.currentTimeMillis() - startTime) / 1000 + "s");
        map.put("去向", position);
        UploadLogMsgUtils.getInstance().uploadLog("书单邀请", null, map);
    }

}
